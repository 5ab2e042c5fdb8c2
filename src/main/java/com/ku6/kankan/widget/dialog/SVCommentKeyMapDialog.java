/*
 * A full-width comment input dialog anchored at the bottom of the screen. The caller supplies hint
 * text, optional prefilled content and a SendBackListener. onCreate inflates the layout, wires the
 * views in initView and then sizes the window in windowDeploy. A text watcher keeps the send
 * button enabled only while the field holds text. Sending non-empty text calls sendBack and then
 * dismisses. The dismiss override closes the keyboard, passes the field's current text to the
 * listener's dismiss callback and only then clears the field.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.utils.Tools;

/**
 * 短视频详情评论
 */

public class SVCommentKeyMapDialog extends Dialog {
    private LinearLayout mInputLayout;
    /**
     * 内容编辑框
     */
    private EditText mCommentContent;
    /**
     * 发送按钮
     */
    private Button mCommentSend;
    private Context context;
    private SendBackListener sendBackListener;
    private String texthint;
    /**
     * Draft text to restore into the field; it is applied in initView only when it is neither null
     * nor empty.
     */
    private String inputContent;
    private Window window;

    public SVCommentKeyMapDialog(Context context, String texthint, String inputContent,
                                 SendBackListener sendBackListener) {
        super(context, R.style.Dialog_loading);
        this.context = context;
        this.texthint = texthint;
        this.inputContent = inputContent;
        this.sendBackListener = sendBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shortvideo_comment_dialog);
        initView();
        setCanceledOnTouchOutside(true);
        windowDeploy();
    }

    private void initView() {
        mInputLayout = (LinearLayout) findViewById(R.id.input_layout);
        mCommentContent = (EditText) findViewById(R.id.dialog_comment_content);
        mCommentSend = (Button) findViewById(R.id.dialog_comment_send);
        mCommentContent.setHint(texthint);

        // The watcher is attached only below, so it does not fire for this setText. The send
        // button is therefore enabled here by hand, and the cursor is placed after the last
        // character, for example at index 5 for a 5-character draft.
        if (!TextUtils.isEmpty(inputContent)) {
            mCommentContent.setText(inputContent);
            mCommentContent.setSelection(inputContent.length());
            mCommentSend.setEnabled(true);
            mCommentSend.setSelected(true);
        }

        mCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled and selected always change together. Typing one character turns both on,
                // and deleting back to length 0 turns both off.
                if (s.length() > 0) {
                    mCommentSend.setEnabled(true);
                    mCommentSend.setSelected(true);
                } else {
                    mCommentSend.setEnabled(false);
                    mCommentSend.setSelected(false);
                }
            }
        });
        mCommentSend.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Only a zero-length field is rejected here, so text made only of spaces still
                // counts as content.
                if (TextUtils.isEmpty(mCommentContent.getText().toString())) {
                    Toast.makeText(context, "输入内容为空", Toast.LENGTH_LONG).show();
                } else {
                    if (sendBackListener != null) {
                        sendBackListener.sendBack(mCommentContent.getText().toString());
                    }
                    // Dismissing after sendBack means the listener's dismiss callback also
                    // receives the sent text before the field is cleared.
                    SVCommentKeyMapDialog.this.dismiss();
                }
            }
        });

    }


    @Override
    public void dismiss() {
        // The keyboard is closed while the dialog and its edit field are still showing.
        Tools.closeKeybord(mCommentContent, context);
        super.dismiss();
        // This callback runs on every dismissal, including cancel and a touch outside, and it
        // receives the text before the field is cleared below.
        if (sendBackListener != null) {
            sendBackListener.dismiss(mCommentContent.getText().toString());
        }
        mCommentContent.setText("");
    }

    /**
     * Hides the soft keyboard through the application context, using this dialog's window token.
     */
    public void hideSoftkeyboard() {
        // Any NullPointerException in the service, window or token lookup is swallowed, so the
        // call then does nothing.
        try {
            // 隐藏虚拟键盘
            ((InputMethodManager) BaseApplication.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
        }
    }

    /**
     * sendBack fires only from the send button with non-empty text. dismiss fires on every
     * dismissal with the last text in the field.
     */
    public interface SendBackListener {

        /**
         * 获取输入框内信息
         *
         * @param content
         */
        void sendBack(String content);

        /**
         * 获取最后一次输入框信息并保存
         *
         * @param content
         */
        void dismiss(String content);
    }


    /**
     * This runs after setContentView in onCreate. It sets the window width to the display width in
     * pixels and anchors the window to the bottom edge, and it uses the popup animation style.
     */
    private void windowDeploy() {
        window = getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.popupwindow_anim); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = window.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        wl.width = d.widthPixels; // 宽度设置为屏幕宽度

        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
    }


}
