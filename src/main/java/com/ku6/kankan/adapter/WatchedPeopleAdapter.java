/*
 * Shows the accounts the user follows as circular avatars, with a marker shown when an entry's
 * has_tip is non-zero. Tapping an avatar sends a request to clear that account's tip and opens the
 * account's page straight away, without waiting for the response. Data comes through
 * setSubDataInfo, which keeps the first list and appends later ones.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自己关注列表
 */
public class WatchedPeopleAdapter extends RecyclerView.Adapter<WatchedPeopleAdapter.ItemViewHolder> {


    public List<WatchedPeopleEntity> list = null;
    UploadOnClickListener mUploadOnClickListener;
    Context context;


    public WatchedPeopleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_watchedpeople_icons, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        // A position past the end of the list leaves the recycled holder as it was.
        if (list == null || position > list.size() - 1) {
            return;
        }
        GlideUtils.LoadCircleImage(context, list.get(position).getIcon(), viewHolder.iv_icon);
        // Only has_tip == 0 hides the marker; any other value shows it.
        if (list.get(position).getHas_tip() == 0) {
            viewHolder.iv_unwatch.setVisibility(View.GONE);
        } else {
            viewHolder.iv_unwatch.setVisibility(View.VISIBLE);

        }
        viewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // list is a public field and is checked again at tap time, since it could have
                // been reset after the row was bound.
                if (list == null) {
                    return;
                }
                // Retrofit's enqueue runs the request off the calling thread; both callbacks are
                // empty, so success and failure are ignored and the marker is not updated from the
                // result. userid + "" passes the id as a string.
                NetWorkEngine.kanKanDomain().cleanWatchedTip(Tools.getUidorNull(), Tools.getTokenorNull(), list.get(position).getUserid() + "").enqueue(new Callback<ResponseDateT>() {
                    @Override
                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseDateT> call, Throwable throwable) {
                    }
                });
                // Runs right after the request is queued, not after its response.
                PodCastPageActivity.startActivityForResult(context, list.get(position).getUserid() + "");
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickListenr(UploadOnClickListener onClickListener) {
        mUploadOnClickListener = onClickListener;
    }


    public void setSubDataInfo(List<WatchedPeopleEntity> videoInfoList) {
        // The first non-null list is adopted by reference and later lists are appended to it. A
        // null argument is ignored once a list exists, and while none exists it leaves the list
        // null.
        if (list == null) {
            list = videoInfoList;
        } else if (videoInfoList != null) {
            list.addAll(videoInfoList);
        }
        notifyDataSetChanged();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {


        public ImageView iv_icon;
        public ImageView iv_unwatch;


        public ItemViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_unwatch = (ImageView) view.findViewById(R.id.iv_unwatch);
        }
    }

}
