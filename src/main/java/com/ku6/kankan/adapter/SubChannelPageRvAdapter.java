/*
 * Shows HomePageVideoInfo entries as cards with a cover image, title, formatted duration and play
 * count, and passes the tapped card's vid to an AdapterOnClickListener. Data comes in through
 * setSubDataInfo, which replaces the list, or addSubDataInfo, which appends to it, and both redraw
 * every row. getItemCount follows the list size, but a row is only filled once a click listener
 * has been set, so the listener should be set before data arrives.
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
import com.ku6.kankan.entity.HomePageVideoInfo;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.List;

/**
 * 子频道视频列表Adapter
 */
public class SubChannelPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AdapterOnClickListener mOnClickListener;
    private List<HomePageVideoInfo> mVideoInfolist = null;
    private Context mContext;
    private String vid = null;
    private Boolean isHanliu;

    public SubChannelPageRvAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_item_subchannel, viewGroup, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // When no listener is set, or the list holds no entry for this position, nothing is bound
        // and a recycled holder keeps its previous content.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null && mVideoInfolist.size() > i) {


            final LinearVH viewHolder1 = (LinearVH) viewHolder;
            viewHolder1.tvTitleHot.setText(mVideoInfolist.get(i).getTitle());
            // The duration string is parsed as an int on every bind, so a null or non-numeric
            // value throws here.
            int videotime = Integer.parseInt(mVideoInfolist.get(i).getVideotime());

            viewHolder1.mVideotime.setText(Tools.timeStampToTime_HourMinSec_Or_MMSSForm(videotime));
            viewHolder1.mPlaytime.setText(
                    Tools.getFormNum(Integer.valueOf(Integer.parseInt(mVideoInfolist.get(i).getCount() + ""))));
            Glide.with(mContext)
                    .load(mVideoInfolist.get(i).getPicpath())
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder1.imgCoverHot);
            // The anonymous listener captures position i at bind time, and that position picks the
            // vid when the card is tapped.
            viewHolder1.cardViewHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The second argument is always null here; only the view and the vid are
                    // passed on.
                    mOnClickListener.onClick(view, null, mVideoInfolist.get(i).getVid());
                }
            });

        }
    }

    public void setOnClickListener(AdapterOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public int getItemCount() {
        return mVideoInfolist == null ? 0 : mVideoInfolist.size();
    }

    /**
     * 设置数据
     *
     * @param videoInfoList
     */
    public void setSubDataInfo(List<HomePageVideoInfo> videoInfoList) {
        // The caller's list is kept by reference, so a later addSubDataInfo also grows the
        // caller's list.
        mVideoInfolist = videoInfoList;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param videoInfoList
     */
    public void addSubDataInfo(List<HomePageVideoInfo> videoInfoList) {
        // Needs setSubDataInfo to have been called first; while mVideoInfolist is still null this
        // append throws.
        mVideoInfolist.addAll(videoInfoList);
        notifyDataSetChanged();
    }


    /**
     * Looks up the card's child views once per holder, so binding a row never searches the view
     * tree again.
     */
    public class LinearVH extends BaseRvViewHolder {
        private ImageView imgCoverHot;
        private TextView mVideotime;
        private TextView tvTitleHot;
        private TextView mPlaytime;
        private RelativeLayout cardViewHot;


        public LinearVH(View viewItem) {
            super(viewItem);
            tvTitleHot = (TextView) f(viewItem, R.id.tv_tittle);
            mVideotime = (TextView) f(viewItem, R.id.tv_videotime);
            mPlaytime = (TextView) f(viewItem, R.id.tv_playnum);
            imgCoverHot = (ImageView) f(viewItem, R.id.iv_rv_pic);
            cardViewHot = (RelativeLayout) f(viewItem, R.id.ac_fragment_re_card_view);
        }
    }


}
