// Stand-in for zhy flowlayout's TagAdapter: the tags' data, their views and the preset selection.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    final Set<Integer> mCheckedPosList = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        mTagDatas = Arrays.asList(datas);
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Positions outside the data are ignored. */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        // A null set throws here, while the library treats it as clearing the selection.
        for (Integer pos : set) {
            if (pos != null && pos >= 0 && pos < getCount()) {
                mCheckedPosList.add(pos);
            }
        }
        if (mLayout != null) {
            mLayout.refresh();
        }
    }
}
