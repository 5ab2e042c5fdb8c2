/*
 * Runs the detail pane under a video player: author info with a follow button, a collect button, a
 * share button, and one RecyclerView that holds header items, similar videos and paged comments,
 * plus comment and reply input. doBusiness starts each load by requesting the video detail and the
 * first comment page, and by closing any open comment-detail child. The detail response fills
 * shared fields (picPath, title, videoDesc, videoUserId, videoUserName, isLove) that the share,
 * follow and collect handlers read later, then posts a delayed Handler message that scrolls the
 * list. Text typed while logged out is kept in commentInfo and commentBeforeLogincId and sent from
 * onResume or from a "loginSuccess" EventBus string. Every Retrofit call is added to
 * NetRequestCallList, and the EventBus registration made in onCreate is removed in onDestroy.
 */
package com.ku6.kankan.view.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ku6.emojilibrary.fragments.EmotionMainFragment;
import com.ku6.emojilibrary.listener.OnEmojiStatusListener;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.VideoDetailAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChangeSignEntityData;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.VideoCommentBackEntity;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.entity.VideoDetailInfoEntity;
import com.ku6.kankan.entity.VideoSimilarEntity;
import com.ku6.kankan.entity.WatchState;
import com.ku6.kankan.event.EventCollect;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.event.EventKeyBordNavationBar;
import com.ku6.kankan.event.EventVideoDetail;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.interf.FragmentInterface;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.LoginUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.CommentKeyMapDailog;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.utils.GlideUtils.GlideCircleTransform;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.OnChangeListener;
import com.ku6.kankan.widget.SerCheckBox;
import com.ku6.kankan.widget.ShareOrMoreView;
import com.ku6.kankan.widget.SpaceVerItemDecoration;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galdavio.controller.VideoControllerView;

