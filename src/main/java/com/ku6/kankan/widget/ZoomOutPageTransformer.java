/*
 * Shrinks pages vertically and fades them as they move from centre: scale and alpha fall linearly
 * from 1 at position 0 to 0.8 and 0.5 at ±1, and stay there beyond.
 */
package com.ku6.kankan.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;

    @SuppressLint("NewApi")
    @TargetApi(11)
    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position == 0) {
            view.setScaleY(1);
            view.setAlpha(1);
        } else if (position <= 1) {
            // Negative positions in -1 to 0 also land here; at 0.5, scale is 0.8 + 0.2 * 0.5 = 0.9
            // and alpha is 0.5 + 0.5 * 0.5 = 0.75.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            float alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
            view.setScaleY(scale);
            view.setAlpha(alpha);
        } else {
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
