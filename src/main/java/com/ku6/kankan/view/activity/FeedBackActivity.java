/*
 * Lets the user enter a contact and feedback text and submit them through NetWorkEngine, keeping
 * an unsent draft in the savefeedback preferences. doBusiness fills both fields from that draft,
 * and widgetClick validates the input, checks the network and enqueues the request. Leaving with
 * text in either field, by the back key or the return icon, goes through a dialog that either
 * discards the text or saves it before finishing.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends BaseActivity {
    TextView tv_title;
    ImageView iv_returnback;
    EditText edt_feedback;
    EditText edt_phone;
    TextView btn_sure;

    /**
     * Each enqueued feedback call is added here.
     */
    private List<Call> NetRequestCallList = new ArrayList<>();

    public void initView(View v) {
        edt_phone = v.findViewById(R.id.edt_phone);
        edt_feedback = v.findViewById(R.id.edt_feedback);
        btn_sure = v.findViewById(R.id.btn_sure);
        tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText("反馈");
        iv_returnback = v.findViewById(R.id.iv_returnback);
        iv_returnback.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, FeedBackActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Restores the saved draft. Missing keys default to empty strings, so a first visit shows
     * empty fields.
     */
    public void doBusiness(Context mContext) {
        SharedPreferences mySharePerferences = getSharedPreferences("savefeedback", Activity.MODE_PRIVATE);
        edt_feedback.setText("" + mySharePerferences.getString("feedbackinfo", ""));
        edt_phone.setText("" + mySharePerferences.getString("feedbackPhone", ""));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * 布局中onclick方法处理
     *
     * @param v
     */
    public void widgetClick(View v) {
        // The contact is checked before the feedback text, so with both empty only the contact
        // prompt appears. A request goes out only when both are non-empty and the device is
        // connected.
        if (v.getId() == R.id.btn_sure) {
            if (edt_phone.getText().length() == 0) {
                ToastUtil.ToastMessageT(this, "请输入联系方式");
            } else if (edt_feedback.getText().length() == 0) {
                ToastUtil.ToastMessageT(this, "请输入反馈内容");
            } else {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    ToastUtil.ToastMessageT(FeedBackActivity.this, getResources().getString(R.string.error_no_network_try));
                } else {
                    Call<ResponseDateT> feedback = NetWorkEngine.kanKanDomain().requestFeedBack(edt_phone.getText().toString(), edt_feedback.getText().toString());
                    NetRequestCallList.add(feedback);
                    feedback.enqueue(new Callback<ResponseDateT>() {
                        @Override
                        public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                            // Success means code "200" in the body. The fields are cleared before
                            // the draft is written, so the stored draft becomes two empty strings
                            // and the next visit starts blank. Any other code shows the server's
                            // message if one is present, and a null response body shows nothing.
                            if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                                edt_feedback.setText("");
                                edt_phone.setText("");
                                SharedPreferences mySharePerferences = getSharedPreferences("savefeedback", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = mySharePerferences.edit();
                                editor.putString("feedbackinfo",edt_feedback.getText().toString());
                                editor.putString("feedbackPhone",edt_phone.getText().toString());
                                editor.commit();
                                ToastUtil.ToastMessageT(FeedBackActivity.this, "感谢您的反馈，我们将尽快处理");
                            }  else if (response != null && response.body() != null && response.body().getMsg()!= null) {
                                ToastUtil.ToastMessageT(FeedBackActivity.this, response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseDateT> call, Throwable t) {
                            // Canceled calls also end here, but they show no toast.
                            if (!call.isCanceled()) {
                                ToastUtil.ToastMessageT(FeedBackActivity.this, getResources().getString(R.string.error_no_network_try));
                            }
                        }
                    });
                }


            }
        } else if (v.getId() == R.id.iv_returnback) {
            // When both fields are empty there is nothing to keep, so the screen closes without
            // asking.
            if (edt_feedback.getText().toString().length() == 0 && edt_phone.getText().toString().length() == 0) {
                finish();
            } else {
                showSaveDialog();
            }
        }
    }

    private void showSaveDialog() {
        CustomDialog customDialog = new CustomDialog(this);
        // Left discards and finishes, leaving any earlier saved draft in place. Right writes both
        // fields and finishes. The middle button is hidden.
        customDialog.title("提示").setMessage("反馈尚未保存，是否保存！")
                .threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("放弃", "", "保存")
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View v, String tag) {
                        finish();
                    }

                    @Override
                    public void onClickRight(View v, String tag) {
                        SharedPreferences mySharePerferences = getSharedPreferences("savefeedback", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharePerferences.edit();
                        editor.putString("feedbackinfo",edt_feedback.getText().toString());
                        editor.putString("feedbackPhone",edt_phone.getText().toString());
                        // commit writes synchronously, so the draft is stored before finish runs.
                        editor.commit();
                        finish();
                    }

                    @Override
                    public void onClickMid(View v, String tag) {

                    }
                }).show();
    }


    @Override
    public void onBackPressed() {
        // Uses the same check as the return icon, so both exits go through the save dialog when
        // any text is present.
        if (edt_feedback.getText().toString().length() == 0 && edt_phone.getText().toString().length() == 0) {
            super.onBackPressed();
        } else {
            showSaveDialog();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
