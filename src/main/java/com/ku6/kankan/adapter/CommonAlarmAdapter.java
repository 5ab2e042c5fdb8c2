/*
 * Shows alarm templates as rows with a cover or background, a title, a usage count and an add
 * button that swaps places with a download progress view. Tapping add collects the template's
 * videos that are not yet on disk under Constant.video_path. If none are missing it calls addAlarm
 * on the listener at once; otherwise, after storage permission and a network check, download()
 * fetches the missing files one by one, calling itself again after each completes, and calls
 * addAlarm when none remain. Each holder keeps the id of its running download so a tap on the
 * progress view or the row can cancel it. The per-entity downloading flag in mList drives both the
 * row's button state and checkHasDownloading.
 */
package com.ku6.kankan.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.CommonAlarmEntity;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.DownloadProgressView;

import java.util.ArrayList;
import java.util.List;

public class CommonAlarmAdapter extends BaseQuickAdapter<CommonAlarmEntity, CommonAlarmAdapter.VideoItemViewHolder> {
    /**
     * Used for string resources and cast to Activity for the permission request, so it must be an
     * Activity.
     */
    private Context mContext;
    /**
     * The same list handed to the base adapter, so adapter positions index into it when
     * downloading flags are set.
     */
    private List<CommonAlarmEntity> mList = new ArrayList<>();
    private OnItemListener mListener;

    public CommonAlarmAdapter(Context mContext, int layoutResId, @Nullable List<CommonAlarmEntity> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.mList = data;
    }

    /**
     * Replaces both this list and the adapter data, keeping position lookups and
     * checkHasDownloading in step with the rows shown.
     */
    public void changDate(List<CommonAlarmEntity> list) {
        this.mList = list;
        setNewData(mList);
    }

    /**
     * Cancels every request known to PRDownloader; it does not reset downloading flags or row
     * views.
     */
    public void cancleAllDownload() {
        PRDownloader.cancelAll();
    }

