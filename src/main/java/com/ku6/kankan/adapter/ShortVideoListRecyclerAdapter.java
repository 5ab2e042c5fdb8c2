/*
 * Lists short videos as rows of thumbnail, title and view count on top of the andview
 * BaseRecyclerAdapter. Rows are read from the list that ShortVideoDataManager hands out when the
 * adapter is built. The add and clear methods act on that manager, not on the adapter, and none of
 * them notify the view. Tapping a row opens ShortVideoActivity with the row's index after a
 * network check.
 */
package com.ku6.kankan.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.ShortVideoActivity;

import java.util.LinkedList;
import java.util.List;

public class ShortVideoListRecyclerAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private List<ShortVideoInfoEntity> modelList;
    Fragment context;

    /**
     * Reads rows from the manager's list instead of holding its own data, and clears the manager's
     * data on creation.
     */
    public ShortVideoListRecyclerAdapter(Fragment context) {
        this.modelList = ShortVideoDataManager.getInstance().getShortVideoInfoList();
        this.context = context;
        clear();
    }

    /**
     * Appends through the manager. No notify call is made here, so the caller must refresh the
     * view.
     */
    public void addAll(LinkedList<ShortVideoInfoEntity> list) {
        ShortVideoDataManager.getInstance().addAll(list);
    }

    /**
     * The current rows are copied aside before the manager is cleared, because modelList may be
     * the manager's own list and would otherwise be empty when the old rows are added back. With
     * current rows A and B and new row X, the manager ends up holding X, A, B.
     */
    public void addToHead(LinkedList<ShortVideoInfoEntity> list) {
        LinkedList<ShortVideoInfoEntity> list1 = new LinkedList<>();
        list1.addAll(modelList);
        ShortVideoDataManager.getInstance().clear();
        ShortVideoDataManager.getInstance().addAll(list);
        ShortVideoDataManager.getInstance().addAll(list1);
        list1.clear();
    }

    public void clear() {
        ShortVideoDataManager.getInstance().clear();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new CommonViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_list_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        if (holder instanceof ItemViewHolder) {
            final ShortVideoInfoEntity entity = modelList.get(position);
            // The thumbnail is cached at source size, center-cropped and cross-faded in, using the
            // hosting fragment's context.
            DrawableRequestBuilder<String> builder = Glide.with(context.getContext())
                    .load(entity.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .crossFade();
            builder.into(((ItemViewHolder) holder).photo);
            ((ItemViewHolder) holder).viewCount.setText(entity.getPlayCount());
            ((ItemViewHolder) holder).title.setText(entity.getTitle());
            ((ItemViewHolder) holder).itemView.setOnClickListener(view -> {
                // Without a connection the tap only shows a toast and does not open the player.
                if (!Tools.isConnected(context.getContext())) {
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
                    return;
                }
                // The index passed on is the position captured when the row was bound.
                ShortVideoActivity.StartShortVideoActivity(context.getContext(), position);
                Ku6Log.d(entity.toString());
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return modelList == null ? 0 : modelList.size();
    }

    public class CommonViewHolder extends RecyclerView.ViewHolder {
        public CommonViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView viewCount, title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            viewCount = (TextView) itemView.findViewById(R.id.tv_view_count);
            title = (TextView) itemView.findViewById(R.id.list_item_title);
        }
    }


}
