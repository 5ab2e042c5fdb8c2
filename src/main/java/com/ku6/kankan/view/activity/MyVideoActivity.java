/*
 * Shows the signed-in user's videos in one RecyclerView: unfinished local upload entries from
 * UploadManager, followed by pages of already-uploaded videos fetched from the server. initView
 * wires the views and the adapter callbacks. It then keeps only the current user's unfinished
 * local entries, pushes them through updateUi and requests server page 0. Scrolling to the last
 * row while idle requests the next page, guarded by pageNo, mLoadingPage and mNoMorePage. Tapping
 * a local entry pauses or resumes it; a failed entry instead asks the server for its progress and
 * resumes from there, while long-press and "more" menus delete rows locally and on the server.
 * Between onResume and onPause a DataWatcher receives upload updates, and on completion it asks
 * the server to sync the video and drops the local entry.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.UploadingPageRvAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.VideoSimilarEntity;
import com.ku6.kankan.entity.VideoUploadingData;
import com.ku6.kankan.entity.VideoUploadingEntity;
import com.ku6.kankan.entity.VideoUploadingList;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.net.NetWorkOkHttp;
import com.ku6.kankan.utils.CustomShareListener;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_MoreDialog;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_UploadingDialog;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataWatcher;
import ku6.ku6uploadlibrary.utilities.Trace;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Response;

/**
 * Des:我的视频页面
 */
public class MyVideoActivity extends BaseActivity {
    /**
     * Set to the activity itself in initView and used for toasts and connectivity checks.
     */
    private Context mContext;
    private ImageView iback;
    private TextView rltitle;
    private ImageView tv_recordvideo;
    private TextView tveditor;
    private TextView tv_right_second;
    private RecyclerView loveVideo;
    private FixSwipeRefreshLayout swipeFreshLayout;
    private LinearLayout ll_nomessage;
    private String mVid;
    private UploadingPageRvAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean mIsPrepared;

