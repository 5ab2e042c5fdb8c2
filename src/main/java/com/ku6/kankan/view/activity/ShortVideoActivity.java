/*
 * Hosts a two-page pager for a short-video item chosen by list position: page 0 plays the videos
 * and page 1 shows the user center of the chosen video's author. The position arrives as the
 * "POSITION" extra and indexes the shared list from ShortVideoDataManager to find the user id. The
 * play fragment keeps that position up to date through backPosition. Moving to page 1 posts the
 * position on the EventBus. A rightward swipe on page 0, the back key and the fragments' back
 * buttons all lead to finish, which applies an exit animation.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.ShortVideoPageAdapter;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.ViewPositionEvent;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.view.fragment.ShortVideoPlayFragment;
import com.ku6.kankan.view.fragment.UserCenterFragment;
import com.ku6.kankan.widget.MyViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    MyViewPager mViewPager;
    private ShortVideoPageAdapter mViewPageAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ShortVideoPlayFragment mShortVideoPlayFragment;
    private UserCenterFragment mUserCenterFragment;
    /**
     * Shared list held by ShortVideoDataManager; currentItem must be a valid index into it when
     * initView builds the user center page.
     */
    List<ShortVideoInfoEntity> mShortVideoInfoList = ShortVideoDataManager.getInstance().getShortVideoInfoList();
    /**
     * Index of the video in that list, starting from the launching extra and updated as the play
     * fragment reports a new position.
     */
    int currentItem;
    /**
     * Pager page currently selected, 0 for the player and 1 for the user center; the
     * swipe-to-close check reads it.
     */
    int currentPager;


    /**
     * Puts the list position into the "POSITION" extra that initParms reads back into currentItem.
     */
    public static void StartShortVideoActivity(Context mContext, int position) {
        Intent intent = new Intent(mContext, ShortVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        Bundle bundle = getIntent().getExtras();
        if (parms != null) {
            currentItem = bundle.getInt("POSITION", 0);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_short_video;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this);
        mShortVideoPlayFragment = ShortVideoPlayFragment.newInstance(currentItem);
        // The user center is built once, for the starting video's user id.
        mUserCenterFragment = UserCenterFragment.newInstance(String.valueOf(mShortVideoInfoList.get(currentItem).getUserId()));
        fragmentList.add(mShortVideoPlayFragment);
        fragmentList.add(mUserCenterFragment);
        mViewPageAdapter = new ShortVideoPageAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mViewPageAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Ku6Log.i("pagerlog", "onPageScrolled:" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Ku6Log.i("pagerlog", "onPageSelected:" + position);
                currentPager = position;
                // Entering the user center posts the latest video position through EventBus.
                if (currentPager == 1) {
                    EventBus.getDefault().post(new ViewPositionEvent(currentItem));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Ku6Log.i("pagerlog", "onPageScrollStateChanged:" + state);
            }
        });

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        WindowManager wm = (WindowManager) getApplicationContext()
                                .getSystemService(Context.WINDOW_SERVICE);
                        Point outSize = new Point();
                        wm.getDefaultDisplay().getSize(outSize);
                        // With a screen 1080 pixels wide, the threshold is 1080 / 5 = 216 (integer
                        // division), so a right drag of 216 pixels or more on the player page
                        // closes the screen.
                        int screenWidth = outSize.x;
                        // 在第一页右滑超过屏幕宽度的五分之一时关闭
                        if ((currentPager == 0) && ((endX - startX) > 0.0f) && ((endX - startX) >= (screenWidth / 5))) {
                            finish();
                        }
                        break;
                    default:
                        break;
                }

                // Returning false leaves the event to the pager, so the swipe still pages
                // normally.
                return false;
            }
        });

        mShortVideoPlayFragment.setViewOnClickListener(new ShortVideoPlayFragment.ViewOnClickListener() {
            @Override
            public void userOnClick() {
                mViewPager.setCurrentItem(1);
            }

            @Override
            public void backOnClick() {
                finish();
            }

            @Override
            public void backPosition(int position) {
                // Keeps currentItem in step with the video the player reports, so the later page-1
                // event carries that index.
                currentItem = position;
            }
        });

        mUserCenterFragment.setViewOnClickListener(new UserCenterFragment.ViewOnClickListener() {
            @Override
            public void backOnClick() {
                mViewPager.setCurrentItem(0);

            }
        });
    }

    /**
     * Horizontal touch positions for the swipe-to-close check; startX is written both by the pager
     * listener and by dispatchTouchEvent.
     */
    float startX, endX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // The window dispatches first, so the pager listener sees the event before startX is
        // rewritten below, truncated to a whole pixel. The method then always reports the event as
        // handled.
        super.dispatchTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng share SDK so its share callbacks receive what comes
        // back to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back steps from the user center to the player and is consumed; on the player, it
                // closes the screen.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                    return true;
                } else {
                    finish();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume keys go to the player only while it is visible and are consumed there;
                // otherwise they fall through to the default handling.
                if (mShortVideoPlayFragment != null && mShortVideoPlayFragment.isVisible) {
                    mShortVideoPlayFragment.onKeyDown(keyCode);
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation is used, and out_to_right plays as the exit animation on every path
        // that closes the screen.
        overridePendingTransition(0, R.anim.out_to_right);
    }

}
