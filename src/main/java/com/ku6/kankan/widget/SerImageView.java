/*
 * An ImageView that also declares Serializable; its constructors only forward to the platform's,
 * so instances can be passed where a Serializable is expected.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.Serializable;

public class SerImageView extends ImageView implements Serializable {

    public SerImageView(Context context) {
        super(context);
    }

    public SerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
