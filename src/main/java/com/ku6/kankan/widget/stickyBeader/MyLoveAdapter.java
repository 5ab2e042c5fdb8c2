/*
 * Binds wrapped PodCastVideoData items into a RecyclerView with date-titled header rows and
 * video-card rows. convert shows nick, title, duration, formatted play count and a Glide-loaded
 * cover. It also wires delete, click and long-press events to the UploadOnClickListener from
 * setOnClickListener. The public isEdit flag and the setIsLoadAll flag take effect only when rows
 * are bound. The last row carries a footer that shows either a load-more or a loaded-all state.
 */
package com.ku6.kankan.widget.stickyBeader;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.LoadMoreView;

import java.util.List;

import ku6.sticky_header.adapter.ItemWrapper;
import ku6.sticky_header.adapter.pinned.PinnedAdapter;
import ku6.sticky_header.viewholder.BaseViewHolder;

/**
 * @aboutme 固定头部 recyclerview
 *          <p>我的收藏</p>adapter
 */
public class MyLoveAdapter extends
        PinnedAdapter<ItemWrapper<PodCastVideoData>> {
    /**
     * Controls the delete button on every card; the change is seen only when rows are rebound.
     */
    public Boolean isEdit = false;
    /**
     * The view fields below are reassigned per bind and point only at the last bound row's views.
     */
    private Context mContext;
    private TextView tvTitleHot;
    private RelativeLayout rl_delete;
    private ImageView imgCoverHot;
    private TextView mPlaytime;
    private TextView mVideotime;
    private RelativeLayout cardViewHot;
    private LoadMoreView mLmv_loadMore;
    private UploadOnClickListener mOnClickListener;
    private boolean isLoadAll;
    private TextView tv_owername;

    public MyLoveAdapter(Context context, List<ItemWrapper<PodCastVideoData>> datas) {
        super(context, datas);
        this.mContext = context;
    }

    public MyLoveAdapter(Context context, List<ItemWrapper<PodCastVideoData>> datas, @LayoutRes int pinnedLayoutResId) {
        super(context, datas, pinnedLayoutResId);
        this.mContext = context;
    }

    @Override
    public int getItemViewLayout(int viewType) {
        // One layout serves all ordinary rows, including the delete button and footer view.
        return R.layout.rv_item_historyvideo;
    }


    @Override
    public void convertPinnedHolder(BaseViewHolder holder, int position, int relativeDataPosition) {
        holder.itemView.findViewById(R.id.v_red_line).setVisibility(View.GONE);
        TextView titleView = (TextView) holder.itemView.findViewById(R.id.tv_header_title);

        // Uses the data of the item at this adapter position; relativeDataPosition is ignored.
        titleView.setText(getItem(position).data.getList_date_time());
    }

    @Override
    public void convert(BaseViewHolder holder, final int position) {
        final PodCastVideoData data = getItem(position).data;
        // A null payload leaves the recycled holder showing whatever its previous binding set.
        if (data == null) {
            return;
        }
        tvTitleHot = (TextView) holder.itemView.findViewById(R.id.tv_tittle);
        rl_delete = (RelativeLayout) holder.itemView.findViewById(R.id.rl_delete);

        tv_owername = (TextView) holder.itemView.findViewById(R.id.tv_owername);
        mVideotime = (TextView) holder.itemView.findViewById(R.id.tv_videotime);
        mPlaytime = (TextView) holder.itemView.findViewById(R.id.tv_playnum);
        imgCoverHot = (ImageView) holder.itemView.findViewById(R.id.iv_rv_pic);
        cardViewHot = (RelativeLayout) holder.itemView.findViewById(R.id.ac_fragment_re_card_view);
        mLmv_loadMore = (LoadMoreView) holder.itemView.findViewById(R.id.lmv_view);
        tv_owername.setText(data.getNick());
        cardViewHot.setTag(data);
        // The value is made a string and then parsed, so non-integer text throws
        // NumberFormatException. Null clears the play count.
        if (data.getNum_play() != null) {
            mPlaytime.setText(Tools.getFormNum(Integer.parseInt(data.getNum_play() + "")) + "次播放");
        } else {
            mPlaytime.setText("");
        }
        tvTitleHot.setText(data.getTitle());
        mVideotime.setText(data.getVideotime_f());
        // No request listener is attached, so load failures go unlogged; the log line after it
        // records the path when the request starts.
        Glide
                .with(mContext)
                .load(data.getPicpath())
                .centerCrop()
                .crossFade()
                .into(imgCoverHot);
        Ku6Log.e("video", "path=" + data.getPicpath());
        // Applied on each bind so recycled holders don't carry over the delete button state.
        if (isEdit) {
            rl_delete.setVisibility(View.VISIBLE);
        } else {
            rl_delete.setVisibility(View.GONE);
        }
        // The second argument is the position as a string here, while a card click passes the
        // cover path.
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v, "" + position, data.getVid());
                }
            }
        });
        cardViewHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v, data.getPicpath(), data.getVid());
                }
            }
        });
        cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemLongClick(v, position, data.getVid());
                }
                // Returning false leaves the long press unconsumed, so Android also fires the
                // card's click listener when the finger lifts.
                return false;
            }
        });
        // With 10 items only position 9 shows the footer; every other row hides it.
        if ((position + 1) == getItemCount()) {

            // isLoadAll false shows load-more; true shows loaded-all.
            if (!isLoadAll) {
                mLmv_loadMore.setVisibility(View.VISIBLE);
                mLmv_loadMore.showLoadMore();
                mLmv_loadMore.hideLoadedAll();
            } else {
                mLmv_loadMore.setVisibility(View.VISIBLE);
                mLmv_loadMore.showLoadedAll();
                mLmv_loadMore.hideLoadMore();
            }

        } else {
            mLmv_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getPinnedItemViewLayout() {
        return R.layout.view_header;
    }


    @Override
    public boolean isCloseOtherItemsWhenThisWillOpen() {
        return true;
    }

    /**
     * Read at each event, so a listener set after binding still receives taps on visible rows.
     */
    public void setOnClickListener(UploadOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Only stores the flag; call before the last row rebinds for the footer to change.
     */
    public void setIsLoadAll(boolean isLoadAll) {
        this.isLoadAll = isLoadAll;
    }
}
