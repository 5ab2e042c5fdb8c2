// Stand-in for zhy flowlayout's TagFlowLayout: a flow of the adapter's tag views where a tap
// selects one tag (the selected view has setSelected(true)).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.mLayout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap always leaves just this tag selected, even when it already was; the
                    // library toggles the tapped tag and allows several, up to max_select.
                    mTagAdapter.mCheckedPosList.clear();
                    mTagAdapter.mCheckedPosList.add(position);
                    refresh();
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelected(getSelectedList());
                    }
                }
            });
            addView(tag);
        }
        refresh();
    }

    void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mTagAdapter.mCheckedPosList.contains(i));
        }
    }

    public Set<Integer> getSelectedList() {
        return mTagAdapter == null ? new HashSet<Integer>() : new HashSet<Integer>(mTagAdapter.mCheckedPosList);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
