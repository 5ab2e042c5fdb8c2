/*
 * Switches a single EditText between an emotion panel and the soft keyboard. It is set up
 * fluently: with() creates it, the bind and set methods wire the panel, field and toggle button,
 * and build() fixes the window's soft-input mode. The toggle hides the panel and raises the
 * keyboard, or hides the keyboard and shows the panel. A tap on the field while the panel shows
 * also hides the panel and raises the keyboard. Back closes the panel without raising the
 * keyboard.
 */
package com.ku6.emojilibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 表情面板与软键盘的切换：表情按钮在两者之间切换，返回键先收起表情面板
 */
public class EmotionKeyboard {

    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private View mEmotionLayout;
    private EditText mEditText;

    private EmotionKeyboard(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    /**
     * Must be set before either click handler can fire, since both read mEmotionLayout directly.
     */
    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        // Focus is taken at binding so the field is the keyboard's target.
        mEditText.requestFocus();
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmotionLayout.isShown()) {
                    hideEmotionLayout(true);
                }
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmotionLayout.isShown()) {
                    hideEmotionLayout(true);
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    /**
     * Call last: it hides the keyboard through the EditText from bindToEditText and does nothing
     * for it without one.
     */
    public EmotionKeyboard build() {
        // STATE_HIDDEN keeps the keyboard down when the window appears. ADJUST_RESIZE shrinks the
        // layout to sit above the keyboard instead of panning it.
        mActivity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /**
     * Back closes an open emotion panel first; true when it did.
     */
    public boolean interceptBackPress() {
        // isShown is true only when the panel and all its ancestors are visible.
        if (mEmotionLayout != null && mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void showEmotionLayout() {
        // The keyboard goes down before the panel appears, so the two are not shown together.
        hideSoftInput();
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    public void hideEmotionLayout(boolean showSoftInput) {
        // When the panel is already hidden, the keyboard is not raised either.
        if (mEmotionLayout != null && mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void showSoftInput() {
        if (mEditText != null) {
            mEditText.requestFocus();
            mInputManager.showSoftInput(mEditText, 0);
        }
    }

    public void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
