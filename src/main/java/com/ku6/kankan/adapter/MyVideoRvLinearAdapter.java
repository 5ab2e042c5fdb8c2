/*
 * Lists video uploads, where each row uses the listed entry's url to fetch the current UploadEntry
 * from the UploadManager singleton. The row then shows that entry's title, percent done, progress
 * bar, status text and a thumbnail. Taps on the more icon and the card, and long presses on the
 * card, are forwarded with that current entry to the UploadOnClickListener. Rows are only bound
 * once that listener is set, and setSubDataInfo replaces the whole list and refreshes it.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.ArrayList;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;

public class MyVideoRvLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries here serve only as url keys; the values shown come from the manager's own entry.
     */
    public ArrayList<UploadEntry> mVideoInfolist = null;
    private final UploadManager mUploadManager;
    /**
     * One field shared by all binds, and overwritten on each one before it is used.
     */
    private int progress = 0;
    private String vid = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;


    public MyVideoRvLinearAdapter(Context context) {
        mVideoInfolist = new ArrayList<>();
        mContext = context;
        mUploadManager = UploadManager.getInstance(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_uploading, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (mVideoInfolist != null) {
            if (mVideoInfolist.size() > 0 && mOnClickListener != null) {
                if (position <= mVideoInfolist.size() - 1) {
                    UploadEntry uploadEntry = null;
                    // The contains check runs before the query; a url the manager does not know
                    // leaves the row unbound.
                    if (mUploadManager.containsUploadEntry(mVideoInfolist.get(position).url)) {
                        uploadEntry = mUploadManager.queryUploadEntry(mVideoInfolist.get(position).url);
                    }
                    if (uploadEntry == null) {
                        return;
                    }
                    final LinearVH vh = (LinearVH) holder;
                    vh.tvTitleHot.setText(uploadEntry.title);
                    if (uploadEntry.totalLength != 0) {
                        // The bar and the label use the same expression; for example, 2,000,000 of
                        // 8,000,000 bytes gives 25 and "25%".
                        progress = (int) (uploadEntry.currentLength * 100 / uploadEntry.totalLength);
                        vh.mPlaytime.setText(uploadEntry.currentLength * 100 / uploadEntry.totalLength + "%");
                    } else {
                        progress = 0;
                        vh.mPlaytime.setText("0%");
                    }
                    vh.myProbar.setProgress(progress);
                    vh.tv_play.setText(getUploadStatus(uploadEntry.status));

                    // A thumbnail is built from the entry's name on every bind, on the thread
                    // doing the binding.
                    Bitmap bitmap = Tools.getVideoThumbnail(uploadEntry.name);
                    vh.imgCoverHot.setImageBitmap(bitmap);

                    // A final copy lets the click handlers below use the entry found for this
                    // bind.
                    final UploadEntry finalUploadEntry = uploadEntry;
                    vh.iv_choosemore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 获取需要展示popupWindow的view
                            mOnClickListener.onClick(v, "choosemore" + position, finalUploadEntry);
                        }
                    });

                    vh.cardViewHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null tag is how the listener tells a card tap apart from the
                            // more-icon tap.
                            mOnClickListener.onClick(v, null, finalUploadEntry);
                        }
                    });
                    vh.cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            mOnClickListener.onItemLongClick(v, position, finalUploadEntry );
                            // Returning true consumes the long press, so the card's click handler
                            // does not also fire.
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * A status not listed here, or a null status, gives an empty label.
     */
    private String getUploadStatus(UploadEntry.UploadStatus status) {
        if (status == UploadEntry.UploadStatus.waiting) {
            return "等待中";
        } else if (status == UploadEntry.UploadStatus.uploading) {
            return "上传中";
        } else if (status == UploadEntry.UploadStatus.cancel) {
            return "已取消上传";
        } else if (status == UploadEntry.UploadStatus.complete) {
            return "已完成";
        } else if (status == UploadEntry.UploadStatus.pause) {
            return "已暂停";
        } else if (status == UploadEntry.UploadStatus.error) {
            return "点击重试";
        }
        return "";
    }

    public class LinearVH extends BaseRvViewHolder {

        private TextView tvTitleHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private TextView tv_play;
        private ImageView imgCoverHot;
        private ImageView iv_choosemore;
        private RelativeLayout cardViewHot;
        private ProgressBar myProbar;

        public LinearVH(View itemView) {
            super(itemView);
            myProbar =  findChildView(itemView, R.id.myprobar);
            this.tvTitleHot = findChildView(itemView, R.id.tv_tittle);
            this.tv_play = findChildView(itemView, R.id.tv_play);
            this.mVideotime = findChildView(itemView, R.id.tv_videotime);
            this.mPlaytime = findChildView(itemView, R.id.tv_playnum);
            this.imgCoverHot = findChildView(itemView, R.id.iv_rv_pic);
            this.iv_choosemore = findChildView(itemView, R.id.iv_choosemore);
            this.cardViewHot = findChildView(itemView, R.id.ac_fragment_re_card_view);
        }
    }


    @Override
    public int getItemCount() {
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }


    /**
     * Passing null is allowed; getItemCount then reports zero rows.
     */
    public void setSubDataInfo(ArrayList<UploadEntry> subDataInfo) {
        mVideoInfolist = subDataInfo;
        notifyDataSetChanged();
    }


    public void setOnClickListener(UploadOnClickListener listener) {
        this.mOnClickListener = listener;
    }
}
