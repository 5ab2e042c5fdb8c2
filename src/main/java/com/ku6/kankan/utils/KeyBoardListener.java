package com.ku6.kankan.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起：比较根视图可见区域与其高度的差
 */
public class KeyBoardListener {

    public interface OnSoftKeyboardListener {
        void onSoftKeyboardShown(int mSoftKeyboardHeight);

        void onSoftKeyboardHidden(int mSoftKeyboardHeight);
    }

    private boolean mShown;

    public KeyBoardListener(final View view, final OnSoftKeyboardListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                View root = view.getRootView();
                root.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = root.getHeight() - visible.bottom;
                // A covered area of more than a quarter of the screen is taken for the keyboard.
                boolean shown = keyboardHeight > root.getHeight() / 4;
                if (shown != mShown) {
                    mShown = shown;
                    if (shown) {
                        listener.onSoftKeyboardShown(keyboardHeight);
                    } else {
                        listener.onSoftKeyboardHidden(0);
                    }
                }
            }
        });
    }
}
