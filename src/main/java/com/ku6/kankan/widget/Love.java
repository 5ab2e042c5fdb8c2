/*
 * Shows a tap marker on this layout: showLove adds a red circular View at the touch point, moves
 * it up by its own size while fading it out over 800 ms, and removes it when the animation ends.
 * Each call adds its own view, so several markers can be on screen at once.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 双击点赞时在点击处冒出的爱心：一个红色圆点，上浮并淡出后移除
 */
public class Love extends FrameLayout {

    private static final int SIZE = 120;

    public Love(Context context) {
        super(context);
    }

    public Love(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLove(MotionEvent e) {
        final View heart = new View(getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        heart.setBackground(dot);
        LayoutParams params = new LayoutParams(SIZE, SIZE);
        // Centres the dot horizontally on the touch and puts its bottom edge at the touch point,
        // e.g. a touch at (300, 500) gives margins 240 and 380.
        params.leftMargin = (int) e.getX() - SIZE / 2;
        params.topMargin = (int) e.getY() - SIZE;
        addView(heart, params);
        heart.animate().translationY(-SIZE).alpha(0f).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Removing the view in the end action keeps finished dots from piling up in the
                // layout.
                removeView(heart);
            }
        }).start();
    }
}
