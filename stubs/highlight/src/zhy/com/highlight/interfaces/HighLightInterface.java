// Plain stand-in for the zhy highlight library's callbacks.
package zhy.com.highlight.interfaces;

import android.view.View;

import zhy.com.highlight.view.HightLightView;

public interface HighLightInterface {

    interface OnLayoutCallback {
        void onLayouted();
    }

    interface OnNextCallback {
        void onNext(HightLightView hightLightView, View targetView, View tipView);
    }
}
