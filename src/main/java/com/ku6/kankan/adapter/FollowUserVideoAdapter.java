/*
 * Lists short videos from followed users with a rounded thumbnail, a title and a set-clock count,
 * sending row taps to the listener by adapter position. Every load, including an empty image, goes
 * through the same rounded transform.
 */
package com.ku6.kankan.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.utils.glide.GlideRoundTransform;

import java.util.List;

public class FollowUserVideoAdapter extends BaseQuickAdapter<ShortVideoInfoEntity, BaseViewHolder> {
    private OnItemListener mListener;
    private List<ShortVideoInfoEntity> modelList = ShortVideoDataManager.getInstance().getFollowVideoList();

    public FollowUserVideoAdapter(@Nullable List<ShortVideoInfoEntity> data) {
        super(R.layout.item_short_video_list_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoInfoEntity item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        TextView titleView = helper.getView(R.id.list_item_title);
        TextView clockNumView = helper.getView(R.id.tv_setclock_num);

        // Placeholder and error images get the same rounded corners, radius argument 6.
        // When the image is empty, a null load resets the view to the default image.
        if (!TextUtils.isEmpty(item.getImg())) {
            // String.replace changes every "https" in the image URL to "http".
            Glide.with(BaseApplication.getApplication()).load(item.getImg().replace("https", "http")).placeholder(R.drawable.bg_common_default).error(R.drawable.bg_common_default).transform(new GlideRoundTransform(BaseApplication.getApplication(), 6)).into(imageView);
        } else {
            Glide.with(BaseApplication.getApplication()).load((String) null).placeholder(R.drawable.bg_common_default).error(R.drawable.bg_common_default).transform(new GlideRoundTransform(BaseApplication.getApplication(), 6)).into(imageView);
        }
        titleView.setText(item.getTitle());
        // The count is inserted as a string into the set_clock_str format, so a count of 15 fills
        // its placeholder with "15".
        clockNumView.setText(String.format(BaseApplication.getApplication().getString(R.string.set_clock_str), String.valueOf(item.getClockCountI())));

        helper.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickItem(helper.getPosition());
            }
        });

    }

    public void setOnItemListener(OnItemListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the adapter position of the tapped row; with no listener set, taps are ignored.
     */
    public interface OnItemListener {
        void onClickItem(int position);
    }

}
