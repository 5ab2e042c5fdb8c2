// Plain stand-in for guideview's Guide: shows its components' views over the activity, without
// the cut-out highlight, until dismissed.
package com.blog.www.guideview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder mBuilder;
    private FrameLayout mOverlay;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
    }

    public void show(Activity activity) {
        mOverlay = new FrameLayout(activity);
        mOverlay.setBackgroundColor(0x96000000);
        mOverlay.setClickable(true);
        for (Component component : mBuilder.components) {
            // Anchor, fit position and offsets are not used, so each view sits at the overlay's
            // top-left rather than beside the target.
            mOverlay.addView(component.getView(LayoutInflater.from(activity)));
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mOverlay);
        if (mBuilder.listener != null) {
            mBuilder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mOverlay != null && mOverlay.getParent() != null) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
            mOverlay = null;
            if (mBuilder.listener != null) {
                mBuilder.listener.onDismiss();
            }
        }
    }
}
