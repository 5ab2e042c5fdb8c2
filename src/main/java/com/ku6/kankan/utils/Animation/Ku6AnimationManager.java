/*
 * Slides views with one-shot property animations, obtained through a lazily created shared
 * instance. Each call builds, starts and returns its ObjectAnimator, so the caller can attach
 * listeners or cancel it.
 */
package com.ku6.kankan.utils.Animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class Ku6AnimationManager {
    private static Ku6AnimationManager mManager = null;
    private        String              TAG      = "Ku6AnimationManager";

    private Ku6AnimationManager() {

    }
    public static Ku6AnimationManager getInstance() {
        if (mManager == null) {
            synchronized (Ku6AnimationManager.class) {
                mManager = new Ku6AnimationManager();
            }
        }
        return mManager;
    }
    /**
     * 属性动画平移一个view
     * @param view
     * @param x 正数向右，负数向左
     */
    public  ObjectAnimator translation(View view,float x) {
        // Animates translationX from 0 over 300 ms, so any earlier horizontal offset is dropped
        // when the slide begins.
        ObjectAnimator animator =  ObjectAnimator.ofFloat(view, "translationX", 0.0f, x);
        animator.setDuration(300);
        animator.start();
        return animator;
    }

    //y正数向下，负数向上
    public  ObjectAnimator translation(View view,float y,long time) {
        // Animates the absolute "Y" property from 0, so the view jumps to its parent's top and
        // then moves to y; (view, 300f, 500) ends at y=300 px after 500 ms.
        ObjectAnimator animator =  ObjectAnimator.ofFloat(view, "Y", 0.0f, y);
        animator.setDuration(time);
        animator.start();
        return animator;
    }
}
