/*
 * Adds a horizontal gap of space pixels to the left of each RecyclerView item except the first, so
 * gaps appear only between items.
 */
package com.ku6.kankan.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 当前文件作用：水平间隔ItemDecoration
 */
public class SpaceHorItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceHorItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 keeps zero offset; with space 8, item 1 gets left offset 8 and item 0
            // none.
            if (parent.getChildPosition(view) != 0) {

                outRect.left = space;
            }

    }
}
