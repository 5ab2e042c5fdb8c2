// Plain stand-in for the zhy highlight guide library: it records the highlight steps and their
// callbacks but draws no overlay.
package zhy.com.highlight;

import android.content.Context;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;
import zhy.com.highlight.view.HightLightView;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

    private final Context mContext;
    private final List<int[]> mSteps = new ArrayList<>();
    private boolean mNext;
    private boolean mShowing;
    private int mIndex;
    private HightLightView mView;
    private HighLightInterface.OnLayoutCallback mLayoutCallback;

    public HighLight(Context context) {
        mContext = context;
    }

    public HighLight autoRemove(boolean autoRemove) {
        return this;
    }

    public HighLight intercept(boolean intercept) {
        return this;
    }

    public HighLight enableNext() {
        mNext = true;
        return this;
    }

    /** With no overlay to lay out, the callback runs at once. */
    public HighLight setOnLayoutCallback(HighLightInterface.OnLayoutCallback callback) {
        mLayoutCallback = callback;
        callback.onLayouted();
        return this;
    }

    /**
     * The callback is dropped, so next() never reports a step, whereas the library calls it with
     * the views of each highlight it shows.
     */
    public HighLight setOnNextCallback(HighLightInterface.OnNextCallback callback) {
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnBottomPosCallback onPosCallback, RectLightShape lightShape) {
        mSteps.add(new int[]{viewId, decorLayoutId});
        return this;
    }

    public void show() {
        mShowing = !mSteps.isEmpty();
        mIndex = 0;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public boolean isNext() {
        return mNext;
    }

    public void next() {
        mIndex++;
        if (mIndex >= mSteps.size()) {
            remove();
        }
    }

    public HightLightView getHightLightView() {
        if (mView == null) {
            mView = new HightLightView(mContext);
        }
        return mView;
    }

    public void remove() {
        mShowing = false;
    }
}
