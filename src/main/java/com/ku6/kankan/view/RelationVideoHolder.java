/*
 * Builds one related-video row in its constructor. It inflates the item layout, fills in the title
 * and duration, and loads the cover with Glide. Clicks go to the listener with the tag
 * "similarVideo" and the entity. The caller places getContentView() into its own container.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.interf.UploadOnClickListener;

/**
 * 详情页相关视频的一行：封面、标题、时长；点击交给监听（"similarVideo"）
 */
public class RelationVideoHolder {

    private final View mContentView;

    public RelationVideoHolder(Context context, final ChannelVideoEntity entity, final UploadOnClickListener listener) {
        // Inflated with no parent, so the root's layout_* attributes from XML are dropped and the
        // container sets its size.
        mContentView = LayoutInflater.from(context).inflate(R.layout.video_relation_item, null, false);
        ((TextView) mContentView.findViewById(R.id.tv_relation_title)).setText(entity.getTitle());
        ((TextView) mContentView.findViewById(R.id.tv_relation_time)).setText(entity.getVideotime_f());
        // Glide ties this load to the lifecycle of the given context.
        Glide.with(context).load(entity.getPicpath()).into((ImageView) mContentView.findViewById(R.id.iv_relation_cover));
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, a click does nothing.
                if (listener != null) {
                    listener.onClick(v, "similarVideo", entity);
                }
            }
        });
    }

    public View getContentView() {
        return mContentView;
    }
}
