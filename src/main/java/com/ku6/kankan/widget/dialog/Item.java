package com.ku6.kankan.widget.dialog;

/**
 * Description : 单选对话框的一项，OnItemDialogClickListener.click 回传当前点击项
 */
public class Item {
}
