package com.ku6.kankan.permission.view;

import android.view.View;

/**
 * A view laid over other apps' screens while the user sets a permission.
 */
public interface Overlay {
    void setView(View view);

    void show();

    void hide();
}
