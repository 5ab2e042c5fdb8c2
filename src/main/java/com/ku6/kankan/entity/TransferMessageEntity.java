package com.ku6.kankan.entity;

/**
 * Tells the screens that unread messages have come; the count itself is kept by LocalDataManager.
 */
public class TransferMessageEntity {
    private int unReadNum;

    public TransferMessageEntity(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getUnReadNum() {
        return unReadNum;
    }
}
