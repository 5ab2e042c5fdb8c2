package com.ku6.kankan.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class OsCompat {

    public static void setBackgroundDrawableCompat(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
