/*
 * Shows popular search words, one card per string. A tap on a card is reported to an
 * AdapterOnClickListener with a null tag and the tapped word. The words are set through
 * setSearchPage_HistoryEntity, which keeps the caller's list and redraws every row. There is a
 * single view type, so every row uses the same layout and holder.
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

public class SearchHotWordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIEW = 1;
    /**
     * Kept by reference, so later changes to the caller's list show up only after the next
     * refresh.
     */
    private List<String> mSearchHotWord = null;
    private Context mContext;
    private AdapterOnClickListener mOnClickListener;

    public SearchHotWordRvAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewString = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rvitem_search_hotword, parent, false);
        if (viewType == TYPE_VIEW) {
            return new HotWordVH(viewString);
        }
        return null;
    }

    public void setSearchPage_HistoryEntity(List<String> searchHistoryList) {
        this.mSearchHotWord = searchHistoryList;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        if (holder instanceof HotWordVH) {
            //判断标签是否为空
            if (mSearchHotWord == null || position >= mSearchHotWord.size()){
                final String hotWord = mSearchHotWord.get(position);
                HotWordVH vh = (HotWordVH) holder;
                vh.tvHotwordname.setText("");
                if (mOnClickListener != null) {
                    vh.cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, null, null);
                        }
                    });
                }
            }else{
            final String hotWord = mSearchHotWord.get(position);
            HotWordVH vh = (HotWordVH) holder;
            vh.tvHotwordname.setText(hotWord);
                if (mOnClickListener != null) {
                    vh.cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The word is read from the list again at tap time, using the
                            // bind-time position. After any change to the list,
                            // notifyDataSetChanged must rebind the rows, as the setter does.
                            mOnClickListener.onClick(v, null, mSearchHotWord.get(position));
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows bind until words are set.
        return mSearchHotWord == null ? 0 : mSearchHotWord.size();
    }


    public void setOnClickListener(AdapterOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
    }

    /**
     * Always the single row type, so onCreateViewHolder never reaches its null return.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_VIEW;
    }

    /**
     * Holder for one word card, with the word text and the card that receives taps.
     */
    public class HotWordVH extends BaseRvViewHolder {
        TextView tvHotwordname;
        CardView cvSearchHotworditem;

        public HotWordVH(View itemView) {
            super(itemView);
            tvHotwordname = (TextView)f(itemView, R.id.tv_hotwordname);
            cvSearchHotworditem = (CardView)f(itemView, R.id.cv_search_hotworditem);
        }
    }

    public static class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) view.getLayoutParams();
            int position =layoutParams.getViewLayoutPosition();

            int dimension = Tools.dip2px(parent.getContext(), 6);
        }
    }
}
