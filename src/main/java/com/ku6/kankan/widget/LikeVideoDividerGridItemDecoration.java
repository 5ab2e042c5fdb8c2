/*
 * Spaces the items of a two-column RecyclerView grid by giving each item left, top and right
 * insets derived from one spacing value, and nothing below. The column is taken from the parity of
 * the item position, and positions 0 and 1 get no top inset. The span and last-row or last-column
 * helpers work out grid geometry from the layout manager, but getItemOffsets decides from the
 * position alone.
 */
package com.ku6.kankan.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class LikeVideoDividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Inset in pixels for the outer edges and the gap between rows. The sole constructor replaces
     * this default of 12, and half of it goes on each side of the middle gap.
     */
    private int rightSpace=12;
    private int bottomSpace=0;

    public LikeVideoDividerGridItemDecoration(int rightSpace) {
        this.rightSpace=rightSpace;
    }

    /**
     * 获取列数
     */
    private int getSpanCount(RecyclerView parent) {
        // Stays -1 when the layout manager is neither a GridLayoutManager nor a
        // StaggeredGridLayoutManager.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }


    /**
     * 判断是否是最后一列
     */
    private boolean isLastColum(RecyclerView parent, int pos, int spanCount,
                                int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0)// 如果是最后一列
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0)// 如果是最后一列
                {
                    return true;
                }
            } else {
                // Rounds childCount down to a multiple of spanCount, and positions at or past it
                // count as the last column, e.g. 7 items in 3 spans gives 6, so only position 6.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)// 如果是最后一列
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是最后一行
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 8 items in 3 spans this gives 8 - 2 = 6, so positions 6 and 7 are the last row.
            // With an exact multiple such as 9 the bound stays 9 and no position qualifies.
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount)// 如果是最后一行
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行
                if (pos >= childCount)
                    return true;
            } else
            // StaggeredGridLayoutManager 且横向滚动
            {
                // 如果是最后一行
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Odd positions form the right column and even ones the left. With rightSpace 12, position 0
     * gets (12, 0, 6, 0) and position 3 gets (6, 12, 12, 0), so the two half insets meet as a full
     * 12 gap between the columns.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition,
                               RecyclerView parent) {

        int k = itemPosition%2;
        if(k == 1){
            if(itemPosition == 1){
                outRect.set(rightSpace/2, 0, rightSpace, 0);
            }else {
                outRect.set(rightSpace/2, rightSpace, rightSpace, 0);
            }

        }else {
            if(itemPosition == 0){
                outRect.set(rightSpace, 0, rightSpace/2, 0);
            }else {
                outRect.set(rightSpace, rightSpace, rightSpace/2, 0);
            }

        }

    }
}
