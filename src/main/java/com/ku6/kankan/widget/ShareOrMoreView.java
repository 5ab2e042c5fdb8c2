/*
 * Builds a bottom-sheet dialog with up to two horizontal rows of actions, a share row and a "more"
 * row, and carries out whichever item the user taps. The constructor's type value picks which rows
 * exist, and initView fills them from CustomDataUtils. Callers then chain the setters with video
 * or user data, attach an OnChangeListener and call show(). Taps go to mItemListener, which sends
 * share-row taps to UMShareUtils and more-row taps to performMore, where dislike, download,
 * follow, report, like and collect actions start asynchronous requests. Results come back through
 * mOnChangeListener callbacks, plus a few toasts, rather than as return values; the three static
 * showShareDialog methods wrap this build, configure and show sequence.
 */
package com.ku6.kankan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShareOrMoreEntity;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.CustomDataUtils;
import com.ku6.kankan.utils.CustomUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LoginUtil;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.widget.adapter.ShareOrMoreAdapter;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import downloadlibrary.DownloadManager;
import downloadlibrary.entities.DownloadEntry;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 分享或者更多 的View
 */
public class ShareOrMoreView {

    private String TAG = "ShareOrMoreView";
    /**
     * Created once in initView and reused by show and hide, so one instance opens the same sheet
     * each time; it is cancelable and closes on an outside touch.
     */
    private BottomSheetDialog mWindow;
    /**
     * Kept as an Activity rather than a plain Context so show() can check isFinishing before
     * opening the dialog.
     */
    private Activity mContext;
    private ViewGroup mView;
    private boolean isHideStatusBar;

    /**
     * Values for type: 0 builds only the share row, 1 only the more row, 2 both. The one-argument
     * constructor leaves type at its default 0, so it gets the share row only.
     */
    public static int TYPE_SHATE = 0;
    public static int TYPE_MORE = 1;
    public static int TYPE_ALL = 2;
    private int type;

    private RecyclerView mRecycle_Share;
    private RecyclerView mRecycle_More;
    private List<ShareOrMoreEntity> mShare_list;
    private List<ShareOrMoreEntity> mMore_list;
    private ShareOrMoreAdapter mShareAdapter;
    private ShareOrMoreAdapter mMoreAdapter;
    private View mShareView;
    private View mMoreView;
    private String picPath;
    /**
     * Identifies the video in share, copy-link, download, like, collect, dislike and report calls;
     * it is read when an item is tapped, not at construction.
     */
    private String vid;
    private String title;
    private String VideoDesc;
    /**
     * Integer rather than int so the share branches can detect an unset value with a null check;
     * in text-share mode it is also the id placed in copied links and pod shares.
     */
    private Integer videoUserId;
    private boolean isHideReport;

    private UMShareListener umShareListener;
    private String author_nick_name;
    private String author_pic_path;
    private String mUserSpeak;
    /**
     * Turned on only by switchShareText and never turned off; when true, share taps call sharePod
     * with the user's text and copy links built from videoUserId instead of a video link.
     */
    private boolean isShareText = false;

    /**
     * Chooses between the unfollow and follow requests in performMore, and flips only after the
     * matching request succeeds.
     */
    private boolean isFollow;
    /**
     * isZan and isCollect choose between the undo and do requests in performMore; both start false
     * and change only through setVideoEntity or a successful like or unlike.
     */
    private boolean isZan;
    private boolean isCollect;


    /**
     * Passed to CustomDataUtils.getMoreEntityList when the more row is built; only the constructor
     * that takes zanNum sets it, otherwise it stays 0.
     */
    private int mZanNum = 0;

    private DownloadEntry mDownloadEntry;
    private ChannelVideoEntity mVideoEntity;
    /**
     * 0 selects the long-video link and share helpers; any other value selects the short-video
     * ones. Only the constructor taking an int videoType changes it.
     */
    private int videoType = 0;

    public OnChangeListener mOnChangeListener;

    /**
     * Set while a like or unlike request is in flight so another tap returns early; one flag
     * guards both zan and cancleZan, so an unlike is also ignored while a like is pending.
     */
    private boolean isClickZan;

    public ShareOrMoreView(Activity context) {
        mContext = context;
        initView();
    }

    public ShareOrMoreView(Activity context, int type, boolean isFollow) {
        mContext = context;
        this.type = type;
        this.isFollow = isFollow;
        initView();
    }

