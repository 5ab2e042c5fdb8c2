// Stand-in for MagicIndicator's LinePagerIndicator: a line under the selected one of equally wide
// tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode;
    private float mLineWidth;
    private float mLineHeight = 6;
    private int mPosition;
    private int mCount;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            // This stub uses only the first colour, while the library blends between the given
            // colours as pages scroll.
            mPaint.setColor(colors[0]);
        }
    }

    @Override
    public void onPageSelected(int position, int totalCount) {
        mPosition = position;
        mCount = totalCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount == 0) {
            return;
        }
        float tab = getWidth() / (float) mCount;
        // In this stub, wrap-content mode draws the line as wide as the whole tab, whereas the
        // library sizes it to the title's content.
        float width = mMode == MODE_EXACTLY ? mLineWidth : tab;
        float left = tab * mPosition + (tab - width) / 2;
        canvas.drawRect(left, getHeight() - mLineHeight, left + width, getHeight(), mPaint);
    }
}
