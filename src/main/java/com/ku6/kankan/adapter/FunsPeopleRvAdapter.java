/*
 * Binds a list of recommended users into rows showing a circular avatar, nickname and signature,
 * plus a follow button. A tap on the button is not handled here. It is passed to the registered
 * UploadOnClickListener as "addwatch" or "cancelwatch", depending on the button's selected state.
 * A tap on the avatar opens that user's page. Data arrives through setSubDataInfo, which either
 * adopts the first list or appends to it.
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

public class FunsPeopleRvAdapter extends RecyclerView.Adapter<FunsPeopleRvAdapter.ItemViewHolder> {

    //监听事件
    UploadOnClickListener mUploadOnClickListener;
    /**
     * Set directly or through setSubDataInfo; getItemCount treats null as an empty list.
     */
    public List<RecommenData> list = null;
    Context context;

    public FunsPeopleRvAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //初始化布局
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendwatchedpeople_item, parent, false);
        ItemViewHolder rch = new ItemViewHolder(itemLayoutView);
        return rch;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // Without a registered listener the row is not bound at all, so a recycled holder keeps
        // whatever the previous row showed.
        if (list == null || position >= list.size() || mUploadOnClickListener == null) return;

        //添加数据
        GlideUtils.LoadCircleImage(context, list.get(position).getIcon(), holder.iv_icon);
        holder.tv_username.setText(list.get(position).getNick());
        holder.tv_fans_count.setText(list.get(position).getSignature());

        //点击事件
        holder.btn_addwatch.setSelected(false);
        holder.btn_addwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected flag picks the action: unselected sends "addwatch", selected sends
                // "cancelwatch", each together with the row's RecommenData.
                if (!holder.btn_addwatch.isSelected()) {
                    mUploadOnClickListener.onClick(v, "addwatch", list.get(position));
                } else {
                    mUploadOnClickListener.onClick(v, "cancelwatch", list.get(position));
                }
            }
        });


        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric user id is concatenated onto an empty string to turn it into the
                // String the activity expects.
                PodCastPageActivity.startActivity(context, "" + list.get(position).getUserid() );
            }
        });


    }


    /**
     * Looks up only the avatar, name, signature and button views; the other two fields stay null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_speak_content;
        public TextView tv_username;
        public ImageView iv_icon;
        public TextView tv_fans_count;
        public Button btn_addwatch;
        public ImageView iv_unwatch;

        public ItemViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_username = view.findViewById(R.id.tv_username);
            tv_fans_count = view.findViewById(R.id.tv_fans_count);
            btn_addwatch = view.findViewById(R.id.btn_addwatch);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickListenr(UploadOnClickListener mUploadOnClickListener) {
        this.mUploadOnClickListener = mUploadOnClickListener;
    }


    public void setSubDataInfo(List<RecommenData> mlist) {
        // The first call adopts the caller's list object, and later calls append into that same
        // object. A null first argument leaves the adapter empty, and a null later argument is
        // ignored.
        if (list == null) {
            list = mlist;
        } else {
            if (mlist != null)
                list.addAll(mlist);
        }

        notifyDataSetChanged();
    }
}
