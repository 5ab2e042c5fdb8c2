/*
 * A LinearLayoutManager that adds no behaviour; orientation and reverse layout go straight to the
 * base class.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager of the comment-reply list.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
