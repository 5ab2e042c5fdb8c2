/*
 * Receives share-result callbacks from the UMeng social SDK and logs each stage with Ku6Log. On
 * error it also writes the throwable's message to the SDK's own log. It does so only for platforms
 * outside a fixed list of SHARE_MEDIA values, and only when a throwable is given. The activity
 * passed to the constructor is held weakly.
 */
package com.ku6.kankan.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.lang.ref.WeakReference;

/**
 * 自定义的回调函数
 */
public class CustomShareListener implements UMShareListener {

    /**
     * A WeakReference lets the activity be garbage-collected while the SDK still holds this
     * listener.
     */
    private WeakReference<Activity> mActivity;

    public CustomShareListener(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Ku6Log.e("ddd"+ "on"+"_onStart"+"==");
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Ku6Log.e("ddd" + "on" + "Result" + "==");

        // Checks the platform by its enum constant name as a string, not by comparing enum values.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
        } else {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.LINKEDIN
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Ku6Log.e("ddd" + "on" + "_onError" + "==");
        if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                && platform != SHARE_MEDIA.EMAIL
                && platform != SHARE_MEDIA.FLICKR
                && platform != SHARE_MEDIA.FOURSQUARE
                && platform != SHARE_MEDIA.TUMBLR
                && platform != SHARE_MEDIA.POCKET
                && platform != SHARE_MEDIA.PINTEREST

                && platform != SHARE_MEDIA.LINKEDIN
                && platform != SHARE_MEDIA.INSTAGRAM
                && platform != SHARE_MEDIA.GOOGLEPLUS
                && platform != SHARE_MEDIA.YNOTE
                && platform != SHARE_MEDIA.EVERNOTE) {
            // The throwable may be null, so its message is read only when one is present.
            if (null != t) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Ku6Log.e("ddd" + "on" + "_onCancel" + "==");
    }
}
