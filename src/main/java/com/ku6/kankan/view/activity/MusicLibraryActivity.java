/*
 * Shows a tabbed music library whose tabs come from a channel list fetched over the network, and
 * hands a chosen music entity back to its caller as an activity result. The activity registers
 * with EventBus in initParms and unregisters in onDestroy, and between those calls an
 * EventUseMusic carrying an entity ends the screen with RESULT_OK. initView creates the empty
 * adapter that requestChannelList later fills, so it must have run before the response arrives.
 * Playback through MusicManager is stopped in onStop, and the app-wide Constant.now_music_url is
 * reset when the screen is destroyed.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.MusicChannelFragmentAdapter;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.Ku6SharedPreference;
import com.ku6.kankan.entity.MusicCateEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.EventUseMusic;
import com.ku6.kankan.interf.HomeViewScrollListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.lzx.musiclibrary.manager.MusicManager;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MusicLibraryActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, HomeViewScrollListener {

    @BindView(R.id.iv_returnback)
    ImageView mReturnback;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.channel_tab_layout)
    TabLayout mChannelTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private MusicChannelFragmentAdapter mAdapter;

    private String musicPath;

    /**
     * A plain start delivers no result; the RESULT_OK intent built in onMessageEventBus reaches
     * only callers that opened this screen with startActivityForResult.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MusicLibraryActivity.class));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initParms(Bundle parms) {
        // Without this registration the @Subscribe handler below never runs; it is paired with the
        // isRegistered-guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_music_library;
    }

    @Override
    public void initView(View view) {
        // Binding has to come first, because every following line dereferences a bound view.
        ButterKnife.bind(this);
        mTitle.setText("音乐");
        // The adapter starts with no channels; requestChannelList supplies them through
        // setChannelList once the response arrives.
        mAdapter = new MusicChannelFragmentAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mChannelTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tabs are built from the pager's adapter, so they follow the channel pages rather
        // than being added by hand.
        mChannelTabLayout.setupWithViewPager(mViewPager);
        mChannelTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void doBusiness(Context mContext) {
        // When offline, nothing is requested and no failure toast appears.
        if (Tools.isConnected(BaseApplication.getApplication())) {
            requestChannelList();
        }
    }

    /**
     * 获取频道信息
     */
    private void requestChannelList() {
        Call<ResponseDateT<List<MusicCateEntity>>> musicChannal = NetWorkEngine.toGetRecommend().getMusicChannal();
        // The call is recorded in NetRequestCallList before it is enqueued, so it is tracked while
        // in flight.
        NetRequestCallList.add(musicChannal);
        musicChannal.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<MusicCateEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<MusicCateEntity>>> call, ResponseDateT<List<MusicCateEntity>> listResponseDateT) {
                // The whole response, not just its data list, is serialized to JSON and cached in
                // shared preferences before the adapter is updated.
                Ku6SharedPreference.setMusicChannelInfoCache(BaseApplication.getApplication(), new Gson().toJson(listResponseDateT));
                mAdapter.setChannelList(listResponseDateT.getData());
                // Selects the second page (index 1) rather than the first; ViewPager clamps an
                // index past the end, so with one channel the only page stays selected.
                mViewPager.setCurrentItem(1);
            }

            @Override
            public void onFail(Call<ResponseDateT<List<MusicCateEntity>>> call, Object o) {
                // Any exception from showing the toast is swallowed, so the failure path never
                // ends in a crash.
                try {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), BaseApplication.getApplication().getResources().getString(R.string.error_getdata_fail));
                } catch (Exception e) {
                }
            }
        });
    }

    public void loadLocalChannel() {
    }

    /**
     * Only the back arrow is wired here; it closes the screen without setting a result.
     */
    @OnClick({R.id.iv_returnback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onScrolled(XRefreshView view, boolean bottom) {
        return false;
    }

    /**
     * Delivered on the main thread, so setResult and finish run there. A null event, or one
     * without a music entity, is ignored and the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventUseMusic event) {
        if (event == null) {
            return;
        }
        if (event.getMusicEntity() == null) {
            return;
        }
        Intent intent = new Intent();
        // The caller reads the chosen entity under the "MusicEntity" key.
        intent.putExtra("MusicEntity", event.getMusicEntity());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen leaves view, including right after a selection
        // finishes it.
        MusicManager.get().stopMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // now_music_url is static, app-wide state; it is reset to empty whenever this screen is
        // destroyed, whether or not a track was chosen.
        if (!TextUtils.isEmpty(Constant.now_music_url)) {
            Constant.now_music_url = "";
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Resizes every tab by reflection: TabLayout's private mTabStrip gives the tab views, and each
     * view's private mTextView gets 16sp text. The view loses its padding, takes the text's width,
     * and gets the given dip values as left and right margins. The work is posted so it runs after
     * the pending layout pass. If a field name is not found, the stack trace is printed and tabs
     * already handled keep their changes.
     */
    public void setIndicator(final int leftDip, final int rightDip) {
        mChannelTabLayout.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayout = mChannelTabLayout.getClass();
                Field tabStrip = null;
                try {
                    tabStrip = tabLayout.getDeclaredField("mTabStrip");
                    tabStrip.setAccessible(true);

                    LinearLayout child = (LinearLayout) tabStrip.get(mChannelTabLayout);

                    // Dips are converted with the system display metrics, not the activity's; for
                    // example 10 dip at density 3.0 gives a 30 px margin.
                    int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            leftDip, Resources.getSystem().getDisplayMetrics());
                    int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            rightDip, Resources.getSystem().getDisplayMetrics());

                    for (int i = 0; i < child.getChildCount(); i++) {
                        View view = child.getChildAt(i);
                        Field mTextViewField = view.getClass().getDeclaredField("mTextView");

                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(view);

                        mTextView.setTextSize(16);

                        view.setPadding(0, 0, 0, 0);

                        int width = 0;
                        width = mTextView.getWidth();
                        // A text view not yet laid out reports width 0, so it is measured with an
                        // unspecified spec (0, 0) to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        params.width = width;
                        params.leftMargin = left;
                        params.rightMargin = right;
                        view.setLayoutParams(params);

                        view.invalidate();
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
