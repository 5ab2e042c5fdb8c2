/*
 * Always shows exactly two rows. Row 0 is a card with a nested list of uploads in progress
 * (UploadEntry, shown by MyVideoRvLinearAdapter), and row 1 is a card with a nested list of
 * waiting uploads (VideoUploadingList, shown by MyVideoRvUploadNeedWaitAdapter). Each setter adds
 * data to its stored list and redraws only its own row. On bind, the row builds a new inner
 * adapter, gives it the shared UploadOnClickListener and hands it the current data. A card stays
 * hidden while its list or the listener is null, so setOnClickListener must be called before data
 * is shown.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.VideoUploadingList;
import com.ku6.kankan.interf.UploadOnClickListener;

import java.util.ArrayList;
import java.util.List;

import ku6.ku6uploadlibrary.entities.UploadEntry;

/**
 * 上传Adapter
 */
public class UploadingPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types double as row positions: notifyItemChanged(TYPE_RV_LOADING) redraws
     * position 0 and notifyItemChanged(TYPE_RV_NEEDWAIT) redraws position 1, matching
     * getItemViewType.
     */
    private static final int TYPE_RV_LOADING = 0;//正在上传的Item
    private static final int TYPE_RV_NEEDWAIT = 1;//需要等待的Item

    private UploadOnClickListener mUploadOnClickListener;
    private Context mContext;
    /**
     * Replaced by a new instance on every bind of row 0, so it holds only the adapter from the
     * latest bind.
     */
    MyVideoRvLinearAdapter mSearchHistoryAdapter;
    public ArrayList<UploadEntry> mVideoInfolist = null;//正在上传的数据
    public List<VideoUploadingList> mVideoNeedWaitInfolist = null;//需要等待的上传数据

    public UploadingPageRvAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both views are inflated from the same layout on every call, but only the one matching
        // viewType is returned.
        View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_uploading, parent, false);//正在上传
        View needwaitView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_uploading, parent, false);//需要等待的上传

        if (viewType == TYPE_RV_LOADING) {
            return new loadingViewHolder(loadingView);
        } else if (viewType == TYPE_RV_NEEDWAIT) {
            return new needWaitViewHolder(needwaitView);
        }
        // Not reached in practice: getItemCount is 2, so positions are only 0 and 1, which map to
        // the two handled types.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof loadingViewHolder) {
            final loadingViewHolder mViewHolder = (loadingViewHolder) holder;
            RecyclerView mRecyclerView = mViewHolder.rvLoading;
            // A fresh inner adapter on every bind means the inner list starts over and is refilled
            // from mVideoInfolist below.
            mSearchHistoryAdapter = new MyVideoRvLinearAdapter(mContext);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(mSearchHistoryAdapter);

            mSearchHistoryAdapter.setOnClickListener(mUploadOnClickListener);
            if (mVideoInfolist == null || mUploadOnClickListener == null) {
                mViewHolder.cvLoading.setVisibility(View.GONE);
            } else {
                // An empty list skips the copy, but the card is still made visible with whatever
                // the new inner adapter holds at start.
                if (mVideoInfolist != null && mVideoInfolist.size() > 0) {
                    // Clearing and then calling addAll copies the entries, so the inner adapter
                    // does not share mVideoInfolist.
                    mSearchHistoryAdapter.mVideoInfolist.clear();
                    mSearchHistoryAdapter.mVideoInfolist.addAll(mVideoInfolist);
                }
                mSearchHistoryAdapter.notifyDataSetChanged();
                mViewHolder.cvLoading.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof needWaitViewHolder) {
            final needWaitViewHolder mViewHolder = (needWaitViewHolder) holder;
            RecyclerView mRecyclerView = mViewHolder.rvLoading;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            // Created even when the card ends up hidden; it is attached to the RecyclerView only
            // in the else branch.
            MyVideoRvUploadNeedWaitAdapter waitAdapter = new MyVideoRvUploadNeedWaitAdapter(mContext);

            if (mVideoNeedWaitInfolist == null || mUploadOnClickListener == null) {
                mViewHolder.cvLoading.setVisibility(View.GONE);
            } else {
                waitAdapter.setOnClickListener(mUploadOnClickListener);
                mViewHolder.cvLoading.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(waitAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
                waitAdapter.setSubDataInfo(mVideoNeedWaitInfolist);
            }
        }
    }

    /**
     * 正在上传的数据
     *
     * @param videoInfolist
     */
    public void setSubDataInfo(ArrayList<UploadEntry> videoInfolist) {
        // The first call keeps the caller's list by reference and later calls append into it.
        // Example: setting [a] and then [b] leaves one list [a, b], which is the same object the
        // first caller passed in.
        if (mVideoInfolist == null) {
            mVideoInfolist = videoInfolist;
        } else {
            mVideoInfolist.addAll(videoInfolist);
        }
        // Redraws only row 0, which rebuilds its inner adapter from the grown list.
        notifyItemChanged(TYPE_RV_LOADING);
    }

    /**
     * 需要等待的上传数据
     *
     * @param videoInfolist
     */
    public void setNeedWaitSubDataInfo(List<VideoUploadingList> videoInfolist) {
        // Same adopt-then-append rule as setSubDataInfo, for the waiting list; it redraws only row
        // 1.
        if (mVideoNeedWaitInfolist == null) {
            mVideoNeedWaitInfolist = videoInfolist;
        } else {
            mVideoNeedWaitInfolist.addAll(videoInfolist);
        }
        notifyItemChanged(TYPE_RV_NEEDWAIT);
    }

    /**
     * 判断是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        // True only when both lists are null or empty; one non-empty list makes it false.
        return (mVideoNeedWaitInfolist == null || mVideoNeedWaitInfolist.size() == 0) && (mVideoInfolist == null || mVideoInfolist.size() == 0);
    }

    /**
     * 需要等待的上传与正在上传的点击事件
     *
     * @param onClickListener
     */
    public void setOnClickListener(UploadOnClickListener onClickListener) {
        this.mUploadOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever the data; empty sections hide their own card when bound.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 would only come from a position other than 0 or 1, which the fixed count of 2 rules
        // out.
        int type = -1;
        if (position == 0) {
            type = TYPE_RV_LOADING;
        } else if (position == 1) {
            type = TYPE_RV_NEEDWAIT;
        }
        return type;
    }


    /**
     * 正在上传的ViewHolder
     */
    class loadingViewHolder extends BaseRvViewHolder {

        /**
         * Both holders bind the same ids because they inflate the same layout; ButterKnife fills
         * these fields in the constructor.
         */
        @BindView(R.id.rv_loading)
        RecyclerView rvLoading;
        @BindView(R.id.cv_loading)
        CardView cvLoading;

        loadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 需要等待的上传ViewHolder
     */
    class needWaitViewHolder extends BaseRvViewHolder {

        @BindView(R.id.rv_loading)
        RecyclerView rvLoading;
        @BindView(R.id.cv_loading)
        CardView cvLoading;

        needWaitViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
