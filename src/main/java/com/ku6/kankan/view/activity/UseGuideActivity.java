/*
 * Implements a settings-guide screen whose behaviour is driven entirely by clicks on views bound
 * by ButterKnife. A single click handler routes by view id to one of five actions: close the
 * screen, copy a string resource to the clipboard, open a single-video player with a fixed clip
 * URL, call startAppSettings, or expand and collapse sections. No boolean flags are kept; each
 * toggle reads the current visibility of one view to decide which way to flip, so the layout's
 * initial visibilities set the starting state. initView binds the views, sets the title and icons,
 * and may show a guide dialog over the screen.
 */
package com.ku6.kankan.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.dialog.GuideDialog;

public class UseGuideActivity extends BaseActivity {
    /**
     * Builds an explicit intent for this screen and starts it from the given context; no
     * FLAG_ACTIVITY_NEW_TASK is added, so callers normally pass an Activity context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UseGuideActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.copy_qq)
    TextView copyQq;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_returnback)
    ImageView mReturnback;
    @BindView(R.id.spread_tencent_manager)
    TextView spreadTencentManager;
    @BindView(R.id.spread_360_manager)
    TextView spread360Manager;
    @BindView(R.id.spread_baidu_manager)
    TextView spreadBaiduManager;
    @BindView(R.id.spread_shenqi_manager)
    TextView spreadShenqiManager;
    @BindView(R.id.spread_liebao_manager)
    TextView spreadLiebaoManager;
    /**
     * These five images are the bodies of the collapsible sections, and their visibility doubles
     * as each section's expanded or collapsed state.
     */
    @BindView(R.id.tencent_img)
    ImageView tencentImg;
    @BindView(R.id.qiku_img)
    ImageView qikuImg;
    @BindView(R.id.baidu_img)
    ImageView baiduImg;
    @BindView(R.id.shenqi_img)
    ImageView shenqiImg;
    @BindView(R.id.liebao_img)
    ImageView liebaoImg;
    /**
     * Each of these labels is paired with one image above and is set bold while its section is
     * expanded and normal while collapsed.
     */
    @BindView(R.id.tv_tencent)
    TextView tvTencent;
    @BindView(R.id.tv_qiku)
    TextView tvQiku;
    @BindView(R.id.tv_baidu)
    TextView tvBaidu;
    @BindView(R.id.tv_shenqi)
    TextView tvShenqi;
    @BindView(R.id.tv_libao)
    TextView tvLibao;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.set_start_up)
    TextView setStartUp;
    @BindView(R.id.set_show_shock)
    TextView setShowShock;
    @BindView(R.id.huawei_play)
    TextView huaweiPlay;
    @BindView(R.id.xiaomi_play)
    TextView xiaomiPlay;
    @BindView(R.id.oppo_play)
    TextView oppoPlay;
    @BindView(R.id.vivo_play)
    TextView vivoPlay;
    @BindView(R.id.samsung_play)
    TextView samsungPlay;
    @BindView(R.id.yijia_play)
    TextView yijiaPlay;
    @BindView(R.id.coolpad_play)
    TextView coolpadPlay;
    /**
     * These three rows are hidden and shown together by spread_more, but only samsungView's
     * visibility is read to decide the direction, so the other two must never be toggled on their
     * own.
     */
    @BindView(R.id.samsung_view)
    RelativeLayout samsungView;
    @BindView(R.id.yijia_view)
    RelativeLayout yijiaView;
    @BindView(R.id.coolpad_view)
    RelativeLayout coolpadView;
    @BindView(R.id.spread_more)
    TextView spreadMore;
    @BindView(R.id.phone_tips)
    TextView phoneTips;
    /**
     * Holds only the most recently built video entity; each play click overwrites it with a new
     * instance.
     */
    private ShortVideoInfoEntity entity;

    @OnClick({R.id.iv_returnback, R.id.copy_qq, R.id.huawei_play, R.id.xiaomi_play, R.id.oppo_play,
            R.id.vivo_play, R.id.samsung_play, R.id.yijia_play, R.id.coolpad_play, R.id.set_start_up,
            R.id.set_show_shock, R.id.spread_tencent_manager, R.id.spread_360_manager, R.id.spread_baidu_manager,
            R.id.spread_shenqi_manager, R.id.spread_liebao_manager, R.id.spread_more
    })
    public void onViewClicked(View view) {
        // Every id listed in @OnClick needs a case here, otherwise the click is silently ignored.
        switch (view.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            case R.id.copy_qq:
                // The cast relies on CLIPBOARD_SERVICE returning the ClipboardManager type
                // imported from android.content, and setText replaces any clip already on the
                // clipboard.
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                mClipboardManager.setText(getString(R.string.qq_num));
                ToastUtil.ToastMessage(this, "复制成功");
                break;
            case R.id.huawei_play:
                // Without a connection a toast is shown and the method returns before any entity
                // is built, so the player is never opened offline; return and break have the same
                // effect here because nothing follows the switch.
                if (!Tools.isConnected(this)) {
                    ToastUtil.ToastMessage(this, getString(R.string.error_no_network));
                    return;
                }
                // A fresh entity is created with only its URL set and handed to the player
                // together with the constant 13; the six play cases below repeat this pattern and
                // differ only in the URL.
                entity = new ShortVideoInfoEntity();
                entity.setUrl("http://media.example/p04/2018/7/JSUfFeMRbn5nFmbQf_G8eWCuHNM..mp4");
                PlaySingleVideoActivity.startActivity(this, entity, 13);
                break;
            case R.id.xiaomi_play:
                if (!Tools.isConnected(this)) {
                    ToastUtil.ToastMessage(this, getString(R.string.error_no_network));
                    return;
                }
                entity = new ShortVideoInfoEntity();
                entity.setUrl("http://media.example/p04/2018/7/oGd1OQz5JjGemPm8W_xc25rjhoY..mp4");
                PlaySingleVideoActivity.startActivity(this, entity, 13);
                break;
            case R.id.oppo_play:
                if (!Tools.isConnected(this)) {
                    ToastUtil.ToastMessage(this, getString(R.string.error_no_network));
                    return;
                }
                entity = new ShortVideoInfoEntity();
                entity.setUrl("http://media.example/p04/2018/7/rqHY0FaXgMOG5SpYJSRQ2nUPQH4..mp4");
                PlaySingleVideoActivity.startActivity(this, entity, 13);
                break;
            case R.id.vivo_play:
                if (!Tools.isConnected(this)) {
                    ToastUtil.ToastMessage(this, getString(R.string.error_no_network));
                    return;
                }
                entity = new ShortVideoInfoEntity();
                entity.setUrl("http://media.example/p04/2018/7/PTB1HkVwiWsD9-MAzG3ZW8dhxGg..mp4");
                PlaySingleVideoActivity.startActivity(this, entity, 13);
                break;
            case R.id.samsung_play:
                if (!Tools.isConnected(this)) {
                    ToastUtil.ToastMessage(this, getString(R.string.error_no_network));
                    return;
                }
                entity = new ShortVideoInfoEntity();
                entity.setUrl("http://media.example/p04/2018/7/eAlRVg6Y5NeOX3ekAjc7UlbFDbU..mp4");
                PlaySingleVideoActivity.startActivity(this, entity, 13);
                break;
            case R.id.yijia_play:
                if (!Tools.isConnected(this)) {
                    ToastUtil.ToastMessage(this, getString(R.string.error_no_network));
                    return;
                }
                entity = new ShortVideoInfoEntity();
                entity.setUrl("http://media.example/p04/2018/7/llGq_9fDfouRl21kfhFv_na-nAg..mp4");
                PlaySingleVideoActivity.startActivity(this, entity, 13);
                break;
            case R.id.coolpad_play:
                if (!Tools.isConnected(this)) {
                    ToastUtil.ToastMessage(this, getString(R.string.error_no_network));
                    return;
                }
                entity = new ShortVideoInfoEntity();
                entity.setUrl("http://media.example/p04/2018/7/V2cZPu0YfXkNLKlid4QLcvagrKQ..mp4");
                PlaySingleVideoActivity.startActivity(this, entity, 13);
                break;
            // Both ids fall through to the same call, so both buttons lead to the same settings
            // screen.
            case R.id.set_start_up:
                case R.id.set_show_shock:
                    startAppSettings();
                break;
            case R.id.spread_tencent_manager:
                // Worked toggle: if the image is visible, it becomes GONE, the button text becomes
                // 展开 in color_ff4d6b and the label goes normal; otherwise the image becomes
                // VISIBLE, the text becomes 收起 in color_a69daf and the label goes bold. A second
                // click therefore restores the first state.
                if (tencentImg.getVisibility() == View.VISIBLE) {
                    tencentImg.setVisibility(View.GONE);
                    spreadTencentManager.setText("展开");
                    spreadTencentManager.setTextColor(getResources().getColor(R.color.color_ff4d6b));
                    tvTencent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    tencentImg.setVisibility(View.VISIBLE);
                    spreadTencentManager.setText("收起");
                    spreadTencentManager.setTextColor(getResources().getColor(R.color.color_a69daf));
                    tvTencent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                break;
            // Same toggle as the section above, applied to the qikuImg, spread360Manager and
            // tvQiku trio.
            case R.id.spread_360_manager:
                if (qikuImg.getVisibility() == View.VISIBLE) {
                    qikuImg.setVisibility(View.GONE);
                    spread360Manager.setText("展开");
                    spread360Manager.setTextColor(getResources().getColor(R.color.color_ff4d6b));
                    tvQiku.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    qikuImg.setVisibility(View.VISIBLE);
                    spread360Manager.setText("收起");
                    spread360Manager.setTextColor(getResources().getColor(R.color.color_a69daf));
                    tvQiku.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                break;
            // Same toggle applied to the baiduImg, spreadBaiduManager and tvBaidu trio.
            case R.id.spread_baidu_manager:
                if (baiduImg.getVisibility() == View.VISIBLE) {
                    baiduImg.setVisibility(View.GONE);
                    spreadBaiduManager.setText("展开");
                    spreadBaiduManager.setTextColor(getResources().getColor(R.color.color_ff4d6b));
                    tvBaidu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    baiduImg.setVisibility(View.VISIBLE);
                    spreadBaiduManager.setText("收起");
                    spreadBaiduManager.setTextColor(getResources().getColor(R.color.color_a69daf));
                    tvBaidu.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                break;
            // Same toggle applied to the shenqiImg, spreadShenqiManager and tvShenqi trio.
            case R.id.spread_shenqi_manager:
                if (shenqiImg.getVisibility() == View.VISIBLE) {
                    shenqiImg.setVisibility(View.GONE);
                    spreadShenqiManager.setText("展开");
                    spreadShenqiManager.setTextColor(getResources().getColor(R.color.color_ff4d6b));
                    tvShenqi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    shenqiImg.setVisibility(View.VISIBLE);
                    spreadShenqiManager.setText("收起");
                    spreadShenqiManager.setTextColor(getResources().getColor(R.color.color_a69daf));
                    tvShenqi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                break;
            // This toggle pairs liebaoImg with the label field tvLibao, which is bound to
            // R.id.tv_libao.
            case R.id.spread_liebao_manager:
                if (liebaoImg.getVisibility() == View.VISIBLE) {
                    liebaoImg.setVisibility(View.GONE);
                    spreadLiebaoManager.setText("展开");
                    spreadLiebaoManager.setTextColor(getResources().getColor(R.color.color_ff4d6b));
                    tvLibao.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    liebaoImg.setVisibility(View.VISIBLE);
                    spreadLiebaoManager.setText("收起");
                    spreadLiebaoManager.setTextColor(getResources().getColor(R.color.color_a69daf));
                    tvLibao.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                break;
            case R.id.spread_more:
                // Collapsing hides all three extra rows and restores the spread_red icon that
                // initView sets; expanding shows them and swaps in hide_more_red, so the icon
                // always matches the text.
                if (samsungView.getVisibility() == View.VISIBLE) {
                    spreadMore.setText("展开更多机型");
                    samsungView.setVisibility(View.GONE);
                    yijiaView.setVisibility(View.GONE);
                    coolpadView.setVisibility(View.GONE);
                    Tools.setDrawableRight(spreadMore, R.drawable.spread_red, 4);
                } else {
                    samsungView.setVisibility(View.VISIBLE);
                    yijiaView.setVisibility(View.VISIBLE);
                    coolpadView.setVisibility(View.VISIBLE);
                    spreadMore.setText("收起");
                    Tools.setDrawableRight(spreadMore, R.drawable.hide_more_red, 4);
                }
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initView(View view) {
        // Must run before any bound field is used; every line below dereferences bound views.
        ButterKnife.bind(this);
        mTitle.setText("闹钟权限设置教程");
        // Gives each of the seven play buttons the same left icon at startup, since none is set by
        // the click handler.
        Tools.setDrawableLeft(huaweiPlay, R.drawable.play_red, 4);
        Tools.setDrawableLeft(xiaomiPlay, R.drawable.play_red, 4);
        Tools.setDrawableLeft(oppoPlay, R.drawable.play_red, 4);
        Tools.setDrawableLeft(vivoPlay, R.drawable.play_red, 4);
        Tools.setDrawableLeft(samsungPlay, R.drawable.play_red, 4);
        Tools.setDrawableLeft(yijiaPlay, R.drawable.play_red, 4);
        Tools.setDrawableLeft(coolpadPlay, R.drawable.play_red, 4);
        // Starts with the same icon as the collapsed branch of spread_more, which matches the
        // screen only if the layout starts with samsungView hidden.
        Tools.setDrawableRight(spreadMore, R.drawable.spread_red, 4);

        //动画蒙版
        if(Constant.H5_GUIDE_IS_SHOW_GUIDE){
            // Declared final so the anonymous listener can capture it and dismiss the dialog when
            // its own click callback fires.
            final GuideDialog mGuideDialog = new GuideDialog(this);
            mGuideDialog.setOnClickListener(new GuideDialog.OnClickListener() {
                @Override
                public void onClick() {
                    mGuideDialog.dismiss();
                }
            });
            // Configures a transparent status bar with light icons for the dialog's window,
            // identified by the "GuideDialog" tag, before the dialog is shown.
            ImmersionBar
                    .with(this, mGuideDialog, "GuideDialog")
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
            // Called only after the status-bar setup above so the dialog appears already styled.
            mGuideDialog.showLastDialog();
        }
    }

    /**
     * Reads no extras; the screen needs no input parameters.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        // Supplies the layout whose view ids must match every @BindView and @OnClick id above.
        return R.layout.activity_user_guide;
    }

    /**
     * Left empty; all work on this screen happens in initView and the click handler.
     */
    @Override
    public void doBusiness(Context mContext) {

    }
}