    public ShareOrMoreView(Activity context, int type, boolean isFollow, boolean isHideReport) {
        mContext = context;
        this.type = type;
        this.isFollow = isFollow;
        this.isHideReport = isHideReport;
        initView();
    }

    /**
     * zanNum must be given here rather than later, because the like count becomes part of the
     * more-row labels while initView runs inside this constructor.
     */
    public ShareOrMoreView(Activity context, int type, boolean isFollow, int zanNum) {
        mContext = context;
        this.type = type;
        this.isFollow = isFollow;
        this.mZanNum = zanNum;
        initView();
    }

    /**
     * Differs from the (type, isFollow, isHideReport) overload only by argument order and types: a
     * call like (activity, 0, 1, false) lands here and sets videoType to 1 instead of hiding the
     * report entry.
     */
    public ShareOrMoreView(Activity context, int type, int videoType, boolean isFollow) {
        mContext = context;
        this.type = type;
        this.isFollow = isFollow;
        this.videoType = videoType;
        initView();
    }

    /**
     * A null argument keeps the current list. New data is copied into the list objects that the
     * adapters were created with in initView.
     */
    public void setData(List<ShareOrMoreEntity> shareList, List<ShareOrMoreEntity> moreList) {
        // The identity check matters: passing the list already held would clear it and then copy
        // from the now-empty list, leaving the row blank.
        if (shareList != null && shareList != mShare_list) {
            this.mShare_list.clear();
            this.mShare_list.addAll(shareList);
            // The adapter is null when this row was not built for the current type; the list still
            // changes, but nothing shows it.
            if (mShareAdapter != null) {
                mShareAdapter.notifyDataSetChanged();
            }
        }

        if (moreList != null && moreList != mMore_list) {
            this.mMore_list.clear();
            this.mMore_list.addAll(moreList);
            if (mMoreAdapter != null) {
                mMoreAdapter.notifyDataSetChanged();
            }
        }
    }

    public void refreshView() {

    }

