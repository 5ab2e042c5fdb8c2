// Plain stand-in for the zhy highlight library's overlay view.
package zhy.com.highlight.view;

import android.content.Context;
import android.widget.FrameLayout;

public class HightLightView extends FrameLayout {

    public HightLightView(Context context) {
        super(context);
    }
}
