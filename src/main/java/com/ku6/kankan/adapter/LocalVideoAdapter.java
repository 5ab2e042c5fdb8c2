/*
 * Binds each local video entry to a list cell. The entry's url is treated as a file path, and
 * Glide loads it as a file Uri into the photo view, with a default placeholder. The entry's
 * duration is shown as minutes and seconds.
 */
package com.ku6.kankan.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.utils.DataUtil;

import java.io.File;
import java.util.List;

//本地视频列表的适配器
public class LocalVideoAdapter extends BaseQuickAdapter<ShortVideoInfoEntity, BaseViewHolder> {
    public LocalVideoAdapter(@Nullable List<ShortVideoInfoEntity> data) {
        super(R.layout.item_local_vieo_view, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShortVideoInfoEntity mData) {
        final ImageView mPhoto = (ImageView) baseViewHolder.getView(R.id.iv_photo);
        final TextView video_durtion = (TextView) baseViewHolder.getView(R.id.video_durtion);
        // The application context ties the load to the application's lifecycle rather than to an
        // activity, so it is not cancelled when a screen stops.
        Glide.with(BaseApplication.getApplication())
                .load(Uri.fromFile(new File(mData.getUrl())))
                .placeholder(R.drawable.bg_common_default)
                .into(mPhoto);
        // getDura is formatted with the "mm:ss" pattern, so a duration over an hour shows only its
        // minute and second fields.
        video_durtion.setText(DataUtil.getFormatTime(mData.getDura(),"mm:ss"));
    }
}
