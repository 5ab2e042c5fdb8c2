/*
 * Immutable event carrying one login flag, set once in the constructor.
 */
package com.ku6.kankan.event;

/**
 * 登录完成（从评论框去登录后返回）
 */
public class EventLogin {
    private final boolean login;

    public EventLogin(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
