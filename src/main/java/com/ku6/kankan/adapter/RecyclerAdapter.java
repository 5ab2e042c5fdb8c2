/*
 * Adapts a feed of video entries held in modelList to a RecyclerView, building either a plain
 * video row or a row that also carries a tap-to-refresh bar, chosen by each entry's refresh flag.
 * onBindViewHolder fills each row and tags every clickable view with that row's
 * ChannelVideoEntity, so the shared listener can tell which entry was tapped. head_position marks
 * the one row whose share panel is open. A play-area tap closes the previous row through
 * reSetHeadVisiable, records the new row and then calls adapterlistener, so setAdapterlistener is
 * needed before such a tap. Like and follow taps go to the two inner listener classes, which send
 * a network request and update the row and its entity when the request succeeds.
 */
package com.ku6.kankan.adapter;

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
import com.bumptech.glide.Glide;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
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

import retrofit2.Call;

public class RecyclerAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    int headVisiable = 0;
    int headCount = 2;
    /**
     * Shared click handler for most row views; it receives the tapped view, whose tag holds the
     * row's ChannelVideoEntity.
     */
    View.OnClickListener listener;
    /**
     * Host fragment, used as the image-loading context and for getActivity() when opening a user's
     * page; image loads are skipped while it has no activity.
     */
    Fragment context;
    /**
     * Backing list, read by index in both bind paths and in getAdapterItemViewType; its size is
     * the adapter item count, and a null list counts as 0.
     */
    public LinkedList<ChannelVideoEntity> modelList = new LinkedList<>();
    /**
     * Adapter position of the row whose share panel is open, or -1 when none is open; only one row
     * at a time is recorded.
     */
    public int head_position = -1;

    /**
     * View type ids compared in onCreateViewHolder; getAdapterItemViewType returns TYPE_VIDEO or
     * TYPE_FRESH.
     */
    private int TYPE_VIDEO = 0;
    private int TYPE_FRESH = 1;
    private int TYPE_AD = 2;

    /**
     * Text placed before the refresh-bar message in TYPE_FRESH rows; while null, the bind leaves
     * tv_content as it was.
     */
    private String timeBetweenRefresh = null;

    //默认一页8个
    private int DEFAULT_PER_LOAD_NUM = 8;

    public RecyclerAdapter( View.OnClickListener listener,Fragment context) {
        this.listener = listener;
        this.context=context;
    }

    /**
     * TYPE_VIDEO inflates item_list_view into an ItemViewHolder, and TYPE_FRESH inflates
     * item_list_view_withhead into an ItemView_WithHeadHolder; every other type reaches the
     * ItemViewHolder(null) returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_view, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FRESH) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_view_withhead, parent, false);
            return new ItemView_WithHeadHolder(view);
        } else if (viewType == TYPE_AD) {
            return new ItemViewHolder(null);
        }
        return new ItemViewHolder(null);
    }

    /**
     * Told when a play-area tap opens a row's share panel; it gets the tapped view and two empty
     * strings.
     */
    AdapterOnClickListener adapterlistener;

    public void setAdapterlistener(AdapterOnClickListener adapterlistener) {
        this.adapterlistener = adapterlistener;
    }

    /**
     * Binds by holder class, not by view type. Each branch fills the row from
     * modelList.get(position), sets open or closed share-panel visibility from head_position, tags
     * the clickable views with the entry, installs listeners and sets the last-row footer. A
     * position past the list end, or a null entry, returns early and leaves the recycled holder
     * showing what it last held.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        if (holder instanceof ItemViewHolder) {
            if(modelList!=null){

                if(position>(modelList.size()-1)){
                    return;
                }
                final ChannelVideoEntity model =modelList.get(position);

                if(model==null){
                    return;
                }
                ItemViewHolder itemHolder = ((ItemViewHolder)holder);
                // The plain row formats the comment count through Tools.getFormNum, while the
                // refresh row shows the raw number.
                itemHolder.name.setText(""+model.getNick());
                itemHolder.tv_numoftalk.setText(Tools.getFormNum(model.getNum_comment()));
                itemHolder.tv_videotitle.setText(""+model.getTitle());
                itemHolder.tv_time.setText(""+model.getVideotime_f());

                // A recycled holder may come from a row whose panel was open, so both branches set
                // every affected view. The else branch hides the panel and brings back the play
                // icon, avatar, name and share button.
                if(head_position==position){
                    itemHolder.iv_play.setVisibility(View.GONE);
                    itemHolder.iv_photo.setVisibility(View.GONE);
                    itemHolder.name.setVisibility(View.GONE);
                    itemHolder.iv_share.setVisibility(View.GONE);
                    itemHolder.mLl_open_share.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.iv_play.setVisibility(View.VISIBLE);
                    itemHolder.iv_photo.setVisibility(View.VISIBLE);
                    itemHolder.name.setVisibility(View.VISIBLE);
                    itemHolder.iv_share.setVisibility(View.VISIBLE);
                    if(itemHolder.mLl_open_share.getVisibility()== View.VISIBLE){
                        Ku6Log.e("click","分享展开");
                        itemHolder.mLl_open_share.setVisibility(View.GONE);
                    }
                }

                // The cover loads only while the fragment is attached, and any exception thrown by
                // the load is caught and ignored.
                if(!Tools.isEmptyString(model.getPicpath())){
                    try{if(context!=null&&context.getActivity()!=null){
                        GlideManager.getInstance(context.getContext())
                                .load(model.getPicpath(),((ItemViewHolder)holder).img_cover,true);}
                    }catch (Exception e){

                    }

                }

                if(!Tools.isEmptyString(model.getIcon())){
                    if(context!=null&&context.getActivity()!=null){
                        GlideUtils.LoadCircleImageFragment(context,model.getIcon(),itemHolder.iv_photo);

                    }
                }
                // Records the bound position on the entity, so code that reads the entity from a
                // view tag also knows its row.
                model.position=position;


                // Every view handed to the shared listener carries the same entity as its tag.
                itemHolder.playArea.setTag(model);
                itemHolder.name.setTag(model);
                itemHolder.iv_more.setTag(model);
                itemHolder.rl_bottom_info.setTag(model);
                itemHolder.iv_talkicon.setTag(model);
                itemHolder.tv_numoftalk.setTag(model);
                itemHolder.iv_share.setTag(model);
                itemHolder.ll_like.setTag(model);
                itemHolder.ll_gotodetail.setTag(model);
                itemHolder.ll_comment.setTag(model);

                itemHolder.mIv_share_wechat.setTag(model);
                itemHolder.mIv_share_wechat_friend.setTag(model);

                // A View keeps only its last OnClickListener, so the page-opening listener set on
                // name further down replaces this one.
                itemHolder.name.setOnClickListener(listener);
                itemHolder.ll_comment.setOnClickListener(listener);
                // Opens this row's share panel. Taps on the row already open are ignored, as are
                // taps that Tools.fittleQuickClick(500) filters out. position is the value
                // captured when the row was bound.
                itemHolder.playArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ku6Log.e("click","分享展开");
                        if(head_position==position){
                            return;
                        }

                        if(Tools.fittleQuickClick(500)){
                            return;
                        }

                        ((ItemViewHolder)holder).iv_photo.setVisibility(View.GONE);
                        ((ItemViewHolder)holder).name.setVisibility(View.GONE);
                        ((ItemViewHolder)holder).iv_share.setVisibility(View.GONE);
                        ((ItemViewHolder)holder).mLl_open_share.setVisibility(View.VISIBLE);

                        // reSetHeadVisiable must run before head_position is overwritten, because
                        // it reads head_position to find and rebind the previously open row.
                        // Reversed, the row just opened would be the one reset.
                        if(position!=head_position){
                            reSetHeadVisiable();
                            head_position=position;
                            adapterlistener.onClick(v,"","");
                        }



                    }
                });
                itemHolder.iv_more.setOnClickListener(listener);


                // Avatar taps open PodCastPageActivity for the entry's user id, passed as text.
                itemHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        PodCastPageActivity.startActivity(context.getActivity(),""+model.getUserid());
                    }
                });
                itemHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PodCastPageActivity.startActivity(context.getActivity(),""+model.getUserid());
                    }
                });



                itemHolder.iv_share.setOnClickListener(listener);
                itemHolder.rl_bottom_info.setOnClickListener(listener);
                itemHolder.ll_gotodetail.setOnClickListener(listener);


                itemHolder.ll_like.setOnClickListener(listener);
                itemHolder.mIv_share_wechat.setOnClickListener(listener);
                itemHolder.mIv_share_wechat_friend.setOnClickListener(listener);

                // The footer shows only on the last row and only while the network is connected.
                // With getItemCount() at 1 to 4 the test fails and the row shows the loaded-all
                // state. At 5 or more, or at any multiple of 8, it shows load-more; for example 3
                // gives loaded-all, while 8 and 13 give load-more.
                if(position+1==getItemCount()&&Tools.isConnected(BaseApplication.getApplication())){
                    if(getItemCount()%DEFAULT_PER_LOAD_NUM==0||getItemCount()>4){
                        itemHolder.mLmv_loadMore.setVisibility(View.VISIBLE);
                        itemHolder.mLmv_loadMore.showLoadMore();
                        itemHolder.mLmv_loadMore.hideLoadedAll();
                    }else{

                        itemHolder.mLmv_loadMore.setVisibility(View.VISIBLE);
                        itemHolder.mLmv_loadMore.showLoadedAll();
                        itemHolder.mLmv_loadMore.hideLoadMore();
                    }

                }else {

                    // Other rows hide the footer, since the holder may be recycled from a former
                    // last row.
                    itemHolder.mLmv_loadMore.setVisibility(View.GONE);

                }

                // The static like animation is chosen from the entity's ifpraise flag, 1 meaning
                // liked.
                if(model.getIfpraise()==1){
                    itemHolder.mIv_zan.setAnimation("zan.json");
                }else{
                    itemHolder.mIv_zan.setAnimation("no_zan.json");
                }

                // A fresh listener per bind ties the like button to this row's entity.
                itemHolder.mIv_zan.setOnClickListener(new ZanOnClickListener(itemHolder.mIv_zan,model));


                // An ifsubscribe value of 1 shows the followed icon and label; any other value
                // shows the follow state.
                if(model.getIfsubscribe()==1){
                    itemHolder.mIv_watch.setImageResource(R.mipmap.icon_concern_pre);
                    itemHolder.mTv_watch.setText("已关注");
                }else{
                    itemHolder.mIv_watch.setImageResource(R.mipmap.icon_concern);
                    itemHolder.mTv_watch.setText("关注");
                }


                // The follow listener keeps references to this row's three follow views so it can
                // update them when the request returns.
                itemHolder.mLl_watch.setOnClickListener(new WatchOnClickListener(itemHolder.mLl_watch,itemHolder.mIv_watch,itemHolder.mTv_watch,model));
            }




        } else if (holder instanceof ItemView_WithHeadHolder) {
            // Same early returns as the plain row; the size check is also covered by the position
            // test.
            if(modelList!=null&&modelList.size()>0){
                if(position>(modelList.size()-1)){
                    return;
                }
                final ChannelVideoEntity model = modelList.get(position);
                if(model==null){
                    return;
                }
                ItemView_WithHeadHolder itemHolder= (ItemView_WithHeadHolder) holder;
                itemHolder.name.setText(""+model.getNick());
                itemHolder.tv_numoftalk.setText(""+model.getNum_comment());
                itemHolder.tv_videotitle.setText(""+model.getTitle());
                itemHolder.tv_time.setText(""+model.getVideotime_f());

                // The refresh-bar text is the stored interval followed by the fixed prompt.
                if(timeBetweenRefresh!=null)
                    (itemHolder.tv_content).setText(timeBetweenRefresh+"看到这里 点击刷新");

                // Taps on the refresh bar go to the shared listener.
                itemHolder.re_refresh.setVisibility(View.VISIBLE);
                itemHolder.re_refresh.setOnClickListener(listener);
                itemHolder.ll_gotodetail.setOnClickListener(listener);

                // Same open/closed share-panel handling as the plain row.
                if(head_position==position){
                    itemHolder.iv_play.setVisibility(View.GONE);
                    itemHolder.iv_photo.setVisibility(View.GONE);
                    itemHolder.name.setVisibility(View.GONE);
                    itemHolder.iv_share.setVisibility(View.GONE);
                    itemHolder.mLl_open_share.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.iv_play.setVisibility(View.VISIBLE);
                    itemHolder.iv_photo.setVisibility(View.VISIBLE);
                    itemHolder.name.setVisibility(View.VISIBLE);
                    itemHolder.iv_share.setVisibility(View.VISIBLE);
                    if(itemHolder.mLl_open_share.getVisibility()==View.VISIBLE){
                        Ku6Log.e("click","分享展开");
                        itemHolder.mLl_open_share.setVisibility(View.GONE);
                    }

                }


                if(!Tools.isEmptyString(model.getPicpath())){
                    if(null!=context&&null!=context.getActivity()){
                        GlideManager.getInstance(context.getContext()).load(model.getPicpath(), ((ItemView_WithHeadHolder) holder).img_cover,true);
                        Glide.with(context)//
                                .load(model.getPicpath())//
                                .skipMemoryCache(false)//是否跳过内存
                                .placeholder(R.drawable.shape_place_holder)//占位图
                                .into(((ItemView_WithHeadHolder) holder).img_cover);
                    }

                }

                if(!Tools.isEmptyString(model.getIcon())){
                    GlideUtils.LoadCircleImageFragment(context,model.getIcon(),itemHolder.iv_photo);

                }
                // Stores the row position on the entity, as in the plain row.
                model.position=position;

                itemHolder.playArea.setTag(model);
                itemHolder.iv_more.setTag(model);
                itemHolder.rl_bottom_info.setTag(model);
                itemHolder.iv_talkicon.setTag(model);
                itemHolder.tv_numoftalk.setTag(model);
                itemHolder.ll_comment.setTag(model);
                itemHolder.iv_share.setTag(model);
                itemHolder.ll_like.setTag(model);
                itemHolder.ll_gotodetail.setTag(model);
                itemHolder.name.setTag(model);
                // Same panel-opening flow as the plain row: ignore the row already open, filter
                // quick repeats, close the old row, record the new one and notify adapterlistener.
                itemHolder.playArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(head_position==position){
                            return;
                        }

                        if(Tools.fittleQuickClick(500)){
                            return;
                        }

                        ((ItemView_WithHeadHolder)holder).iv_photo.setVisibility(View.GONE);
                        ((ItemView_WithHeadHolder)holder).name.setVisibility(View.GONE);
                        ((ItemView_WithHeadHolder)holder).iv_share.setVisibility(View.GONE);
                        ((ItemView_WithHeadHolder)holder).mLl_open_share.setVisibility(View.VISIBLE);

                        reSetHeadVisiable();
                        head_position=position;
                        adapterlistener.onClick(v,"","");

                    }
                });
                itemHolder.iv_more.setOnClickListener(listener);

                itemHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PodCastPageActivity.startActivity(context.getActivity(),""+model.getUserid());
                    }
                });
                // Replaced a few lines below, so in refresh rows a tap on the name reaches the
                // shared listener, not the user page.
                itemHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PodCastPageActivity.startActivity(context.getActivity(),""+model.getUserid());
                    }
                });


                itemHolder.iv_share.setOnClickListener(listener);

                itemHolder.ll_comment.setOnClickListener(listener);
                itemHolder.rl_bottom_info.setOnClickListener(listener);
                itemHolder.name.setOnClickListener(listener);


                // An offline tap shows a network toast and returns before ll_like is disabled.
                View.OnClickListener likeListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // While this row's share panel is open, taps on the like area are
                        // ignored.
                        if(((ItemView_WithHeadHolder)holder).mLl_open_share.getVisibility()== View.VISIBLE){
                            return;
                        }
                        Ku6Log.e("clikc", "点击了收藏");
                        if (!Tools.isConnected(BaseApplication.getApplication())) {
                            ToastUtil.showOffestToast(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                            return;
                        }

                        ((ItemView_WithHeadHolder)holder).ll_like.setEnabled(false);


                        model.getIflove();
                    }
                };
                Ku6Log.e("refresh = 我又刷新了");
                itemHolder.ll_like.setOnClickListener(likeListener);
                // Tags the two share-target buttons, as in the plain row.
                itemHolder.mIv_share_wechat.setTag(model);
                itemHolder.mIv_share_wechat_friend.setTag(model);
                itemHolder.mIv_share_wechat.setOnClickListener(listener);
                itemHolder.mIv_share_wechat_friend.setOnClickListener(listener);
                // Same last-row footer rule as the plain row.
                if(position+1==getItemCount()&&Tools.isConnected(BaseApplication.getApplication())){
                    if(getItemCount()%DEFAULT_PER_LOAD_NUM==0||getItemCount()>4){

                        itemHolder.mLmv_loadMore.setVisibility(View.VISIBLE);
                        itemHolder.mLmv_loadMore.showLoadMore();
                        itemHolder.mLmv_loadMore.hideLoadedAll();
                    }else{
                        itemHolder.mLmv_loadMore.setVisibility(View.VISIBLE);
                        itemHolder.mLmv_loadMore.showLoadedAll();
                        itemHolder.mLmv_loadMore.hideLoadMore();
                    }

                }else {

                    itemHolder.mLmv_loadMore.setVisibility(View.GONE);

                }

                // Same like and follow setup as the plain row.
                if(model.getIfpraise()==1){
                    itemHolder.mIv_zan.setAnimation("zan.json");
                }else{
                    itemHolder.mIv_zan.setAnimation("no_zan.json");
                }

                itemHolder.mIv_zan.setOnClickListener(new ZanOnClickListener(itemHolder.mIv_zan,model));


                if(model.getIfsubscribe()==1){
                    itemHolder.mIv_watch.setImageResource(R.mipmap.icon_concern_pre);
                    itemHolder.mTv_watch.setText("已关注");
                }else{
                    itemHolder.mIv_watch.setImageResource(R.mipmap.icon_concern);
                    itemHolder.mTv_watch.setText("关注");
                }


                itemHolder.mLl_watch.setOnClickListener(new WatchOnClickListener(itemHolder.mLl_watch,itemHolder.mIv_watch,itemHolder.mTv_watch,model));
            }



        }
    }

    //关注点击事件
    public class WatchOnClickListener implements View.OnClickListener{
        /**
         * Views of the row that created this listener, plus the entity whose follow state it
         * toggles.
         */
        private ImageView iv_watch;
        private TextView tv_watch;
        private LinearLayout ll_watch;
        private ChannelVideoEntity channelVideoEntity;

        public WatchOnClickListener(LinearLayout ll_watch,ImageView iv_watch,TextView tv_watch,ChannelVideoEntity channelVideoEntity ){
            this.iv_watch=iv_watch;
            this.tv_watch=tv_watch;
            this.ll_watch=ll_watch;
            this.channelVideoEntity=channelVideoEntity;
        }

        /**
         * Offline taps show a toast and change nothing. Otherwise ll_watch is disabled until the
         * request's callback re-enables it on success or failure, which blocks repeat requests.
         * Any ifsubscribe value other than 1 sends a follow request; 1 sends an unfollow.
         */
        @Override
        public void onClick(View view) {

            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.showOffestToast(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                return;
            }

            ll_watch.setEnabled(false);

            if(channelVideoEntity.getIfsubscribe()!=1){//关注

                watchVideo();
            }else{//取消关注
                cancleWatchVideo();
            }
        }

        /**
         * 关注
         */
        public void watchVideo(){

            // On success: re-enable, record the user id in BaseApplication.mWatchAddStateChange,
            // show the followed state, and set ifsubscribe to 1 on every entry by the same user.
            // Ids are compared as text, so mixed id types still match. notifyDataSetChanged then
            // rebinds every row so other rows by that user update. Failure only re-enables the
            // button.
            Ku6NetWorkCallBack callback = new Ku6NetWorkCallBack<ResponseDateT>() {
                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                    ll_watch.setEnabled(true);
                    BaseApplication.mWatchAddStateChange.add(""+channelVideoEntity.getUserid());
                    iv_watch.setImageResource(R.mipmap.icon_concern_pre);
                    tv_watch.setText("已关注");


                    if(modelList!=null&&modelList.size()>0){
                        for(int i=0;i<modelList.size();i++){
                            ChannelVideoEntity entity =modelList.get(i);
                            if(entity!=null&&entity.getUserid()!=null){
                                if((""+entity.getUserid()).equals(""+channelVideoEntity.getUserid())){
                                    entity.setIfsubscribe(1);
                                }

                            }
                        }


                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(Call<ResponseDateT> call, Object error){
                    ll_watch.setEnabled(true);
                }
            };


            // Logged-in users send their uid; otherwise "0" is sent. The target user id always
            // goes second.
            if (LocalDataManager.getInstance().isLogin()) {
                NetWorkEngine.kanKanDomain().addRecommenRequest(
                        LocalDataManager.getInstance().getLoginInfo().getUid(), "" + channelVideoEntity.getUserid()
                )
                        .enqueue(callback);
            } else {
                NetWorkEngine.kanKanDomain().addRecommenRequest("0", "" + channelVideoEntity.getUserid())
                        .enqueue(callback);
            }
        }

        /**
         * Mirrors watchVideo: sends the cancel request, records the id in
         * BaseApplication.mWatchCancleStateChange, sets ifsubscribe to 0 on every entry by that
         * user and rebinds. Failure only re-enables the button.
         */
        public void cancleWatchVideo(){
            Ku6NetWorkCallBack callback = new Ku6NetWorkCallBack<ResponseDateT>() {
                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                    ll_watch.setEnabled(true);
                    BaseApplication.mWatchCancleStateChange.add(""+channelVideoEntity.getUserid());
                    iv_watch.setImageResource(R.mipmap.icon_concern);
                    tv_watch.setText("关注");
                    if(modelList!=null&&modelList.size()>0){
                        for(int i=0;i<modelList.size();i++){
                            ChannelVideoEntity entity =modelList.get(i);
                            if(entity!=null&&entity.getUserid()!=null){
                                if((""+entity.getUserid()).equals(""+channelVideoEntity.getUserid())){
                                    entity.setIfsubscribe(0);
                                }

                            }
                        }


                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(Call<ResponseDateT> call, Object error){
                    ll_watch.setEnabled(true);
                }
            };

            if (LocalDataManager.getInstance().isLogin()) {
                NetWorkEngine.kanKanDomain()
                        .CancelRecommenRequest(LocalDataManager.getInstance().getLoginInfo().getUid(), "" +channelVideoEntity.getUserid())
                        .enqueue(callback);
            } else {
                NetWorkEngine.kanKanDomain()
                        .CancelRecommenRequest("0",""+channelVideoEntity.getUserid())
                        .enqueue(callback);
            }

        }

    }

    //点赞点击事件
    public  class ZanOnClickListener implements View.OnClickListener{
        /**
         * Like button of the row that created this listener, and the entity whose like state it
         * toggles.
         */
        private LottieAnimationView lottieAnimationView;
        private ChannelVideoEntity channelVideoEntity;

        public ZanOnClickListener(LottieAnimationView lottieAnimationView,ChannelVideoEntity channelVideoEntity){
            this.lottieAnimationView=lottieAnimationView;
            this.channelVideoEntity=channelVideoEntity;

        }

        /**
         * Same guard as the follow listener: an offline tap shows a toast, otherwise the animation
         * view is disabled until the callback returns. Any ifpraise value other than 1 sends a
         * like; 1 sends an unlike.
         */
        @Override
        public void onClick(View view) {

            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.showOffestToast(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                return;
            }

            lottieAnimationView.setEnabled(false);

            if(channelVideoEntity.getIfpraise()!=1){//点赞
                zanVideo();
            }else{
                cancleZanVideo();
            }
        }

        /**
         * 点赞
         */
        public void zanVideo(){
            // On success: re-enable, play the liked animation, set ifpraise to 1 and raise
            // num_praise by one, with a non-positive count becoming 1. For example 5 gives 6, and
            // 0 or -1 give 1. Only this entity and view change, with no adapter notify; later
            // binds read the new flag.
            Ku6NetWorkCallBack callback = new Ku6NetWorkCallBack<ResponseDateT>() {
                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                    lottieAnimationView.setEnabled(true);
                    lottieAnimationView.clearAnimation();
                    lottieAnimationView.setAnimation("zan.json");
                    lottieAnimationView.playAnimation();
                    channelVideoEntity.setIfpraise(1);
                    channelVideoEntity.setNum_praise(channelVideoEntity.getNum_praise()>0?channelVideoEntity.getNum_praise()+1:1);
                }

                @Override
                public void onFail(Call<ResponseDateT> call, Object error){
                    lottieAnimationView.setEnabled(true);
                }
            };


            // Unlike the follow requests, the video id comes first and the user id ("0" when
            // logged out) second.
            if (LocalDataManager.getInstance().isLogin()) {
                NetWorkEngine.kanKanDomain()
                        .zanVideo(channelVideoEntity.getVid(), LocalDataManager.getInstance().getLoginInfo().getUid())
                        .enqueue(callback);
            } else {
                NetWorkEngine.kanKanDomain()
                        .zanVideo(channelVideoEntity.getVid(),"0")
                        .enqueue(callback);
            }
        }

        /**
         * 取消点赞
         */
        public void cancleZanVideo(){

            // On success: play the unliked animation, set ifpraise to 0 and lower num_praise by
            // one, never below 0. For example 1 gives 0, and 0 stays 0. Failure only re-enables
            // the view.
            Ku6NetWorkCallBack callback = new Ku6NetWorkCallBack<ResponseDateT>() {
                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                    lottieAnimationView.setEnabled(true);
                    lottieAnimationView.clearAnimation();
                    lottieAnimationView.setAnimation("no_zan.json");
                    lottieAnimationView.playAnimation();
                    channelVideoEntity.setIfpraise(0);
                    channelVideoEntity.setNum_praise(channelVideoEntity.getNum_praise()>0?channelVideoEntity.getNum_praise()-1:0);

                }

                @Override
                public void onFail(Call<ResponseDateT> call, Object error){
                    lottieAnimationView.setEnabled(true);
                }
            };

            if (LocalDataManager.getInstance().isLogin()) {
                NetWorkEngine.kanKanDomain()
                        .cancleZanVideo(channelVideoEntity.getVid(),  LocalDataManager.getInstance().getLoginInfo().getUid())
                        .enqueue(callback);
            } else {
                NetWorkEngine.kanKanDomain()
                        .cancleZanVideo(channelVideoEntity.getVid(),"0")
                        .enqueue(callback);
            }
        }

    }

    /**
     * Returns null; this adapter builds its holders in onCreateViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getAdapterItemCount() {

        return modelList==null?0:modelList.size();
    }

    /**
     * An entry with refresh equal to 1 gets TYPE_FRESH. An empty list, a null entry, a null flag
     * or any other value such as 0 gives TYPE_VIDEO.
     */
    @Override
    public int getAdapterItemViewType(int position) {

        if(modelList != null&&modelList.size()>0&& modelList.get(position)!=null&&modelList.get(position).getRefresh()!=null){
            if (modelList.get(position).getRefresh() == 1) {//刷新视图
                return TYPE_FRESH;
            }

        }
        return TYPE_VIDEO;
    }

    /**
     * Only stores the position; rows redraw their panels when they are next bound.
     */
    public void setHeadVisiable(int position){
        head_position=position;
    }
    /**
     * Closes the open share panel. With no open row (-1), a null list, or a head_position at or
     * past the list size, it returns and leaves head_position unchanged. For example 12 with a
     * 10-entry list stays 12. Otherwise head_position becomes -1 before notifyItemChanged, so the
     * old row rebinds through the closed branch; with head_position 3 and 10 entries, row 3
     * rebinds closed.
     */
    public void reSetHeadVisiable(){
        Ku6Log.e("head_position=="+head_position);
        if((head_position==-1)){
            return;
        }else if(modelList==null){
            return;
        }else if((head_position>=modelList.size())){

            return;
        }


        int origin=head_position;

        head_position = -1;


        Ku6Log.e("head_position=notify="+origin);
        notifyItemChanged(origin);

    }

    /**
     * View lookups for item_list_view_withhead: the same row views as ItemViewHolder plus the
     * refresh bar (re_refresh, tv_content, iv_refresh).
     */
    public class ItemView_WithHeadHolder extends RecyclerView.ViewHolder  {
        public TextView name;// 视频名称
        public ImageView img_cover;
        public ImageView iv_photo;
        public ImageView iv_more;
        public ImageView iv_share;
        public TextView tv_numoftalk;
        public LinearLayout ll_comment;
        public LinearLayout ll_like;
        private LinearLayout ll_gotodetail;
        public TextView tv_videotitle;
        public TextView tv_time;
        public ImageView iv_play;
        public ImageView iv_talkicon;
        public View playArea;
        public View rl_bottom_info;
        public RelativeLayout re_refresh;
        public TextView tv_content;
        public ImageView iv_refresh;
        private LinearLayout mLl_open_share;
        private ImageView mIv_share_wechat;
        private ImageView mIv_share_wechat_friend;
        private LoadMoreView mLmv_loadMore;
        private LottieAnimationView mIv_zan;
        private LinearLayout mLl_watch;
        private TextView mTv_watch;
        private ImageView mIv_watch;

        public ItemView_WithHeadHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_video_name);
            img_cover = (ImageView) view.findViewById(R.id.img_cover);
            iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            iv_more = (ImageView) view.findViewById(R.id.iv_more);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            tv_numoftalk = (TextView) view.findViewById(R.id.tv_numoftalk);
            ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
            ll_gotodetail = (LinearLayout) view.findViewById(R.id.ll_gotodetail);
            tv_videotitle = (TextView) view.findViewById(R.id.tv_videotitle);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_play = (ImageView) view.findViewById(R.id.iv_play);
            iv_talkicon = (ImageView) view.findViewById(R.id.iv_talkicon);

            playArea = view.findViewById(R.id.layout_play_area);
            rl_bottom_info = view.findViewById(R.id.rl_bottom_info);
            re_refresh = (RelativeLayout) view.findViewById(R.id.re_refresh);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);

            mLl_open_share = (LinearLayout) view.findViewById(R.id.ll_share_open);
            mIv_share_wechat = (ImageView) view.findViewById(R.id.iv_share_wechat);
            mIv_share_wechat_friend = (ImageView) view.findViewById(R.id.iv_share_wechat_friend);
            mLmv_loadMore= (LoadMoreView) view.findViewById(R.id.lmv_view);
            mIv_zan=(LottieAnimationView)view.findViewById(R.id.lottie_zan);

            mLl_watch=(LinearLayout)view.findViewById(R.id.ll_watch);
            mTv_watch=(TextView)view.findViewById(R.id.tv_watch);
            mIv_watch=(ImageView)view.findViewById(R.id.iv_watch);
        }

    }

    /**
     * View lookups for a video row. Fields are public or private, but the enclosing adapter can
     * read all of them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name;// 视频名称
        public ImageView img_cover;
        public ImageView iv_photo;
        public ImageView iv_more;
        public ImageView iv_share;
        public TextView tv_numoftalk;
        public LinearLayout ll_comment;
        public LinearLayout ll_like;
        public TextView tv_videotitle;
        private LinearLayout ll_gotodetail;
        public TextView tv_time;
        public ImageView iv_play;
        public ImageView iv_talkicon;
        public View playArea;
        public View rl_bottom_info;
        private LinearLayout mLl_open_share;
        private ImageView mIv_share_wechat;
        private ImageView mIv_share_wechat_friend;
        private LoadMoreView mLmv_loadMore;
        private LottieAnimationView mIv_zan;
        private LinearLayout mLl_watch;
        private TextView mTv_watch;
        private ImageView mIv_watch;

        public ItemViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_video_name);
            img_cover = (ImageView) view.findViewById(R.id.img_cover);
            iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            iv_more = (ImageView) view.findViewById(R.id.iv_more);
            iv_share = (ImageView) view.findViewById(R.id.iv_share);
            tv_numoftalk = (TextView) view.findViewById(R.id.tv_numoftalk);
            ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
            tv_videotitle = (TextView) view.findViewById(R.id.tv_videotitle);
            ll_gotodetail = (LinearLayout) view.findViewById(R.id.ll_gotodetail);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_play = (ImageView) view.findViewById(R.id.iv_play);
            iv_talkicon = (ImageView) view.findViewById(R.id.iv_talkicon);
            playArea = view.findViewById(R.id.layout_play_area);
            rl_bottom_info = view.findViewById(R.id.rl_bottom_info);


            mLl_open_share = (LinearLayout) view.findViewById(R.id.ll_share_open);
            mIv_share_wechat = (ImageView) view.findViewById(R.id.iv_share_wechat);
            mIv_share_wechat_friend = (ImageView) view.findViewById(R.id.iv_share_wechat_friend);
            mLmv_loadMore= (LoadMoreView) view.findViewById(R.id.lmv_view);
            mIv_zan=(LottieAnimationView)view.findViewById(R.id.lottie_zan);
            mLl_watch=(LinearLayout)view.findViewById(R.id.ll_watch);
            mTv_watch=(TextView)view.findViewById(R.id.tv_watch);
            mIv_watch=(ImageView)view.findViewById(R.id.iv_watch);
        }

    }

    /**
     * Text shown before the refresh prompt. Rows already on screen keep the old text until they
     * are bound again.
     */
    public void setBetweenTime(String timeBetweenRefresh) {
        this.timeBetweenRefresh = timeBetweenRefresh;
    }
}
