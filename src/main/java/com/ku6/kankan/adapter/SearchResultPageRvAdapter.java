/*
 * Shows video search results as a single-layout RecyclerView list with title, uploader, duration,
 * play count and cover image. The list is replaced with setSubDataInfo, extended with
 * addSubDataInfo and dropped with clean, and each of these is followed by a full redraw. A tap on
 * a row's card is handed to the registered AdapterOnClickListener together with the cover path and
 * video id. Rows are filled in only once that listener has been set.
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
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.List;

public class SearchResultPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ChannelVideoEntity> mVideoInfolist = null;
    private Context mContext;

    private AdapterOnClickListener mOnClickListener;
    int load_more_status = 0;
    private String vid = null;

    public SearchResultPageRvAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same row layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_subchannel_searchresult, parent, false);
        return new LinearVH(view);
    }

    /**
     * Keeps the row views that onBindViewHolder fills and the card view that takes the clicks.
     */
    public class LinearVH extends BaseRvViewHolder {
        private TextView tvTitleHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private TextView tv_owername;
        private ImageView imgCoverHot;
        private RelativeLayout cardViewHot;

        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = (TextView) f(itemView, R.id.tv_tittle);
            tv_owername = (TextView) f(itemView, R.id.tv_owername);
            mVideotime = (TextView) f(itemView, R.id.tv_videotime);
            mPlaytime = (TextView) f(itemView, R.id.tv_playnum);
            imgCoverHot = (ImageView) f(itemView, R.id.iv_rv_pic);
            cardViewHot = (RelativeLayout) f(itemView, R.id.ac_fragment_re_card_view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Any exception while binding, such as a duration or play count that does not parse as a
        // number, is printed and stops binding the remaining fields of that row.
        try {
            if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null && mVideoInfolist.size() > position) {
                ((LinearVH) viewHolder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
                ((LinearVH) viewHolder).tv_owername.setText(mVideoInfolist.get(position).getNick());
                // Duration is held as a numeric string, parsed to a long and formatted by Tools.
                // The play count is first turned into a string, then parsed to an int before
                // formatting.
                if (mVideoInfolist.get(position).getVideotime() != null)
                    ((LinearVH) viewHolder).mVideotime.setText(Tools.timeStampToTime_HourMinSec_Or_MMSSForm(Long.parseLong(mVideoInfolist.get(position).getVideotime())));
                if (mVideoInfolist.get(position).getNum_play() != null) {
                    ((LinearVH) viewHolder).mPlaytime.setText(Tools.getFormNum(Integer.valueOf(Integer.parseInt(mVideoInfolist.get(position).getNum_play() + ""))) + "次观看");
                }
                // The cover is center-cropped and cross-faded in, with a solid color shown until
                // it loads.
                Glide.with(mContext).load(mVideoInfolist.get(position).getPicpath())
                        .centerCrop()
                        .placeholder(R.color.gray_989898)
                        .crossFade()
                        .into(((LinearVH) viewHolder).imgCoverHot);

                ((LinearVH) viewHolder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Bounds and null are checked again at tap time because position was
                        // captured at bind time. The entity is put in the view's tag first, so the
                        // listener can read the whole item from the clicked view.
                        if (mVideoInfolist != null && position < mVideoInfolist.size() && mVideoInfolist.get(position) != null) {
                            v.setTag(mVideoInfolist.get(position));
                            mOnClickListener.onClick(v, mVideoInfolist.get(position).getPicpath(),mVideoInfolist.get(position).getVid());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnClickListener(AdapterOnClickListener onBackListener) {
        this.mOnClickListener = onBackListener;
    }

    @Override
    public int getItemCount() {
        return (mVideoInfolist != null) ? mVideoInfolist.size() : 0;
    }

    /**
     * Replaces the list by reference and redraws all rows.
     */
    public void setSubDataInfo(List<ChannelVideoEntity> mVideoInfolist) {
        this.mVideoInfolist = mVideoInfolist;
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list when none is held, and otherwise appends to the held list, which may
     * be the object passed in an earlier call.
     */
    public void addSubDataInfo(List<ChannelVideoEntity> mVideoInfolist) {
        if (this.mVideoInfolist == null)
            this.mVideoInfolist = mVideoInfolist;
        else {
            this.mVideoInfolist.addAll(mVideoInfolist);
        }
        notifyDataSetChanged();
    }

    public void addMoreItem(List<String> newDatas) {
        notifyDataSetChanged();
    }

    /**
     * The list is dropped and the change is notified, so the rows are removed from the screen.
     */
    public void clean() {
        this.mVideoInfolist = null;
        notifyDataSetChanged();
    }

    /**
     * Stores the load-more state and redraws all rows.
     */
    public void changeMoreStatus(int newStatus) {
        load_more_status = newStatus;
        notifyDataSetChanged();
    }
}
