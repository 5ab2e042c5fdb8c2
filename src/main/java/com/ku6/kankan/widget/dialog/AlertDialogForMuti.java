/*
 * Shows a bottom-sheet report menu for one video: six checkable reason rows, a row that opens a
 * free-text report dialog, and a bottom button that either closes the sheet or submits the checked
 * reasons. CreateDialog inflates the layout, fills the row labels from StringData.ReportInfoList
 * and builds the sheet, so show has to come after it. Row taps go through onClick to clickOn,
 * which keeps each checkbox, its label colour, the shared isHasCheck flag and the bottom button's
 * label in step. Both submit paths call saveReportVideoInfo through NetWorkEngine and hand the
 * request outcome to the SelectDialogClickLinster callbacks.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.StringData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ReportDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertDialogForMuti implements View.OnClickListener {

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
	/*
	 * 被举报的视频id;
	 */
	private String device_id = null;
	/**
	 * Id of the reported video, sent with every report request; it stays null when the
	 * one-argument constructor is used.
	 */
	private String vid = null;
	String[] items = null;
	/**
	 * Index-aligned with textViews and with the first six ReportInfoList entries, so clickComplete
	 * can map a checked box to its label and report type by position.
	 */
	private List<CheckBox> checkBoxs = new ArrayList<CheckBox>();
	private List<TextView> textViews = new ArrayList<>();
	SelectDialogClickLinster mSelectDialogClickLinster;
	/**
	 * True while at least one of the six boxes is checked; clickOn recomputes it, and a tap on the
	 * bottom button reads it to decide whether to submit.
	 */
	private boolean isHasCheck;
	private ReportDialog dialog;
	private AlertDialog alertDialog3;

	public AlertDialogForMuti(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public AlertDialogForMuti(Context mContext, String vid) {
		super();
		this.vid = vid;
		this.mContext = mContext;

	}

	/**
	 * Must run before show, which does nothing while bottomDialog is null; it also registers this
	 * object as click listener for rows 0-6 and the bottom button.
	 */
	public void CreateDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_mutilselect, null);
		XItemText0 = (TextView) view.findViewById(R.id.X_item_text0);
		XCheckbox0 = (CheckBox) view.findViewById(R.id.X_checkbox0);
		rlSelect0 = (RelativeLayout) view.findViewById(R.id.rl_select0);
		XItemText1 = (TextView) view.findViewById(R.id.X_item_text1);
		XCheckbox1 = (CheckBox) view.findViewById(R.id.X_checkbox1);
		rlSelect1 = (RelativeLayout) view.findViewById(R.id.rl_select1);
		XItemText2 = (TextView) view.findViewById(R.id.X_item_text2);
		XCheckbox2 = (CheckBox) view.findViewById(R.id.X_checkbox2);
		rlSelect2 = (RelativeLayout) view.findViewById(R.id.rl_select2);
		XItemText3 = (TextView) view.findViewById(R.id.X_item_text3);
		XCheckbox3 = (CheckBox) view.findViewById(R.id.X_checkbox3);
		rlSelect3 = (RelativeLayout) view.findViewById(R.id.rl_select3);
		XItemText4 = (TextView) view.findViewById(R.id.X_item_text4);
		XCheckbox4 = (CheckBox) view.findViewById(R.id.X_checkbox4);
		rlSelect4 = (RelativeLayout) view.findViewById(R.id.rl_select4);
		XItemText5 = (TextView) view.findViewById(R.id.X_item_text5);
		XCheckbox5 = (CheckBox) view.findViewById(R.id.X_checkbox5);
		rlSelect5 = (RelativeLayout) view.findViewById(R.id.rl_select5);
		XItemText6 = (TextView) view.findViewById(R.id.X_item_text6);
		rlSelect6 = (RelativeLayout) view.findViewById(R.id.rl_select6);
		X_item_text7 = (TextView) view.findViewById(R.id.X_item_text7);
		checkBoxs.add(XCheckbox0);
		checkBoxs.add(XCheckbox1);
		checkBoxs.add(XCheckbox2);
		checkBoxs.add(XCheckbox3);
		checkBoxs.add(XCheckbox4);
		checkBoxs.add(XCheckbox5);

		// Labels come from the first six entries of the shared report list; when the list is null
		// or shorter, the layout's own labels stay and the listener's report() is called instead,
		// and any exception is printed while creation goes on.
		try {
			if (StringData.ReportInfoList != null && StringData.ReportInfoList.size() >= 6) {
				XItemText0.setText(StringData.ReportInfoList.get(0).getName());
				XItemText1.setText(StringData.ReportInfoList.get(1).getName());
				XItemText2.setText(StringData.ReportInfoList.get(2).getName());
				XItemText3.setText(StringData.ReportInfoList.get(3).getName());
				XItemText4.setText(StringData.ReportInfoList.get(4).getName());
				XItemText5.setText(StringData.ReportInfoList.get(5).getName());
			} else {
				if (mSelectDialogClickLinster != null)
					mSelectDialogClickLinster.report();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		
		textViews.add(XItemText0);
		textViews.add(XItemText1);
		textViews.add(XItemText2);
		textViews.add(XItemText3);
		textViews.add(XItemText4);
		textViews.add(XItemText5);
		rlSelect0.setOnClickListener(this);
		rlSelect1.setOnClickListener(this);
		rlSelect2.setOnClickListener(this);
		rlSelect3.setOnClickListener(this);
		rlSelect4.setOnClickListener(this);
		rlSelect5.setOnClickListener(this);
		rlSelect6.setOnClickListener(this);
		X_item_text7.setOnClickListener(this);
		// 创建Dialog并设置样式主题
		bottomDialog = buildBottomSheet(view);
		// watchOne() fires once the sheet is built, before it is shown.
		if (mSelectDialogClickLinster != null)
			mSelectDialogClickLinster.watchOne();

	}

	public void show() {

		// Casts the context to Activity, so a non-Activity context throws ClassCastException;
		// showing is skipped while the activity is finishing.
		if (bottomDialog != null && !((Activity) mContext).isFinishing())
			bottomDialog.show();
	}

	public void setSelectDialogClickLinster(
			SelectDialogClickLinster mSelectDialogClickLinster) {
		this.mSelectDialogClickLinster = mSelectDialogClickLinster;
	}

	//底部弹出dialog
	public BottomSheetDialog buildBottomSheet(View view) {
		// setContentView must come first, because it places view inside the sheet container whose
		// parent is read next to get the BottomSheetBehavior.
		final BottomSheetDialog dialog = new BottomSheetDialog(mContext,R.style.CustomDialog);
		dialog.setContentView(view);
		
		final View parent = (View) view.getParent();
		final BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
		// measure(0, 0) passes UNSPECIFIED specs and yields the content's natural height, and
		// using it as peek height lets the sheet open with all of its rows showing.
		view.measure(0, 0);
		final int measuredHeight = view.getMeasuredHeight();
		behavior.setPeekHeight(measuredHeight);

		final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent
				.getLayoutParams();
		// Pins the sheet container to the top of the coordinator, centred horizontally.
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		parent.setLayoutParams(layoutParams);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	@Override
	public void onClick(View view) {
		// Rows 0-5 toggle a reason through clickOn, row 6 swaps the sheet for the free-text
		// dialog, and the bottom button closes the sheet, calls noInteresting() and submits only
		// when isHasCheck is true.
		switch (view.getId()) {
		case R.id.rl_select0:
		case R.id.X_checkbox0:
			clickOn(0);
			break;
		case R.id.rl_select1:
		case R.id.X_checkbox1:
			clickOn(1);
			break;
		case R.id.rl_select2:
		case R.id.X_checkbox2:
			clickOn(2);
			break;
		case R.id.rl_select3:
			clickOn(3);
			break;

		case R.id.rl_select4:
			clickOn(4);
			break;
		case R.id.rl_select5:
			clickOn(5);
			break;
		case R.id.X_checkbox3:
		case R.id.X_checkbox4:
		case R.id.X_checkbox5:
			break;

		case R.id.rl_select6:
			bottomDialog.dismiss();
			showReplyCommentDialog();
			break;

		case R.id.X_item_text7:
			bottomDialog.dismiss();
			mSelectDialogClickLinster.noInteresting();
			if (isHasCheck) {
				clickComplete();
			}
			break;
		}
	}

	private void showReplyCommentDialog() {

		// Without a connection the free-text dialog is never opened, and the listener gets
		// rePortFail instead.
		if (!Tools.isConnected(BaseApplication.getApplication())) {
			
			if(mSelectDialogClickLinster != null){
				mSelectDialogClickLinster.rePortFail("网络不给力，请稍后再试");
			}
		
			return ;
		}
		
		dialog = new ReportDialog((Activity)mContext,"请详细说问题，我们将尽快处理",new ReportDialog.SendBackListener() {

			@Override
			public void sendBack(String content) {
				// The progress indicator hides at once and the dialog is dismissed 200 ms later on
				// the main thread whatever the content, so even empty input, which only gets a
				// toast, closes the dialog.
				dialog.hideProgressdialog();
				Looper looper = Looper.getMainLooper();  
				if(looper!=null){  
				 new Handler(looper).postDelayed(new Runnable() {
					  @Override
					  public void run() {	    
						  if (dialog != null) {
						  dialog.dismiss();	
						  }
					  }
				 }, 200);
				 }
					
				if (content.length() > 0) {
					// Free-text reports send "0" where clickComplete sends the joined reason
					// labels, and the typed text where it sends the joined report types.
					NetWorkEngine.kanKanDomain().saveReportVideoInfo(Tools.getUidorNull(), Tools.getTokenorNull(), vid, Tools.getPhoneTag(mContext), "0", content).enqueue(new Callback<ResponseDateT>() {
						@Override
						public void onResponse(Call<ResponseDateT> call,
											   Response<ResponseDateT> response) {
							
							if (response != null && response.body() != null) {
								// Only a body whose msg is "success" counts as success; any other
								// msg or a missing body reaches the listener as rePortSucess with
								// the failure text, while transport errors go to rePortFail.
								String code = response.body().getMsg();
								if (code.equals("success")) {
								
									if(mSelectDialogClickLinster != null){
										mSelectDialogClickLinster.rePortSucess("举报成功");
									}
								} else {
									if(mSelectDialogClickLinster != null){
										mSelectDialogClickLinster.rePortSucess("举报失败");
									}
								}
							}else{
									if(mSelectDialogClickLinster != null){
										mSelectDialogClickLinster.rePortSucess("举报失败");
									}
								}
						}
						@Override
						public void onFailure(Call<ResponseDateT> call, Throwable t) {
							if(mSelectDialogClickLinster != null){
								mSelectDialogClickLinster.rePortFail("网络不给力，请稍后再试");
							}
						}
					});
				} else {
					ToastUtil.ToastMessageT(mContext, "请输入内容");
				} 
			}
		});
		if (dialog != null) {
			dialog.show();	
		}
		
}

	private void clickComplete() {
		boolean isFirst = true;
		String selects = "";
		String backs = "";
		// Checked rows are joined with "|". For example, with boxes 1 and 4 checked, selects is
		// "text1|text4" and backs is "type1|type4". If a type lookup throws, that entry is sent
		// as an empty type so backs stays aligned with selects.
		for (int i = 0; i < checkBoxs.size(); i++) {
			if (checkBoxs.get(i).isChecked()) {
				if (isFirst) {
					selects = textViews.get(i).getText().toString();
					try {
						backs = StringData.ReportInfoList.get(i)
								.getReport_type();
					} catch (Exception e) {

					}
					isFirst = false;
				} else {
					selects = selects + "|" + textViews.get(i).getText();
					try {
						backs = backs + "|"
								+ StringData.ReportInfoList.get(i)
										.getReport_type();
					} catch (Exception e) {
						backs = backs + "|";

					}
				}
			}
		}
		
		// The reasons are collected before the connectivity check; with no connection nothing is
		// sent and the listener gets rePortFail.
		if (!Tools.isConnected(BaseApplication.getApplication())) {
			
			if(mSelectDialogClickLinster != null){
				mSelectDialogClickLinster.rePortFail("网络不给力，请稍后再试");
			}
		
			return ;
		}
		NetWorkEngine.kanKanDomain().saveReportVideoInfo(Tools.getUidorNull(), Tools.getTokenorNull(), vid, Tools.getPhoneTag(mContext), selects, backs).enqueue(new Callback<ResponseDateT>() {
			@Override
			public void onResponse(Call<ResponseDateT> call,
								   Response<ResponseDateT> response) {

				if (response != null && response.body()!=null) {

					String code = response.body().getMsg();

					if (code.equals("success")) {

						if(mSelectDialogClickLinster != null){
					
							mSelectDialogClickLinster.rePortSucess("举报成功");
					
						}
					} else {
						
						if(mSelectDialogClickLinster != null){
							mSelectDialogClickLinster.rePortSucess("举报失败");
						}
					}

				}else{
				
					if(mSelectDialogClickLinster != null){
						mSelectDialogClickLinster.rePortSucess("举报失败");
					}
				
				}
			}
			@Override
			public void onFailure(Call<ResponseDateT> call, Throwable t) {
				if(mSelectDialogClickLinster != null){
					mSelectDialogClickLinster.rePortFail("网络不给力，请稍后再试");
				}
			}
		});

		
	}

	/**
	 * Flips box i and colours its label blue_0285f1 when checked or black_222222 when not, then
	 * rescans all boxes, stopping at the first checked one. Example: with only box 2 checked,
	 * tapping row 2 clears it, the scan finds none, isHasCheck becomes false and the button reads
	 * "取消".
	 */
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
		for (int j = 0; j < checkBoxs.size(); j++) {
			if (checkBoxs.get(j).isChecked()) {
				isHasCheck = true;
				break;
			} else {
				isHasCheck = false;
			}
		}
		if (isHasCheck) {
			X_item_text7.setText("完成");
		} else {
			X_item_text7.setText("取消");
		}
	}

}
