/*
 * Lets the user log in with a phone number and an SMS code, or hand off to a Wi-Fi login. Two text
 * watchers make the login button clickable only when the phone is 11 characters, passes
 * Tools.isPhoneNO, and the code is not empty. Requesting a code disables that button and starts a
 * 60-second countdown, run as a Runnable that re-posts itself on a Handler, then asks LoginUtil to
 * send the message. dismiss removes the pending countdown, and onStart re-posts it if the button
 * is still disabled. The Wi-Fi option calls back through ActionListener.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.utils.LoginUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;

/**
 * One onClick switch handles all six clickable views by their id.
 */
public class LoginDialog extends Dialog implements View.OnClickListener   {

    private Context context;
    private ImageView mCloseBtn;
    private EditText mPhoneTxt;
    private ImageView mDeletePhoneBtn;
    private ImageView mDeleteCodeBtn;
    private TextView mRequestCode;
    private EditText mCodeTxt;
    private Button mLoginBtn;
    private LinearLayout mWifiLoginBtn;


    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * dialog.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left in the countdown. The runnable resets it to 60 when it reaches 0.
     */
    private int phoneCodeCount = 60;
    /**
     * Trace from 60: the first run shows 60 and leaves 59. The run one second later shows 59, and
     * so on. The run at 59 s shows 1 and leaves 0. The run at 60 s takes the else branch and makes
     * the button usable again.
     */
    private Runnable phonecodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (phoneCodeCount > 0 ){
                handler.postDelayed(this, 1000);
                mRequestCode.setText(phoneCodeCount+ "s后获取");
                phoneCodeCount--;
            }else {
                // The reset means the next request starts a full 60-second countdown.
                phoneCodeCount = 60;
                mRequestCode.setClickable(true);
                mRequestCode.setSelected(true);
                mRequestCode.setText("重新获取验证码");
            }
        }
    };


    public interface ActionListener {
        void loginByWifi();
    }

    private ActionListener mActionListener;


    public LoginDialog(@NonNull Context context) {
        super(context, R.style.LoginDialog);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView; Android throws if content was already
        // added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        initView();
    }

    private void initView() {
        mCloseBtn = (ImageView) findViewById(R.id.iv_close);
        mPhoneTxt = (EditText) findViewById(R.id.edt_phone);
        mDeletePhoneBtn = (ImageView) findViewById(R.id.iv_phone_delete);
        mDeleteCodeBtn = (ImageView) findViewById(R.id.iv_code_delete);
        mRequestCode = (TextView) findViewById(R.id.tv_request_code);
        mCodeTxt = (EditText) findViewById(R.id.edt_code);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mWifiLoginBtn = (LinearLayout) findViewById(R.id.wifi_login_btn);
        mCloseBtn.setOnClickListener(this);
        mDeletePhoneBtn.setOnClickListener(this);
        mDeleteCodeBtn.setOnClickListener(this);
        mRequestCode.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mWifiLoginBtn.setOnClickListener(this);

        // Re-checks the submit state after every edit to the phone field.
        mPhoneTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mDeletePhoneBtn.setVisibility(View.VISIBLE);
                    // The same three-part test as in the code watcher and onClick, so the button
                    // state agrees whichever field was edited. Example: a 10-character number
                    // fails the length test and disables login.
                    if (mPhoneTxt.getText().toString().length() == 11 && Tools.isPhoneNO(mPhoneTxt.getText().toString()) && !TextUtils.isEmpty(mCodeTxt.getText().toString())) {
                        changeSubmit(true);
                    } else {
                        changeSubmit(false);
                    }
                } else {
                    mDeletePhoneBtn.setVisibility(View.INVISIBLE);
                    changeSubmit(false);
                }
            }
        });
        mCodeTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty code always disables login, whatever the phone holds.
                if (mCodeTxt.getText().toString().length() > 0) {
                    mDeleteCodeBtn.setVisibility(View.VISIBLE);
                    if (mPhoneTxt.getText().toString().length() == 11 && Tools.isPhoneNO(mPhoneTxt.getText().toString())) {
                        changeSubmit(true);
                    } else {
                        changeSubmit(false);
                    }
                } else {
                    mDeleteCodeBtn.setVisibility(View.INVISIBLE);
                    changeSubmit(false);
                }
            }
        });


        // The selected state is kept equal to the clickable state, here and in the countdown.
        mRequestCode.setClickable(true);
        mRequestCode.setSelected(true);

        // Login starts disabled until both fields are valid.
        changeSubmit(false);
    }



    /**
     * Once clickable is false, taps on the login button no longer reach onClick.
     */
    private void changeSubmit(boolean isSubmit) {
        mLoginBtn.setClickable(isSubmit);
        mLoginBtn.setSelected(isSubmit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                hideSoftkeyboard();
                dismiss();
                break;
            case R.id.iv_phone_delete:
                mPhoneTxt.setText("");
                break;
            case R.id.iv_code_delete:
                mCodeTxt.setText("");
                break;
            case R.id.tv_request_code:
                if (mPhoneTxt.getText().toString().length() == 11 && Tools.isPhoneNO(mPhoneTxt.getText().toString())){
                    // The network is checked before the button is disabled, so an offline user can
                    // tap again later.
                    if(!Tools.isConnected(context)){
                        ToastUtil.ToastMessage(context,"网络不可用");
                        return;
                    }
                    // Disabling the button first stops a second tap from starting a second
                    // countdown on the same runnable.
                    mRequestCode.setClickable(false);
                    mRequestCode.setSelected(false);
                    handler.post(phonecodeRunnable);
                    LoginUtil.sendPhoneMessage(context, mPhoneTxt.getText().toString());
                }else {
                    ToastUtil.ToastMessage(context,"请输入正确的手机号");
                }
                break;
            case R.id.login_btn:
                // If the input is invalid, nothing happens and no message is shown, unlike the
                // request-code branch. The dialog itself is passed to LoginUtil.phoneLogin.
                if (mPhoneTxt.getText().toString().length() == 11  && Tools.isPhoneNO(mPhoneTxt.getText().toString()) && !TextUtils.isEmpty(mCodeTxt.getText().toString())){
                    if(!Tools.isConnected(context)){
                        ToastUtil.ToastMessage(context,"网络不可用");
                        return;
                    }
                    hideSoftkeyboard();
                    LoginUtil.phoneLogin(context, mPhoneTxt.getText().toString(), mCodeTxt.getText().toString(), this);

                }
                break;
            case R.id.wifi_login_btn:
                // With no listener set, the tap does nothing and the dialog stays open.
                if (mActionListener != null) {
                    mActionListener.loginByWifi();
                    hideSoftkeyboard();
                    dismiss();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void dismiss() {
        // The countdown stops here, but phoneCodeCount and the disabled button are kept. Example:
        // dismissed with 42 s left, the dialog resumes at 42 when shown again.
        handler.removeCallbacks(phonecodeRunnable);
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check covers calls made before initView has run.
        if (mRequestCode != null && !mRequestCode.isClickable()) {
            handler.post(phonecodeRunnable);
        }
    }

    public void hideSoftkeyboard() {
        // Safe to call before onCreate; the check simply skips the call then.
        if (mPhoneTxt != null  && context !=null ) {
            Tools.closeKeybord(mPhoneTxt, context);
        }
    }

    public void setActionListener(ActionListener mActionListener) {
        this.mActionListener = mActionListener;
    }
}
