package com.ku6.kankan.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The feed's RecyclerView.
 */
public class DisableRecyclerView extends RecyclerView {

    public DisableRecyclerView(Context context) {
        super(context);
    }

    public DisableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
