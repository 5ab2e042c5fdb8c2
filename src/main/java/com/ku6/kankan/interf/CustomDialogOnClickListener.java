/*
 * Three click callbacks, left, middle and right, each given the view and a class name string.
 */
package com.ku6.kankan.interf;

import android.view.View;

public interface CustomDialogOnClickListener {
    void onClickLeft(View v,String className);
    void onClickMid(View v,String className);
    void onClickRight(View v,String className);
}
