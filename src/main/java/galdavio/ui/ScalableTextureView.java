package galdavio.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that scales its content (of a known size) to the view by a {@link ScaleType}.
 */
public class ScalableTextureView extends TextureView {

    public enum ScaleType {
        /** Stretches the content to the whole view. */
        FILL,
        /** Keeps the aspect ratio and fills the view, cropping what overflows. */
        CENTER_CROP,
        /** Keeps the aspect ratio and shows the whole content inside the view. */
        CENTER_INSIDE
    }

    private ScaleType mScaleType = ScaleType.CENTER_CROP;
    private int mContentWidth;
    private int mContentHeight;

    public ScalableTextureView(Context context) {
        super(context);
    }

    public ScalableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        updateTextureViewSize();
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    protected void setContentSize(int width, int height) {
        mContentWidth = width;
        mContentHeight = height;
        updateTextureViewSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTextureViewSize();
    }

    public void updateTextureViewSize() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Matrix matrix = new Matrix();
        if (viewWidth > 0 && viewHeight > 0 && mContentWidth > 0 && mContentHeight > 0 && mScaleType != ScaleType.FILL) {
            // The texture is first stretched to the view; scale it back to the content's aspect.
            float sx = (float) viewWidth / mContentWidth;
            float sy = (float) viewHeight / mContentHeight;
            float scale = mScaleType == ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
            matrix.setScale(scale / sx, scale / sy, viewWidth / 2f, viewHeight / 2f);
        }
        setTransform(matrix);
        invalidate();
    }
}
