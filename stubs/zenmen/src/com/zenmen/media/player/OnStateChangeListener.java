package com.zenmen.media.player;

/**
 * Stand-in for the zenmen player's state callbacks.
 */
public interface OnStateChangeListener {
    void onPrepared(int width, int height);

    void onStarted();

    void onPaused();

    void onCompleted();

    void onError(int nProvider, int what, MediaPlayerNotificationInfo sdkInfo);

    void onSeekCompleted();

    void onBufferingStarted();

    void onBufferingDone();

    void onBufferingUpdate(int nPercent);

    void onVideoFormatchanged(int videoWidth, int videoHeight);

    void onVideoFormatUnSupport();

    void onAudioFormatUnSupport();

    void onBindWidthUpdate(int nKbps);

    void onFirstFrameAvailable();

    void onBufferFinished();
}
