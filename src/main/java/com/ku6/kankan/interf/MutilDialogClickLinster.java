package com.ku6.kankan.interf;

/**
 * Description : 多选一 回调
 */

public interface MutilDialogClickLinster {
    /**
     * 回调结果
     */
    void complete(String leixing);

}
