/*
 * Interface for popups that expose the view to animate and the whole popup view.
 */
package com.ku6.kankan.widget;

import android.view.View;

/**
* @Description: 封装弹出提升框的接口
*/
public interface BasePopup {
	
	public View getAnimaView();
	
	public View getPopupView();
}
