/*
 * Inflates the guide layout and fills its ll_steps container with one full-width TextView per step
 * string, numbered from 1.
 */
package com.ku6.kankan.permission;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.kankan.R;

import java.util.List;

/**
 * Builds the guide card: one numbered line per step under a close button (iv_close).
 */
public class GuidHelper {

    public View genView(Activity activity, List<String> steps) {
        // Inflated with a null root, so the layout root's own LayoutParams are not applied until
        // the view is attached.
        View view = LayoutInflater.from(activity).inflate(R.layout.permission_guide_view, null);
        LinearLayout stepsView = (LinearLayout) view.findViewById(R.id.ll_steps);
        for (int i = 0; i < steps.size(); i++) {
            TextView step = new TextView(activity);
            // The number is i + 1, so steps [a, b] read "1. a" and "2. b"; an empty list adds no
            // lines.
            step.setText((i + 1) + ". " + steps.get(i));
            stepsView.addView(step, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return view;
    }
}
