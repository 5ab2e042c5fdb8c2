/*
 * A VideoView with only the XML constructor, so it is inflated from layouts.
 */
package com.ku6.kankan.widget.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频预览
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
