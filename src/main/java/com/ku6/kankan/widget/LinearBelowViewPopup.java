package com.ku6.kankan.widget;

import android.widget.PopupWindow;

/**
 * 显示在某个视图下方的弹窗（搜索页保留的字段类型，未被打开）
 */
public class LinearBelowViewPopup extends PopupWindow {
}
