/*
 * Cover picker screen: the video path arrives in the Intent, initParms opens it in a
 * MediaMetadataRetriever, and each seek bar change shows the frame at that percentage of the
 * duration. The right-hand button returns a copy scaled to 320 px wide as result data. Either
 * button finishes the screen, and onDestroy releases the retriever.
 */
package com.ku6.kankan.widget.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ku6.kankan.R;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.PlayVideoAndPreUploadActivity;

/**
 * 选择封面: the seek bar picks a frame of the video; done returns it as "cover_bitmap".
 */
public class PlayVideoGetPicture extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Opened in initParms and used by every showFrame call until onDestroy releases it.
     */
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
    private ImageView mCover;
    /**
     * Last frame shown; null if the retriever found none, in which case done returns no result.
     */
    private Bitmap mFrame;

    /**
     * Uses the upload screen's request code so its onActivityResult can match the reply.
     */
    public static void startActivitForResulty(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, PlayVideoGetPicture.class);
        intent.putExtra("videoPath", videoPath);
        activity.startActivityForResult(intent, PlayVideoAndPreUploadActivity.GETVIDEOPICTURE);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_play_video_get_picture;
    }

    @Override
    public void initParms(Bundle parms) {
        try {
            mRetriever.setDataSource(getIntent().getStringExtra("videoPath"));
        } catch (RuntimeException e) {
            finish();
        }
    }

    @Override
    public void initView(View view) {
        mCover = findViewById(R.id.iv_cover);
        ((SeekBar) findViewById(R.id.sb_frame)).setOnSeekBarChangeListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_returnback).setOnClickListener(this);
        showFrame(0);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void showFrame(int percent) {
        String duration = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Duration comes as text in ms; e.g. 20000 at 25 percent gives 5000 ms. A missing duration
        // falls back to the first frame.
        long ms = duration == null ? 0 : Long.parseLong(duration) * percent / 100;
        // getFrameAtTime takes microseconds, hence the factor 1000.
        mFrame = mRetriever.getFrameAtTime(ms * 1000);
        mCover.setImageBitmap(mFrame);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.tv_right && mFrame != null) {
            Intent data = new Intent();
            // Keeps the aspect ratio at width 320, e.g. a 1280 × 720 frame becomes 320 × 180;
            // max(1, …) guards against a zero width.
            data.putExtra("cover_bitmap", Bitmap.createScaledBitmap(mFrame, 320, 320 * mFrame.getHeight() / Math.max(1, mFrame.getWidth()), true));
            setResult(RESULT_OK, data);
        }
        // Finishes for both buttons; without a chosen frame the result stays RESULT_CANCELED.
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires both for user drags and for progress set in code.
        showFrame(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The release call is wrapped so a failure while freeing the retriever does not break the
        // destroy path.
        try {
            mRetriever.release();
        } catch (Exception ignored) {
        }
    }
}
