package com.ku6.kankan.interf;

/**
 * Description : 个人首页监听事件
 */

public interface SelectDialogClickLinster {
    //取消关注
    void cancelWatchOne();
    //举报
    void report();
    //对TA没兴趣
    void noInteresting();
    //关注
    void watchOne();
    //举报成功
    void rePortSucess(String message);
    //举报失败
    void rePortFail(String message);
}
