/*
 * Carries one search text string that starts as null until setSearchMsg is called. toString prints
 * it, with null shown as the word null.
 */
package com.ku6.kankan.event;

public class SearchEvent {

    /**
     * 搜素信息
     */
    private String searchMsg;

    public String getSearchMsg() {
        return searchMsg;
    }

    public void setSearchMsg(String searchMsg) {
        this.searchMsg = searchMsg;
    }

    @Override
    public String toString() {
        return "SearchEvent{" +
                "searchMsg='" + searchMsg + '\'' +
                '}';
    }
}
