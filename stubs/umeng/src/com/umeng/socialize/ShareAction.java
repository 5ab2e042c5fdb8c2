// Stand-in for UMeng share (com.umeng.socialize): builds a share. open() shows a board of the
// display list and the added buttons; a tap reports the entry to the board listener (or, with
// none, shares to that platform). share() has no platform app to hand the card to here, so it
// reports the share to the callback as started and then done.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * The setters chain and only store values. open() shows the entries as text rows of a Dialog in
 * the order they were added, and closing that Dialog calls the config's dismiss listener.
 */
public class ShareAction {
    private final Activity mActivity;
    private final List<SnsPlatform> mBoard = new ArrayList<>();
    private ShareBoardlistener mBoardListener;
    private UMShareListener mCallback;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private BaseMediaObject mMedia;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            SnsPlatform entry = new SnsPlatform();
            entry.mShowWord = platform.name();
            entry.mKeyword = platform.name();
            entry.mPlatform = platform;
            mBoard.add(entry);
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform entry = new SnsPlatform();
        entry.mShowWord = showWord;
        entry.mKeyword = keyword;
        entry.mIcon = icon;
        mBoard.add(entry);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    /**
     * The text and media set earlier are never read, and with no callback nothing happens, whereas
     * the real share hands the content to the platform whether or not a callback is set.
     */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener callback = mCallback;
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(platform);
            }
        });
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    public void open(final ShareBoardConfig config) {
        final Dialog board = new Dialog(mActivity);
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final SnsPlatform entry : mBoard) {
            TextView item = new TextView(mActivity);
            item.setText(entry.mShowWord);
            item.setGravity(Gravity.CENTER);
            item.setPadding(24, 24, 24, 24);
            item.setTag(entry);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    if (mBoardListener != null) {
                        mBoardListener.onclick(entry, entry.mPlatform);
                    } else if (entry.mPlatform != null) {
                        setPlatform(entry.mPlatform).share();
                    }
                }
            });
            list.addView(item);
        }
        board.setContentView(list);
        board.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (config.getOnDismissListener() != null) {
                    config.getOnDismissListener().onDismiss();
                }
            }
        });
        board.show();
    }
}
