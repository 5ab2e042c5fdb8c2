/*
 * Builds the search landing panel with three sections: a flow of pinned words, a two-column
 * history grid and a two-column hot-word grid. Callers fill the sections through setStickWord,
 * setHistory and setHotWord, and each of these hides its section when given null or empty input.
 * Taps on a word go to the listener set by setOnSearchInitViewWordListener. Grid taps pass through
 * the shared mSearchAdapterListenr, and flow taps through their own handler. The history section
 * has a delete mode, switched by the delete icon and the done text, and an unfold icon that
 * toggles showing the whole list.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.SearchRecommdView;
import com.ku6.kankan.entity.SearchHotWord;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.widget.adapter.SearchHotHistoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchInitView extends LinearLayout {
    private String TAG = "SearchInitView";
    private List<String> mList_history = new ArrayList<>();
    private List<SearchHotWord> mList_hotWord = new ArrayList<>();
    private Context mContext;
    private SearchRecommdView mSearchRecommdView;
    private LinearLayout mLl_history;
    private RecyclerView mRv_history;
    private SearchHotHistoryAdapter mHistoryAdapter;
    private TextView mTv_delect_complete;
    private ImageView mIv_history_delect;
    private ImageView mIv_unfold;
    private SearchHotHistoryAdapter mHotWordAdapter;
    private RecyclerView mRv_want;
    private LinearLayout mLl_want;
    private OnSearchInitViewWordListener mListener;

    public SearchInitView(Context context) {
        super(context);
        init(context);
    }

    public SearchInitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchInitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public SearchInitView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Each constructor calls this after the field initializers have run, so mSearchAdapterListenr
     * and both lists already exist when the adapters are wired below.
     */
    public void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_searchinit, this, true);
        mSearchRecommdView = (SearchRecommdView) findViewById(R.id.search_recommd_layout);
        mLl_history = (LinearLayout) findViewById(R.id.search_ll_history);
        mLl_want = (LinearLayout) findViewById(R.id.search_ll_want);
        mTv_delect_complete = (TextView) findViewById(R.id.search_tv_delect_complete);
        // Leaves delete mode. The handler uses mIv_history_delect, which is looked up just below;
        // that works because the handler only runs on a later tap, after init has finished.
        mTv_delect_complete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHistoryAdapter != null) {
                    mHistoryAdapter.setIsDelect(false);
                    mHistoryAdapter.notifyDataSetChanged();
                    mIv_history_delect.setVisibility(View.VISIBLE);
                    mTv_delect_complete.setVisibility(View.GONE);
                }
            }
        });
        mIv_history_delect = (ImageView) findViewById(R.id.search_iv_delect_history);
        // Enters delete mode and redraws the list. Together with the done-text handler it keeps
        // exactly one of the icon/text pair visible.
        mIv_history_delect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHistoryAdapter != null) {
                    mHistoryAdapter.setIsDelect(true);
                    mHistoryAdapter.notifyDataSetChanged();
                    mIv_history_delect.setVisibility(View.GONE);
                    mTv_delect_complete.setVisibility(View.VISIBLE);
                }
            }
        });
        mIv_unfold = (ImageView) findViewById(R.id.search_iv_history_unfold);
        // Flips the adapter's show-all flag and redraws. Whether the list is expanded is stored
        // only in the adapter, not in this view.
        mIv_unfold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHistoryAdapter != null){
                    if (mHistoryAdapter.isShowAll()){
                        mHistoryAdapter.setIsshowAll(false);
                        mHistoryAdapter.notifyDataSetChanged();
                    }else {
                        mHistoryAdapter.setIsshowAll(true);
                        mHistoryAdapter.notifyDataSetChanged();

                    }
                }
            }
        });

        // Both lists use the same adapter class, distinguished by the second argument (0 for
        // history, 1 for hot words). Both report taps to mSearchAdapterListenr.
        mHistoryAdapter = new SearchHotHistoryAdapter(mContext, 0);
        mHotWordAdapter = new SearchHotHistoryAdapter(mContext, 1);
        mRv_history = (RecyclerView) findViewById(R.id.search_rv_history);
        mRv_want = (RecyclerView) findViewById(R.id.search_rv_want);

        // Each RecyclerView gets its own two-column manager, because a LayoutManager can be
        // attached to only one RecyclerView at a time.
        GridLayoutManager historyLayoutManager = new GridLayoutManager(mContext, 2);
        GridLayoutManager wantLayoutManager = new GridLayoutManager(mContext, 2);
        mRv_history.setLayoutManager(historyLayoutManager);
        mRv_want.setLayoutManager(wantLayoutManager);
        mHistoryAdapter.setOnSearchChangeListener(mSearchAdapterListenr);
        mHotWordAdapter.setOnSearchChangeListener(mSearchAdapterListenr);
        mRv_history.setAdapter(mHistoryAdapter);
        mRv_want.setAdapter(mHotWordAdapter);
    }

    /**
     * Shared by both adapters. It forwards a tapped word to mListener, and after a clear it hides
     * the history section once the adapter holds zero items. The section stays hidden until
     * setHistory receives a non-empty list.
     */
    private OnSearchInitViewWordListener mSearchAdapterListenr = new OnSearchInitViewWordListener() {
        @Override
        public void onClick(String s) {
            mListener.onClick(s);
        }

        @Override
        public void cleanHistory() {
            //清空历史自动消失
            if (mHistoryAdapter != null && mHistoryAdapter.getItemCount() ==0 ){
                if (mLl_history != null){
                    mLl_history.setVisibility(GONE);
                }
            }
        }
    };

    /**
     * Keeps the caller's list itself, not a copy. It also resets the section: unfold icon back to
     * icon_unfold_01, list collapsed, delete mode off. For null or empty input only mLl_history is
     * set to GONE, and the adapter keeps its old data.
     */
    public void setHistory(List<String> historyList) {
        mList_history = new ArrayList<>();
        if (mIv_unfold != null){
            mIv_unfold.setImageResource(R.mipmap.icon_unfold_01);
        }
        if (historyList != null && historyList.size() > 0) {
            Ku6Log.e(TAG, "getHistory= " + historyList);
            mList_history = historyList;
            if (mHistoryAdapter != null) {
                mHistoryAdapter.setIsshowAll(false);
                mHistoryAdapter.setIsDelect(false);
                mHistoryAdapter.setHistory(historyList);
            }
            if (mLl_history != null) {
                mLl_history.setVisibility(VISIBLE);
            }
        } else {
            if (mLl_history != null) {
                mLl_history.setVisibility(GONE);
            }
        }
    }

    /**
     * Appends to mList_hotWord instead of replacing it, so two calls with 3 and then 2 words give
     * the adapter all 5. Null or empty input only hides the section and keeps the words already
     * stored.
     */
    public void setHotWord(List<SearchHotWord> hotWords) {
        Ku6Log.e(TAG, String.valueOf(hotWords));
        if (hotWords != null && hotWords.size() > 0) {
            if (mLl_want != null) {
                mLl_want.setVisibility(VISIBLE);
            }
            mList_hotWord.addAll(hotWords);
            if (mHotWordAdapter != null) {
                Ku6Log.e(TAG, "更新");
                mHotWordAdapter.setHotWord(mList_hotWord);
            }
        } else {
            if (mLl_want != null) {
                mLl_want.setVisibility(GONE);
            }
        }
    }


    /**
     * Arrays.asList wraps the array without copying it. A tap in the flow layout is forwarded only
     * when a listener has been set.
     */
    public void setStickWord(String[] stickWord) {
        if (stickWord != null && stickWord.length > 0) {
            if (mSearchRecommdView != null) {
                mSearchRecommdView.setFlowLayout(Arrays.asList(stickWord), new SearchRecommdView.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s) {
                        if (mListener != null) {
                            mListener.onClick(s);
                        }
                    }
                });
                mSearchRecommdView.setVisibility(VISIBLE);
            }
        } else {
            if (mSearchRecommdView != null) {
                mSearchRecommdView.setVisibility(GONE);
            }

        }
    }

    public void setOnSearchInitViewWordListener(OnSearchInitViewWordListener listener) {
        this.mListener = listener;
    }

    /**
     * onClick carries the tapped word. This view handles cleanHistory itself, by hiding an emptied
     * history section.
     */
    public interface OnSearchInitViewWordListener {
        void onClick(String keyWord);

        void cleanHistory();
    }

}
