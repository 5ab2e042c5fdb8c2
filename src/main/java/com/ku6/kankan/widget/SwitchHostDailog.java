/*
 * A support-library DialogFragment that holds a hint text and a SendBackListener callback, and
 * hides the soft keyboard shortly after it is dismissed.
 */
package com.ku6.kankan.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SwitchHostDailog  extends DialogFragment {
	private Dialog dialog;
	private ProgressDialog progressDialog;
	private EditText inputDlg;
	public SendBackListener sendBackListener;
	private String texthint;
	private int numconut=300;
	private String tag=null;

	public SwitchHostDailog() {
		super();
	}

	/**
	 * Lint is suppressed for this constructor; values passed here are not restored when the system
	 * re-creates the fragment through the no-arg constructor.
	 */
	@SuppressLint("ValidFragment")
	public SwitchHostDailog(String texthint,
			SendBackListener sendBackListener) {
		super();
		this.texthint = texthint;
		this.sendBackListener = sendBackListener;
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return dialog;
	}
    /**
     * Handler bound to the thread that creates the fragment; dismiss uses it to run keyboard
     * hiding later.
     */
    Handler hanler=new Handler();
	public void dismiss() {
		super.dismiss();
		// Keyboard hiding runs 200 ms after dismissal rather than at once; if the fragment has
		// lost its activity by then, the resulting NullPointerException is caught in
		// hideSoftkeyboard.
		hanler.postDelayed(new Runnable() {
              @Override
              public void run() {
            	  hideSoftkeyboard();
              }
		}, 200);
	
	}

	public void hideProgressdialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}
	/**
	 * 收回软键盘
	 */
	public void hideSoftkeyboard() {
		// A null activity or null focused view makes this a silent no-op instead of a crash.
		try {
			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e) {
		}

	}

	/**
	 * Callback through which a new string value is handed back to the caller.
	 */
	public interface SendBackListener {
		void sendBack(String newValue);
	}

}
