// Stand-in for UMeng share (com.umeng.socialize.shareboard): how the share board shows.
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

/**
 * Only the title, cancel-button and dismiss settings are kept, and the position, item-shape and
 * indicator setters ignore their argument.
 */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    PopupWindow.OnDismissListener mOnDismissListener;
    boolean mTitleVisible = true;
    boolean mCancelButtonVisible = true;

    public ShareBoardConfig setShareboardPostion(int position) {
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        mTitleVisible = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        mCancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public PopupWindow.OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }
}
