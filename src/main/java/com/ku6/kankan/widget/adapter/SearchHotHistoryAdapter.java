/*
 * Feeds a RecyclerView with either search-history strings or hot-word entries, chosen once by the
 * type given to the constructor. Callers push data through setHistory or setHotWord. Delete mode
 * and show-all are switched by setters that do not refresh the list themselves. In delete mode a
 * tap removes that history entry and writes the remaining ones back to shared preferences.
 * Otherwise a tap passes the row's shown text to the listener.
 */
package com.ku6.kankan.widget.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.SearchHotWord;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.widget.SearchInitView;

import java.util.ArrayList;
import java.util.List;

public class SearchHotHistoryAdapter extends RecyclerView.Adapter<SearchHotHistoryAdapter.ViewHolder> {

    /**
     * Values for the constructor's type. getItemCount treats every value other than TYPE_HISTORY
     * like TYPE_HOTWORD.
     */
    public static final int TYPE_HISTORY = 0;
    public static final int TYPE_HOTWORD = 1;

    private Context mContext;
    private int mType;
    /**
     * Delete mode shows the delete icon on every row and makes a tap remove its history entry. It
     * is read at bind and tap time, so the caller must refresh the adapter after setIsDelect for
     * the icons to change.
     */
    private boolean isDelect;
    private SearchInitView.OnSearchInitViewWordListener mSearchWordListener;
    /**
     * When false, getItemCount caps the history at four rows.
     */
    private boolean isshowAll;

    /**
     * Both lists start empty so counting and binding work before any setter runs. setHistory swaps
     * in the caller's own list, so removals in delete mode also change that list.
     */
    private List<String> mList_history = new ArrayList<>();
    private List<SearchHotWord> mList_hotWord = new ArrayList<>();


    public SearchHotHistoryAdapter(Context context, int type) {
        super();
        this.mContext = context;
        this.mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hotor_history, null, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The size checks keep a bind for a position past the current list from throwing. Such a
        // row keeps whatever text its recycled view already had.
        if (mType == TYPE_HISTORY) {
            if (mList_history != null && mList_history.size() > position) {
                holder.mTv_name.setText(mList_history.get(position));
            }
        } else if (mType == TYPE_HOTWORD) {
            if (mList_hotWord != null && mList_hotWord.size() > position) {
                SearchHotWord hotWord = mList_hotWord.get(position);
                holder.mTv_name.setText(hotWord.getTitle());
                // Only a hot value of exactly 1 shows the hot marker. Every other value hides it.
                if (hotWord.getHot() == 1) {
                    holder.mIv_hot.setVisibility(View.VISIBLE);
                } else {
                    holder.mIv_hot.setVisibility(View.GONE);
                }
            }
        }

        // The divider shows on odd positions (1, 3, 5…) and hides on even ones. Both branches are
        // set because holders are recycled.
        if (position % 2 != 0) {
            holder.mLine.setVisibility(View.VISIBLE);
        } else {
            holder.mLine.setVisibility(View.GONE);
        }

        if (isDelect) {
            holder.mIv_delcet.setVisibility(View.VISIBLE);
        } else {
            holder.mIv_delcet.setVisibility(View.GONE);
        }

        // The listener captures the holder and the position as they were at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDelect) {
                    mList_history.remove(position);
                    SharedPreferences sp = mContext.getSharedPreferences("Search_History", mContext.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Rebuilds the stored value with every entry followed by a bar, e.g. ["a",
                    // "b"] becomes "a|b|".
                    StringBuilder sb = new StringBuilder("");
                    for (int i = 0; i < mList_history.size(); i++) {
                        sb.append(mList_history.get(i) + "|");
                    }
                    editor.putString("history", sb.toString());
                    // commit writes synchronously, so the preference is saved before the list
                    // refreshes and the listener hears cleanHistory.
                    editor.commit();
                    notifyDataSetChanged();
                    if (mSearchWordListener != null) mSearchWordListener.cleanHistory();
                } else {
                    if (mSearchWordListener != null)
                        mSearchWordListener.onClick(holder.mTv_name.getText().toString());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // History shows at most four rows unless show-all is on. For example, 7 entries give 4
        // rows, or 7 with isshowAll, and 3 entries give 3 either way.
        if (mType == TYPE_HISTORY) {
            if (mList_history != null) {
                if (mList_history.size() > 4) {
                    if (isshowAll) {
                        return mList_history.size();
                    } else {
                        return 4;
                    }
                } else {
                    return mList_history.size();
                }
            } else {
                return 0;
            }
        } else {
            return mList_hotWord.size();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_hot;
        private View mLine;
        private TextView mTv_name;
        private ImageView mIv_delcet;

        public ViewHolder(View itemView) {
            super(itemView);
            mIv_hot = (ImageView) itemView.findViewById(R.id.search_item_iv_hot);
            mLine = itemView.findViewById(R.id.search_item_line);
            mTv_name = (TextView) itemView.findViewById(R.id.search_item_tv_name);
            mIv_delcet = (ImageView) itemView.findViewById(R.id.search_iv_delect);
        }
    }


    /**
     * Null or empty input is ignored, so this cannot clear the history. A non-empty list is kept
     * by reference, not copied.
     */
    public void setHistory(List<String> mList_history) {
        if (mList_history != null && mList_history.size() > 0) {
            this.mList_history = mList_history;
            Ku6Log.e("search_initView", "设置完了");
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current hot words rather than replacing them, so each call adds rows. Null or
     * empty input is ignored.
     */
    public void setHotWord(List<SearchHotWord> mList_hotWord) {
        if (mList_hotWord != null && mList_hotWord.size() > 0) {
            this.mList_hotWord.addAll(mList_hotWord);
            notifyDataSetChanged();
        }
    }

    public void setIsDelect(boolean isDelect) {
        this.isDelect = isDelect;
    }

    public boolean isDelect() {
        return isDelect;
    }

    /**
     * Takes effect only at the next getItemCount, after the caller notifies the adapter.
     */
    public void setIsshowAll(boolean isshowAll) {
        this.isshowAll = isshowAll;
    }

    public boolean isShowAll() {
        return isshowAll;
    }

    public void setOnSearchChangeListener(SearchInitView.OnSearchInitViewWordListener mSearchWordListener) {
        this.mSearchWordListener = mSearchWordListener;
    }
}
