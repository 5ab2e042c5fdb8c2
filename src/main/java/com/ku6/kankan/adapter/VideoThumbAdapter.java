/*
 * Shows video frame bitmaps as a strip of thumbnails. The adapter keeps its own list, mBitmaps,
 * seeded from the constructor's data. changeData and addBitmaps append to that list and then make
 * it the adapter's data, so thumbnails grow step by step as frames arrive. When formType is 1,
 * each thumbnail is a tenth of VIDEO_FRAMES_WIDTH wide.
 */
package com.ku6.kankan.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.R;
import com.ku6.kankan.utils.VideoTrimmerUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoThumbAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {
    /**
     * Holds every bitmap appended so far. After the first append it is the list the adapter
     * displays.
     */
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private int formType;

    public VideoThumbAdapter(@Nullable List<Bitmap> data, int formType) {
        super(R.layout.item_video_thumb_view, data);
        if (data != null) {
            mBitmaps.addAll(data);
        }
        this.formType = formType;
    }

    @Override
    protected void convert(BaseViewHolder holder, Bitmap item) {
        ImageView ivThumb = holder.getView(R.id.thumb);
        // A tenth of VIDEO_FRAMES_WIDTH per thumbnail means ten thumbnails together span that
        // width.
        if (formType == 1) {
            ViewGroup.LayoutParams lp = ivThumb.getLayoutParams();
            lp.width = VideoTrimmerUtil.VIDEO_FRAMES_WIDTH / 10;
            ivThumb.setLayoutParams(lp);
        }
        ivThumb.setImageBitmap(item);
    }

    /**
     * Appends to the existing bitmaps rather than replacing them, so two calls with three bitmaps
     * each give six.
     */
    public void changeData(List<Bitmap> bitmaps) {
        mBitmaps.addAll(bitmaps);
        setNewData(mBitmaps);
    }

    public void addBitmaps(Bitmap bitmap) {
        mBitmaps.add(bitmap);
        setNewData(mBitmaps);
    }
}
