/*
 * Shows a bottom-sheet text box for a report and hands the typed text to a SendBackListener.
 * Sending shows a progress dialog and hides the keyboard but leaves the sheet open, so the caller
 * is expected to call hideProgressdialog and dismiss from its sendBack. Tapping the outer layout
 * or dismissing the sheet also hides the keyboard, guarded by checks that the activity is still
 * alive.
 */
package com.ku6.kankan.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ku6.kankan.R;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;

public class ReportDialog {
    private Activity mActivity;
    private EditText inputDlg;
    private BottomSheetDialog mDialog;
    private View mContent;
    /**
     * Public so callers can assign it after construction; when it is null, sending still shows the
     * progress dialog but the text goes nowhere.
     */
    public SendBackListener sendBackListener;
    private String texthint;
    private ProgressDialog progressDialog;
    public interface SendBackListener{
        public void sendBack(String Str);
    }

    private RelativeLayout mLl_comment_dialog;

    public ReportDialog(Activity activity,String texthint,SendBackListener sendBackListener) {
        mActivity = activity;
        this.texthint=texthint;
        this.sendBackListener=sendBackListener;
        initView();
    }

    /**
     * Leaves the hint and listener null; initView still runs and sets a null hint.
     */
    public ReportDialog(Activity activity) {
        mActivity = activity;
        initView();
    }

    /**
     * Builds the sheet once per instance; show and dismiss act only on the dialog created here.
     */
    public void initView() {
        mContent = View.inflate(mActivity, R.layout.comment_dialog_layout, null);
        mDialog = new BottomSheetDialog (mActivity);
        mDialog.setContentView(mContent);
        // Pins the window to the bottom at full width, dims what is behind it by half, and asks
        // for the soft keyboard to be shown with it.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.alpha = 1;
        layoutParams.dimAmount = (float)0.5;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        inputDlg = (EditText) mContent.findViewById(R.id.dialog_comment_content);
        inputDlg.setHint(texthint);
        // Caps input at 100 characters, which limits the length of what sendBack can receive.
        inputDlg.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(100)});
        final Button tv_send = (Button) mContent.findViewById(R.id.dialog_comment_send);
        mLl_comment_dialog = (RelativeLayout) mContent.findViewById(R.id.rl_comment_dialog);
        mLl_comment_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftkeyboard();
                // The keyboard is hidden at once, while closing waits 200 ms and is skipped if the
                // activity is finishing or destroyed.
                if(mActivity!=null && !mActivity.isFinishing() && !mActivity.isDestroyed()){
                    Looper looper=Looper.getMainLooper();
                    if(looper!=null){
                        Handler handler=new Handler(looper);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mActivity!=null && mDialog!=null)
                                    mDialog.dismiss();
                            }
                        },200);
                    }
                }
            }
        });
        inputDlg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the send button enabled and selected only while the box holds at least one
                // character.
                if(editable.length()>0){
                    tv_send.setEnabled(true);
                    tv_send.setSelected(true);
                }else{
                    tv_send.setEnabled(false);
                    tv_send.setSelected(false);
                }

            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text only raises a toast, so sendBack never receives an empty string from
                // this button.
                if(TextUtils.isEmpty(inputDlg.getText().toString())){
                    Toast.makeText(mActivity,"输入内容为空",Toast.LENGTH_LONG).show();
                }else{
                    // A new progress dialog is made on every send, and hideProgressdialog cancels
                    // only the most recent one.
                    progressDialog = new ProgressDialog(mActivity );
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    hideSoftkeyboard();
                    if(sendBackListener!=null){
                        sendBackListener.sendBack(inputDlg.getText().toString());
                    }
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // Every way of closing the sheet, including a back press or an outside touch, also hides
        // the keyboard.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideSoftkeyboard();
                Ku6Log.e("report=","dismiss");
            }
        });

    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    /**
     * Does nothing if no send has happened yet.
     */
    public void hideProgressdialog(){
        if(progressDialog!=null){
            progressDialog.cancel();
        }
    }

    /**
     * Skips closing the keyboard when the input view is missing or the activity is finishing or
     * destroyed.
     */
    public void hideSoftkeyboard() {
        if (inputDlg != null) {
            if (mActivity!=null  && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                Tools.closeKeybord(inputDlg, mActivity);
            }
        }
    }



}