    /**
     * The context is cast to Activity, so callers must pass an Activity; any other Context throws
     * ClassCastException here.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyVideoActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_myvideo;
    }

    @Override
    public void initView(View view) {
        mContext = this;
        // Stored in a static field so the static NetworkStateReceiver and the watcher can reach
        // the same manager instance.
        mUploadmanager = UploadManager.getInstance(mContext);
        iback = findViewById(R.id.iv_returnback);
        rltitle = findViewById(R.id.tv_title);
        rltitle.setText("我的视频");
        // Static builder read by NetworkStateReceiver; onDestroy sets it back to null.
        mDialog = new AlertDialog.Builder(this);
        receiver = new NetworkStateReceiver();
        tv_nocontent = findViewById(R.id.tv_nocontent);
        ll_noresult = findViewById(R.id.ll_noresult);
        ll_noresult.setVisibility(View.GONE);
        // These two views are looked up from the passed root view, while the others come from the
        // activity's content view.
        tv_recordvideo = view.findViewById(R.id.tv_recordvideo);
        ll_nomessage = view.findViewById(R.id.ll_nomessage);
        loveVideo = findViewById(R.id.rv_lovevideo);
        swipeFreshLayout = findViewById(R.id.swipe_fresh_layout);
        // Pull-to-refresh stays disabled until the first server page answers; both request
        // callbacks enable it again.
        swipeFreshLayout.setEnabled(false);
        mAdapter = new UploadingPageRvAdapter(this);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        loveVideo.setAdapter(mAdapter);
        loveVideo.setLayoutManager(mLinearLayoutManager);
        tv_recordvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordMainActivity.startActivity(MyVideoActivity.this);
            }
        });
        iback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyVideoActivity.this.finish();
            }
        });

        // The adapter reports taps through a tag string: a "more" tag carries the row position as
        // a decimal suffix, and any other tap is dispatched on the object's type.
        mAdapter.setOnClickListener(new UploadOnClickListener() {
            @Override
            public void onClick(View v, String tag, Object object) {
                // "choosemore" has 10 characters, so a tag "choosemore3" yields the suffix "3" and
                // position 3. The suffix must parse as an int or parseInt throws. UploadEntry
                // opens the uploading menu and VideoUploadingList opens the uploaded menu.
                if (tag != null && tag.contains("choosemore")) {
                    if (object instanceof UploadEntry)
                        showUploadingMoreDialog((UploadEntry) object, Integer.parseInt(tag.substring(tag.indexOf("choosemore") + 10)));
                    else if (object instanceof VideoUploadingList)
                        showMoreDialog((VideoUploadingList) object, Integer.parseInt(tag.substring(tag.indexOf("choosemore") + 10)));
                } else if (tag != null && tag.contains("chooseSingleMore")) {
                    // "chooseSingleMore" has 16 characters, so "chooseSingleMore0" gives position
                    // 0. It does not match the "choosemore" test above because of the capital M.
                    // The object is cast without a type check, so this tag must come with a
                    // VideoUploadingList.
                    showUploadedDialog((VideoUploadingList) object, Integer.parseInt(tag.substring(tag.indexOf("chooseSingleMore") + 16)));
                } else if (object instanceof UploadEntry) {
                    UploadEntry entry = (UploadEntry) object;
                    if (entry == null)
                        return;
                    // Finished uploads ignore taps; the watcher removes them.
                    if (entry.status == UploadEntry.UploadStatus.complete)
                        return;
                    Trace.e("onclik1111");
                    Trace.e("entry.errorReason=11=" + entry.errorReason + "url=" + entry.url);
                    // Uploading or waiting entries are paused and paused ones are resumed. Any
                    // other status goes down the failure path, which asks the server where to
                    // resume.
                    if (entry.status == UploadEntry.UploadStatus.uploading || entry.status == UploadEntry.UploadStatus.waiting) {
                        Trace.e("onclik222");
                        mUploadmanager.pause(entry);
                    } else if (entry.status == UploadEntry.UploadStatus.pause) {
                        Trace.e("onclik333");
                        mUploadmanager.resume(entry);
                    } else {
                        //添加暂停后继续上传请求
                        requestUploadFail(entry);
                        // The status query is asynchronous, so the error text is cleared right
                        // away in every branch. The only difference between branches is a "no
                        // network" toast, shown when the reason mentions ENETUNREACH and the
                        // device is offline.
                        if (entry.errorReason.toString().contains("TIMEDOUT")) {
                            Trace.e("onclik444");
                            entry.errorReason = "";
                        } else if (entry.errorReason.contains("server error 400")) {
                            Trace.e("onclik555");
                            entry.errorReason = "";
                        } else if (entry.errorReason.contains("ENETUNREACH")) {
                            if (!Tools.isConnected(mContext)) {
                                Trace.e("onclik555");
                                ToastUtil.ToastMessage(mContext, "当前无网络");
                            }
                            entry.errorReason = "";
                        } else {
                            entry.errorReason = "";
                        }
                    }
                } else if (object instanceof VideoUploadingList) {
                    VideoUploadingList entry = (VideoUploadingList) object;
                    // Only these three server status values open the player; rows with any other
                    // status ignore a tap.
                    if (entry.getStatus().equals("20") || entry.getStatus().equals("21") || entry.getStatus().equals("22")) {
                        String mVideoId = entry.get_id();
                        DetailVideoPlayerActivity.startActivity(MyVideoActivity.this, mVideoId, entry.getPicpath(), entry.getVideotime(), entry.getTitle());
                    }
                }
            }

            @Override
            public void onItemLongClick(View v, int position, Object object) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                if (object instanceof UploadEntry) {
                    final UploadEntry entry = (UploadEntry) object;
                    // Confirmation with two visible buttons: the left one only closes, and the
                    // right one deletes.
                    new CustomDialog(MyVideoActivity.this).title("提示").setMessage("确认要删除这个上传吗！").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("返回", "", "确定").setOnClickListener(new CustomDialogOnClickListener() {
                        @Override
                        public void onClickLeft(View customDialogView, String string) {

                        }

                        @Override
                        public void onClickRight(View customDialogView, String string) {
                            // Removes the entry from the upload manager and then drops the row,
                            // using the adapter position directly as an index into mVideoInfolist.
                            mUploadmanager.deleteUploadEntry(true, entry.id, entry.url);
                            mAdapter.mVideoInfolist.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onClickMid(View customDialogView, String string) {

                        }
                    }).show();
                } else if (object instanceof VideoUploadingList) {
                    final VideoUploadingList entry = (VideoUploadingList) object;
                    new CustomDialog(MyVideoActivity.this).title("提示").setMessage("确认要删除这个上传吗！").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("返回", "", "确定").setOnClickListener(new CustomDialogOnClickListener() {
                        @Override
                        public void onClickLeft(View customDialogView, String string) {

                        }

                        @Override
                        public void onClickRight(View customDialogView, String string) {
                            // The server delete runs in the background and the row is removed at
                            // once without waiting for its result; the size check only avoids
                            // removing from an empty list.
                            deleteUploadVideo(entry.get_id());
                            if (mAdapter.mVideoNeedWaitInfolist.size() > 0) {
                                mAdapter.mVideoNeedWaitInfolist.remove(position);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onClickMid(View customDialogView, String string) {

                        }
                    }).show();
                }
            }

            @Override
            public void onItemClick(View v, int postion, boolean selecte, Object object) {

            }

            @Override
            public void onItemSubViewClick(View v, int id) {

            }
        });

        loveVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, the last visible row is the
                // adapter's last item, no page request is in flight, and no empty page has been
                // seen. For example, with 20 items and lastVisibleItem 19, 19 + 1 == 20 triggers a
                // load. pageNo is incremented before the call, and a failed request steps it back.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !mLoadingPage && !mNoMorePage) {
                    //滚动到底部
                    requestHasUploadedVideos(++pageNo);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current on every scroll so the idle check above can compare it with the
                // item count.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Reads every stored upload entry; the loop below filters it in place.
        mUploadlist = mUploadmanager.queryUploadAllEntry();
        if (mUploadlist != null) {
            for (int i = 0; i < mUploadlist.size(); i++) {
                // Entries owned by another user are dropped, while entries with a null user id are
                // kept. Completed entries are also deleted from the manager. The i-- after each
                // removal re-checks the slot that the next element shifted into. For example, with
                // [other, mine] the first entry is removed at 0, i becomes -1 and then 0, and
                // "mine" is checked. The call assumes getLoginInfo() is non-null.
                if (mUploadlist.get(i).getUserId() != null && !mUploadlist.get(i).getUserId().equals(LocalDataManager.getInstance().getLoginInfo().getUid())) {
                    mUploadlist.remove(i);
                    i--;
                } else if (mUploadlist.get(i).status == UploadEntry.UploadStatus.complete) {
                    mUploadmanager.deleteUploadEntry(true, mUploadlist.get(i).id, mUploadlist.get(i).url);
                    mUploadlist.remove(i);
                    i--;
                }
            }
        }
        // Local uploads are shown first, then the first server page is requested.
        updateUi();
        requestHasUploadedVideos(0);
    }

    /**
     * Builds the status URL by cutting the upload URL at "/pcUpload.htm" and appending
     * "/pcfileStatus.htm?sid=<sid>". The URL must contain "/pcUpload.htm", otherwise indexOf
     * returns -1 and substring throws.
     */
    private void requestUploadFail(UploadEntry mUploadEntry) {
        String url = mUploadEntry.url.substring(0, mUploadEntry.url.indexOf("/pcUpload.htm"));
        url = url + "/pcfileStatus.htm?";
        final String pcfileStatus = url + "sid=" + mUploadEntry.sid;
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The sid is sent both in the query string and as a form field.
        builder.addFormDataPart("sid", "" + mUploadEntry.sid);
        // Runs on an OkHttp worker thread. A network failure is ignored and leaves the entry as it
        // is.
        NetWorkOkHttp.getCookieInstance(this).newCall(NetWorkOkHttp.postRequest(pcfileStatus, builder.build())).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // The body can be read only once, so it is kept in a local. An unsuccessful
                // response or the literal "-1_-1" means nothing is resumed.
                if (!response.isSuccessful() || body.equals("-1_-1"))
                    return;
                int nom = body.indexOf("_");
                // Only the part after the first underscore is used. A non-numeric remainder is
                // ignored.
                String s = body.substring(nom + 1);
                Integer mend;
                try {
                    mend = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    return;
                }
                // Only a positive number resumes. For example, the body "0_4096" gives 4096, so
                // key 0 of the entry's ranges becomes 4097 before resume is called. Zero or
                // negative values leave the entry paused in its failed state.
                if (mend.intValue() > 0) {
                    int material = mend.intValue() + 1;
                    mUploadEntry.ranges.put(0, material);
                    mUploadmanager.resume(mUploadEntry);
                }
            }
        });
    }

    /**
     * One menu instance is reused. CreateDialog runs before every show, and the listener is
     * replaced each time so it captures the current row's data and position. watchOne shares and
     * report deletes.
     */
    private void showMoreDialog(final VideoUploadingList data, final int postion) {
        if (UploadedDialog == null) {
            UploadedDialog = new AlertDialogForMuti_MoreDialog(this);
        }
        UploadedDialog.CreateDialog();
        UploadedDialog.show();
        UploadedDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
            @Override
            public void watchOne() {
                //分享
                if (data != null) {
                    // The video's user id must parse as an int, or this throws.
                    UMShareUtils.share(MyVideoActivity.this, data.getPicpath(), data.get_id(), data.getTitle(), data.getDesc(), Integer.valueOf(Integer.parseInt(data.getUserid())), new CustomShareListener(MyVideoActivity.this));
                }
            }

            @Override
            public void cancelWatchOne() {

            }

            @Override
            public void noInteresting() {

            }

            @Override
            public void report() {//删除
                // Same order as the long-press delete: the server request is fired, then the row
                // is removed at once.
                deleteUploadVideo(data.get_id());
                if (mAdapter.mVideoNeedWaitInfolist.size() > 0) {
                    mAdapter.mVideoNeedWaitInfolist.remove(postion);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void rePortSucess(String string) {

            }

            @Override
            public void rePortFail(String string) {

            }
        });
    }

    /**
     * Menu for a local upload in progress; its watchOne deletes the entry from the upload manager
     * and from mVideoInfolist.
     */
    private void showUploadingMoreDialog(final UploadEntry entry, final int position) {
        if (UploadingDialog == null) {
            UploadingDialog = new AlertDialogForMuti_UploadingDialog(this);
        }
        UploadingDialog.CreateDialog();
        UploadingDialog.show();
        UploadingDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
            @Override
            public void watchOne() {//删除
                mUploadmanager.deleteUploadEntry(true, entry.id, entry.url);
                mAdapter.mVideoInfolist.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void cancelWatchOne() {

            }

            @Override
            public void noInteresting() {

            }

            @Override
            public void report() {

            }

            @Override
            public void rePortSucess(String string) {

            }

            @Override
            public void rePortFail(String string) {

            }
        });
    }

    /**
     * Shares the UploadingDialog instance with showUploadingMoreDialog. Whichever menu was opened
     * last sets the listener, and here watchOne deletes the uploaded video on the server.
     */
    private void showUploadedDialog(final VideoUploadingList entry, final int position) {
        if (UploadingDialog == null) {
            UploadingDialog = new AlertDialogForMuti_UploadingDialog(this);
        }
        UploadingDialog.CreateDialog();
        UploadingDialog.show();
        UploadingDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
            @Override
            public void watchOne() {//删除
                deleteUploadVideo(entry.get_id());
                if (mAdapter.mVideoNeedWaitInfolist.size() > 0) {
                    mAdapter.mVideoNeedWaitInfolist.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void cancelWatchOne() {

            }

            @Override
            public void noInteresting() {

            }

            @Override
            public void report() {

            }

            @Override
            public void rePortSucess(String string) {

            }

            @Override
            public void rePortFail(String string) {

            }
        });
    }

    /**
     * A null or empty local list leaves the adapter unchanged.
     */
    private void updateUi() {
        if (mUploadlist != null && mUploadlist.size() > 0) {
            mAdapter.setSubDataInfo(mUploadlist);
        }
    }

    /**
     * Created in initView.
     */
    NetworkStateReceiver receiver;
    private TextView tv_nocontent;
    private RelativeLayout ll_noresult;

    /**
     * Checks mobile and Wi-Fi state on each broadcast. It reaches the activity only through the
     * static mDialog and mUploadmanager.
     */
    public static class NetworkStateReceiver extends BroadcastReceiver {
        private ConnectivityManager cm;
        private static final String NetworkTag = "NetworkStateTag";

        @Override
        public void onReceive(Context context, Intent intent) {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Mobile info may be null on devices without a mobile radio, so it is null-checked
            // before use.
            boolean gprsConnected = gprs != null && gprs.isConnected();
            //判断是否连接网络
            if (gprsConnected || wifi.isConnected()) {
                Log.d(NetworkTag, "network is working");

                if (context != null) {
                    // The prompt appears only when mobile data is connected without Wi-Fi and
                    // mDialog is still set. Confirming calls recoverAll on every upload, and going
                    // back calls pauseAll.
                    if (mDialog != null && gprsConnected && !wifi.isConnected()) {
                        mDialog.setTitle("您正在使用移动网络").setMessage("确定继续上传吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mUploadmanager.recoverAll();
                            }
                        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mUploadmanager.pauseAll();

                            }
                        }).show();
                    } else if (wifi.isConnected()) {
                        UploadManager mUploadmanager = MyVideoActivity.mUploadmanager;
                    }

                }
            } else {
                // With neither network connected, only a log line and a toast follow; uploads are
                // not paused here.
                Log.d(NetworkTag, "network is not work");
                ToastUtil.ToastMessage(context, "网络出现故障！");
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        // Only tv_right_second is handled; any other widget click does nothing.
        if (v.getId() == R.id.tv_right_second) {
            //清除观看历史
            showCleanDialog();
        }
    }

    private void showCleanDialog() {
        new CustomDialog(MyVideoActivity.this).title("清除观看历史").setMessage("确定要删除全部观看记录吗！").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("返回", "", "确定").setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View customDialogView, String string) {

            }

            @Override
            public void onClickMid(View customDialogView, String string) {

            }

            @Override
            public void onClickRight(View customDialogView, String string) {

            }
        }).show();
    }

    private int deletePosition;

    private void deleteUploadingVideo() {
    }

    private void showDeleteDialog(String vid, int position) {
    }


    /**
     * Server-side delete using Tools' uid and token. A successful response body is not read; only
     * failures give feedback.
     */
    private void deleteUploadVideo(String vid) {

        retrofit2.Call call = NetWorkEngine.toGetMUploadedInfo().DeleteUploadedVideo(
                Tools.getUidorNull(), Tools.getTokenorNull(),
                vid);

        // Kept in NetRequestCallList with the other requests this screen starts.
        NetRequestCallList.add(call);
        call.enqueue(new retrofit2.Callback<VideoSimilarEntity>() {
            @Override
            public void onResponse(retrofit2.Call<VideoSimilarEntity> call, retrofit2.Response<VideoSimilarEntity> response) {

                // Any unsuccessful response or failure produces user feedback. The list row has
                // already been removed by the caller.
                if (response == null || !response.isSuccessful()) {
                    Toast.makeText(MyVideoActivity.this, "服务器请求异常", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<VideoSimilarEntity> call, Throwable t) {
                // A cancelled call shows no toast.
                if (!call.isCanceled()) {
                    Toast.makeText(MyVideoActivity.this, "服务器请求异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The watcher is registered only while the screen is in the foreground, so adapter updates
        // from the manager happen only between onResume and onPause.
        if (mUploadmanager != null)
            mUploadmanager.addObserver(watcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
            if (mUploadmanager != null)
                mUploadmanager.removeObserver(watcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static builder so the receiver's null check skips the mobile-network prompt
        // once this activity is gone.
        mDialog = null;
    }

    List<VideoUploadingList> needWaitList;
    /**
     * Zero-based index of the last server page requested.
     */
    private int pageNo = 0;
    private int lastVisibleItem = 0;
    /**
     * True from the moment a page request starts until its callback runs; blocks overlapping
     * loads.
     */
    private boolean mLoadingPage;
    /**
     * Set once a later page comes back empty. Nothing here resets it, so paging stops for the rest
     * of this screen's life.
     */
    private boolean mNoMorePage;

    /**
     * The parameter shadows the pageNo field, so the callbacks write the field through
     * MyVideoActivity.this.
     */
    private void requestHasUploadedVideos(int pageNo) {
        mLoadingPage = true;
        retrofit2.Call<VideoUploadingEntity> call = NetWorkEngine.toGet_NEWdomain().UploadedPageInfo_NoUid(
                "20",
                pageNo + "",
                LocalDataManager.getInstance().getLoginInfo().getUid(),
                LocalDataManager.getInstance().getLoginInfo().getAccessToken());

        NetRequestCallList.add(call);
        call.enqueue(new retrofit2.Callback<VideoUploadingEntity>() {
            @Override
            public void onResponse(retrofit2.Call<VideoUploadingEntity> call, retrofit2.Response<VideoUploadingEntity> response) {
                mLoadingPage = false;
                // A null body counts as a failure: a page above 0 is stepped back so the same page
                // is asked for on the next scroll. For example, if page 2 fails, pageNo goes back
                // to 1, and the next scroll increments it to 2 again.
                if (response != null && response.body() != null) {
                    VideoUploadingEntity myUploadEntity = response.body();
                    updateNeedWaitView(myUploadEntity.getData());
                } else if (MyVideoActivity.this.pageNo > 0) {
                    MyVideoActivity.this.pageNo--;
                }

                // Stops the refresh spinner and enables pull-to-refresh after the first answer.
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<VideoUploadingEntity> call, Throwable t) {
                mLoadingPage = false;
                if (MyVideoActivity.this.pageNo > 0) {
                    MyVideoActivity.this.pageNo--;
                }
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
                // After a failure the empty view appears only when there is nothing at all to
                // show.
                if (mAdapter.isEmpty()) {
                    ll_nomessage.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Reads the pageNo field, not the requested page, to tell the first page from later ones.
     * pageInfoBean must be non-null.
     */
    private void updateNeedWaitView(VideoUploadingData pageInfoBean) {

        if (pageNo == 0) {
            // On page 0 the empty view is shown only when there are no local uploads, the server
            // list is empty or null, and the adapter holds nothing.
            if ((mUploadlist == null || mUploadlist.size() == 0) && (pageInfoBean.getList() == null || pageInfoBean.getList().size() == 0)) {
                if (mAdapter.isEmpty()) {
                    ll_nomessage.setVisibility(View.VISIBLE);
                }
            } else {
                ll_nomessage.setVisibility(View.GONE);
            }


        } else {//上拉加载

            // An empty later page ends paging and shows a toast. A null list instead falls through
            // and changes nothing.
            if (pageInfoBean.getList() != null && pageInfoBean.getList().size() == 0 && pageNo != 0) {
                mNoMorePage = true;
                ToastUtil.ToastMessage(mContext, "没有更多");
                return;
            }
        }


        // Any non-empty page hides the empty view and is handed to the adapter's wait list.
        if (pageInfoBean.getList() != null && pageInfoBean.getList().size() > 0) {
            ll_nomessage.setVisibility(View.GONE);
            mAdapter.setNeedWaitSubDataInfo(pageInfoBean.getList());
        }

    }


    /**
     * Shared by both the uploading and the single-uploaded menus.
     */
    private AlertDialogForMuti_UploadingDialog UploadingDialog = null;
    private List<PodCastVideoData> listHistory = null;

    private AlertDialogForMuti_MoreDialog UploadedDialog = null;

    /**
     * Static so the nested receiver can use them. Each new instance of this activity overwrites
     * them.
     */
    public static AlertDialog.Builder mDialog;
    public static UploadManager mUploadmanager;
    /**
     * Local upload entries for the current user left after the filter in initView.
     */
    public ArrayList<UploadEntry> mUploadlist = null;

    /**
     * Each update refreshes only adapter row 0. When an entry completes, adapter rows with the
     * same URL trigger a server sync with their vid and are removed. The entry is then deleted
     * from the manager so it is not listed again.
     */
    private DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(UploadEntry entry) {
            Trace.e("2222222");

            mAdapter.notifyItemChanged(0);


            if (entry.status == UploadEntry.UploadStatus.complete) {
                for (int i = 0; i < mAdapter.mVideoInfolist.size(); i++) {
                    UploadEntry temp = mAdapter.mVideoInfolist.get(i);
                    if (entry.url.equals(temp.url)) {
                        requestSyncVideo(temp.getVid());
                        mAdapter.mVideoInfolist.remove(i);
                        mAdapter.notifyItemChanged(0);
                    }
                }
                mUploadmanager.deleteUploadEntry(true, entry.id, entry.url);

            }
            Trace.e(entry.name + ":=:" + entry.url + ":=:" + entry.id + "==cur" + entry.currentLength + "==status" + entry.status + "errson" + entry.errorReason);
        }
    };

    /**
     * Runs in the background and ignores the result; both callbacks are empty, so a failed sync
     * leaves no trace on screen.
     */
    private void requestSyncVideo(String vid) {
        retrofit2.Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().SyncVideo(
                vid,
                Tools.getUidorNull(),
                Tools.getTokenorNull());
        NetRequestCallList.add(call);
        call.enqueue(new retrofit2.Callback<ResponseDateT>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseDateT> call, retrofit2.Response<ResponseDateT> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<ResponseDateT> call, Throwable t) {

            }
        });
    }


}