    /**
     * Runs from every constructor after its fields are assigned, so type, isFollow, isHideReport,
     * mZanNum and videoType must be set before the call. Both lists are created before the
     * adapters, so each adapter holds the same list object that setData, zan and cancleZan later
     * change in place.
     */
    private void initView() {
        LayoutInflater inflate = LayoutInflater.from(mContext);
        if (inflate == null) return;
        mShare_list = new ArrayList<>();
        mMore_list = new ArrayList<>();
        // Each RecyclerView gets its own LayoutManager, because one manager instance cannot be
        // attached to two views.
        RecyclerView.LayoutManager shareManger = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.LayoutManager moreManger = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        //加载整个布局
        mView = (ViewGroup) inflate.inflate(R.layout.view_share_or_more, null, false);
        //加载item布局
        if (type == TYPE_SHATE) {
            // Both rows reuse one item layout. Whichever of mShareView and mMoreView ends up
            // non-null decides which rows, adapters and lists are set up below; a type outside 0
            // to 2 leaves both null, so both lists stay empty and show() never opens the sheet.
            mShareView = inflate.inflate(R.layout.view_share_or_more_item, null, false);
        } else if (type == TYPE_MORE) {
            mMoreView = inflate.inflate(R.layout.view_share_or_more_item, null, false);
        } else if (type == TYPE_ALL) {
            mShareView = inflate.inflate(R.layout.view_share_or_more_item, null, false);
            mMoreView = inflate.inflate(R.layout.view_share_or_more_item, null, false);
        }

        //设置数据
        if (mShareView != null) {
            mRecycle_Share = (RecyclerView) mShareView.findViewById(R.id.recycle_shar_or_more);
            RelativeLayout content_item = (RelativeLayout) mView.findViewById(R.id.rl_shareormore_share);
            // The inflated row goes into its placeholder container in the sheet layout; a row that
            // was not inflated leaves its container empty.
            content_item.addView(mShareView);

            mRecycle_Share.setLayoutManager(shareManger);
            mShareAdapter = new ShareOrMoreAdapter(mContext, mShare_list, 0);
            mRecycle_Share.setAdapter(mShareAdapter);
        }

        if (mMoreView != null) {
            mRecycle_More = (RecyclerView) mMoreView.findViewById(R.id.recycle_shar_or_more);
            RelativeLayout content_item = (RelativeLayout) mView.findViewById(R.id.rl_shareormore_more);
            content_item.addView(mMoreView);

            mRecycle_More.setLayoutManager(moreManger);
            mMoreAdapter = new ShareOrMoreAdapter(mContext, mMore_list, 1);
            // isZan and isCollect are still false at this point because no setter can run before
            // the constructor finishes; setVideoEntity pushes real values into the adapter later.
            mMoreAdapter.setIsFollow(isFollow);
            mMoreAdapter.setIsZan(isZan);
            mMoreAdapter.setIsCollect(isCollect);

            mRecycle_More.setAdapter(mMoreAdapter);
        }


        //创建BottomSheetDialog
        mWindow = new BottomSheetDialog(mContext, R.style.CustomDialog);

        mWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mWindow.setContentView(mView);
        mWindow.setCancelable(true);
        mWindow.setCanceledOnTouchOutside(true);


        if (mMoreAdapter != null) {
            // Entries are added after the adapter is attached, so the notifyDataSetChanged call at
            // the end of this block is what draws them.
            mMore_list.addAll(CustomDataUtils.getMoreEntityList(mZanNum));
            Ku6Log.e(TAG, "Size =" + isHideReport);
            if (isHideReport) {

                // Removes only the first entry whose name equals the report label and then stops,
                // because removing an item shifts the later indices and the loop bound.
                for (int i = 0; i < mMore_list.size(); i++) {
                    String name = mMore_list.get(i).getName();
                    if (name.equals("举报")) {
                        mMore_list.remove(i);
                        break;
                    }
                }
            }

            mMoreAdapter.notifyDataSetChanged();
        }

        if (mShareAdapter != null) {
            mShare_list.addAll(CustomDataUtils.getShareEntityList());
            mShareAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Item listeners are attached here on each call, not in initView. The sheet opens only while
     * the activity is alive and at least one row has entries; otherwise the call has no visible
     * effect.
     */
    public void show() {
        if (mMoreAdapter != null)
            mMoreAdapter.setOnItemClickListener(mItemListener);

        if (mShareAdapter != null)
            mShareAdapter.setOnItemClickListener(mItemListener);

        if (mContext == null || mContext.isFinishing() || mWindow == null) return;

        if (mShare_list.size() > 0 || mMore_list.size() > 0)
            mWindow.show();

    }

    public void hide() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }


    /**
     * Group 0 is handled as the share row: position 6 copies a link and positions 1 to 5 become
     * platforms through checkType, and every share-row tap ends by closing the sheet. Group 1 goes
     * to performMore, which decides for itself whether the sheet closes.
     */
    private ShareOrMoreAdapter.OnClickItemListener mItemListener = new ShareOrMoreAdapter.OnClickItemListener() {
        @Override
        public void onItemClick(int group, int child) {
            if (group == 0) {
                // Chooses what the copied link is built from: in text mode the user id as a
                // string, for example 42 becomes "42"; otherwise vid, passed to the long-video or
                // short-video helper depending on videoType.
                if (child == 6) {
                    //实现复制链接
                    if (isShareText) {
                        UMShareUtils.copyLink(mContext, videoUserId + "");
                    } else if (videoType == 0) {
                        UMShareUtils.copyLink(mContext, vid);
                    } else {
                        UMShareUtils.copyShortVideoLink(mContext, vid);
                    }
                } else {
                    SHARE_MEDIA type = checkType(child);
                    if (isShareText) {
                        // Text mode needs a platform plus picPath, videoUserId, nickname and
                        // speech text; if any is null it only logs, and the sheet still closes
                        // without sharing.
                        if (type == null || picPath == null || videoUserId == null || author_nick_name == null || mUserSpeak == null) {
                            Ku6Log.e(TAG, "all params is not can be null");
                        } else {
                            UMShareUtils.sharePod(mContext, picPath, videoUserId + "", author_nick_name, mUserSpeak, type, mShareListener);
                        }
                    } else {
                        Ku6Log.e(TAG, "点击了按钮" + type.name());
                        // Connectivity is checked before the parameters. Offline, the listener
                        // gets onShareFail, the sheet closes and the method returns early, so the
                        // share is never attempted.
                        if (!Tools.isConnected(mContext)) {
                            if (mOnChangeListener != null) {
                                mOnChangeListener.onShareFail("网络不给力，请稍后再试");
                            }
                            hide();
                            return;
                        }
                        // A missing platform, picture, vid, title or user id only logs; the author
                        // nickname is not part of this check.
                        if (type == null || picPath == null || vid == null || title == null || videoUserId == null) {
                            Ku6Log.e(TAG, "all params is not can be null");
                        } else {
                            // The title field is rewritten before sharing: nickname "ann" with
                            // title "Cats" becomes "@ann:Cats", and an empty title becomes "@ann".
                            if (TextUtils.isEmpty(title)) {
                                title = "@" + author_nick_name;
                            } else {
                                title = "@" + author_nick_name + ":" + title;
                            }

                            // A null or empty description is replaced with a fixed default text
                            // before the share call.
                            if (TextUtils.isEmpty(VideoDesc)) {
                                VideoDesc = "精彩视频，快来看看";
                            }
                            if (videoType == 0) {
                                UMShareUtils.share(mContext, picPath, vid, title, VideoDesc, videoUserId, mShareListener, type);
                            } else {
                                UMShareUtils.shareShortVideo(mContext, picPath, vid, title, VideoDesc, videoUserId, mShareListener, type);
                            }
                        }
                    }
                }

                hide();
            } else if (group == 1) {
                //点击了更多
                performMore(child);

            }
        }
    };

    /**
     * Every share started by this class reports here. Success forwards the platform's toString to
     * onShareSucess; errors go through UMShareUtils.checkShareErroMsg; start and cancel only log.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Ku6Log.e(TAG, "start share");

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Ku6Log.e(TAG, "share onResult back");
            if (mOnChangeListener != null) {
                mOnChangeListener.onShareSucess(platform.toString());
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Ku6Log.e(TAG, "share error" + (t == null ? null : t.getMessage() + "==" + t.getCause()));
            // Stays null when no Throwable is delivered, and that null is what checkShareErroMsg
            // receives.
            String errMeg = null;
            if (t != null) {
                errMeg = t.getMessage();
            }
            if (mOnChangeListener != null) {
                mOnChangeListener.onShareFail(UMShareUtils.checkShareErroMsg(platform, errMeg));
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Ku6Log.e(TAG, "share onCancel");
        }
    };

    /**
     * The setters return this so calls can be chained. Values are read when an item is tapped, so
     * they can be set after construction but must be set before the user taps.
     */
    public ShareOrMoreView setPicPath(String path) {
        this.picPath = path;
        return this;
    }

    public ShareOrMoreView setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public ShareOrMoreView setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareOrMoreView setVideoDesc(String desc) {
        this.VideoDesc = desc;
        return this;
    }

    public ShareOrMoreView setVideoUserId(Integer videoUserId) {
        this.videoUserId = videoUserId;
        return this;
    }

    public ShareOrMoreView setUmShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
        return this;
    }

