package com.ku6.emojilibrary.listener;

/**
 * 表情输入框的发送回调
 */
public interface OnEmojiStatusListener {
    /**
     * @param content     the text typed, emoji as their [eNN] codes
     * @param compile_cid the comment replied to, or null/"" for a new comment
     */
    void onSend(String content, String compile_cid);
}
