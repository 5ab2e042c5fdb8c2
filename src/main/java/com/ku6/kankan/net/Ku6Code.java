package com.ku6.kankan.net;

/**
 * Description : ku6的业务错误code
 */

public  class Ku6Code {

    /**
     * 视频播放错误
     */
    public static String  CODE_ERROR_VIDEO_PLAYERROR= "406005";

    /**
     * 用户名已注册
     */
    public static String  CODE_ERROR_USERNAME_REGISTED= "400126";
}
