/*
 * A text view that counts seconds down by re-posting mTick on a main-thread Handler until an end
 * time on the elapsed-realtime clock passes. startCountDown either resumes a kept countdown from
 * SharedPreferences or records a new one, with keys suffixed by mCountDownId. Finishing, stopping
 * and detaching clear the is_countdown flag, but detaching does so only when keeping is off. Set
 * the id, the texts and the keep flag before startCountDown, because it reads them then.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 倒计时文本: counts seconds down to zero, showing prefix + time + suffix. With
 * closeKeepCountDown the running countdown is kept in the "CountDownTextView" preferences under its
 * id, so a rebound or recreated view goes on from where it stands.
 */
public class CountDownTextView extends AppCompatTextView {

    private static final String PREFS = "CountDownTextView";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mCountDownId;
    private String mPrefix = "";
    private String mSuffix = "";
    private boolean mCloseKeepCountDown;
    private boolean mShowFormatTime;
    /** The end, on the elapsed-time clock (the kept state is in wall time). */
    private long mEndTime;
    private boolean mRunning;
    private OnCountDownFinishListener mFinishListener;
    private OnCountDownStopListener mStopListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Rounds up to whole seconds: 4001 ms left shows 5 and 1 ms shows 1. Only zero or less
            // finishes.
            long left = (mEndTime - SystemClock.elapsedRealtime() + 999) / 1000;
            if (left <= 0) {
                mRunning = false;
                // Clearing the flag makes the next start begin fresh instead of resuming.
                clearState();
                if (mFinishListener != null) {
                    mFinishListener.onFinish();
                }
                return;
            }
            setText(mPrefix + format(left) + mSuffix);
            // Each tick is posted 1000 ms later, but the count is recomputed from mEndTime, so
            // handler delays don't add up in the shown value.
            mHandler.postDelayed(this, 1000);
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownId(int id) {
        mCountDownId = id;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        mPrefix = prefix;
        mSuffix = suffix;
        return this;
    }

    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        mCloseKeepCountDown = keep;
        return this;
    }

    public CountDownTextView setCountDownClickable(boolean clickable) {
        setClickable(clickable);
        return this;
    }

    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        mShowFormatTime = showFormatTime;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        mFinishListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownStopListener(OnCountDownStopListener listener) {
        mStopListener = listener;
        return this;
    }

    public void setNormalText(String text) {
        setText(text);
    }

    /**
     * Starts counting the given seconds, or, when a kept countdown of this id is running, goes on
     * with the time it has left.
     */
    public void startCountDown(long seconds) {
        // Drops any pending tick, so repeated starts don't run two tick chains.
        mHandler.removeCallbacks(mTick);
        SharedPreferences sp = getContext().getSharedPreferences(PREFS, 0);
        long total = sp.getLong("last_count_time" + mCountDownId, 0);
        long since = sp.getLong("last_count_timestamp" + mCountDownId, 0);
        long now = System.currentTimeMillis();
        // Resumes only when keeping is on, the flag is set and the stored start plus total seconds
        // is still ahead of now. For example, 60 s stored and started 20 s ago leaves 40 s.
        if (mCloseKeepCountDown && sp.getBoolean("is_countdown" + mCountDownId, false) && total > 0
                && since + total * 1000 > now) {
            // Moves the remaining wall-clock time onto the elapsed-realtime clock, so ticks don't
            // follow system clock changes.
            mEndTime = SystemClock.elapsedRealtime() + since + total * 1000 - now;
        } else {
            mEndTime = SystemClock.elapsedRealtime() + seconds * 1000;
            // Records seconds and the wall-clock start under this id, so views with different ids
            // keep separate state.
            sp.edit().putLong("last_count_time" + mCountDownId, seconds)
                    .putLong("last_count_timestamp" + mCountDownId, now)
                    .putLong("count_interval" + mCountDownId, 1000)
                    .putBoolean("is_countdown" + mCountDownId, true).apply();
        }
        mRunning = true;
        // Runs the first tick at once, so the text appears without a one-second wait.
        mTick.run();
    }

    public void stopCountDown() {
        boolean running = mRunning;
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        clearState();
        // The stop listener hears only stops of a running countdown.
        if (running && mStopListener != null) {
            mStopListener.onStop();
        }
    }

    private void clearState() {
        getContext().getSharedPreferences(PREFS, 0).edit()
                .putBoolean("is_countdown" + mCountDownId, false).apply();
    }

    private String format(long seconds) {
        if (!mShowFormatTime) {
            return String.valueOf(seconds);
        }
        // Hours aren't wrapped: 3725 s shows 01:02:05, and 100 hours shows three hour digits.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        // With keeping on, the stored state survives detaching, so a later startCountDown with the
        // same id resumes.
        if (!mCloseKeepCountDown) {
            clearState();
        }
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    public interface OnCountDownStopListener {
        void onStop();
    }
}
