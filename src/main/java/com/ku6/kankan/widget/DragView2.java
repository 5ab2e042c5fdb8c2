/*
 * An ImageView that draws a drag-handle bitmap at the finger's x position and reports that x to a
 * DragViewScorllListener on each press and move. mMotionY is never changed, so the bitmap is
 * always drawn at the top edge. The listener must be set before the first touch, because press and
 * move call it without a null check.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ku6.kankan.interf.DragViewScorllListener;

/**
 * 拖动条
 */
public class DragView2 extends ImageView {

	private Bitmap mBitmap; // 所要绘制的图片
	private int mMotionX = 0; // 手指在屏幕上触摸的x坐标
	private int mMotionY = 0; // 绘制图片的y坐标
	/**
	 * Created only by the one-argument constructor; from the layout constructor it stays null,
	 * which Canvas accepts for drawBitmap.
	 */
	private Paint paint; // 画笔 用于画图
	private boolean hasclick = false; // 是否执行过按压事件（即按住屏幕）
	DragViewScorllListener mDragViewScorllListener;

	public DragView2(Context context) {
		super(context);
		paint = new Paint();
	}

	public DragView2(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * 设置显示拖动的条(png)图片 位于DragView中
	 * bitmap拖动条图片
	 */
	public void setmBitmap(Bitmap bitmap) {
		// Setting a bitmap also arms drawing, so it shows on the next redraw even before any
		// touch, but it does not trigger that redraw itself.
		this.hasclick = true;
		this.mBitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (hasclick && mBitmap != null) { // “拖动条”绘图
			canvas.drawBitmap(mBitmap, mMotionX, mMotionY, paint);
		}
	}

	/**
	 * 触摸事件监听
	 * ev移动事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) // 按下
		{
			hasclick = true;
			mMotionX = (int) ev.getX(); // 记录当前触摸点x坐标
			fixMotionX(mMotionX);
			mDragViewScorllListener.scorllXTo(mMotionX);
			if (mBitmap != null) {
				invalidate();
			}
			// Returning true on press keeps this view as the target of the later move events of
			// the same gesture.
			return true;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) // 按下并移动
		{
			hasclick = true;
			mMotionX = (int) ev.getX(); // 记录当前触摸点x坐标
			fixMotionX(mMotionX);
			mDragViewScorllListener.scorllXTo(mMotionX);
			if (mBitmap != null) {
				invalidate();
			}
			return true;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) // 弹起
		{
			// Release is not handled here; the last x stays, so the handle remains drawn where the
			// finger lifted.
			return super.onTouchEvent(ev);
		}

		return super.onTouchEvent(ev);
	}

	public void setmDragViewScorllListener(DragViewScorllListener mDragViewScorllListener) {
		this.mDragViewScorllListener = mDragViewScorllListener;
	}

	/**
	 * 修正x坐标
	 */
	private void fixMotionX(int mMotionX) {
		
		if (mMotionX - 30 <= 0) {
			
		}
	}
}
