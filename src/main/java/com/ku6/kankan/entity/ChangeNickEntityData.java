package com.ku6.kankan.entity;

/**
 * Data of passport/updateNick: the nick now stored.
 */
public class ChangeNickEntityData {
    private String nick;

    public String getNick() {
        return nick;
    }
}
