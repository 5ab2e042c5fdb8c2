/*
 * Lists the .mp4 files under Constant.video_path in a three-column grid, newest first, and lets
 * the user play, delete one, or clear them all. GetVideoFile scans the folder on a background
 * thread, and the result replaces the contents of the list object that the adapter was built on.
 * Single deletions come from the confirm dialog, from an EventDeleteVideo, or from the player's
 * result. Each successful deletion and each clear posts EventAlarmUpdate. Edit mode swaps the back
 * and edit buttons for the clear and complete buttons and passes the mode on to the adapter.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.DownloadAdapter;
import com.ku6.kankan.data.AlarmVideoDataManager;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.EventAlarmUpdate;
import com.ku6.kankan.event.EventDeleteVideo;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.MyGridLayoutManager;
import com.ku6.kankan.widget.dialog.CommonDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDownLoadActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.clear_btn)
    TextView mClearBtn;
    @BindView(R.id.complete_btn)
    TextView mCompleteBtn;
    @BindView(R.id.edit_btn)
    TextView mEditBtn;
    @BindView(R.id.ll_noresult)
    RelativeLayout mNoresultView;
    @BindView(R.id.lv_loadding)
    LoadingView mLoaddingView;
    @BindView(R.id.top_view)
    RelativeLayout mTopView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private DownloadAdapter mAdapter;
    /**
     * The adapter is built on this same list object, so clearing, refilling or removing from it
     * here is what the grid shows.
     */
    private LinkedList<ShortVideoInfoEntity> list = AlarmVideoDataManager.getInstance().getDownloadVideoList();
    /**
     * Used both as the request code for the player and as its playType extra, so onActivityResult
     * matches results to that launch.
     */
    private static final int PLAY_VIDEO = 10;
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    /**
     * 错误点击时监听器
     */
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mErrorTipView.dismiss();
            setLoadingState(true);
            requestDownloadVideo();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_my_download;
    }

    public static void StartMyDownLoadActivity(Context context) {
        context.startActivity(new Intent(context, MyDownLoadActivity.class));
    }

    @Override
    public void initParms(Bundle parms) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this);
        // The screen opens outside edit mode, with back and edit visible.
        setEditStatus(false);
        mAdapter = new DownloadAdapter(list);
        final MyGridLayoutManager manager = new MyGridLayoutManager(MyDownLoadActivity.this, 3);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();

                // Span indexes 0, 1 and 2 are the left, middle and right columns. The middle cell
                // gets half-dip padding on both sides, the left cell only on its right, and the
                // right cell only on its left. So each gap between columns is dipHalf plus
                // dipHalf, and every cell gets dp_1 of top padding.
                if (layoutParams.getSpanIndex() % 3 == 1) {
                    // 第二列
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf), getResources().getDimensionPixelSize(R.dimen.dp_1), getResources().getDimensionPixelSize(R.dimen.dipHalf), 0);
                } else if (layoutParams.getSpanIndex() % 3 == 0) {
                    // 第一列
                    view.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_1), getResources().getDimensionPixelSize(R.dimen.dipHalf), 0);
                } else {
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf), getResources().getDimensionPixelSize(R.dimen.dp_1), 0, 0);
                }

            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemListener(new DownloadAdapter.OnItemListener() {
            @Override
            public void onClickItem(int pos) {
                // The player receives the grid position, PLAY_VIDEO as playType and form type 30.
                // If it returns RESULT_OK with a "position" extra, onActivityResult deletes that
                // entry.
                Intent intent = new Intent(MyDownLoadActivity.this, PlaySingleVideoActivity.class);
                intent.putExtra("position", pos);
                intent.putExtra("playType", PLAY_VIDEO);
                intent.putExtra("formType", 30);
                startActivityForResult(intent, PLAY_VIDEO);
            }

            @Override
            public void deleteVideo(int pos) {
                showDeleteVideoDialog(pos);
            }
        });
        // The spinner stays on until updateDownloadData stops it on the main thread.
        setLoadingState(true);
        requestDownloadVideo();
    }

    /**
     * Type 1 shows no-network and type 3 shows data-exception, both with the retry listener. Type
     * 2 shows no-data without retry. Any other type, or views not yet bound, does nothing.
     */
    public void showErrorTip(int type) {
        if (mNoresultView != null && mErrorTipView != null) {
            switch (type) {
                case 1:
                    mErrorTipView.showNoNetWork(mNoresultView, mErrorTipViewListener);
                    break;
                case 2:
                    mErrorTipView.showNoData(mNoresultView);
                    break;

                case 3:
                    mErrorTipView.showDataException(mNoresultView, mErrorTipViewListener);
                    break;
                default:
                    break;
            }
        }
    }

    private void requestDownloadVideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The files are scanned here, then the list refill and
                // the UI update are posted back to the main thread.
                final LinkedList<ShortVideoInfoEntity> videos = GetVideoFile(Constant.video_path);//本地视频
                // Both runnables are posted to the main thread in this order, so the list is
                // refilled before updateDownloadData reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(videos);
                    }
                });
                updateDownloadData();
            }
        }).start();

    }

    private void updateDownloadData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty result hides the grid and shows the no-data tip; the spinner is stopped
                // in either case.
                if (list.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    showErrorTip(2);
                }
                setLoadingState(false);
                mAdapter.setNewData(list);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Positions out of range, including the -1 default from onActivityResult, are ignored. If the
     * file cannot be deleted, the entry stays in the list and no event is posted.
     */
    private void deleteSelectVideo(int pos) {
        if (pos >= list.size() || pos < 0)
            return;
        if (FileUtil.delete(list.get(pos).getUrl())) {
            list.remove(pos);
            // Only the removed cell is animated out; once the list is empty, a full refresh and
            // the no-data tip follow below.
            mAdapter.notifyItemRemoved(pos);
            EventAlarmUpdate event = new EventAlarmUpdate();
            EventBus.getDefault().post(event);
        }
        if (list.size() == 0) {
            mAdapter.notifyDataSetChanged();
            showErrorTip(2);
        }
    }

    private void deleteAllVideo() {
        // The whole folder is deleted and then copyAssetsSingleFile is called with it and
        // alarm_default_video.mp4. GetVideoFile skips that file name, so the grid stays empty. If
        // deleting the folder fails, the list is left unchanged.
        if (FileUtil.deleteDir(Constant.video_path)) {
           Tools.copyAssetsSingleFile(Constant.video_path, "alarm_default_video.mp4");

            list.clear();
            mAdapter.notifyDataSetChanged();
            EventAlarmUpdate event = new EventAlarmUpdate();
            EventBus.getDefault().post(event);
        }
        if (list.size() == 0) {
            showErrorTip(2);
        }
    }

    //获取本地文件夹下所有视频
    public LinkedList<ShortVideoInfoEntity> GetVideoFile(String strFolder) {
        Ku6Log.i("jdoe", "路径：" + strFolder);
        LinkedList<ShortVideoInfoEntity> video_list = new LinkedList<>();
        if (!FileUtil.isExists(strFolder)) {
            return video_list;
        }
        File folder = new File(strFolder);
        File[] files = folder.listFiles(); // 遍历目录下面的所有文件
        if (files == null) {
            return video_list;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // The sign of the long difference is compared, which avoids narrowing it to int.
                // Later files sort first: with f1 at 2000 ms and f2 at 1000 ms, diff is 1000, so
                // -1 puts f1 before f2.
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0)
                    return -1;
                else if (diff == 0)
                    return 0;
                else
                    return 1;
            }

            @Override
            public boolean equals(Object obj) {
                return true;
            }
        });
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                ShortVideoInfoEntity video = new ShortVideoInfoEntity();
                String tt = files[i].getName();
                if ("alarm_default_video.mp4".equals(tt)) {
                    continue;
                }
                if (tt.trim().toLowerCase().endsWith(".mp4")) {
                    video.setUrl(files[i].getAbsolutePath());
                    video_list.add(video);
                }
            }
        }

        return video_list;
    }

    /**
     * true starts the spinner and false stops it; nothing happens before the view is bound.
     */
    public void setLoadingState(boolean loadState) {
        if (mLoaddingView != null) {
            if (!loadState) {
                mLoaddingView.stopLoading();
            } else {
                mLoaddingView.startLoading();
            }
        }
    }

    private void setEditStatus(boolean isEdit) {
        if (isEdit) {
            mClearBtn.setVisibility(View.VISIBLE);
            mCompleteBtn.setVisibility(View.VISIBLE);
            mEditBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.GONE);
        } else {
            mClearBtn.setVisibility(View.GONE);
            mCompleteBtn.setVisibility(View.GONE);
            mEditBtn.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.VISIBLE);
        }
    }

    private void showDeleteVideoDialog(final int pos) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setMessage("删除视频？");
        // Only the left button, labelled with the confirm text, acts; it deletes the item at the
        // position captured when the dialog was shown.
        dialog.threeButtonVisiable(View.VISIBLE, View.VISIBLE);
        dialog.threeButtonText("确定", "取消");
        dialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View view, String text) {
                deleteSelectVideo(pos);
            }

            @Override
            public void onClickMid(View view, String text) {

            }

            @Override
            public void onClickRight(View view, String text) {

            }
        });
        dialog.show();
    }

    private void showClearVideoDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setMessage("清空视频？");
        dialog.threeButtonVisiable(View.VISIBLE, View.VISIBLE);
        dialog.threeButtonText("确定", "取消");
        // The left button clears every video via deleteAllVideo; the other buttons run no code
        // here.
        dialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View view, String text) {
                deleteAllVideo();
            }

            @Override
            public void onClickMid(View view, String text) {

            }

            @Override
            public void onClickRight(View view, String text) {

            }
        });
        dialog.show();
    }

    /**
     * Deletion requests posted elsewhere arrive on the main thread; out-of-range positions are
     * dropped by deleteSelectVideo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDeleteVideo event) {
        if (event == null)
            return;
        deleteSelectVideo(event.getPosition());
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({R.id.iv_back, R.id.clear_btn, R.id.complete_btn, R.id.edit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear_btn:
                showClearVideoDialog();
                break;
            // Complete leaves edit mode for both the toolbar and the adapter; edit enters it.
            case R.id.complete_btn:
                setEditStatus(false);
                mAdapter.changeEditStatus(false);
                break;
            case R.id.edit_btn:
                setEditStatus(true);
                mAdapter.changeEditStatus(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the PLAY_VIDEO launch deletes anything; a missing "position" extra
        // gives -1, which deleteSelectVideo ignores.
        if (resultCode == RESULT_OK && PLAY_VIDEO == requestCode) {
            if (data != null) {
                int pos = data.getIntExtra("position", -1);
                deleteSelectVideo(pos);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guarded unregister mirrors the registration in initParms and is safe even if
        // registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
