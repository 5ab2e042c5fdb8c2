/*
 * Shows saved search terms as a list capped at limite rows, followed by one footer row. While
 * there are more than two terms and the cap is still 2, the footer offers to show all history, and
 * a tap raises the cap to 10. Otherwise the footer offers to clear history. Terms arrive as an
 * array through setSearchPage_HistoryEntity, which redraws everything. Taps go to an
 * AdapterOnClickListener with a tag string naming the chosen action. A null or empty array shows
 * no rows at all, footer included.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.utils.Tools;

public class SearchHistoryRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIEW = 1;
    private static final int TYPE_CLEAR = 2;
    /**
     * Static, so every instance shares one cap. It keeps its value, including after a see-all tap
     * has raised it, until it is assigned again.
     */
    public static int limite = 2;
    private String[] searchHistoryList = null;
    private Context mContext;
    private AdapterOnClickListener mOnClickListener;

    public SearchHistoryRvAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Sets the cap shared by all instances.
     */
    public SearchHistoryRvAdapter(Context context, int limite) {
        SearchHistoryRvAdapter.limite = limite;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on each call, and only the one matching viewType is used. Any
        // type other than the two constants yields null, which getItemViewType never produces.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rvitem_search_history, parent, false);
        View clean = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.rvitem_search_history_clean, parent, false);
        if (viewType == TYPE_VIEW) {
            return new IconViewVH(view);
        } else if (viewType == TYPE_CLEAR) {
            return new ClearHistoryVH(clean);
        }
        return null;
    }

    public void setSearchPage_HistoryEntity(String[] searchHistoryList) {
        this.searchHistoryList = searchHistoryList;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IconViewVH) {
            if (position >= searchHistoryList.length) {
            } else {
                if (searchHistoryList == null || searchHistoryList.length == 0) {
                    final String searchHistory = searchHistoryList[position];
                    ((IconViewVH) holder).tv_tittle.setText("");
                    ((IconViewVH) holder).cardView.setVisibility(View.GONE);
                    if (mOnClickListener != null) {
                        mOnClickListener.onItemSubViewClick(((IconViewVH) holder).iv_delete, position);
                        ((IconViewVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnClickListener.onClick(v, null, null);
                            }
                        });

                    }

                } else {
                    // For ordinary rows, tapping the delete area reports the tag deleteHistory
                    // with the term. Tapping the card reports a null tag with the term, so the
                    // listener tells delete from search by the tag.
                    final String searchHistory = searchHistoryList[position];
                    ((IconViewVH) holder).tv_tittle.setText(searchHistory);
                    if (mOnClickListener != null) {
                        ((IconViewVH) holder).rl_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnClickListener.onClick(((IconViewVH) holder).rl_delete, "deleteHistory", searchHistory);
                            }
                        });
                        ((IconViewVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnClickListener.onClick(v, null, searchHistory);
                            }
                        });
                    }
                }
            }

        } else if (holder instanceof ClearHistoryVH) {
            if (searchHistoryList != null) {
                if (mOnClickListener != null) {
                    // The see-all footer appears only while the cap is 2 and more than two terms
                    // exist; with 5 terms the list shows 2 rows plus this footer. A tap raises the
                    // shared cap to 10 and redraws, then notifies the listener with seeAll. The
                    // list then shows up to 10 terms, and the footer falls through to the clear
                    // branch.
                    if (limite == 2 && searchHistoryList.length > 2) {
                        ((ClearHistoryVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                limite = 10;
                                notifyDataSetChanged();
                                mOnClickListener.onClick(v, "seeAll", null);
                            }
                        });
                        ((ClearHistoryVH) holder).tv_tittle.setText("全部历史记录");
                    } else {
                        ((ClearHistoryVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In every other case the footer reports the tag clean with no
                                // term, and the deleting is left to the listener.
                                mOnClickListener.onClick(v, "clean", null);
                            }
                        });
                        ((ClearHistoryVH) holder).tv_tittle.setText("清除历史记录");
                    }
                }
            } else {
                ((ClearHistoryVH) holder).tv_tittle.setText("");
                if (mOnClickListener != null) {
                    mOnClickListener.onItemSubViewClick(((ClearHistoryVH) holder).iv_delete, position);
                    ((ClearHistoryVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, null, null);
                        }
                    });

                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // One row per term up to the cap, plus the footer. With 5 terms and a cap of 2 this
        // returns 3, and with 1 term it returns 2. A null or empty array returns 0, so no footer
        // shows.
        if (searchHistoryList != null && searchHistoryList.length > 0) {
            if (searchHistoryList.length > limite) {
                return limite + 1;
            }
            return searchHistoryList.length + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the last shown term: at index limite when the terms exceed
        // the cap, and at the array length otherwise. With 5 terms and cap 2 it is position 2;
        // with 1 term it is position 1. The array is read without a null check, relying on types
        // being requested only for positions below a nonzero getItemCount.
        if (searchHistoryList.length > limite) {
            if (position == limite) {
                return TYPE_CLEAR;
            }
        } else {
            if (position == searchHistoryList.length) {
                return TYPE_CLEAR;
            }
        }

        return TYPE_VIEW;
    }


    public void setOnClickListener(AdapterOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
    }

    /**
     * Butter Knife holder: ButterKnife.bind fills the annotated fields through
     * SearchHistoryRvAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.iv_search_history)
        ImageView ivSearchHistory;
        @BindView(R.id.tv_tittle)
        TextView tvTittle;
        @BindView(R.id.cv_categroy_item)
        RelativeLayout cvCategroyItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a term row, with the card, the term text and the delete area.
     */
    public class IconViewVH extends BaseRvViewHolder {
        private RelativeLayout cardView;
        private TextView tv_tittle;
        private ImageView iv_delete;
        private RelativeLayout rl_delete;

        public IconViewVH(View itemView) {
            super(itemView);
            cardView = (RelativeLayout) f(itemView, R.id.cv_categroy_item);
            tv_tittle = (TextView) f(itemView, R.id.tv_tittle);
            iv_delete = (ImageView) f(itemView, R.id.iv_delete);
            rl_delete = (RelativeLayout) f(itemView, R.id.rl_delete);
        }
    }

    /**
     * Holder for the footer row, whose card and text carry the see-all or clear action.
     */
    public class ClearHistoryVH extends BaseRvViewHolder {
        private TextView tv_tittle;
        private ImageView iv_delete;
        private RelativeLayout cardView;


        public ClearHistoryVH(View itemView) {
            super(itemView);
            cardView = (RelativeLayout) f(itemView, R.id.cv_clean_item);
            tv_tittle = (TextView) f(itemView, R.id.tv_tittle);
        }
    }

    public static class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();

            int dimension = Tools.dip2px(parent.getContext(), 6);
        }
    }
}
