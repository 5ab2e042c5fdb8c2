/*
 * Base RecyclerView adapter that keeps the caller's list, counts its items, and sets a click
 * listener on each bound row before handing binding to the subclass through onBindHolder.
 */
package ku6.sticky_header.adapter.core.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ku6.sticky_header.viewholder.BaseViewHolder;

/**
 * 持有数据和点击监听的基础Adapter，数据列表与调用方共用同一个List
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    /**
     * The caller's own list, not a copy: addAll and remove change it for the caller too.
     */
    protected List<T> mData;
    private OnItemClickListener mOnItemClickListener;

    public HeaderFooterAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    public abstract BaseViewHolder onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHolder(BaseViewHolder holder, int dataSectionPosition);

    /**
     * Zero when the list is null, so an adapter built without data shows no rows.
     */
    public int getDataSectionItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Set on every bind; the position is read at click time, so it stays right after items
        // move, and can be NO_POSITION for an item being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getDataSectionItemCount();
    }

    public T getItem(int dataSectionPosition) {
        return mData.get(dataSectionPosition);
    }

    public void addAll(List<T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to item and refreshes the whole list.
     */
    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int holderPosition);
    }
}
