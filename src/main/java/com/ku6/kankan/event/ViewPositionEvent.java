/*
 * Event holding one position, set in the constructor and read-only afterwards.
 */
package com.ku6.kankan.event;

/**
 * @Description: 短视频翻到的位置
 */
public class ViewPositionEvent {
    private int position;

    public ViewPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
