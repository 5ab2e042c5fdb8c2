/*
 * Builds the search landing page as a fixed two-row RecyclerView in which each row hosts a nested
 * RecyclerView. Row 0 shows search history parsed from a comma-joined string, and row 1 shows hot
 * search words. Each bind creates a fresh child adapter, feeds it the data stored by the setters
 * and wraps its clicks. Those clicks are forwarded to the outer AdapterOnClickListener with tags
 * such as "clickSearchWord", "clean", "seeAll", "deleteHistory" and "clickHotWord". Only
 * setSearch_hotWords calls notifyDataSetChanged, so after the other setters the caller must
 * trigger a rebind. The outer listener is used without a null check, so it must be set before any
 * nested row can be tapped.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.GuessLikeListEntity;
import com.ku6.kankan.entity.HomePageInfoEntity;
import com.ku6.kankan.entity.HomePageVideoInfo;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SearchPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType maps adapter position 0 to history and position 1 to hot search.
     */
    private static final int TYPE_RV_HISTORY = 0;
    private static final int TYPE_RV_HOTSEARCH = 1;
    private static final int TYPE_RV_HOTVIDEO = 2;
    //搜索记录及热搜关键字
    public String searchHistory_CombineString = null;
    private HomePageInfoEntity mHomePageInfoEntity;
    /**
     * A new instance is created on every bind of row 0; this field keeps the latest one so the
     * delete handler refreshes the adapter that is currently attached.
     */
    SearchHistoryRvAdapter mSearchHistoryAdapter;

    private List<String> mHotWordsArray = new ArrayList<>();
    private List<GuessLikeListEntity> guessLikeListEntityList;
    private List<HomePageVideoInfo> mHotVideosArray = new ArrayList<HomePageVideoInfo>();

    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public SearchPageRvAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Doesn't notify; the new string is used only when row 0 is next bound.
     */
    public void setSearch_History_CombineString(String searchHistory_CombineString) {
        this.searchHistory_CombineString = searchHistory_CombineString;
    }

    /**
     * Replaces the list reference and rebinds both rows, so row 1 builds a fresh child adapter
     * that gets these words.
     */
    public void setSearch_hotWords(List<String> searchHotWordsArray) {
        this.mHotWordsArray = searchHotWordsArray;
        notifyDataSetChanged();
    }

    /**
     * Doesn't notify; the list is used only at the next bind.
     */
    public void setSearch_HotVideos(List<HomePageVideoInfo> mHotVideos) {
        this.mHotVideosArray = mHotVideos;
    }



    int positionItem = -1;
    int limite = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on every call, and viewType decides which one is wrapped in a
        // holder.
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.layout_rv_searchhistory, parent, false);
        View view1 = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.layout_rv_searchhotword, parent, false);
        if (viewType == TYPE_RV_HISTORY) {
            return new HistoryRv_VH(view);
        } else if (viewType == TYPE_RV_HOTSEARCH) {
            return new HotSearch_VH(view1);
        }
        return null;
    }

    /**
     * Shared between the bind and the delete click handler, so successive deletions work on the
     * already shortened array until row 0 is rebound and re-split.
     */
    String[] searchHistory_CombineStringArray;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HistoryRv_VH) {
            final RecyclerView rvSearchHistory = ((HistoryRv_VH) holder).rv_history;
            // Each bind attaches a brand new child adapter to the nested list, replacing any
            // earlier one.
            mSearchHistoryAdapter = new SearchHistoryRvAdapter(mContext);
            rvSearchHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rvSearchHistory.setAdapter(mSearchHistoryAdapter);
            // A null string, or one that Tools.isEmptyString rejects, hides the nested list. Row 0
            // itself still occupies its slot.
            if (searchHistory_CombineString != null && !Tools.isEmptyString(searchHistory_CombineString)) {
                // For example, "cat,dog,fish" gives ["cat","dog","fish"]. String.split drops
                // trailing empty pieces, so "cat,dog," gives ["cat","dog"].
                searchHistory_CombineStringArray = searchHistory_CombineString.split(",");
                //增加分割后的搜索记录到列表里
                mSearchHistoryAdapter.setSearchPage_HistoryEntity(searchHistory_CombineStringArray);
                mSearchHistoryAdapter.setOnClickListener(new AdapterOnClickListener() {
                    @Override
                    public void onClick(View view, String name, String value) {
                        // A null name means a plain history entry was tapped. Names other than the
                        // four handled here are dropped silently.
                        if (name == null) {//搜索历史点击
                            mOnClickListener.onClick(view, "clickSearchWord", value);
                        }else if(name.equals("clean")){//清空历史
                            mOnClickListener.onClick(view, "clean", null);
                        }else if(name.equals("seeAll")){
                            mOnClickListener.onClick(view, "seeAll", null);
                        }else if(name.equals("deleteHistory")){
                            mOnClickListener.onClick(view, "deleteHistory", value);
                        }
                    }

                    @Override
                    public void onItemSubViewClick(View view, final int pos) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //数组删除该position历史记录
                               searchHistory_CombineStringArray = remove(searchHistory_CombineStringArray, pos);
                               mSearchHistoryAdapter.setSearchPage_HistoryEntity(searchHistory_CombineStringArray);
                            }
                        });
                    }
                });
                rvSearchHistory.setVisibility(View.VISIBLE);
            } else {
                rvSearchHistory.setVisibility(View.GONE);
            }
        } else if (holder instanceof HotSearch_VH) {
            ((HotSearch_VH) holder).tv_hotsearch_subtittle.setText("今日热搜");
            final RecyclerView rvHotWords = ((HotSearch_VH) holder).rv_searchhotword;
            // A one-span grid in which every item spans 1 lays the hot words out in a single
            // column, one word per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            rvHotWords.setLayoutManager(gridLayoutManager);
            final SearchHotWordRvAdapter searchHotWordRvAdapter = new SearchHotWordRvAdapter(mContext);

            searchHotWordRvAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, String name, String value) {
                    // Every hot word tap is reported as "clickHotWord" with the child's value; the
                    // child's own name is ignored.
                    mOnClickListener.onClick(view, "clickHotWord", value);
                }

                @Override
                public void onItemSubViewClick(View view, int pos) {

                }
            });
            rvHotWords.setAdapter(searchHotWordRvAdapter);
            // For an empty list the setter is skipped, so the new child adapter keeps its initial
            // state.
            if(mHotWordsArray.size()!=0){
                searchHotWordRvAdapter.setSearchPage_HistoryEntity(mHotWordsArray);
            }
        } else if (holder instanceof HotVideo_VH) {
            ((HotVideo_VH) holder).tv_hotsearch_subtittle.setText("热门视频");
            final RecyclerView rvSearchHotVideos = ((HotVideo_VH) holder).rv_searchhotword;
            rvSearchHotVideos.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            SubChannelPageRvAdapter subChannelPageRvAdapter = new SubChannelPageRvAdapter(mContext);
            subChannelPageRvAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, String name, String value) {
                }

                @Override
                public void onItemSubViewClick(View view, int position) {

                }
            });
            rvSearchHotVideos.setAdapter(subChannelPageRvAdapter);
            if(mHotVideosArray.size()!=0){
                subChannelPageRvAdapter.setSubDataInfo(mHotVideosArray);
            }
        }
    }
    //删除指定下标某个数组元素
    private static String[] remove(String[] args,int index){
        String[] targets = new String[args.length-1];
        for(int i = 0,k=0;i<args.length-1;i++){
            if(i>=index){
                targets[k++] = args[i+1];
                continue;
            }
            targets[k++] = args[i];
        }
        return targets;
    }


    @Override
    public int getItemCount() {
        // Always two rows whatever the data, so the history and hot-word sections keep fixed
        // positions 0 and 1.
        return 2;
    }


    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount is 2, so only positions 0 and 1 reach this method.
        if (position == 0) { //搜索记录
            return TYPE_RV_HISTORY;
        } else if (position == 1) { //热搜
            return TYPE_RV_HOTSEARCH;
        }
        return -1;
    }

    /**
     * Holds the nested history list for row 0.
     */
    class HistoryRv_VH extends BaseRvViewHolder {
        private RecyclerView rv_history;
        private CardView cardView;

        public HistoryRv_VH(View view) {
            super(view);
            rv_history = (RecyclerView) findChildView(view, R.id.rv_searchhistory);
            cardView = (CardView) findChildView(view, R.id.cv_searchhistory);
        }


    }

    /**
     * Holds the subtitle and the nested hot-word list for row 1.
     */
    class HotSearch_VH extends BaseRvViewHolder {
        private TextView tv_hotsearch_subtittle;
        private RecyclerView rv_searchhotword;
        private RelativeLayout cardView;

        public HotSearch_VH(View view) {
            super(view);
            cardView = (RelativeLayout) findChildView(view, R.id.cv_searchhistory);
            tv_hotsearch_subtittle = (TextView) findChildView(view, R.id.tv_hotsearch_subtittle);
            rv_searchhotword = (RecyclerView) findChildView(view, R.id.rv_searchhotword);
        }
    }

    class HotVideo_VH extends BaseRvViewHolder {
        private TextView tv_hotsearch_subtittle;
        private RecyclerView rv_searchhotword;

        public HotVideo_VH(View view) {
            super(view);
            tv_hotsearch_subtittle = (TextView) findChildView(view, R.id.tv_hotsearch_subtittle);
            rv_searchhotword = (RecyclerView) findChildView(view, R.id.rv_searchhotword);
        }
    }

}
