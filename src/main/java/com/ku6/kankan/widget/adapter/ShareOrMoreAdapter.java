/*
 * Binds a list of share or more-action entries to a RecyclerView and reports each tap as the
 * adapter's type plus the tapped entry's id. For type 1, binding rewrites the icon and label of
 * the follow, zan, collect and download entries from state pushed in through the setters. Those
 * setters must be called, and the adapter refreshed, before the new state shows. The rewrites are
 * stored on the list's own entity objects, so they carry over into later binds.
 */
package com.ku6.kankan.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.ShareOrMoreEntity;

import downloadlibrary.entities.DownloadEntry;

import java.util.ArrayList;
import java.util.List;

public class ShareOrMoreAdapter extends RecyclerView.Adapter<ShareOrMoreAdapter.ViewHolder> {

    private String TAG = "ShareOrMoreAdapter";
    private Context mContext;
    private List<ShareOrMoreEntity> mList;
    /**
     * Type 1 turns on the state-driven icon and label rewrites. The type is also passed back with
     * every click.
     */
    private int mType;
    private OnClickItemListener mOnItemClickListener;
    /**
     * These states are read at bind time to pick icons and labels in type 1. Their setters do not
     * refresh the list.
     */
    private boolean isFollow;
    private boolean isZan;
    private boolean isCollect;
    /**
     * Download state of the item. When it is null, the download entry's label is left as it is.
     */
    private DownloadEntry mDownloadEntry;

    public ShareOrMoreAdapter(Context context, List<ShareOrMoreEntity> list, int type) {
        super();
        this.mContext = context;
        this.mType = type;
        // A null list becomes an empty one, so mList is never null and getItemCount needs no
        // check.
        if (list != null) {
            this.mList = list;
        } else {
            mList = new ArrayList<ShareOrMoreEntity>();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_or_more, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The last item gets a right margin equal to its left one, the others get back the margin
        // from the layout. The cast needs mLl_bound to carry RecyclerView.LayoutParams, which only
        // a direct child of the RecyclerView has.
        if (position == getItemCount() - 1) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.mLl_bound.getLayoutParams();
            params.rightMargin = params.leftMargin;
        } else if (holder.mLl_bound.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.mLl_bound.getLayoutParams()).rightMargin = holder.mRightMargin;
        }

        // Guards against positions beyond the list. Such a row keeps its recycled icon, title and
        // click listener.
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            final ShareOrMoreEntity entity = mList.get(position);

            // The follow entry is found by id 3 or by either of its labels, because an earlier
            // bind may already have renamed it to followed. Its name and icon then track isFollow.
            if (mType == 1 && (entity.getId() == 3 || entity.getName().equals(mContext.getResources().getString(R.string.follow)) || entity.getName().equals(mContext.getResources().getString(R.string.followed)))) {
                if (isFollow) {
                    entity.setResId(R.mipmap.more_icon_concern_pre);
                    entity.setName(mContext.getResources().getString(R.string.followed));
                } else {
                    entity.setResId(R.mipmap.more_icon_concern);
                    entity.setName(mContext.getResources().getString(R.string.follow));
                }
            }
            // Only the icon changes for zan, so its label stays the same and the name match keeps
            // working on later binds.
            if (mType == 1 && (entity.getId() == 5 || entity.getName().equals(mContext.getResources().getString(R.string.zan)))) {
                if (isZan) {
                    entity.setResId(R.mipmap.more_icon_praise_pre);
                } else {
                    entity.setResId(R.mipmap.more_icon_praise);
                }
            }

            // Once a bind has set the name to collected, the entry can be matched again only
            // through id 6.
            if (mType == 1 && (entity.getId() == 6 || entity.getName().equals(mContext.getResources().getString(R.string.collect)))) {
                if (isCollect) {
                    entity.setResId(R.mipmap.more_icon_collect_pre);
                    entity.setName(mContext.getResources().getString(R.string.collected));
                } else {
                    entity.setResId(R.mipmap.more_icon_collect);
                    entity.setName(mContext.getResources().getString(R.string.collect));
                }
            }

            // Id 2 is the download entry. A downloading status shows its own label; complete,
            // nowatch and watched all show downloaded; any other status shows download.
            if (mType == 1 && entity.getId() == 2 && mDownloadEntry != null) {
                if (mDownloadEntry.status == DownloadEntry.DownloadStatus.downloading) {
                    entity.setName(mContext.getResources().getString(R.string.downloading));
                } else if (mDownloadEntry.status == DownloadEntry.DownloadStatus.complete || mDownloadEntry.status == DownloadEntry.DownloadStatus.nowatch || mDownloadEntry.status == DownloadEntry.DownloadStatus.watched) {
                    entity.setName(mContext.getResources().getString(R.string.downloaded));
                } else {
                    entity.setName(mContext.getResources().getString(R.string.download));
                }
            }
            holder.mIv_icon.setImageResource(entity.getResId());
            holder.mTv_title.setText(entity.getName());

            // The entity is captured per bind, so a tap on a reused row reports the id of the
            // entry currently shown in it.
            holder.mLl_bound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mType, entity.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnClickItemListener {
        void onItemClick(int type, int id);
    }

    /**
     * Without a listener, taps do nothing.
     */
    public void setOnItemClickListener(OnClickItemListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsZan(boolean isZan) {
        this.isZan = isZan;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public void setmDownloadEntry(DownloadEntry mDownloadEntry) {
        this.mDownloadEntry = mDownloadEntry;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLl_bound;
        private ImageView mIv_icon;
        private TextView mTv_title;
        private int mRightMargin;

        public ViewHolder(View itemView) {
            super(itemView);
            mLl_bound = (LinearLayout) itemView.findViewById(R.id.ll_share_or_more);
            mIv_icon = (ImageView) itemView.findViewById(R.id.iv_share_or_more_icon);
            mTv_title = (TextView) itemView.findViewById(R.id.tv_share_or_more_title);
            ViewGroup.LayoutParams lp = mLl_bound.getLayoutParams();
            // The layout's right margin is saved when the holder is created, before any bind can
            // overwrite it. That lets a holder that was once the last item get its original margin
            // back. Params without margins count as 0.
            mRightMargin = lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).rightMargin : 0;
        }
    }
}
