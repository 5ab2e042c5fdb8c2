/*
 * Pads only the ends of a horizontal RecyclerView row: space on the left of position 0, and space
 * on the right of the last position when thumbnailsCount is above 10; every other item, and any
 * position not found, gets no offset.
 */
package com.ku6.kankan.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int thumbnailsCount;

    public SpacesItemDecoration(int space,int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if(pos==0){
            outRect.left = this.space;
            outRect.right = 0;
        }else if(thumbnailsCount>10 && pos == thumbnailsCount-1){
            outRect.left = 0;
            outRect.right = this.space;
        }else{
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
