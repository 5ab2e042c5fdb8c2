/*
 * Shows a recorded video for preview and collects a title and an optional topic tag before handing
 * the file to a background uploader. Setup runs through the base activity hooks: initParms reads
 * the video path and writes a thumbnail file, initView wires the views and a square player, and
 * doBusiness fills in cover, duration and size. Publishing is a chain of asynchronous calls: fetch
 * an upload user id and login secret, request an upload slot whose reply is a semicolon-separated
 * vid;sid;host string, post the cover image, then queue the video with UploadManager and open
 * MyVideoActivity. Fields such as the uid, PPCSecure, titleString and entity carry state between
 * these steps, so each step relies on the one before having set them.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.GetKu6UidEntity;
import com.ku6.kankan.entity.GetUploadServerEntity;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetParams;
import com.ku6.kankan.net.NetWorkConfig;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.net.NetWorkOkHttp;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.recorder.MyVideoView;
import com.ku6.kankan.widget.recorder.PlayVideoGetPicture;
import com.ku6.kankan.widget.recorder.mMediaController;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own MediaPlayer prepared listener and as the player-control interface for
 * mMediaController, forwarding most control calls directly to videoView.
 */
public class PlayVideoAndPreUploadActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, mMediaController.MediaPlayerControl {
    public static final String TAG = "PlayVideoAndPreUploadActivity";
    private MyVideoView videoView;
    private ImageView iv_videopic;
    private ImageView iv_play, iv_returnback;
    private TextView tv_video_playtime, tv_videosize;
    private RelativeLayout rl_playerpic, rl_loading;
    private mMediaController controller;
    private TextView tv_right, tv_title, tv_topical_one, tv_topical_two, tv_edit_videopic;
    private EditText edt_title;
    private String videoPath;
    private String titleString;
    private String tagInfo = null;
    /**
     * Stays null until the publish click's first request answers; it is then reused as the uid
     * parameter of the slot request and the cover upload.
     */
    private String mKu6Uid = null;
    /**
     * Login secret from the same reply, sent as the cookie parameter of the slot request and
     * stored on the upload entity.
     */
    private String PPCSecure = null;
    /**
     * Overwritten by every getEntity call; uploadfile reads it after parsing the slot reply again.
     */
    private GetUploadServerEntity entity;
    private File sourceVideoFile;
    //上传文件管理类
    private UploadManager uploadManager;
    /**
     * Set in onStop and cleared in onResume, so playback resumes only after the activity was
     * actually stopped.
     */
    private boolean isStop = false;
    private String mVid;
    /**
     * Current cover bitmap; it starts as the video thumbnail and is replaced by any bitmap
     * returned in a cover_bitmap extra.
     */
    Bitmap CoverImage;
    /**
     * Path of the saved thumbnail, or the fallback image's resource id as a string when saving
     * returns null.
     */
    private String mPicPath;
    /**
     * Request code matched in onActivityResult to pick up a newly chosen cover.
     */
    public static final int GETVIDEOPICTURE = 1021;

