/*
 * One shared overlay for the player: the three show methods fill a single black layout of text and
 * button and attach it, at full size, to the given container, first taking it out of any other
 * container. The layout is built lazily and rebuilt when the container's Context differs from the
 * one it was made with. dismiss takes it out of its current parent.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 播放区域上的提示层：无网络、非WiFi流量提醒、视频不存在；一次只显示在一个播放容器上
 */
public class VideoTipView {

    /**
     * Created on the first getInstance call with no locking; the views it holds must be used on
     * the UI thread anyway.
     */
    private static VideoTipView instance;
    /**
     * Holds the overlay, and through it the Context it was built with, until a container with
     * another Context replaces it.
     */
    private View mContentView;
    private TextView mTv_tip;
    private Button mBtn_action;

    private VideoTipView() {
    }

    public static VideoTipView getInstance() {
        if (instance == null) {
            instance = new VideoTipView();
        }
        return instance;
    }

    private void createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);
        // The tip covers the player and keeps its touches.
        layout.setClickable(true);
        mTv_tip = new TextView(context);
        mTv_tip.setTextColor(Color.WHITE);
        mTv_tip.setGravity(Gravity.CENTER);
        mBtn_action = new Button(context);
        layout.addView(mTv_tip);
        layout.addView(mBtn_action);
        mContentView = layout;
    }

    private void show(ViewGroup container, String tip, String action, View.OnClickListener listener) {
        if (container == null) {
            return;
        }
        // For a new Context the old overlay is detached and a fresh one is built with the
        // container's Context.
        if (mContentView == null || mContentView.getContext() != container.getContext()) {
            dismiss(null);
            createView(container.getContext());
        }
        mTv_tip.setText(tip);
        mBtn_action.setText(action);
        mBtn_action.setOnClickListener(listener);
        // Adding a view that already has a parent throws, so it is first removed from its old
        // container; MATCH_PARENT FrameLayout params make it cover the whole container.
        if (mContentView.getParent() != container) {
            dismiss(null);
            container.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Set on every show; nothing in this class hides the overlay, and dismiss detaches it
        // instead.
        mContentView.setVisibility(View.VISIBLE);
    }

    public void showNoNetWork(ViewGroup container, View.OnClickListener retryListener) {
        show(container, "网络未连接，请检查网络设置", "重试", retryListener);
    }

    /**
     * @param size the video's size in MB, told before playing over the mobile network
     */
    public void showFlow(ViewGroup container, String size, View.OnClickListener continueListener) {
        // size is placed into the text as given, e.g. "12.5" reads as about 12.5M.
        show(container, "正在使用非WiFi网络，播放将消耗约" + size + "M流量", "继续播放", continueListener);
    }

    public void showNoVideo(ViewGroup container, View.OnClickListener retryListener) {
        show(container, "视频加载失败", "重试", retryListener);
    }

    /**
     * Removes the tip from whatever container shows it (the given one is not needed for that).
     */
    public void dismiss(ViewGroup container) {
        // A null container is allowed, since show calls dismiss(null) to detach before attaching
        // again.
        if (mContentView != null && mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }
}
