/*
 * Loading indicator that inflates a frame animation and starts it as soon as the view is built.
 * startLoading and stopLoading show or hide the whole view and, alongside that, start or stop the
 * animation.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ku6.kankan.R;

public class LoadingView extends LinearLayout {
    private RelativeLayout mLL_loading;
    private Context mContext;
    private ImageView mIv_loading;
    private AnimationDrawable mLoading;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true);
        initView();
    }

    /**
     * The layout's image must carry an AnimationDrawable: any other drawable fails the cast, and a
     * missing one fails on start. Starting here means the animation runs from construction, with
     * no startLoading call needed.
     */
    public void initView() {
        mLL_loading = (RelativeLayout) findViewById(R.id.ll_loading);
        mIv_loading = (ImageView) findViewById(R.id.loading);
        mLoading = (AnimationDrawable) mIv_loading.getDrawable();
        mLoading.start();
    }

    /**
     * The visibility change depends on finding the layout's container but applies to this whole
     * view; the animation is stopped as well so its frames stop updating while hidden.
     */
    public void stopLoading() {
        if (mLL_loading != null) {
            setVisibility(GONE);
        }
        if(mLoading != null) {
            mLoading.stop();
        }
    }

    public void startLoading() {
        if (mLL_loading != null) {
            setVisibility(VISIBLE);
        }
        if(mLoading != null) {
            mLoading.start();
        }
    }
}
