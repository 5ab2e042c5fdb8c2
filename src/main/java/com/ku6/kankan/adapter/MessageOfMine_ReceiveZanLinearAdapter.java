/*
 * Lists liked-video entries in a RecyclerView, where each row shows a title, a time, and the same
 * picture loaded twice into two image views. Tapping a row's card sends that row's picture path
 * and vid to the UploadOnClickListener. Callers fill the list with setSubDataInfo, which replaces
 * it, or addSubDataInfo, which appends to it, and both refresh every row. Rows are only filled
 * once setOnClickListener has been called, so the listener should be set before data arrives.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.interf.UploadOnClickListener;

import java.util.List;

/**
 * Description : 点赞列表
 */

public class MessageOfMine_ReceiveZanLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<PodCastVideoData> mVideoInfolist = null;
    private String vid = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;
    String NickName;

    public MessageOfMine_ReceiveZanLinearAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The isMe flag is ignored, so this constructor behaves exactly like the one-argument form.
     */
    public MessageOfMine_ReceiveZanLinearAdapter(Context context, boolean isMe) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_receive_zan, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (mVideoInfolist != null) {
            // A position past the end of the list leaves the holder showing whatever it was last
            // bound to.
            if (mVideoInfolist.size() > 0 && position <= mVideoInfolist.size() - 1) {
                // Without a listener the row is not bound at all, because the card click below
                // would call it.
                if (mOnClickListener == null) {
                    return;
                }
                final LinearVH vh = (LinearVH) holder;
                vh.tv_who_zan.setText(mVideoInfolist.get(position).getTitle());
                vh.tv_message_time.setText(mVideoInfolist.get(position).getVideotime_f());
                Glide.with(mContext)
                        .load(mVideoInfolist.get(position).getPicpath())
                        .centerCrop()
                        .placeholder(R.color.color_e8e8e8)
                        .into(vh.iv_videopic);

                // The same picPath goes into imgCoverHot, which is the view with id iv_usericon,
                // so both images show one picture.
                Glide.with(mContext)
                        .load(mVideoInfolist.get(position).getPicpath())
                        .centerCrop()
                        .placeholder(R.color.color_e8e8e8)
                        .into(vh.imgCoverHot);

                vh.ac_fragment_re_card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, but the list is read at click
                        // time, so the entry sent is whatever sits at that index when tapped.
                        mOnClickListener.onClick(v, mVideoInfolist.get(position).getPicpath(), mVideoInfolist.get(position).getVid());
                    }
                });
            }
        }
    }

    public void setOnClickListener(UploadOnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public class LinearVH extends BaseRvViewHolder {
        private TextView tv_who_zan;
        private ImageView iv_videopic;
        private TextView tv_message_time;
        private ImageView imgCoverHot;
        private RelativeLayout ac_fragment_re_card_view;

        public LinearVH(View itemView) {
            super(itemView);
            this.tv_who_zan = findChildView(itemView, R.id.tv_who_zan);
            this.iv_videopic = findChildView(itemView, R.id.iv_videopic);
            this.tv_message_time = findChildView(itemView, R.id.tv_message_time);
            // The holder's imgCoverHot field is looked up by the iv_usericon id.
            this.imgCoverHot = findChildView(itemView, R.id.iv_usericon);
            this.ac_fragment_re_card_view = findChildView(itemView, R.id.ac_fragment_re_card_view);
        }
    }

    @Override
    public int getItemCount() {
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }


    public void setSubDataInfo(List<PodCastVideoData> subDataInfo) {
        mVideoInfolist = subDataInfo;
        notifyDataSetChanged();
    }


    /**
     * On the first call the adapter adopts the caller's list object itself, so later appends with
     * addAll modify that same object.
     */
    public void addSubDataInfo(List<PodCastVideoData> subDataInfo) {
        if (mVideoInfolist == null) {
            mVideoInfolist = subDataInfo;
        } else {
            mVideoInfolist.addAll(subDataInfo);
        }
        notifyDataSetChanged();
    }

    public void setUserName(String name) {
        this.NickName = name;
        notifyDataSetChanged();
    }


}
