/*
 * Binds wrapped PodCastVideoData items into a RecyclerView whose header rows show an item's list
 * date time and whose ordinary rows show a video card. convert fills each card with nick, title,
 * duration, formatted play count and a Glide-loaded cover. It then sends delete taps, card clicks
 * and long presses to the one UploadOnClickListener given through setOnClickListener. isEdit and
 * the flag from setIsLoadAll are read only while a row is bound, so changes show on the next
 * rebind. Only the last row shows the load-more footer.
 */
package com.ku6.kankan.widget.stickyBeader;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
 *          <p>我的历史记录</p>adapter
 */
public class MyHistoryAdapter extends
        PinnedAdapter<ItemWrapper<PodCastVideoData>> {
    /**
     * When true, every bound card shows its delete button; only convert reads it, so rows change
     * once rebound.
     */
    public Boolean isEdit = false;
    /**
     * These view fields are overwritten on each convert call and hold only the most recently bound
     * row's views; the listeners use the captured data and position instead.
     */
    private RelativeLayout rl_delete;
    private Context mContext;
    private TextView tvTitleHot;
    private ImageView imgCoverHot;
    private TextView mPlaytime;
    private TextView mVideotime;
    private RelativeLayout cardViewHot;
    private LoadMoreView mLmv_loadMore;
    private UploadOnClickListener mOnClickListener;
    /**
     * False makes the last row's footer show the load-more state; true makes it show the
     * loaded-all state.
     */
    private boolean isLoadAll;
    private TextView tv_owername;

    public MyHistoryAdapter(Context context, List<ItemWrapper<PodCastVideoData>> datas) {
        super(context, datas);
        this.mContext = context;
    }

    public MyHistoryAdapter(Context context, List<ItemWrapper<PodCastVideoData>> datas, @LayoutRes int pinnedLayoutResId) {
        super(context, datas, pinnedLayoutResId);
        this.mContext = context;
    }

    @Override
    public int getItemViewLayout(int viewType) {
        // Every ordinary row uses this one layout whatever the viewType, and it also holds the
        // delete button and the footer view.
        return R.layout.rv_item_historyvideo;
    }


    @Override
    public void convertPinnedHolder(BaseViewHolder holder, int position, int relativeDataPosition) {
        holder.itemView.findViewById(R.id.v_red_line).setVisibility(View.GONE);//隐藏长条颜色
        TextView titleView = (TextView) holder.itemView.findViewById(R.id.tv_header_title);
        // The title comes from the data of the item at this adapter position; relativeDataPosition
        // is not used.
        titleView.setText(getItem(position).data.getList_date_time());
    }

    @Override
    public void convert(BaseViewHolder holder, final int position) {

        final PodCastVideoData data = getItem(position).data;

        // With no data, the holder keeps whatever text, cover and listeners its last binding set.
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
        // Appending "" turns the value into a string before parsing, so text that is not a plain
        // integer makes parseInt throw. When the value is null, the play count text is cleared.
        if (data.getNum_play() != null) {
            mPlaytime.setText(Tools.getFormNum(Integer.parseInt(data.getNum_play() + "")) + "次播放");
        } else {
            mPlaytime.setText("");
        }
        tvTitleHot.setText(data.getTitle());
        mVideotime.setText(data.getVideotime_f());
        // The cover loads center-cropped and cross-faded; the listener only logs.
        Glide
                .with(mContext)
                .load(data.getPicpath())
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Ku6Log.e("video", "onException =" + e.toString());
                        return false;                                       // important to return false so the error placeholder can be placed
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false here lets Glide still set the loaded image into the
                        // view.
                        Ku6Log.e("video", "onException =" + model);
                        return false;
                    }
                })
                .crossFade()
                .into(imgCoverHot);
        // Set on every bind so a recycled holder never keeps the visibility of the row it showed
        // before.
        if (isEdit) {
            rl_delete.setVisibility(View.VISIBLE);
        } else {
            rl_delete.setVisibility(View.GONE);
        }
        // The delete tap sends the bound position as a string where a card click sends the cover
        // path.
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

                // Returning true consumes the long press, so the card's click listener does not
                // also fire when the finger lifts.
                return true;
            }
        });
        // Only the last row shows the footer: with 10 items, position 9 shows it and positions 0
        // to 8 hide it.
        if ((position + 1) == getItemCount()) {

            // Inside this branch the count is at least 1, so isLoadAll alone picks between the two
            // footer states.
            if (getItemCount() > 0 && !isLoadAll) {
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
     * The listener is read at tap time, not bind time, so setting it later still reaches rows
     * already on screen.
     */
    public void setOnClickListener(UploadOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Only stores the flag; the footer changes when the last row is bound again.
     */
    public void setIsLoadAll(boolean isLoadAll) {
        this.isLoadAll = isLoadAll;
    }
}
