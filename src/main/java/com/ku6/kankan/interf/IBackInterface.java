package com.ku6.kankan.interf;

import android.support.v4.app.Fragment;

/**
 * 定义实现返回Fragment接口
 */
public interface IBackInterface {

    /**
     * @param fragment 前一个Fragment
     */
    void setSelectedFragment(Fragment fragment);
}
