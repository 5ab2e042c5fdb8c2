package com.ku6.kankan.widget;

import android.annotation.SuppressLint;

/**
 * The bottom comment input dialog for callers that only take the sent text (no dismiss callback).
 */
public class KeyMapDailog extends CommentKeyMapDailog {

    public interface SendBackListener {
        void sendBack(String editString);
    }

    public KeyMapDailog() {
    }

    @SuppressLint("ValidFragment")
    public KeyMapDailog(String texthint, final SendBackListener sendBackListener) {
        super(texthint, new CommentKeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String editString) {
                sendBackListener.sendBack(editString);
            }

            @Override
            public void dismiss() {
            }
        });
    }
}
