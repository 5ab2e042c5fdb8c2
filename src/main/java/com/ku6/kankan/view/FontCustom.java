package com.ku6.kankan.view;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the alarm times. No font file ships with the app, so it is the bold system face.
 */
public class FontCustom {

    public static Typeface setFont(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
