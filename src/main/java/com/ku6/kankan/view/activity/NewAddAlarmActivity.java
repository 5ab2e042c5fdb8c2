/*
 * Lets the user create a new alarm or edit a stored one, with one alarm-setting fragment per
 * ViewPager page. initParms chooses the mode from the "alarm_id" extra and, when adding, picks the
 * video path and ring date handed to the fragments. initView builds all four fragments under a tab
 * indicator, or only the one matching the stored alarm's type, and doBusiness maps alarmType to
 * the starting page. The OK button is enabled from the selected fragment's getCanSubmit on page
 * change and from EventSubmit events, and pressing it calls saveAlarm on the fragment at
 * selectPosition.
 */
package com.ku6.kankan.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.AlarmFragmentAdapter;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.event.EventSubmit;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.fragment.AlarmCountDownFragment;
import com.ku6.kankan.view.fragment.AlarmCustomFragment;
import com.ku6.kankan.view.fragment.AlarmSetupFragment;
import com.ku6.kankan.view.fragment.AlarmShiftFragment;
import com.ku6.kankan.widget.dialog.CommonDialog;
import com.ku6.kankan.widget.dialog.GuideDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

public class NewAddAlarmActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.alarm_title)
    TextView mAlarmTitle;
    @BindView(R.id.tv_ok)
    TextView mOkBtn;
    @BindView(R.id.top_view)
    RelativeLayout mTopView;

    private long exitTime;
    /**
     * Id from the "alarm_id" extra; -1 means no id was passed and puts the screen in add mode.
     */
    private int alarmId;
    public static final int ADD_ALARM = 11;
    public static final int EDIT_ALARM = 12;
    /**
     * Holds ADD_ALARM or EDIT_ALARM as chosen in initParms; initView and onResume branch on it.
     */
    private int type;
    private String videoPath;
    private boolean showTip;
    private String ringDate;

    /**
     * Alarm category code: it starts at 10, is replaced by the "alarm_type" extra in add mode or
     * by the stored entity's type in edit mode, and doBusiness maps 10, 20, 30 and 40 to pages 0
     * to 3.
     */
    private int alarmType = 10;
    /**
     * Index into fragmentList of the current page, updated in onPageSelected and read by the OK
     * button and the guide dialog to find the fragment to save.
     */
    private int selectPosition;

    private AlarmEntity mAlarmEntity;
    /**
     * Tab labels for the indicator, one per add-mode page, in the same order as fragment1 to
     * fragment4.
     */
    private String[] titles = {"起床闹钟", "自定义", "倒计时", "轮班闹钟"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private AlarmFragmentAdapter mAlarmFragmentAdapter;
    /**
     * Typed references kept next to fragmentList so getCanSubmit and saveAlarm can be called
     * without casts; in edit mode only one of them is set.
     */
    private AlarmSetupFragment fragment1;
    private AlarmCustomFragment fragment2;
    private AlarmCountDownFragment fragment3;
    private AlarmShiftFragment fragment4;


    /**
     * Opens the screen in add mode with the given path as the preview video; with no "alarm_id"
     * and no "show_tip" extra, initParms takes the branch that reads "videoName".
     */
    public static void startActivity(Context context, String videoPath) {
        Intent intent = new Intent(context, NewAddAlarmActivity.class);
        intent.putExtra("videoName", videoPath);
        context.startActivity(intent);
    }

    /**
     * Opens this screen in edit mode, passing the id in the "alarm_id" extra.
     */
    public static void startActivity(Context context, int alarmId) {
        Intent intent = new Intent(context, NewAddAlarmActivity.class);
        intent.putExtra("alarm_id", alarmId);
        context.startActivity(intent);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_add_alarm_new;
    }

    @Override
    public void initParms(Bundle parms) {
        AnalyticsHelper.ddsp_event(this, "addclock_inview");
        // -1 is the default, so the add branch runs whenever the extra is absent.
        alarmId = getIntent().getIntExtra("alarm_id", -1);
        if (alarmId == -1) {
            //添加闹钟
            type = ADD_ALARM;
            alarmType = getIntent().getIntExtra("alarm_type", 10);
            showTip = getIntent().getBooleanExtra("show_tip", false);
            // With show_tip the bundled default video is used even if other videos exist, but only
            // when the file is already present and storage can be read; otherwise videoPath stays
            // null.
            if (showTip) {
                //每次都使用默认的视频展示
                if (FileUtil.isExists(Constant.video_path + "alarm_default_video.mp4")) {
                    //已经有了默认的视频展示
                    if (MPermissionUtils.checkPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        videoPath = Constant.video_path + "alarm_default_video.mp4";
                    }
                }

            } else {
                if (getIntent().getStringExtra("videoName") != null) {
                    videoPath = getIntent().getStringExtra("videoName");
                } else {
                    //默认使用默认的闹钟展示视频
                    if (FileUtil.isExists(Constant.video_path + "alarm_default_video.mp4")) {
                        //已经有了默认的视频展示
                        File f1 = new File(Constant.video_path);
                        File[] list = f1.listFiles();
                        // The default is used only when it is the sole file in the video folder: a
                        // folder holding the default plus one other download gives length 2 and
                        // leaves videoPath null, as does a null result from listFiles.
                        if (null != list && list.length == 1) {
                            //只下载了默认的视频展示
                            if (MPermissionUtils.checkPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                videoPath = Constant.video_path + "alarm_default_video.mp4";
                            }
                        }
                    } else {
                        // The default file is absent, so it is first copied out of the app's
                        // assets; this needs write permission, and both the copy result and read
                        // permission decide whether the path is used.
                        if (MPermissionUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            //存储权限
                            boolean result = Tools.copyAssetsSingleFile(Constant.video_path, "alarm_default_video.mp4");
                            if (result && MPermissionUtils.checkPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                videoPath = Constant.video_path + "alarm_default_video.mp4";
                            }
                        }
                    }
                }
            }

            // Only a non-empty "ringDate" is kept, so an empty string leaves ringDate null for the
            // fragments.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("ringDate"))) {
                ringDate = getIntent().getStringExtra("ringDate");
            }
        } else {
            type = EDIT_ALARM;
        }

        // Registers for EventSubmit here; mOkBtn is only assigned by ButterKnife.bind in initView,
        // which is why changeSubmitStatus checks it for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(View view) {
        // Assigns the @BindView fields and wires the @OnClick handler; those fields are null
        // before this call.
        ButterKnife.bind(this);
        if (type == ADD_ALARM) {
            mMagicIndicator.setVisibility(View.VISIBLE);
            // In add mode all four fragments get the same videoPath; only the setup and custom
            // pages get ringDate, and only the setup page gets the guide flag.
            fragment1 = AlarmSetupFragment.newInstance(type, videoPath, ringDate, Constant.ADD_ALARM_IS_SHOW_GUIDE);
            fragment2 = AlarmCustomFragment.newInstance(type, videoPath, ringDate);
            fragment3 = AlarmCountDownFragment.newInstance(type, videoPath);
            fragment4 = AlarmShiftFragment.newInstance(type, videoPath);
            // This order must match titles, because tab index i selects fragmentList item i.
            fragmentList.add(fragment1);
            fragmentList.add(fragment2);
            fragmentList.add(fragment3);
            fragmentList.add(fragment4);
        } else if (type == EDIT_ALARM) {
            // Edit mode loads the alarm from the database and takes its type from it, replacing
            // the default of 10.
            mAlarmEntity = AlarmOperate.getInstance().queryById(alarmId);
            alarmType = mAlarmEntity.getAlarmType();
            mMagicIndicator.setVisibility(View.GONE);
            String tag = mAlarmEntity.getTag();
            //这边需要根据具体的tag设置标签
            if (TextUtils.isEmpty(tag)) {
                mAlarmTitle.setText(AlarmType.getAlarmTypeName(alarmType));
            } else {
                mAlarmTitle.setText(tag);
            }

            // Only the fragment for the stored type is created, so fragmentList holds a single
            // page and the indicator stays hidden.
            if (alarmType == AlarmType.TYPE1.getTypeCode()) {
                fragment1 = AlarmSetupFragment.newInstance(type, mAlarmEntity.getId());
                fragmentList.add(fragment1);
            } else if (alarmType == AlarmType.TYPE2.getTypeCode()) {
                fragment2 = AlarmCustomFragment.newInstance(type, mAlarmEntity.getId());
                fragmentList.add(fragment2);
            } else if (alarmType == AlarmType.TYPE3.getTypeCode()) {
                fragment3 = AlarmCountDownFragment.newInstance(type, mAlarmEntity.getId());
                fragmentList.add(fragment3);
            } else if (alarmType == AlarmType.TYPE4.getTypeCode()) {
                fragment4 = AlarmShiftFragment.newInstance(type, mAlarmEntity.getId());
                fragmentList.add(fragment4);
            }
        }
        // A limit of 4 covers every page in add mode, so no fragment is torn down while swiping
        // and each keeps the state its getCanSubmit reports.
        mViewPager.setOffscreenPageLimit(4);
        mAlarmFragmentAdapter = new AlarmFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAlarmFragmentAdapter);
        initMagicIndicator();
        // Besides tracking selectPosition, each page change re-reads the newly shown fragment's
        // getCanSubmit, so the OK button reflects that page rather than the last EventSubmit.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectPosition = i;
                if (fragmentList.get(i) instanceof AlarmSetupFragment) {
                    if (fragment1.getCanSubmit()) {
                        changeSubmitStatus(true);
                    } else {
                        changeSubmitStatus(false);
                    }
                } else if (fragmentList.get(i) instanceof AlarmCustomFragment) {
                    if (fragment2.getCanSubmit()) {
                        changeSubmitStatus(true);
                    } else {
                        changeSubmitStatus(false);
                    }
                } else if (fragmentList.get(i) instanceof AlarmCountDownFragment) {
                    if (fragment3.getCanSubmit()) {
                        changeSubmitStatus(true);
                    } else {
                        changeSubmitStatus(false);
                    }
                } else if (fragmentList.get(i) instanceof AlarmShiftFragment) {
                    if (fragment4.getCanSubmit()) {
                        changeSubmitStatus(true);
                    } else {
                        changeSubmitStatus(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // OK starts disabled until a fragment reports it can submit, either through EventSubmit or
        // on a page change.
        changeSubmitStatus(false);
        // The guide dialog's button saves only while the setup page is selected; on any other page
        // the click leaves the dialog open.
        if (Constant.ADD_ALARM_IS_SHOW_GUIDE) {
            mGuideDialog = new GuideDialog(this);
            // Gives the dialog's window a transparent status bar with light status bar icons, not
            // fitting system windows.
            ImmersionBar.with(this, mGuideDialog, "GuideDialog")
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
            mGuideDialog.setOnClickListener(new GuideDialog.OnClickListener() {
                @Override
                public void onClick() {
                    if (fragmentList.get(selectPosition) instanceof AlarmSetupFragment) {
                        fragment1.saveAlarm();
                        mGuideDialog.dismiss();
                    }
                }
            });
            mGuideDialog.showDialog();
        }
    }

    /**
     * Sets clickable and selected together so the button's selected state always matches whether
     * it accepts taps.
     */
    private void changeSubmitStatus(boolean status) {
        if (mOkBtn != null) {
            mOkBtn.setClickable(status);
            mOkBtn.setSelected(status);
        }
    }

    private void initMagicIndicator() {
        // Builds the tab strip: adjust mode spreads the titles across the width, each title is a
        // custom layout whose TextView is selected while its tab is current, and a click moves the
        // pager to that index.
        mMagicIndicator.setBackgroundColor(0xFFFFFFFF);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                View customLayout = LayoutInflater.from(context).inflate(R.layout.tab_item_addalarm, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.tv_title);
                titleText.setText(titles[index]);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setSelected(false);

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed size set below, 20dp wide and 2dp high,
                // instead of following the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setColors(getResources().getColor(R.color.color_ff4d6b));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scrolling and selection to the indicator so tabs and pages move
        // together.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void doBusiness(Context mContext) {
        // For example an "alarm_type" extra of 30 opens page 2, the AlarmCountDownFragment in add
        // mode; codes other than 10, 20, 30 and 40 keep page 0.
        switch (alarmType) {
            case 10:
                mViewPager.setCurrentItem(0);
                break;
            case 20:
                mViewPager.setCurrentItem(1);
                break;
            case 30:
                mViewPager.setCurrentItem(2);
                break;
            case 40:
                mViewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the edited alarm each time the screen returns; if it no longer exists in the
        // database, the screen closes instead of editing a deleted alarm.
        if (type == EDIT_ALARM) {
            if (mAlarmEntity != null) {
                AlarmEntity alarmEntity = AlarmOperate.getInstance().queryById(mAlarmEntity.getId());
                if (alarmEntity == null) {
                    finish();
                }

            }
        }
    }

    private HighLight mHightLight;

    /**
     * Builds a HighLight overlay that intercepts touches and is not removed automatically, then,
     * once its layout pass reports, adds select_time_view, add_video_view and repeat_view in that
     * order, each with the same tip layout placed below it, and shows it.
     */
    public void showNextKnownTipView() {
        mHightLight = new HighLight(this)
                .autoRemove(false)
                .intercept(true)
                .enableNext()
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        // The callback reads mHightLight, so it relies on the field already
                        // holding the overlay when the layout pass reports.
                        mHightLight.addHighLight(R.id.select_time_view, R.layout.view_guide_next_tip, new OnBottomPosCallback(16f), new RectLightShape(0, 0, 15f, 0, 0))
                                .addHighLight(R.id.add_video_view, R.layout.view_guide_next_tip, new OnBottomPosCallback(16f), new RectLightShape(0, 0, 15f, 0, 0))
                                .addHighLight(R.id.repeat_view, R.layout.view_guide_next_tip, new OnBottomPosCallback(16f), new RectLightShape(0, 0, 15f, 0, 0));
                        mHightLight.show();
                    }
                });
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Back closes the screen at once without confirmation; OK calls saveAlarm on whichever
     * fragment sits at selectPosition, matched by its class.
     */
    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                if (fragmentList.get(selectPosition) instanceof AlarmSetupFragment) {
                    fragment1.saveAlarm();
                } else if (fragmentList.get(selectPosition) instanceof AlarmCustomFragment) {
                    fragment2.saveAlarm();
                } else if (fragmentList.get(selectPosition) instanceof AlarmCountDownFragment) {
                    fragment3.saveAlarm();
                } else if (fragmentList.get(selectPosition) instanceof AlarmShiftFragment) {
                    fragment4.saveAlarm();
                }
                break;
            default:
                break;
        }
    }

    private GuideDialog mGuideDialog;

    /**
     * Delivered on the main thread, so the button can be changed directly; the event applies
     * whatever page is currently selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventSubmit event) {
        if (event.isCanSubmit()) {
            changeSubmitStatus(true);
        } else {
            changeSubmitStatus(false);
        }
    }

    /**
     * Asks before leaving: the left button closes the dialog and finishes the activity, the right
     * one only closes the dialog.
     */
    private void finishActivity() {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setMessage("编辑未保存，是否退出？");
        dialog.threeButtonVisiable(0, 0);
        dialog.threeButtonText("退出", "留下");
        dialog.setOnClickListener(new CustomDialogOnClickListener() {

            @Override
            public void onClickMid(View view, String mess) {

            }

            @Override
            public void onClickRight(View view, String mess) {
                dialog.dismiss();
            }

            @Override
            public void onClickLeft(View view, String mess) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if the subscription from initParms is still active, then lets the base
        // class finish its teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
