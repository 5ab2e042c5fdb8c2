/*
 * Binds RecommenData rows into a RecyclerView. Each row shows the avatar as a circle (a tap opens
 * that user's page), the nick, the fan count with a suffix, and a follow button labelled from
 * isWatched. The button changes nothing locally: it passes an action string and the row's position
 * to the UploadOnClickListener, which must update the data and refresh the list.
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
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.List;

/**
 * Recommended people, one row each: avatar (opens their page), nick, fan count and a follow
 * button that reports "addwatch" or "cancelwatch" with the row's position.
 */
public class WatchedPeopleRvAdapter extends RecyclerView.Adapter<WatchedPeopleRvAdapter.ItemViewHolder> {
    private final Context context;
    public List<RecommenData> list = null;
    private UploadOnClickListener mUploadOnClickListener;

    public WatchedPeopleRvAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListenr(UploadOnClickListener listener) {
        this.mUploadOnClickListener = listener;
    }

    /**
     * The first call adopts the caller's list itself. Later calls clear that same list and copy
     * the new items in, so the first list passed is changed by every later call.
     */
    public void setSubDataInfo(List<RecommenData> mList) {
        if (list == null) {
            list = mList;
        } else {
            list.clear();
            list.addAll(mList);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendwatchedpeople_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final RecommenData data = list.get(position);
        GlideUtils.LoadCircleImage(context, data.getIcon(), holder.iv_icon);
        holder.tv_name.setText(data.getNick());
        holder.tv_fans.setText(data.getNum_friends() + "人关注");
        // The label comes from string resources: followed when isWatched is true, follow
        // otherwise.
        holder.btn_watch.setText(data.isWatched() ? R.string.followed : R.string.follow);
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric user id is turned into a string by concatenation.
                PodCastPageActivity.startActivity(context, "" + data.getUserid());
            }
        });
        holder.btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUploadOnClickListener != null) {
                    // The action comes from isWatched when the click happens. getAdapterPosition
                    // gives the row's current position, which can be NO_POSITION (-1) while a
                    // layout update is pending.
                    mUploadOnClickListener.onClick(v, data.isWatched() ? "cancelwatch" : "addwatch", holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setSubDataInfo first runs.
        return list == null ? 0 : list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_fans;
        Button btn_watch;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_username);
            tv_fans = (TextView) itemView.findViewById(R.id.tv_fans_count);
            btn_watch = (Button) itemView.findViewById(R.id.btn_addwatch);
        }
    }
}
