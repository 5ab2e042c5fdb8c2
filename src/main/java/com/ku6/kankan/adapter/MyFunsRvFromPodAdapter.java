/*
 * Lists users from WatchedPeopleEntity records, where each row shows an avatar, nickname,
 * signature with a fallback text, and a follow button styled from the subscription flag. A tap on
 * the follow button reports "addwatch" or "cancelwatch", with the row position, to the
 * UploadOnClickListener, which performs the change. A tap on the avatar opens PodCastPageActivity.
 * The last row also shows a load-more footer whose state depends on whether the count is a
 * multiple of 20. Data goes into the public list field; setSubDataInfo only appends to a list that
 * is already set and does not refresh.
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


public class MyFunsRvFromPodAdapter extends RecyclerView.Adapter<MyFunsRvFromPodAdapter.ItemViewHolder> {
    /**
     * 数据源
     * 上下文
     */

    public List<WatchedPeopleEntity> list = null;
    Context context;
    /**
     * Rows are not bound until this listener is set.
     */
    UploadOnClickListener mUploadOnClickListener;


    public MyFunsRvFromPodAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recommendwatchedpeople_item, viewGroup, false);
        return new ItemViewHolder(v);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_speak_content;
        public TextView tv_username;
        public ImageView iv_unwatch;
        public TextView tv_fans_count;
        public Button btn_addwatch;
        public ImageView iv_icon;
        /**
         * The load-more footer is part of every row's layout; only the last row makes it visible.
         */
        private LoadMoreView mLmv_loadMore;

        public ItemViewHolder(View itemView) {
            super(itemView);

            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_fans_count = (TextView) itemView.findViewById(R.id.tv_fans_count);
            btn_addwatch = (Button) itemView.findViewById(R.id.btn_addwatch);
            mLmv_loadMore = (LoadMoreView) itemView.findViewById(R.id.lmv_view);
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder,final int position) {
        // Each early return leaves the holder exactly as it was last bound.
        if (list == null) {
            return;
        }
        if (position > list.size() - 1) {
            return;
        }
        if (mUploadOnClickListener == null) {
            return;
        }

        GlideUtils.LoadCircleImageNoCircle(context, list.get(position).getIcon(), holder.iv_icon);
        holder.tv_username.setText(list.get(position).getNick());
        if (!Tools.isEmptyString(list.get(position).getSignature()))
            holder.tv_fans_count.setText(list.get(position).getSignature());
        else
            holder.tv_fans_count.setText("这个人很懒，什么也没有留下");


        // Only an is_subscribed value of 1 counts as followed; any other value shows the follow
        // style.
        setWatchState(list.get(position).getIs_subscribed() == 1, context, holder.btn_addwatch);
        holder.btn_addwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is read at tap time, so once the caller updates the entity and
                // refreshes, the same button sends the opposite action. The adapter never changes
                // the flag itself.
                if (list.get(position).getIs_subscribed() != 1) {
                    if (mUploadOnClickListener != null && list != null)
                        mUploadOnClickListener.onClick(v, "addwatch", position);
                } else {
                    if (mUploadOnClickListener != null && list != null)
                        mUploadOnClickListener.onClick(v, "cancelwatch", position);

                }
            }
        });
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is joined with an empty string to pass it as a String.
                PodCastPageActivity.startActivity(context, list.get(position).getUserid() + "");
            }
        });

        // Only the last row shows the footer. With 40 items, row 39 is last and 40 % 20 == 0, so
        // it shows load-more. With 37 items, it shows all-loaded instead.
        if (position + 1 == getItemCount()) {
            if (getItemCount() % 20 == 0) {
                holder.mLmv_loadMore.setVisibility(View.VISIBLE);
                holder.mLmv_loadMore.showLoadMore();
                holder.mLmv_loadMore.hideLoadedAll();
            } else {
                holder.mLmv_loadMore.setVisibility(View.VISIBLE);
                holder.mLmv_loadMore.showLoadedAll();
                holder.mLmv_loadMore.hideLoadMore();
            }
        } else {
            holder.mLmv_loadMore.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickListenr(UploadOnClickListener listener) {
        this.mUploadOnClickListener = listener;
    }


    /**
     * Data is appended only when both lists exist. If list is still null the new items are
     * dropped. No notify is sent, so the caller must refresh.
     */
    public void setSubDataInfo(List<WatchedPeopleEntity> subDataInfo) {
        if (subDataInfo != null) {
            if (this.list != null) {
                list.addAll(subDataInfo);
            }
        }
    }

    /**
     * A null context leaves the button unchanged.
     */
    public void setWatchState(boolean isattention, Context context, Button btn_addwatch) {
        if (context != null) {
            Ku6Log.e("setWatchState");

            if (isattention) {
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
    }
}
