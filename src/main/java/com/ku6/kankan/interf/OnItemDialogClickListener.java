package com.ku6.kankan.interf;

import com.ku6.kankan.widget.dialog.Item;

/**
 * Description : 单选总回调
 */
public interface OnItemDialogClickListener {
    /**
     * 返回 当前点击
     * @param item 当前点击项
     */
    void click(Item item);
}
