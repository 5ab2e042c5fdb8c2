/*
 * Bottom input dialog for entering an alarm label. A text watcher copies the input into alarmTag
 * and enables the confirm button only while the text is non-empty. showDialog opens the dialog and
 * then fills in the given tag through setTag. Confirming hands the text to the listener, clears
 * the state and closes, and every dismissal first closes the soft keyboard.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;

public class AlarmTagDialog extends Dialog {

    private EditText mCustomTag;
    private TextView mTagTips;
    private TextView mConfirmBtn;
    /**
     * Kept equal to the input by the watcher; set to null after a confirm that succeeds.
     */
    private String alarmTag;

    private Window window;
    private CompleteListener mListener;
    public interface CompleteListener{
        void complete(String tag);
    }
    public void setCompleteListener(CompleteListener completeListener){
        this.mListener = completeListener;
    }

    private Context context;

    public AlarmTagDialog(@NonNull Context context) {
        super(context, R.style.Dialog_dim_input);
        this.context = context;

    }

    /**
     * Needs the views found in onCreate, so it must run after the first show; showDialog keeps
     * that order. Clearing the text fires the watcher with length 0, which disables confirm, so a
     * null or empty tag leaves it disabled. A non-empty tag enables it again and puts the cursor
     * at the end; for example, "Work" gives selection 4.
     */
    public void setTag(String tag){
        mCustomTag.setText("");
        this.alarmTag = tag;
        mCustomTag.requestFocus();
        if(!TextUtils.isEmpty(alarmTag)){
            mCustomTag.setText(alarmTag);
            mCustomTag.setSelection(alarmTag.length());
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setSelected(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alarm_tag);
        initView();
        initDate();
        setCanceledOnTouchOutside(true);
        windowDeploy();

    }
    private void initView() {
        mCustomTag = (EditText) findViewById(R.id.custom_tag);
        mTagTips = (TextView) findViewById(R.id.tag_tips);
        mConfirmBtn = (TextView) findViewById(R.id.confirm_btn);
        mCustomTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                alarmTag = s.toString();
                int length = s.length();
                // The tip text is visible only while there is input; emptying the field hides it
                // again and disables confirm.
                if(length > 0){
                    mTagTips.setVisibility(View.VISIBLE);
                    mConfirmBtn.setEnabled(true);
                    mConfirmBtn.setSelected(true);
                }else {
                    mConfirmBtn.setEnabled(false);
                    mConfirmBtn.setSelected(false);
                    mTagTips.setVisibility(View.INVISIBLE);
                }
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEmpty covers both null and ""; a toast asks for a title and the dialog stays
                // open.
                if(TextUtils.isEmpty(alarmTag)){
                    ToastUtil.ToastMessage(context,"请输入标题");
                    return;
                }
                // With no listener set, the tap has no effect and neither the text nor the dialog
                // changes.
                if(mListener != null){
                    mListener.complete(alarmTag);
                    alarmTag = null;
                    // Clearing the text fires the watcher again, which sets alarmTag back to ""
                    // and disables confirm before the dialog closes.
                    mCustomTag.setText("");
                    dismiss();
                }
            }
        });
    }

    private void initDate(){

    }

    public void showDialog(String tag){
        show();
        setTag(tag);
    }

    /**
     * The keyboard is closed before super.dismiss on every way the dialog can close, including the
     * cancel from a tap outside it.
     */
    @Override
    public void dismiss() {
        Tools.closeKeybord(mCustomTag,context);
        super.dismiss();
    }

    private void windowDeploy() {
        window = getWindow();
        window.setWindowAnimations(R.style.popupwindow_anim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowManager m = window.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        attributes.width = d.widthPixels;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }
}