    @NonNull
    public ShareOrMoreView setAuthor_nick_name(String author_nick_name) {
        this.author_nick_name = author_nick_name;
        return this;
    }

    @NonNull
    public ShareOrMoreView setAuthor_pic_path(String author_pic_path) {
        this.author_pic_path = author_pic_path;
        return this;
    }

    @NonNull
    public ShareOrMoreView setUserSpeak(String speak) {
        this.mUserSpeak = speak;
        return this;
    }

    @NonNull
    public ShareOrMoreView switchShareText() {
        this.isShareText = true;
        return this;
    }


    /**
     * An ifpraise of 1 means liked and an iflove of 1 means collected, any other value false; a
     * null entity keeps the earlier flags. The adapter also receives the download entry stored for
     * this vid, null if none, and is redrawn. The stored entity is later read by download().
     */
    public ShareOrMoreView setVideoEntity(ChannelVideoEntity videoEntity) {
        this.mVideoEntity = videoEntity;
        if (videoEntity != null) {

            isZan = videoEntity.getIfpraise() == 1;
            isCollect = videoEntity.getIflove() == 1;
        }

        if (mMoreAdapter != null) {
            mMoreAdapter.setIsCollect(isCollect);
            mMoreAdapter.setIsZan(isZan);
            if (videoEntity != null) {
                DownloadEntry downloadEntry = DownloadManager.getInstance(BaseApplication.getApplication()).queryDownloadEntry(videoEntity.getVid());
                mMoreAdapter.setmDownloadEntry(downloadEntry);
            }
            mMoreAdapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Maps share-row positions to platforms: 1 WEIXIN_CIRCLE, 2 WEIXIN, 3 QQ, 4 QZONE, 5 SINA. Any
     * other position, including 6, gives null.
     */
    public SHARE_MEDIA checkType(int pos) {
        SHARE_MEDIA type = null;
        switch (pos) {
            case 1:

                type = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                type = SHARE_MEDIA.WEIXIN;
                break;
            case 3:
                type = SHARE_MEDIA.QQ;
                break;
            case 4:
                type = SHARE_MEDIA.QZONE;
                break;
            case 5:
                type = SHARE_MEDIA.SINA;
                break;
        }
        return type;
    }

    /**
     * Positions: 1 dislike, 2 download, 3 follow or unfollow, 4 report, 5 like or unlike, 6
     * collect or uncollect. Position 5 returns without hiding, so the sheet stays open and shows
     * the updated count. Every other position, including unknown ones, closes the sheet right
     * away, before any request finishes.
     */
    public void performMore(int child) {
        switch (child) {
            case 1:
                commitDisLike(vid);
                break;
            case 2:

                // The download starts only after WRITE_EXTERNAL_STORAGE is granted, and denial
                // shows a tips dialog. The result may arrive after the sheet has already closed,
                // because hide() runs right after the request is made.
                MPermissionUtils.requestPermissionsResult(mContext, 0, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        download();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(BaseApplication.getApplication(), "存储权限");
                    }
                });

                break;
            case 3:
                // The branch follows the current isFollow flag; because the flag flips only when a
                // request succeeds, a failed request leaves the same action for the next tap.
                if (isFollow) {//点击取消关注
                    requestCancelWatch(videoUserId + "");
                } else {
                    requestAddWatch(videoUserId + "");
                }
                break;
            case 4:
                report(mContext, vid);
                break;
            case 5:
                if (isZan) {
                    cancleZan(vid);
                } else {
                    zan(vid);

                }
                return;

            case 6:
                if (isCollect) {
                    cancleCollectVideo(vid);
                } else {

                    collectVideo(vid);
                }
                break;
        }
        hide();
    }

