/*
 * Carries one primitive boolean, false until set, read through isIfsubscribe; toString prints it
 * as WatchState{ifsubscribe=...}.
 */
package com.ku6.kankan.entity;

/**
 * 关注和取消关注
 */
public class WatchState {

    private boolean ifsubscribe;

    public boolean isIfsubscribe() {
        return ifsubscribe;
    }

    public void setIfsubscribe(boolean ifsubscribe) {
        this.ifsubscribe = ifsubscribe;
    }

    @Override
    public String toString() {
        return "WatchState{" +
                "ifsubscribe=" + ifsubscribe +
                '}';
    }
}
