/*
 * Sets a view's vertical translation at once, without animation, and returns itself for chaining;
 * a null view is skipped.
 */
package galdavio.controller;

import android.view.View;

/**
 * Small fluent helper that moves a view: ViewAnimator.putOn(view).translationY(y).
 */
public class ViewAnimator {

    private final View mView;

    private ViewAnimator(View view) {
        mView = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationY(float translationY) {
        if (mView != null) {
            mView.setTranslationY(translationY);
        }
        return this;
    }
}
