/*
 * Three-tab bar (video, alarm, me) that inflates its own layout and listens for clicks on each tab
 * container. onClick clears the icon and text selection of all three, selects the clicked tab's
 * pair and reports its index 0, 1 or 2 to an optional listener. setCurrentSelected selects a tab
 * by simulating a click, so programmatic selection follows the same path and also notifies the
 * listener.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.utils.UIHelper;

public class TabBarView extends LinearLayout implements View.OnClickListener {

    /**
     * These indices match the values onClick passes to the listener.
     */
    public static final int TAB_INDEX_VIDEO = 0;
    public static final int TAB_INDEX_ALARM = 1;
    public static final int TAB_INDEX_ME = 2;

    private LinearLayout mVideoTab;
    private LinearLayout mAlarmTab;
    private LinearLayout mMeTab;
    private RelativeLayout mCreateTab;
    private OnTabSelectedListener mListener;
    private ImageView mTabVideoIcon;
    private ImageView mTabAlarmIcon;
    private ImageView mTabMeIcon;
    private TextView mTabVideoText;
    private TextView mTabAlarmText;
    private TextView mTabMeText;

    public interface OnTabSelectedListener {
        /**
         * 选择tab
         *
         * @param tab
         */
        void onTabBarSelected(int tab);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag so this ViewGroup's own drawing runs.
        setWillNotDraw(false);
        initialize();
    }

    private void initialize() {
        // Inflating with this as root adds the layout's views as children, so the later lookups
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.tab_bar_view, this);
    }

    private void setDefault() {
        // Selects only the video container; the icons and texts change on the first click.
        mVideoTab.setSelected(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child lookups in initView need the views inflated in the constructor, so wiring
        // happens here.
        initView();
    }

    private void initView() {
        mVideoTab = (LinearLayout) UIHelper.getView(this, R.id.video_tab);
        mAlarmTab = (LinearLayout) UIHelper.getView(this, R.id.alarm_tab);
        mMeTab = (LinearLayout) UIHelper.getView(this, R.id.me_tab);
        mTabVideoIcon = (ImageView) UIHelper.getView(this, R.id.tab_video_icon);
        mTabAlarmIcon = (ImageView) UIHelper.getView(this, R.id.tab_alarm_icon);
        mTabMeIcon = (ImageView) UIHelper.getView(this, R.id.tab_me_icon);
        mTabVideoText = (TextView) UIHelper.getView(this, R.id.tab_video_text);
        mTabAlarmText = (TextView) UIHelper.getView(this, R.id.tab_alarm_text);
        mTabMeText = (TextView) UIHelper.getView(this, R.id.tab_me_text);
        mVideoTab.setOnClickListener(this);
        mAlarmTab.setOnClickListener(this);
        mMeTab.setOnClickListener(this);
        setDefault();
    }

    private void selectVideoTab(boolean isVideoTabSelected) {
        mTabVideoIcon.setSelected(isVideoTabSelected);
        mTabVideoText.setSelected(isVideoTabSelected);
    }

    private void selectAlarmTab(boolean isAlarmTabSelected) {
        mTabAlarmIcon.setSelected(isAlarmTabSelected);
        mTabAlarmText.setSelected(isAlarmTabSelected);
    }

    private void selectMeTab(boolean isMeTabSelected) {
        mTabMeIcon.setSelected(isMeTabSelected);
        mTabMeText.setSelected(isMeTabSelected);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        this.mListener = l;
    }

    @Override
    public void onClick(View view) {
        selectVideoTab(false);
        selectAlarmTab(false);
        selectMeTab(false);
        // An unknown id leaves every tab unselected yet still reports index 0.
        int selectIndex = 0;

        switch (view.getId()) {
            case R.id.video_tab:
                selectVideoTab(true);
                break;
            case R.id.alarm_tab:
                selectAlarmTab(true);
                selectIndex = 1;
                break;
            case R.id.me_tab:
                selectIndex = 2;
                selectMeTab(true);
                break;
            default:
                break;
        }
        // Selection state updates even when no listener is set.
        if (mListener != null) {
            mListener.onTabBarSelected(selectIndex);
        }
    }

    /**
     * 设置当前选中
     *
     * @param index 选中哪一项
     */
    public void setCurrentSelected(int index) {
        switch (index) {
            case TAB_INDEX_VIDEO:
                // A disabled tab is skipped, so nothing changes and no listener call is made; an
                // index outside 0 to 2 does nothing.
                if (mVideoTab.isEnabled())
                    mVideoTab.performClick();
                break;
            case TAB_INDEX_ALARM:
                if (mAlarmTab.isEnabled())
                    mAlarmTab.performClick();
                break;
            case TAB_INDEX_ME:
                if (mMeTab.isEnabled())
                    mMeTab.performClick();
                break;
            default:
                break;
        }
    }

}
