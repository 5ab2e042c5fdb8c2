/*
 * A vertical container holding a single TagFlowLayout that wraps recommended words into rows of
 * chips. setFlowLayout supplies both the words and the listener. Its adapter builds a styled
 * TextView for each word, and each selection change reports the word at a selected position.
 */
package com.ku6.kankan;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

/**
 * 搜索页置顶推荐词：以流式布局排列，点击某个词回调该词
 */
public class SearchRecommdView extends LinearLayout {

    private TagFlowLayout mFlowLayout;

    public SearchRecommdView(Context context) {
        this(context, null);
    }

    public SearchRecommdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Built in code, so XML attributes given to this view do not reach the flow layout.
        mFlowLayout = new TagFlowLayout(context);
        addView(mFlowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * words is read again on every selection, so changing the list after this call changes which
     * word a position reports.
     */
    public void setFlowLayout(final List<String> words, final OnItemClickListener listener) {
        mFlowLayout.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tv = new TextView(getContext());
                // 8dp in pixels. At density 2 it is 16px, which gives 16px side margins, 8px
                // vertical margins, 32px side padding and 8px vertical padding.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(pad, pad / 2, pad, pad / 2);
                tv.setLayoutParams(lp);
                tv.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
                tv.setBackgroundColor(Color.parseColor("#F0F0F0"));
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setText(word);
                return tv;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // An empty set, as after a deselection, reports nothing. With several positions
                // selected, only the one the set's iterator returns first is reported.
                if (listener != null && !selectPosSet.isEmpty()) {
                    listener.onItemClick(words.get(selectPosSet.iterator().next()));
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(String word);
    }
}
