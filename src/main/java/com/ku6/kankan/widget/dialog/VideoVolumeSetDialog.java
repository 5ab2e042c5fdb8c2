/*
 * Bottom-sheet dialog with seek bars for the original sound and a background track. showDialog
 * decides which bars appear: with no file path it shows the no-music bar and its container instead
 * of the background bar. Both volumes start at 50 and change only when the user lifts a finger
 * from the original or background bar. Each change reports the current pair to the SelectListener
 * at once, so the caller receives updates while the dialog is still open.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.CustomSeekBar;

public class VideoVolumeSetDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Window window;
    private CustomSeekBar mOriginalSeekBar, mBackgroundSeekBar, mNomusicSeekBar;
    private RelativeLayout mNomusicSeekView;
    private ImageView mCloseBtn;
    /**
     * Last reported original-sound level, taken from the bar's progress; starts at 50.
     */
    private int originalVolume;
    private int backgroundVolume;
    /**
     * Optional; when null, bar changes still update the stored volumes but nothing is notified.
     */
    private SelectListener mListener;

    public void setSelectListener(SelectListener listener) {
        this.mListener = listener;
    }

    public VideoVolumeSetDialog(@NonNull Context context) {
        super(context, R.style.Dialog_dim);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_volume_set);
        initView();
        setCanceledOnTouchOutside(true);
        windowDeploy();
        // Set after initView in onCreate, so they hold from the first show and are not reset by
        // later showDialog calls; they are not read from the bars' own starting progress.
        originalVolume = 50;
        backgroundVolume = 50;

    }

    public void showDialog(String filePath) {
        this.show();
        // An empty or null path hides the background bar and shows the no-music bar with its
        // container; a non-empty path does the reverse.
        if (TextUtils.isEmpty(filePath)) {
            mNomusicSeekBar.setVisibility(View.VISIBLE);
            mNomusicSeekView.setVisibility(View.VISIBLE);
            mBackgroundSeekBar.setVisibility(View.GONE);
        } else {
            mNomusicSeekBar.setVisibility(View.GONE);
            mNomusicSeekView.setVisibility(View.GONE);
            mBackgroundSeekBar.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mCloseBtn = (ImageView) findViewById(R.id.iv_close);
        mCloseBtn.setOnClickListener(this);
        mOriginalSeekBar = (CustomSeekBar) findViewById(R.id.original_seek_bar);
        mBackgroundSeekBar = (CustomSeekBar) findViewById(R.id.background_seek_bar);
        mNomusicSeekBar = (CustomSeekBar) findViewById(R.id.momusic_seek_bar);
        mNomusicSeekView = (RelativeLayout) findViewById(R.id.momusic_seek_view);
        mOriginalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reading progress only when tracking stops sends one update per drag rather than
                // one per step; the other volume is passed unchanged.
                originalVolume = seekBar.getProgress();
                if (mListener != null) {
                    mListener.select(originalVolume, backgroundVolume);
                }

            }

        });
        mBackgroundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                backgroundVolume = seekBar.getProgress();
                if (mListener != null) {
                    mListener.select(originalVolume, backgroundVolume);
                }

            }

        });
    }

    private void windowDeploy() {
        window = getWindow(); // 得到对话框窗口
        window.setWindowAnimations(R.style.popupwindow_anim); // 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager wm = window.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        wl.width = dm.widthPixels;
        wl.gravity = Gravity.BOTTOM; // 设置重力
        window.setAttributes(wl);
    }

    /**
     * Only the close icon is handled here; the seek bars report through their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

        }

    }

    public interface SelectListener {
        void select(int orginal, int background);
    }
}
