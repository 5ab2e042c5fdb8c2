/*
 * Static helpers grouped by topic: network state and reporting calls, user and device identity,
 * text and time formatting, screen and keyboard handling, and bitmaps and files. Most methods
 * stand alone. The reporting calls take their uid and token from getUidorNull and getTokenorNull,
 * so both are null whenever LocalDataManager reports no login. getDeviceId feeds the play report,
 * the watch history call and the dhid upload. fittleQuickClick keeps its state in the static
 * lastClickTime, so every caller shares one debounce window.
 */
package com.ku6.kankan.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.data.StringData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetParams;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.net.NetWorkOkHttp;
import com.ku6.kankan.net.OkHttpClientManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * 公共工具方法
 */
public class Tools {
    private static final String TAG = "Tools";
    /**
     * 每页条数
     */
    public static String rn = "20";
    /**
     * The time of the last click fittleQuickClick accepted. It starts at 0, so the first click is
     * always accepted.
     */
    private static long lastClickTime;

    // ---------------- 网络 ----------------

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return 0 无网络，1 WIFI，2 移动网络
     */
    public static int getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than WiFi, not only cellular, is reported as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * 把统计参数拼进地址
     */
    public static String getUrl(NetParams params) {
        StringBuilder sb = new StringBuilder(params.getActionUrl());
        if (params.getParam() != null && !params.getParam().isEmpty()) {
            // Adds "?" only when the URL has none yet, so an existing query string is extended
            // with "&".
            sb.append(sb.indexOf("?") < 0 ? "?" : "&");
            for (Map.Entry<String, String> e : params.getParam().entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
            }
            // Drops the trailing "&" left by the loop. For example, "a?x=1" with {b=2} becomes
            // "a?x=1&b=2". Values are appended as they are, and a null value becomes an empty
            // string.
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 上报一次视频播放（vv）到各统计地址
     */
    public static void requestVVData(Context context, String vid, String uploadTime, String uuid, String cid) {
        // This one map is passed to every request in the loop below, so each URL gets the same
        // parameters.
        Map<String, String> map = new HashMap<>();
        map.put(StringData.NotifyPlay.MovementSpeed.ACTION, "play");
        map.put(StringData.NotifyPlay.MovementSpeed.VID, vid);
        map.put(StringData.NotifyPlay.MovementSpeed.VER, String.valueOf(getVersionCode(context, context.getPackageName())));
        map.put(StringData.NotifyPlay.MovementSpeed.UUID, uuid);
        // Null when not logged in; getUrl then sends the key with an empty value.
        map.put(StringData.NotifyPlay.MovementSpeed.UID, getUidorNull());
        map.put(StringData.NotifyPlay.MovementSpeed.UPLOADTIME, uploadTime);
        map.put(StringData.NotifyPlay.MovementSpeed.KUID, getDeviceId(context));
        map.put(StringData.NotifyPlay.MovementSpeed.CID, cid);
        // Sends one asynchronous GET per URL listed under "play". Each request succeeds or fails
        // on its own, and nothing is retried.
        for (String url : StringData.NotifyPlay.MovementSpeed.netMap.get("play")) {
            NetParams params = new NetParams();
            params.setActionUrl(url);
            params.setParam(map);
            OkHttpClientManager.getInstance(context).newCall(NetWorkOkHttp.getRequest(getUrl(params))).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    Ku6Log.e(TAG, "vv fail " + e.getMessage());
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    // The body is never read, so closing the response here is what returns the
                    // connection to OkHttp's pool.
                    response.close();
                }
            });
        }
    }

    /**
     * 添加到看过列表
     */
    public static void requestAddWatchHistory(Context context, String vid) {
        // Uid and token come from the login state and are null for a guest. The device id is sent
        // either way.
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addWatchHistory(getUidorNull(), getTokenorNull(), vid, getDeviceId(context));
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                Ku6Log.e(TAG, "addWatchHistory ok " + vid);
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object reponse) {
                Ku6Log.e(TAG, "addWatchHistory fail " + reponse);
            }
        });
    }

    /**
     * 上报 WiFi 万能钥匙的 dhid
     */
    public static void requstUploadDhid(Context context) {
        String dhid = LocalDataManager.getInstance().GetDhid();
        // Returns without a network call when no dhid is stored; a blank value or the text "null"
        // counts as none.
        if (isEmptyString(dhid)) {
            return;
        }
        NetWorkEngine.kanKanDomain().uploadDhid(dhid, getDeviceId(context), getUidorNull()).enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object reponse) {
                Ku6Log.e(TAG, "uploadDhid fail " + reponse);
            }
        });
    }

    /**
     * 本次运行中关注关系是否有变化
     */
    public static boolean isWatchChange() {
        // True as soon as either set has an entry, whether follows were added or cancelled.
        return !BaseApplication.mWatchAddStateChange.isEmpty() || !BaseApplication.mWatchCancleStateChange.isEmpty();
    }

    // ---------------- 用户与设备 ----------------

    public static String getUidorNull() {
        // Reads the login info only after isLogin confirms it, so a logged-out user gets null
        // instead of a lookup on missing info.
        return LocalDataManager.getInstance().isLogin() ? LocalDataManager.getInstance().getLoginInfo().getUid() : null;
    }

    public static String getTokenorNull() {
        return LocalDataManager.getInstance().isLogin() ? LocalDataManager.getInstance().getLoginInfo().getAccessToken() : null;
    }

    /**
     * 设备标识，作为接口里的 device_id
     */
    public static String getPhoneTag(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Uses ANDROID_ID when the platform supplies one. Otherwise it returns the lowercase MD5
        // of manufacturer, model and serial, which stays the same across calls on the same device.
        return isEmptyString(id) ? doGetPhoneMac(context) : id;
    }

    public static String doGetPhoneMac(Context context) {
        return StringMD5_LowerCase(Build.MANUFACTURER + Build.MODEL + Build.SERIAL);
    }

    public static String getUserAgent(Context context) {
        return "kankan/" + getVersionCode(context, context.getPackageName()) + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 短信验证码请求的时间码：当前分钟
     */
    public static String getCode() {
        // Minute precision, so every call within the same minute returns the same code.
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(new Date());
    }

    public static String StringMD5(String s) {
        return StringMD5_LowerCase(s).toUpperCase(Locale.US);
    }

    public static String StringMD5_LowerCase(String s) {
        try {
            // The input is encoded as UTF-8 before hashing, so the same text gives the same digest
            // on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // "%02x" of the unsigned byte keeps leading zeros, so the result is always 32 hex
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null input, gives an empty string instead of an exception.
            return "";
        }
    }

    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Returns false only when a foreground-importance process lists this package. A
                // null process list or no match counts as background.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String p : info.pkgList) {
                        if (p.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed reports version 0 instead of throwing.
            return 0;
        }
    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    public static String getPhoneFactory() {
        return Build.MANUFACTURER;
    }

    /**
     * 视频文件在服务器上的地址
     */
    public static String combineVideoPath(String vid) {
        return NetWorkEngine.getBaseUrl() + "kankanclient/" + vid + ".mp4";
    }

    // ---------------- 文字与时间 ----------------

    public static boolean isEmptyString(String s) {
        // Besides null and whitespace, the literal text "null" also counts as empty, since server
        // fields sometimes arrive as that string.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isPhoneNO(String phone) {
        // Eleven digits: a 1, then a digit from 3 to 9, then nine more. A null phone is rejected.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 大于一万时显示为 "x.x万"
     */
    public static String getFormNum(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // DecimalFormat "#.#" keeps at most one decimal and drops a trailing zero: 12345 gives
        // "1.2万" and 10000 gives "1万".
        return new DecimalFormat("#.#").format(num / 10000d) + "万";
    }

    /**
     * 数字用大字号，单位"万"用小字号
     */
    public static SpannableString filtterText(String text, int bigSize, int smallSize) {
        SpannableString span = new SpannableString(text);
        int unit = text.indexOf("万");
        // Without "万" the whole text gets bigSize. With it, as in "1.2万", indices 0 to 3 are big
        // and the unit character is small.
        span.setSpan(new AbsoluteSizeSpan(bigSize), 0, unit < 0 ? text.length() : unit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (unit >= 0) {
            span.setSpan(new AbsoluteSizeSpan(smallSize), unit, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static String getFormatSize(long size) {
        double kb = size / 1024d;
        // Each step divides by 1024 and stops at the first unit below 1: 500 gives "500B" and 1536
        // gives "1.50KB".
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return new DecimalFormat("0.00").format(kb) + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return new DecimalFormat("0.00").format(mb) + "MB";
        }
        return new DecimalFormat("0.00").format(gb) + "GB";
    }

    /**
     * 存储卡剩余空间
     */
    public static String getDownloadMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Measures free bytes on the primary external storage path, whether or not it is
        // removable.
        return getFormatSize(stat.getAvailableBytes());
    }

    /**
     * 毫秒时间戳按格式输出
     */
    public static String timeStampToTime(String millis, String format) {
        if (isEmptyString(millis)) {
            return "";
        }
        // Long.parseLong throws NumberFormatException for text that is not a number. Only empty
        // input and "null" are caught beforehand.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**
     * 秒数输出为 HH:mm:ss 或 mm:ss
     */
    public static String timeStampToTime_HourMinSec_Or_MMSSForm(long seconds) {
        // 3725 seconds gives h=1, m=2, s=5, printed as "01:02:05". 125 seconds has no hours and
        // prints "02:05".
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 当天显示时刻，否则显示日期
     */
    public static String timeStampToTime_InOneDay_Or_Date(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Both calendars use the device's default time zone, so "same day" means the same local
        // calendar date.
        boolean sameDay = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(sameDay ? "HH:mm" : "yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 距现在多久："刚刚"、"x分钟前"、"x小时前"、"x天前"，更早显示日期
     */
    public static String getTimeText(long now, long time) {
        // The difference is in whole seconds. A time later than now gives a negative diff, which
        // falls into "刚刚".
        long diff = (now - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            // The cutoff is 30 days of 86400 seconds each (2592000); anything older shows the full
            // date.
            return diff / 86400 + "天前";
        }
        return getDateFromMillisecond(time);
    }

    /**
     * 今天、昨天，更早显示日期
     */
    public static String getTimeTextOnlyDay(long now, long time) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        // Truncates now to local midnight, so "今天" covers any time from midnight on, including
        // times later than now.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (time >= today.getTimeInMillis()) {
            return "今天";
        } else if (time >= today.getTimeInMillis() - 86400000L) {
            return "昨天";
        }
        return getDateFromMillisecond(time);
    }

    public static String getDateFromMillisecond(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 秒数输出为 mm:ss
     */
    public static String timeFormat(long seconds) {
        // Minutes never wrap into hours: 3725 seconds prints "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---------------- 屏幕与界面 ----------------

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static DisplayMetrics getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getWindowHeigh(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's own dimension by name; a device that does not define it reports 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context, boolean portrait) {
        int id = context.getResources().getIdentifier(portrait ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // Reads the platform's boolean config by name; a device that does not define it reports no
        // navigation bar.
        return id > 0 && context.getResources().getBoolean(id);
    }

    public static void showNavKey(Context context, int flags) {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. IMMERSIVE_STICKY
     * lets a swipe show the bars briefly without clearing these flags.
     */
    public static void hideNavKey(Context context) {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 关闭软键盘
     *
     * @return 软键盘原先是否打开
     */
    public static boolean closeKeybord(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token. Without focus the method returns false before the
        // keyboard service is touched.
        return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void openKeybord(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 两次点击间隔小于 500 毫秒时返回 true（忽略这次点击）
     */
    public static boolean fittleQuickClick() {
        return fittleQuickClick(500);
    }

    public static boolean fittleQuickClick(int interval) {
        long now = System.currentTimeMillis();
        // Rejects the click when less than interval ms have passed since the last accepted one.
        // Rejected clicks do not move the window: with 500 ms, taps at 0, 300 and 600 are
        // accepted, rejected, accepted.
        if (now - lastClickTime < interval) {
            return true;
        }
        // Updated only on an accepted click. Since the field is static, a tap on one button can
        // block a tap on another.
        lastClickTime = now;
        return false;
    }

    public static void setDrawableLeft(TextView textView, int drawableId, int paddingDp) {
        Drawable drawable = textView.getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
        // its own minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(dp2px(textView.getContext(), paddingDp));
    }

    public static void setDrawableRight(TextView textView, int drawableId, int paddingDp) {
        Drawable drawable = textView.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(dp2px(textView.getContext(), paddingDp));
    }

    public static void setSwipeColor(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(R.color.color_ff4d6b);
    }

    // ---------------- 图片与文件 ----------------

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the result.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap Bytes2Bimap(byte[] bytes) {
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 保存为 jpg，返回文件路径，失败返回 null
     */
    public static String bitmap2File(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        // Uses a fixed name in the app cache directory, so a second call with the same name
        // replaces the earlier file.
        File file = new File(BaseApplication.getApplication().getCacheDir(), name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 视频第一帧
     */
    public static Bitmap getVideoThumb2(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Without a time argument, the retriever picks a frame itself. A bad path or
            // unreadable file gives null through the catch.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Runs on both the success and failure paths so the retriever's native resources
                // are freed; errors while releasing are ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), resId);
    }

    /**
     * 把 assets 中的文件复制到目录 dir（已存在则不复制）
     */
    public static boolean copyAssetsSingleFile(String dir, String assetName) {
        File outDir = new File(dir);
        File outFile = new File(outDir, assetName);
        // An existing file counts as success without checking its contents or size.
        if (outFile.exists()) {
            return true;
        }
        outDir.mkdirs();
        AssetManager assets = BaseApplication.getApplication().getAssets();
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Ku6Log.e(TAG, "copy asset fail " + e.getMessage());
            // Deletes the partial file so the existence check above does not treat a failed copy
            // as done on the next call.
            outFile.delete();
            return false;
        }
    }

    /**
     * 本地图片（如视频缩略图文件）
     */
    public static Bitmap getBitmap(String path) {
        // An empty path returns null without touching the disk; a file that cannot be decoded also
        // yields null.
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }
}
