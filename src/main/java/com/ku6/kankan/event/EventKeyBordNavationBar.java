/*
 * Holds two independent booleans, one for whether the soft keyboard is shown and one for whether
 * the navigation bar is shown. The constructor sets both, and each can later be read or changed on
 * its own. toString prints both values under their field names.
 */
package com.ku6.kankan.event;

/**
 * 软键盘和导航栏状态
 */

public class EventKeyBordNavationBar {

    //    软键盘
    private boolean mIsShowKeyBord;

    //是否显示bar
    private boolean mIsShowNavagationbar;

    /**
     * Both flags are required at construction; there is no default state. For example, (true,
     * false) records a shown keyboard and a hidden bar.
     */
    public EventKeyBordNavationBar(boolean mIsShowKeyBord, boolean mIsShowNavagationbar) {
        this.mIsShowKeyBord = mIsShowKeyBord;
        this.mIsShowNavagationbar = mIsShowNavagationbar;
    }

//    软键盘是否显示
    public boolean ismIsShowKeyBord() {
        return mIsShowKeyBord;
    }

    public void setmIsShowKeyBord(boolean mIsShowKeyBord) {
        this.mIsShowKeyBord = mIsShowKeyBord;
    }




//导航栏是否显示
    public boolean ismIsShowNavagationbar() {
        return mIsShowNavagationbar;
    }

    public void setmIsShowNavagationbar(boolean mIsShowNavagationbar) {
        this.mIsShowNavagationbar = mIsShowNavagationbar;
    }

    @Override
    public String toString() {
        return "EventKeyBordNavationBar{" +
                "mIsShowKeyBord=" + mIsShowKeyBord +
                ", mIsShowNavagationbar=" + mIsShowNavagationbar +
                '}';
    }
}
