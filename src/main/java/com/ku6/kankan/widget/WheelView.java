package com.ku6.kankan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮选择器 of the alarm screens (time, countdown, shift cycle): the pickerview wheel.
 */
public class WheelView extends com.contrarywind.view.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
