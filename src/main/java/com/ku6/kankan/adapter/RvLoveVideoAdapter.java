/*
 * Shows a list of videos, one card per PodCastVideoData, with uploader nickname, play count,
 * title, duration and a cover that fades in. Data arrives through setSubDataInfo or
 * addSubDataInfo, and both redraw the whole list. Taps go to an UploadOnClickListener: a short tap
 * reports the cover path and video id, and a long press reports the position and video id. Rows
 * are filled only while that listener is set.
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

import java.util.List;

public class RvLoveVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 填充Video中View的数据
     */
    public List<PodCastVideoData> mVideoInfolist = null;
    private String vid = null;
    private Context mContext;
    /**
     * Receives card taps and long presses; rows are not bound while it is null.
     */
    private UploadOnClickListener mOnClickListener;

    public RvLoveVideoAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rv_item_subchannel, parent, false);
        RecyclerView.ViewHolder holder = new LinearVH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Besides the range test, binding requires a listener. Set it before data arrives, or
        // refresh after setting it.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && position <= mVideoInfolist.size() - 1) {
            if (mOnClickListener != null) {
                PodCastVideoData mPodCastVideoData = mVideoInfolist.get(position);
                ((LinearVH) holder).tv_owername.setText(mPodCastVideoData.getNick());
                    // The play count is turned into text and parsed with Integer.parseInt, which
                    // throws NumberFormatException unless the text is an integer within int range.
                    // When the count is null, the play-count view is not touched.
                    if (mPodCastVideoData.getNum_play() != null) {
                        String num_play = "" + mPodCastVideoData.getNum_play();
                        String playnum = Tools.getFormNum(Integer.parseInt(num_play));
                        ((LinearVH) holder).mPlaytime.setText( playnum + "次播放");
                    }
                    TextView tvTittle = ((LinearVH) holder).tvTitleHot;
                    tvTittle.setText(mVideoInfolist.get(position).getTitle());
                    ((LinearVH) holder).mVideotime.setText(mVideoInfolist.get(position).getVideotime_f());
                    ImageView imageView = ((LinearVH) holder).imgCoverHot;
                    // Glide crops the cover to fill the view and cross-fades it in, with no
                    // placeholder while it loads.
                    Glide.with(mContext)
                            .load(mVideoInfolist.get(position).getPicpath())
                            .centerCrop()
                            .crossFade()
                            .into(imageView);
                    RelativeLayout card = ((LinearVH) holder).cardViewHot;
                    // At tap time the handler rechecks the list, the listener and the item, then
                    // reads the item at the bind-time position. Each list change therefore needs
                    // notifyDataSetChanged, which both setters call.
                    card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mVideoInfolist != null && mOnClickListener != null
                                    && mVideoInfolist.get(position) != null) {
                                mOnClickListener.onClick(v, mVideoInfolist.get(position).getPicpath(), mVideoInfolist.get(position).getVid());
                            }
                        }
                    });

                    // A long press reports the row index and video id through onItemLongClick.
                    card.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mVideoInfolist != null && mOnClickListener != null
                                    && mVideoInfolist.get(position) != null) {
                                mOnClickListener.onItemLongClick(v,position, mVideoInfolist.get(position).getVid());
                            }
                            // Returning true consumes the long press, so releasing the finger
                            // afterwards does not deliver the normal click.
                            return true;
                        }
                    });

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

    public void setSubDataInfo(List<PodCastVideoData> list) {
        this.mVideoInfolist = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the caller's list object itself is kept, so later appends grow that same
     * list.
     */
    public void addSubDataInfo(List<PodCastVideoData> list) {
        if (mVideoInfolist == null) {
            mVideoInfolist = list;
        } else {
            mVideoInfolist.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the row's views once, when the layout is inflated.
     */
    public class LinearVH extends BaseRvViewHolder {
        private TextView tvTitleHot;       //视频名称
        private TextView  tv_owername;        //播主
        private TextView   mVideotime;        //视频时长
        private TextView   mPlaytime;          //播放量
        private ImageView imgCoverHot;      //视频封面
        private RelativeLayout cardViewHot;

        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = (TextView) itemView.findViewById(R.id.tv_tittle);
            tv_owername= (TextView) itemView.findViewById(R.id.tv_owername);
            mVideotime= (TextView) itemView.findViewById(R.id.tv_videotime);
            mPlaytime= (TextView) itemView.findViewById(R.id.tv_playnum);
            imgCoverHot = (ImageView) itemView.findViewById(R.id.iv_rv_pic);
            cardViewHot = (RelativeLayout) itemView.findViewById(R.id.ac_fragment_re_card_view);
        }
    }
}
