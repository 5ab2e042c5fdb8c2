/*
 * Shows the videos chosen for one alarm type in a three-column staggered grid and lets the user
 * add, play, delete or clear them. initParms reads the launch extras and picks one of
 * AlarmVideoDataManager's lists. initView builds the grid, and when opened for an existing alarm
 * (ALARM_ITEM) it first loads that alarm's stored video paths on a background thread. initDate
 * then puts an empty placeholder entry at index 0, which the grid shows as the "add" tile.
 * Deletes, clears and picker confirmations change that list in place, and in ALARM_ITEM mode each
 * change posts an EventEditSelectVideo. onDestroy restores the list and unregisters from the
 * EventBus.
 */
package com.ku6.kankan.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.EditSelectVideoAdapter;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.AlarmVideoDataManager;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.EventEditSelectVideo;
import com.ku6.kankan.event.EventSelectVideo;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.dialog.CommonDialog;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditSelectVideoActivity extends BaseActivity {    
    private EditSelectVideoAdapter mEditSelectVideoAdapter;
    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.clear_btn)
    TextView mClearBtn;
    @BindView(R.id.complete_btn)
    TextView mCompleteBtn;
    @BindView(R.id.edit_btn)
    TextView mEditBtn;
    /**
     * Either ALARM_ADD or ALARM_ITEM, taken from the "formType" extra, defaulting to ALARM_ADD. It
     * decides whether the list is loaded from the database, whether deleting the last video asks
     * first, and whether edits are broadcast.
     */
    private int formType;

    /**
     * Database id of the alarm being edited. It is 0 when the launcher did not pass one, and is
     * only read in ALARM_ITEM mode.
     */
    private int alarmId;
    @BindView(R.id.top_view)
    RelativeLayout topView;

    public final static int ALARM_ADD = 10; //添加视频标识
    public final static int ALARM_ITEM = 11; //某个闹钟视频的item标识
    /**
     * Handler on the main looper, used to move list and adapter updates onto the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set first thing in onDestroy, so that a database load finishing after the screen is gone
     * leaves the list alone.
     */
    private boolean mDestroyed;
    /**
     * List obtained from AlarmVideoDataManager for alarmType. This screen edits it in place rather
     * than copying it, and index 0 holds the placeholder once initDate has run.
     */
    private LinkedList<ShortVideoInfoEntity> selectVideos;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.lv_loadding)
    LoadingView mLoaddingView;
    /**
     * Alarm type code from the "alarm_type" extra, defaulting to AlarmType.TYPE1's code. It
     * selects the list and is passed on to the picker, the player and the events.
     */
    private int alarmType; //闹钟视频类型

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        // An ALARM_ITEM list was filled from the database for this visit only, so it is emptied
        // before leaving.
        if (formType == ALARM_ITEM) {
            //如果从闹钟item 过来，在这里清空获取过来的视频
            selectVideos.clear();
        }

        // Otherwise only the placeholder is dropped, recognised by its empty URL, so the list
        // keeps just real videos. The size check covers a list that is already empty.
        if (selectVideos.size() > 0 && TextUtils.isEmpty(selectVideos.get(0).getUrl())) {
            selectVideos.remove(0);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    /**
     * Launches with only a form type, so alarmId stays 0 and alarmType falls back to TYPE1.
     */
    public static void startActivity(Context context, int formType) {
        Intent intent = new Intent(context, EditSelectVideoActivity.class);
        intent.putExtra("formType", formType);
        context.startActivity(intent);
    }


    /**
     * Launch used for an existing alarm: the alarmId lets initView read the alarm's videos from
     * the database.
     */
    public static void startActivity(Context context, int formType, int alarmId) {
        Intent intent = new Intent(context, EditSelectVideoActivity.class);
        intent.putExtra("formType", formType);
        intent.putExtra("alarmId", alarmId);
        context.startActivity(intent);
    }

    /**
     * Launch that chooses which alarm type's list is edited.
     */
    public static void startNewActivity(Context context, int formType, int alarmType) {
        Intent intent = new Intent(context, EditSelectVideoActivity.class);
        intent.putExtra("formType", formType);
        intent.putExtra("alarm_type", alarmType);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_edit_select_video;
    }

    @Override
    public void initParms(Bundle paramsBundle) {
        EventBus.getDefault().register(this);
        formType = getIntent().getIntExtra("formType", ALARM_ADD);

        alarmId = getIntent().getIntExtra("alarmId", 0);
        alarmType = getIntent().getIntExtra("alarm_type", AlarmType.TYPE1.getTypeCode());
        updateVideoList();
    }

    /**
     * Maps the alarm type code onto one of four manager lists. A code matching none of them leaves
     * selectVideos unchanged.
     */
    private void updateVideoList() {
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

    @Override
    public void initView(View view) {
        ButterKnife.bind(this);
        // The screen opens in browse mode, with edit and back visible.
        setEditStatus(false);
        // 创建Adapter
        mEditSelectVideoAdapter = new EditSelectVideoAdapter(null);
        // 创建布局管理
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        //设置横向间距

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spacing is applied as view padding, chosen by column. Column 0 gets dp_1 on its
                // right, column 1 gets dp_1 on both sides, and column 2 gets dp_1 on its left, so
                // each gap is two dp_1 wide. Every item gets dp_2 on top.
                StaggeredGridLayoutManager.LayoutParams param = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

                if (param.getSpanIndex() % 3 == 1) {//说明该children在瀑布流中是中间一列
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_1), getResources().getDimensionPixelSize(R.dimen.dp_2), getResources().getDimensionPixelSize(R.dimen.dp_1), 0);
                } else if (param.getSpanIndex() % 3 == 0) {
                    view.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_2), getResources().getDimensionPixelSize(R.dimen.dp_1), 0);
                } else {
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_1), getResources().getDimensionPixelSize(R.dimen.dp_2), 0, 0);
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mEditSelectVideoAdapter);
        mEditSelectVideoAdapter.setOnItemListener(new EditSelectVideoAdapter.OnItemListener() {
            @Override
            public void onClickItem(int position) {
                // Position 0 is the placeholder, so tapping it opens the picker. Any other
                // position plays the video at that index.
                if (position == 0) {
                    addVideo();
                } else {
                    PlaySingleVideoActivity.startNewActivity(EditSelectVideoActivity.this, position, 11, alarmType);
                }
            }

            @Override
            public void deleteVideo(int position) {
                // A size of 2 means the placeholder plus one real video, so this delete removes
                // the last one. An existing alarm asks for confirmation first; the add flow
                // deletes directly.
                if (selectVideos.size() == 2) {
                    //判断来源，如果是选择视频，那么不进行提示，否则就要提示
                    if (formType == ALARM_ADD){
                        deleteSelectVideo(position); //从视频选择中进来 直接删除视频就可以
                    }else{
                        //从闹钟进来的 要提示
                        showDeleteDialog(position);
                    }
                } else {
                    deleteSelectVideo(position);
                }
            }
        });
        if (formType == ALARM_ITEM) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //闹钟过来的从数据库拿数据放到视频选择箱里面
                    final LinkedList<ShortVideoInfoEntity> loaded = new LinkedList<>();
                    // Runs off the UI thread so the database query and the file checks do not
                    // block the screen.
                    AlarmEntity alarmEntity = AlarmOperate.getInstance().queryById(alarmId);
                    if (alarmEntity != null && !TextUtils.isEmpty(alarmEntity.getVideoUrl())) {
                        String url = alarmEntity.getVideoUrl();
                        // The stored URL holds several paths joined by the string resource
                        // R.string.percent. String.split treats that separator as a regular
                        // expression.
                        String[] urls = url.split(getString(R.string.percent));
                        for (String video : urls) {
                            // Paths whose files no longer exist are skipped, so only playable
                            // videos are listed.
                            if (FileUtil.isExists(video)) {
                                ShortVideoInfoEntity info = new ShortVideoInfoEntity();
                                info.setUrl(video);
                                loaded.add(info);
                            }
                        }

                    }
                    // The shared list is only changed on the main thread, and not once the screen
                    // has been destroyed.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDestroyed) {
                                return;
                            }
                            // The real videos are added before initDate, which then puts the
                            // placeholder in front of them.
                            selectVideos.addAll(loaded);
                            initDate();
                        }
                    });
                }
            }).start();
        } else {
            initDate();
        }
    }

    /**
     * Requests both storage permissions, and only then opens the picker for the same alarm type.
     * On refusal it shows a tips dialog naming storage permission instead.
     */
    private void addVideo() {
        String[] needPermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        MPermissionUtils.requestPermissionsResult(this, 0, needPermissions, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                SelectVideoActivity.startActivity(EditSelectVideoActivity.this, alarmType);
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(EditSelectVideoActivity.this, "存储权限");
            }
        });
    }


    /**
     * Does nothing while the loading view is not bound.
     */
    public void setLoadingState(boolean isLoading) {
        if (mLoaddingView != null) {
            if (!isLoading) {
                mLoaddingView.stopLoading();
            } else {
                mLoaddingView.startLoading();
            }
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    //删除到最后一个视频弹框
    private void showDeleteDialog(final int position) {
        // Only the left button, labelled "确定", deletes; the other buttons run no code here.
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setMessage("删除全部视频闹钟将失效，是否删除？");
        commonDialog.threeButtonVisiable(View.VISIBLE, View.VISIBLE);
        commonDialog.threeButtonText("确定", "取消");
        commonDialog.setOnClickListener(new CustomDialogOnClickListener() {

            @Override
            public void onClickLeft(View view, String s) {
                deleteSelectVideo(position);
            }

            @Override
            public void onClickMid(View view, String s) {

            }

            @Override
            public void onClickRight(View view, String s) {

            }
        });
        commonDialog.show();
    }

    //清空所有视频选择框
    private void showClearVideoDialog() {
        // Confirming with the left button clears the list back to just the placeholder.
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setMessage("清空视频将用默认视频进行闹钟提醒，是否清空？");
        commonDialog.threeButtonVisiable(View.VISIBLE, View.VISIBLE);
        commonDialog.threeButtonText("确定", "取消");
        commonDialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View view, String s) {
                deleteAllVideo();
            }

            @Override
            public void onClickMid(View view, String s) {

            }

            @Override
            public void onClickRight(View view, String s) {

            }
        });
        commonDialog.show();
    }

    /**
     * Relies on adapter positions matching list indexes, which holds because the adapter was given
     * this same list. The removal is animated with notifyItemRemoved rather than rebinding
     * everything.
     */
    private void deleteSelectVideo(int position) {
        selectVideos.remove(position);
        mEditSelectVideoAdapter.notifyItemRemoved(position);
        // Only an existing alarm is told about the change, identified by its id and type.
        if (formType == ALARM_ITEM) {
            EventEditSelectVideo event = new EventEditSelectVideo(alarmId, alarmType);
            EventBus.getDefault().post(event);
        }

    }

    private void deleteAllVideo() {
        selectVideos.clear();
        // A fresh placeholder is added back, so the "add" tile survives a clear.
        ShortVideoInfoEntity mEntity = new ShortVideoInfoEntity();
        selectVideos.add(mEntity);
        mEditSelectVideoAdapter.setNewData(selectVideos);
        if (formType == ALARM_ITEM) {
            EventEditSelectVideo event = new EventEditSelectVideo(alarmId, alarmType);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Puts the placeholder at index 0 and shows the spinner. It is called once per screen, either
     * directly or after the database load.
     */
    private void initDate() {
        setLoadingState(true);

        ShortVideoInfoEntity bean = new ShortVideoInfoEntity();
        selectVideos.add(0, bean);
        // The adapter may only be touched on the main thread.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // Posting defers this until the current main-thread work finishes, even when
                // initDate already runs on the main thread.
                mEditSelectVideoAdapter.setNewData(selectVideos);
                setLoadingState(false);

            }
        });


    }

    @OnClick({R.id.iv_back, R.id.clear_btn, R.id.complete_btn, R.id.edit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear_btn:
                showClearVideoDialog(); //清空视频选择框
                break;
            case R.id.complete_btn:
                mEditSelectVideoAdapter.changeEditStatus(false);
                setEditStatus(false);

                break;
            case R.id.edit_btn:
                mEditSelectVideoAdapter.changeEditStatus(true);
                setEditStatus(true);

                break;
        }
    }

    /**
     * Edit mode shows clear and complete and hides edit and back, so the user leaves edit mode
     * through the complete button. The adapter's own edit state is switched separately in
     * onViewClicked.
     */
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventSelectVideo event) {
        // Only a confirmed selection is acted on. The list reference is fetched again from the
        // manager before being handed to the adapter, and an existing alarm is then notified of
        // the change.
        if (event.isConfirm()) {
            //更新本地视频选择列表集合
            updateVideoList();
            mEditSelectVideoAdapter.setNewData(selectVideos);
            mEditSelectVideoAdapter.notifyDataSetChanged();
            if (formType == ALARM_ITEM) {
                EventEditSelectVideo eventIng = new EventEditSelectVideo(alarmId, alarmType);
                EventBus.getDefault().post(eventIng);
            }
        }
    }
}
