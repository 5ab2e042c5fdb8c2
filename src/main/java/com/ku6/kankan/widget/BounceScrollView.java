/*
 * A horizontal scroll view that adds a rubber-band pull at its edges, using its first child, which
 * is captured after inflation. Each touch goes through commonOnTouch before the normal scroll
 * handling. While a move happens with the scroll already at the left or right limit, the child's
 * layout is shifted by two thirds of the finger's x movement and its original bounds are saved in
 * mRect. On release those bounds are restored with a short animation. At the right limit, an
 * optional Callback receives the touch x.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class BounceScrollView extends HorizontalScrollView 
{	
	private View mView;// 子view
	/**
	 * Child bounds before any bounce; empty means no displacement is pending and none needs
	 * resetting.
	 */
	private Rect mRect = new Rect();
	private int x;
	private int y;
	/**
	 * Forces the first move's delta to 0, because x still holds the last position from the
	 * previous gesture.
	 */
	private boolean isFirst = true;
	private int downX;
	private int downY;
	private int mTouchSlop;
	private Callback mCallback;
	private boolean isCalled;
	
	public BounceScrollView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);		
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	@Override
	protected void onFinishInflate() 
	{
		if (getChildCount() > 0) 
		{			
			mView = getChildAt(0);		
		}
		super.onFinishInflate();
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{ 
		if (mView == null) 
		{ 
			return super.onTouchEvent(ev); 
		} 
		else 
		{
			commonOnTouch(ev);
		} 
		return super.onTouchEvent(ev); 
	} 
	
	private void commonOnTouch(MotionEvent ev) 
	{
		int action = ev.getAction(); 
		int nowY = (int) ev.getY(); 
		int nowX = (int) ev.getX();
		switch (action) 
		{ 
			case MotionEvent.ACTION_DOWN: 
				break; 
			case MotionEvent.ACTION_MOVE: 
				// Worked example: a 30 px move shifts the child 30*2/3 = 20 px, and a -4 px move
				// shifts it -2 px after integer truncation.
				int deltaX = nowX - x; 
				if (isFirst) 
				{ 
					deltaX = 0; 
					isFirst = false; 
				} 
				x = nowX;
				if (isNeedMove()) 
				{ 
					if (mRect.isEmpty()) 
					{ 
						// 移动前记录未发生移动前的位置 
						mRect.set(mView.getLeft(), mView.getTop(), 
								mView.getRight(), mView.getBottom()); 
					} 
					// 移动位置 
					mView.layout(mView.getLeft() + (deltaX * 2 / 3), mView.getTop(), 
							mView.getRight() + (deltaX * 2 / 3), mView.getBottom()); 
					//判断如果scrollView到了右侧
					if(shouldCallBack(nowX)&&(null!= mCallback) && isOnRightSide()){
						mCallback.callback(nowX);
					}
				} 
				break; 
			case MotionEvent.ACTION_UP: 
				if (!mRect.isEmpty()) { 
					resetPosition(); 
				} 
				isFirst = true;
				break; 
		}
	} 

	private boolean isOnRightSide() {
		// Right edge means the scroll is past 100 px and exactly at the maximum scroll, which is
		// the child width minus the view width.
		return (getScrollX() > 100 &&  (getScrollX()) == (mView.getMeasuredWidth() - getWidth()));
	}
	//还原位置 
	private void resetPosition() 
	{ 
		// Starts a 200 ms translate animation, then lays the child back at the saved bounds and
		// empties mRect, so the next edge drag records fresh bounds.
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(mView 
				.getLeft(), mRect.left, 0, 0); 
		mTranslateAnimation.setDuration(200); 
		mTranslateAnimation.setFillAfter(true); 
		mView.startAnimation(mTranslateAnimation); 
		mView.layout(mRect.left, mRect.top, mRect.right, mRect.bottom); 
		mRect.setEmpty(); 
	     isFirst = true;
	     isCalled = false;
	    
	}
	// 是否需要移动布局 
	public boolean isNeedMove() 
	{ 
	    // Maximum scroll offset; if the child is narrower than the view this is negative, and only
	    // scrollX 0 can match.
	    int offset = mView.getMeasuredWidth() - getWidth(); 
	    int scrollX = getScrollX(); 
	    // 0是最左侧，后面那个是最右侧 
	   if (scrollX == 0 || scrollX == offset) 
	   { 
	       return true; 
	   } 
	       return false; 
	}
	
	public void setCallBack(Callback callback){
		this.mCallback = callback;
	}
	
	private boolean shouldCallBack(int nowX){
		// Only touch x strictly between 0 and 580 view pixels triggers the right-side callback.
		return nowX>0  && nowX<580 ;
	}
	
	/**
	 * 表示ScrollView已经拖动到 右侧的接口
	 *
	 */
	public interface Callback{
		void callback(int nowX);
	}
}
