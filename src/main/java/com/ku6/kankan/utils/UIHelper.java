/*
 * Looks up a child view by id within the given parent view.
 */
package com.ku6.kankan.utils;

import android.view.View;

/**
 * 界面查找
 */
public class UIHelper {

    public static View getView(View parent, int id) {
        return parent.findViewById(id);
    }
}
