/*
 * Shows the downloaded videos kept in the download database as a list sorted by status, and keeps
 * each row current while downloads run. initView builds the RecyclerView and loads the entries
 * through requestDownloadVideo. The DataWatcher registered in onCreate then copies progress into
 * the shared mDownloadList and redraws single rows, turning finished downloads into unwatched
 * ones. The edit button toggles delete mode and reveals a clear-all button, whose confirmation
 * dialog deletes every entry through DownloadManager. After deletions, setNoDataChange switches
 * the screen to its empty state, and onDestroy unregisters the watcher.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.MyDownloadAdapter;
import com.ku6.kankan.entity.NewPodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.dialog.CustomDialog;

import downloadlibrary.DownloadManager;
import downloadlibrary.db.DBController;
import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.notify.DataWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownLoadActivity extends BaseActivity {

    private TextView rltitle;
    private ImageView iback;
    private Context mContext;

    private RecyclerView loveVideo;
    private RelativeLayout ll_noresult;
    private TextView mTv_memory;
    private LoadingView mLv_loading;
    private TextView tv_right_second;
    private LinearLayoutManager mLinearLayoutManager;
    private MyDownloadAdapter mRvLinearAdapter;
    /**
     * Entries shown by the list, handed to the adapter in initView. It is changed in place (clear,
     * addAll, status updates, sorting), and each change is followed by notifyDataSetChanged or a
     * direct row redraw, so an index here is the position used with findViewByPosition.
     */
    private List<DownloadEntry> mDownloadList = new ArrayList<>();
    private TextView tveditor;

    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    /**
     * Kept so onDestroy can pass the same instance to removeObserver that onCreate passed to
     * addObserver.
     */
    private DataWatcher mWatcher;

    /**
     * The context must be an Activity because it is cast before starting; any other Context makes
     * the cast throw ClassCastException.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DownLoadActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Observer that keeps the visible rows in step with download progress. It updates the
        // matching entry in mDownloadList, then redraws only that row's views in place rather than
        // rebinding the whole list. onDestroy removes it again.
        DownloadManager.getInstance(BaseApplication.getApplication()).addObserver(mWatcher = new DataWatcher() {
            @Override
            public void notifyUpdate(final DownloadEntry downloadInfo) {
                // Entries are matched by id against the loaded list, so an update for an id that
                // is not in the list changes nothing. The fields are copied onto the list's own
                // entry so that later sorts and rebinds see the new status and lengths.
                if (downloadInfo != null) {
                    for (int i = 0; i < mDownloadList.size(); i++) {
                        DownloadEntry downloadInfo1 = mDownloadList.get(i);
                        if (downloadInfo1 != null && downloadInfo1.getId().equals(downloadInfo.getId())) {
                            downloadInfo1.setStatus(downloadInfo.getStatus());
                            downloadInfo1.setCurrentLength(downloadInfo.getCurrentLength());
                            downloadInfo1.setTotalLength(downloadInfo.getTotalLength());
                            // Both are created in initView. Until then the list entry is still
                            // updated, but no row is touched.
                            if (mRvLinearAdapter != null && mLinearLayoutManager != null) {
                                View view = mLinearLayoutManager.findViewByPosition(i);
                                // A row scrolled off screen has no view, so the redraw is skipped;
                                // a finished download is still stored as nowatch and the list
                                // re-sorted. The return also ends the search for any further entry
                                // with the same id.
                                if (view == null) {
                                    if (downloadInfo.getStatus() == DownloadEntry.DownloadStatus.complete) {
                                        downloadInfo.status = DownloadEntry.DownloadStatus.nowatch;
                                        downloadInfo1.setStatus(DownloadEntry.DownloadStatus.nowatch);
                                        DBController.getInstance(BaseApplication.getApplication()).newOrUpdate(downloadInfo);
                                        sortVideo(mDownloadList);
                                        mRvLinearAdapter.notifyDataSetChanged();
                                    }
                                    return;
                                }
                                // Row views are looked up by id on the visible item, so these ids
                                // must exist in the adapter's item layout.
                                RelativeLayout rl_downloading = view.findViewById(R.id.rl_downloading);
                                RelativeLayout rl_download = view.findViewById(R.id.rl_download);
                                ProgressBar pb_download = view.findViewById(R.id.pb_download);
                                TextView tv_current_length = view.findViewById(R.id.tv_current_length);
                                TextView tv_total_length = view.findViewById(R.id.tv_total_length);
                                TextView tv_download_status = view.findViewById(R.id.tv_download_status);
                                TextView tv_download_total_length = view.findViewById(R.id.tv_download_total_length);
                                RelativeLayout rl_reply = view.findViewById(R.id.rl_reply);
                                // Statuses other than these four cases leave the row's views as
                                // they are.
                                switch (downloadInfo.getStatus()) {
                                    case downloading:
                                        rl_downloading.setVisibility(View.VISIBLE);
                                        rl_download.setVisibility(View.GONE);
                                        Ku6Log.e(TAG, "download= download" + downloadInfo.toString());
                                        double current = downloadInfo.getCurrentLength();
                                        double total = downloadInfo.getTotalLength();
                                        // Gives the percent of bytes received. For example,
                                        // current 2,500,000 and total 10,000,000 give 0.25 × 100 =
                                        // 25, and the int cast truncates any fraction toward zero.
                                        int percent = (int) ((current * 1.0 / (total * 1.0)) * 100.0);
                                        Ku6Log.e(TAG, "download= percent" + percent);
                                        pb_download.setProgress(percent);
                                        tv_current_length.setText(Tools.getFormatSize(downloadInfo.getCurrentLength()));
                                        tv_total_length.setText(Tools.getFormatSize(downloadInfo.getTotalLength()));
                                        break;
                                    case error:
                                        rl_downloading.setVisibility(View.GONE);
                                        rl_download.setVisibility(View.VISIBLE);
                                        tv_download_status.setTextColor(getResources().getColor(R.color.color_f24334));
                                        rl_reply.setVisibility(View.VISIBLE);
                                        tv_download_status.setText("下载失败");
                                        break;
                                    case complete:
                                        // A finished download is stored as nowatch on both
                                        // objects: on the incoming one, which is written to the
                                        // database, and on the list entry. The row therefore moves
                                        // into the unwatched group on the next sort.
                                        downloadInfo.status = DownloadEntry.DownloadStatus.nowatch;
                                        downloadInfo1.setStatus(DownloadEntry.DownloadStatus.nowatch);
                                        //修改数据库
                                        DBController.getInstance(BaseApplication.getApplication()).newOrUpdate(downloadInfo);
                                        rl_downloading.setVisibility(View.GONE);
                                        rl_download.setVisibility(View.VISIBLE);
                                        tv_download_status.setText("未观看");
                                        tv_download_status.setTextColor(getResources().getColor(R.color.color_2d84d1));
                                        tv_download_total_length.setText(Tools.getFormatSize(downloadInfo.getTotalLength()));
                                        //排序
                                        sortVideo(mDownloadList);
                                        if (mRvLinearAdapter != null) {
                                            mRvLinearAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    case waiting:
                                        rl_downloading.setVisibility(View.GONE);
                                        rl_download.setVisibility(View.VISIBLE);
                                        tv_download_status.setTextColor(getResources().getColor(R.color.color_2d84d1));
                                        tv_download_status.setText("等待下载");
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Ignores its parameter and looks up views on the activity. The adapter and layout manager are
     * set up before requestDownloadVideo runs, so the loaded list is drawn through an attached
     * adapter and the watcher's null checks pass from then on.
     */
    public void initView(View view) {
        iback = findViewById(R.id.iv_returnback);
        rltitle = findViewById(R.id.tv_title);
        rltitle.setText(getResources().getText(R.string.me_download_video));
        tv_right_second = findViewById(R.id.tv_right_second);
        tv_right_second.setText("清空");
        tveditor = findViewById(R.id.tv_right);
        tveditor.setText("编辑");
        tveditor.setVisibility(View.VISIBLE);
        mTv_memory = findViewById(R.id.tv_memory);
        loveVideo = findViewById(R.id.rv_downloadvideo);
        ll_noresult = findViewById(R.id.ll_noresult);
        mLv_loading = findViewById(R.id.lv_loadding);
        mRvLinearAdapter = new MyDownloadAdapter(mDownloadList, this);
        mRvLinearAdapter.setDelectClickListener(mOnDelectChangeListener);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        loveVideo.setLayoutManager(mLinearLayoutManager);
        loveVideo.setAdapter(mRvLinearAdapter);
        iback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tveditor.setOnClickListener(DownLoadActivity.this);
        tv_right_second.setOnClickListener(DownLoadActivity.this);
        requestDownloadVideo();
    }

    /**
     * Reads every entry from the database, sorts it by status and replaces mDownloadList with it.
     * An empty result leaves the current list untouched and shows the no-data tip in ll_noresult
     * instead.
     */
    private void requestDownloadVideo() {
        List<DownloadEntry> downloadList = DBController.getInstance(BaseApplication.getApplication()).queryAll();
        Ku6Log.e(TAG, "download= size" + downloadList.toString());
        //排序
        sortVideo(downloadList);
        Ku6Log.e(TAG, "download= size" + downloadList.toString());
        if (downloadList != null && downloadList.size() > 0) {
            mDownloadList.clear();
            mDownloadList.addAll(downloadList);
            if (mRvLinearAdapter != null) {
                mRvLinearAdapter.notifyDataSetChanged();
            }
        } else {
            mErrorTipView.showNoData(ll_noresult);
        }
    }

    private void updataView(ResponseDateT<List<NewPodCastVideoData>> mCollectVideoDataNew) {

    }

    /**
     * Shows the download storage figure from Tools.getDownloadMemory; the null check skips this
     * when the view was not found.
     */
    public void doBusiness(Context mContext) {
        if (mTv_memory != null) {
            mTv_memory.setText(Tools.getDownloadMemory());
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_download;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * 布局中onclick方法处理
     *
     * @param v
     */
    public void widgetClick(View v) {
        // Edit toggles delete mode, and the clear button's current visibility serves as the mode
        // flag.
        switch (v.getId()) {
            case R.id.tv_right:
                // INVISIBLE means the screen is not in edit mode: the label switches to done,
                // clear is revealed and the adapter shows its delete controls. VISIBLE reverses
                // this. Once setNoDataChange has made the clear button GONE, neither branch runs
                // and only the rebind below happens.
                if (tv_right_second.getVisibility() == View.INVISIBLE) {
                    tveditor.setText("完成");
                    tv_right_second.setVisibility(View.VISIBLE);
                    if (mRvLinearAdapter != null) {
                        mRvLinearAdapter.setIsShowDelect(true);
                    }
                } else if (tv_right_second.getVisibility() == View.VISIBLE) {
                    tveditor.setText("编辑");
                    tv_right_second.setVisibility(View.INVISIBLE);
                    if (mRvLinearAdapter != null) {
                        mRvLinearAdapter.setIsShowDelect(false);
                    }
                }
                // Rebinds every row so the delete controls appear or disappear at once.
                mRvLinearAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_right_second:
                showCleanDialog();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in onCreate, so no further updates reach this activity's list and
        // views after it is destroyed.
        DownloadManager.getInstance(BaseApplication.getApplication()).removeObserver(mWatcher);
    }

    /**
     * 清空下载视频
     */
    private void showCleanDialog() {
        // The left button is visible but has empty text and runs no code. Only the middle button
        // starts the clear, and the right one runs no code.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.title("提示").setMessage("确定要删除全部下载记录吗？")
                .threeButtonVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE).threeButtonText("", "确定", "取消")
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View v, String tag) {
                    }

                    @Override
                    public void onClickMid(View v, String tag) {
                        // 执行删除历史记录操作
                        cleanDownloadHistory();
                    }

                    @Override
                    public void onClickRight(View v, String tag) {
                    }
                }).show();
    }

    private void cleanDownloadHistory() {
        // DownloadManager receives this copy, so clearing mDownloadList right after does not empty
        // the list handed to the delete call.
        List<DownloadEntry> downloadEntryList = new ArrayList<>();
        for (int i = 0; i < mDownloadList.size(); i++) {
            downloadEntryList.add(mDownloadList.get(i));
        }
        DownloadManager.getInstance(BaseApplication.getApplication()).delecteDownLoadAllEntry(true, downloadEntryList);
        if (mRvLinearAdapter != null && mDownloadList != null) {
            mDownloadList.clear();
            mRvLinearAdapter.notifyDataSetChanged();
            // With the adapter now at zero items, this shows the no-data tip and disables the edit
            // button.
            setNoDataChange();
        }
        // Logs how many entries the database still holds after the delete.
        Ku6Log.e("download== size =" + DBController.getInstance(BaseApplication.getApplication()).queryAll().size());
    }

    /**
     * Loading对话框显示或者消失，true显示，false消失
     *
     * @param isShow
     */
    public void setLoadingState(boolean isShow) {
        // Does nothing when the loading view is absent from the layout.
        if (mLv_loading != null) {
            if (!isShow) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }

    public void showErrorTip(int errorType) {
        if (ll_noresult != null && mErrorTipView != null) {
            // Codes: 1 shows no network with retry, 2 shows no data, and 3 shows a data exception
            // with retry. Any other value shows nothing.
            switch (errorType) {
                case 1:
                    mErrorTipView.showNoNetWork(ll_noresult, mErrorTipViewListener);
                    break;
                case 2:
                    mErrorTipView.showNoData(ll_noresult);
                    break;
                case 3:
                    mErrorTipView.showDataException(ll_noresult, mErrorTipViewListener);
                    break;
            }
        }
    }

    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retry is refused with a toast while offline. When connected, it hides the tip and
            // starts the loading animation.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(DownLoadActivity.this, getString(R.string.error_no_network));
                return;
            }
            mErrorTipView.dismiss();
            setLoadingState(true);
        }
    };

    /**
     * Runs after every deletion but acts only once the adapter reports zero items. It then shows
     * the no-data tip, hides the clear button, resets and disables the edit button and leaves
     * delete mode. With items left it does nothing.
     */
    public void setNoDataChange() {
        if (mRvLinearAdapter != null && mRvLinearAdapter.getItemCount() == 0) {
            if (mErrorTipView != null && ll_noresult != null) {
                mErrorTipView.showNoData(ll_noresult);
            }
            if (tv_right_second != null) {
                tv_right_second.setVisibility(View.GONE);
            }
            if (tveditor != null) {
                tveditor.setText("编辑");
                tveditor.setEnabled(false);
            }
            mRvLinearAdapter.setIsShowDelect(false);
        }
    }

    /**
     * Given to the adapter as its delete callback in initView, so each removal can check whether
     * the list is now empty.
     */
    private View.OnClickListener mOnDelectChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setNoDataChange();
        }
    };

    /**
     * 排序视频，按状态来排
     */
    public void sortVideo(List<DownloadEntry> videoEntryList) {
        // Null is ignored, and an empty or single-item list is left as it is.
        if (videoEntryList == null) return;
        //按照状态排序：downloading、waiting、error 在前，其他状态居中，nowatch 其次，watched 最后
        Collections.sort(videoEntryList, new Comparator<DownloadEntry>() {
            @Override
            public int compare(DownloadEntry o1, DownloadEntry o2) {
                // The enum comparison is only logged; the order comes from the explicit checks
                // below.
                int i = o1.status.compareTo(o2.status);
                Ku6Log.e(TAG, "download= i=" + i + "," + "," + o1.getName() + "==" + o2.getName());
                // The checks run in priority order, so the first listed status that only one side
                // has decides the result. Example: watched A, downloading B, nowatch C and waiting
                // D sort to B, D, C, A. Any two statuses outside these five compare as equal, and
                // Collections.sort is stable, so equal entries keep their database order.
                if (o1.status == o2.status) {
                    return 0;
                } else if (o1.status == DownloadEntry.DownloadStatus.downloading && o2.status != DownloadEntry.DownloadStatus.downloading) {
                    return -1;
                } else if (o2.status == DownloadEntry.DownloadStatus.downloading && o1.status != DownloadEntry.DownloadStatus.downloading) {
                    return 1;
                } else if (o1.status == DownloadEntry.DownloadStatus.waiting && o2.status != DownloadEntry.DownloadStatus.waiting) {
                    return -1;
                } else if (o2.status == DownloadEntry.DownloadStatus.waiting && o1.status != DownloadEntry.DownloadStatus.waiting) {
                    return 1;
                } else if (o1.status == DownloadEntry.DownloadStatus.error && o2.status != DownloadEntry.DownloadStatus.error) {
                    return -1;
                } else if (o2.status == DownloadEntry.DownloadStatus.error && o1.status != DownloadEntry.DownloadStatus.error) {
                    return 1;
                } else if (o1.status == DownloadEntry.DownloadStatus.watched && o2.status != DownloadEntry.DownloadStatus.watched) {
                    return 1;
                } else if (o2.status == DownloadEntry.DownloadStatus.watched && o1.status != DownloadEntry.DownloadStatus.watched) {
                    return -1;
                } else if (o1.status == DownloadEntry.DownloadStatus.nowatch && o2.status != DownloadEntry.DownloadStatus.nowatch) {
                    return 1;
                } else if (o2.status == DownloadEntry.DownloadStatus.nowatch && o1.status != DownloadEntry.DownloadStatus.nowatch) {
                    return -1;
                }
                return 0;
            }
        });
    }
}
