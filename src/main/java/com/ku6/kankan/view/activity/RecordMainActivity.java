/*
 * Records camera video with sound into a new MP4 under Constant.FILE_VIDEO_RECORD, and also leads
 * to the local video picker. The record button toggles: widgetClick starts a recording when
 * mRecorder is null and stops it otherwise, so a non-null mRecorder is the only "recording" state.
 * Both startRecord and stopRecord end in release, which frees the recorder and camera and nulls
 * both. stopRecord nulls mOutputFile when stopping fails, and the recorded list opens only when
 * the file is still set.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.widget.recorder.MyVideoListAcitivity;

import java.io.File;

/**
 * 录制视频: the camera records into Constant.FILE_VIDEO_RECORD; stopping opens the recorded list.
 * A local video can be picked instead, for cutting and editing.
 */
public class RecordMainActivity extends BaseActivity {

    private SurfaceView mPreview;
    private TextView mRecordBtn;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    /**
     * File of the current or last recording; replaced on each start and nulled when a stop fails.
     */
    private File mOutputFile;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RecordMainActivity.class));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_record_main;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        mPreview = findViewById(R.id.sv_record);
        mRecordBtn = findViewById(R.id.tv_record);
        mRecordBtn.setOnClickListener(this);
        findViewById(R.id.iv_returnback).setOnClickListener(this);
        findViewById(R.id.tv_local).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                // No recorder means nothing is recording, so this press starts one.
                if (mRecorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                    // A failed stop has already deleted the file and nulled this field, so the
                    // list is skipped.
                    if (mOutputFile != null) {
                        MyVideoListAcitivity.startActivity(this);
                    }
                }
                break;
            case R.id.tv_local:
                LocalVideoActivity.startActivity(this);
                break;
            case R.id.iv_returnback:
                finish();
                break;
        }
    }

    private void startRecord() {
        if (!Constant.FILE_VIDEO_RECORD.exists()) {
            Constant.FILE_VIDEO_RECORD.mkdirs();
        }
        // The name is the millisecond clock value plus ".mp4", so each press gets a new file.
        mOutputFile = new File(Constant.FILE_VIDEO_RECORD, System.currentTimeMillis() + ".mp4");
        try {
            mCamera = Camera.open();
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can drive
            // it; release locks it again before releasing it.
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // output file, then prepare and start; calling a setter out of order throws
            // IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setOutputFile(mOutputFile.getAbsolutePath());
            mRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());
            mRecorder.prepare();
            mRecorder.start();
            mRecordBtn.setText("停止");
        } catch (Exception e) {
            Ku6Log.e(TAG, "record " + e.getMessage());
            ToastUtil.ToastMessage(this, "无法录制视频");
            release();
        }
    }

    private void stopRecord() {
        try {
            // stop throws a RuntimeException when no valid data was recorded, for example when
            // stopped right after starting; that file is unusable, so it is deleted.
            mRecorder.stop();
        } catch (RuntimeException e) {
            Ku6Log.e(TAG, "stop " + e.getMessage());
            mOutputFile.delete();
            mOutputFile = null;
        }
        // Runs on both paths, so mRecorder becomes null and the next press records again.
        release();
        mRecordBtn.setText("录制");
    }

    /**
     * Each object is null-checked because a failed start may leave the camera open with no
     * recorder yet; the recorder goes first, then the camera is locked back and released.
     */
    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends a running recording and frees the camera; unlike a button stop,
        // the recorded list is not opened.
        if (mRecorder != null) {
            stopRecord();
        }
    }
}
