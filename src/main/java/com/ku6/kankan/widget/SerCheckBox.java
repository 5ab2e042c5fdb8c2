/*
 * A CheckBox that also declares Serializable; its constructors only forward to the platform's, so
 * instances can be passed where a Serializable is expected.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import java.io.Serializable;

public class SerCheckBox extends CheckBox implements Serializable {

    public SerCheckBox(Context context) {
        super(context);
    }

    public SerCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
