/*
 * Shows the videos picked for editing, with position 0 always drawn as an add-video tile whatever
 * its item holds. Other rows show a center-cropped thumbnail loaded from the local file at the
 * item's url and, in edit mode, a delete icon. Row taps and delete taps go to the listener by
 * adapter position.
 */
package com.ku6.kankan.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.utils.Ku6Log;

import java.io.File;
import java.util.List;

public class EditSelectVideoAdapter extends BaseQuickAdapter<ShortVideoInfoEntity, BaseViewHolder> {
    private OnItemListener mListener;
    private boolean isEdit;

    public EditSelectVideoAdapter(@Nullable List<ShortVideoInfoEntity> data) {
        super(R.layout.item_edit_select_video_view, data);
    }

    /**
     * Redraws every row so the delete icons follow the new mode.
     */
    public void changeEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoInfoEntity item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        ImageView addVideoView = helper.getView(R.id.add_video_view);
        // At position 0, the delete icon is hidden and any recycled image is cleared.
        if (helper.getPosition() == 0) {
            // Clearing Glide's request as well as the drawable keeps a pending load from a
            // recycled row from filling the add tile later.
            addVideoView.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.GONE);
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
        } else {
            addVideoView.setVisibility(View.GONE);
            if (isEdit) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
            }
            // Loading the default drawable through Glide also replaces any earlier request on this
            // view, so a recycled row cannot show another item's thumbnail.
            if (!TextUtils.isEmpty(item.getUrl())) {
                Glide.with(BaseApplication.getApplication()).load(Uri.fromFile(new File(item.getUrl()))).centerCrop().placeholder(R.drawable.bg_common_default).error(R.drawable.bg_common_default).into(imageView);
            } else {
                Glide.with(BaseApplication.getApplication()).load(R.drawable.bg_common_default).into(imageView);
            }
        }


        // Position 0 is forwarded like any other row, so the listener must tell the add tile apart
        // from a video by its position.
        helper.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickItem(helper.getPosition());
            }
            Ku6Log.d(item.toString());
        });

        // The icon at position 0 is always hidden, so deletes only arrive for video rows.
        iv_delete.setOnClickListener(new View.OnClickListener() {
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