    /**
     * Returns true at the first entity flagged as downloading and false for an empty list.
     */
    public boolean checkHasDownloading() {
        boolean isDownloading = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isDownloading()) {
                isDownloading = true;
                break;
            }
        }
        return isDownloading;
    }

    @Override
    protected void convert(VideoItemViewHolder helper, CommonAlarmEntity item) {
        helper.itemView.setTag(item.getTypeId());
        helper.mTitle.setText(item.getTypeName());
        if (item.getCommonBg() == 0) {
            helper.itemView.setBackgroundResource(0);
            Glide.with(BaseApplication.getApplication()).load(item.getCover()).placeholder(R.drawable.bg_common_default).error(R.drawable.bg_common_default).into(helper.mBackground);
        } else {
            helper.mBackground.setImageDrawable(null);
            helper.itemView.setBackgroundResource(item.getCommonBg());
        }
        // Add button and progress view are mutually exclusive, chosen by the entity's downloading
        // flag.
        helper.mAddBtn.setVisibility(item.isDownloading() ? View.GONE : View.VISIBLE);
        helper.mProgressView.setVisibility(item.isDownloading() ? View.VISIBLE : View.GONE);
        helper.mAlarmNum.setText(String.format("%d人使用", item.getCount()));

        helper.mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null videos means the details never loaded, so a network toast is shown and
                // nothing else happens.
                if (item.getVideos() == null){
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
                    return;
                }
                // Sums only the sizes of missing files: with videos of 10, 20 and 30 MB and the 20
                // MB one already saved, list holds two videos and downloadBytes is 40 MB, which
                // becomes the denominator for the progress percentage.
                long downloadBytes = 0;
                CommonAlarmEntity alarmEntity = new CommonAlarmEntity();
                List<CommonAlarmEntity.VideosBean> list = new ArrayList<>();
                for (CommonAlarmEntity.VideosBean videosBean : item.getVideos()) {
                    String filePath = videosBean.getVid() + mContext.getString(R.string.mp4);
                    //是否存在
                    if (!FileUtil.isExists(Constant.video_path + filePath)) {
                        downloadBytes += videosBean.getVideoSizeByte();
                        list.add(videosBean);
                    }
                }
                // A fresh entity carries just the missing videos and their total, so download()
                // never refetches a saved file.
                alarmEntity.setVideos(list);
                alarmEntity.setTotalBytes(downloadBytes);
                //添加闹钟
                if (item.getVideos().size() > 0){
                    if (list.size() == 0){
                        if (mListener != null){
                            mListener.addAlarm(helper.getPosition());
                        }
                    }else {
                        MPermissionUtils.requestPermissionsResult((Activity) mContext, 0,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new MPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        // Connectivity is checked only after permission is
                                        // granted, right before the download starts.
                                        if (!Tools.isConnected(BaseApplication.getApplication())) {
                                            //没有联网，请检查网络
                                            ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
                                            return;
                                        }
                                        download(alarmEntity, helper);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        MPermissionUtils.showTipsDialog(mContext, "存储权限");
                                    }
                                });
                    }
                }
            }
        });

        // Cancels the holder's current download and restores the add button; the position bound
        // check avoids indexing past a list that has since shrunk.
        helper.mProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PRDownloader.cancel(helper.downloadId);
                //修改状态
                helper.mAddBtn.setVisibility(View.VISIBLE);
                helper.mProgressView.setVisibility(View.GONE);
                if (helper.getPosition() < mList.size()) {
                    mList.get(helper.getPosition()).setDownloading(false);
                }
            }
        });

        // Without a connection the tap only shows a toast; without a listener nothing happens, not
        // even a cancel.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    //没有联网，请检查网络
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
                    return;
                }
                if (mListener != null) {
                    boolean isCancel = false;
                    // A running download is cancelled first so the listener learns through
                    // isCancel that the tap stopped it.
                    if (Status.RUNNING == PRDownloader.getStatus(helper.downloadId)) {
                        isCancel = true;
                        PRDownloader.cancel(helper.downloadId);
                        //修改状态
                        helper.mAddBtn.setVisibility(View.VISIBLE);
                        helper.mProgressView.setVisibility(View.GONE);
                        if (helper.getPosition() < mList.size()) {
                            mList.get(helper.getPosition()).setDownloading(false);
                        }
                    }
                    mListener.onClickItem(helper.getPosition(), isCancel);
                }
            }
        });
    }

    /**
     * Each call picks the first video in alarmEntity still missing on disk; because a completed
     * file now exists, the next call moves on to the following one. When none is missing the views
     * are restored and addAlarm is called.
     */
    private void download(CommonAlarmEntity alarmEntity, final VideoItemViewHolder holder) {
        holder.mAddBtn.setVisibility(View.GONE);
        holder.mProgressView.setVisibility(View.VISIBLE);
        String downloadUrl = "";
        long downloadBytes = 0;
        String filePath = "";
        for (CommonAlarmEntity.VideosBean videosBean : alarmEntity.getVideos()) {
            filePath = videosBean.getVid() + mContext.getString(R.string.mp4);
            //是否存在
            if (!FileUtil.isExists(Constant.video_path + filePath)) {
                downloadUrl = videosBean.getUrl();
                downloadBytes = videosBean.getVideoSizeByte();
                break;
            }
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            //修改状态
            holder.mAddBtn.setVisibility(View.VISIBLE);
            holder.mProgressView.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.addAlarm(holder.getPosition());
            }
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // Copied into an effectively final local so the completion callback can read it.
        long finalDownloadBytes = downloadBytes;
        // Stored on the holder so the cancel handlers in convert can reach the download in
        // progress.
        holder.downloadId = PRDownloader.download(downloadUrl, Constant.video_path, filePath)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        //开始下载
                        if (holder.getPosition() < mList.size()) {
                            // Setting the flag lets a rebind show the progress view and makes
                            // checkHasDownloading report true.
                            mList.get(holder.getPosition()).setDownloading(true);
                        }
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        Ku6Log.i("alarmdl", "PRDownloader:onPause");
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        Ku6Log.i("alarmdl", "PRDownloader:onCancel");
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Progress spans all files: with a 40 MB total, 10 MB already finished and
                        // 15 MB of the current file received, (10 + 15) * 100 / 40 gives 62.
                        long progressPercent = (alarmEntity.getDownloadBytes() + progress.currentBytes) * 100 / alarmEntity.getTotalBytes();
                        Ku6Log.i("alarmdl", "progressPercent:" + progressPercent);
                        holder.mProgressView.setProgress((int) progressPercent);
                    }
                })
                .start(new OnDownloadListener() {
                           @Override
                           public void onDownloadComplete() {
                               // Adds the finished file's size to the running total before
                               // starting the next file, so its progress continues from there; the
                               // flag is cleared after the next request, whose own start callback
                               // sets it again when it begins.
                               alarmEntity.setDownloadBytes(alarmEntity.getDownloadBytes() + finalDownloadBytes);
                               download(alarmEntity, holder);
                               if (holder.getPosition() < mList.size()) {
                                   mList.get(holder.getPosition()).setDownloading(false);
                               }
                           }

                           @Override
                           public void onError(com.downloader.Error error) {
                               Ku6Log.i("alarmdl", "PRDownloader:error");
                               //修改状态
                               holder.mAddBtn.setVisibility(View.VISIBLE);
                               holder.mProgressView.setVisibility(View.GONE);
                               holder.mProgressView.setProgress(0);
                               if (holder.getPosition() < mList.size()) {
                                   mList.get(holder.getPosition()).setDownloading(false);
                               }
                           }
                       }
                );


    }

    public void setOnItemListener(OnItemListener mListener) {
        this.mListener = mListener;
    }

    /**
     * onClickItem reports a row tap, with isCancle true when that tap cancelled a running
     * download; addAlarm is called once every video of the row is on disk.
     */
    public interface OnItemListener {
        void onClickItem(int position, boolean isCancle);

        void addAlarm(int position);
    }

    public static class VideoItemViewHolder extends BaseViewHolder {
        public ImageView mBackground;
        public ImageView mAddBtn;
        public TextView mTitle;
        public TextView mAlarmNum;
        public DownloadProgressView mProgressView;
        /**
         * Holds 0 until download() assigns the id of the request started from this holder.
         */
        public int downloadId;

        public VideoItemViewHolder(View view) {
            super(view);
            mBackground = view.findViewById(R.id.iv_background);
            mTitle = view.findViewById(R.id.tv_title);
            mAlarmNum = view.findViewById(R.id.alarm_num);
            mAddBtn = view.findViewById(R.id.add_btn);
            mProgressView = view.findViewById(R.id.download_progress);
        }
    }
}
