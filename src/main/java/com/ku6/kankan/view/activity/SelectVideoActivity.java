/*
 * A two-tab screen, with "我的下载" and "本地相册", where the user picks videos for one alarm type. The
 * selection lives in AlarmVideoDataManager, in a separate list for each type. initParms registers
 * for EventBus, reads the from_page and alarm_type extras, and loads the matching list. initView
 * wires the buttons, the pager, the tabs and the tab indicator. Incoming events refresh the OK
 * button's enabled look and visibility. Confirming posts a confirm EventSelectVideo and closes,
 * and onDestroy unregisters from EventBus.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ku6.kankan.R;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.AlarmVideoDataManager;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.EventDownloadVideo;
import com.ku6.kankan.event.EventSelectPlayVideo;
import com.ku6.kankan.event.EventSelectVideo;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.view.fragment.SelectVideoFmAdapter;
import com.ku6.kankan.widget.MyViewPager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectVideoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.select_tab_layout)
    TabLayout mSelectTabLayout;
    @BindView(R.id.select_result_viewPager)
    MyViewPager mViewPager;
    @BindView(R.id.tv_ok)
    TextView mOkBtn;
    String[] tabTitles = new String[]{"我的下载", "本地相册"};
    private SelectVideoFmAdapter mPagerAdapter;
    /**
     * The list belonging to the current alarm type in AlarmVideoDataManager. It is re-read on
     * every update event, so it always reflects that manager's list.
     */
    LinkedList<ShortVideoInfoEntity> selectVideos;
    private int alarmType;
    private String fromPage;
    /**
     * Set only by EventDownloadVideo. It remembers whether the first tab should show the OK
     * button, so that switching back to that tab restores the right visibility.
     */
    private boolean showOkBtn = true;

    /**
     * Passes no extras, so alarmType falls back to 10 and fromPage stays null, which skips the
     * "lead" analytics.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context, SelectVideoActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context,String fromPage){
        Intent intent = new Intent(context, SelectVideoActivity.class);
        intent.putExtra("from_page",fromPage);
        context.startActivity(intent);
    }

    public static void startActivity(Context context,int alarmType){
        Intent intent = new Intent(context, SelectVideoActivity.class);
        intent.putExtra("alarm_type",alarmType);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_select_video;
    }

    @Override
    public void initParms(Bundle parms) {
        EventBus.getDefault().register(this);
        if (getIntent().getStringExtra("from_page") != null) {
            fromPage = getIntent().getStringExtra("from_page");
        }
        // With no extra, 10 is used as the alarm type code.
        alarmType = getIntent().getIntExtra("alarm_type",10);  //默认10
        updateVideoList();
    }

    /**
     * Maps the alarm type code to one of four selection lists. When no code matches, selectVideos
     * keeps whatever it held before.
     */
    private void updateVideoList(){
        if(alarmType == AlarmType.TYPE1.getTypeCode()){
            selectVideos = AlarmVideoDataManager.getInstance().getSetupAlarmSelectVideoList();
        }else if(alarmType == AlarmType.TYPE2.getTypeCode()) {
            selectVideos = AlarmVideoDataManager.getInstance().getCustomAlarmSelectVideoList();
        }else if(alarmType == AlarmType.TYPE3.getTypeCode()){
            selectVideos = AlarmVideoDataManager.getInstance().getCountDownSelectVideoList();
        }else if(alarmType == AlarmType.TYPE4.getTypeCode()){
            selectVideos = AlarmVideoDataManager.getInstance().getShiftSelectVideoList();
        }
    }

    @Override
    public void initView(View mContentView) {
        ButterKnife.bind(this);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                if("lead".equals(fromPage)){
                    boolean isKankanVideo = false;
                    boolean isLocalVideo = false;
                    for(int i=0;i<selectVideos.size();i++){
                        String videoUrl = selectVideos.get(i).getUrl();
                        if(videoUrl.contains("kankanclient")){
                            isKankanVideo = true;
                        }else{
                            isLocalVideo = true;
                        }
                    }
                    if(isKankanVideo){
                        Map<String,String> map = new HashMap<>();
                        map.put("frompage",fromPage);
                        AnalyticsHelper.ddsp_event(SelectVideoActivity.this,"downloadvideo_confirm_click",map);
                    }
                    if(isLocalVideo){
                        Map<String,String> map = new HashMap<>();
                        map.put("frompage",fromPage);
                        AnalyticsHelper.ddsp_event(SelectVideoActivity.this,"localvideo_confirm_click",map);
                    }
                }
                // Posted with confirm set to true. This screen's own EventSelectVideo subscriber
                // ignores confirm events, so posting here does not re-trigger the refresh logic.
                EventSelectVideo mEventBus = new EventSelectVideo(true,alarmType);
                EventBus.getDefault().post(mEventBus);
                finish();
            }
        });
        // Only the selected look is set up front when the list is non-empty. The event handlers
        // below keep it in step with the list afterwards.
        if(selectVideos.size() > 0) {
            mOkBtn.setSelected(true);
            mOkBtn.setClickable(true);
        }
        mViewPager.setOffscreenPageLimit(1);
        mSelectTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mSelectTabLayout.setupWithViewPager(mViewPager);
        // The adapter is created only once, receiving the alarm type, the tab titles and the
        // source page.
        if (mPagerAdapter == null) {
            mPagerAdapter = new SelectVideoFmAdapter(getSupportFragmentManager(),alarmType,tabTitles,fromPage);
            if (mViewPager != null) {
                mViewPager.setAdapter(mPagerAdapter);
            }
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first tab respects the last download-count event, while the second tab
                // always shows the OK button.
                switch (position) {
                    case 0:
                        if (showOkBtn) {
                            mOkBtn.setVisibility(View.VISIBLE);
                        } else {
                            mOkBtn.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        mOkBtn.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 50dp of margin is added on each side of every tab; setIndicator converts it to pixels.
        setIndicator(50,50);
    }

    /**
     * 视频选择返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventSelectVideo event) {
        // Reacts only to non-confirm selection changes. A change re-reads the list and enables the
        // OK button when at least one video is selected, or disables it when none is.
        if(!event.isConfirm()){
            updateVideoList();
            if(selectVideos.size() > 0) {
                mOkBtn.setClickable(true);
                mOkBtn.setSelected(true);
            }else{
                mOkBtn.setClickable(false);
                mOkBtn.setSelected(false);
            }
        }
    }

    /**
     * 播放选择返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventSelectPlayVideo event) {
        updateVideoList();
        if(selectVideos.size() > 0) {
            mOkBtn.setClickable(true);
            mOkBtn.setSelected(true);
        }else{
            mOkBtn.setClickable(false);
            mOkBtn.setSelected(false);
        }
    }


    /**
     * 视频下载返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventDownloadVideo event) {
        if (null != event) {
            // A download count of zero hides the OK button and records that in showOkBtn, so the
            // first tab keeps it hidden after page switches.
            if (event.getVideoSize() == 0) {
                showOkBtn = false;
                mOkBtn.setVisibility(View.GONE);
            } else {
                showOkBtn = true;
                mOkBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering when the subscriber is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Posted to the tab layout so that it runs after the tabs exist. It reads TabLayout's private
     * mTabStrip field and each tab view's private mTextView by reflection. Each tab is set to its
     * text width, with the given dp margins. At density 3, 50dp becomes 150px. If either field is
     * absent, the stack trace is printed and the tabs keep their default layout.
     */
    public void setIndicator(final int left, final int right) {
        mSelectTabLayout.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayout = mSelectTabLayout.getClass();
                Field tabStrip = null;
                try {
                    tabStrip = tabLayout.getDeclaredField("mTabStrip");
                    tabStrip.setAccessible(true);
                    LinearLayout llTab = (LinearLayout) tabStrip.get(mSelectTabLayout);

                    int left1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, Resources.getSystem().getDisplayMetrics());
                    int right1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, Resources.getSystem().getDisplayMetrics());

                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        View child = llTab.getChildAt(i);

                        final Field field = child.getClass().getDeclaredField("mTextView");
                        field.setAccessible(true);
                        final TextView textView = (TextView) field.get(child);
                        textView.setTextSize(16);
                        child.setPadding(0, 0, 0, 0);

                        int width = textView.getWidth();
                        // A text view that has not been laid out yet reports width 0. measure(0,
                        // 0) uses unspecified specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        params.leftMargin = left1;
                        params.rightMargin = right1;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        });

    }
}
