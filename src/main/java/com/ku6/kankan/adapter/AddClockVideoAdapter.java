/*
 * Binds a list of short-video entries into grid items, loading each entry's local file as a
 * center-cropped thumbnail through Glide. The item at position 3 is drawn as a "more" label
 * instead of a thumbnail. Taps on an item and on its delete icon are forwarded, with the holder's
 * position, to the listener set through setOnItemListener. When no listener is set, a tap on the
 * item only logs it.
 */
package com.ku6.kankan.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.utils.Ku6Log;

import java.io.File;
import java.util.List;

public class AddClockVideoAdapter extends BaseQuickAdapter<ShortVideoInfoEntity, BaseViewHolder> {
    private OnItemListener mListener;

    public AddClockVideoAdapter(@Nullable List<ShortVideoInfoEntity> data) {
        super(R.layout.item_add_clock_video_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoInfoEntity item) {
        ImageView photoView = helper.getView(R.id.iv_photo);
        ImageView deleteView = helper.getView(R.id.iv_delete);
        TextView moreTv = helper.getView(R.id.more_view);
        // Only the more label changes for position 3; photoView is not reloaded there, so it keeps
        // whatever image the recycled view last showed.
        if (helper.getPosition() == 3) {
            moreTv.setVisibility(View.VISIBLE);
        } else {
            moreTv.setVisibility(View.GONE);
            // The url is read as a local file path; an empty or null url loads the default
            // drawable instead.
            if (!TextUtils.isEmpty(item.getUrl())) {
                Glide.with(BaseApplication.getApplication())
                        .load(Uri.fromFile(new File(item.getUrl()))).centerCrop().placeholder(R.drawable.bg_common_default).error(R.drawable.bg_common_default).into(photoView);
            } else {
                Glide.with(BaseApplication.getApplication())
                        .load(R.drawable.bg_common_default).into(photoView);
            }
        }

        // The position is read when the tap happens, not at bind time, so it follows moves made
        // after binding.
        helper.itemView.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onClickItem(helper.getPosition());
            Ku6Log.d(item.toString());
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.deleteVideo(helper.getPosition());
                }
            }
        });
    }

    public void setOnItemListener(OnItemListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemListener {

        void onClickItem(int position);

        void deleteVideo(int position);
    }
}
