/*
 * Lists recommended videos, each with a cover, clock count, size and a download button that
 * fetches the video into Constant.video_path with PRDownloader. A row counts as downloaded when a
 * file named from its vid exists there. mDownloadingVids tracks downloads in flight, so rebinding
 * shows a progress bar instead of the button. Download callbacks update a row only while its
 * progress bar's tag still equals the video's vid, because the holder may have been recycled for
 * another item. A finished download notifies the OnItemListener and may log an analytics event.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.PlaySingleVideoActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecommondVideoAdapter extends BaseQuickAdapter<ShortVideoInfoEntity, RecommondVideoAdapter.VideoItemViewHolder> {
    private OnItemListener mListener;
    private Context context;
    /**
     * Shared by every download in this adapter. Once set, further offline progress ticks stay
     * silent until a tick sees the network again and clears it, so one offline toast appears per
     * outage whatever the number of downloads.
     */
    private boolean hasToast = false;
    /**
     * On completion it is compared with "lead" to decide whether to send the first-download
     * analytics event, and it is also sent as that event's frompage property.
     */
    private String fromPage;
    /**
     * Vids with a download in progress. startDownload adds them, and they are removed on
     * completion, on error or when starting throws. convert reads the set to choose between the
     * button and the progress bar.
     */
    private final Set<String> mDownloadingVids = new HashSet<>();

    public RecommondVideoAdapter(Context context, @Nullable List<ShortVideoInfoEntity> data, String fromPage) {
        super(R.layout.item_recommond_video, data);
        this.context = context;
        this.fromPage = fromPage;
    }


    @Override
    protected void convert(VideoItemViewHolder holder, final ShortVideoInfoEntity item) {

        // Local name is the vid plus the mp4 string resource, as used when downloading.
        String fileName = item.getVid() + context.getResources().getString(R.string.mp4);
        // An existing file gives the downloaded label and a missing file gives the download label.
        if (FileUtil.isExists(Constant.video_path + fileName)) {
            setWatchState(false, holder.mDownloadBtn);
        } else {
            setWatchState(true, holder.mDownloadBtn);
        }
        // Recycled holders may still show another item's progress; reset to this item's download
        // state and re-tag with this vid.
        boolean downloading = mDownloadingVids.contains(item.getVid());
        holder.mDownloadBtn.setVisibility(downloading ? View.GONE : View.VISIBLE);
        holder.mDownloadProgress.setVisibility(downloading ? View.VISIBLE : View.GONE);
        holder.mDownloadProgress.setTag(item.getVid());
        holder.mVideoSize.setText(item.getVideoSize());
        // The cover source falls back in order: the img url, then an in-memory bitmap, then the
        // default drawable. String.replace swaps every occurrence of "https", not just the scheme,
        // so the image is requested over http.
        if (!TextUtils.isEmpty(item.getImg())) {
            //改变 https
            Glide.with(BaseApplication.getApplication())
                    .load(item.getImg().replace("https", "http"))
                    .placeholder(R.drawable.bg_common_default).error(R.drawable.bg_common_default)
                    .into(holder.mPhoto);
        } else if (item.getmBitmap() != null) {
            Glide.with(BaseApplication.getApplication())
                    .load(item.getmBitmap())
                    .into(holder.mPhoto);
        } else {
            Glide.with(BaseApplication.getApplication())
                    .load(R.drawable.bg_common_default)
                    .into(holder.mPhoto);
        }
        holder.mClockCount.setText(String.format(BaseApplication.getApplication().getString(R.string.set_clock_str), String.valueOf(item.getClockCountI())));
        holder.itemView.setOnClickListener(view -> {
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
                return;
            }
            // Opens the player for this entity with the value 13, and only when connected.
            PlaySingleVideoActivity.startActivity(context, item, 13);
        });

        holder.mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload repeats the file and network checks, so tapping a row whose file
                // appeared after binding only shows a toast.
                startDownload(item, holder);
            }
        });
    }

    /**
     * The guards run in order: empty url, file already present, no network. Each shows a toast and
     * returns before any state changes. After that the vid is marked as downloading, the row swaps
     * to a progress bar reset to 0, and the download starts. Every completion or failure path
     * removes the vid again.
     */
    private void startDownload(final ShortVideoInfoEntity mVideoEntity, final VideoItemViewHolder holder) {
        if (TextUtils.isEmpty(mVideoEntity.getUrl())) {
            ToastUtil.ToastMessage(BaseApplication.getApplication(), "下载路径错误！");
            return;
        }
        final String mFileName = mVideoEntity.getVid() + context.getResources().getString(R.string.mp4);
        final String mVideoPath = Constant.video_path + mFileName;
        if (FileUtil.isExists(mVideoPath)) {
            ToastUtil.ToastMessage(BaseApplication.getApplication(), "视频已下载");
            return;
        }

        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(BaseApplication.getApplication(), BaseApplication.getApplication().getResources().getString(R.string.error_no_network_try));
            return;
        }
        mDownloadingVids.add(mVideoEntity.getVid());
        holder.mDownloadBtn.setVisibility(View.GONE);
        holder.mDownloadProgress.setVisibility(View.VISIBLE);
        // setProgress with an animate flag exists from API 24 (Android N); older versions use the
        // plain setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.mDownloadProgress.setProgress(0, true);
        } else {
            holder.mDownloadProgress.setProgress(0);
        }
        try {

            // Downloads into the video directory under the same vid-based name that convert and
            // the existence checks look for.
            PRDownloader.download(mVideoEntity.getUrl(), Constant.video_path, mFileName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            if (!Tools.isConnected(BaseApplication.getApplication()) && !hasToast) {
                                hasToast = true;
                                ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
                            } else if (Tools.isConnected(BaseApplication.getApplication())) {
                                hasToast = false;
                            }
                            if (holder != null && holder.mDownloadProgress != null) {
                                // A holder recycled for another video carries a different tag, so
                                // its bar ignores this download's ticks.
                                if (mVideoEntity.getVid().equals(holder.mDownloadProgress.getTag())) {
                                    // Multiplying before dividing keeps precision in long
                                    // arithmetic. For example, 2,500,000 of 10,000,000 bytes gives
                                    // 250,000,000 / 10,000,000 = 25 percent, where dividing first
                                    // would truncate to 0.
                                    long value = progress.currentBytes * 100 / progress.totalBytes;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        holder.mDownloadProgress.setProgress((int) value, true);
                                    } else {
                                        holder.mDownloadProgress.setProgress((int) value);
                                    }
                                }
                            }
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            //下载成功
                            mDownloadingVids.remove(mVideoEntity.getVid());
                            if (holder != null && holder.mDownloadBtn != null && holder.mDownloadProgress != null) {

                                if (mVideoEntity.getVid().equals(holder.mDownloadProgress.getTag())) {

                                    setWatchState(false, holder.mDownloadBtn);
                                    holder.mDownloadBtn.setVisibility(View.VISIBLE);
                                    holder.mDownloadProgress.setVisibility(View.GONE);
                                    if (mListener != null) {
                                        mListener.downloadSuccess();
                                    }
                                }
                                // The event is sent only for a first completed download started
                                // from "lead". The flag is cleared after any completion that
                                // reaches this block, whatever the page or tag.
                                if ("lead".equals(fromPage) && LocalDataManager.getIsFirstDownloadRecommendVideo()) {
                                    Map<String, String> props = new HashMap<>();
                                    props.put("frompage", fromPage);
                                    AnalyticsHelper.ddsp_event(context, "recommendvideo_download_click", props);
                                }
                                LocalDataManager.setIsFirstDownloadRecommendVideo(false);
                            }

                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            //下载失败
                            mDownloadingVids.remove(mVideoEntity.getVid());
                            if (holder != null && holder.mDownloadBtn != null && holder.mDownloadProgress != null) {
                                // Row goes back to the downloadable state if it still shows this video.
                                ToastUtil.ToastMessage(BaseApplication.getApplication(), "下载失败");
                                if (mVideoEntity.getVid().equals(holder.mDownloadProgress.getTag())) {
                                    setWatchState(true, holder.mDownloadBtn);
                                    holder.mDownloadBtn.setVisibility(View.VISIBLE);
                                    holder.mDownloadProgress.setVisibility(View.GONE);
                                }
                            }
                            // A partly written file is deleted so that the existence checks do not
                            // later treat the video as downloaded.
                            if (FileUtil.isExists(mVideoPath)) {
                                FileUtil.delete(mVideoPath);
                            }
                        }
                    });
        } catch (Exception e) {
            // If building or starting the request throws, the vid mark and any file are cleared as
            // in onError, and the row keeps its progress bar until it is rebound.
            mDownloadingVids.remove(mVideoEntity.getVid());
            if (FileUtil.isExists(mVideoPath)) {
                FileUtil.delete(mVideoPath);
            }
        }
    }

    /**
     * true shows "下载", clickable and selected; false shows "已下载", not clickable and not selected.
     */
    public void setWatchState(boolean isDownload, Button downloadBtn) {
        //是下载还是播放的文字问题
        if (isDownload) {
            downloadBtn.setText("下载");
            downloadBtn.setClickable(true);
            downloadBtn.setSelected(true);
        } else {
            downloadBtn.setText("已下载");
            downloadBtn.setClickable(false);
            downloadBtn.setSelected(false);
        }
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mListener = listener;
    }

    public interface OnItemListener {
        void downloadSuccess();
    }

    /**
     * Public, static and constructed from a View, so BaseQuickAdapter can create it for the item
     * layout. The view lookups run once per holder and are reused on every convert.
     */
    public static class VideoItemViewHolder extends BaseViewHolder {
        public ImageView mPhoto;
        public TextView mClockCount;
        public TextView mVideoSize;
        public Button mDownloadBtn;
        public ProgressBar mDownloadProgress;

        public VideoItemViewHolder(View view) {
            super(view);
            mPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            mClockCount = (TextView) view.findViewById(R.id.tv_clock_count);
            mVideoSize = (TextView) view.findViewById(R.id.video_size);
            mDownloadBtn = view.findViewById(R.id.download_btn);
            mDownloadProgress = view.findViewById(R.id.download_progress);
        }
    }
}
