/*
 * Shows a bottom sheet of report reasons. The first three rows toggle a check box, a further row
 * opens a free-text ReportDialog, and a confirm text joins the checked labels. CreateDialog must
 * run before show, because it builds the sheet and fills the parallel check box and label lists
 * that the click handling indexes into. Both paths end in the MutilDialogClickLinster's complete
 * call, so that listener must be set before the user confirms or sends text.
 */
package com.ku6.kankan.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.interf.MutilDialogClickLinster;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ReportCommentsDialogForMuti implements View.OnClickListener{
    private Context mContext;
    MutilDialogClickLinster mMutilDialogClickLinster;
    private BottomSheetDialog bottomDialog;
    private ReportDialog dialog;
    private AlertDialog alertDialog3;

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

    TextView X_item_text7;

    String[] items=null;
    /**
     * Parallel lists: the check box at index i belongs to the label at index i, and clickOn and
     * clickComplete rely on that pairing.
     */
    private List<CheckBox> checkBoxs=new ArrayList<>();
    private List<TextView> textViews=new ArrayList<>();
    /**
     * The context is later cast to Activity for the free-text dialog, so it must be an Activity if
     * that row is used.
     */
    public ReportCommentsDialogForMuti(Context context) {
        super();
        this.mContext=context;
    }
    public ReportCommentsDialogForMuti(Context context,String[] items) {
        super();
        this.mContext=context;
        this.items=items;
    }
    /**
     * Inflates the layout, binds its views and builds the sheet without showing it.
     */
    public void CreateDialog(){
        View content = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_mutilselect_reportcomment, null);

        XItemText0 = (TextView) content.findViewById(R.id.X_item_text0);
        XCheckbox0 = (CheckBox) content.findViewById(R.id.X_checkbox0);
        rlSelect0 = (RelativeLayout) content.findViewById(R.id.rl_select0);

        XItemText1 = (TextView) content.findViewById(R.id.X_item_text1);
        XCheckbox1 = (CheckBox) content.findViewById(R.id.X_checkbox1);
        rlSelect1 = (RelativeLayout) content.findViewById(R.id.rl_select1);

        XItemText2 = (TextView) content.findViewById(R.id.X_item_text2);
        XCheckbox2 = (CheckBox) content.findViewById(R.id.X_checkbox2);
        rlSelect2 = (RelativeLayout) content.findViewById(R.id.rl_select2);

        XItemText3 = (TextView) content.findViewById(R.id.X_item_text3);
        XCheckbox3 = (CheckBox) content.findViewById(R.id.X_checkbox3);
        rlSelect3 = (RelativeLayout) content.findViewById(R.id.rl_select3);

        XItemText4 = (TextView) content.findViewById(R.id.X_item_text4);
        XCheckbox4 = (CheckBox) content.findViewById(R.id.X_checkbox4);
        rlSelect4 = (RelativeLayout) content.findViewById(R.id.rl_select4);

        XItemText5 = (TextView) content.findViewById(R.id.X_item_text5);
        XCheckbox5 = (CheckBox) content.findViewById(R.id.X_checkbox5);
        rlSelect5 = (RelativeLayout) content.findViewById(R.id.rl_select5);

        XItemText6 = (TextView) content.findViewById(R.id.X_item_text6);
        rlSelect6 = (RelativeLayout) content.findViewById(R.id.rl_select6);

        X_item_text7 = (TextView) content.findViewById(R.id.X_item_text7);

        // Only rows 0 to 2 enter the lists, so only those positions can be toggled or included in
        // the result.
        checkBoxs.add(XCheckbox0);
        checkBoxs.add(XCheckbox1);
        checkBoxs.add(XCheckbox2);


        textViews.add(XItemText0);
        textViews.add(XItemText1);
        textViews.add(XItemText2);

        // Rows 0 to 2, the free-text row and the confirm text are the only views given this
        // listener here; the check boxes themselves get none.
        rlSelect0.setOnClickListener(this);
        rlSelect1.setOnClickListener(this);
        rlSelect2.setOnClickListener(this);
        rlSelect6.setOnClickListener(this);
        X_item_text7.setOnClickListener(this);


        bottomDialog = buildBottomSheet(content);

    }
    public void show(){
        if(bottomDialog!=null){
            bottomDialog.show();
        }
    }

    /**
     * The sheet can be closed by a back press or a touch outside it, which leaves the selection
     * unsent.
     */
    public BottomSheetDialog buildBottomSheet(View content) {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    @Override
    public void onClick(View view) {
        // Row and check box ids of the same position share a branch, so a tap on either one
        // toggles that position.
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
            case R.id.X_checkbox3:
                break;
            case R.id.rl_select4:
                clickOn(4);
                break;
            case R.id.X_checkbox4:
                break;
            case R.id.rl_select5:
                clickOn(5);
                break;
            case R.id.X_checkbox5:
                break;
            // Closes the reason sheet first, so the free-text dialog opens in its place rather
            // than on top of it.
            case R.id.rl_select6:
                bottomDialog.dismiss();
                showReplyCommentDialog();


                break;
            // Confirming closes the sheet before the result is built, and the sheet closes even
            // when nothing is checked.
            case R.id.X_item_text7:
                bottomDialog.dismiss();
                clickComplete();
                break;
        }
    }

    /**
     * Stops with a toast when there is no network, so no free-text dialog opens offline.
     */
    private void showReplyCommentDialog() {

        if(!Tools.isConnected(BaseApplication.getApplication())){
            ToastUtil.ToastMessage(BaseApplication.getApplication(),"网络不给力，请稍后再试");
            return;
        }

        // The field is assigned before the callback can run, which is why the callback can use
        // dialog to hide its progress and close it.
        dialog = new ReportDialog((Activity) mContext, "请详细说问题，我们将尽快处理",new ReportDialog.SendBackListener(){

            @Override
            public void sendBack(String Str) {
                dialog.hideProgressdialog();
                // Closing waits 200 ms on the main thread, after the progress indicator has
                // already been hidden.
                Looper looper=Looper.getMainLooper();
                if(looper!=null){
                    Handler handler=new Handler(looper);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog!=null)
                                dialog.dismiss();
                        }
                    },200);
                }

                // Non-empty text goes to the listener as the whole result, without any check box
                // labels.
                if(!TextUtils.isEmpty(Str)){
                    mMutilDialogClickLinster.complete(Str);
                }else{
                    ToastUtil.ToastMessageT(mContext,"请输入内容");
                }
            }
        });

        if(dialog!=null){
            dialog.show();
        }
    }

    public void setMutilDialogClickLinster(MutilDialogClickLinster mMutilDialogClickLinster){
        this.mMutilDialogClickLinster=mMutilDialogClickLinster;
    }

    /**
     * Builds the result by walking the check boxes in index order and joining the labels of the
     * checked ones with a bar. For example, with rows 0 and 2 checked and labels A and C, it
     * yields A|C.
     */
    private void clickComplete(){
        String str="";
        for(int i=0;i<checkBoxs.size();i++){
            if(checkBoxs.get(i).isChecked()){
                if(TextUtils.isEmpty(str)){
                    str=textViews.get(i).getText().toString();
                }else{
                    str=str+"|"+textViews.get(i).getText().toString();
                }
			}
		}
        // With nothing checked the string stays empty and the listener is not called.
        if(!TextUtils.isEmpty(str)){
            mMutilDialogClickLinster.complete(str);
        }
    }

    /**
     * Toggles one position and recolours its label: a newly checked row turns to the 999999
     * colour, and an unchecked one goes back to 222222.
     */
    private void clickOn(int postion){
        if(checkBoxs.get(postion).isChecked()){
            checkBoxs.get(postion).setChecked(false);
            textViews.get(postion).setTextColor(mContext.getResources().getColor(R.color.black_222222));

        }else{
            checkBoxs.get(postion).setChecked(true);
            textViews.get(postion).setTextColor(mContext.getResources().getColor(R.color.textview_999999));

        }

    }
}
