/*
 * A GridLayoutManager that adds nothing; it passes the context and column count straight through.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格列表布局
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
