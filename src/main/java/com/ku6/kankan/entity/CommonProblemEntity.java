package com.ku6.kankan.entity;

/**
 * One common problem: its place in the list, the question and the answer.
 */
public class CommonProblemEntity {
    private int sort;
    private String ask;
    private String answer;

    public int getSort() {
        return sort;
    }

    public String getAsk() {
        return ask;
    }

    public String getAnswer() {
        return answer;
    }
}
