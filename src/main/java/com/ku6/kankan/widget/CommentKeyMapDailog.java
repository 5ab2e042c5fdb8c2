/*
 * A bottom-anchored comment input dialog built as a DialogFragment. The host supplies a hint and a
 * SendBackListener. The send button is enabled only while the text is non-empty. Sending shows a
 * progress dialog, closes the keyboard and hands the text to sendBack; the host later calls
 * hideProgressdialog and dismiss. Tapping the outer layout dismisses the dialog and notifies the
 * listener's dismiss.
 */
package com.ku6.kankan.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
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

public class CommentKeyMapDailog extends DialogFragment {

	public SendBackListener sendBackListener;
	private EditText inputDlg ;
	private ProgressDialog progressDialog;
	private int numconut = 300;
	private Dialog dialog;
	private String tag=null;
	private String texthint;
	private RelativeLayout mLl_comment_dialog;

	public CommentKeyMapDailog() {
	}

	@SuppressLint("ValidFragment")
	public CommentKeyMapDailog(String texthint,SendBackListener sendBackListener) {

		this.texthint=texthint;
		this.sendBackListener=sendBackListener;

	}

	/**
	 * Bound to the looper of the thread that constructs the fragment; dismiss uses it to delay
	 * hiding the keyboard.
	 */
	Handler hanler = new Handler();
	@SuppressWarnings("deprecation")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog =new Dialog(getActivity(), R.style.Dialog_loading);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View inflate = View.inflate(getActivity(), R.layout.layout_comment_dialog, null);
		dialog.setContentView(inflate);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		localLayoutParams.gravity = Gravity.BOTTOM;
		localLayoutParams.alpha = 1.0f;  
		// Dims the content behind the dialog to half while the dialog itself stays fully opaque
		// and spans the screen width.
		localLayoutParams.dimAmount = 0.5f;
		localLayoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(localLayoutParams);


		inputDlg = (EditText)inflate. findViewById(R.id.dialog_comment_content);
		inputDlg.setHint(texthint);
		// Input is capped at 100 characters by the filter, so longer pastes are truncated.
		inputDlg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
		final Button tv_send = (Button)inflate. findViewById(R.id.dialog_comment_send);

		mLl_comment_dialog = (RelativeLayout) inflate.findViewById(R.id.rl_comment_dialog);
		// The outer layout covers the area around the input, so tapping it acts as a close and
		// also tells the listener through dismiss.
		mLl_comment_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//销毁DialogFragment
				if (dialog!=null){
					dialog.dismiss();
					if(sendBackListener!=null){
						sendBackListener.dismiss();
					}
				}
			}
		});


		inputDlg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Enabled and selected state track each other, so the button's look changes with
				// whether any text is present.
				if( s.length()>0){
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

				// Guards the click path as well, since the button state only follows text changes.
				if(TextUtils.isEmpty(inputDlg.getText().toString())){
					Toast.makeText(getActivity(), "输入内容为空", Toast.LENGTH_LONG).show();
					return ;
				}
				// Each send creates a new progress dialog and keeps only the latest one in
				// progressDialog, which hideProgressdialog cancels.
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				if( getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
					Tools.closeKeybord(inputDlg, getActivity());
				}

				if( getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
				}

				if(sendBackListener!=null){
					// The text is read again here, after the keyboard is closed, and passed
					// unchanged; the dialog stays open until the host dismisses it.
					sendBackListener.sendBack(inputDlg.getText().toString());;
				}
			}
		});
		return dialog;
	}

	public interface SendBackListener{

		public void sendBack(String editString);
		public void dismiss();

	}

	@Override
	public void dismiss(){
		super.dismiss();
		// The keyboard is hidden 200 ms after dismissal; by then getActivity may be null, and that
		// case is absorbed in hideSoftkeyboard.
		hanler.postDelayed(new Runnable() {
			@Override
			public void run() {
				hideSoftkeyboard();
			}
		}, 200);
	}

	public void hideProgressdialog(){
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}


	public void hideSoftkeyboard() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
			// A null activity or no focused view raises NullPointerException, which is ignored.
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException localNullPointerException) {
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if( getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
		}
	}
}
