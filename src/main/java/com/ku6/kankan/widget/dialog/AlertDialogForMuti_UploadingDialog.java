/*
 * Shows a bottom sheet with a single delete row and forwards a tap on it to a
 * SelectDialogClickLinster. CreateDialog inflates the shared multi-select layout, hides the first
 * and third rows, and builds the sheet. show then displays it if the host activity is not
 * finishing. Until CreateDialog runs, bottomDialog is null and show and dismiss have no effect.
 * The listener must be set before the user taps, since onClick calls it directly.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.widget.KeyMapDailog;

import java.util.ArrayList;
import java.util.List;

/**
 *删除 弹框
 */

public class AlertDialogForMuti_UploadingDialog  implements View.OnClickListener{
	private Context mContext;
	SelectDialogClickLinster mSelectDialogClickLinster;
	CheckBox XCheckbox0, XCheckbox1,XCheckbox2,XCheckbox3,XCheckbox4,XCheckbox5;
	TextView XItemText0,XItemText1,XItemText2, XItemText3,XItemText4,XItemText5, XItemText6,XItemText7,X_item_text7;;
	RelativeLayout rlSelect0,rlSelect1,rlSelect2, rlSelect3,rlSelect4,rlSelect5, rlSelect6;
	private AlertDialog alertDialog3;
	private BottomSheetDialog bottomDialog; // 底部弹框
	String nick = null;
	private Boolean isWatched;
	private KeyMapDailog dialog;
	/**
	 * Kept in step by index: position i in checkBoxs and textViews belongs to the same row.
	 */
	private List<CheckBox> checkBoxs = new ArrayList<>();
	private List<TextView> textViews = new ArrayList<>();
	
	public AlertDialogForMuti_UploadingDialog(Context context) {
		mContext = context;
	}
	public AlertDialogForMuti_UploadingDialog(Context context, String nick, Boolean isWatched) {
		mContext = context;
		this.nick=nick;
		this.isWatched=isWatched;
	}
	/**
	 * 创建底部弹框，只显示第二项
	 */
	public void CreateDialog() {
		View view=LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_mutilselect_more,null);
			XItemText0=view.findViewById(R.id.X_item_text0);
			ImageView imageCheckbox0=view.findViewById(R.id.X_checkbox0);
			rlSelect0=view.findViewById(R.id.rl_select0);
			// Rows 0 and 2 are set GONE, so of the three rows only the delete row is shown or
			// tappable.
			rlSelect0.setVisibility(View.GONE);
			XItemText1=view.findViewById(R.id.X_item_text1);
			ImageView imageCheckbox1=view.findViewById(R.id.X_checkbox1);
			rlSelect1=view.findViewById(R.id.rl_select1);
			XItemText2=view.findViewById(R.id.X_item_text2);
			ImageView imageCheckbox2=view.findViewById(R.id.X_checkbox2);
			rlSelect2=view.findViewById(R.id.rl_select2);
			rlSelect2.setVisibility(View.GONE);

			imageCheckbox1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.mine_delete));

			XItemText1.setText("删除");

			// Listeners are still set on the hidden rows, but GONE views receive no taps.
			rlSelect0.setOnClickListener(this);
			rlSelect1.setOnClickListener(this);
			rlSelect2.setOnClickListener(this);
		bottomDialog=buildBottomSheet(view);
	}

	public void show() {
		// Requires mContext to be an Activity; a finishing activity gets no sheet.
		if (bottomDialog != null&&!((Activity) mContext).isFinishing()) {
			bottomDialog.show();
		}
	}

	public void dismiss() {
		if (bottomDialog != null) {
			bottomDialog.dismiss();
		}
	}

	public BottomSheetDialog buildBottomSheet(View view) {
		BottomSheetDialog dialog = new BottomSheetDialog(mContext);
		dialog.setContentView(view);
		// The back key or an outside tap closes the sheet without calling the listener.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// The delete row (row 1) dismisses the sheet and then calls watchOne; the cases for the
		// hidden rows keep their noInteresting and report mappings.
		switch (v.getId()) {
		
		case R.id.X_checkbox0:
			mSelectDialogClickLinster.noInteresting();
			break;
		case R.id.X_checkbox1:
			dismiss();
			mSelectDialogClickLinster.watchOne();
			break;
		case R.id.X_checkbox2:
			dismiss();
			mSelectDialogClickLinster.report();
			break;
		case R.id.X_checkbox3:
		case R.id.X_checkbox4:
		case R.id.X_checkbox5:
			break;
		case R.id.rl_select0:
			mSelectDialogClickLinster.noInteresting();
			break;
		case R.id.rl_select1:
			dismiss();
			mSelectDialogClickLinster.watchOne();
			break;
		case R.id.rl_select2:
			dismiss();
			mSelectDialogClickLinster.report();

			break;
		default:
			break;
		}
	}
	public void setSelectDialogClickLinster(SelectDialogClickLinster selectClick) {
		mSelectDialogClickLinster = selectClick;
	}


	private void showReplyCommentDialog() {
		// The send callback hides the prompt's progress indicator and closes the prompt.
		dialog = new KeyMapDailog("吐槽", new KeyMapDailog.SendBackListener() {
			@Override
			public void sendBack(String str) {
				dialog.hideProgressdialog();
				dialog.dismiss();
			}
		});
		// Needs a FragmentActivity context to reach the fragment manager; the prompt is shown
		// under the tag "dialog".
		if(mContext!=null&& ((FragmentActivity) mContext).getSupportFragmentManager()!=null) {
			dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
		}
	}

	private void clickComplete(){
		StringBuilder str= new StringBuilder();
		// Builds a comma-prefixed list of checked labels, so ",A" results when only the first of
		// two rows labeled A and B is checked.
		for (int i=0;i<checkBoxs.size();i++){
			if(checkBoxs.get(i).isChecked()){
				str.append("," + textViews.get(i).getText().toString());
			}
		}
	}


	private void clickOn(int position) {
		// Flips the checked state at position and colors the label blue_0285f1 when checked or
		// black_222222 when not.
		if(checkBoxs.get(position).isChecked()){
			checkBoxs.get(position).setChecked(false);
			textViews.get(position).setTextColor(mContext.getResources().getColor(R.color.black_222222));
		}else{
			checkBoxs.get(position).setChecked(true);
			textViews.get(position).setTextColor(mContext.getResources().getColor(R.color.blue_0285f1));
		}
	}
}