    @Override
    public int bindLayout() {
        return R.layout.playvideo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // setIntent makes later getIntent calls see the new extras before the cover bitmap is
            // read from them.
            setIntent(intent);
            CoverImage = intent.getParcelableExtra("cover_bitmap");
            if (CoverImage != null) {
                iv_videopic.setImageBitmap(CoverImage);
            }
        }
    }

    @Override
    public void initParms(Bundle parms) {
        Log.e("sai", "onIntent");
        if (getIntent().getExtras() != null) {
            videoPath = getIntent().getExtras().getString("videoPath");
            // The thumbnail is written to a file named by getModifyTime, so doBusiness can load it
            // through Glide by path.
            CoverImage = Tools.getVideoThumb2(videoPath);
            mPicPath = Tools.bitmap2File(CoverImage, getModifyTime());
            if (mPicPath == null) {
                // Glide is then handed the resource id in string form instead of a file path.
                mPicPath = R.mipmap.worry_img + "";
            }
            Log.e("sai", "mPicPath == " + mPicPath);
        }
        Log.e("sai", "videoPath==" + videoPath);
    }

    private String getModifyTime() {
        // Builds a yyyyMMdd_HHmmss stamp from the current time; two calls within the same second
        // return the same string.
        long modifiedTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String time = format.format(new Date(modifiedTime));
        return time;
    }

    @Override
    public void initView(View view) {

        // Needs videoPath from initParms; the same File supplies the size shown in doBusiness and
        // the path given to the uploader.
        sourceVideoFile = new File(videoPath);
        uploadManager = UploadManager.getInstance(this);
        videoView = (MyVideoView) findViewById(R.id.videoView);
        rl_playerpic = (RelativeLayout) findViewById(R.id.rl_playerpic);
        iv_videopic = (ImageView) findViewById(R.id.iv_videopic);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_video_playtime = (TextView) findViewById(R.id.tv_video_playtime);
        tv_videosize = (TextView) findViewById(R.id.tv_videosize);

        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        // The loading overlay stays hidden until a publish request starts.
        rl_loading.setVisibility(View.GONE);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_edit_videopic = (TextView) findViewById(R.id.tv_edit_videopic);
        iv_returnback = (ImageView) findViewById(R.id.iv_returnback);
        edt_title = (EditText) findViewById(R.id.edt_title);

        tv_topical_two = (TextView) findViewById(R.id.tv_topical_two);
        tv_topical_one = (TextView) findViewById(R.id.tv_topical_one);

        tv_title.setText("完善信息");
        tv_right.setText("发布");
        tv_right.setVisibility(View.VISIBLE);
        // Publish starts disabled and greyed out; the title watcher below enables it once the
        // title has text.
        tv_right.setEnabled(false);
        tv_right.setTextColor(getResources().getColor(R.color.color_4d4d4d));
        iv_returnback.setOnClickListener(this);
        rl_playerpic.setOnClickListener(this);
        tv_topical_one.setOnClickListener(this);
        tv_topical_two.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_edit_videopic.setOnClickListener(this);
        edt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty title enables publish. The toast fires when the length reaches
                // exactly 30 characters, while checkInputContent applies the real limit by GBK
                // byte count.
                if (s.length() > 0) {
                    tv_right.setEnabled(true);
                    tv_right.setTextColor(getResources().getColor(R.color.white));
                    //超过预定义字数时
                    if (s.length() == 30) {
                        ToastUtil.ToastMessageT(PlayVideoAndPreUploadActivity.this, "标题不能超过30个字");
                    }
                } else {
                    tv_right.setEnabled(false);
                    tv_right.setTextColor(getResources().getColor(R.color.color_4d4d4d));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //点击封面图的点击事件
        rl_playerpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_videopic.getVisibility() == View.GONE) {
                    iv_videopic.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.VISIBLE);
                    videoView.seekTo(0);
                    videoView.pause();

                } else {
                    iv_videopic.setVisibility(View.GONE);
                    iv_play.setVisibility(View.GONE);
                    videoView.start();
                }
            }
        });

        //动态获取屏幕宽度,设置显示区域
        int width = getWindowManager().getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        lp.width = width;
        lp.height = width;
        lp.gravity = Gravity.TOP;
        videoView.setLayoutParams(lp);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of playback the cover and play icon return, so the next cover tap
                // starts playback again.
                iv_videopic.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.VISIBLE);
            }
        });
        videoView.setMediaController(controller);

        //判断是否有sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Uri u = Uri.fromFile(sourceVideoFile);
            videoView.setVideoURI(u);
        }

    }


    @Override
    public void doBusiness(Context mContext) {
        if (mPicPath != null) {
            // Loads either the saved thumbnail file or the fallback resource id string.
            Glide.with(this).load(mPicPath).into(iv_videopic);
        }
        //计算视频的总时长，文件的大小
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        // Duration comes back as a millisecond string; for example "65432" parses to 65432, and
        // integer division gives 65 seconds for Tools.timeFormat.
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        //进行视频播放时长的转换
        int time = Integer.parseInt(duration);

        // Size in bytes, formatted for display by Tools.getFormatSize.
        long videoSize = sourceVideoFile.length();
        tv_video_playtime.setText(Tools.timeFormat(time / 1000));
        tv_videosize.setText("" + Tools.getFormatSize(videoSize));
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            case R.id.tv_edit_videopic:
                // Opens the frame picker; the chosen bitmap comes back through onActivityResult.
                PlayVideoGetPicture.startActivitForResulty(this, videoPath);
                break;

            case R.id.tv_right:
                // The network check comes before the login check, so an offline user gets the
                // network toast even when logged out.
                if (!Tools.isConnected(this)) {
                    ToastUtil.ToastMessageT(this, "网络不给力");
                    return;
                }
                if (LocalDataManager.getInstance().isLogin()) {
                    // Overlay shown here is hidden by handler message 3 in uploadfile or by
                    // onFailure below.
                    rl_loading.setVisibility(View.VISIBLE);
                    //根据用户id获取酷6 id
                    Call<ResponseDateT<GetKu6UidEntity>> call = NetWorkEngine.kanKanDomain().getKu6uid(
                            LocalDataManager.getInstance().getLoginInfo().getUid(),
                            LocalDataManager.getInstance().getLoginInfo().getAccessToken());
                    // Adds the call to NetRequestCallList, which is inherited from BaseActivity.
                    NetRequestCallList.add(call);
                    call.enqueue(new retrofit2.Callback<ResponseDateT<GetKu6UidEntity>>() {
                        @Override
                        public void onResponse(Call<ResponseDateT<GetKu6UidEntity>> call, Response<ResponseDateT<GetKu6UidEntity>> response) {
                            // A reply with a null body, code or data is skipped without hiding the
                            // overlay.
                            if (response != null && response.body() != null && response.body().getCode() != null && response.body().getData() != null) {

                                mKu6Uid = response.body().getData().getKu6uid();

                                //Also LoginEntity
                                LoginEntity loginEntity = LocalDataManager.getInstance().getLoginInfo();
                                // The uid is written into the stored login info, so it persists
                                // after this screen closes.
                                loginEntity.setKu6Uid(mKu6Uid);
                                LocalDataManager.getInstance().saveLoginInfo(loginEntity);

                                //单点登录的密钥数据
                                PPCSecure = response.body().getData().getSystemPPCLoginUserSecure();
                                // requestUploadServer needs both values: the uid as a parameter
                                // and the secret as the cookie.
                                if (mKu6Uid != null && PPCSecure != null) {
                                    requestUploadServer();
                                } else {
                                    ToastUtil.ToastMessageT(PlayVideoAndPreUploadActivity.this, "服务器数据异常，稍后重试");
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseDateT<GetKu6UidEntity>> call, Throwable t) {
                            rl_loading.setVisibility(View.GONE);
                        }
                    });
                } else {
                    showLoginDialog();
                }

                break;

            case R.id.tv_topical_one:
                tv_topical_one.setBackgroundResource(R.drawable.bg_cycle_black_whitestroke);
                tv_topical_two.setBackgroundResource(R.drawable.bg_cycle_black_stroke);
                // Selecting a topic highlights its chip, dims the other one and stores its label
                // as the tag. With no selection tagInfo stays null and this call puts no tag.
                tagInfo = tv_topical_one.getText().toString();
                break;
            case R.id.tv_topical_two:
                tv_topical_two.setBackgroundResource(R.drawable.bg_cycle_black_whitestroke);
                tv_topical_one.setBackgroundResource(R.drawable.bg_cycle_black_stroke);
                tagInfo = tv_topical_two.getText().toString();
                break;
            default:
                break;
        }


    }


    /**
     * Sends the current cover as a multipart JPEG form together with the app uid, token, the
     * slot's vid and the upload credentials. On any HTTP response it continues to uploadfile with
     * the raw slot string; a transport failure only logs, and a null cover ends the chain here.
     */
    void uploadVideoCover(String vid, String userId, String sysCookie, String conString) {

        if (CoverImage != null) {
            if (!Constant.FILE_VIDEO_RECORD.exists()) {
                Constant.FILE_VIDEO_RECORD.mkdirs();
            }
            // The bitmap is written to a new file named by the current millisecond time before it
            // is attached.
            String picPath = Tools.bitmap2File(CoverImage, System.currentTimeMillis() + "");
            File imgFile = new File(picPath);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), imgFile);


            builder.addFormDataPart("userid", LocalDataManager.getInstance().getLoginInfo().getUid() + "");
            builder.addFormDataPart("token", LocalDataManager.getInstance().getLoginInfo().getAccessToken() + "");
            builder.addFormDataPart("vid", vid);
            builder.addFormDataPart("ku6uid", userId + "");
            builder.addFormDataPart("systemPPCLoginUserSecure", sysCookie + "");

            builder.addFormDataPart("file", imgFile.getName(), requestBody);
            // The parts of the built form are passed one by one to the Retrofit method.
            List<MultipartBody.Part> parts = builder.build().parts();
            Call<ResponseDateT<String>> call = NetWorkEngine.kanKanDomain().uploadVideoCoverPic(parts);
            call.enqueue(new retrofit2.Callback<ResponseDateT<String>>() {
                @Override
                public void onResponse(Call<ResponseDateT<String>> call, Response<ResponseDateT<String>> response) {
                    Ku6Log.e("response=uploadVideoCoverPicraw=" + response.raw());
                    uploadfile(conString);


                }

                @Override
                public void onFailure(Call<ResponseDateT<String>> call, Throwable t) {
                    Ku6Log.e("response=uploadVideoCoverPicraw=T=" + t.getMessage());
                }
            });

        } else {
            Ku6Log.e("cover is null");
        }
    }

    /**
     * Checks the title again, then builds a GET request for an upload slot. Its parameters come
     * from the static NetWorkConfig.GetUploadServer.param map, so values put there persist between
     * calls.
     */
    private void requestUploadServer() {
        //标题输入检查，exist return true
        if (checkInputContent()) {
            return;
        }

        if (!Tools.isConnected(this)) {
            ToastUtil.ToastMessageT(this, "网络不给力");
            return;
        }


        NetParams params = new NetParams();
        params.setActionUrl("http://uploader.video-host.example/utcc/gslbUpload.do");
        titleString = edt_title.getText().toString();
        //修正上传的时候参数不可以带" ",需要转换为"+"
        if (titleString.contains(" ")) {
            titleString = titleString.replace(" ", "+");
        }

        NetWorkConfig.GetUploadServer.param.put("category", "105000");
        NetWorkConfig.GetUploadServer.param.put("uid", "" + mKu6Uid);
        try {
            // The title is URL-encoded as UTF-8; a failed encoding is printed and the title entry
            // is not updated.
            NetWorkConfig.GetUploadServer.param.put("title", URLEncoder.encode(titleString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetWorkConfig.GetUploadServer.param.put("desc", "");
        if (tagInfo != null) {
            try {
                NetWorkConfig.GetUploadServer.param.put("tag", URLEncoder.encode(tagInfo, "UTF-8"));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        NetWorkConfig.GetUploadServer.param.put("mediasrc", "0");
        NetWorkConfig.GetUploadServer.param.put("cmd", "upload_video");
        NetWorkConfig.GetUploadServer.param.put("cfrom", "kkclient_android");
        NetWorkConfig.GetUploadServer.param.put("cookie", PPCSecure);
        params.setParam(NetWorkConfig.GetUploadServer.param);
        // Tools.getUrl combines the action URL and the parameter map into the request URL.
        String getAction = Tools.getUrl(params);

        okhttp3.Call getCall = NetWorkOkHttp.getCookieInstance(this).newCall(NetWorkOkHttp.getRequest(getAction));
        // OkHttp runs these callbacks on a worker thread, so the error path posts to mHandler
        // instead of touching views directly.
        getCall.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                final String conString = response.body().string();
                Ku6Log.e("uploadVideoPage", "conString=" + conString);
                // Any reply containing the substring err is handled as a server error through
                // message 2; any other reply is parsed as vid;sid;host.
                if (conString.contains("err")) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    Ku6Log.e("播放数=1=" + conString);

                    GetUploadServerEntity response2 = null;
                    try {
                        response2 = (GetUploadServerEntity) getEntity(conString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response2 != null) {
                        // The raw string is passed on, so uploadfile can parse it a second time.
                        uploadVideoCover(response2.getVid(), mKu6Uid, PPCSecure, conString);
                    }

                }
            }
        });


    }

    /**
     * Turns the slot reply into an upload job. It hides the overlay through message 3, stores the
     * video path, builds the upload URL, copies title, cookie and user id, then adds either the
     * queued entry for that URL or a new one to UploadManager before opening MyVideoActivity. Any
     * exception is printed and the screen stays open.
     */
    private void uploadfile(String conString) {
        try {
            GetUploadServerEntity response2 = (GetUploadServerEntity) getEntity(conString);
            entity = response2;
            if (entity == null) {
                return;
            }
            mHandler.sendEmptyMessageDelayed(3, 0);
            entity.setFilePath(sourceVideoFile.getAbsolutePath());
            //赋值上传Url，上传的时候直接使用
            entity.setUploadFileUrl(entity.getIP() + "/pcUpload.htm?"
                    + "sid="
                    + entity.getSid()
                    + "&ext=.mp4&cfrom=kkclient_android");
            entity.setTitle(titleString);
            entity.setCookie(PPCSecure);

            if (LocalDataManager.getInstance().isLogin() &&
                    LocalDataManager.getInstance() != null &&
                    LocalDataManager.getInstance().getLoginInfo().getUid() != null) {
                entity.setUserId(LocalDataManager.getInstance().getLoginInfo().getUid());
            }

            //判断是否是重传
            UploadEntry uploadEntry;
            // The upload URL is the lookup key, so a retry with the same sid reuses the stored
            // entry instead of creating a second one.
            if (uploadManager.containsUploadEntry(entity.getUploadFileUrl())) {
                uploadEntry = uploadManager.queryUploadEntry(entity.getUploadFileUrl());
            } else {
                uploadEntry = entity.getUploadEntry();
            }

            uploadManager.add(uploadEntry);
            // The activity finishes after queueing, and the upload then continues under
            // UploadManager.
            startActivity(new Intent(PlayVideoAndPreUploadActivity.this, MyVideoActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Object getEntity(String result) throws XmlPullParserException,
            Exception {
        entity = new GetUploadServerEntity();
        String conString = result;
        String[] tempStrings = conString.split(";");
        if (tempStrings != null && tempStrings.length > 0) {
            entity.setVid(tempStrings[0]);
            entity.setSid(tempStrings[1]);
            entity.setIP("http://" + tempStrings[2]);
        }
        return entity;
    }

    /**
     * Built with the default constructor on the activity's thread, so messages posted from network
     * callbacks are handled on that thread; onDestroy clears the messages still pending.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 上传过程中出现异常
                case 2:
                    // Message 2 re-enables publish and shows a server error toast.
                    tv_right.setEnabled(true);
                    ToastUtil.ToastMessage(PlayVideoAndPreUploadActivity.this, "服务器异常，请稍后重试");
                    break;

                case 3:
                    // Message 3 hides the loading overlay once uploadfile has a parsed slot.
                    rl_loading.setVisibility(View.GONE);
                    break;
            }

        }
    };

    /**
     * 输入框的合法性检查
     */
    private boolean checkInputContent() {

        //标题输入检查，exist return true
        if (Tools.isNullOrEmpty(edt_title.getText().toString())) {
            // Returning true blocks publishing; an empty title fails here.
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return true;
        }

        try {
            // Length is counted in GBK bytes, where a Chinese character takes two bytes and an
            // ASCII character one. So 15 Chinese characters (30 bytes) pass, while 16 Chinese
            // characters or 31 Latin letters are rejected.
            if (edt_title.getText().toString().getBytes("GBK").length > 30) {
                Toast.makeText(this, "标题不能超过30个字符", Toast.LENGTH_SHORT).show();
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only if onStop paused it, so a plain pause and resume leaves the
        // player as it was.
        if (isStop) {
            if (videoView != null) {
                isStop = false;
                videoView.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            // Marks the stop so onResume knows to start playback again.
            isStop = true;
            videoView.pause();
        }
    }

    @Override
    public void start() {
        // Starting through the controller also hides the cover and play icon, matching the
        // cover-tap toggle.
        iv_videopic.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        videoView.start();
    }

    @Override
    public void pause() {
        // Pauses only while playing; otherwise the call does nothing.
        if (videoView.isPlaying()) {
            videoView.pause();
        }

    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        videoView.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Always reports 0 percent buffered.
        return 0;
    }

    @Override
    public boolean canPause() {
        return videoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return videoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return videoView.canSeekForward();
    }

    @Override
    public boolean isFullScreen() {
        // Never reports full screen, and toggleFullScreen does nothing.
        return false;
    }

    @Override
    public void toggleFullScreen() {
        //显示界面不需要
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes straight through to the superclass.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only GETVIDEOPICTURE is handled, and the result code is not checked, so any returned
        // data carrying a cover_bitmap extra replaces the cover and becomes the current intent.
        switch (requestCode) {
            case GETVIDEOPICTURE:
                if (data != null) {
                    setIntent(data);
                    CoverImage = data.getParcelableExtra("cover_bitmap");
                    if (CoverImage != null) {
                        iv_videopic.setImageBitmap(CoverImage);
                    }
                }
                break;
        }

    }

    /**
     * Nothing is done when the player is prepared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onDestroy() {
        // Drops the pending handler messages so none run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
