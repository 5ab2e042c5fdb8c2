/*
 * Loads image URLs into ImageViews through Glide, showing a grey colour placeholder while a
 * request runs. getInstance must be called before either load method. It rebinds the shared static
 * RequestManager to the application context on every call, and both load methods do nothing while
 * that manager is null. Both request listeners return false, so Glide still applies its own
 * handling on success and failure.
 */
package com.ku6.kankan.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;

/**
 * <p>
 * Glide 图片加载管理类
 * </p>
 */
public class GlideManager
{
    /**
     * Static, so one manager serves all callers; it stays null until the first getInstance call.
     */
    private static RequestManager    mRequestManager;
    private static GlideManager      mManager = new GlideManager();

    protected GlideManager()
    {

    }

    /**
     * 获得Glide的 RequestManager 对象
     *
     * @param context 上下文
     * @return GlideManager
     */
    public static GlideManager getInstance(Context context)
    {
        // mManager is created eagerly, so this branch always runs. The shared static RequestManager
        // is bound to the application's Glide lifecycle.
        if (null != mManager)
        {
            mRequestManager = Glide.with(context.getApplicationContext());
        }
        return mManager;
    }

    /**
     * 加载图片的方法
     *
     * @param url       图片地址
     * @param target    imageview
     * @param isRetry   加载失败且有网络时是否重试
     */
    public void load(final String url, final ImageView target, final boolean isRetry)
    {
        if (null != mRequestManager)
        {
            mRequestManager.load(url).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> glideTarget, boolean b) {
                            // A failure reported without an exception is left alone, with no
                            // retry.
                            if (null == e) {
                                return false;
                            }
                            // The retry needs both the caller's isRetry flag and an active
                            // connection, checked through the application context at failure time.
                            if (isRetry && Tools.isConnected(BaseApplication.getApplication())) {
                                // The retry goes to the two-argument load, whose listener only
                                // logs failures. A failed request therefore triggers at most one
                                // further attempt and never a chain of retries.
                                mManager.load(model, target);
                            }
                            // Returning false means the listener has not handled the event, so
                            // Glide goes on with its usual error handling for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                            Ku6Log.e("image", "请求成功");
                            return false;
                        }
                    }).placeholder(R.color.color_6a6a6a).into(target);
        }

    }

    /**
     * 加载图片的方法
     *
     * @param url    图片地址
     * @param target imageview
     */
    public void load(String url, ImageView target)
    {
        if (null != mRequestManager)
        {
            mRequestManager.load(url).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> glideDrawableTarget, boolean b) {

                            if (null != e) {
                                // Only the exception message is logged; the failed URL is not
                                // included.
                                Ku6Log.e("image", "请求失败" + e.getMessage());
                            }

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                            Ku6Log.e("image", "请求成功");
                            return false;
                        }
                    }).placeholder(R.color.color_6a6a6a).into(target);
        }

    }
}
