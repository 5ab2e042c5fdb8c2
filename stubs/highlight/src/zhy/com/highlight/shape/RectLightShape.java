// Plain stand-in for the zhy highlight library's rectangle highlight shape.
package zhy.com.highlight.shape;

public class RectLightShape {

    public RectLightShape(float dx, float dy, float blurRadius, float rx, float ry) {
    }
}
