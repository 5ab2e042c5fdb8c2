/*
 * Lets the user publish a trimmed short video passed in as a ShortVideoInfoEntity. The activity
 * shows a cover and lets the user pick another one, then on publish asks the server for upload
 * keys and tokens and uploads the cover and the video. Through BaseActivity, initParms reads the
 * intent extras, initView binds the views and the save-locally toggle, and doBusiness shows the
 * cover. SelectCoverActivity returns a new coverBytes and selectPosition through onActivityResult.
 * The upload dialog, the upload's cancellation signal and the failure toast all share the isCanale
 * flag, and isUploadSuccess decides whether onDestroy deletes the trimmed file.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.entity.UploadKeyInfoEntity;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.ImageUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UploadUtil;
import com.ku6.kankan.utils.glide.GlideRoundTransform;
import com.ku6.kankan.widget.dialog.DownloadDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.zenmen.zmvideoedit.edit.ZMEditCoverHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * @Description:发布视频
 */
public class PublishVideoActivity extends BaseActivity {


    @BindView(R.id.iv_returnback)
    ImageView mReturnback;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_content)
    EditText mContent;
    @BindView(R.id.cover)
    ImageView mCover;
    @BindView(R.id.cb_switch)
    ToggleButton mSwitchCb;
    @BindView(R.id.publish_btn)
    TextView mPublishBtn;
    @BindView(R.id.cover_view)
    LinearLayout mCoverView;
    /**
     * Created lazily by showDownloadDialog and reused for later uploads; null until the first
     * publish.
     */
    DownloadDialog downloadDialog;
    private ShortVideoInfoEntity mShortVideoInfoEntity;
    /**
     * Encoded cover image. Null or empty means no cover was chosen: the display then falls back to
     * the video file, and the upload falls back to a generated thumbnail.
     */
    private byte[] coverBytes;
    /**
     * Local path of the video to upload, taken from the entity's url.
     */
    private String trimVideoPath;

    /**
     * Follows the toggle. On a successful upload, true copies the video into Constant.video_path,
     * and false deletes the trimmed file.
     */
    private boolean isSaveInLocal = true;

    /**
     * Set when the user stops the upload from the dialog. The upload's cancellation signal reads
     * it, it suppresses the failure toast, and each publish resets it.
     */
    private boolean isCanale = false;
    private boolean isUploadSuccess = false;

    /**
     * Index of the chosen cover. It is sent to SelectCoverActivity and read back from its result,
     * defaulting to 0.
     */
    private int selectPosition = 0;

    /**
     * The extra keys used here must match the ones initParms reads.
     */
    public static void startActivity(Context context, ShortVideoInfoEntity shortVideoInfoEntity, int selectCover) {
        Intent intent = new Intent(context, PublishVideoActivity.class);
        intent.putExtra("VideoEntity", shortVideoInfoEntity);
        intent.putExtra("selectPosition", selectCover);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_publish_video;
    }

    @Override
    public void initParms(Bundle parms) {
        selectPosition = getIntent().getIntExtra("selectPosition", 0);
        mShortVideoInfoEntity = (ShortVideoInfoEntity) getIntent().getSerializableExtra("VideoEntity");
        // Without an entity there is nothing to publish, so the activity finishes and
        // trimVideoPath and coverBytes stay unset; doBusiness repeats this check before using
        // them.
        if (mShortVideoInfoEntity == null) {
            finish();
            return;
        }
        trimVideoPath = mShortVideoInfoEntity.getUrl();
        coverBytes = mShortVideoInfoEntity.getBitmapByte();
    }

    @Override
    public void initView(View mContentView) {
        ButterKnife.bind(this);
        mTitle.setText("发布");
        // Selected state mirrors the checked state so state-based drawables match it; the initial
        // value is true.
        mSwitchCb.setSelected(this.isSaveInLocal);
        mSwitchCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSaveInLocal = isChecked;
                mSwitchCb.setSelected(isSaveInLocal);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        if (mShortVideoInfoEntity == null) {
            return;
        }
        setSelectCover();
    }

    private void setSelectCover() {
        // With no cover bytes, Glide loads the video file itself as the image, with a rounded
        // transform and a placeholder drawable for loading and errors.
        if (coverBytes == null || coverBytes.length == 0) {
            Glide.with(BaseApplication.getApplication())
                    .load(Uri.fromFile(new File(trimVideoPath)))
                    .placeholder(R.drawable.alarm_no_valid)
                    .error(R.drawable.alarm_no_valid)
                    .transform(new GlideRoundTransform(BaseApplication.getApplication(), 2))
                    .into(mCover);
        } else {
            mCover.setImageBitmap(Tools.Bytes2Bimap(coverBytes));
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @OnClick({R.id.iv_returnback, R.id.cover_view, R.id.publish_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            case R.id.cover_view:
                // Passes the video size and current cover index; the result comes back in
                // onActivityResult under REQUEST_COVER.
                Intent intent = new Intent(PublishVideoActivity.this, SelectCoverActivity.class);
                intent.putExtra("width", mShortVideoInfoEntity.getWidth());
                intent.putExtra("height", mShortVideoInfoEntity.getHeight());
                intent.putExtra("selectPosition", selectPosition);
                startActivityForResult(intent, REQUEST_COVER);
                break;
            case R.id.publish_btn:
                requestUploadKey();
                break;
        }
    }


    /**
     * Request code that ties the cover picker's result to the cover branch below.
     */
    private static final int REQUEST_COVER = 11;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used, so a cancelled picker leaves the current cover in
        // place.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_COVER:
                    // The cover is replaced only when the result carries bytes; the index falls
                    // back to 0 if absent.
                    if (data.getByteArrayExtra("selectCover") != null) {
                        coverBytes = data.getByteArrayExtra("selectCover");
                        selectPosition = data.getIntExtra("selectPosition", 0);
                        setSelectCover();
                    }
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The trimmed output is removed when leaving the screen unless an upload has succeeded.
        if (!isUploadSuccess) {
            FileUtil.delete(Constant.video_trim_path);
        }
        super.onDestroy();
    }

    /**
     * 获取七牛的上传视频和封面的key 和token
     */
    private void requestUploadKey() {
        // Clears any earlier cancel so that the new upload's cancellation signal does not report
        // true at once.
        isCanale = false;
        Call<ResponseDateT<UploadKeyInfoEntity>> call = NetWorkEngine.toGetRecommend().getUploadKeyInfo(Tools.getUidorNull());
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<UploadKeyInfoEntity>>() {
            @Override
            public void onSucess(Call<ResponseDateT<UploadKeyInfoEntity>> call, ResponseDateT<UploadKeyInfoEntity> response) {
                String code = response.getCode();
                // Uploads start only on code "200" with non-null data: the cover upload is started
                // first, then the video upload, both with the same key entity.
                if ("200".equals(code)) {
                    UploadKeyInfoEntity uploadKeyInfoEntity = response.getData();
                    if (uploadKeyInfoEntity != null) {
                        uploadCover(uploadKeyInfoEntity);
                        uploadVideo(uploadKeyInfoEntity);
                    }
                } else {
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), getString(R.string.error_getdata_fail));
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<UploadKeyInfoEntity>> call, Object errorMsg) {
                ToastUtil.ToastMessage(BaseApplication.getApplication(), getString(R.string.error_getdata_fail));
            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideo(final UploadKeyInfoEntity uploadKeyInfoEntity) {
        final String videoKey = uploadKeyInfoEntity.getVideoKey();
        final String videoToken = uploadKeyInfoEntity.getVideoToken();
        // The caption is sent as the custom parameter "x:title" only when it is not empty.
        String title = mContent.getText().toString();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(title)) {
            params.put("x:title", title);
        }
        // The dialog is shown before the upload begins so progress callbacks have a dialog to
        // update.
        showDownloadDialog();
        UploadUtil.doUpload(trimVideoPath, videoKey, videoToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    isUploadSuccess = true;
                    // On success, isSaveInLocal chooses between deleting the trimmed file and
                    // copying it to Constant.video_path under the name vid plus the mp4 string and
                    // then deleting the original. Copy errors are only printed, and the success
                    // path continues.
                    if (!isSaveInLocal) {
                        FileUtil.delete(Constant.video_trim_path);
                    } else {
                        try {
                            String path_complete = uploadKeyInfoEntity.getVid() + getString(R.string.mp4);
                            FileUtil.copyFile(trimVideoPath, Constant.video_path +path_complete);
                            FileUtil.delete(trimVideoPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ToastUtil.ToastResultT(BaseApplication.getApplication(), "发布成功");
                    // Returns to HomeActivity in a new task after a successful publish.
                    Intent intent = new Intent(PublishVideoActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Log.i("qiniu", "Upload Fail");
                    // A failure that follows a user cancel shows no toast, since the user chose to
                    // stop.
                    if (!isCanale) {
                        ToastUtil.ToastMessage(BaseApplication.getApplication(), "上传失败！");
                    }
                }

                // The dialog is dismissed on both outcomes.
                if (null != downloadDialog) {
                    downloadDialog.dismiss();
                }
            }
        }, new UploadOptions(params, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.i("qiniu", key + ": " + percent);
                if (null != downloadDialog) {
                    // percent is a fraction from 0 to 1, so 0.375 becomes 37 after scaling and
                    // truncating.
                    downloadDialog.updateProgress((int) (percent * 100));
                }
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Polled by the uploader; it returns true once stopDownload has set isCanale.
                return isCanale;
            }
        }));
    }

    /**
     * 上传封面
     */
    private void uploadCover(UploadKeyInfoEntity uploadKeyInfoEntity) {
        // A null or empty array triggers a generated thumbnail.
        if (coverBytes == null || coverBytes.length == 0) {
            // No cover was chosen, so a thumbnail from the edit helper is compressed and stored in
            // coverBytes; later uses then see this generated cover.
            Bitmap bitmap = ZMEditCoverHelper.getSingleThumbnails(1, 600, 800);
            bitmap = ImageUtils.compressImage(bitmap);
            coverBytes = Tools.Bitmap2Bytes(bitmap);
        }
        Ku6Log.i("devlog", "coverBytes大小：" + coverBytes.length);
        String coverKey = uploadKeyInfoEntity.getImgKey();
        String coverToken = uploadKeyInfoEntity.getImgToken();
        // The cover upload carries no custom parameters.
        HashMap params = new HashMap();
        UploadUtil.doUpload(coverBytes, coverKey, coverToken, params);
    }

    /**
     * 显示上传下载进度
     */
    private void showDownloadDialog() {
        // The dialog and its listener are set up only once.
        if (downloadDialog == null) {
            downloadDialog = new DownloadDialog(this, 2);
            downloadDialog.setDownloadListener(new DownloadDialog.DownloadListener() {
                @Override
                public void stopDownload() {
                    // Setting the flag makes isCancelled return true; the dialog closes right
                    // away, without waiting for the complete callback.
                    isCanale = true;
                    downloadDialog.dismiss();
                }
            });
        }
        downloadDialog.show();
    }
}
