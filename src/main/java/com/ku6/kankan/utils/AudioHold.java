/*
 * Requests and releases permanent audio focus for the music stream. The focus listener only logs
 * gains and losses. requestAudioFocus keeps the context and looks up the AudioManager the first
 * time it is needed. abandonAudioFocus must pass the same listener instance to release focus, then
 * drops the manager, so the next request looks it up again.
 */
package com.ku6.kankan.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * 音频焦点管理器
 */
public class AudioHold {

    private Context mContext;
    //音频焦点
    private AudioManager mAudioMgr;
    private static String TAG="AudioHold";


    /**
     * The same listener object must be used in both the request and the abandon call for the
     * system to release the focus.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {


        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                Ku6Log.i(TAG, "失去焦点之后的操作");

            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                Ku6Log.i(TAG, "获得焦点之后的操作");

            }
        }
    };
    public void requestAudioFocus(Context mContext) {
        this.mContext=mContext;
        // The audio focus API first appeared in API level 8, so older versions skip the request.
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }
        if (mAudioMgr == null) {
            mAudioMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioMgr != null) {
            Ku6Log.i(TAG, "Request audio focus");
            // Request audio focus for playback
            int result = mAudioMgr.requestAudioFocus(mAudioFocusChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);


            // A denied request is only logged, and callers are not told about it.
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Ku6Log.i(TAG, "request audio focus fail. " + result);
            }else {

                Ku6Log.i(TAG, "request audio ok ok");


            }

        }

    }

    public  void abandonAudioFocus() {

        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }

        if (mAudioMgr != null) {
            Ku6Log.i(TAG, "Abandon audio focus");

            mAudioMgr.abandonAudioFocus(mAudioFocusChangeListener);
            // Setting the manager to null makes a second abandon call do nothing until focus is
            // requested again.
            mAudioMgr = null;
        }
    }

}
