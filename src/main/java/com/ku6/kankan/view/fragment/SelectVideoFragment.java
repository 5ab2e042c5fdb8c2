/*
 * Lists candidate alarm videos in a three-column staggered grid: for page position 0, the .mp4
 * files in the app's video folder; for any other position, the videos a VideoProvider returns.
 * After the view is created it shows a loading indicator and asks for storage permissions. Once
 * they are granted, it loads the list on a background thread, stores it in AlarmVideoDataManager,
 * and applies it to the adapter on the UI thread. Ticking an item adds it to, or removes it from,
 * the alarm type's shared selection list by URL and posts EventSelectVideo. When the folder holds
 * no videos, a recommendation grid is fetched from the network, and its confirm button reloads the
 * folder once a recommended download succeeds.
 */
package com.ku6.kankan.view.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecommondVideoAdapter;
import com.ku6.kankan.adapter.SearchVideoAdapter;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.AlarmVideoDataManager;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.EventDownloadVideo;
import com.ku6.kankan.event.EventNetWork;
import com.ku6.kankan.event.EventSelectPlayVideo;
import com.ku6.kankan.event.EventSelectVideo;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.provider.VideoProvider;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.view.activity.PlaySingleVideoActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 闹铃选择视频的 下载视频  或者 本地视频 fragment
 *
 */

