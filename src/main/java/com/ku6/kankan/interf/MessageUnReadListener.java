package com.ku6.kankan.interf;

import com.ku6.kankan.entity.TransferMessageEntity;

/**
 * Description :消息未读监听事件
 */
public interface MessageUnReadListener {
    //某项的未读
    void onUnReadMessageIsComing(TransferMessageEntity transferEntity);

    //隐藏所有未读文本
    void onHideAllRedText();
}