public class VideoPlayDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Keys of the arguments Bundle: both getInstance factories write the video id, the entry type
     * and an optional comment id under them, and onCreate reads them back.
     */
    private static final String VIDEOENTITY = "videoentity";
    private static final String TYPE = "type";
    private static final String COMMENTID = "commentId";
    private static final String VIDFROMLIST = "vidfromlist";
    /**
     * Id of the video now shown, and every request in this class sends it. playSimilarVideo
     * replaces it with the tapped similar video, and doBusiness_PlayRelateVideo replaces it with
     * the first similar video.
     */
    public String mVid = null;
    /**
     * Entry mode. When it is "detail_comment", the first successful detail response scrolls to the
     * comments after half the usual delay. requestDetailInfo then sets it to "detail_normal", so
     * any later load scrolls to the top instead.
     */
    private String type = null;
    private String userId = null;

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;

    /**
     * Page size sent with each comment request. The same number decides whether a full page is
     * loaded: load-more fires only when the non-header item count divides by 20. For example, 40
     * such items request page 3, while 33 items mean the last page was short, so no request is
     * made.
     */
    public static final int DEFAULT_ITEM_COUNT = 20;

    private Integer commentNum = -1;
    /**
     * Hint shown in the comment dialog. showReplyCommentDialog overwrites it before each dialog,
     * either with the plain-comment hint or with "回复：" followed by the name being replied to.
     */
    private String hintContent = "评论视频";
    private LoadingView mLv_loading;
    private FragmentInterface listener;
    private RelativeLayout mRl_tip_contain;

    private TextView tv_authorname;
    private ImageView iv_headicon;
    private TextView btn_addwatch;
    private TextView mTv_author_describe;

    private SerCheckBox iv_tozan_from_bottom;
    private LinearLayout ll_comment;
    private LottieAnimationView cb_likeornot;
    private ImageView iv_comment_icon;
    private LinearLayout ll_comment_three;
    /**
     * Comment page number, counted from 1. It goes up by one on each load-more. requestCommentList
     * takes it back down when a page comes back empty, and requestCommentAfterList and doBusiness
     * reset it to 1.
     */
    private int pageNo = 1;
    private CommentKeyMapDailog dialog;
    private AlertDialog deleteMyCommentDialog;
    private ImageView iv_introdetail_up, iv_introdetail_down;
    private RelativeLayout rl_hidinfo, rl_tipContain;
    /**
     * isMove is set by moveToPosition when the target lies below the screen, and the next
     * onScrolled call then finishes the alignment. isStartLoadMore blocks a second load-more until
     * hideLoadMore clears it.
     */
    private boolean isMove = false, isStartLoadMore;
    /**
     * mIndex is the adapter position moveToPosition last aimed at. lastVisibleItem is refreshed on
     * every onScrolled call and read by the idle-state load-more check.
     */
    private int mIndex = 0, lastVisibleItem;
    /**
     * picPath, title, videoDesc, videoUserId and videoUserName are copied from each detail
     * response. The share button does nothing until all of them, and mVid, are non-null.
     */
    private String picPath = null;
    private String title;
    private Button edt_showcomment;

    /**
     * Static, so the flag is shared by every instance of this fragment. showCommentFragment and
     * showCommentFragmentFromMessage set it to true through setIsvisiable, and other code can read
     * it through isvisiable().
     */
    private static boolean isvisiable;
    /**
     * Adapter position of the comment whose detail view is open. When the
     * "closeCommentDetailFragment" event arrives, that row is redrawn and the value goes back to
     * -1.
     */
    private int currentPostion = -1;
    private ImageButton mIb_emoji;
    /**
     * Text the user tried to send while logged out. onResume or the "loginSuccess" event sends it
     * after login and then sets it back to null.
     */
    private String commentInfo = null;
    //登录前待回复的评论id
    private String commentBeforeLogincId = null;
    private TextView tv_commentnum;
    /**
     * Set to true only by playSimilarVideo, and cleared on every exit of requestDetailInfo:
     * missing id, no network, success and failure. While it is true, further similar-video taps
     * are ignored, and the like callbacks skip the LocalDataManager like counters.
     */
    private boolean isLoadVideoDetail;
    private VideoDetailInfoData mVideoDetailInfo;
    public VideoDetailAdapter mDetailAdapter;
    private String videoDesc;
    private Integer videoUserId;
    private String videoUserName;
    private LinearLayout mLl_share_wechat;
    private LinearLayout mLl_share_wechat_friend;
    private LinearLayout mLl_share_qq;
    private LinearLayout mLl_share;
    /**
     * Current collect state. The like button sends requestVideoLike when it is false and
     * requestVideoDeleteLike when it is true, and setCollectState keeps it in step with
     * mVideoDetailInfo.
     */
    private boolean isLove;
    private ImageView mIv_love;
    private TextView mTv_collect;
    private LinearLayout ll_like;
    private LoadMoreView mLl_loadMore;
    private VideoControllerView mVideoController;

    public static boolean isvisiable() {
        return isvisiable;
    }

    public static void setIsvisiable(boolean isvisiable) {
        VideoPlayDetailFragment.isvisiable = isvisiable;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_playdetail;
    }


    @Override
    public void onAttach(Activity activity) {
        // The host is cast to FragmentInterface only for these two activity types. Under any other
        // host, listener stays null, and requestDetailInfo then skips its sendto call.
        if (activity instanceof HomeActivity) {
            listener = (FragmentInterface) activity;
            // Fragment和Activity相关联时调用。
        } else if (activity instanceof DetailVideoPlayerActivity) {
            listener = (FragmentInterface) activity;
        }
        super.onAttach(activity);
    }


    /**
     * Pixel height of adapter position 1, measured by addInView and used there as the limit on the
     * running scroll total. It is reset to 0 when a similar video is played.
     */
    int viewHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is registered here and removed in onDestroy.
        EventBus.getDefault().register(this);
        // If there are no arguments, mVid stays null, and requestDetailInfo then shows an id-error
        // toast instead of making a request.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mVid = arguments.getString(VIDFROMLIST);
            type = arguments.getString(TYPE);
            mCommentId = arguments.getString(COMMENTID);
        }
    }

    /**
     * Builds an instance whose arguments carry only the video id and the entry type, so no comment
     * detail opens on start.
     */
    public static VideoPlayDetailFragment getInstance(String vid, String type) {
        VideoPlayDetailFragment instance = new VideoPlayDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(VIDFROMLIST, vid);
        bundle.putString(TYPE, type);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Also stores a comment id. initView opens that comment's detail view as soon as the views
     * exist, then clears mCommentId.
     */
    public static VideoPlayDetailFragment getInstance(String vid, String type, String commentId) {
        VideoPlayDetailFragment instance = new VideoPlayDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(VIDFROMLIST, vid);
        bundle.putString(TYPE, type);
        bundle.putString(COMMENTID, commentId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void initView(View view) {
        new VideoDetailInfoEntity();
        new VideoSimilarEntity();
        new VideoDetailInfoData();
        new ArrayList<>();
        new ArrayList<>();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_detailinfo);
        mLv_loading = (LoadingView) view.findViewById(R.id.lv_loadding);
        mRl_tip_contain = (RelativeLayout) view.findViewById(R.id.rl_tip_contain);


        // Vertical layout manager. lastVisibleItem, moveToPosition and the isMove correction all
        // read positions from it.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceVerItemDecoration(1));
        tv_authorname = (TextView) view.findViewById(R.id.tv_authorname);
        iv_headicon = (ImageView) view.findViewById(R.id.iv_headicon);
        btn_addwatch = (TextView) view.findViewById(R.id.btn_addwatch);
        mTv_author_describe = (TextView) view.findViewById(R.id.tv_author_describe);
        iv_headicon.setOnClickListener(this);
        btn_addwatch.setOnClickListener(this);


        iv_tozan_from_bottom = (SerCheckBox) view.findViewById(R.id.iv_tozan_from_bottom);
        ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
        ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
        cb_likeornot = (LottieAnimationView) view.findViewById(R.id.cb_likeornot);
        // The Lottie like animation loads its image assets from the "images/" folder under assets.
        cb_likeornot.setImageAssetsFolder("images/");


        iv_comment_icon = (ImageView) view.findViewById(R.id.iv_comment_icon);
        mLl_share = (LinearLayout) view.findViewById(R.id.ll_share);
        tv_commentnum = (TextView) view.findViewById(R.id.tv_commentnum);
        edt_showcomment = (Button) view.findViewById(R.id.edt_showcomment);
        ll_comment_three = (LinearLayout) view.findViewById(R.id.ll_comment_three);
        mIv_love = (ImageView) view.findViewById(R.id.iv_love);
        mTv_collect = (TextView) view.findViewById(R.id.tv_likenum);


        iv_tozan_from_bottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // Leaves fullscreen first, then shares only after a detail response has filled all six
        // fields. Before that, a tap does nothing.
        mLl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (picPath != null && title != null && mVid != null && videoDesc != null && videoUserId != null && videoUserName != null) {
                    Ku6Log.e("zxc=picPath3333=" + picPath);
                    ChannelVideoEntity channelVideoEntity = new ChannelVideoEntity();
                    channelVideoEntity.setTitle(title);
                    channelVideoEntity.setVid(mVid);
                    channelVideoEntity.setDesc(videoDesc);
                    channelVideoEntity.setNick(videoUserName);
                    channelVideoEntity.setUserid(videoUserId);
                    channelVideoEntity.setPicpath(picPath);
                    ShareOrMoreView.showShareDialog(getActivity(), channelVideoEntity, true, mShareMoreChangeListener);
                }
            }
        });

        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap only shows a toast. A guest sends a null uid, and
                // the phone tag goes with every like or unlike request.
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    return;
                }
                String uid = null;
                if (LocalDataManager.getInstance().isLogin()) {
                    uid = LocalDataManager.getInstance().getLoginInfo().getUid();
                }
                // Not yet collected: send a like. Any old animator listeners are removed before
                // one is added, so repeated taps cannot stack listeners that would each post the
                // collect event at animation end.
                if (!isLove) {
                    Call<ResponseDateT> responseDateTCall = NetWorkEngine.kanKanDomain().requestVideoLike(uid, Tools.getTokenorNull(), mVid, Tools.getPhoneTag(getActivity()));
                    NetRequestCallList.add(responseDateTCall);
                    cb_likeornot.removeAllAnimatorListeners();
                    cb_likeornot.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mIv_love.setVisibility(View.VISIBLE);
                            cb_likeornot.setVisibility(View.GONE);
                            sendCollectEvent(videoUserId + "", true, TAG);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    responseDateTCall.enqueue(new Callback<ResponseDateT>() {
                        @Override
                        public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                            // Only a body code of "200" counts as success. The local like flag and
                            // count change only when no similar-video detail load is in progress;
                            // after that, the animation plays and setCollectState(true) updates
                            // the label.
                            if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                                if (!isLoadVideoDetail) {
                                    LocalDataManager.getInstance().setVideoLike(1);
                                    LocalDataManager.getInstance().setLikeNum(LocalDataManager.getInstance().getLikeNum() + 1);
                                }
                                isLove = true;
                                cb_likeornot.setVisibility(View.VISIBLE);
                                mIv_love.setVisibility(View.GONE);
                                cb_likeornot.playAnimation();
                                setCollectState(true);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseDateT> call, Throwable t) {

                        }
                    });
                } else {
                    // Already collected: send the unlike request. There is no animation on this
                    // path.
                    Call<ResponseDateT> responseDateTCall = NetWorkEngine.kanKanDomain().requestVideoDeleteLike(uid, Tools.getTokenorNull(), mVid, Tools.getPhoneTag(getActivity()));
                    NetRequestCallList.add(responseDateTCall);
                    responseDateTCall.enqueue(new Callback<ResponseDateT>() {
                        @Override
                        public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                            if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                                // The local like count drops by one but not below zero. For
                                // example, 5 becomes 4, 1 becomes 0, and 0 stays 0.
                                int like = LocalDataManager.getInstance().getLikeNum();
                                if (like > 1) {
                                    like = like - 1;
                                } else {
                                    like = 0;
                                }
                                if (!isLoadVideoDetail) {
                                    LocalDataManager.getInstance().setVideoLike(0);
                                    LocalDataManager.getInstance().setLikeNum(like);
                                }
                                setCollectState(false);
                                sendCollectEvent(videoUserId + "", false, TAG);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseDateT> call, Throwable t) {

                        }
                    });
                }
            }
        });
        iv_tozan_from_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        edt_showcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a top-level comment dialog, or a reply dialog when the comment detail view
                // is showing, as toCommentVideoPresent decides.
                toCommentVideoPresent(false);
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is considered only when the list has more than 4 items. It needs an
                // idle scroll state, the last item in view, no load already running, and a full
                // last page.
                if (mDetailAdapter.getItemCount() > 4) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE //首先判断空闲状态
                            && lastVisibleItem + 1 == mDetailAdapter.getItemCount()//看看是否是最后一个
                            && !isStartLoadMore//判断是否正在加载状态
                            && (mLayoutManager.getItemCount() - VideoDetailAdapter.HEADER_COUNT) % DEFAULT_ITEM_COUNT == 0 //判断是否加载满一页
                            )
                    {
                        // The last visible row is the footer that holds the LoadMoreView. It is
                        // saved so hideLoadMore can hide it and clear isStartLoadMore when the
                        // page request finishes.
                        View view = mLayoutManager.findViewByPosition(lastVisibleItem);
                        mLl_loadMore = (LoadMoreView) view.findViewById(R.id.lmv_view);
                        isStartLoadMore = true;
                        pageNo = pageNo + 1;
                        requestCommentList();

                    }
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Second step of a far jump in moveToPosition. scrollToPosition only brings the
                // target into view, so its row offset n is found here and the list scrolls by that
                // row's top. For example, with mIndex 2 and first visible 1, n is 1, and a child
                // top of 300 gives scrollBy(0, 300).
                if (isMove) {
                    isMove = false;
                    int n = mIndex - mLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mRecyclerView.getChildCount()) {
                        int top = mRecyclerView.getChildAt(n).getTop();
                        mRecyclerView.scrollBy(0, top);
                    }
                }
                // Each vertical delta goes to addInView for in-view statistics. lastVisibleItem is
                // updated afterwards for the idle-state load-more check.
                addInView(dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        mDetailAdapter = new VideoDetailAdapter(getActivity());
        mDetailAdapter.setmUploadOnClickListener(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String action, Object objData) {
                Log.e("CLICK", "follow-1");
                // Adapter callbacks with no data are ignored.
                if (objData == null) {
                    return;
                }
                // "zan_comment" carries a comment id as objData. "similarVideo" resets the in-view
                // counters so the new video's similar list is reported from the start. Any other
                // action string is parsed as an adapter position for the delete dialog; a
                // non-numeric string throws NumberFormatException, which is caught and printed.
                if (action.equals("zan_comment")) {
                    requestCommentZan(objData.toString());
                } else if (action.equals("comment_reply")) {
                    //回复由长按处理

                } else if (action.equals("tocommentFromsofa")) {
                    toCommentVideoPresent(false);
                } else if (action.equals("similarVideo")) {
                    // Tools.fittleQuickClick is checked first, and a tap it flags returns before
                    // the similar video is played.
                    if (Tools.fittleQuickClick()) {
                        return;
                    }
                    isFisrtInView = true;
                    allScrollDy = 0;
                    viewHeight = 0;
                    playSimilarVideo((ChannelVideoEntity) objData);
                } else {
                    try {
                        showDeleteDialog(Integer.parseInt(action), (CommentListEntity) objData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onItemClick(View view, int postion, boolean isSelected, Object objData) {

            }

            @Override
            public void onItemLongClick(View view, int postion, Object objData) {
                // A long press ticks the bottom like box when the comment is already liked. It
                // opens the reply dialog only for a comment with no replies, and then opens the
                // comment detail view in every case.
                CommentListEntity entity = (CommentListEntity) objData;
                if (entity.getHas_like()) {
                    iv_tozan_from_bottom.setChecked(true);
                }
                if (entity.getReply_count() <= 0) {
                    showReplyCommentDialog(entity.getUname(), entity.getCid() + "", false);
                }

                showCommentFragment(entity, postion);
            }

            @Override
            public void onItemSubViewClick(View view, int index) {

            }

        });
        iv_comment_icon.setOnClickListener(this);
        tv_commentnum.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        mRecyclerView.setAdapter(mDetailAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Comes from getInstance with a comment id. It is cleared after use so that rebuilding the
        // view does not open the detail view again.
        if (mCommentId != null) {
            showCommentFragmentFromMessage(mCommentId);
            mCommentId = null;
        }


        Ku6Log.e("VideoPlayDetailFragment=getinstance2=_innit_finish");
        mIb_emoji = (ImageButton) view.findViewById(R.id.ib_emoji);
        mIb_emoji.setOnClickListener(this);
        // mRl_tip_contain is now pointed at view_empty, so the error tips from requestDetailInfo
        // are placed in that view. A touch on it while emoji input is open closes the input and
        // consumes the touch.
        mRl_tip_contain = (RelativeLayout) view.findViewById(R.id.view_empty);
        mRl_tip_contain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emotionMainFragment != null) {
                    hideInputWindow();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // After detach, the support Fragment's private mChildFragmentManager is set to null by
        // reflection, so a later attach builds a new child manager. If the field is missing or
        // cannot be accessed, the failure is only logged.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            Ku6Log.e(TAG, "onDetach  reflect fail");
        } catch (IllegalAccessException e) {
            Ku6Log.e(TAG, "onDetach  reflect fail");
        }
    }

    /**
     * Only the left and right buttons are visible, and only the right one, "确定", has text. Tapping
     * it deletes the comment; the other buttons do nothing here.
     */
    private void showDeleteDialog(final Integer position, final CommentListEntity data) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.title("提示").setMessage("确认删除此内容？").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).
                threeButtonText("", "", "确定").setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickRight(View view, String message) {
                deleteMyselfReply(position, data);
            }

            @Override
            public void onClickLeft(View view, String message) {

            }

            @Override
            public void onClickMid(View view, String message) {

            }

        }).show();
    }

    /**
     * Requires a logged-in user, since the uid and access token are read directly. On success, the
     * adapter position is turned into a list index by subtracting 2; for example, position 5
     * removes mCommentList index 3. The size check skips removal when the list is too short, but
     * the adapter still refreshes.
     */
    private void deleteMyselfReply(final Integer position, CommentListEntity data) {

        Call<ResponseDateT<ChangeSignEntityData>> responseDateTCall = NetWorkEngine.kanKanDomain().commentDelete(data.getCid() + "", LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(responseDateTCall);
        responseDateTCall.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    if (mDetailAdapter != null && mDetailAdapter.mCommentList != null && mDetailAdapter.mCommentList.size() > position - 2) {
                        mDetailAdapter.mCommentList.remove(position - 2);
                    }
                    mDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {

            }
        });
    }

    /**
     * 点击 播放推荐视频
     */
    private void playSimilarVideo(ChannelVideoEntity entity) {
        // Ignores taps while a detail load it started is still running. Otherwise it switches
        // mVid, hands the entity to the host through listener.sendto, and reloads detail and
        // comments through doBusiness.
        if (isLoadVideoDetail) {
            return;
        }
        isLoadVideoDetail = true;
        mVid = entity.getVid();
        listener.sendto(entity);
        doBusiness(getActivity());
    }


    /**
     * Receives text sent from EmotionMainFragment. A null or empty compile_cid posts a top-level
     * comment, and any other value posts a reply. When logged out, only the text is kept, so after
     * login it goes out through requestSendComment.
     */
    private OnEmojiStatusListener mOnEmojiStatusListener = new OnEmojiStatusListener() {
        @Override
        public void onSend(String content, String compile_cid) {
            if (LocalDataManager.getInstance().isLogin_UserIdToken()) {
                if (compile_cid == null || "".equals(compile_cid)) {
                    requestSendComment(content);
                } else {
                    requestSendReplyComment(content, compile_cid);
                }
                hideInputWindow();
            } else {
                if (dialog != null) {
                    dialog.hideProgressdialog();
                    dialog.dismiss();
                }

                commentInfo = content;
                LoginUtil.Login_PhoneCode(getActivity());
            }
        }
    };

    private void showReplyCommentDialog(String title, final String cId, boolean isEmoji) {
        // Does nothing if the activity is finishing. An empty title opens a top-level comment
        // dialog; any other title opens a reply to cId. The comment branch checks
        // isLogin_UserIdToken, while the reply branch checks isLogin and also keeps cId for after
        // login.
        if (getActivity().isFinishing()) {
            return;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (title.equals("")) {
            hintContent = "优质评论将会被优先展示";
            dialog = new CommentKeyMapDailog(hintContent, new CommentKeyMapDailog.SendBackListener() {
                @Override
                public void sendBack(String sendContent) {
                    //请求发表评论的网络请求
                    if (LocalDataManager.getInstance().isLogin_UserIdToken()) {
                        requestSendComment(sendContent);
                    } else {
                        if (dialog != null) {
                            dialog.hideProgressdialog();
                            dialog.dismiss();
                        }
                        commentInfo = sendContent;
                        LoginUtil.Login_PhoneCode(getActivity());
                    }
                }

                @Override
                public void dismiss() {

                }


            });
            // Errors from show in this branch are caught and ignored, so a failed show leaves no
            // dialog on screen.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity().getSupportFragmentManager() != null) {
                try {
                    dialog.show(getActivity().getSupportFragmentManager(), "dialog");

                } catch (Exception e) {
                    //忽略显示异常
                }
            }
        } else {
            hintContent = "回复：" + title;
            dialog = new CommentKeyMapDailog(hintContent, new CommentKeyMapDailog.SendBackListener() {
                @Override
                public void sendBack(String sendContent) {
                    //请求回复评论的网络请求
                    if (LocalDataManager.getInstance().isLogin()) {
                        requestSendReplyComment(sendContent, cId);
                    } else {
                        if (dialog != null) {
                            dialog.hideProgressdialog();
                            dialog.dismiss();
                        }
                        commentInfo = sendContent;
                        commentBeforeLogincId = cId;
                        LoginUtil.Login_PhoneCode(getActivity());
                    }
                }

                @Override
                public void dismiss() {

                }
            });
            if (getActivity() != null && !getActivity().isFinishing() && getActivity().getSupportFragmentManager() != null) {
                dialog.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        }
    }

    /**
     * Share results come back here. Success does nothing, and a failure shows the platform string
     * in a toast.
     */
    private OnChangeListener mShareMoreChangeListener = new CustomOnChangeListener() {
        @Override
        public void onShareSucess(String platfrom) {

        }

        @Override
        public void onShareFail(String platfrom) {
            super.onShareFail(platfrom);
            ToastUtil.ToastMessageT(getActivity(), platfrom);
        }
    };

    /**
     * Error tip view obtained from ErrorTipView.getViews. Its retry button calls
     * mErrorTipViewListener, which runs doBusiness again.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();

    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doBusiness(getActivity());
        }
    };

    /**
     * Posts a reply to comment compile_cid. The input dialog is dismissed on any response or
     * failure. On code "200" it reloads the first comment page and posts the string
     * "requestCommentReply" on EventBus for other subscribers.
     */
    private void requestSendReplyComment(String sendContent, final String compile_cid) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            return;
        }
        Call<ResponseDateT<VideoCommentBackEntity>> responseDateTCall = NetWorkEngine.kanKanDomain()
                .sendCommentToVideoComment(mVid, LocalDataManager.getInstance().getLoginInfo().getUid(), sendContent, LocalDataManager
                        .getInstance().getLoginInfo().getAccessToken(), compile_cid);
        NetRequestCallList.add(responseDateTCall);
        responseDateTCall.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                if (dialog != null) {
                    dialog.hideProgressdialog();
                    dialog.dismiss();
                }
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    //刷新评论列表
                    requestCommentAfterList();
                    EventBus.getDefault().post("requestCommentReply");
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
                if (dialog != null) {
                    dialog.hideProgressdialog();
                    dialog.dismiss();
                }
                ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            }
        });
    }

    /**
     * 查看评论详情
     *
     * @param data
     * @param postion
     */
    private void showCommentFragment(CommentListEntity data, int postion) {
        // Adds the comment detail view into fragment_comment_list under the tag "commentFragment",
        // hides the bottom like box and remembers the row. The transaction goes through
        // getFragmentManager and is not put on the back stack, and it is committed only while the
        // activity is alive.
        iv_tozan_from_bottom.setVisibility(View.GONE);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        setIsvisiable(true);
        currentPostion = postion;
        fragmentTransaction.add(R.id.fragment_comment_list, VideoCommentDetailFragment.newInstance(mVid, data, iv_tozan_from_bottom), "commentFragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    //用于从消息查看评论详情
    private void showCommentFragmentFromMessage(String commentId) {
        // Entry from a message: replaces the container and adds the change to the back stack, so
        // Back closes it, and hides the bottom comment bar. It passes the field mCommentId;
        // initView calls it before clearing that field, so the field and the parameter hold the
        // same id.
        iv_tozan_from_bottom.setVisibility(View.GONE);
        ll_comment_three.setVisibility(View.GONE);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        setIsvisiable(true);
        fragmentTransaction.replace(R.id.fragment_comment_list, VideoCommentDetailFragment.newInstance(mVid, mCommentId, iv_tozan_from_bottom), "commentFragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        if (getActivity() != null && !getActivity().isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * Unfollows the author. On success the id is recorded in
     * BaseApplication.mWatchCancleStateChange, the button switches to unfollowed, and an
     * EventFollow with this fragment's TAG is posted.
     */
    private void requestCancelWatch(final String userid) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            return;
        }
        Call call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), userid);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                BaseApplication.mWatchCancleStateChange.add(userid);
                ToastUtil.ToastMessageT(getActivity(), "已取消关注");
                isWatch = false;
                setWatchStae(isWatch);
                sendFollowEvent(userid, false, TAG);
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object response) {
                ToastUtil.ToastMessageT(getActivity(), "取消关注失败");
            }
        });
    }

    /**
     * Follows the author. On success a follow toast shows the nick and icon, the button switches
     * state, the id goes into BaseApplication.mWatchAddStateChange, and an EventFollow is posted.
     */
    private void requestAddWatch(final VideoDetailInfoData entity) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            return;
        }
        Call call = NetWorkEngine.kanKanDomain().addRecommenRequest(Tools.getUidorNull(), entity.getUserid() + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                ToastUtil.showFollowToast(getActivity(), entity.getNick(), entity.getIcon());
                isWatch = true;
                setWatchStae(isWatch);
                BaseApplication.mWatchAddStateChange.add(entity.getUserid() + "");
                if (entity != null) {
                    sendFollowEvent(entity.getUserid() + "", true, TAG);
                }
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object response) {
                ToastUtil.ToastMessageT(getActivity(), "关注失败");
            }
        });
    }

    private void requestIsWatch(final String userid) {
        // Guests are sent as uid "0". The answer sets isWatch and the button, and posts an
        // EventFollow tagged "requestIsWatch". It runs after every detail load and on each
        // onResume once the author is known.
        String uid = "0";
        if (LocalDataManager.getInstance().isLogin()) {
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        Call<ResponseDateT<WatchState>> watchSubscribed = NetWorkEngine.kanKanDomain().isWatchSubscribed(uid, userid);//ID==0表示游客
        NetRequestCallList.add(watchSubscribed);
        watchSubscribed.enqueue(new Ku6NetWorkCallBack<ResponseDateT<WatchState>>() {
            @Override
            public void onSucess(Call<ResponseDateT<WatchState>> call, ResponseDateT<WatchState> response) {
                isWatch = response.getData().isIfsubscribe();
                setWatchStae(isWatch);
                sendFollowEvent(userid, isWatch, "requestIsWatch");
            }

            @Override
            public void onFail(Call<ResponseDateT<WatchState>> call, Object response) {
            }
        });
    }

    /**
     * Follow state of the author. The follow button's click uses it to choose between
     * requestAddWatch and requestCancelWatch.
     */
    private boolean isWatch = false;

    /**
     * 点赞评论
     *
     * @param commentId
     */
    private void requestCommentZan(String commentId) {
        // Sends a like for one comment. Both the response and a failure are ignored, so the list
        // is not refreshed here.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            return;
        }
        Call<ResponseDateT<VideoCommentBackEntity>> responseDateTCall = NetWorkEngine.kanKanDomain().requestCommentZan(Tools.getPhoneTag(getActivity()), Tools.getUidorNull(), commentId);
        NetRequestCallList.add(responseDateTCall);
        responseDateTCall.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {


            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {

            }
        });
    }

    /**
     * 请求发送评论
     */
    private void requestSendComment(String sendContent) {
        // Posts a top-level comment on mVid. The dialog is closed on every outcome. Code "200"
        // shows a success toast and reloads the first page, while any other code shows the
        // server's message.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            return;
        }
        Call<ResponseDateT<VideoCommentBackEntity>> responseDateTCall = NetWorkEngine.kanKanDomain()
                .sendCommentToVideo(mVid, LocalDataManager.getInstance().getLoginInfo().getUid(), sendContent, LocalDataManager
                        .getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(responseDateTCall);
        responseDateTCall.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                Ku6Log.e("response.raw=sendCommentToVideo=" + response.raw());
                if (response.body() != null) {
                    Ku6Log.e("response.raw=sendCommentToVideo=" + response.body().getCode());
                }
                if (dialog != null) {
                    dialog.hideProgressdialog();
                    dialog.dismiss();
                }

                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    ToastUtil.ToastMessageT(getActivity(), "发送成功");
                    //刷新评论列表
                    requestCommentAfterList();
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
                if (dialog != null) {
                    dialog.hideProgressdialog();
                    dialog.dismiss();
                }
                ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            }
        });
    }


    @Override
    public void doBusiness(Context mContext) {
        // Order of a full load: show the loader, clear any error tip, request detail, reset to
        // page 1, request comments, and close the comment detail view. The two requests run at the
        // same time, and either may answer first.
        if (mLv_loading != null)
            mLv_loading.setVisibility(View.VISIBLE);
        mErrorTipView.dismiss();
        requestDetailInfo(mContext);
        pageNo = 1;
        requestCommentAfterList();

        closeCommentFragment();


    }

    public void closeCommentFragment() {

        // Looks up "commentFragment" in the activity's support manager and removes it, allowing
        // state loss. It does nothing if the tag is not found or the activity is finishing.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null && !getActivity().isFinishing()) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = supportFragmentManager.findFragmentByTag("commentFragment");
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 相关视频的Business
     *
     * @param context
     */
    public void doBusiness_PlayRelateVideo(Context context) {
        // Switches to the first similar video only when that list has a non-null first entry, and
        // reloads detail in that case. Comments are reloaded either way, for whatever mVid then
        // holds.
        if (mDetailAdapter != null && mDetailAdapter.mSimilarVideosList != null && mDetailAdapter.mSimilarVideosList.size() >= 1 && mDetailAdapter.mSimilarVideosList.get(0) != null) {
            mVid = mDetailAdapter.mSimilarVideosList.get(0).getVid();
            requestDetailInfo(context);
        }
        requestCommentAfterList();


    }

    /**
     * 获取视频详情
     */
    void requestDetailInfo(final Context mContext) {
        Ku6Log.e(TAG, "调用获取相关视频");

        // Each early exit clears isLoadVideoDetail so a later similar-video tap is not blocked.
        // Without a network, the loader stops and the no-network tip with a retry button is shown.
        if (mVid == null) {
            ToastUtil.ToastMessageT(getActivity(), "获取视频id错误");
            isLoadVideoDetail = false;
            return;
        }
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            if (mLv_loading != null)
                mLv_loading.stopLoading();
            mErrorTipView.showNoNetWork(mRl_tip_contain, mErrorTipViewListener);
            isLoadVideoDetail = false;
            ToastUtil.ToastMessageT(getActivity(), getString(R.string.error_no_network));
            return;
        }
        String uid = null;
        if (LocalDataManager.getInstance().isLogin()) {
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        // Sends the video id, uid (or null for a guest), phone tag, a fixed "0", the current
        // latitude and longitude, and "android".
        Call<ResponseDateT<VideoDetailInfoData>> videoDetailInfo = NetWorkEngine.kanKanDomain().videoDetailInfo
                (mVid, uid, Tools.getPhoneTag(mContext), "0", LocationUtil.getLatitude(), LocationUtil.getLongitude(), "android");
        NetRequestCallList.add(videoDetailInfo);

        videoDetailInfo.enqueue(new Ku6NetWorkCallBack<ResponseDateT<VideoDetailInfoData>>() {
            @Override
            public void onSucess(Call<ResponseDateT<VideoDetailInfoData>> call, ResponseDateT<VideoDetailInfoData> response) {
                if (mLv_loading != null)
                    mLv_loading.stopLoading();
                isLoadVideoDetail = false;
                // A response with no data only stops the loader; the previous detail stays on
                // screen.
                if (response == null || response.getData() == null) {

                    return;
                }
                // mVideoDetailInfo must be set before updateView runs, since updateView reads its
                // user id to decide whether to hide the follow button.
                mVideoDetailInfo = response.getData();
                updateView(mVideoDetailInfo);
                mDetailAdapter.setVideoDetailInfo(response.getData());
                picPath = mVideoDetailInfo.getPicpath();
                Ku6Log.e("zxc=picPath=" + picPath);
                title = mVideoDetailInfo.getTitle();
                videoDesc = mVideoDetailInfo.getDesc();
                videoUserId = mVideoDetailInfo.getUserid();
                videoUserName = mVideoDetailInfo.getNick();

                requestIsWatch(mVideoDetailInfo.getUserid() + "");
                isLove = (mVideoDetailInfo.getIflove() == 1);
                setCollectState(isLove);
                if (listener != null)
                    listener.sendto(mVideoDetailInfo);
                EventBus.getDefault().post(new EventVideoDetail());

                // Entry from a comment sends what 1 after 500 ms (half of 1000), which scrolls to
                // position 2 where comments begin. Any other entry sends what 0 after 1000 ms,
                // which scrolls to the top.
                if (type != null && type.equals("detail_comment")) {
                    try {
                        Message message = new Message();
                        message.what = 1;
                        myHandler.sendMessageDelayed(message, NormalEnter_delay / 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Message message = new Message();
                    message.what = 0;
                    myHandler.sendMessageDelayed(message, NormalEnter_delay);
                }
                type = "detail_normal";
            }

            @Override
            public void onFail(Call<ResponseDateT<VideoDetailInfoData>> call, Object response) {
                mErrorTipView.showDataException(mRl_tip_contain, mErrorTipViewListener);
                if (mLv_loading != null)
                    mLv_loading.stopLoading();
                isLoadVideoDetail = false;
            }
        });
    }

    private void updateView(VideoDetailInfoData data) {
        Ku6Log.e(TAG, "更新评论数" + data.getNum_comment());

        // A positive count is shown formatted through Tools.getFormNum. Zero sets "0" but hides
        // the view as INVISIBLE, so it still takes up its space.
        if (data.getNum_comment() > 0) {
            tv_commentnum.setVisibility(View.VISIBLE);
            tv_commentnum.setText(Tools.getFormNum(data.getNum_comment()));
        } else {
            tv_commentnum.setText("0");
            tv_commentnum.setVisibility(View.INVISIBLE);

        }
        // Glide is called only while the activity is alive, since Glide.with refuses a destroyed
        // activity. Author name and description are set inside the same check.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            Glide.with(getActivity()).load(data.getIcon())
                    .error(R.mipmap.default_comments_user)
                    .placeholder(R.mipmap.default_comments_user)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(iv_headicon);
            tv_authorname.setText(data.getNick());
            mTv_author_describe.setText(data.getAuthor_describe());
        }
        // The follow button is hidden when the logged-in uid equals the author's id as a string,
        // so users cannot follow themselves. Otherwise it is shown.
        if (LocalDataManager.getInstance().isLogin() && LocalDataManager.getInstance().getLoginInfo() != null
                && LocalDataManager.getInstance().getLoginInfo().getUid() != null
                && (mVideoDetailInfo.getUserid() + "").equals(LocalDataManager.getInstance().getLoginInfo().getUid())) {
            btn_addwatch.setVisibility(View.GONE);
        } else {
            btn_addwatch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将评论列表加入请求队列
     */
    private void requestCommentList() {
        // Load-more request for page pageNo. Every outcome, including no network, calls
        // hideLoadMore so the footer hides and isStartLoadMore is cleared.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            hideLoadMore();
            return;
        }
        String uid = null;
        if (LocalDataManager.getInstance().isLogin()) {
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        Call<ResponseDateT<List<CommentListEntity>>> commentListInfo = NetWorkEngine.kanKanDomain().getCommentListInfo
                (mVid, Tools.getPhoneTag(getActivity()), uid, pageNo + "", DEFAULT_ITEM_COUNT + "");
        NetRequestCallList.add(commentListInfo);
        commentListInfo.enqueue(new Callback<ResponseDateT<List<CommentListEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<CommentListEntity>>> call, Response<ResponseDateT<List<CommentListEntity>>> response) {
                hideLoadMore();
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // An empty page moves pageNo back one step, so the next load-more asks for the
                    // same page again. For example, an empty page 3 leaves pageNo at 2, and the
                    // next scroll asks for 3 again. Page 1 is not reduced.
                    if (response.body().getData() == null || response.body().getData().size() == 0) {
                        if (pageNo != 1) {
                            pageNo = pageNo - 1;
                        }
                        return;
                    }
                    mDetailAdapter.setCommentData(response.body().getData());
                } else if (response != null && response.body() != null) {
                    ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<CommentListEntity>>> call, Throwable t) {
                hideLoadMore();
            }
        });
    }

    /**
     * 将评论列表加入请求队列，主要用于评论后回来刷新评论列表
     */
    private void requestCommentAfterList() {
        // Always fetches page 1 and, unlike requestCommentList, makes no connection check. It is
        // used after sending, after the detail view closes, and on every full load.
        pageNo = 1;
        String uid = null;
        if (LocalDataManager.getInstance().isLogin()) {
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        Call<ResponseDateT<List<CommentListEntity>>> commentListInfo = NetWorkEngine.kanKanDomain().getCommentListInfo
                (mVid, Tools.getPhoneTag(getActivity()), uid, pageNo + "", DEFAULT_ITEM_COUNT + "");
        NetRequestCallList.add(commentListInfo);
        commentListInfo.enqueue(new Callback<ResponseDateT<List<CommentListEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<CommentListEntity>>> call, Response<ResponseDateT<List<CommentListEntity>>> response) {
                // The adapter's list is replaced, not added to. The list is redrawn and scrolled
                // to position 2; any exception from this is swallowed, and a network failure is
                // ignored.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    try {
                        mDetailAdapter.mCommentList = response.body().getData();
                        mDetailAdapter.notifyDataSetChanged();
                        moveToPosition(2);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<CommentListEntity>>> call, Throwable t) {

            }
        });
    }

    //inView使用
    int allScrollDy = 0;
    boolean isFisrtInView = true;


    /**
     * Brings adapter position postion to the top of the list. If it is at or above the first
     * visible row, scrollToPosition is used. If it is on screen, the list scrolls by the child's
     * top; for example, first 0, last 5 and target 2 use child 2. If it is below the screen,
     * scrollToPosition is used and isMove is set so onScrolled can finish. Exceptions, such as a
     * missing child, are ignored.
     */
    private void moveToPosition(final int postion) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        try {
            //然后区分情况
            mIndex = postion;
            if (postion <= firstItem) {
                //当要置顶的项在当前显示的第一个项的前面时
                mRecyclerView.scrollToPosition(postion);
            } else if (postion <= lastItem) {
                //当要置顶的项已经在屏幕上显示时
                int top = mRecyclerView.getChildAt(postion - firstItem).getTop();
                mRecyclerView.scrollBy(0, top);
            } else {
                //当要置顶的项在当前显示的最后一项的后面时
                mRecyclerView.scrollToPosition(postion);
                //这里这个变量是用在RecyclerView滚动监听里面的
                isMove = true;
            }
        } catch (Exception e) {

        }


    }

    /**
     * True from onResume until onStop or onDestroy. The keyboard event acts only while it is true.
     */
    private boolean isResume;

    @Override
    public void onResume() {
        Ku6Log.e(TAG, "onResume ==");

        super.onResume();
        isResume = true;
        // Refreshes follow state each time the fragment resumes, for example after the author's
        // page was visited, once a detail load has given the author id.
        if (videoUserId != null) {
            requestIsWatch(videoUserId + "");
        }
        try {
            // A pending reply is sent first, and that clears commentInfo, so the plain-comment
            // branch below does not send the same text again. Nothing is sent until
            // LocalDataManager reports a login.
            if (commentInfo != null && commentBeforeLogincId != null) {
                if (LocalDataManager.getInstance().isLogin()) {
                    requestSendReplyComment(commentInfo, commentBeforeLogincId);
                    commentInfo = null;
                    commentBeforeLogincId = null;
                }
            }

            if (commentInfo != null) {
                if (LocalDataManager.getInstance().isLogin()) {
                    requestSendComment(commentInfo);
                    commentInfo = null;
                }
            }
        } catch (Exception e) {

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        Ku6Log.e("event21", message);

        // "closeCommentDetailFragment" brings back the bottom comment bar, redraws the remembered
        // row when its position is above 0, and reloads the first comment page.
        if (message.equals("closeCommentDetailFragment")) {
            Log.e("event3", message);
            changeBottomComment();
            if (currentPostion > 0) {
                if (currentPostion > 0) {
                    mDetailAdapter.notifyItemChanged(currentPostion);
                    currentPostion = -1;
                }

            }
            requestCommentAfterList();

        } else if (message.equals("loginSuccess")) {
            Log.e("event3", message);
            try {
                // Same pending-send steps as onResume. Whichever runs first clears the fields, so
                // the text is sent once.
                if (commentInfo != null && commentBeforeLogincId != null) {
                    if (LocalDataManager.getInstance().isLogin()) {
                        requestSendReplyComment(commentInfo, commentBeforeLogincId);
                        commentInfo = null;
                        commentBeforeLogincId = null;
                    }
                }
                if (commentInfo != null) {
                    if (LocalDataManager.getInstance().isLogin()) {
                        Ku6Log.e("event21LOGINSUCCESS", message);
                        requestSendComment(commentInfo);
                        commentInfo = null;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    void toCommentVideoPresent(boolean showEmoji) {
        // While the comment detail view is visible, the dialog replies to the static
        // VideoCommentDetailFragment.cid under the title "当前评论". Otherwise a top-level comment
        // dialog opens.
        if (getFragmentManager().findFragmentByTag("commentFragment") != null) {
            if (getFragmentManager().findFragmentByTag("commentFragment").isVisible()) {
                showReplyCommentDialog("当前评论", VideoCommentDetailFragment.cid + "", showEmoji);
                return;
            }
        }
        showReplyCommentDialog("", null, showEmoji);
    }

    private void changeBottomComment() {
        // Reverses what the message entry hid: the like box stays hidden and the comment bar is
        // shown again.
        iv_tozan_from_bottom.setVisibility(View.GONE);
        ll_comment_three.setVisibility(View.VISIBLE);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        Ku6Log.e(TAG, "onStop ==");

        super.onStop();
        isResume = false;
    }

    void getFocus() {
        // Needs the fragment's view to exist; getView() is dereferenced directly.
        getView().setFocusableInTouchMode(true);
        getView().requestFocusFromTouch();
    }

    @Override
    public void onDestroyView() {
        Ku6Log.e("videoPlayDetail_onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        isResume = false;
        // Unregisters from EventBus and drops any pending scroll messages, so a delayed
        // moveToPosition does not run after destroy.
        EventBus.getDefault().unregister(this);
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();


    }

    @Override
    public void onPause() {
        Ku6Log.e(TAG, "onPause ==");
        super.onPause();

    }


    @Override
    public void widgetClick(View v) {
    }

    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }


    /**
     * Delay in milliseconds before the scroll that follows a detail load. Entry from a comment
     * uses half of it.
     */
    private final int NormalEnter_delay = 1000;
    private final int CommentEnter_delay = 500;
    /**
     * Comment to open on entry from a message. It is set from the arguments in onCreate and set to
     * null after initView uses it.
     */
    private String mCommentId = null;

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_comment_icon:
            case R.id.tv_commentnum:
            case R.id.ll_comment:
                // With no comments loaded, the comment input opens first. The tap then acts as a
                // toggle: once the last visible row is 2 or more, the list goes back to the top;
                // otherwise it scrolls to the comments. For example, a last visible row of 1 calls
                // moveToPosition(2).
                if (mDetailAdapter.mCommentList == null || mDetailAdapter.mCommentList.size() == 0) {
                    toCommentVideoPresent(false);
                }
                //判断当前显示的最后一条是什么
                if (mLayoutManager.findLastVisibleItemPosition() >= 2) {
                    moveToPosition(0);
                } else {
                    moveToPosition(2);
                }
                break;
            case R.id.ib_emoji:
                toCommentVideoPresent(true);
                break;
            case R.id.iv_headicon:
                // Opens the author's page with the author id, and only after detail has loaded.
                if (mVideoDetailInfo != null) {
                    PodCastPageActivity.startActivity(getContext(), mVideoDetailInfo.getUserid() + "");
                }
                break;
            case R.id.btn_addwatch:
                Log.e("CLICK", "onClick");
                if (mVideoDetailInfo != null) {
                    // Follows or unfollows according to isWatch, which was last set by
                    // requestIsWatch or by a follow call.
                    if (!isWatch) {
                        requestAddWatch(mVideoDetailInfo);
                    } else {
                        requestCancelWatch(mVideoDetailInfo.getUserid() + "");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Carries the delayed scroll requested by requestDetailInfo: what 0 scrolls to the top and
     * what 1 to position 2. onDestroy clears its queue.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    moveToPosition(0);
                    break;
                case 1:
                    moveToPosition(2);
                    break;
                default:
                    break;
            }
        }
    };

    public void setVideoController(VideoControllerView videoController) {
        mVideoController = videoController;
        // While emoji input is open, a touch on the player controller closes it and is consumed,
        // so the controller does not also react. A null controller installs no listener.
        if (mVideoController != null) {
            mVideoController.setOnTouchChangeListenenr(new VideoControllerView.OnTouchChangeListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (emotionMainFragment != null) {
                        hideInputWindow();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Non-null while the emoji input is open. hideInputWindow sets it back to null, and the two
     * touch handlers check it before closing input.
     */
    EmotionMainFragment emotionMainFragment;

    private void initEmotionMainFragment(String hint, boolean isShowEmotion, String cid) {

        // Builds the emoji input bound to rl_reply_container with the hint, reply cid and emoji
        // flag, and routes sends to mOnEmojiStatusListener. It is added to the activity's back
        // stack as "emotion" so a pop removes it. It uses commit, not commitAllowingStateLoss.
        if (getActivity() != null && !getActivity().isFinishing()) {
            emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, null);
            emotionMainFragment.bindToContentView(getView().findViewById(R.id.rl_reply_container));
            emotionMainFragment.setHint(hint);
            emotionMainFragment.setReplyCid(cid);
            emotionMainFragment.setEmojiShow(isShowEmotion);
            emotionMainFragment.setOnEmojiStatusListener(mOnEmojiStatusListener);


            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rl_reply_container, emotionMainFragment);
            transaction.addToBackStack("emotion");
            transaction.commit();
        }
    }

    public boolean hideInputWindow() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            // Pops whatever entry is on top of the activity's back stack, not only the "emotion"
            // entry. It returns true only when an emoji fragment with a keyboard was open and has
            // been hidden.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
            if (emotionMainFragment != null && emotionMainFragment.mEmotionKeyboard != null) {
                emotionMainFragment.isInterceptBackPress();
                emotionMainFragment.mEmotionKeyboard.hideEmotionLayout(false);
                emotionMainFragment.mEmotionKeyboard.hideSoftInput();
                emotionMainFragment = null;
                return true;
            }
        }


        return false;
    }


    /**
     * Lets the host push a follow state into the button and the detail model without a request.
     */
    public void updateFollowState(boolean isWatch) {
        setWatchStae(isWatch);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Ku6Log.e(TAG, "onHiddenChanged ==");
        super.onHiddenChanged(hidden);
    }

    public void hideLoadMore() {
        // Acts only when a load-more footer was saved. Otherwise isStartLoadMore is left as it is.
        if (mLl_loadMore != null) {
            mLl_loadMore.setVisibility(View.GONE);
            mLl_loadMore = null;
            isStartLoadMore = false;
        }
    }

    public void setWatchStae(boolean isWatch) {
        // Does nothing before detail loads or while the activity is ending. It otherwise updates
        // both the model's ifsubscribe flag and the button's text, colour and background.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (mVideoDetailInfo != null) {

                if (isWatch) {
                    mVideoDetailInfo.setIfsubscribe(1);
                    btn_addwatch.setText(getResources().getText(R.string.followed));
                    btn_addwatch.setTextColor(getResources().getColor(R.color.color_a6a6a6));
                    btn_addwatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_followed));
                } else {
                    mVideoDetailInfo.setIfsubscribe(0);
                    btn_addwatch.setText(getResources().getText(R.string.follow));
                    btn_addwatch.setTextColor(getResources().getColor(R.color.white_ffffff));
                    btn_addwatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_no_follow));
                }
            }
        }
    }

    public void setCollectState(boolean isCollect) {
        // Like setWatchStae, this is skipped before detail loads. It is the only place that writes
        // isLove apart from the detail response, so a collect answer that arrives before detail
        // does not change isLove.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (mVideoDetailInfo != null) {
                isLove = isCollect;
                if (isCollect) {
                    mVideoDetailInfo.setIflove(1);
                    mIv_love.setImageResource(R.mipmap.icon_collect_pre);
                    mTv_collect.setText(getResources().getString(R.string.collected));
                    mTv_collect.setTextColor(getResources().getColor(R.color.color_ee941c));
                } else {
                    mVideoDetailInfo.setIflove(0);
                    mIv_love.setImageResource(R.mipmap.icon_collect);
                    mTv_collect.setText(getResources().getString(R.string.collect));
                    mTv_collect.setTextColor(getResources().getColor(R.color.black_9b9b9b));
                }
            }
        }
    }

    public void sendFollowEvent(String userid, boolean follow, String from) {
        // Posts EventFollow with a source tag so subscribers can tell where it came from, and
        // mirrors the state into the detail model. Nothing is posted while the activity is ending.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            EventFollow eventFollow = new EventFollow(userid, follow, from);
            EventBus.getDefault().post(eventFollow);
            if (mVideoDetailInfo != null) {
                if (follow) {
                    mVideoDetailInfo.setIfsubscribe(1);
                } else {
                    mVideoDetailInfo.setIfsubscribe(0);
                }
            }
        }
    }

    public void sendCollectEvent(String userid, boolean follow, String from) {
        // Same pattern as sendFollowEvent, but for collect: it posts EventCollect and mirrors
        // iflove into the model.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            EventCollect eventFollow = new EventCollect(userid, follow, from);
            EventBus.getDefault().post(eventFollow);
            if (mVideoDetailInfo != null) {
                if (follow) {
                    mVideoDetailInfo.setIflove(1);
                } else {
                    mVideoDetailInfo.setIflove(0);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventKeyBordNavationBar bar) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            Ku6Log.e(TAG, "onMessageEvent=" + isResume);
            // When the keyboard shows while this fragment is resumed, fullscreen is cleared for
            // the window.
            if (bar != null && isResume && bar.ismIsShowKeyBord()) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public void addInView(int dy) {
        // Reports "inview" statistics for similar videos as the list scrolls. viewHeight is
        // measured whenever position 1 is the last visible row. The running total dy stops
        // reporting once it reaches viewHeight; while viewHeight is still 0, any non-negative
        // total returns at once.
        if (mRecyclerView != null && mDetailAdapter.mSimilarVideosList != null && mDetailAdapter.mSimilarVideosList.size() > 0 && mLayoutManager != null && mDetailAdapter != null && mDetailAdapter.getItemCount() > 0) {
            if (mLayoutManager.findLastVisibleItemPosition() == 1) {
                viewHeight = mLayoutManager.findViewByPosition(1).getHeight();
            }
            allScrollDy = allScrollDy + dy;
            if (allScrollDy >= viewHeight) {
                return;
            }
            // The first pass reports up to the first three similar videos and sets the running
            // total to 600. Each entity is marked with setUpload before its request, so no video
            // is reported twice; uploadSucess is set on any response or failure.
            if (isFisrtInView) {
                isFisrtInView = false;
                for (int j = 0; j < 3 && j < mDetailAdapter.mSimilarVideosList.size(); j++) {
                    final ChannelVideoEntity entity = mDetailAdapter.mSimilarVideosList.get(j);
                    allScrollDy = 600;
                    if (entity != null && !entity.isUpload()) {
                        Ku6Log.e(TAG, "inView ==" + entity.getTitle() + entity.isUpload() + ",," + entity.isUploadSucess());
                        entity.setUpload(true);
                        CustomStatisticsManager.addInViewStatistics("inview", entity.getVid(), "-1", 2, new retrofit2.Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                entity.setUploadSucess(true);
                                if (response != null && response.isSuccessful()) {
                                    entity.setUploadSucess(true);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                entity.setUploadSucess(true);
                            }
                        });
                    }
                }
            } else {
                // Later passes pick a video from the running total in steps of 260. For example,
                // 600 gives index 2 and 900 gives 3. Integer division truncates toward zero, so
                // -100 gives 0 while -300 gives -1, which the range check skips.
                int index = allScrollDy / 260;
                if (index >= 0 && index < mDetailAdapter.mSimilarVideosList.size()) {
                    final ChannelVideoEntity entity = mDetailAdapter.mSimilarVideosList.get(index);
                    if (entity != null && !entity.isUpload()) {
                        Ku6Log.e(TAG, "inView ==" + entity.getTitle() + entity.isUpload() + ",," + entity.isUploadSucess());
                        entity.setUpload(true);
                        CustomStatisticsManager.addInViewStatistics("inview", entity.getVid(), "-1", 2, new retrofit2.Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                entity.setUploadSucess(true);
                                if (response != null && response.isSuccessful()) {
                                    entity.setUploadSucess(true);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                entity.setUploadSucess(true);
                            }
                        });
                    }
                }

            }
        }
    }


    private void addSource() {


    }


}
