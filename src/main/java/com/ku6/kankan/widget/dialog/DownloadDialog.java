/*
 * Non-cancelable progress dialog: onCreate inflates the progress layout and wires the stop button
 * to the listener, and updateProgress writes a percentage into the bar and the text. Progress sent
 * before onCreate has run is dropped, because the views are still null then.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ku6.kankan.R;

/**
 * 进度对话框 (trimming, encoding, uploading): a percentage and a stop button.
 */
public class DownloadDialog extends Dialog {
    private DownloadListener mListener;
    private ProgressBar mProgressBar;
    private TextView mPercent;

    public interface DownloadListener {
        void stopDownload();
    }

    public DownloadDialog(Context context, int type) {
        super(context);
        // Back key and outside taps do not close it; the stop button only reports to the listener,
        // which is left to close it.
        setCancelable(false);
    }

    public void setDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_dialog_progress);
        mProgressBar = findViewById(R.id.media_progress);
        mPercent = findViewById(R.id.media_progress_text);
        findViewById(R.id.media_progress_stop).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.stopDownload();
            }
        });
    }

    /**
     * Progress is in percent, e.g. 42 sets the bar to 42 and the text to "42%"; the bar's maximum
     * comes from the layout.
     */
    public void updateProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            mPercent.setText(progress + "%");
        }
    }
}