public class SelectVideoFragment extends LSBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lv_loadding)
    LoadingView mLoaddingView;
    @BindView(R.id.ll_noresult)
    RelativeLayout mNoResultView;
    @BindView(R.id.no_download_view)
    LinearLayout mNoDownloadView;
    @BindView(R.id.recommend_recyclerview)
    DisableMoveRecyclerView mRecommendRecyclerview;
    @BindView(R.id.tv_change)
    TextView mChangeBtn;
    @BindView(R.id.btn_choose_ok)
    TextView mChooseOkBtn;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    private View rootView;
    /**
     * Current grid data. The loader threads replace this reference rather than filling it, which
     * is why each update method passes it to the adapter again with setNewData.
     */
    private LinkedList<ShortVideoInfoEntity> list = new LinkedList<ShortVideoInfoEntity>(); // 数据源
    private SearchVideoAdapter mAdapter;
    /**
     * Taken from the POSITION argument: 0 means the download folder, anything else means local
     * videos. It also picks the source code (10 or 12) passed to PlaySingleVideoActivity.
     */
    private int viewPagePosition;
    private Context context;
    private int alarmType;
    /**
     * Stays null unless a from_page argument was given. It is passed to RecommondVideoAdapter and
     * compared with "lead" to decide whether to send analytics.
     */
    private String fromPage;
    /**
     * Points at a list owned by AlarmVideoDataManager, so changes made here are seen by every
     * other user of that list. It stays null when alarmType matches none of the four AlarmType
     * codes.
     */
    private LinkedList<ShortVideoInfoEntity> selectVideos;
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private RecommondVideoAdapter mRecommondAdapter;

    /**
     * The argument keys written here must match the ones onCreate reads; for example, position 1
     * with alarm type TYPE2 loads local videos into the custom-alarm selection list.
     */
    public static SelectVideoFragment newInstance(int position, int alarmType, String fromPage) {
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        args.putInt("alarm_type", alarmType);
        args.putString("from_page", fromPage);
        SelectVideoFragment fragment = new SelectVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only warns; it does not reload anything when connectivity changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNetWork event) {
        if (event != null) {
            if (!Tools.isConnected(getActivity())) {
                ToastUtil.ToastMessage(getActivity(), "网络不给力，请检查网络设置");
            }
        }
    }

    /**
     * Redraws the grid when a selection event arrives, so each item's checked state is re-read
     * from the shared selection list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventSelectPlayVideo event) {
        if (event != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Registering here and again, guarded, in onViewCreated means the fragment is subscribed
        // again when its view is rebuilt after onDestroyView has unregistered it.
        EventBus.getDefault().register(this);
        viewPagePosition = getArguments().getInt("POSITION", 0);
        // Falls back to the TYPE1 code when no alarm_type argument was supplied.
        alarmType = getArguments().getInt("alarm_type", AlarmType.TYPE1.getTypeCode());
        if (getArguments().getString("from_page") != null) {
            fromPage = getArguments().getString("from_page");
        }
        // Chooses which shared selection list this page edits; the four alarm type codes map to
        // four separate lists in AlarmVideoDataManager.
        if (alarmType == AlarmType.TYPE1.getTypeCode()) {
            selectVideos = AlarmVideoDataManager.getInstance().getSetupAlarmSelectVideoList();
        } else if (alarmType == AlarmType.TYPE2.getTypeCode()) {
            selectVideos = AlarmVideoDataManager.getInstance().getCustomAlarmSelectVideoList();
        } else if (alarmType == AlarmType.TYPE3.getTypeCode()) {
            selectVideos = AlarmVideoDataManager.getInstance().getCountDownSelectVideoList();
        } else if (alarmType == AlarmType.TYPE4.getTypeCode()) {
            selectVideos = AlarmVideoDataManager.getInstance().getShiftSelectVideoList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_video, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views; after that, the bound
        // fields are null-checked before use.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips registration when onCreate already registered, because registering the same
        // subscriber twice with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();

        // The loading indicator is stopped only by updateLocalVideoData or updateDownloadData,
        // which run after a successful load.
        setLoadingState(true);
        if (viewPagePosition == 0) {
            Ku6Log.i("renhong", "加载下载视频");
            // Both branches use request code 0 and ask for the same storage permissions; they
            // differ only in which loader runs once the permissions are granted.
            MPermissionUtils.requestPermissionsResult(this, 0,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            requestDownloadVideo();
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(getActivity(), "存储权限");
                        }
                    });
        } else {
            Ku6Log.i("renhong", "加载相册视频");
            MPermissionUtils.requestPermissionsResult(this, 0,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            requestLoaclVideo();

                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(getActivity(), "存储权限");
                        }
                    });
        }
    }

    /**
     * Sets up the recommendation grid shown when the download folder is empty. The confirm button
     * starts unclickable with the "not downloaded" label and is enabled only by the adapter's
     * downloadSuccess callback.
     */
    private void initRecommondView() {
        mChooseOkBtn.setClickable(false);
        mChooseOkBtn.setSelected(false);
        mChooseOkBtn.setText("还没下");
        mRecommondAdapter = new RecommondVideoAdapter(getContext(), null, fromPage);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecommendRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // set view padding
                if (params.getSpanIndex() % 3 == 1) {
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf), getResources().getDimensionPixelSize(R.dimen.dp_1),
                            getResources().getDimensionPixelSize(R.dimen.dipHalf), 0);
                } else if (params.getSpanIndex() % 3 == 0) {
                    view.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_1),
                            getResources().getDimensionPixelSize(R.dimen.dipHalf), 0);
                } else {
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf), getResources().getDimensionPixelSize(R.dimen.dp_1), 0, 0);
                }
            }
        });
        mRecommendRecyclerview.setLayoutManager(layoutManager);
        mRecommendRecyclerview.setAdapter(mRecommondAdapter);
        mRecommendRecyclerview.setItemViewCacheSize(3);

        mRecommondAdapter.setOnItemListener(new RecommondVideoAdapter.OnItemListener() {
            @Override
            public void downloadSuccess() {
                //下载成功
                if (mChooseOkBtn != null) {
                    mChooseOkBtn.setClickable(true);
                    mChooseOkBtn.setSelected(true);
                    mChooseOkBtn.setText("下好了");
                }
            }
        });
    }

    private void initView() {
        // The adapter starts with the empty list; the real data arrives later through setNewData,
        // because the loaders assign a new list object.
        mAdapter = new SearchVideoAdapter(list, 10, alarmType);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // set view padding
                if (params.getSpanIndex() % 3 == 1) {
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf), getResources().getDimensionPixelSize(R.dimen.dp_1),
                            getResources().getDimensionPixelSize(R.dimen.dipHalf), 0);
                } else if (params.getSpanIndex() % 3 == 0) {
                    view.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_1),
                            getResources().getDimensionPixelSize(R.dimen.dipHalf), 0);
                } else {
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf), getResources().getDimensionPixelSize(R.dimen.dp_1), 0, 0);
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemListener(new SearchVideoAdapter.OnItemListener() {
            @Override
            public void onClickItem(int position) {
                //0是下载视频 1是本地视频
                if (viewPagePosition == 0) {
                    PlaySingleVideoActivity.startActivity(context, position, 10, 31, alarmType);
                } else {
                    PlaySingleVideoActivity.startActivity(context, position, 12, 31, alarmType);
                }

            }

            @Override
            public void selectVideo(boolean isSelect, ShortVideoInfoEntity videoInfo) {
                // Selection is de-duplicated by URL, so selecting a video whose URL is already in
                // the list changes nothing. Entries with an empty URL never match.
                if (isSelect) {
                    boolean isAdd = false;
                    for (ShortVideoInfoEntity video : selectVideos) {
                        if (!TextUtils.isEmpty(video.getUrl()) && video.getUrl().equals(videoInfo.getUrl())) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd) {
                        selectVideos.add(videoInfo);
                    }
                } else {
                    for (ShortVideoInfoEntity video : selectVideos) {
                        if (!TextUtils.isEmpty(video.getUrl()) && video.getUrl().equals(videoInfo.getUrl())) {
                            // Removing during the for-each is followed at once by break, so the
                            // iterator is not advanced again after the list has been changed,
                            // which would otherwise throw ConcurrentModificationException.
                            selectVideos.remove(video);
                            break;
                        }
                    }
                }
                // Posted after every toggle, including ones that changed nothing, so listeners can
                // refresh their selection state.
                EventSelectVideo eventSelectFragment = new EventSelectVideo(false);
                EventBus.getDefault().post(eventSelectFragment);
            }
        });

    }

    //本地视频获取
    private void requestLoaclVideo() {
        // Loads the provider's list off the main thread; the UI is touched only through
        // updateLocalVideoData's runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoProvider videoProvider = new VideoProvider(getActivity());
                // When the provider returns null, list is set to null, and neither the data
                // manager nor the UI update is called, so the grid is never refreshed.
                list = videoProvider.getList();
                if (list != null) {
                    AlarmVideoDataManager.getInstance().addLocalVideo(list);
                    updateLocalVideoData();
                }
            }
        }).start();
    }

    private void updateLocalVideoData() {
        // getActivity() is null once the fragment is detached, and then the result is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty local list hides both the grid and the no-download view and shows
                    // the no-data tip. Unlike the download path, it offers no recommendations.
                    if (list.size() == 0) {
                        if (mRecyclerView != null) {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        if (mNoDownloadView != null) {
                            mNoDownloadView.setVisibility(View.GONE);
                        }
                        if (mNoResultView != null) {
                            mErrorTipView.showNoData(mNoResultView);
                        }
                    }
                    setLoadingState(false);
                    mAdapter.setNewData(list); //也需要设置
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void requestDownloadVideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clears the manager's download list before rescanning, so a reload triggered by
                // the confirm button does not add the same files twice.
                AlarmVideoDataManager.getInstance().clearDownloadVideo(); //清空下载数据
                // Copies the bundled default video into the folder when it is missing, so
                // GetVideoFile can normally find at least that one file.
                if (!FileUtil.isExists(Constant.video_path + "alarm_default_video.mp4")) {
                    Tools.copyAssetsSingleFile(Constant.video_path, "alarm_default_video.mp4");
                }
                list = GetVideoFile(Constant.video_path);
                AlarmVideoDataManager.getInstance().addDownloadVideo(list);
                updateDownloadData();
            }
        }).start();
    }

    private void updateDownloadData() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty folder swaps the grid for the no-download view and starts the
                    // automatic recommendation request; isClickChange is false, so analytics may
                    // fire.
                    if (list.size() == 0) {
                        if (mRecyclerView != null) {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        if (mNoDownloadView != null) {
                            mNoDownloadView.setVisibility(View.VISIBLE);
                        }
                        initRecommondView();
                        requestRecommondVideo(false);
                    }
                    setLoadingState(false);
                    mAdapter.setNewData(list);
                    mAdapter.notifyDataSetChanged();
                    // Posts the number of downloaded videos found, which is 0 when the
                    // recommendation view is being shown.
                    EventDownloadVideo eventDownloadVideo = new EventDownloadVideo(list.size());
                    EventBus.getDefault().post(eventDownloadVideo);
                }
            });
        }
    }

    @OnClick({R.id.tv_change, R.id.btn_choose_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                //换一换
                requestRecommondVideo(true);
                break;
            case R.id.btn_choose_ok:
                //下好了
                mNoDownloadView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                setLoadingState(true);
                requestDownloadVideo();
                break;
        }
    }

    /**
     * The null check lets this be called before binding or after unbinding without touching a
     * released view.
     */
    public void setLoadingState(boolean isFlag) {
        if (mLoaddingView != null)
            if (!isFlag) {
                mLoaddingView.stopLoading();
            } else {
                mLoaddingView.startLoading();
            }
    }

    /**
     * A full-page tip is shown only when both grids are empty; otherwise a toast is used. Status 1
     * means no network, 2 no data and 3 a data exception, and any other value does nothing. On the
     * local page mRecommondAdapter is never created, so this always falls to the toast there.
     */
    public void showErrorTip(int errorStatus) {
        if (mAdapter != null && mAdapter.getItemCount() == 0 && mRecommondAdapter != null && mRecommondAdapter.getItemCount() == 0) {
            if (mNoResultView != null && mErrorTipView != null) {
                switch (errorStatus) {
                    case 1:
                        mErrorTipView.showNoNetWork(mNoResultView, mErrorTipViewListener);
                        break;
                    case 2:
                        mErrorTipView.showNoData(mNoResultView);
                        break;
                    case 3:
                        mErrorTipView.showDataException(mNoResultView, mErrorTipViewListener);
                        break;
                }
            }
        } else {
            ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
        }
    }

    /**
     * Retry listener for the error tip: when offline it only toasts; when online, this method
     * dismisses the tip and starts the loading indicator.
     */
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(getActivity(), getActivity().getString(R.string.error_no_network));
            } else {
                mErrorTipView.dismiss();
                setLoadingState(true);
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties NetRequestCallList, the list requestRecommondVideo adds its call to, before the
        // views are unbound.
        NetRequestCallList.clear();
        if (unbinder != null)
            unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Tells MPermissionUtils to release its state, since its permission listeners capture this
        // fragment.
        MPermissionUtils.destroy();
    }

    //接口调用
    private void requestRecommondVideo(final boolean isClickChange) {
        // When offline, no request is made; the no-network tip is shown only while the activity is
        // still alive.
        if (!Tools.isConnected(getActivity())) {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                showErrorTip(1);
            }
        } else {
            Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> requestRecommondVideo =
                    NetWorkEngine.toGetRecommend().requestRecommondVideo(Tools.getUidorNull(), 3);
            // Tracked in NetRequestCallList so onDestroyView can clear it together with the
            // fragment's other calls.
            NetRequestCallList.add(requestRecommondVideo);
            requestRecommondVideo.enqueue(new Ku6NetWorkCallBack<ResponseDateT<LinkedList<ShortVideoInfoEntity>>>() {
                @Override
                public void onSucess(Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> requestDownloadBeanCall, ResponseDateT<LinkedList<ShortVideoInfoEntity>> response) {
                    // An empty response leaves the recommendation grid unchanged and shows no tip.
                    if (response.getData().size() > 0) {
                        mRecommondAdapter.setNewData(response.getData());
                        // Analytics are sent only for the automatic load, not for a "change"
                        // click, and only when the fragment was opened from the "lead" page.
                        if (!isClickChange) {
                            if ("lead".equals(fromPage)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("frompage", fromPage);
                                AnalyticsHelper.ddsp_event(getActivity(), "recommendvideo_inview", map);
                            }
                        }
                    }
                }

                @Override
                public void onFail(Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> call, Object errorResponse) {
                    // The same liveness check as the offline branch, since this callback can
                    // arrive after the user has left.
                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        showErrorTip(3);
                    }
                }
            });
        }
    }

    /**
     * 获取文件夹内全部视频文件
     */
    public LinkedList<ShortVideoInfoEntity> GetVideoFile(String strPath) {
        Ku6Log.i("renhong", "路径：" + strPath);
        LinkedList<ShortVideoInfoEntity> video_list = new LinkedList<ShortVideoInfoEntity>();
        // A missing folder yields an empty list, which updateDownloadData treats as "nothing
        // downloaded".
        if (!FileUtil.isExists(strPath)) return video_list;

        File d = new File(strPath);
        File[] files = d.listFiles();
        boolean isHasDefaultVideo = false; //判断是否有默认视频
        //排序
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public boolean equals(Object obj) {
                return true;
            }

            @Override
            public int compare(File o1, File o2) {
                // Sorts by descending modification time. Returning the sign of the difference
                // avoids casting a long difference to int, which could overflow and flip the
                // order.
                long flag = o1.lastModified() - o2.lastModified();
                if (flag > 0) {
                    return -1;
                } else if (flag == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                ShortVideoInfoEntity videoEntity = new ShortVideoInfoEntity();
                String mFileName = files[i].getName();
                // The default file is matched by its exact, case-sensitive name and skipped here,
                // so that it can be appended after all the other videos.
                if ("alarm_default_video.mp4".equals(mFileName)) {
                    isHasDefaultVideo = true;
                } else {
                    if (mFileName.trim().toLowerCase().endsWith(".mp4")) {
                        videoEntity.setUrl(files[i].getAbsolutePath());
                        video_list.add(videoEntity);
                    }
                }
            }
        }
        if (isHasDefaultVideo) {
            ShortVideoInfoEntity videoEntity = new ShortVideoInfoEntity();
            // The default entry's URL is built from Constant.video_path plus the file name rather
            // than from the scanned File.
            videoEntity.setUrl(Constant.video_path + "alarm_default_video.mp4");
            video_list.add(videoEntity);
        }
        return video_list;
    }

    //获取视频的缩略图
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 得到手机中所有的视频信息
     */
    private LinkedList<ShortVideoInfoEntity> getAllVideoInfos() {
        LinkedList<ShortVideoInfoEntity> videoList = new LinkedList<>();

        HashMap<String, LinkedList<ShortVideoInfoEntity>> allVideosMap = new HashMap<>();

        // 先得到视频文件的Uri
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = getActivity().getContentResolver();

        String[] projection = new String[]
                {
                        //此类是android中定义的一个由外存储设备提供的媒体内容的集合类——
                        //这些设备包括外部电话，SD卡，而你也不能假定这些设备总是挂载的（也就是在大多数设备上是可移除的），不是所有的文件都是公开的。
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.VideoColumns.DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_MODIFIED
                };

        // 扫描手机中的视频，根据修改时间进行排序
        String selection = MediaStore.Video.Media.MIME_TYPE + "=?";
        String mime_type = "video/mp4";
        // The MIME type is passed through the "=?" placeholder rather than concatenated into the
        // selection string.
        Cursor cursor = resolver.query(uri, projection, selection, new String[]{mime_type}, MediaStore.Video.Media.DATE_MODIFIED + " desc");
        if (cursor == null) {
            return videoList;
        } else {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String url = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                // Converts bytes to KB with integer division; for example, 2,097,152 bytes gives
                // 2048, and anything under 1024 bytes gives 0.
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;// 转化成KB
                if (size < 0) {
                    size = new File(url).length() / 1024;
                }
                String display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                // 获取视频的缩略图
                Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(getActivity().getContentResolver(), id,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
                String[] projection1 = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                Cursor cursor1 = getActivity().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection1
                        , MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{id + ""}, null);
                String cover_id = "";
                // Keeps the DATA of the last matching thumbnail row. When the video has no
                // thumbnail row, cover_id stays an empty string.
                while (cursor1.moveToNext()) {
                    cover_id = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }
                cursor1.close();

                File parentFile = new File(url).getParentFile();
                String rootDir = parentFile.getAbsolutePath();
                videoList = allVideosMap.get(rootDir);

                ShortVideoInfoEntity video = new ShortVideoInfoEntity();
                video.setUrl(url);
                video.setmBitmap(Tools.getBitmap(cover_id));
                videoList.add(video);
            }
            cursor.close();
        }
        return videoList;
    }

}
