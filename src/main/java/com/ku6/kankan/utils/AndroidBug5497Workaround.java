/*
 * Resizes an activity's content view when the soft keyboard changes the visible window area. The
 * constructor registers a global-layout listener that calls possiblyResizeChildOfContent on each
 * layout pass. That method measures the visible display frame and acts only when the measured
 * height changes. It then sets the first content child's height either to the visible height while
 * the keyboard is up or to a default screen height minus any navigation bar.
 */
package com.ku6.kankan.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ku6.kankan.BaseApplication;

public class AndroidBug5497Workaround {

		// To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
		 
		public static AndroidBug5497Workaround assistActivity(Activity activity) {
		return new AndroidBug5497Workaround(activity);
		}

		private View mChildOfContent;
		/**
		 * Last measured usable height. It starts at 0, so the first layout pass always applies a
		 * height.
		 */
		private int usableHeightPrevious;
		private FrameLayout.LayoutParams frameLayoutParams;
		private boolean mIsFullScreen;//全屏状态

		private AndroidBug5497Workaround(final Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// The content view must already be set. Otherwise getChildAt(0) returns null and the next
		// line throws.
		mChildOfContent = content.getChildAt(0);

			mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					possiblyResizeChildOfContent(activity);
				}
			});
			frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
					.getLayoutParams();
		}

		/**
		 * Chooses how computeUsableHeight measures, and takes effect on the next layout pass.
		 */
		public void setIsFullScreen(boolean isFullScreen) {
			mIsFullScreen = isFullScreen;
		}

		public void possiblyResizeChildOfContent(Activity activity) {
			int usableHeight;
			if (mIsFullScreen) {
				usableHeight = computeUsableHeight();
			}else {
				usableHeight = computeUsableHeight(mIsFullScreen);
			}
			// Skipping unchanged heights keeps requestLayout from re-triggering this listener on
			// every pass.
			if (usableHeight != usableHeightPrevious) {
				int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
				int heightDifference = usableHeightSansKeyboard - usableHeight;

				// The keyboard counts as shown when it takes more than a quarter of the root
				// height. Example: root 2000 and usable 1200 give a difference of 800, which is
				// above 500, so the height becomes 1200.
				if (heightDifference > (usableHeightSansKeyboard/4)) {
					frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
					Ku6Log.e("虚拟键盘","显示");
				} else {
					// Otherwise the height is restored from DEFAULT_SCREEN_HEIGHT, minus the
					// navigation bar height when the device has one.
					frameLayoutParams.height = BaseApplication.DEFAULT_SCREEN_HEIGHT - (Tools.checkDeviceHasNavigationBar(activity) ? Tools.getNavigationBarHeight(activity,true) : 0);
					Ku6Log.e("虚拟键盘","显示" + " =" + BaseApplication.DEFAULT_SCREEN_HEIGHT+ "=" + frameLayoutParams.height);
				}
				mChildOfContent.requestLayout();
				usableHeightPrevious = usableHeight;
			}
		}

		private int computeUsableHeight() {
			return computeUsableHeight(true);
		}

		/**
		 * Fullscreen returns the visible frame's height. Otherwise it returns the frame's bottom
		 * edge, which includes the area above r.top. Example: top 60 and bottom 1200 give 1140 in
		 * fullscreen and 1200 otherwise.
		 */
		public int computeUsableHeight(boolean IsFullscreen) {
			Rect r = new Rect();
			mChildOfContent.getWindowVisibleDisplayFrame(r);
			if (IsFullscreen) {
				return (r.bottom - r.top);
			}else {
				return r.bottom;
			}
		}
}
