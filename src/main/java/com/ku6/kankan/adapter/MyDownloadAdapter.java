/*
 * Shows the download queue as a list, where each row has a cover, title, duration and a panel
 * chosen by the entry's status. While an entry is downloading or connecting, the row shows byte
 * counts and a progress bar; otherwise it shows a coloured status label. Tapping a finished row
 * marks it watched, saves it through DBController and opens VideoPlayerActivity. The delete icon
 * removes the entry from DownloadManager and from the list, then notifies an optional listener.
 * The retry panel, shown only on error, re-queues the entry while the device is online.
 */
package com.ku6.kankan.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.VideoPlayerActivity;

import downloadlibrary.DownloadManager;
import downloadlibrary.db.DBController;
import downloadlibrary.entities.DownloadEntry;

import java.util.List;

/**
 * Description : 我的下载
 */

public class MyDownloadAdapter extends RecyclerView.Adapter<MyDownloadAdapter.ViewHolder> {

    /**
     * This is the caller's own list, not a copy; deleting a row removes the entry from it
     * directly.
     */
    private List<DownloadEntry> mList;
    private Activity mActivity;
    private View.OnClickListener mOnDelectClickListener;
    /**
     * Read on each bind; setIsShowDelect does not refresh, so the caller must call
     * notifyDataSetChanged for the icons to change.
     */
    private boolean isShowDelect;

    public MyDownloadAdapter(List<DownloadEntry> list, Activity activity) {
        mList = list;
        mActivity = activity;
    }

