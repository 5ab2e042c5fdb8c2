/*
 * Shows one of three full-area error panels (no network, data exception, no data) inside whatever
 * container the caller passes, and removes it again. Each instance inflates one content view
 * lazily on its first show. Every show call switches which panel is visible, moves that same view
 * out of its current parent and into the given container, and dismiss detaches it. Because
 * getViews builds a new instance on each call, the view is reused only while the caller keeps hold
 * of one instance.
 */
package com.ku6.kankan.widget;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.utils.Ku6Log;

/**
 * 根据不同错误状态，显示不同页面
 */

public class ErrorTipView {
    private View mContentView;
    private ImageButton mBtn_no_network;
    private ImageButton mBtn_data_exception;
    private LinearLayout mLl_data_exception;
    private LinearLayout mLl_nonetwork;
    private LinearLayout mLl_no_data;

    private ErrorTipView() {

    }

    /**
     * Returns a fresh instance on every call, not a shared one; its view is not inflated until
     * createView or a show method runs.
     */
    public static ErrorTipView getViews() {
        return new ErrorTipView();
    }

    /**
     * Inflates only while no view exists, so repeated calls keep the same view and lookups. A null
     * root drops the layout root's own layout attributes, so addView later gives it the
     * container's default params.
     */
    public void createView() {
        if (mContentView == null) {
            Ku6Log.e("errortipView= createView");
            mContentView = LayoutInflater.from(BaseApplication.getApplication()).inflate(R.layout.layout_no_network, null, false);
            mBtn_no_network = (ImageButton) mContentView.findViewById(R.id.errortipview_nonetwork_ib_again_try);
            mBtn_data_exception = (ImageButton) mContentView.findViewById(R.id.errortipview_data_execption_ib_again_try);
            mLl_data_exception = (LinearLayout) mContentView.findViewById(R.id.errortipview_data_execption);
            mLl_no_data = (LinearLayout) mContentView.findViewById(R.id.errortipview_no_data);
            mLl_nonetwork = (LinearLayout) mContentView.findViewById(R.id.errortipview_no_network);
            // Consuming every touch that reaches the tip's background keeps taps from falling
            // through to the content beneath it, while the retry buttons inside still get their
            // clicks first.
            mContentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    /**
     * Shows only the data-exception panel and points its retry button at the caller's listener,
     * replacing any listener from an earlier call.
     */
    public void showDataException(ViewGroup parentContainer, View.OnClickListener onClickListener) {
        if (mContentView == null) {
            createView();
        }
        if (mContentView != null) {
            mLl_nonetwork.setVisibility(View.GONE);
            mLl_no_data.setVisibility(View.GONE);
            mLl_data_exception.setVisibility(View.VISIBLE);
            if (mBtn_data_exception != null)
                mBtn_data_exception.setOnClickListener(onClickListener);
            // A view can have only one parent, and addView throws if it already has one, so the
            // view is detached from wherever an earlier show placed it. With a null container it
            // ends up detached, which hides the tip.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
            if (parentContainer != null) {
                parentContainer.addView(mContentView);
            }

        }
    }

    /**
     * Same flow as showDataException for the no-network panel, except the container is added to
     * directly, so it must be non-null here.
     */
    public void showNoNetWork(ViewGroup parentContainer, View.OnClickListener onClickListener) {
        if (mContentView == null) {
            createView();
        }
        if (mContentView != null) {
            mLl_data_exception.setVisibility(View.GONE);
            mLl_no_data.setVisibility(View.GONE);
            mLl_nonetwork.setVisibility(View.VISIBLE);
            mBtn_no_network.setOnClickListener(onClickListener);
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
            Ku6Log.e("MyWatchActivity", "showErrorTip4 = ");
            parentContainer.addView(mContentView);

        }
    }

    /**
     * Has no retry button; with a null container nothing changes at all, so a tip already on
     * screen stays where it is.
     */
    public void showNoData(ViewGroup parentContainer) {
        if (mContentView == null) {
            createView();
        }
        if (mContentView != null && parentContainer != null) {
            mLl_nonetwork.setVisibility(View.GONE);
            mLl_data_exception.setVisibility(View.GONE);
            mLl_no_data.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
            parentContainer.addView(mContentView);
        }
    }

    /**
     * Detaches the view but keeps it, so a later show call reuses it without inflating again;
     * calling this before any show does nothing.
     */
    public void dismiss() {
        Ku6Log.e("MyWatchActivity", "dismiss = ");
        if (mContentView != null) {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
    }
}
