/*
 * The rectangle is rebuilt on every layout from onLayout's bounds, which are in the parent's
 * coordinates as TouchDelegate expects, so the enlarged area follows the box when it moves or
 * resizes.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 勾选框：触摸区域向四周扩大 12dp，交给父视图的 TouchDelegate
 */
public class LargeTouchCheckBox extends AppCompatCheckBox {

    public LargeTouchCheckBox(Context context) {
        super(context);
    }

    public LargeTouchCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getParent() instanceof View) {
            // 12dp in pixels, e.g. 36px at density 3, added on every side.
            int extra = (int) (12 * getResources().getDisplayMetrics().density);
            Rect bounds = new Rect(left - extra, top - extra, right + extra, bottom + extra);
            ((View) getParent()).setTouchDelegate(new TouchDelegate(bounds, this));
        }
    }
}