    //下载
    private void download() {
        // Builds a fresh entry from the current fields: the id is vid, the name is the title, the
        // URL comes from Tools.combineVideoPath(vid), and range requests are enabled. It reads the
        // duration from mVideoEntity, so setVideoEntity with a non-null entity must come before a
        // download tap.
        DownloadEntry downloadEntry = new DownloadEntry();
        downloadEntry.setPicpath(picPath);
        downloadEntry.setId(vid);
        downloadEntry.setName(title);
        downloadEntry.setUrl(Tools.combineVideoPath(vid));
        downloadEntry.setVideotTime(mVideoEntity.getVideotime_f());
        downloadEntry.setIsSupportRange(true);
        download(downloadEntry);
    }

    /**
     * Offline, it reports cancelFoloowFail and sends no request. On success, it adds the user id
     * to the app-wide BaseApplication.mWatchCancleStateChange collection, sets isFollow to false,
     * then notifies the listener.
     */
    private void requestCancelWatch(final String userid) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            if (mOnChangeListener != null) {
                mOnChangeListener.cancelFoloowFail("网络不给力，请稍后再试");
            }
            return;
        }
        NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), userid).enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT info) {

                BaseApplication.mWatchCancleStateChange.add(userid);
                isFollow = false;
                if (mOnChangeListener != null) {
                    mOnChangeListener.cancelFollowSucess();
                }

            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object t) {
                if (mOnChangeListener != null) {
                    mOnChangeListener.cancelFoloowFail("网络不给力，请稍后再试");
                }

            }
        });
    }


    /**
     * Offline, it reports addFollowFail without a request. On success, the listener gets the
     * author's nickname and picture, then the id is recorded in
     * BaseApplication.mWatchAddStateChange and isFollow becomes true. On failure, it shows a toast
     * and also reports addFollowFail.
     */
    private void requestAddWatch(final String userid) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            if (mOnChangeListener != null) {
                mOnChangeListener.addFollowFail("网络不给力，请稍后再试");
            }
            return;
        }
        NetWorkEngine.kanKanDomain().addRecommenRequest(Tools.getUidorNull(), userid).enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT t) {
                if (mOnChangeListener != null) {
                    mOnChangeListener.addFollowSucess(author_nick_name, author_pic_path);
                }
                BaseApplication.mWatchAddStateChange.add(userid);
                isFollow = true;

            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object t) {
                Ku6Log.e(TAG, "关注失败");
                ToastUtil.ToastMessageT(mContext, "关注失败");
                if (mOnChangeListener != null) {
                    mOnChangeListener.addFollowFail("关注失败");
                }
            }
        });
    }



    /**
     * Creates the multi-choice dialog for this vid, forwards its report results to onReportSucess
     * or onReportFail, and opens it with CreateDialog. Of the dialog's callbacks, only watchOne
     * and the two report results do anything; the others are empty.
     */
    public void report(final Context instance, final String vid) {
        final AlertDialogForMuti moreReportDialog = new AlertDialogForMuti(instance, vid);
        moreReportDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
            @Override
            public void watchOne() {//关注TA
                moreReportDialog.show();
            }

            @Override
            public void cancelWatchOne() {//取消关注TA
            }

            @Override
            public void noInteresting() {//不感兴趣
            }

            @Override
            public void report() {//举报
            }

            @Override
            public void rePortFail(String Tip) {
                if (mOnChangeListener != null) {
                    mOnChangeListener.onReportFail(Tip);
                }
            }

            @Override
            public void rePortSucess(String Tip) {
                if (mOnChangeListener != null) {
                    mOnChangeListener.onReportSucess(Tip);

                }
            }
        });
        moreReportDialog.CreateDialog();
    }


    /**
     * Needs both network and a user id/token login. Offline, it reports onCommitDisLikeFail;
     * without a login, checkLogin opens the login flow and the listener hears nothing. The request
     * sends the stored uid and access token with Tools.rn.
     */
    public void commitDisLike(String vid) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            if (mOnChangeListener != null) {
                mOnChangeListener.onCommitDisLikeFail();

            }
            return;
        }
        if (checkLogin()) {
            LoginEntity loginInfo = LocalDataManager.getInstance().getLoginInfo();
            NetWorkEngine.kanKanDomain().commitDisLike(loginInfo.getUid(), loginInfo.getAccessToken(), vid, Tools.rn).enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT responseBodyInfo) {
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onCommitDisLikeSucess();
                    }
                }

                @Override
                public void onFail(Call<ResponseDateT> call, Object t) {
                    Ku6Log.e(TAG, "commit disLike  fail" + t);
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onCommitDisLikeFail();
                    }
                }
            });
        }
    }

    /**
     * Offline, it only shows a toast. On success, it finds the more-row entry with id 5, whose
     * name holds a label and a count separated by one space, raises that count, sets isZan and
     * redraws just that item. A name that does not split into exactly two parts leaves the flags
     * and listener untouched.
     */
    public void zan(String vid) {
        Ku6Log.e(TAG, "赞");
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(BaseApplication.getApplication(), "网络不给力，请稍后再试");
            return;
        }

        if (isClickZan) {
            return;
        }

        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().zanVideo(vid, Tools.getUidorNull());
        isClickZan = true;
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT responseBodyInfo) {
                //暂定一个赞, 刷新item

                if (mMore_list != null && mMore_list.size() > 0) {
                    for (int i = 0; i < mMore_list.size(); i++) {
                        if (mMore_list.get(i).getId() == 5) {
                            String[] strs = mMore_list.get(i).getName().split("[ ]");
                            if (strs.length == 2) {
                                // Worked example: the name "label 12" splits into "label" and "12"
                                // and becomes "label 13".
                                mMore_list.get(i).setName(strs[0] + " " + (Integer.parseInt(strs[1]) + 1));
                                if (mMoreAdapter != null) {
                                    if (mOnChangeListener != null) {
                                        mOnChangeListener.onZanSucess(vid);
                                    }
                                    mMoreAdapter.setIsZan(true);
                                    isZan = true;
                                    mMoreAdapter.notifyItemChanged(i);
                                }

                            }
                        }
                    }

                }
                // Reset in both callbacks; without the reset, every later like or unlike tap on
                // this object would return early.
                isClickZan = false;
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object t) {
                Ku6Log.e(TAG, "commit disLike  fail" + t);

                isClickZan = false;
            }
        });
    }

    /**
     * Mirrors zan with the unlike request, lowering the count instead of raising it and clearing
     * isZan on success.
     */
    public void cancleZan(String vid) {
        Ku6Log.e(TAG, "取消赞");
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(BaseApplication.getApplication(), "网络不给力，请稍后再试");
            return;
        }

        if (isClickZan) {
            return;
        }

        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().cancleZanVideo(vid, Tools.getUidorNull());
        isClickZan = true;
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT responseBodyInfo) {
                if (mMore_list != null && mMore_list.size() > 0) {
                    for (int i = 0; i < mMore_list.size(); i++) {
                        if (mMore_list.get(i).getId() == 5) {
                            String[] strs = mMore_list.get(i).getName().split("[ ]");
                            if (strs.length == 2) {

                                // The count never goes below zero: "label 5" becomes "label 4",
                                // while "label 0" stays "label 0".
                                mMore_list.get(i).

                                        setName

                                                (strs[0]

                                                        + " "

                                                        + (Integer.

                                                        parseInt

                                                                (strs[1]) == 0 ? 0 : (Integer.

                                                                parseInt

                                                                        (strs[1]) - 1)));
                                if (mMoreAdapter != null) {
                                    if (mOnChangeListener != null) {
                                        mOnChangeListener.onCancleZanSucess(vid);
                                    }
                                    mMoreAdapter.setIsZan(false);
                                    isZan = false;
                                    mMoreAdapter.notifyItemChanged(i);
                                }

                            }
                        }
                    }

                }

                isClickZan = false;
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object t) {
                Ku6Log.e(TAG, "commit disLike  fail" + t);

                isClickZan = false;
            }
        });
    }

    /**
     * 收藏视频
     */
    public void collectVideo(String vid) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            if (mOnChangeListener != null) {
                mOnChangeListener.onCollectFail("网络不给力，请稍后再试");
            }
            return;
        }
        Ku6NetWorkCallBack ku6NetWorkCallBack = new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT info) {
                if (mOnChangeListener != null) {
                    mOnChangeListener.onCollectSucess("收藏成功");
                }
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object t) {
                if (mOnChangeListener != null) {
                    mOnChangeListener.onCollectFail("收藏失败");
                }
            }
        };
        // Logged-in users send uid, access token and Tools.getPhoneTag; guests send uid "0", no
        // token and CustomUtils.getRealUUID. Both paths share one callback that reports
        // onCollectSucess or onCollectFail.
        if (LocalDataManager.getInstance().isLogin()) {
            NetWorkEngine.kanKanDomain().requestVideoLike(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), vid, Tools.getPhoneTag(mContext)).enqueue(ku6NetWorkCallBack);
        } else {
            NetWorkEngine.kanKanDomain().requestVideoLike("0", null, vid, CustomUtils.getRealUUID()).enqueue(ku6NetWorkCallBack);
        }

    }

    /**
     * 取消收藏视频
     */
    public void cancleCollectVideo(String vid) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            if (mOnChangeListener != null) {
                mOnChangeListener.onCollectFail("网络不给力，请稍后再试");
            }
            return;
        }

        Ku6NetWorkCallBack ku6NetWorkCallBack = new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT info) {
                if (mOnChangeListener != null) {
                    mOnChangeListener.onCancleCollectSucess("取消收藏");
                }

            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object t) {
                if (mOnChangeListener != null) {
                    mOnChangeListener.onCancleCollectFail("取消收藏失败");
                }
            }
        };
        // Both the logged-in and guest paths send CustomUtils.getRealUUID as the device value, and
        // their results go to onCancleCollectSucess or onCancleCollectFail.
        if (LocalDataManager.getInstance().isLogin()) {
            NetWorkEngine.kanKanDomain().requestVideoDeleteLike(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), vid, CustomUtils.getRealUUID()).enqueue(ku6NetWorkCallBack);
        } else {
            NetWorkEngine.kanKanDomain().requestVideoDeleteLike("0", null, vid, CustomUtils.getRealUUID()).enqueue(ku6NetWorkCallBack);
        }
    }

    /**
     * Any entry already stored under this id, whatever its progress, is reported as already
     * downloaded and nothing new is queued. Otherwise the listener hears the start message before
     * the entry is added to DownloadManager; offline only reports a status message.
     */
    public void download(final DownloadEntry downloadEntry) {
        if (Tools.isConnected(BaseApplication.getApplication())) {
            DownloadEntry entry = DownloadManager.getInstance(BaseApplication.getApplication()).queryDownloadEntry(downloadEntry.getId());
            if (entry != null) {
                if (mOnChangeListener != null) {
                    mOnChangeListener.onDownloadStatus("已下载该视频");
                }
            } else {
                if (mOnChangeListener != null) {
                    mOnChangeListener.onDownloadStatus("开始下载");
                }
                DownloadManager.getInstance(BaseApplication.getApplication()).add(downloadEntry);
            }
        } else {
            if (mOnChangeListener != null) {
                mOnChangeListener.onDownloadStatus("网络不给力，请稍后再试");
            }
        }

    }

    /**
     * True when LocalDataManager reports a user id/token login. Otherwise it returns false after
     * showing a toast and opening phone-code login when a context exists; callers stop on false.
     */
    public boolean checkLogin() {
        if (LocalDataManager.getInstance().isLogin_UserIdToken()) {
            return true;
        } else {
            if (mContext != null) {
                ToastUtil.ToastMessageT(mContext, "需要登录");
                LoginUtil.Login_PhoneCode(mContext);
            }
            return false;
        }
    }

    public void setIsHideStatusBar(boolean hide) {
        this.isHideStatusBar = hide;
    }

    public void setIsHideReport(boolean isHide) {
        Ku6Log.e(TAG, "Size =" + isHide);
        this.isHideReport = isHide;

    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.mOnChangeListener = listener;
    }

    /***长视频***/
    public static void showShareDialog(Activity mContext, ChannelVideoEntity videoEntity, boolean isHideStatusBar, OnChangeListener listener) {
        // Returns silently for a null, finishing or destroyed activity. Otherwise it builds a
        // share-only sheet with videoType 0, so taps use the long-video share and link helpers,
        // and copies picture, vid, title, description, author id, nickname and icon from the
        // entity.
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        ShareOrMoreView shareOrMoreView = new ShareOrMoreView(mContext, ShareOrMoreView.TYPE_SHATE, false);
        shareOrMoreView.setOnChangeListener(listener);
        shareOrMoreView
                .    setPicPath(videoEntity.picpath).

                setVid(videoEntity.vid).

                setTitle(videoEntity.title).

                setVideoDesc(videoEntity.desc).

                setVideoUserId(videoEntity.userid).

                setAuthor_nick_name(videoEntity.getNick()).

                setAuthor_pic_path(videoEntity.getIcon());
        shareOrMoreView.setIsHideStatusBar(isHideStatusBar);
        shareOrMoreView.show();
    }

    /***短视频***/
    public static void showShareDialog(Activity mContext, ShortVideoInfoEntity videoEntity, boolean isHideStatusBar, OnChangeListener listener) {
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        // Uses the (type, videoType, isFollow) constructor with videoType 1, so taps use the
        // short-video share and link helpers; the entity's user id is cast to int before being
        // boxed.
        ShareOrMoreView shareOrMoreView = new ShareOrMoreView(mContext, ShareOrMoreView.TYPE_SHATE, 1, false);
        shareOrMoreView.setOnChangeListener(listener);
        shareOrMoreView
                .    setPicPath(videoEntity.getImg()).

                setVid(videoEntity.getVid()).

                setTitle(videoEntity.getTitle()).

                setVideoDesc(videoEntity.getDesc()).

                setVideoUserId((int) videoEntity.getUserId()).

                setAuthor_nick_name(videoEntity.getNick()).

                setAuthor_pic_path(videoEntity.getIcon());
        shareOrMoreView.setIsHideStatusBar(isHideStatusBar);
        shareOrMoreView.show();
    }

    /***分享背书***/
    public static void showShareDialog(Activity mContext, String icon, String userId, String nickName, String speak, OnChangeListener listener) {
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        // Builds a share-only sheet in text mode. The same icon serves as the share picture and
        // the author picture, and the speech text is what sharePod sends.
        ShareOrMoreView shareOrMoreView = new ShareOrMoreView(mContext, ShareOrMoreView.TYPE_SHATE, false);
        shareOrMoreView.setOnChangeListener(listener);

        // userId must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException and the sheet is never shown.
        shareOrMoreView
                .setPicPath(icon)
                .setVideoUserId(Integer.parseInt(userId))
                .setAuthor_nick_name(nickName)
                .setAuthor_pic_path(icon)
                .setUserSpeak(speak)
                .switchShareText();

        shareOrMoreView.show();
    }
}
