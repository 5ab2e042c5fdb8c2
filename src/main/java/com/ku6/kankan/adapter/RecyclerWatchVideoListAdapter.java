/*
 * Binds a LinkedList of ChannelVideoEntity items into a RecyclerView, with one inflated row per
 * video showing cover, avatar, counts and a praise button. Most taps go to the
 * View.OnClickListener given to the constructor, which can read the row's entity back from the
 * tapped view's tag. A play-area tap instead goes to the AdapterOnClickListener and records that
 * row in head_position. The praise button runs ZanOnClickListener, which sends a praise or cancel
 * request, updates the shared entity on success, redraws the row only if the holder still shows
 * that entity, and posts an EventZan. The last row also shows a load-more or loaded-all footer,
 * driven by setIsLoadAll.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.EventZan;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.glide.GlideManager;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.LoadMoreView;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class RecyclerWatchVideoListAdapter extends BaseRecyclerAdapter<RecyclerWatchVideoListAdapter.ItemViewHolder> {
    Context           context;
    Fragment          Fragmentcontext;
    View.OnClickListener listener;
    /**
     * Public so callers can fill or replace the rows directly. Each entity is shared by reference
     * with the views it is bound to, so praise callbacks change it in place.
     */
    public LinkedList<ChannelVideoEntity> modelList;//影视集合
    int headVisiable = 0;
    int               headCount          = 2;
    AdapterOnClickListener adapterlistener;
    /**
     * Index of the row whose play area was last tapped, or -1 for none. Tapping that same row
     * again is ignored until reSetHeadVisiable clears it.
     */
    public  int               head_position      = -1;
    /**
     * Only DEFAULT_PER_LOAD_NUM - 5, that is 3, is used, as the row count a list must exceed
     * before the footer offers to load more.
     */
    private int               DEFAULT_PER_LOAD_NUM = 8;
    private boolean mIsLoadAll;//判定是否全部加载完毕，如果全部加载完毕，就不允许加载更多

    public RecyclerWatchVideoListAdapter(View.OnClickListener listener, Fragment context) {
        super();
        this.listener = listener;
        this.Fragmentcontext = context;
        // getActivity() is read once, here, so the fragment should be attached when the adapter is
        // built. Otherwise context stays null, and getHeaderView then returns null.
        this.context = context.getActivity();
        this.modelList = new LinkedList<>();
    }

    @Override
    public RecyclerWatchVideoListAdapter.ItemViewHolder getViewHolder(View view) {
        // Holders made here get isItem false, so none of their view fields are looked up and all
        // of them stay null.
        return new RecyclerWatchVideoListAdapter.ItemViewHolder(view, false);
    }

    @Override
    public RecyclerWatchVideoListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_watch_view, parent, false);
        return new RecyclerWatchVideoListAdapter.ItemViewHolder(mView, true);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position, boolean isItem) {
        // Rows past the end of modelList, or a missing listener, leave the holder showing whatever
        // it was last bound to.
        if (modelList == null) return;
        if (position > modelList.size() - 1) return;
        if (listener == null) return;

        final ChannelVideoEntity model = modelList.get(position);

        // Appending "" turns each value into text, so a numeric count is shown as digits rather
        // than passed to setText(int), which would read it as a string resource id.
        holder.name.setText(model.getNick() + "");
        holder.tv_numoftalk.setText(Tools.getFormNum(model.getNum_comment()) + "");
        holder.tv_videotitle.setText(model.getTitle() + "");
        holder.tv_time.setText(model.getVideotime_f() + "");
        holder.mTv_uploadTime.setText(model.getFormatTime() + "");
        holder.mTv_zan_num.setText(model.getNum_praise() + "");
        Ku6Log.e("click", "position == " + position);
        // An empty path clears the image so a recycled holder does not keep the previous video's
        // cover; the avatar below does the same.
        if (!Tools.isEmptyString(model.getPicpath())) {
            GlideManager.getInstance(context).load(model.getPicpath(), holder.img_cover, true);
        } else {
            holder.img_cover.setImageDrawable(null);
        }
        if (!Tools.isEmptyString(model.getIcon())) {
            GlideUtils.LoadCircleImageFragment(Fragmentcontext, model.getIcon(), holder.iv_photo);
        } else {
            holder.iv_photo.setImageDrawable(null);
        }
        // Tagging each clickable view with the entity lets the shared listener find the video from
        // view.getTag(). ZanOnClickListener later compares iv_more's tag with its own entity to
        // tell whether the holder has been rebound to another video.
        model.position = position;
        holder.playArea.setTag(model);
        holder.iv_more.setTag(model);
        holder.rl_bottom_info.setTag(model);
        holder.iv_talkicon.setTag(model);
        holder.tv_numoftalk.setTag(model);
        holder.iv_share.setTag(model);
        holder.iv_talkicon.setOnClickListener(listener);
        holder.tv_numoftalk.setOnClickListener(listener);

        holder.playArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound. A second tap on the
                // current head row does nothing.
                if (position == head_position) {
                    return;
                }
                if (Tools.fittleQuickClick(500)) {
                    return;
                }
                Ku6Log.e("click", "点击了播放 == " + ((ChannelVideoEntity) view.getTag()).position + "==" + position);
                if (position != head_position) {
                    // The old head row is cleared and refreshed before the new index is stored.
                    // adapterlistener must already be set through setAdapterlistener, because it
                    // is called without a null check.
                    reSetHeadVisiable();
                    head_position = position;
                    adapterlistener.onClick(view, "", "");
                }
            }
        });
        holder.iv_more.setOnClickListener(listener);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PodCastPageActivity.startActivityForResult(context,
                        model.getUserid() + "");
            }
        });
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PodCastPageActivity.startActivityForResult(context,
                        model.getUserid() + "");
            }
        });
        holder.iv_share.setOnClickListener(listener);
        holder.iv_talkicon.setOnClickListener(listener);
        holder.rl_bottom_info.setOnClickListener(listener);
        // The footer appears only in the row at getItemCount() - 1 and only while a network
        // connection is reported. Every other row hides it, so a recycled holder drops a stale
        // footer.
        if (position + 1 == getItemCount() && Tools.isConnected(BaseApplication.getApplication())) {
            Ku6Log.e("empty line=  " + mIsLoadAll);
            // Worked example: with getItemCount() at 8 and mIsLoadAll false, 8 > 3 shows "load
            // more". With 3 rows, or once setIsLoadAll(true) has been called, the footer shows
            // "loaded all" instead.
            if (getItemCount() > (DEFAULT_PER_LOAD_NUM - 5) && !mIsLoadAll) {
                holder.mLmv_loadMore.setVisibility(View.VISIBLE);
                holder.mLmv_loadMore.showLoadMore();
                holder.mLmv_loadMore.hideLoadedAll();
            } else {
                holder.mLmv_loadMore.setVisibility(View.VISIBLE);
                holder.mLmv_loadMore.showLoadedAll();
                holder.mLmv_loadMore.hideLoadMore();
            }
        } else {
            holder.mLmv_loadMore.setVisibility(View.GONE);
        }
        // The animation file follows the entity's current praise state each time the row is bound.
        // Only an ifpraise of 1 counts as praised.
        if (model.getIfpraise() == 1) {
            holder.iv_zan.setAnimation("zan.json");
        } else {
            holder.iv_zan.setAnimation("no_zan.json");
        }
        // Rebinding always re-enables the button and attaches a new listener tied to this entity
        // and holder, even if a request for the previous entity is still pending.
        holder.mLl_zan.setEnabled(true);
        holder.mLl_zan.setOnClickListener(new RecyclerWatchVideoListAdapter.ZanOnClickListener(model, holder));

    }

    public void setAdapterlistener(AdapterOnClickListener adapterlistener) {
        this.adapterlistener = adapterlistener;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public ChannelVideoEntity getItem(int position) {
        // LinkedList.get walks the list and throws IndexOutOfBoundsException for an index outside
        // 0 to size - 1.
        return modelList.get(position);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty rather than failing.
        return modelList == null ? 0 : modelList.size();
    }

    public int getAdapterItemViewType(int position) {
        // Every data row uses the same view type, so one layout serves all of them.
        return 0;
    }

    /**
     * Only stores the index; no row is redrawn until the adapter is notified elsewhere.
     */
    public void setHeadVisiable(int headPosition) {
        head_position = headPosition;
    }

    public void reSetHeadVisiable() {
        // The index is cleared before notifyItemChanged so the rebound row already sees -1. An
        // index outside the list, or -1, leaves the state unchanged.
        if (head_position != -1 && modelList != null && head_position < modelList.size()) {
            int oldHeadPosition = head_position;
            head_position = -1;
            notifyItemChanged(oldHeadPosition);
        }

    }


    /**
     * No notification is sent here; the new flag shows only the next time the last row is bound.
     */
    public void setIsLoadAll(boolean mIsLoadAll) {
        this.mIsLoadAll = mIsLoadAll;

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name, tv_numoftalk, tv_videotitle, tv_time;
        private TextView mTv_zan_num, mTv_uploadTime;
        public ImageView iv_photo, iv_more, iv_share, iv_play, img_cover, iv_talkicon;
        public View      rl_bottom_info, playArea;
        public LinearLayout ll_comment;
        private LinearLayout mLl_zan;
        public LottieAnimationView iv_zan;
        private LoadMoreView        mLmv_loadMore;
        private RelativeLayout      mRl_header;

        public ItemViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only layouts inflated by onCreateViewHolder contain these ids; for other holders the
            // fields remain null.
            if (isItem) {
                name = (TextView) itemView.findViewById(R.id.tv_video_name);
                tv_numoftalk = (TextView) itemView.findViewById(R.id.tv_numoftalk);
                tv_videotitle = (TextView) itemView.findViewById(R.id.tv_videotitle);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
                iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
                iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
                iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                img_cover = (ImageView) itemView.findViewById(R.id.img_cover);
                rl_bottom_info = itemView.findViewById(R.id.rl_bottom_info);
                playArea = itemView.findViewById(R.id.layout_play_area);
                iv_talkicon = (ImageView) itemView.findViewById(R.id.iv_talkicon);
                ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
                mTv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
                iv_zan = (LottieAnimationView) itemView.findViewById(R.id.iv_zan);
                mLmv_loadMore = (LoadMoreView) itemView.findViewById(R.id.lmv_view);
                mRl_header = (RelativeLayout) itemView.findViewById(R.id.ll_header);
                mTv_uploadTime = (TextView) itemView.findViewById(R.id.tv_uploadTime);
                mLl_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            }
        }
    }

    /**
     * 点赞与取消点赞监听器
     */
    public class ZanOnClickListener implements View.OnClickListener {

        private ChannelVideoEntity       channelVideoEntity;
        private LottieAnimationView      lottieAnimationView;
        private TextView                 tv_zanNum;
        private RecyclerWatchVideoListAdapter.ItemViewHolder holder;

        /**
         * Keeps the holder as well as its praise views, so callbacks can check whether the holder
         * still belongs to this entity before touching it.
         */
        public ZanOnClickListener(ChannelVideoEntity channelVideoEntity, RecyclerWatchVideoListAdapter.ItemViewHolder holder) {
            this.holder = holder;
            this.lottieAnimationView = holder.iv_zan;
            this.channelVideoEntity = channelVideoEntity;
            this.tv_zanNum = holder.mTv_zan_num;
        }

        @Override
        public void onClick(View view) {
            // When offline, the request is never sent and the button is not disabled.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.showOffestToast(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                return;
            }
            // The praise button stays disabled until the request calls back or the holder is
            // bound again. The callbacks enable it only while the holder still shows this video.
            holder.mLl_zan.setEnabled(false);
            // Any ifpraise other than 1 is treated as not yet praised, so the tap sends a praise
            // request.
            if (channelVideoEntity.getIfpraise() != 1) {
                zanVideo();
            } else {
                cancleZanVideo();
            }
        }

        /**
         * 发送点赞事件
         */
        public void sendZanEvent(String str, boolean isZan, String from) {
            // Posted on the default EventBus, so any registered subscriber can sync its own copy
            // of this video's praise state. The last argument names the sender.
            EventZan eventZan = new EventZan(str, isZan, from);
            EventBus.getDefault().post(eventZan);
        }

        /**
         * 点赞
         */
        public void zanVideo() {
            Ku6NetWorkCallBack<ResponseDateT> ku6NetWorkCallBack = new Ku6NetWorkCallBack<ResponseDateT>() {
                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                    channelVideoEntity.setIfpraise(1);
                    // Worked example: 5 praises become 6, while 0 or a negative count becomes 1.
                    // The entity is updated even if its row now shows another video.
                    channelVideoEntity.setNum_praise(channelVideoEntity.getNum_praise() > 0 ? channelVideoEntity.getNum_praise() + 1 : 1);
                    // Identity check on the tag: if the holder has been rebound to another video,
                    // its views and button are left alone and only the entity and the event
                    // change.
                    if (holder.iv_more.getTag() == channelVideoEntity) {
                        holder.mLl_zan.setEnabled(true);
                        lottieAnimationView.clearAnimation();
                        lottieAnimationView.setAnimation("zan.json");
                        lottieAnimationView.playAnimation();
                        tv_zanNum.setText(channelVideoEntity.getNum_praise()+ "");
                    }
                    sendZanEvent(channelVideoEntity.getVid(), true, "WatchFragment");

                }

                @Override
                public void onFail(Call<ResponseDateT> call, Object t) {
                    // A failed request changes neither the entity nor the views; it only
                    // re-enables the button while the holder still shows this video.
                    if (holder.iv_more.getTag() == channelVideoEntity) {
                        holder.mLl_zan.setEnabled(true);
                    }
                }
            };
            // Signed-in users send their uid; everyone else sends "0" as the user id.
            if (LocalDataManager.getInstance().isLogin()) {
                NetWorkEngine.kanKanDomain().zanVideo(channelVideoEntity.getVid(), LocalDataManager.getInstance().getLoginInfo().getUid()).enqueue(ku6NetWorkCallBack);
            } else {
                NetWorkEngine.kanKanDomain().zanVideo(channelVideoEntity.getVid(), "0").enqueue(ku6NetWorkCallBack);
            }

        }

        /**
         * 取消点赞
         */
        public void cancleZanVideo() {
            Ku6NetWorkCallBack<ResponseDateT> ku6NetWorkCallBack = new Ku6NetWorkCallBack<ResponseDateT>() {
                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                    channelVideoEntity.setIfpraise(0);
                    // Worked example: 5 praises become 4, and a count of 0 or below is set to 0
                    // rather than going negative.
                    channelVideoEntity.setNum_praise(channelVideoEntity.getNum_praise() > 0 ? channelVideoEntity.getNum_praise() - 1 : 0);
                    if (holder.iv_more.getTag() == channelVideoEntity) {
                        holder.mLl_zan.setEnabled(true);
                        lottieAnimationView.clearAnimation();
                        lottieAnimationView.setAnimation("no_zan.json");
                        lottieAnimationView.playAnimation();
                        tv_zanNum.setText(channelVideoEntity.getNum_praise() + "");
                    }
                    sendZanEvent(channelVideoEntity.getVid(), false, "WatchFragment");
                }

                @Override
                public void onFail(Call<ResponseDateT> call, Object t) {
                    if (holder.iv_more.getTag() == channelVideoEntity) {
                        holder.mLl_zan.setEnabled(true);
                    }
                }
            };

            // As with praising, the uid is sent only when signed in, and "0" otherwise.
            if (LocalDataManager.getInstance().isLogin()) {
                NetWorkEngine.kanKanDomain().cancleZanVideo(channelVideoEntity.getVid(), LocalDataManager.getInstance().getLoginInfo().getUid()).enqueue(ku6NetWorkCallBack);
            } else {
                NetWorkEngine.kanKanDomain().cancleZanVideo(channelVideoEntity.getVid(), "0").enqueue(ku6NetWorkCallBack);
            }
        }
    }

    public View getHeaderView() {
        if (context != null) {
            // With a null parent, the header is inflated without a root, so its top-level layout_
            // attributes are not resolved against any container.
            View view = LayoutInflater.from(context).inflate(R.layout.view_header, null, false);
            return view;
        }
        return null;
    }
}