    @Override
    public MyDownloadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_download, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyDownloadAdapter.ViewHolder holder, final int position) {
        if (holder != null) {
            if (mList != null && mList.size() > 0) {
                final DownloadEntry downloadEntry = mList.get(position);
                // An empty picture path skips the load, leaving the image view as it was.
                if (!Tools.isEmptyString(downloadEntry.getPicpath())) {
                    GlideUtils.LoadImage(BaseApplication.getApplication(), downloadEntry.getPicpath(), holder.mIv_pic);
                }
                holder.mTv_title.setText(downloadEntry.getName());
                holder.mTv_time.setText(downloadEntry.getVideotTime());

                Ku6Log.e("download = " + downloadEntry.toString());
                if (isShowDelect) {
                    holder.mIv_delect.setVisibility(View.VISIBLE);
                } else {
                    holder.mIv_delect.setVisibility(View.GONE);
                }
                // The retry panel is hidden on every bind and shown again only in the error case,
                // so a recycled holder does not keep it.
                holder.mRl_reply.setVisibility(View.GONE);
                // A status with no case here leaves both panels and the label as they were last
                // set.
                switch (downloadEntry.getStatus()) {
                    case downloading:
                    case connecting:
                        holder.mRl_download.setVisibility(View.GONE);
                        holder.mRl_downloading.setVisibility(View.VISIBLE);
                        holder.mTv_current_length.setText(Tools.getFormatSize(downloadEntry.getCurrentLength()));
                        holder.mTv_total_length.setText(Tools.getFormatSize(downloadEntry.getTotalLength()));
                        // This is current divided by total, times 100, cut to an int; for example,
                        // 2,500,000 of 10,000,000 bytes gives 25. A total of 0 gives Infinity,
                        // which casts to Integer.MAX_VALUE, or NaN when current is also 0, which
                        // casts to 0. ProgressBar then clamps the value to its range.
                        int progress = (int) (new Double(downloadEntry.getCurrentLength()) * 1.0d / new Double(downloadEntry.getTotalLength()) * 1.0d * 100.0d);
                        holder.mPb_download.setProgress(progress);
                        break;

                    // A failed entry shows a red label and is the only state that shows the retry
                    // panel.
                    case error:
                        holder.mRl_download.setVisibility(View.VISIBLE);
                        holder.mRl_downloading.setVisibility(View.GONE);
                        holder.mTv_download_status.setText("下载失败");
                        holder.mTv_download_status.setTextColor(mActivity.getResources().getColor(R.color.color_f24334));
                        holder.mRl_reply.setVisibility(View.VISIBLE);
                        break;
                    case waiting:
                        holder.mRl_download.setVisibility(View.VISIBLE);
                        holder.mRl_downloading.setVisibility(View.GONE);
                        holder.mTv_download_status.setTextColor(mActivity.getResources().getColor(R.color.color_2d84d1));
                        holder.mTv_download_status.setText("等待下载");

                        break;
                    // Completed and not-yet-watched entries share the same label and colour.
                    case complete:
                    case nowatch:
                        holder.mRl_download.setVisibility(View.VISIBLE);
                        holder.mRl_downloading.setVisibility(View.GONE);
                        holder.mTv_download_status.setText("未观看");
                        holder.mTv_download_status.setTextColor(mActivity.getResources().getColor(R.color.color_2d84d1));
                        break;

                    case watched:
                        holder.mRl_download.setVisibility(View.VISIBLE);
                        holder.mRl_downloading.setVisibility(View.GONE);
                        holder.mTv_download_status.setText("已观看");
                        holder.mTv_download_status.setTextColor(mActivity.getResources().getColor(R.color.color_828385));
                        break;
                }
                // The total size is written for every status, including the ones with no case
                // above.
                holder.mTv_download_total_length.setText(Tools.getFormatSize(downloadEntry.getTotalLength()));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is read when the row is tapped, not when it was bound.
                        // complete and nowatch fall through to watched, and any other status
                        // ignores the tap.
                        switch (downloadEntry.status) {
                            case complete:

                            case nowatch:

                            case watched:
                                holder.mTv_download_status.setText("已观看");
                                // The status is changed in memory and then saved with newOrUpdate
                                // before the player opens, so later binds show the entry as
                                // watched. The label is updated in place without a refresh.
                                downloadEntry.status = DownloadEntry.DownloadStatus.watched;
                                holder.mTv_download_status.setTextColor(mActivity.getResources().getColor(R.color.color_828385));
                                DBController.getInstance(BaseApplication.getApplication()).newOrUpdate(downloadEntry);
                                VideoPlayerActivity.startActivity(mActivity, downloadEntry.getName(), downloadEntry.getFilePath(), true);
                                break;

                        }
                    }
                });

                holder.mIv_delect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //移除下载列表的数据，刷新列表
                        delect(downloadEntry);
                        // The entry is deleted from DownloadManager first, then removed from the
                        // list by identity. A full refresh follows because positions after it
                        // shift.
                        mList.remove(downloadEntry);
                        notifyDataSetChanged();
                        if (mOnDelectClickListener != null) {
                            mOnDelectClickListener.onClick(v);
                        }


                    }
                });

                holder.mRl_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry only happens when a connection is up. The panel is hidden at once,
                        // and the same entry object is passed back to DownloadManager.add;
                        // offline, a toast is shown instead.
                        if (Tools.isConnected(BaseApplication.getApplication())) {
                            holder.mRl_reply.setVisibility(View.GONE);
                            DownloadManager.getInstance(BaseApplication.getApplication()).add(downloadEntry);
                        } else {
                            ToastUtil.ToastMessageT(mActivity, "网络不给力，请稍后再试");
                        }
                    }
                });


            }
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_pic;
        private TextView mTv_time;
        private TextView mTv_title;
        private TextView mTv_downloading_status;
        private TextView mTv_current_length;
        private TextView mTv_total_length;
        private TextView mTv_download_status;
        private TextView mTv_download_total_length;
        private ProgressBar mPb_download;
        private RelativeLayout mRl_download;
        private RelativeLayout mRl_downloading;
        private ImageView mIv_delect;
        private RelativeLayout mRl_reply;


        public ViewHolder(View itemView) {
            super(itemView);
            mIv_pic = (ImageView) itemView.findViewById(R.id.iv_dowmload_pic);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
            mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
            mTv_downloading_status = (TextView) itemView.findViewById(R.id.tv_downloading);

            //当前进度
            mTv_current_length = (TextView) itemView.findViewById(R.id.tv_current_length);
            //总进度
            mTv_total_length = (TextView) itemView.findViewById(R.id.tv_total_length);
            mTv_download_status = (TextView) itemView.findViewById(R.id.tv_download_status);
            mTv_download_total_length = (TextView) itemView.findViewById(R.id.tv_download_total_length);
            mPb_download = (ProgressBar) itemView.findViewById(R.id.pb_download);
            mRl_download = (RelativeLayout) itemView.findViewById(R.id.rl_download);
            mRl_downloading = (RelativeLayout) itemView.findViewById(R.id.rl_downloading);
            mIv_delect = (ImageView) itemView.findViewById(R.id.iv_delect);
            mRl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
        }
    }

    public void setDelectClickListener(View.OnClickListener mOnDelectClickListener) {
        this.mOnDelectClickListener = mOnDelectClickListener;
    }

    public void setIsShowDelect(boolean isEdit) {
        isShowDelect = isEdit;
    }

    /**
     * A null entry is ignored.
     */
    public void delect(DownloadEntry downloadEntry) {
        if (downloadEntry != null) {
            DownloadManager.getInstance(BaseApplication.getApplication()).deleteDownloadEntry(true, downloadEntry);
        }
    }
}
