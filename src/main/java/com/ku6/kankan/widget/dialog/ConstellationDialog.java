/*
 * Bottom sheet listing the signs from ConstellationUtil in a three-column grid. The constructor
 * builds the RecyclerView, adapter and window layout once; showDialog marks the given sign in the
 * adapter and shows the dialog. A tap passes that row's map to the listener, and the dialog does
 * not close itself on a tap.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ku6.kankan.adapter.ConstellationAdapter;
import com.ku6.kankan.utils.ConstellationUtil;

import java.util.List;
import java.util.Map;

/**
 * 选择星座: the twelve signs in a grid at the bottom, the current one marked.
 */
public class ConstellationDialog extends Dialog {

    /**
     * Shared by the adapter and the click handler, so an adapter position is an index into this
     * list.
     */
    private final List<Map<String, Object>> mList = ConstellationUtil.getXingZuoList();
    private final ConstellationAdapter mAdapter;
    private OnClickItemListener mListener;

    public ConstellationDialog(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(0xffffffff);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new ConstellationAdapter(mList, null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener may be set after construction; taps before that are ignored.
                if (mListener != null) {
                    mListener.clickItem(mList.get(position));
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
        Window window = getWindow();
        // getWindow can return null, in which case the default gravity and size stay.
        if (window != null) {
            // Pins the sheet to the bottom edge at full width, as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    public void showDialog(String selectConstellation) {
        // The selection is set before show, so the mark is right on the first draw.
        mAdapter.setSeclectConstellation(selectConstellation);
        show();
    }

    public interface OnClickItemListener {
        void clickItem(Map<String, Object> constellationMap);
    }
}
