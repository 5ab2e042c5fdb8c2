/*
 * Shows a list of strings as tappable cards in a RecyclerView. The caller supplies the words with
 * setSearchPage_HistoryEntity, which swaps in the list and rebinds everything. Each card tap is
 * reported to the shared AdapterOnClickListener with the tag "SearchMatch" and the card's word.
 * Every position reports the single view type TYPE_VIEW, so onCreateViewHolder always builds a
 * HotWordVH. The listener is read at bind time, so it should be set before the data arrives.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.List;

public class SearchMatchWordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Stays null until the setter runs; getItemCount turns null into zero rows. The caller's list
     * is stored by reference.
     */
    private List<String> mSearchMatchWord=null;
    private AdapterOnClickListener mOnClickListener;

    public SearchMatchWordRvAdapter(Context context) {
        this.mContext=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.rvitem_search_match, parent, false);
        // getItemViewType returns TYPE_VIEW for every position, so this branch is taken for every
        // row.
        if(viewType == TYPE_VIEW) {
            return new HotWordVH(view);
        }

        return null;
    }

    /**
     * Replaces the whole list and triggers a full rebind; passing null empties the view.
     */
    public void setSearchPage_HistoryEntity(List<String> searchHistory){
        this.mSearchMatchWord = searchHistory;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof HotWordVH){
            // A position past the end of the list falls to the else branch, which blanks the text
            // and reports a tap with a null name and value.
            if(mSearchMatchWord!=null&&position<mSearchMatchWord.size()){
                final String searchHistory = mSearchMatchWord.get(position);
                HotWordVH hotWordVH = (HotWordVH) holder;
                hotWordVH.tvHotwordname.setText(searchHistory);
                // With no listener set, no new click handler is installed, so a recycled card
                // keeps whatever handler it had from its previous bind.
                if(mOnClickListener!=null){
                    hotWordVH.cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The "SearchMatch" tag lets one listener shared by several adapters
                            // tell these taps apart; the word captured at bind time is sent as the
                            // value.
                            mOnClickListener.onClick(view,"SearchMatch",searchHistory);
                        }
                    });
                }
            }else{
                HotWordVH hotWordVH = (HotWordVH) holder;
                hotWordVH.tvHotwordname.setText("");
                if(mOnClickListener!=null){
                    hotWordVH.cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnClickListener.onClick(view,null,null);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return (mSearchMatchWord == null ? 0 : mSearchMatchWord.size());
    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their old handlers
     * until they are rebound.
     */
    public void setOnClickListener(AdapterOnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_VIEW;
    }

    private static final int TYPE_VIEW=1;
    /**
     * Caches the word text and the clickable card so onBindViewHolder doesn't look them up again
     * on each bind.
     */
    public class HotWordVH extends BaseRvViewHolder{
        TextView tvHotwordname;
        CardView cvSearchHotworditem;
        public HotWordVH(View view) {
            super(view);
            tvHotwordname = (TextView) findChildView(view,R.id.tv_hotwordname);
            cvSearchHotworditem = (CardView) findChildView(view,R.id.cv_search_hotworditem);
        }
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
    }

    public static class MyDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //得到当前view 在整个item 的第几项
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int pos = params.getViewLayoutPosition();
            int distance = Tools.dip2px(parent.getContext(),6);
        }
    }
}
