/*
 * Runs the video edit screen, where a play view previews the clip and the user can pick background
 * music, set the video and music volumes, choose a cover frame, then encode the result to an MP4
 * and open the publish screen with it. Results from the music and cover pickers arrive in
 * onActivityResult and are kept in fields. The music is applied by setMusic when playback reports
 * its video size. The cover bytes, size and cover position go into the entity built after
 * encoding. Lifecycle callbacks drive the preview, and onDestroy releases the edit library's
 * preview, cache and background music.
 */
package com.ku6.kankan.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.MusicEntity;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.widget.dialog.CommonDialog;
import com.ku6.kankan.widget.dialog.DownloadDialog;
import com.ku6.kankan.widget.dialog.VideoVolumeSetDialog;
import com.zenmen.zmvideoedit.ZMVideoEdit;
import com.zenmen.zmvideoedit.edit.ZMEditMusicHelper;
import com.zenmen.zmvideoedit.edit.ZMPlayView;
import com.zenmen.zmvideoedit.inter.EncodeCallback;
import com.zenmen.zmvideoedit.inter.MusicDecodeCallback;
import com.zenmen.zmvideoedit.inter.PlayStateCallback;
import com.zenmen.zmvideoedit.inter.ZMEventListener;
import com.zenmen.zmvideoedit.util.MediaEditClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoEditActivity extends BaseActivity {

    @BindView(R.id.video_play_view)
    ZMPlayView mVideoPlayView;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.next_step)
    TextView mNextStep;
    @BindView(R.id.music_name)
    TextView mMusicName;
    @BindView(R.id.music_layout)
    LinearLayout mMusicLayout;
    @BindView(R.id.volume_layout)
    LinearLayout mVolumeLayout;
    @BindView(R.id.cover_layout)
    LinearLayout mCoverLayout;


    /**
     * Request codes that onActivityResult uses to tell a music pick from a cover pick.
     */
    private static final int REQUEST_MUSIC = 10;
    private static final int REQUEST_COVER = 11;
    /**
     * URL of the music last applied by setMusic; passed to the volume dialog, and null until music
     * has been applied.
     */
    private String musicPath;
    /**
     * Index of the chosen cover frame, sent to the cover picker and on to the publish screen;
     * stays 0 until a cover result arrives.
     */
    private int selectCoverPosition = 0;

    /**
     * Video size reported by onPlayStateStart; 0 until playback has started, then forwarded to the
     * cover picker and the published entity.
     */
    private int mWidth;
    private int mHeight;


    /**
     * Music returned by the music picker, applied by setMusic on the next playback start.
     */
    private MusicEntity musicEntity;
    /**
     * Cover image bytes from the cover picker, stored on the entity for the publish screen; null
     * if no cover was chosen.
     */
    private byte[] coverBytes;

    /**
     * Mixes background music into the preview and holds the music and video volume levels.
     */
    private ZMEditMusicHelper helper;

    /**
     * Path of the MP4 being encoded, read again by the cancel action so a partly written file can
     * be deleted.
     */
    private String outputFile;

    private VideoVolumeSetDialog mVideoVolumeSetDialog;


    /**
     * Encoding progress dialog, created once by showDownloadDialog and reused.
     */
    DownloadDialog downloadDialog;


    private ShortVideoInfoEntity upLoadVideo;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {
        helper = new ZMEditMusicHelper();
        // Both levels start at 0.5; the first argument is the music level and the second the video
        // level, matching the volume dialog's call.
        helper.changeVolume(0.5f, 0.5f);
        // Clears the shared playing-music URL so no music from an earlier session counts as
        // current.
        Constant.playing_music_url = "";
    }

    @Override
    public void initView(final View view) {
        ButterKnife.bind(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setMusic runs each time the view reports a playback start, because only then is the
        // video size known; a music pick stored by onActivityResult is applied on the next such
        // start.
        mVideoPlayView.setPlayStateCallback(new PlayStateCallback() {

            @Override
            public void onPlayStateStart(int width, int height) {
                mWidth = width;
                mHeight = height;
                setMusic();
            }

            @Override
            public void onPlayStateEnd() {

            }
        });
    }

    /**
     * One handler for the five bound views, dispatching on view id.
     */
    @OnClick({R.id.back_btn, R.id.music_layout, R.id.next_step, R.id.volume_layout, R.id.cover_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The music and cover pickers are opened for a result, so their answers land in
            // onActivityResult.
            case R.id.music_layout:
                Intent musicIntent = new Intent(VideoEditActivity.this, MusicLibraryActivity.class);
                startActivityForResult(musicIntent, REQUEST_MUSIC);
                break;
            case R.id.volume_layout:
                showVolumeSetDialog();
                break;
            case R.id.cover_layout:
                Intent coverIntent = new Intent(VideoEditActivity.this, SelectCoverActivity.class);
                // Passes the video size and current cover index to the picker under these keys.
                coverIntent.putExtra("width", mWidth);
                coverIntent.putExtra("height", mHeight);
                coverIntent.putExtra("selectPosition", selectCoverPosition);
                startActivityForResult(coverIntent, REQUEST_COVER);
                break;
            case R.id.back_btn:
                showFinishActivity();
                break;
            // Encoding writes to storage, so both storage permissions are requested first; the
            // dialog is shown before encoding starts so progress updates have a dialog to reach.
            case R.id.next_step:
                MPermissionUtils.requestPermissionsResult(VideoEditActivity.this, 0,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showDownloadDialog();
                                encode2MP4();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(VideoEditActivity.this, "存储权限");
                            }
                        });
        }
    }

    /**
     * Does nothing unless a music entity with a non-empty URL exists; playback is stopped while
     * the music decodes and restarted, with music sound on, in onMusicDecodeFinish.
     */
    private void setMusic() {
        if (musicEntity != null && !TextUtils.isEmpty(musicEntity.getUrl())&& helper != null) {
            mVideoPlayView.stop();
            helper.setMusicPath(musicEntity.getUrl());
            musicPath = musicEntity.getUrl();
            // Shared URL, reset to empty in initParms.
            Constant.playing_music_url = musicEntity.getUrl();
            helper.addMusic(new MusicDecodeCallback() {
                @Override
                public void onMusicDecodeFinish() {
                    mVideoPlayView.start();
                    helper.musicSoundOn();
                }
            });
            // Falls back to a fixed label when the title is empty.
            if (!TextUtils.isEmpty(musicEntity.getTitle())) {
                mMusicName.setText(musicEntity.getTitle());
            } else {
                mMusicName.setText("音乐");
            }
        }
    }


    private void encode2MP4() {
        // The name is trimmedVideo_ plus a local timestamp in the yyyyMMdd_HHmmss pattern, so it
        // is unique only to the second.
        String fileName = "trimmedVideo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).
                format(new Date()) + ".mp4";
        outputFile = Constant.video_trim_path + fileName;
        // The preview is stopped before encoding begins.
        MediaEditClient.stopReview();
        ZMVideoEdit.encode2Mp4(outputFile, new EncodeCallback() {
            @Override
            public void onEncodeFinish() {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                upLoadVideo = new ShortVideoInfoEntity();
                upLoadVideo.setUrl(outputFile);
                upLoadVideo.setBitmapByte(coverBytes);
                upLoadVideo.setWidth(mWidth);
                upLoadVideo.setHeight(mHeight);
                PublishVideoActivity.startActivity(VideoEditActivity.this, upLoadVideo, selectCoverPosition);
            }

            @Override
            public void onEncodeProgress(int progress) {
                if (downloadDialog != null) {
                    downloadDialog.updateProgress(progress);
                }
            }
        });
    }

    private void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = new DownloadDialog(this, 2);
            downloadDialog.setDownloadListener(new DownloadDialog.DownloadListener() {
                @Override
                public void stopDownload() {
                    downloadDialog.dismiss();
                    ZMEventListener.encodeCallback = null;
                    MediaEditClient.stopEncode();
                    mVideoPlayView.start();
                    if (outputFile != null && FileUtil.isExists(outputFile)) {
                        FileUtil.delete(outputFile);
                    }
                }
            });
        }
        downloadDialog.show();
    }

    /**
     * 音量控制
     */
    private void showVolumeSetDialog() {
        // The dialog is built once; select gives 0 to 100 values that are divided by 100, so 80
        // becomes 0.8, with the music level passed first.
        if (mVideoVolumeSetDialog == null) {
            mVideoVolumeSetDialog = new VideoVolumeSetDialog(this);
            mVideoVolumeSetDialog.setSelectListener(new VideoVolumeSetDialog.SelectListener() {
                @Override
                public void select(int videoVolume, int musicVolume) {
                    helper.changeVolume(musicVolume / 100.0f, videoVolume / 100.0f);
                }
            });
        }
        // Passes the current music path, which is null if no music has been applied.
        mVideoVolumeSetDialog.showDialog(musicPath);

    }

    /**
     * Preview playback follows the lifecycle: it starts in onStart and stops in onStop, and it
     * pauses and resumes around onPause and onResume.
     */
    @Override
    public void onStart() {
        super.onStart();
        mVideoPlayView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayView.resume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mVideoPlayView.pause();
    }


    @Override
    public void onStop() {
        super.onStop();
        mVideoPlayView.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, and a music result is only stored here, to be
        // applied later by setMusic.
        if (RESULT_OK == resultCode) {
            if (REQUEST_MUSIC == requestCode) {
                musicEntity = (MusicEntity) data.getSerializableExtra("MusicEntity");
            }
            // A cover result counts only when it carries image bytes; the position defaults to 0
            // if absent.
            if (REQUEST_COVER == requestCode && null != data.getByteArrayExtra("selectCover")) {
                coverBytes = data.getByteArrayExtra("selectCover");
                selectCoverPosition = data.getIntExtra("selectPosition", 0);
            }
        }
    }

    /**
     * Asks for confirmation before leaving; only the left button finishes the activity, and the
     * other callbacks do nothing here.
     */
    private void showFinishActivity() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("返回将丢失当前效果，是否确定？");
        dialog.threeButtonVisiable(0, 0);
        dialog.threeButtonText("确定", "取消");
        dialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View v, String content) {
                finish();
            }

            @Override
            public void onClickMid(View v, String content) {
            }

            @Override
            public void onClickRight(View v, String content) {
            }
        });
        dialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same confirmation as the back button and is consumed;
        // other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        // Stops the preview and drops the edit library's media cache before releasing the
        // permission helper and the background music.
        MediaEditClient.stopReview();
        ZMVideoEdit.destroyMediaCache();


        MPermissionUtils.destroy();
        if (helper != null) {
            helper.removeBackMusic();
        }
    }


}
