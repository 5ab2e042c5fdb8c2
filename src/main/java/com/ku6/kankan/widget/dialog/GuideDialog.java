/*
 * Shows a full-screen guide overlay in one of four forms, picked by which show method the caller
 * uses. Each show method first calls show(), which runs onCreate and looks up the views. It then
 * clears the matching Constant guide flag and makes its guide view visible. Every tap target
 * reports to the one OnClickListener, and most of them also log an analytics event. The back key
 * must be pressed twice within two seconds to pass through, and the second press clears all four
 * guide flags.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.glide.GlideRoundTransform;

public class GuideDialog extends Dialog {

    private Context context;
    /**
     * One callback for every tap target, so the receiver cannot tell which guide or button was
     * tapped.
     */
    public interface OnClickListener {
        void onClick();
    }
    /**
     * Null until setOnClickListener is called. While it is null, taps do nothing and no analytics
     * event is logged. The handlers read it at tap time, so it may be set before or after show().
     */
    private OnClickListener mListener;
    private RelativeLayout lightView;

    private ImageView photo;
    private TextView title;
    private TextView setclockNum;

    private RelativeLayout lightView2;
    private TextView mDownloadNum;

    private RelativeLayout lightView3;

    private RelativeLayout guideView1;
    private RelativeLayout guideView2;
    private RelativeLayout guideView3;
    private RelativeLayout guideView4;


    /**
     * The context is kept for Glide loads and analytics events.
     */
    public GuideDialog(@NonNull Context context) {
        super(context, R.style.GuideDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide_view);
        // Called after setContentView so the window fills the screen and the overlay covers
        // everything behind it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initView();
    }
    /**
     * Time of the last back press that was swallowed; it starts at 0.
     */
    private long exitTime;
    private void initView() {
        // Status bar height, used to push lightView and lightView3 down below the status bar.
        int topMargin = Tools.getStatusHeight(BaseApplication.getApplication());
        guideView1 = (RelativeLayout) findViewById(R.id.guide_view_1);
        guideView2 = (RelativeLayout) findViewById(R.id.guide_view_2);
        guideView3 = (RelativeLayout) findViewById(R.id.guide_view_3);
        guideView4 = (RelativeLayout) findViewById(R.id.guide_view_4);

        lightView = (RelativeLayout) findViewById(R.id.light_view);
        ViewGroup.LayoutParams params = lightView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        // The params are edited in place before the first layout. Example: on a 1080 px wide
        // screen the width is 540. If dip2px turns 88 dp into 264 px and the status bar is 72 px,
        // the top margin is 336.
        layoutParams.width = Tools.getScreenWidth(BaseApplication.getApplication())/2;
        layoutParams.topMargin = Tools.dip2px(BaseApplication.getApplication(),88) +   topMargin;
        photo = (ImageView) findViewById(R.id.iv_photo);
        title = (TextView) findViewById(R.id.list_item_title);
        setclockNum = (TextView) findViewById(R.id.tv_setclock_num);
        lightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tap targets, this one logs no analytics event.
                if (mListener != null){
                    mListener.onClick();
                }
            }
        });



        lightView2 = (RelativeLayout) findViewById(R.id.light_view2);
        mDownloadNum = (TextView) findViewById(R.id.tv_download_num);
        lightView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onClick();
                    AnalyticsHelper.ddsp_event(context, "lead_1_click");
                }
            }
        });



        lightView3 = (RelativeLayout) findViewById(R.id.light_view3);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) lightView3.getLayoutParams();
        // Offset only by the status bar height.
        layoutParams3.topMargin = topMargin;
        lightView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onClick();
                    AnalyticsHelper.ddsp_event(context, "lead_2_click");
                }
            }
        });

        ImageView knownBtn= (ImageView) findViewById(R.id.known_btn);
        knownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onClick();
                    AnalyticsHelper.ddsp_event(context, "lead_3_click");
                }
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is tested, so each press counts once. The matching ACTION_UP
                // falls through to the final return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                    if((System.currentTimeMillis()-exitTime) > 2000){  //System.currentTimeMillis()无论何时调用，肯定大于2000
                        // First press: exitTime is 0, so the gap is large. The time is stored and
                        // the key is consumed. Example: presses at 10000 and 11500 ms are 1500
                        // apart, which is not over 2000, so the second press takes the else
                        // branch. A press at 13000 after one at 10000 counts as a first press
                        // again.
                        exitTime = System.currentTimeMillis();
                        return true;
                    }else {
                        Constant.VIDEO_LIST_IS_SHOW_GUIDE = false;
                        Constant.VIDEO_PLAY_IS_SHOW_GUIDE = false;
                        Constant.ADD_ALARM_IS_SHOW_GUIDE = false;
                        Constant.H5_GUIDE_IS_SHOW_GUIDE = false;
                        // Returning false hands the key to the dialog's default back handling.
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * show() must come first: onCreate runs on the first show and fills the view fields, which
     * would still be null before it. mDatas must not be null.
     */
    public void showDialog(ShortVideoInfoEntity mDatas){
        show();
        Constant.VIDEO_LIST_IS_SHOW_GUIDE = false;
        guideView1.setVisibility(View.VISIBLE);


        // A placeholder is shown while loading and on error. The image gets a rounded transform
        // with radius 6, and the transformed result is what goes into the disk cache.
        Glide.with(context)
                .load(mDatas.getImg())
                .placeholder(R.drawable.bg_common_default).error(R.drawable.bg_common_default).transform(new GlideRoundTransform(context,6)).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(photo);

        title.setText(mDatas.getTitle());
        setclockNum.setText(String.format(BaseApplication.getApplication().getString(R.string.set_clock_str), String.valueOf(mDatas.getClockCountI())));
    }


    /**
     * Logs "lead_inview" on every call. When num is 0, a fixed label is shown instead of a count.
     */
    public void showDialog(int num){
        show();
        AnalyticsHelper.ddsp_event(context, "lead_inview");
        Constant.VIDEO_PLAY_IS_SHOW_GUIDE = false;
        guideView2.setVisibility(View.VISIBLE);
        if (num == 0){
            mDownloadNum.setText("设为闹钟");
        }else{
            mDownloadNum.setText(String.valueOf(num));
        }
    }

    public void showDialog(){
        show();
        Constant.ADD_ALARM_IS_SHOW_GUIDE = false;
        guideView3.setVisibility(View.VISIBLE);
    }

    public void showLastDialog(){
        show();
        Constant.H5_GUIDE_IS_SHOW_GUIDE = false;
        guideView4.setVisibility(View.VISIBLE);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }
}
