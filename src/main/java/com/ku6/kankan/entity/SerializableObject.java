/*
 * Wraps a raw, untyped List in a Serializable holder. Serializing it succeeds only if the list and
 * each of its elements are serializable.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.List;

public class SerializableObject implements Serializable {
    @SuppressWarnings("rawtypes")
    private List mListData;

    @SuppressWarnings("rawtypes")
    public List getListData() {
        return mListData;
    }

    @SuppressWarnings("rawtypes")
    public void setListData(List data) {
        this.mListData = data;
    }
}
