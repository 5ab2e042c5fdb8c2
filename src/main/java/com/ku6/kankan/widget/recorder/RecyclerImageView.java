/*
 * An ImageView for list thumbnails whose only addition is the two-argument constructor that layout
 * inflation uses.
 */
package com.ku6.kankan.widget.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表中的缩略图
 */
public class RecyclerImageView extends ImageView {

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
