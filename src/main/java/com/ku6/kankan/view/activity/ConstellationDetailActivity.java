/*
 * Shows the detail screen for one constellation: a header with its name, icon and background, plus
 * five swipeable tabs, each backed by a ConstellationDetailFragment. The name arrives as an intent
 * extra. It drives a local lookup of header resources and one network request. The response fills
 * the header's date range and summary and is handed to every fragment. Picking another
 * constellation in the dialog replaces the name, saves it, repeats the same lookup-and-request
 * path and posts an EventBus event. initView must run before doBusiness, because the lookup and
 * the callback write into the bound views and the fragment list.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ConstellationEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.EventChangeConstellation;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ConstellationUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.fragment.ConstellationDetailFragment;
import com.ku6.kankan.view.fragment.ConstellationFmAdapter;
import com.ku6.kankan.widget.MyViewPager;
import com.ku6.kankan.widget.dialog.ConstellationDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ConstellationDetailActivity extends BaseActivity {
    @BindView(R.id.constellation_detail_bg)
    ImageView mConstellationDetailBg;
    @BindView(R.id.constellation_tab_layout)
    TabLayout mConstellationTabLayout;
    @BindView(R.id.constellation_viewpager)
    MyViewPager mConstellationViewpager;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.change_constellation_view)
    LinearLayout mChangeConstellationView;
    @BindView(R.id.constellation_icon)
    ImageView mConstellationIcon;
    @BindView(R.id.constellation_name)
    TextView mConstellationName;
    @BindView(R.id.constellation_time)
    TextView mConstellationTime;
    @BindView(R.id.constellation_tag)
    TextView mConstellationTag;


    /**
     * Current constellation name: read from the intent in initParms, replaced when the user picks
     * another in the dialog, and used as the key for both the local lookup and the request.
     */
    private String constellationName;
    /**
     * One tab and one fragment per title, in this order; the same array is passed to the adapter,
     * so there are five pages.
     */
    String[] tabTitles = {"今日", "明日", "本周", "本月", "本年"};
    private ConstellationFmAdapter mConstellationFmAdapter;
    /**
     * Filled once by initFragment in tab order; updatePageDate pushes each response to every
     * entry.
     */
    private List<ConstellationDetailFragment> mFragments = new ArrayList<>();
    /**
     * Created on the first tap of the switcher and reused for later taps.
     */
    private ConstellationDialog mConstellationDialog;


    /**
     * The extra key must match the one read in initParms, or the screen starts with a null name.
     */
    public static void startActivity(Context context,String constellationName) {
        Intent intent = new Intent(context, ConstellationDetailActivity.class);
        intent.putExtra("constellationName", constellationName);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A transparent status bar without fitting system windows lets the header background draw
        // under the status bar; the status bar text is not switched to the dark style.
        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_constellation_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        constellationName=getIntent().getStringExtra("constellationName");
    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(View view) {
        // Binding comes first because every later step here and in doBusiness reads the bound
        // views.
        ButterKnife.bind(this);
        // Fragments must exist before the adapter is built, since the adapter is handed this list.
        initFragment();
        // With five pages, a limit of 4 keeps every page alive from any position: from page 0,
        // pages 1 to 4 are retained; from page 4, pages 0 to 3.
        mConstellationViewpager.setOffscreenPageLimit(4);
        mConstellationTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mConstellationTabLayout.setupWithViewPager(mConstellationViewpager);
        // The adapter is created only once per activity instance.
        if (mConstellationFmAdapter == null) {
            mConstellationFmAdapter = new ConstellationFmAdapter(getSupportFragmentManager(), mFragments, tabTitles);
            if (mConstellationViewpager != null) {
                mConstellationViewpager.setAdapter(mConstellationFmAdapter);
            }
        }
        setIndicator(16, 16);
        // Only a toast is shown; doBusiness still sends the request.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(this, "网络不给力，请稍后再试");
        }
    }
    private void initFragment() {
        for (int i = 0; i < tabTitles.length; i++) {
            ConstellationDetailFragment constellationDayFragment = ConstellationDetailFragment.newInstance(tabTitles[i]);
            mFragments.add(constellationDayFragment);
        }
    }
    @Override
    public void doBusiness(Context mContext) {
        updateNewDate();
    }
    private void updateNewDate(){
        // The lookup is keyed by the current name; the map supplies the display name and two
        // drawable references.
        Map<String,Object>  constellationMap=ConstellationUtil.getXingZuoMap(constellationName);
        mConstellationName.setText(constellationMap.get("XINGZUO_NAME").toString());
        // Stored values become resource IDs through string concatenation and Integer.parseInt, so
        // a missing key gives the text "null" and parseInt throws NumberFormatException.
        mConstellationIcon.setBackgroundResource(Integer.parseInt(""+constellationMap.get("XINGZUO_DETAIL_PIC")));
        mConstellationDetailBg.setBackgroundResource(Integer.parseInt(""+constellationMap.get("XINGZUO_DETAIL_BG")));
        // Header resources are set locally first, so they appear before the response arrives.
        requestConstellation(constellationName);
    }
    private void updatePageDate(ConstellationEntity mConstellationEntity){
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).setDate(mConstellationEntity);
        }
    }
    ////// 网 络 请 求/////////
    private void requestConstellation(String constellationName) {
        // enqueue returns at once; results arrive later in the callback below.
        NetWorkEngine.toGetRecommend().getConstellationInfo(Tools.getUidorNull(),constellationName,0)
                .enqueue(new Ku6NetWorkCallBack<ResponseDateT<ConstellationEntity>>() {


                    @Override
                    public void onSucess(Call<ResponseDateT<ConstellationEntity>> call, ResponseDateT<ConstellationEntity> response) {
                        // A null response or null data leaves the header and pages showing what
                        // they had before.
                        if (response != null) {
                            if (null != response.getData()) {
                                ConstellationEntity mConstellationEntity = response.getData();
                                mConstellationTime.setText(mConstellationEntity.getDaterange());
                                mConstellationTag.setText(mConstellationEntity.getSummary());
                                updatePageDate(mConstellationEntity);
                            }

                        }
                    }


                    @Override
                    public void onFail(Call<ResponseDateT<ConstellationEntity>> call, Object data) {

                    }
                });
    }
    @OnClick({R.id.back_btn, R.id.change_constellation_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
               finish();
                break;
            case R.id.change_constellation_view:
                if(null==mConstellationDialog){
                    mConstellationDialog=new ConstellationDialog(this);
                }
                // The listener is set again on every tap, replacing the previous one; it reads and
                // writes this activity's fields directly.
                mConstellationDialog.setOnClickItemListener(new ConstellationDialog.OnClickItemListener() {
                    @Override
                    public void clickItem(Map<String, Object> constellationMap) {
                        // The name is updated first, so the save, the reload and the event all use
                        // the new pick.
                        constellationName=constellationMap.get("XINGZUO_NAME").toString();
                        LocalDataManager.setSelectConstellation(constellationName);
                        updateNewDate();
                        // Other subscribers learn of the change through this event; this screen
                        // has already refreshed itself.
                        EventBus.getDefault().post(new EventChangeConstellation(constellationName));
                       mConstellationDialog.dismiss();
                    }
                });
                // The current name is passed in each time the dialog opens.
                mConstellationDialog.showDialog(constellationName);

                break;
        }
    }


    /**
     * 反射改变tablayout indactor宽度
     *
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(final int leftDip, final int rightDip) {
        // Posted to the tab layout so the work runs after the tabs have been laid out, when text
        // widths are more likely to be known.
        mConstellationTabLayout.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayout = mConstellationTabLayout.getClass();
                try {
                    // The private tab strip is read by reflection; if the field is absent,
                    // NoSuchFieldException is caught below and printed, and no tab is changed.
                    Field field = tabLayout.getDeclaredField("mTabStrip");
                    field.setAccessible(true);
                    LinearLayout ll_tab = (LinearLayout) field.get(mConstellationTabLayout);
                    // Converts dip to pixels using the system display density and truncates: 16
                    // dip is 32 px at density 2.0 and 24 px at 1.5.
                    int left = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            leftDip, Resources.getSystem()
                                    .getDisplayMetrics());
                    int right = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            rightDip, Resources.getSystem()
                                    .getDisplayMetrics());
                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        // Each tab's private text view is read the same way; a missing field ends
                        // the loop at that tab and leaves the later tabs unchanged.
                        final Field mTextView = child.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView textView = (TextView) mTextView.get(child);
                        textView.setTextSize(16);
                        // Padding is cleared so the tab's width equals the text width set below.
                        child.setPadding(0, 0, 0, 0);
                        // 设置inidcator宽度等于文字宽度
                        int width = textView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // passes unspecified specs, so it returns the text's natural width.
                        if (width==0){
                            textView.measure(0, 0);
                            width=textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child
                                .getLayoutParams();
                        // The tab shrinks to its text width, and the converted margins add spacing
                        // on each side.
                        params.width = width;
                        params.leftMargin = left;
                        params.rightMargin = right;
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
