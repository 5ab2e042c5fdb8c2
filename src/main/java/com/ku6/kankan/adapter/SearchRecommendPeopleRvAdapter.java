/*
 * Displays people-search results in a RecyclerView, drawing each entry either as a
 * recommended-user row or, when the entry is flagged as a search recommendation, as an
 * empty-result notice that echoes the query. Rows are fed through setSubDataInfo, which adopts the
 * list on the first call and appends on later calls. The search text comes from the constructor or
 * from setSearchContent. Nothing is bound until a listener has been registered with
 * setOnClickListenr. Follow and unfollow taps are passed to that listener with the row position
 * rather than handled here.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.List;

public class SearchRecommendPeopleRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked again in onCreateViewHolder to pick
     * the layout.
     */
    private int TYPE_RECOMEDN = 1;
    private int TYPE_NO_DATA = 2;
    public List<RecommenData> list = null;
    Context context;

    UploadOnClickListener mUploadOnClickListener;
    private String mSearch_content;

    @Override
    public int getItemViewType(int position) {
        // An entry whose isSearchRecommend flag is set gets the no-data layout, and every other
        // entry is a user row. The list is never null here, because getItemCount reports zero
        // while it is null.
        if (list.get(position).isSearchRecommend())
            return TYPE_NO_DATA;

        return TYPE_RECOMEDN;
    }

    public SearchRecommendPeopleRvAdapter(Context context, String search_content) {
        this.context = context;
        this.mSearch_content = search_content;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_no_data, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recomend_people, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // All three conditions must hold or the row is left as inflated or recycled. In
        // particular, no row is filled in until a listener has been set.
        if (list != null && position <= list.size() - 1 && mUploadOnClickListener != null) {
            Ku6Log.e("Search", "收到其他页面关注请求事件1" + list.get(position).isSearchRecommend() + "," + mSearch_content);
            if (holder instanceof EmptyViewHolder) {
                Ku6Log.e("Search", "收到其他页面关注请求事件2" + list.get(position).isSearchRecommend() + "," + mSearch_content);
                String text = null;
                // Queries longer than four characters are cut to four plus three dots, so a
                // seven-character query becomes seven characters in all. Shorter queries are used
                // whole.
                if (mSearch_content.length() > 4)
                    text = mSearch_content.substring(0, 4) + "...";
                else
                    text = mSearch_content;
                String string = String.format(context.getString(R.string.search_no_data_2), text);

                SpannableString spanString = new SpannableString(string);
                ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.parseColor("#f24334"));
                // The colored span starts at the fixed offset 9 and covers text.length()
                // characters, so it lands on the query only if the formatted resource string puts
                // its placeholder at that index. With the seven-character example above, the span
                // runs from 9 to 16.
                spanString.setSpan(foregroundColor, 9, 9 + text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((EmptyViewHolder) holder).mTv_error_tip.setText(spanString);
            } else if (holder instanceof ItemViewHolder) {
                // The top header is shown only on the row at position 1 and is hidden on every
                // other row, so a recycled holder does not keep a visible header.
                if (position == 1) {
                    ((ItemViewHolder) holder).mLl_top.setVisibility(View.VISIBLE);
                } else
                    ((ItemViewHolder) holder).mLl_top.setVisibility(View.GONE);
                GlideUtils.LoadCircleImageNoCircle(context, list.get(position).getIcon(), ((ItemViewHolder) holder).iv_icon);
                ((ItemViewHolder) holder).tv_username.setText(list.get(position).getNick());
                ((ItemViewHolder) holder).btn_addwatch.setTag(position);
                // Styles the follow button from the watched flag as it stands at bind time.
                setWatchState(list.get(position).isWatched(), context, ((ItemViewHolder) holder).btn_addwatch);

                ((ItemViewHolder) holder).tv_fans_count.setText(list.get(position).getNum_friends() + "人关注");

                ((ItemViewHolder) holder).btn_addwatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The watched flag is read at tap time, so the action sent to the listener
                        // matches the data at that moment. The adapter never changes the flag
                        // itself, so the button keeps its style until the data changes and the row
                        // is bound again.
                        if (!list.get(position).isWatched()) {
                            Ku6Log.e("addwatch");
                            mUploadOnClickListener.onClick(v, "addwatch", position);
                        } else {
                            Ku6Log.e("cancelwatch");
                            mUploadOnClickListener.onClick(v, "cancelwatch", position);
                        }

                    }
                });
                ((ItemViewHolder) holder).ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size is checked again because position is captured at bind time and
                        // the list may have changed before the tap. The user id is turned into a
                        // string for the activity.
                        if (list != null && list.size() > position)
                            PodCastPageActivity.startActivity(context, list.get(position).getUserid() + "");
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon, iv_unwatch;
        public TextView tv_username, tv_speak_content;
        public TextView tv_fans_count = null;
        public TextView btn_addwatch = null;
        public RelativeLayout ll_root;
        public RelativeLayout mLl_top;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ll_root = (RelativeLayout) itemView.findViewById(R.id.ll_root);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_fans_count = (TextView) itemView.findViewById(R.id.tv_fans_count);
            btn_addwatch = (TextView) itemView.findViewById(R.id.btn_addwatch);
            mLl_top = (RelativeLayout) itemView.findViewById(R.id.in_top);
        }
    }

    public void setOnClickListenr(UploadOnClickListener uploadOnClickListener) {
        mUploadOnClickListener = uploadOnClickListener;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_error_tip;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            mTv_error_tip = (TextView) itemView.findViewById(R.id.tv_search_nodata_tip);
        }
    }

    /**
     * The first call keeps the caller's list by reference, and later calls append into that same
     * object, so the caller's list grows too. A null argument on the first call leaves the adapter
     * empty, and on later calls it is ignored. Each call redraws every row.
     */
    public void setSubDataInfo(List<RecommenData> mVideoInfolist) {
        if (list == null) {
            list = mVideoInfolist;
        } else {
            //上拉加载追加数据
            if (mVideoInfolist != null) {
                list.addAll(mVideoInfolist);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the text; empty-state rows show it the next time they are bound.
     */
    public void setSearchContent(String content) {
        this.mSearch_content = content;
    }

    /**
     * Applies the followed or not-followed background, label and text color. Nothing happens when
     * context is null.
     */
    public void setWatchState(boolean isWatch, Context context, TextView view) {
        if (context != null) {
            Ku6Log.e("setWatchState");
            if (isWatch) {
                view.setBackgroundResource(R.drawable.shape_followed);
                view.setText(R.string.followed);
                view.setTextColor(context.getResources().getColor(R.color.color_a6a6a6));
            } else {
                view.setBackgroundResource(R.drawable.shape_no_follow);
                view.setText(context.getText(R.string.follow));
                view.setTextColor(context.getResources().getColor(R.color.white));
                Ku6Log.e("setWatchState  false");
            }
        }
    }

}
