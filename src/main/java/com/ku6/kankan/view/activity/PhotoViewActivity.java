/*
 * Shows one image, given as a path or URL in the launching Intent, and saves what is on screen to
 * storage. startActivity puts the path under PIC_PATH, and initParms reads it back and creates the
 * Glide manager. doBusiness then loads the image into the PhotoView, so initParms must run before
 * doBusiness. A tap on the save button passes through widgetClick, which checks the write-storage
 * permission first. isSave and mSave_path record the last successful save, so a later tap reports
 * that path.
 */
package com.ku6.kankan.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.interf.PermissionsResultListener;
import com.ku6.kankan.utils.ImageUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.net.ConnectException;
import java.net.UnknownHostException;

public class PhotoViewActivity extends BaseActivity {
    /**
     * Becomes true only after save_Image returns a non-empty path. It is never reset while this
     * activity lives.
     */
    private boolean isSave = false;
    public static final String  PIC_PATH = "pic_path";
    private String              mPic_path;
    private PhotoView           mIv_photoView;
    private String[]            permissions   = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TextView            mTv_btn_save;
    /**
     * The empty string means no saved path is known. After a successful save it holds the path
     * that save_Image returned.
     */
    private String              mSave_path    = "";
    private RequestManager      mPicManager;

    @Override
    public int bindLayout() {
        return R.layout.activity_photoview;
    }

    @Override
    public void initParms(Bundle parms) {
        this.mPic_path = parms.getString(PIC_PATH);
        // Uses this activity, so this Glide request follows this activity's lifecycle.
        mPicManager = Glide.with(this);
    }

    @Override
    public void initView(final View view) {
        mIv_photoView = (PhotoView) findViewById(R.id.iv_phone_view);
        mTv_btn_save = (TextView) findViewById(R.id.tv_btn_save);
        mTv_btn_save.setOnClickListener(this);
        // A tap on the root view or on the photo closes the viewer. Neither listener needs
        // anything more than finish.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIv_photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initStatusBar(true, R.color.color_323232);
    }

    @Override
    public void doBusiness(Context mContext) {
        Ku6Log.e(TAG, "PATH ="+mPic_path);
        // The listener only reports problems. It returns false in both callbacks, so Glide still
        // does its default work of setting the image or the error state on the target.
        mPicManager.load(mPic_path).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Unknown-host and connection failures get a network-problem message. Any other
                // exception gets a generic load-failure message.
                if(e instanceof UnknownHostException || e instanceof ConnectException){
                    ToastUtil.ToastMessageT(PhotoViewActivity.this,"网络不给力，请稍后再试");
                }else{
                    ToastUtil.ToastMessageT(PhotoViewActivity.this,"加载失败");
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                Ku6Log.e(TAG,isFirstResource+"="+isFromMemoryCache);
                return false;
            }
        }).into(mIv_photoView);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_save:
                if(isHavePermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    savePic();
                }else{
                    // Only one permission is requested, so results[0] is its grant result. A
                    // denial, or a failure of the request itself, opens the settings dialog
                    // instead of saving.
                    checkPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 400, new PermissionsResultListener() {
                        @Override
                        public void onSuccessful(int[] results) {
                            if(results[0] == PackageManager.PERMISSION_GRANTED){
                                savePic();
                            }else{
                                showPermiddionsDialog();
                            }
                        }

                        @Override
                        public void onFailure() {
                            showPermiddionsDialog();
                        }
                    });
                }
                break;
        }
    }

    private void showPermiddionsDialog() {
        final CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.title("帮助");
        customDialog.setMessage("缺少储存权限，请在设置中允许");
        // The middle button is hidden, which is why onClickMid does nothing. Left just dismisses
        // the dialog, and right dismisses it and then calls startAppSettings.
        customDialog.threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE);
        customDialog.threeButtonText("退出", "", "设置");
        customDialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View v, String tag) {
                customDialog.dismiss();
            }

            @Override
            public void onClickMid(View v, String tag) {

            }

            @Override
            public void onClickRight(View v, String tag) {
                customDialog.dismiss();
                startAppSettings();
            }
        });
        customDialog.show();
    }

    //保存图片
    private void savePic() {
        String msg = "";
        // The check short-circuits. checkImageIsExists is called only when isSave is true and
        // mSave_path is empty, and its result is stored in mSave_path. A known or found path is
        // reported without writing the file again.
        if(isSave && (!"".equals(mSave_path) || !"".equals((mSave_path = ImageUtils.checkImageIsExists(mPic_path))))){//若图片已经保存过一次
            msg = "保存成功，路径："+mSave_path;
        }else{
            // The drawing cache must be on for getDrawingCache to return the view's rendered
            // bitmap. So the file holds the image as it is shown in the PhotoView, not the source
            // bytes. The cache is turned off again right after.
            mIv_photoView.setDrawingCacheEnabled(true);
            String path = ImageUtils.save_Image(mIv_photoView.getDrawingCache(), mPic_path);
            mIv_photoView.setDrawingCacheEnabled(false);
            // save_Image signals failure with an empty string. Only a non-empty result sets isSave
            // and mSave_path.
            if ("".equals(path)) {
                msg = "保存失败";
            }else {
                msg = "保存成功，路径："+path;
                isSave = true;
                mSave_path = path;
            }
        }
        ToastUtil.ToastMessageT(this, msg);
    }

    /**
     * The extra key matches the one initParms reads. A path stored under any other key would leave
     * mPic_path null.
     */
    public static void startActivity(Context mContext, String pic_path) {
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        intent.putExtra(PIC_PATH, pic_path);
        mContext.startActivity(intent);
    }
}
