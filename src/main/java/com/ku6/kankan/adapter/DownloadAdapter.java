/*
 * Lists downloaded videos with a thumbnail, an optional title and a delete icon shown only in edit
 * mode. The thumbnail comes from the image URL when one is set, otherwise from the local file at
 * the video's url. Row taps and delete taps are passed to the listener by adapter position; with
 * no listener they are ignored.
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

import java.io.File;
import java.util.List;

public class DownloadAdapter extends BaseQuickAdapter<ShortVideoInfoEntity, BaseViewHolder> {
    private OnItemListener mListener;
    private boolean isEdit;

    public DownloadAdapter(@Nullable List<ShortVideoInfoEntity> data) {
        super(R.layout.item_download_list_view, data);
    }

    /**
     * Redraws every row so all delete icons appear or disappear together.
     */
    public void changeEditStatus(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoInfoEntity item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        TextView timeView = helper.getView(R.id.tv_time);
        TextView sizeView = helper.getView(R.id.tv_size);

        if (isEdit) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getImg())) {
            // String.replace swaps every "https" in the URL for "http", not just the scheme.
            Glide.with(BaseApplication.getApplication()).load(item.getImg().replace("https", "http")).placeholder(R.drawable.bg_common_default).error(R.drawable.bg_common_default).into(imageView);
        } else {
            // With no image URL, getUrl is treated as a local file path and loaded through a file
            // Uri.
            Glide.with(BaseApplication.getApplication()).load(Uri.fromFile(new File(item.getUrl()))).placeholder(R.drawable.bg_common_default).error(R.drawable.bg_common_default).into(imageView);
        }
        // The title goes into the tv_time view, which is hidden when the title is empty so no
        // blank line remains.
        if (!TextUtils.isEmpty(item.getTitle())) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(item.getTitle());
        } else {
            timeView.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickItem(helper.getPosition());
            }
        });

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

    /**
     * Both callbacks receive the adapter position of the tapped row.
     */
    public interface OnItemListener {
        void onClickItem(int position);

        void deleteVideo(int position);
    }
}
