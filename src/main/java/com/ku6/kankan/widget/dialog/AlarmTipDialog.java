/*
 * Centered dialog that sends the user to a guide for alarm permissions. On creation it requests
 * guide info over the network and stores the result. The look button then opens either the in-app
 * guide screen or a web page at the returned target, sets a preference flag and closes. Every
 * dismissal also sets a separate flag through PrefsHelper.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ku6.kankan.R;
import com.ku6.kankan.data.sharedpreference.PrefsHelper;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.UseGuideEntity;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.SimpleWebViewActivity;
import com.ku6.kankan.view.activity.UseGuideActivity;

import retrofit2.Call;

public class AlarmTipDialog extends Dialog {

    private ImageView mCloseBtn;
    private RelativeLayout mLookBtn;
    /**
     * Filled in asynchronously by initDate; it stays null until a response arrives, and after a
     * failed request.
     */
    private UseGuideEntity entity;

    private Window window;
    private ClickListener mListener;
    public interface ClickListener{
        void open();
    }
    public void setClickListener(ClickListener clickListener){
        this.mListener = clickListener;
    }

    private Context context;

    public AlarmTipDialog(@NonNull Context context) {
        super(context, R.style.Dialog_dim);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alarm_tip);
        initView();
        initDate();
        setCanceledOnTouchOutside(true);
        windowDeploy();

    }
    private void initView() {
        mCloseBtn = (ImageView) findViewById(R.id.iv_close);
        mLookBtn = (RelativeLayout) findViewById(R.id.look_btn);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mLookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The native guide is the fallback when no data has arrived, when the entity marks
                // itself native, or when its target is empty. Only a non-native entity with a
                // target opens the web view, under a fixed Chinese title meaning alarm permission
                // setup tutorial.
                if(entity!=null){
                    String target = entity.getTarget();
                    if(entity.isIsNative() || TextUtils.isEmpty(target)){
                        UseGuideActivity.startActivity(context);
                    }else {
                        SimpleWebViewActivity.startActivity(context,true,"闹钟权限设置教程",target);
                    }
                }else {
                    UseGuideActivity.startActivity(context);
                }
                // Set only from the look button; closing by other means leaves this flag
                // unchanged.
                PrefsHelper.setAddAlarmTips(true);
                dismiss();
            }
        });
    }

    /**
     * Called by the close button, the look button and a cancel from an outside tap alike, so the
     * notification flag is set however the dialog closes.
     */
    @Override
    public void dismiss() {
        PrefsHelper.setRequestNotification(true);
        super.dismiss();
    }

    private void initDate(){
        // The request starts when onCreate runs on the first show; a reply that arrives after
        // dismissal still writes entity.
        NetWorkEngine.toGetRecommend().getUseGuideInfo().enqueue(new Ku6NetWorkCallBack<ResponseDateT<UseGuideEntity>>() {
            @Override
            public void onSucess(Call<ResponseDateT<UseGuideEntity>> call, ResponseDateT<UseGuideEntity> response) {
                // A non-null response can still carry null data, which leaves entity null and
                // keeps the native fallback.
                if(response!=null){
                    entity = response.getData();
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<UseGuideEntity>> call, Object errEntity) {

            }
        });
    }

    private void windowDeploy() {
        window = getWindow();
        window.setWindowAnimations(R.style.popupwindow_anim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowManager m = window.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        // 83 percent of the screen width with integer division; for example, 1080 * 83 / 100 =
        // 89640 / 100 = 896 pixels, centered.
        attributes.width = Tools.getScreenWidth(context)*83/100;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }
}
