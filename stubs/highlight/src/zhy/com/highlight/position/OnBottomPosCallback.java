// Plain stand-in for the zhy highlight library's "tip below the target" position.
package zhy.com.highlight.position;

public class OnBottomPosCallback {

    public OnBottomPosCallback(float offset) {
    }
}
