/*
 * Shows a full-width comment input dialog at the bottom of the screen, filled with the hint and
 * optional text given to the constructor. The send button is enabled only while the box has text.
 * A send tap closes the keyboard, sets the host window fullscreen and passes the text to
 * SendBackListener.sendBack, but does not close the dialog. On close, onDismiss reports the box's
 * text through SendBackListener.dismiss, restores fullscreen and closes the keyboard 200 ms later.
 * onCreateDialog must run before dismiss or onDismiss, because both read inputDlg.
 */
package com.ku6.kankan.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ku6.kankan.R;
import com.ku6.kankan.utils.Tools;

@SuppressLint("ValidFragment")
public class ShortVideoCommentKeyMapDailog extends DialogFragment {
    private ProgressDialog progressDialog;
    private int numconut = 300;
    private String tag = null;
    private EditText inputDlg;
    private RelativeLayout mLl_comment_dialog;
    private String texthint ;
    private Dialog dialog;
    /**
     * Bound to the looper of the thread that creates the fragment. It is used only to delay
     * closing the keyboard by 200 ms.
     */
    Handler hanler = new Handler();
    public SendBackListener sendBackListener;
    private String textContent;

    /**
     * Used when the framework recreates the fragment. Hint, text and listener then stay null, so
     * send taps reach no listener.
     */
    public ShortVideoCommentKeyMapDailog() {
        super();
    }

    /**
     * content may be null: onCreateDialog puts the cursor at the end of the text the box holds.
     */
    public ShortVideoCommentKeyMapDailog(String mcontentHint,String content, SendBackListener sendBackListener) {
        super();
        //设置提示文字
        texthint =mcontentHint ;
        this.sendBackListener = sendBackListener;
        //设置传进来的数据(比如回复则显示回复的数据)
        textContent = content;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog_loading);

        // 去掉dialog的标题，需要在setContentView()之前
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(),
                R.layout.layout_shortvideo_comment_dialog, null);
        dialog.setContentView(view);
        // Back press and outside touch both close the dialog, and both paths end in onDismiss.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 显示在底部
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        inputDlg = (EditText)view.findViewById(R.id.dialog_comment_content);
        inputDlg.setHint(texthint);
        inputDlg.setText(textContent);
        inputDlg.setSelection(inputDlg.getText().length());
        //评论内容最多输入100个字符.
        inputDlg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        final Button tv_send = (Button)view.findViewById(R.id.dialog_comment_send);
        // Added after setText, so the prefilled text does not trigger it; the button's starting
        // state comes from the layout.
        inputDlg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    tv_send.setEnabled(true);
                    tv_send.setSelected(true);
                }else {
                    tv_send.setEnabled(false);
                    tv_send.setSelected(false);
                }

            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a toast and stops here, so sendBack only ever receives
                // non-empty text.
                if (TextUtils.isEmpty(inputDlg.getText().toString())){
                    Toast.makeText(getActivity(),"输入内容为空",Toast.LENGTH_LONG).show();
                    return;
                }
                // Each activity check skips the call when the host is absent, finishing or
                // destroyed.
                if (getActivity()!=null&&!getActivity().isFinishing() && !getActivity().isDestroyed()){
                    Tools.closeKeybord(inputDlg,getActivity());
                }
                if (getActivity()!=null&&!getActivity().isFinishing() && !getActivity().isDestroyed()){
                    getActivity().getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
               if (sendBackListener!=null){
                   sendBackListener.sendBack(inputDlg.getText().toString());
               }
            }
        });
        return dialog;
    }
    @Override
    public void dismiss() {
        super.dismiss();
        inputDlg.setText("");
        hanler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity()!=null&&!getActivity().isFinishing() && !getActivity().isDestroyed()){
                    Tools.closeKeybord(inputDlg,ShortVideoCommentKeyMapDailog.this.getActivity());
                }

            }
        },200);

    }

    public void hideProgressdialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }

    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftkeyboard() {
        try {
            // A NullPointerException from a missing activity or a missing focused view is caught,
            // and the keyboard is then left as it is.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {

        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (sendBackListener!=null){
            sendBackListener.dismiss(inputDlg.getText().toString());
        }
        hanler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity()!=null&&!getActivity().isFinishing() && !getActivity().isDestroyed()){
                    Tools.closeKeybord(inputDlg,ShortVideoCommentKeyMapDailog.this.getActivity());
                }
            }
        },200);
        if (getActivity()!=null&&!getActivity().isFinishing() && !getActivity().isDestroyed()){
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * sendBack receives the text on each send tap; dismiss receives the box's text when the dialog
     * closes.
     */
    public interface SendBackListener {
        void sendBack(String content);
        void dismiss(String content);
    }

}
