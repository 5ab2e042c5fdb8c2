/*
 * Builds and starts social shares of user pages and videos through the Umeng share SDK, and also
 * copies share links to the clipboard and opens a report dialog. The panel methods (sharePod,
 * share, shareFromVideoDetail) open a bottom share board. Its click callback either copies a link,
 * opens the report dialog, or builds a UMWeb or UMVideo and starts a ShareAction for the chosen
 * platform. The direct overloads skip the board and share to a given SHARE_MEDIA at once. Share
 * links join a page path with a query from getShareSubUrl or getShortVideoShareSubUrl, chosen by
 * the platform's toString. Several paths write the static isQQShare flag, which is read back
 * through getshareWayIsQQ, and every share path that takes a Context casts it to Activity, so
 * callers must pass an Activity.
 */
package com.ku6.kankan.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class UMShareUtils {

    /**
     * Process-wide flag written only through setshareWayIsQQ. It is set false at the start of a
     * sharePod or shareFromVideoDetail board click and on each direct share or shareShortVideo
     * call. It is set true once sharePod or shareFromVideoDetail commits to a platform share.
     * Nothing resets it after a share ends, so it keeps whatever the last writer stored.
     */
    public static boolean isQQShare;

    /**
     * Opens a bottom share board for the user page of uid, with the five platforms plus a custom
     * copy-link button. The click callback builds a UMWeb that points at the page, adds a
     * per-platform query and starts the share with umShareListener. The withText on the board
     * action supplies a default text made from userName and userSpeak. mContext must be an
     * Activity because it is cast for ShareAction.
     */
    public static void sharePod(final Context mContext, final String mPicPath, final String uid, final String userName, final String userSpeak, final UMShareListener umShareListener) {


        // Board layout: bottom position and circular item backgrounds, with the title and the
        // cancel button hidden.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false); // 是否显示分享面板的title
        config.setCancelButtonVisibility(false); // 是否显示取消按钮
        // Cancels the timer of the application-wide mCurrent_NextTipView before the board opens,
        // but only when that view is set.
        if (BaseApplication.mCurrent_NextTipView != null) {
            BaseApplication.mCurrent_NextTipView.cancelTimer();
        }
        // The custom button uses one key for both its show word and its id. The click callback
        // tells it apart from the platform items by comparing mShowWord with that key.
        new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "ic_link", "ic_link")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The flag is reset first, so a copy-link click or an offline return
                        // leaves it false.
                        setshareWayIsQQ(false);
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                            Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_LONG).show();
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                            // The link gets a fixed share_from=copy_link query and a Unix time in
                            // seconds from integer division. For example, currentTimeMillis 5,999
                            // gives time=5.
                            cmb.setText("http://m.videoshare.example/kankan/" + uid + ".html?share_from=copy_link&app=kankan_android&time=" + System.currentTimeMillis() / 1000);
                        } else {
                            // The connectivity check runs before any media is built, so nothing is
                            // sent while offline. In that case the flag stays false because it is
                            // only set true on the next step.
                            if (!Tools.isConnected(mContext)) {
                                ToastUtil.ToastMessageT(mContext, "网络不给力，请稍后再试");
                                return;
                            }
                            setshareWayIsQQ(true);
                            // The query is chosen by share_media.toString(). For a platform
                            // outside the five handled ones the suffix is empty and the link ends
                            // at .html.
                            String shareSubUrl = getShareSubUrl(share_media.toString());
                            UMWeb umWeb=null;
                            try {
                                 // The thumbnail is the picture path when it is non-empty,
                                 // otherwise the bundled default_comments_user image. If building
                                 // the image from the path throws, the catch puts that same
                                 // default image in place.
                                 umWeb = new UMWeb("http://m.videoshare.example/kankan/" + uid + ".html" + shareSubUrl);
                                if (!Tools.isEmptyString(mPicPath)) {
                                    umWeb.setThumb(new UMImage(mContext, mPicPath));
                                } else {
                                    umWeb.setThumb(new UMImage(mContext, R.mipmap.default_comments_user));
                                }
                            }catch (Exception e){
                                umWeb.setThumb(new UMImage(mContext,R.mipmap.default_comments_user));
                            }

                            // The default title (app name) and description (recommendation line)
                            // are set only when both userName and userSpeak are non-empty.
                            // Otherwise the UMWeb gets no title or description here.
                            if (!Tools.isEmptyString(userName) && !Tools.isEmptyString(userSpeak)) {
                                umWeb.setTitle(Tools.getAppName(mContext));
                                umWeb.setDescription("推荐《" + userName + "》:" + userSpeak);
                            }
                            // WEIXIN_CIRCLE swaps the two: the recommendation line becomes the
                            // title and the app name becomes the description. This happens even
                            // when a part is empty. For example, userName "A" and userSpeak null
                            // give 推荐《A》:null through string concatenation.
                            if (share_media.toString().equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString())) {
                                umWeb.setTitle("推荐《" + userName + "》:" + userSpeak);
                                umWeb.setDescription(Tools.getAppName(mContext));
                                new ShareAction((Activity) mContext).withMedia(umWeb)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                            } else {

                                // The other platforms get an empty text next to the web media.
                                new ShareAction((Activity) mContext).withText("").setPlatform(share_media).withMedia(umWeb)
                                        .setCallback(umShareListener)
                                        .share();
                            }

                        }
                    }
                })
                .withText("欢迎访问我的看看号《" + userName + "》:" + userSpeak)

                .open(config);
    }


    /**
     * Shares a user page straight to share_media with no board, building the same UMWeb as the
     * board callback of the other sharePod. It differs in three ways: the timer cancel always runs
     * first, the connectivity check comes next, and the thumbnail path has https rewritten to
     * http.
     */
    public static void sharePod(final Context mContext, final String mPicPath, final String uid, final String userName, final String userSpeak, SHARE_MEDIA share_media, final UMShareListener umShareListener) {

        if (BaseApplication.mCurrent_NextTipView != null) {
            BaseApplication.mCurrent_NextTipView.cancelTimer();
        }
        // An offline return leaves isQQShare at its previous value, because the flag is written
        // only after this check.
        if (!Tools.isConnected(mContext)) {
            ToastUtil.ToastMessageT(mContext, "网络不给力，请稍后再试");
            return;
        }
        setshareWayIsQQ(true);
        String shareSubUrl = getShareSubUrl(share_media.toString());
        UMWeb umWeb=null;
        try {
             umWeb = new UMWeb("http://m.videoshare.example/kankan/" + uid + ".html" + shareSubUrl);
            if (!Tools.isEmptyString(mPicPath)) {
                // String.replace rewrites every "https" substring, so a path that starts with
                // https: is loaded as http:.
                umWeb.setThumb(new UMImage(mContext, mPicPath.replace("https","http")));
            } else {
                umWeb.setThumb(new UMImage(mContext, R.mipmap.default_comments_user));
            }
        }catch (Exception e){
            umWeb.setThumb(new UMImage(mContext,R.mipmap.default_comments_user));
        }

        // Same rule as in the board callback: the default title and description need both userName
        // and userSpeak to be non-empty.
        if (!Tools.isEmptyString(userName) && !Tools.isEmptyString(userSpeak)) {
            umWeb.setTitle(Tools.getAppName(mContext));
            umWeb.setDescription("推荐《" + userName + "》:" + userSpeak);
        }
        // For WEIXIN_CIRCLE the title and description are swapped and the share starts without
        // text. Every other platform goes through the else branch with an empty text.
        if (share_media.toString().equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString())) {
            umWeb.setTitle("推荐《" + userName + "》:" + userSpeak);
            umWeb.setDescription(Tools.getAppName(mContext));
            new ShareAction((Activity) mContext).withMedia(umWeb)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .share();
        } else {

            new ShareAction((Activity) mContext).withText("").setPlatform(share_media).withMedia(umWeb)
                    .setCallback(umShareListener)
                    .share();
        }

    }

    /**
     * Maps a platform name to a query that names the share source and adds the app tag and the
     * current Unix time in seconds. Each check compares with a SHARE_MEDIA constant's toString, so
     * callers pass share_media.toString(). A name outside the five returns an empty string. A null
     * argument throws NullPointerException at the first comparison.
     */
    public static String getShareSubUrl(String share_media) {

        if (share_media.toString().equals(SHARE_MEDIA.QQ.toString())) {
            // For example, QQ at currentTimeMillis 12,345 gives
            // ?share_from=mobile_qq&app=kankan_android&time=12.
            return "?share_from=mobile_qq&app=kankan_android&time=" + System.currentTimeMillis() / 1000;
        }
        if (share_media.toString().equals(SHARE_MEDIA.QZONE.toString())) {
            return "?share_from=qzone&app=kankan_android&time=" + System.currentTimeMillis() / 1000;
        }
        if (share_media.toString().equals(SHARE_MEDIA.WEIXIN.toString())) {
            return "?share_from=weixin&app=kankan_android&time=" + System.currentTimeMillis() / 1000;
        }
        if (share_media.toString().equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString())) {
            return "?share_from=weixin_moments&app=kankan_android&time=" + System.currentTimeMillis() / 1000;
        }
        if (share_media.toString().equals(SHARE_MEDIA.SINA.toString())) {
            return "?share_from=weibo&app=kankan_android&time=" + System.currentTimeMillis() / 1000;
        }

        return "";
    }

    /**
     * Short-video form of getShareSubUrl. The query carries vid, the share source, an appid, the
     * device tag from Tools.getPhoneTag and the logged-in uid, and it has no time parameter.
     * Matching works the same way, and an unknown name gives an empty string.
     */
    public static String getShortVideoShareSubUrl(String vid,String share_media) {
        // uid stays empty when no login token exists, so the query then ends with shareUserid= and
        // no value.
        String uid = "";
        if (LocalDataManager.getInstance().isLogin_UserIdToken()){
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        // The device tag is read from the application context, not from the caller's context.
        String phoneTag = Tools.getPhoneTag(BaseApplication.getApplication());

        if (share_media.toString().equals(SHARE_MEDIA.QQ.toString())) {
            // For example, vid "v1" shared to QQ while logged out gives
            // ?vid=v1&share_from=mobile_qq followed by the appid, the imei tag and an empty
            // shareUserid.
            return "?vid="+vid+"&share_from=mobile_qq&appid=YOUR_APP_ID&imei="+phoneTag+"&shareUserid="+uid;
        }
        if (share_media.toString().equals(SHARE_MEDIA.QZONE.toString())) {
            return "?vid="+vid+"&share_from=qzone&appid=YOUR_APP_ID&imei="+phoneTag+"&shareUserid="+uid;
        }
        if (share_media.toString().equals(SHARE_MEDIA.WEIXIN.toString())) {
            return "?vid="+vid+"&share_from=weixin&appid=YOUR_APP_ID&imei="+phoneTag+"&shareUserid="+uid;
        }
        if (share_media.toString().equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString())) {
            return "?vid="+vid+"&share_from=weixin_moments&appid=YOUR_APP_ID&imei="+phoneTag+"&shareUserid="+uid;
        }
        if (share_media.toString().equals(SHARE_MEDIA.SINA.toString())) {
            return "?vid="+vid+"&share_from=weibo&appid=YOUR_APP_ID&imei="+phoneTag+"&shareUserid="+uid;
        }

        return "";
    }

    /**
     * Opens the video share board for mVid with a copy-link button and the five platforms. The
     * click callback builds a UMVideo with a thumbnail and a per-platform title and description,
     * records share statistics and starts the share. This path never writes isQQShare, and it
     * cancels no timer.
     */
    public static void share(final Context mContext, final String currentPicPath, final String mVid,
                             final String mTittle, final String VideoDesc, final Integer videoUserId, final UMShareListener umShareListener) {


        // Same board layout as sharePod, except that the page indicator is also hidden.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false); // 是否显示分享面板的title
        config.setIndicatorVisibility(false); // 是否显示分享面板页码的indicator
        config.setCancelButtonVisibility(false); // 是否显示取消按钮
        new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "ic_link", "ic_link")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A copy-link click writes the video page link and a toast. No statistics
                        // are recorded for it.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                            Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_LONG).show();
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                            cmb.setText("http://m.videoshare.example/kankan/" + mVid + ".html?share_from=copy_link&app=kankan_android&time=" + System.currentTimeMillis() / 1000);
                        } else {
                            if (!Tools.isConnected(mContext)) {
                                ToastUtil.ToastMessageT(mContext, "网络不给力，请稍后再试");
                                return;
                            }



                            Ku6Log.e("UMImage3");
                            UMImage image = null;
                            try {
                                // An empty currentPicPath uses the fixed no-cover image link. If
                                // building the image from the path throws, the catch falls back to
                                // that same link.
                                if (Tools.isEmptyString(currentPicPath)) {
                                    image = new UMImage(mContext, "http://img.videoshare.example/video_no_cover.jpg");
                                } else {
                                    Ku6Log.e("UMImage0");
                                    image=new UMImage(mContext, currentPicPath);

                                }
                            }catch (Exception e){
                                Ku6Log.e("UMImage1");
                                image = new UMImage(mContext, "http://img.videoshare.example/video_no_cover.jpg");
                            }
                            // Video page link, with the platform query from getShareSubUrl
                            // appended.
                            UMVideo video = new UMVideo("http://m.videoshare.example/kankan/" + mVid + ".html" + getShareSubUrl(share_media.toString()));

                            if (null!=image&&null!=video)
                            video.setThumb(image);

                            //统计
                            if (mVid != null) {
                                // Statistics are recorded only when mVid is non-null. They are
                                // recorded before the share starts, so the share's result does not
                                // affect them.
                                CustomStatisticsManager.addShareStatistics(videoUserId, mVid);
                            }

                            // QQ and QZONE use the app name as the title and the video title as
                            // the description.
                            if (share_media.toString().equals(SHARE_MEDIA.QQ.toString())) {
                                video.setTitle(Tools.getAppName(mContext));
                                video.setDescription(mTittle);
                                new ShareAction((Activity) mContext).withMedia(video)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                            } else if (share_media.toString().equals(SHARE_MEDIA.QZONE.toString())) {
                                video.setTitle(Tools.getAppName(mContext));
                                video.setDescription(mTittle);
                                new ShareAction((Activity) mContext).withMedia(video)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();

                            } else if (share_media.toString().equals(SHARE_MEDIA.WEIXIN.toString())
                                    || share_media.toString().equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString())) {
                                // WEIXIN and WEIXIN_CIRCLE use the video title as the title. The
                                // description is VideoDesc, or the app name when VideoDesc is
                                // empty.
                                video.setTitle(mTittle);
                                Ku6Log.e("UMImage4");
                                if (Tools.isEmptyString(VideoDesc))
                                    video.setDescription(Tools.getAppName(mContext));
                                else
                                    video.setDescription(VideoDesc);
                                Ku6Log.e("UMImage5");
                                // Exceptions thrown while this share starts are caught and
                                // dropped. The other platform branches in this callback let them
                                // propagate.
                                try {
                                    new ShareAction((Activity) mContext).withMedia(video)
                                            .setPlatform(share_media)
                                            .setCallback(umShareListener)
                                            .share();
                                }catch (Exception e){

                                }

                            } else if (share_media.toString().equals(SHARE_MEDIA.SINA.toString())) {
                                // The description taken from mTittle is replaced a few lines on,
                                // either by VideoDesc or, when VideoDesc is empty, by the app
                                // name.
                                video.setTitle(mTittle);
                                video.setDescription(mTittle);
                                if (Tools.isEmptyString(VideoDesc))
                                    video.setDescription(Tools.getAppName(mContext));
                                else
                                    video.setDescription(VideoDesc);
                                // Unlike the Sina branches in the other share methods, this one
                                // adds no withText.
                                new ShareAction((Activity) mContext).withMedia(video)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();

                            }

                        }
                    }
                })
                .setCallback(umShareListener)
                .open(config);

    }

    /**
     * Board share from the video detail screen; it takes an Activity directly, so no cast is
     * needed. The items have no background, and the dismiss listener only logs. An extra report
     * button opens AlertDialogForMuti for mVid. The timer cancel runs on each click rather than
     * before the board opens.
     */
    public static void shareFromVideoDetail(final Activity mContext, final String currentPicPath, final String mVid,
                                            final String mTittle, final String VideoDesc, final Integer videoUserId, final UMShareListener umShareListener) {


        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE); // 无背景
        config.setTitleVisibility(false); // 是否显示分享面板的title
        config.setIndicatorVisibility(false); // 是否显示分享面板页码的indicator
        config.setCancelButtonVisibility(false); // 是否显示取消按钮
        // The dismiss listener has no effect beyond a log line, so closing the board changes no
        // state.
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Ku6Log.e("share", "dismiss");
            }
        });


        new ShareAction(mContext).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "ic_link", "ic_link")
                .addButton("text_jubao", "text_jubao", "share_jb", "share_jb")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // This runs on every click, including copy-link and report clicks.
                        if (BaseApplication.mCurrent_NextTipView != null) {
                            BaseApplication.mCurrent_NextTipView.cancelTimer();
                        }

                        // The flag is reset so that copy-link and report clicks leave it false.
                        setshareWayIsQQ(false);
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                            Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_LONG).show();
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                            cmb.setText("http://m.videoshare.example/kankan/" + mVid + ".html?share_from=copy_link&app=kankan_android&time=" + System.currentTimeMillis() / 1000);

                        } else if (snsPlatform.mShowWord.equals("text_jubao")) {//举报
                            // Of the listener's methods, only watchOne acts: it shows this same
                            // dialog. The listener is attached before CreateDialog is called.
                            final AlertDialogForMuti moreReportDialog=new AlertDialogForMuti(mContext,mVid);
                            moreReportDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
                                @Override
                                public void report() {

                                }

                                @Override
                                public void rePortSucess(String message) {

                                }

                                @Override
                                public void rePortFail(String message) {

                                }

                                @Override
                                public void watchOne() {
                                    moreReportDialog.show();
                                }

                                @Override
                                public void cancelWatchOne() {

                                }

                                @Override
                                public void noInteresting() {

                                }
                            });
                            moreReportDialog.CreateDialog();

                        } else {
                            // The flag is set true before the connectivity check, so an offline
                            // return still leaves it true.
                            setshareWayIsQQ(true);
                            if (!Tools.isConnected(mContext)) {
                                ToastUtil.ToastMessageT(mContext, "网络不给力，请稍后再试");
                                return;
                            }
                            // The thumbnail fallback works as in share: the no-cover image link is
                            // used for an empty path or when building the image throws.
                            UMImage image = null;
                            try {
                                if (Tools.isEmptyString(currentPicPath)) {
                                    image = new UMImage(mContext, "http://img.videoshare.example/video_no_cover.jpg");
                                } else {
                                    Ku6Log.e("shareloadimage");
                                    image=new UMImage(mContext, currentPicPath);

                                }
                            }catch (Exception e){
                               image = new UMImage(mContext, "http://img.videoshare.example/video_no_cover.jpg");
                            }

                            UMVideo video = new UMVideo("http://m.videoshare.example/kankan/" + mVid + ".html" + UMShareUtils.getShareSubUrl(share_media.toString()));

                            if (null!=image&&null!=video)
                            video.setThumb(image);


                            // Logs the uploader id. The statistics call that follows runs only
                            // when videoUserId is non-null, whereas share checks mVid instead.
                            Ku6Log.e("shareUidInfo==" + videoUserId);
                            //统计
                            if (videoUserId!=null)
                            CustomStatisticsManager.addShareStatistics(videoUserId, mVid);

                            // The per-platform title and description rules match share.
                            if (share_media.toString().equals(SHARE_MEDIA.QQ.toString())) {
                                video.setTitle(Tools.getAppName(mContext));
                                video.setDescription(mTittle);
                                new ShareAction(mContext).withMedia(video)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                            } else if (share_media.toString().equals(SHARE_MEDIA.QZONE.toString())) {
                                video.setTitle(Tools.getAppName(mContext));
                                video.setDescription(mTittle);
                                new ShareAction(mContext).withMedia(video)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();

                            } else if (share_media.toString().equals(SHARE_MEDIA.WEIXIN.toString())
                                    || share_media.toString().equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString())) {
                                video.setTitle(mTittle);
                                if (Tools.isEmptyString(VideoDesc))
                                    video.setDescription(Tools.getAppName(mContext));
                                else
                                    video.setDescription(VideoDesc);

                                new ShareAction(mContext).withMedia(video)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();

                            } else if (share_media.toString().equals(SHARE_MEDIA.SINA.toString())) {
                                video.setTitle(mTittle);
                                if (Tools.isEmptyString(VideoDesc))
                                    video.setDescription(Tools.getAppName(mContext));
                                else
                                    video.setDescription(VideoDesc);
                                // Sina gets mTittle as text next to the video media.
                                new ShareAction(mContext).withText(mTittle).withMedia(video)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();

                            }

                        }
                    }
                })
                .setCallback(umShareListener)
                .open(config);

    }


    /**
     * Shares a video directly to share_media, with no board, connectivity check or timer cancel.
     * As in the direct sharePod, https in the thumbnail path is rewritten to http. Statistics are
     * always recorded, and isQQShare is set false. For a platform outside the five, no branch
     * starts a share, but the statistics have already been recorded.
     */
    public static void share(final Context context, final String currentPicPath, final String mVid,
                             final String mTittle, final String VideoDesc, final Integer videoUserId, final UMShareListener umShareListener, SHARE_MEDIA share_media) {

        UMImage image = null;
        try {
            if (Tools.isEmptyString(currentPicPath)) {
                image = new UMImage(context, "http://img.videoshare.example/video_no_cover.jpg");
            } else {
                Ku6Log.e("shareloadimage");
                image = new UMImage(context, currentPicPath.replace("https","http"));

            }
        }catch (Exception e){
            image = new UMImage(context, "http://img.videoshare.example/video_no_cover.jpg");
        }
        // The link is built with getShareSubUrl, so it carries the same timestamped query as the
        // board share.
        UMVideo video = new UMVideo("http://m.videoshare.example/kankan/" + mVid + ".html" + UMShareUtils.getShareSubUrl(share_media.toString()));

        if (null!=image&&null!=video)
        video.setThumb(image);
        Ku6Log.e("shareUidInfo==" + video);
        //统计
        CustomStatisticsManager.addShareStatistics(videoUserId, mVid);
        // The flag is set false for every platform here, QQ and QZONE included.
        setshareWayIsQQ(false);

        // The title and description rules match shareFromVideoDetail, including withText(mTittle)
        // for Sina.
        if (share_media.toString().equals(SHARE_MEDIA.QQ.toString())) {
            video.setTitle(Tools.getAppName(context));
            video.setDescription(mTittle);
            new ShareAction((Activity) context).withMedia(video)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .share();
        } else if (share_media.toString().equals(SHARE_MEDIA.QZONE.toString())) {
            video.setTitle(Tools.getAppName(context));
            video.setDescription(mTittle);
            new ShareAction((Activity) context).withMedia(video)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .share();

        } else if (share_media.toString().equals(SHARE_MEDIA.WEIXIN.toString())
                || share_media.toString().equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString())) {
            video.setTitle(mTittle);
            if (Tools.isEmptyString(VideoDesc))
                video.setDescription(Tools.getAppName(context));
            else
                video.setDescription(VideoDesc);

            new ShareAction((Activity) context).withMedia(video)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .share();
        } else if (share_media.toString().equals(SHARE_MEDIA.SINA.toString())) {
            video.setTitle(mTittle);
            if (Tools.isEmptyString(VideoDesc))
                video.setDescription(Tools.getAppName(context));
            else
                video.setDescription(VideoDesc);
            new ShareAction((Activity) context).withText(mTittle).withMedia(video)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .share();

        }

    }

    /**
     * Same as the direct share, except for two things. The link points to the short-video share
     * page built by getShortVideoShareSubUrl. The thumbnail path is used unchanged, with no https
     * rewrite.
     */
    public static void shareShortVideo(final Context context, final String currentPicPath, final String mVid,
                             final String mTittle, final String VideoDesc, final Integer videoUserId,
                                       final UMShareListener umShareListener, SHARE_MEDIA share_media) {

        UMImage image = null;
        try {
            if (Tools.isEmptyString(currentPicPath)) {
                image = new UMImage(context, "http://img.videoshare.example/video_no_cover.jpg");
            } else {
                Ku6Log.e("shareloadimage");
                image = new UMImage(context, currentPicPath);

            }
        }catch (Exception e){
            image = new UMImage(context, "http://img.videoshare.example/video_no_cover.jpg");
        }
        // The link carries vid, the share source, the device tag and the logged-in uid, with no
        // time parameter. For an unknown platform it is the bare page.
        UMVideo video = new UMVideo("https://share.videoshare.example/kankan/share.php" +
                getShortVideoShareSubUrl(mVid,share_media.toString()));

        if (null!=image&&null!=video)
            video.setThumb(image);
        Ku6Log.e("shareUidInfo==" + video);
        //统计
        CustomStatisticsManager.addShareStatistics(videoUserId, mVid);
        // Like the direct share, this writes false whatever the target platform is.
        setshareWayIsQQ(false);

        if (share_media.toString().equals(SHARE_MEDIA.QQ.toString())) {
            video.setTitle(Tools.getAppName(context));
            video.setDescription(mTittle);
            new ShareAction((Activity) context).withMedia(video)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .share();
        } else if (share_media.toString().equals(SHARE_MEDIA.QZONE.toString())) {
            video.setTitle(Tools.getAppName(context));
            video.setDescription(mTittle);
            new ShareAction((Activity) context).withMedia(video)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .share();

        } else if (share_media.toString().equals(SHARE_MEDIA.WEIXIN.toString())
                || share_media.toString().equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString())) {
            video.setTitle(mTittle);
            if (Tools.isEmptyString(VideoDesc))
                video.setDescription(Tools.getAppName(context));
            else
                video.setDescription(VideoDesc);

            new ShareAction((Activity) context).withMedia(video)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .share();
        } else if (share_media.toString().equals(SHARE_MEDIA.SINA.toString())) {
            video.setTitle(mTittle);
            if (Tools.isEmptyString(VideoDesc))
                video.setDescription(Tools.getAppName(context));
            else
                video.setDescription(VideoDesc);
            new ShareAction((Activity) context).withText(mTittle).withMedia(video)
                    .setPlatform(share_media)
                    .setCallback(umShareListener)
                    .share();

        }

    }
    /**
     * Sole writer of isQQShare; the share paths call it to record whether a platform share was
     * committed.
     */
    public static void setshareWayIsQQ(boolean isQQ) {
        isQQShare = isQQ;
    }

    /**
     * Returns the last value written by setshareWayIsQQ, or false if it has never been written.
     */
    public static boolean getshareWayIsQQ() {
        return isQQShare;
    }

    /**
     * Opens the report dialog for mVid outside the share board, wired the same way as the board's
     * report button: watchOne shows the dialog and the other callbacks do nothing. The listener is
     * set before CreateDialog runs.
     */
    public static void warning(Context mContext, String mVid) {

            final AlertDialogForMuti moreReportDialog = new AlertDialogForMuti(mContext, mVid);
            moreReportDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
                @Override
                public void report() {
                }

                @Override
                public void rePortSucess(String message) {

                }

                @Override
                public void rePortFail(String message) {

                }

                @Override
                public void watchOne() {
                    moreReportDialog.show();
                }

                @Override
                public void cancelWatchOne() {

                }

                @Override
                public void noInteresting() {

                }

            });
            moreReportDialog.CreateDialog();
    }

    /**
     * Copies the video page link with share_from=copy_link and a timestamp in seconds, the same
     * link the board copy-link buttons build. The toast is shown before the clipboard write.
     */
    public static void copyLink(Context mContext, String mVid) {
        Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_LONG).show();
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        cmb.setText("http://m.videoshare.example/kankan/" + mVid + ".html?share_from=copy_link&app=kankan_android&time=" + System.currentTimeMillis() / 1000);
    }

    /**
     * Copies the short-video share link in the format of getShortVideoShareSubUrl, with
     * share_from=copy_link. The uid part is empty when no login token exists.
     */
    public static void copyShortVideoLink(Context mContext, String mVid) {
        Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_LONG).show();
        String imei = Tools.getPhoneTag(BaseApplication.getApplication());
        String uid = "";
        if (LocalDataManager.getInstance().isLogin_UserIdToken()){
            uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        cmb.setText("https://share.videoshare.example/kankan/share.php?vid="+mVid+"&share_from=copy_link&appid=YOUR_APP_ID&imei="+imei+"&shareUserid="+uid);
    }

    // 错误码 2008: 尚未安装应用
    public static String checkShareErroMsg(SHARE_MEDIA share_media, String errorMessage) {
        // Text is returned only for a non-null message that contains 2008. Everything else returns
        // null, so callers must handle null.
        if (errorMessage != null
                && errorMessage.contains("2008")) {
            StringBuilder msg = new StringBuilder("尚未安装");

            // For example, QZONE with the message "code 2008" gives 尚未安装QQ,请先安装. A platform
            // outside these three groups, or a null share_media, adds no name and gives 尚未安装,请先安装.
            if (SHARE_MEDIA.WEIXIN == share_media || SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {

                msg.append("微信");

            } else if (SHARE_MEDIA.QQ == share_media
                    || SHARE_MEDIA.QZONE == share_media) {

                msg.append("QQ");

            } else if (SHARE_MEDIA.SINA == share_media) {
                msg.append("新浪微博");

            }
            msg.append(",请先安装");

            return msg.toString();
        }


        return null;
    }
}
