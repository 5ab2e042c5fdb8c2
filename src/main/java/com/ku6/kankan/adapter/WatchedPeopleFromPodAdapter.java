/*
 * Lists another user's followed accounts with avatar, nickname, signature (or a fixed placeholder
 * text when it is empty) and a follow button styled by is_subscribed. Follow taps are not handled
 * here: they go to the UploadOnClickListener as "addwatch" or "cancelwatch" with the row position,
 * while avatar taps open the account's page. The last row also shows a footer that offers loading
 * more or says everything is loaded, judged by whether the count is a multiple of 20. Rows stay
 * unbound until a listener is set.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.LoadMoreView;

import java.util.List;

/**
 * 他人关注列表
 */
public class WatchedPeopleFromPodAdapter extends RecyclerView.Adapter<WatchedPeopleFromPodAdapter.ItemViewHolder> {


    public List<WatchedPeopleEntity> list = null;
    UploadOnClickListener mUploadOnClickListener;
    Context context;


    public WatchedPeopleFromPodAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recommendwatchedpeople_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        // Without a listener the row is not bound at all, so setOnClickListenr must come before
        // the data.
        if (list == null || position > list.size() - 1 || mUploadOnClickListener == null) {
            return;
        }
        GlideUtils.LoadCircleImageNoCircle(context, list.get(position).getIcon(), viewHolder.iv_icon);
        viewHolder.tv_username.setText(list.get(position).getNick());
        if (!Tools.isEmptyString(list.get(position).getSignature())) {
            viewHolder.tv_fans_count.setText(list.get(position).getSignature());
        } else {
            viewHolder.tv_fans_count.setText("这个人很懒，什么也没有留下");
        }
        // Only is_subscribed == 1 counts as followed; 0 or any other value shows the unfollowed
        // style.
        setWatchState(list.get(position).getIs_subscribed() == 1, context, viewHolder.btn_addwatch);
        viewHolder.btn_addwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_subscribed is read at tap time, so once the caller updates the entry and
                // redraws, the next tap sends the opposite action.
                if (list.get(position).getIs_subscribed() != 1) {
                    mUploadOnClickListener.onClick(view, "addwatch", position);
                } else {
                    mUploadOnClickListener.onClick(view, "cancelwatch", position);

                }
            }
        });
        viewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userid + "" turns the id into the string the page expects.
                PodCastPageActivity.startActivity(context, list.get(position).getUserid() + "");
            }
        });

        // 最后一项：整页时显示加载更多，否则显示已全部加载
        if (position + 1 == getItemCount()) {
            // The count is used as a page-size test. Example: 40 rows gives 40 % 20 == 0, so load
            // more is shown; 37 rows gives 17, so all loaded is shown. A full final page of
            // exactly 20 still shows load more.
            if (getItemCount() % 20 == 0) {

                viewHolder.mLmv_loadMore.setVisibility(View.VISIBLE);
                viewHolder.mLmv_loadMore.showLoadMore();
                viewHolder.mLmv_loadMore.hideLoadedAll();
            } else {

                viewHolder.mLmv_loadMore.setVisibility(View.VISIBLE);
                viewHolder.mLmv_loadMore.showLoadedAll();
                viewHolder.mLmv_loadMore.hideLoadMore();

            }
        } else {
            // Holders are recycled, so rows that are not last must hide a footer they may have
            // shown when they were last.
            viewHolder.mLmv_loadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickListenr(UploadOnClickListener onClickListener) {
        mUploadOnClickListener = onClickListener;
    }


    /**
     * The first non-null list is adopted by reference and later lists are appended to it; a null
     * argument is ignored once a list exists.
     */
    public void setSubDataInfo(List<WatchedPeopleEntity> videoInfoList) {
        if (list == null) {
            list = videoInfoList;
        } else if (videoInfoList != null) {
            list.addAll(videoInfoList);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing when context is null. true gives the followed background with grey text, and
     * false gives the unfollowed background with white text.
     */
    public void setWatchState(boolean b, Context context, Button btn_addwatch) {
        if (context == null) {
            return;
        }
        Ku6Log.e("setWatchState");

        if (b) {
            btn_addwatch.setBackgroundResource(R.drawable.shape_followed);
            btn_addwatch.setText(R.string.followed);
            btn_addwatch.setTextColor(context.getResources().getColor(R.color.color_a6a6a6));
        } else {
            btn_addwatch.setBackgroundResource(R.drawable.shape_no_follow);
            btn_addwatch.setText(context.getText(R.string.follow));
            btn_addwatch.setTextColor(context.getResources().getColor(R.color.white));
            Ku6Log.e("setWatchState  false");
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {


        public ImageView iv_icon;
        public TextView tv_username;
        public TextView tv_fans_count;
        public TextView tv_speak_content;
        public Button btn_addwatch;
        public ImageView iv_unwatch;
        /**
         * Every item has its own footer view, but bind shows it only on the last row.
         */
        private LoadMoreView mLmv_loadMore;


        public ItemViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_fans_count = (TextView) view.findViewById(R.id.tv_fans_count);
            btn_addwatch = (Button) view.findViewById(R.id.btn_addwatch);
            mLmv_loadMore = (LoadMoreView) view.findViewById(R.id.lmv_view);
        }
    }

}
