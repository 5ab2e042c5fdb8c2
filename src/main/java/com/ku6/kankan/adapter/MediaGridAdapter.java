/*
 * Grid adapter for picking one local video from a list of MediaBean items, each shown with its
 * thumbnail and duration. A special id marks a camera-entry tile. Selection is a single index,
 * positionSelected. Choosing a new item rebinds the old position to clear its mark, shows the mark
 * on the new one and reports the bean to the registered UploadOnClickListener. On the first bind
 * of position 0 the adapter selects that item by itself, so the listener must be set before the
 * grid is first laid out. Theme attributes, with fallbacks, supply the placeholder, background,
 * camera icon and checkbox tint.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.MediaBean;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.OsCompat;
import com.ku6.kankan.utils.ThemeUtils;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.recorder.Configuration;
import com.ku6.kankan.widget.recorder.RecyclerImageView;

import java.io.File;
import java.util.List;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.GridViewHolder> {

    private Context mMediaActivity;
    private List<MediaBean> mMediaBeanList;
    private LayoutInflater mInflater;
    private int mImageSize;
    private Drawable mDefaultImage;
    private Configuration mConfiguration;
    private Drawable mImageViewBg;
    private Drawable mCameraImage;
    private int mCameraTextColor;
    //监听事件
    UploadOnClickListener mUploadOnClickListener;

    public MediaGridAdapter(Context mMediaActivity, List<MediaBean> mMediaBeanList, int mImageSize, Configuration mConfiguration) {
        this.mMediaActivity = mMediaActivity;
        this.mMediaBeanList = mMediaBeanList;
        this.mInflater = LayoutInflater.from(mMediaActivity);
        // Stores a third of the size passed in, for example 1080 becomes 360; nothing shown here
        // reads it.
        this.mImageSize = mImageSize / 3;
        int defaultImageResId = ThemeUtils.resolveDrawableRes(mMediaActivity, R.attr.gallery_default_image, R.color.color_282828);
        this.mDefaultImage = mMediaActivity.getResources().getDrawable(defaultImageResId);
        this.mConfiguration = mConfiguration;
        mImageViewBg = ThemeUtils.resolveDrawable(this.mMediaActivity, R.attr.gallery_imageview_bg, R.color.color_282828);
        mCameraImage = ThemeUtils.resolveDrawable(this.mMediaActivity, R.attr.gallery_camera_bg, R.drawable.gallery_ic_camera);
        mCameraTextColor = ThemeUtils.resolveColor(mMediaActivity, R.attr.gallery_take_image_text_color, R.color.gallery_default_take_image_text_color);
    }

    public void setBeanList(List<MediaBean> beanList) {
        mMediaBeanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //初始化布局
        View itemLayoutView = mInflater.inflate(R.layout.gallery_adapter_media_grid_item, parent, false);
        GridViewHolder rch = new GridViewHolder(mMediaActivity, itemLayoutView);
        return rch;
    }

    /**
     * Index of the one selected item, or -1 when nothing is selected yet.
     */
    private int positionSelected = -1;
    /**
     * Cleared after position 0 is auto-selected, so the automatic selection happens only once per
     * adapter.
     */
    private boolean firstGetIn = true;

    @Override
    public void onBindViewHolder(final GridViewHolder holder, final int position) {
        // Positions beyond the current list, or an empty or null list, are left unbound.
        if (mMediaBeanList == null || mMediaBeanList.size() <= 0 || position > mMediaBeanList.size() - 1)
            return;
        final MediaBean mediaBean =  mMediaBeanList.get(position);
        // 相机入口项
        if (mediaBean.getId() == -2147483648L) {
            // The camera tile hides the checkbox and thumbnail and gets no click listener in this
            // adapter.
            holder.mCbCheck.setVisibility(View.GONE);
            holder.mIvMediaImage.setVisibility(View.GONE);
            holder.mLlCamera.setVisibility(View.VISIBLE);
            holder.mIvCameraImage.setImageDrawable(mCameraImage);
        } else {
            // The checkbox is hidden for media items as well, so selection is shown only through
            // iv_seletced.
            holder.mCbCheck.setVisibility(View.GONE);
            holder.mIvMediaImage.setVisibility(View.VISIBLE);
            holder.mLlCamera.setVisibility(View.GONE);
            //防止无缩略图的情况出现，依次使用大缩略图、原图
            String smallPath = mediaBean.getThumbnailSmallPath();
            if (new File(smallPath).exists())
                new File(smallPath).exists();
            String imagePath = mediaBean.getThumbnailSmallPath();
            if (TextUtils.isEmpty(imagePath))
                imagePath = mediaBean.getThumbnailBigPath();
            if (TextUtils.isEmpty(imagePath))
                imagePath = mediaBean.getOriginalPath();

            // Shown only for the selected position. resetSelected relies on this to clear the old
            // mark by rebinding that position.
            holder.iv_seletced.setVisibility(position == positionSelected ? View.VISIBLE : View.GONE);
            // Duration is divided by 1000 before formatting, for example 65000 becomes 65.
            holder.tv_time.setText(Tools.timeStampToTime_HourMinSec_Or_MMSSForm((mediaBean.getDuration() / 1000)));
            OsCompat.setBackgroundDrawableCompat(holder.mIvMediaImage, mImageViewBg);
            // Auto-selects the first media item on its first bind, but only if position 0 is not
            // the camera tile. mUploadOnClickListener is called directly, so it must already be
            // set.
            if (firstGetIn && position == 0) {
                firstGetIn = false;
                // On this first pass positionSelected is still -1, so resetSelected does nothing.
                resetSelected();
                holder.iv_seletced.setVisibility(View.VISIBLE);
                positionSelected = position;
                mUploadOnClickListener.onClick(holder.mIvMediaImage, null, mediaBean);
            }

            Glide.with(mMediaActivity).load(imagePath).placeholder(mDefaultImage).into(holder.mIvMediaImage);
            holder.mIvMediaImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the item that is already selected does nothing; otherwise the old
                    // position is rebound to hide its mark before this one is marked and reported.
                    if (position != positionSelected) {
                        resetSelected();
                        holder.iv_seletced.setVisibility(View.VISIBLE);
                        positionSelected = position;
                        mUploadOnClickListener.onClick(v, null, mediaBean);
                    }
                }
            });
        }


    }

    /**
     * No-op while nothing is selected; otherwise it asks for a rebind of the old index, and
     * onBindViewHolder then hides its mark.
     */
    private void resetSelected() {
        if (positionSelected != -1)
            notifyItemChanged(positionSelected);
    }

    /**
     * Rebinds every item; selection marks then follow positionSelected.
     */
    private void resetAllSelected() {
        notifyDataSetChanged();
    }

    class OnCheckBoxClickListener implements View.OnClickListener {
        private MediaBean mediaBean;

        public OnCheckBoxClickListener(final MediaBean mediaBean) {
            this.mediaBean = mediaBean;
        }

        @Override
        public void onClick(View v) {

        }
    }

    class OnCheckBoxCheckListener implements CompoundButton.OnCheckedChangeListener {
        private MediaBean mediaBean;

        public OnCheckBoxCheckListener(final MediaBean mediaBean) {
            this.mediaBean = mediaBean;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    }

    @Override
    public int getItemCount() {
        // Unlike onBindViewHolder, this does not guard against a null list, so the list must be
        // set before the grid queries its size.
        return mMediaBeanList.size();
    }

    public void setOnClickListener(UploadOnClickListener mUploadOnClickListener) {
        this.mUploadOnClickListener = mUploadOnClickListener;
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        RecyclerImageView mIvMediaImage;
        AppCompatCheckBox mCbCheck;
        LinearLayout mLlCamera;
        ImageView mIvCameraImage;
        TextView tv_time;
        ImageView iv_seletced;

        public GridViewHolder(Context context, View view) {
            super(view);
            mIvMediaImage = (RecyclerImageView) view.findViewById(R.id.iv_media_image);
            mCbCheck = (AppCompatCheckBox) view.findViewById(R.id.cb_check);
            mLlCamera = (LinearLayout) view.findViewById(R.id.ll_camera);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            mIvCameraImage = (ImageView) view.findViewById(R.id.iv_camera_image);
            iv_seletced = (ImageView) view.findViewById(R.id.iv_seletced);

            // The colour resolved from the theme is wrapped in a single-colour ColorStateList, so
            // the checkbox tint is the same in every state.
            int checkButtonTintColorResId = ThemeUtils.resolveColor(context, R.attr.gallery_checkbox_button_tint_color,
                    R.color.gallery_default_checkbox_button_tint_color);
            CompoundButtonCompat.setButtonTintList(
                    mCbCheck,
                    ColorStateList.valueOf(checkButtonTintColorResId)
            );
        }
    }
}
