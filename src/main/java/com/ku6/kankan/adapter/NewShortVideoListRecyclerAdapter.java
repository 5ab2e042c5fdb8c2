/*
 * Renders short-video cards through the BaseRecyclerAdapter of the refreshview library. Each card
 * gets a fixed-height photo with rounded corners, the title and a formatted clock count. Tapping a
 * card checks connectivity and then reports the bound position to the OnItemListener. changeDate
 * replaces the displayed list wholesale, while addAll hands entries to the ShortVideoDataManager
 * singleton without touching the displayed list.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NewShortVideoListRecyclerAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Starts empty, so binding before changeDate shows no cards. changeDate may set it to null,
     * which getAdapterItemCount treats as zero items.
     */
    private List<ShortVideoInfoEntity> modelList = new ArrayList<>();
    private OnItemListener mListener;

    public NewShortVideoListRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list reference is kept rather than copied, so later edits the caller makes to
     * that list appear on the next redraw.
     */
    public void changeDate(List<ShortVideoInfoEntity> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    /**
     * Nothing is added to modelList and no notify is sent, so the visible cards stay the same
     * until changeDate is called.
     */
    public void addAll(LinkedList<ShortVideoInfoEntity> infoEntities) {
        ShortVideoDataManager.getInstance().addAll(infoEntities);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        // Holders made here carry no bindings; onBindViewHolder leaves them untouched because its
        // instanceof check matches only ItemViewHolder.
        return new CommonViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isAdded) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_list_view, parent, false);
        return new NewShortVideoListRecyclerAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, boolean isItem) {
        if (viewHolder instanceof NewShortVideoListRecyclerAdapter.ItemViewHolder) {
            // The position indexes modelList only for item holders, since other holder types are
            // skipped by the check above.
            final ShortVideoInfoEntity videoInfoEntity = modelList.get(position);
            final ItemViewHolder holder = ((ItemViewHolder) viewHolder);
            ViewGroup.LayoutParams layoutParams = holder.photo.getLayoutParams();
            // The photo height is reset on every bind to 240 passed through Tools.dp2px, so
            // recycled holders all end up with the same height.
            layoutParams.height = Tools.dp2px(BaseApplication.getApplication(), 240);
            holder.photo.setLayoutParams(layoutParams);
            // Both placeholder and error use the default drawable, and GlideRoundTransform is
            // given 6 for the corner rounding.
            Glide.with(BaseApplication.getApplication()).load(videoInfoEntity.getImg()).placeholder(R.drawable.bg_common_default).error(R.drawable.bg_common_default).transform(new GlideRoundTransform(BaseApplication.getApplication(), 6)).into(holder.photo);
            holder.title.setText(videoInfoEntity.getTitle());
            // The clock count is turned into a string and inserted into the set_clock_str format
            // resource.
            holder.setclockNum.setText(String.format(BaseApplication.getApplication().getString(R.string.set_clock_str), String.valueOf(videoInfoEntity.getClockCountI())));
            // The handler captures the position at bind time. An offline tap shows a toast and
            // returns before the listener is called.
            holder.itemView.setOnClickListener(view -> {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
                    return;
                }
                if (mListener != null) {
                    mListener.onClickItem(position);
                }
                Ku6Log.d(videoInfoEntity.toString());
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return modelList == null ? 0 : modelList.size();
    }

    public void setOnItemListener(OnItemListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemListener {
        void onClickItem(int index);
    }

    public class CommonViewHolder extends RecyclerView.ViewHolder {

        public CommonViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView title;
        TextView setclockNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            setclockNum = itemView.findViewById(R.id.tv_setclock_num);
            title = itemView.findViewById(R.id.list_item_title);
        }
    }
}
