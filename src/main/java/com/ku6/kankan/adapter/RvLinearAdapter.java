/*
 * Shows a vertical list of uploaded videos, one card per PodCastVideoData, with title, duration,
 * upload age, play count and cover. Callers pass rows in through setSubDataInfo or addSubDataInfo,
 * and each of these redraws the whole list. They also register an UploadOnClickListener that gets
 * card taps and taps on the extra-actions icon. Rows are filled only while a listener is set. The
 * last row carries a footer that shows a load-more or a loaded-all state, chosen by the item
 * count.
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
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.LoadMoreView;

import java.util.List;

public class RvLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 填充Video中View的数据
     */
    public List<PodCastVideoData> mVideoInfolist = null;
    String  NickName; //播客昵称
    private String vid = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;
    /**
     * When true, every row shows the extra-actions icon. Only the two-argument constructor sets
     * it; otherwise it stays false.
     */
    private boolean isSelf;

    public RvLinearAdapter(Context context) {
        this.mContext = context;
    }

    public RvLinearAdapter(Context context, boolean isSelf) {
        this.mContext = context;
        this.isSelf = isSelf;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rv_item_subchannel_pod, parent, false);
        RecyclerView.ViewHolder holder = new LinearVH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding also waits for a listener: with none set, the holder keeps its inflated content.
        // So setOnClickListener must come before data is set, or be followed by a refresh.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && position <= mVideoInfolist.size() - 1) {
            if (mOnClickListener != null) {
                TextView tvTittle = ((LinearVH) holder).tvTitleHot;
                tvTittle.setText(mVideoInfolist.get(position).getTitle());
                ((LinearVH) holder).mVideotime.setText(mVideoInfolist.get(position).getVideotime_f());//视频时长
                //发布时间
                ((LinearVH) holder).mPlaytime.setText( "" + Tools.getTimeTextOnlyDay(System.currentTimeMillis(),Long.parseLong(mVideoInfolist.get(position).getUploadtime())));
                ((LinearVH) holder).tv_owername.setText(mVideoInfolist.get(position).getNum_play() + "次观看");//播客播放数
                ImageView imageView = ((LinearVH) holder).imgCoverHot;
                Glide.with(mContext)
                        .load(mVideoInfolist.get(position).getPicpath())
                        .centerCrop()
                        .placeholder(R.color.color_e8e8e8)
                        .into(imageView);
                RelativeLayout card = ((LinearVH) holder).cardViewHot;
                // The handlers capture the bind-time position and read whatever item sits at that
                // index when tapped. Every list change therefore needs notifyDataSetChanged, which
                // the setters here call.
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnClickListener.onClick(v, mVideoInfolist.get(position).getPicpath(), mVideoInfolist.get(position).getVid());
                    }
                });
                if (isSelf) {
                    ((LinearVH) holder).iv_choosemore.setVisibility(View.VISIBLE);
                } else {
                    ((LinearVH) holder).iv_choosemore.setVisibility(View.GONE);
                }
                ((LinearVH) holder).iv_choosemore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The actions icon reports the row index as a string plus the whole data
                        // item, while the card reports the cover path and video id.
                        mOnClickListener.onClick(v, position + "", mVideoInfolist.get(position));
                    }
                });

                // Only the last row shows the footer. A count that is an exact multiple of 20
                // shows load-more, and any other count shows loaded-all. For 40 items, position 39
                // is last and 40 % 20 == 0, so load-more appears; for 35 items, loaded-all
                // appears. Other rows set the footer to GONE, which recycled holders need.
                if ((position + 1) == getItemCount()) {
                    if (getItemCount() % 20 == 0) {
                        ((LinearVH) holder).mLmv_loadMore.setVisibility(View.VISIBLE);
                        ((LinearVH) holder).mLmv_loadMore.showLoadMore();
                        ((LinearVH) holder).mLmv_loadMore.hideLoadedAll();
                    } else {
                        ((LinearVH) holder).mLmv_loadMore.setVisibility(View.VISIBLE);
                        ((LinearVH) holder).mLmv_loadMore.showLoadedAll();
                        ((LinearVH) holder).mLmv_loadMore.hideLoadMore();
                    }
                } else {
                    ((LinearVH) holder).mLmv_loadMore.setVisibility(View.GONE);
                }
            }
        }

    }

    public void setOnClickListener(UploadOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public int getItemCount() {
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }

    /**
     * Keeps the caller's list object itself rather than a copy of its items.
     */
    public void setSubDataInfo(List<PodCastVideoData> list) {
        this.mVideoInfolist = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place. If the first call adopted the caller's list, that same list object grows.
     * The whole list is redrawn, not only the new range.
     */
    public void addSubDataInfo(List<PodCastVideoData> list) {
        if (mVideoInfolist == null) {
            mVideoInfolist = list;
        } else {
            mVideoInfolist.addAll(list);
        }
        notifyDataSetChanged();

    }

    public void setUserName(String userName) {
        this.NickName = userName;
        notifyDataSetChanged();

    }

    /**
     * Looks up the row's views once per inflated layout, so binding needs no further tree
     * searches.
     */
    public class LinearVH extends BaseRvViewHolder {
        private TextView tvTitleHot;       //视频名称
        private TextView  tv_owername;        //播放数
        private TextView   mVideotime;        //视频时长
        private TextView   mPlaytime;          //发布时间
        private ImageView imgCoverHot;      //视频封面
        private RelativeLayout cardViewHot;
        private ImageView  iv_choosemore;        //更多操作
        private LoadMoreView  mLmv_loadMore;
        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = (TextView) f(itemView,R.id.tv_tittle);
            iv_choosemore= (ImageView) f(itemView,R.id.iv_choosemore);
            mVideotime= (TextView) f(itemView,R.id.tv_videotime);
            tv_owername= (TextView) f(itemView,R.id.tv_owername);
            mPlaytime= (TextView) f(itemView,R.id.tv_playnum);
            imgCoverHot = (ImageView) f(itemView,R.id.iv_rv_pic);
            cardViewHot = (RelativeLayout) f(itemView,R.id.ac_fragment_re_card_view);
            mLmv_loadMore= (LoadMoreView) itemView.findViewById(R.id.lmv_view);
        }
    }
}
