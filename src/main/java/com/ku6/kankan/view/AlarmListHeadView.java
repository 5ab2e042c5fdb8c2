/*
 * A LinearLayout subclass with no behaviour of its own; its three constructors pass their
 * arguments straight to the matching LinearLayout constructors.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AlarmListHeadView extends LinearLayout {
    public AlarmListHeadView(Context context) {
        super(context);
    }

    public AlarmListHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmListHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
