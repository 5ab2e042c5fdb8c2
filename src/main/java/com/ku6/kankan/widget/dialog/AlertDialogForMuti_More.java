/*
 * Shows a bottom-sheet "more" menu for a user named by nick, with a follow or unfollow row and a
 * report row, and hands each tap to SelectDialogClickLinster. CreateDialog sets the follow row's
 * text and icon from isWatched, hides row 0 and builds the sheet, and show and dismiss then act on
 * that sheet. The same isWatched value later decides whether a tap on the follow row calls
 * watchOne or cancelWatchOne.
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

public class AlertDialogForMuti_More implements View.OnClickListener {

	/**
	 * AlertDialog初始化的时候所需上下文
	 */
	private Context mContext;
	/**
	 * 底部弹出框
	 */
	private BottomSheetDialog bottomDialog;
	TextView XItemText0;
	CheckBox XCheckbox0;
	RelativeLayout rlSelect0;
	TextView XItemText1;
	CheckBox XCheckbox1;
	RelativeLayout rlSelect1;
	TextView XItemText2;
	CheckBox XCheckbox2;
	RelativeLayout rlSelect2;
	TextView XItemText3;
	CheckBox XCheckbox3;
	RelativeLayout rlSelect3;
	TextView XItemText4;
	CheckBox XCheckbox4;
	RelativeLayout rlSelect4;
	TextView XItemText5;
	CheckBox XCheckbox5;
	RelativeLayout rlSelect5;
	TextView XItemText6;
	RelativeLayout rlSelect6;
	TextView XItemText7;
	TextView X_item_text7;
	String nick = null;
	/**
	 * Unboxed in CreateDialog and onClick, so it must be non-null, which means the three-argument
	 * constructor is needed before CreateDialog.
	 */
	private Boolean isWatched;
	private List<CheckBox> checkBoxs = new ArrayList<CheckBox>();
	private List<TextView> textViews = new ArrayList<>();
	SelectDialogClickLinster mSelectDialogClickLinster;
	
	private KeyMapDailog dialog;
	private AlertDialog alertDialog3;

	public AlertDialogForMuti_More(Context mContext) {
		super();
		this.mContext = mContext;
	
	}

	public AlertDialogForMuti_More(Context mContext, String nick ,Boolean isWatched) {
		super();
		this.mContext = mContext;
		this.nick = nick;
		this.isWatched = isWatched;
	
	}

	/**
	 * Must run before show or dismiss, which do nothing while bottomDialog is null; the X_checkbox
	 * ids are read as ImageViews here.
	 */
	public void CreateDialog() {

		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_mutilselect_more, null);
		XItemText0 = (TextView) view.findViewById(R.id.X_item_text0);
		ImageView ivIcon0  = (ImageView) view.findViewById(R.id.X_checkbox0);
		rlSelect0 = (RelativeLayout) view.findViewById(R.id.rl_select0);
		// Row 0 starts as GONE, so it takes no space and receives no taps.
		rlSelect0.setVisibility(View.GONE);
		XItemText1 = (TextView) view.findViewById(R.id.X_item_text1);
		
		ImageView ivIcon1  = (ImageView) view.findViewById(R.id.X_checkbox1);
		rlSelect1 = (RelativeLayout) view.findViewById(R.id.rl_select1);
		// Example: nick "abc" with isWatched true gives the label 取消关注"abc" and the
		// more_attention_pre icon, while false gives 关注"abc" and more_attention.
		if (isWatched) {
			XItemText1.setText("取消关注\"" + nick + "\"");
			ivIcon1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.more_attention_pre));
		} else {
			XItemText1.setText("关注\"" + nick + "\"");
			ivIcon1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.more_attention));
		}
		
		XItemText2 = (TextView) view.findViewById(R.id.X_item_text2);
		ImageView ivIcon2 = (ImageView) view.findViewById(R.id.X_checkbox2);
		rlSelect2 = (RelativeLayout) view.findViewById(R.id.rl_select2);
	
		rlSelect0.setOnClickListener(this);
		rlSelect1.setOnClickListener(this);
		rlSelect2.setOnClickListener(this);
		
		// 创建Dialog
		bottomDialog = buildBottomSheet(view);

	}

	public void show() {
		// Casts the context to Activity, so it needs an Activity context; showing is skipped while
		// the activity is finishing.
		if (bottomDialog != null && !((Activity) mContext).isFinishing())
			bottomDialog.show();
	}

	public void dismiss() {
		if (bottomDialog != null)
			bottomDialog.dismiss();
	}

	public BottomSheetDialog buildBottomSheet(View view) {
		// Uses the default bottom-sheet theme and behaviour, without the peek height and top
		// gravity that AlertDialogForMuti sets.
		final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onClick(View view) {
		// The listener is called without a null check, so setSelectDialogClickLinster must run
		// before any tap or the tap throws NullPointerException.
		switch (view.getId()) {

		case R.id.rl_select0:
		case R.id.X_checkbox0:
			mSelectDialogClickLinster.noInteresting();
			break;
			
		case R.id.rl_select1:
		case R.id.X_checkbox1:
			// The sheet closes before the follow or report callback runs, and the follow choice
			// reads isWatched as passed to the constructor, which nothing here updates.
			dismiss();
			if(!isWatched){
				mSelectDialogClickLinster.watchOne();
				}else{
					mSelectDialogClickLinster.cancelWatchOne();
				}
			break;
			
		case R.id.rl_select2:
		case R.id.X_checkbox2:
			dismiss();
			mSelectDialogClickLinster.report();
			break;
		case R.id.X_checkbox3:
		case R.id.X_checkbox4:
		case R.id.X_checkbox5:
			break;
		}
	}

	public void setSelectDialogClickLinster(
			SelectDialogClickLinster mSelectDialogClickLinster) {
		this.mSelectDialogClickLinster = mSelectDialogClickLinster;
	}

	private void showReplyCommentDialog() {

		dialog = new KeyMapDailog("吐槽", new KeyMapDailog.SendBackListener() {

			@Override
			public void sendBack(String content) {
				dialog.hideProgressdialog();
				dialog.dismiss();
			}
		});
		if(mContext != null ){
		if( ((FragmentActivity) mContext).getSupportFragmentManager() != null ){
		dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(),"dialog");
		}
		}
	}

	private void clickComplete() {

		String selects = "";
		for (int i = 0; i < checkBoxs.size(); i++) {
			if (checkBoxs.get(i).isChecked()) {
			
					selects = selects + ","+ textViews.get(i).getText().toString();			
			}
		}		
	}

	private void clickOn(int i) {
		if (checkBoxs.get(i).isChecked()) {
			checkBoxs.get(i).setChecked(false);
			textViews.get(i).setTextColor(
					mContext.getResources().getColor(R.color.black_222222));
		} else {
			checkBoxs.get(i).setChecked(true);
			textViews.get(i).setTextColor(
					mContext.getResources().getColor(R.color.blue_0285f1));
		}
	}

}
