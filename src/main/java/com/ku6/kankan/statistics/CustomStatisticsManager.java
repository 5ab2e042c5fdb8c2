/*
 * Sends app statistics to backend endpoints through Retrofit calls built by NetWorkEngine, and
 * every method enqueues its call and returns at once. Play time, shares and alarm counts go to the
 * kanKanDomain and toGetRecommend services. Start events, exposures and custom events go to
 * toGetStaticView, each stamped with the user id or null, the current time in milliseconds and
 * device details. Callbacks only log the outcome or do nothing, except the in-view methods, which
 * hand it to the caller's callback. The alarm and newInView helpers only forward to the
 * addCustomStatistics overloads and addInViewStatistics.
 */
package com.ku6.kankan.statistics;

import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.MessageSharedPostEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.CustomUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomStatisticsManager {

    private static String TAG = "CustomStatisticsManager";

    /**
     * 视频播放时长统计
     *
     * @param vid        视频vid
     * @param disTimeStr 播放时长
     */
    public static void addVideoPlayTime(int vid, String disTimeStr) {
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addVideoPlayTimeStatistics(vid, disTimeStr);
        // enqueue runs the request asynchronously and the outcome is only logged, so the caller
        // never learns whether the play time was recorded.
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT t) {
                Ku6Log.e(TAG, "上报统计成功");
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object o) {
                Ku6Log.e(TAG, "上报统计失败" + o);
            }
        });
    }

    public static void addShareStatistics(Integer shareVid, String platform) {
        // The entity gets a fixed 16, the video id, the logged-in uid parsed to an Integer (null
        // when no login info exists) and the platform. Integer.parseInt throws
        // NumberFormatException for a non-numeric uid, and that escapes this method before any
        // request is sent.
        MessageSharedPostEntity messageSharedPostEntity = new MessageSharedPostEntity(16, shareVid, LocalDataManager.getInstance().getLoginInfo() != null
                ? Integer.valueOf(Integer.parseInt(LocalDataManager.getInstance().getLoginInfo().getUid()))
                : null, platform);
        Gson gson = new Gson();
        String shareMessageInfo = gson.toJson(messageSharedPostEntity);
        // 请求签名：消息体加密钥后取小写MD5
        String MD5 = Tools.StringMD5_LowerCase(shareMessageInfo + "YOUR_MESSAGE_KEY");

        Ku6Log.e("shareMessageInfo==" + shareMessageInfo);
        Ku6Log.e("shareMessageInfo_MD5==" + MD5);

        // The body is exactly the string that was hashed above, so any change to the JSON after
        // hashing makes the signature and the body disagree.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), shareMessageInfo);
        // Both the response and a failure are ignored.
        NetWorkEngine.kanKanDomain().PostMessageAfterShare(MD5, body).enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
            }
        });

    }

    /**
     * @param target   页面标识
     * @param hackTime 打点时间
     * @param type     曝光fromtag
     * @param count    上报数值
     */

    public static void addInViewStatistics(String target, String hackTime, String type, int count, Callback callback) {
        // Sends the uid or null, the current time in milliseconds, target, hackTime, device IP,
        // brand, type, count and device id. The outcome goes straight to the caller's raw
        // Callback, so its response type is not checked.
        Call<ResponseBody> call = NetWorkEngine.toGetStaticView().addInView(Tools.getUidorNull(),
                System.currentTimeMillis(), target, hackTime, CustomUtils.getIPAddress(BaseApplication.getApplication()),
                CustomUtils.getBrand(), type, count, Tools.getDeviceId(BaseApplication.getApplication()));

        call.enqueue(callback);
    }

    /**
     * @param type 事件参数
     */
    public static void addAppStartStatistics(String type) {
        // Records an appStart event with type as its value. The nulls, "-1", 1, "ALL" and 0 are
        // fixed arguments of saveEvent.
        Call<ResponseBody> call = NetWorkEngine.toGetStaticView().saveEvent(Tools.getUidorNull(), System.currentTimeMillis(), "appStart", type, null, null,
                null, null, CustomUtils.getIPAddress(BaseApplication.getApplication()), CustomUtils.getBrand(), "-1", 1,
                Tools.getDeviceId(BaseApplication.getApplication()), "ALL", null, 0, null);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // onResponse also receives non-2xx HTTP statuses, so success is checked here.
                // onFailure only covers errors where no usable response arrived.
                if (response != null && response.isSuccessful()) {
                    Ku6Log.e(TAG, "appStart event upload success");
                } else {
                    Ku6Log.e(TAG, "appStart event upload fail");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Ku6Log.e(TAG, "appStart event upload fail" + ":" + t.getMessage());
            }
        });
    }

    /**
     * 自定义事件统计上报
     *
     * @param funId 事件functionID
     */

    public static void addCustomStatistics(String funId, String type, String url, String valueEx, String value, String extra, int type2, String screenCode, String remark) {
        // The last argument is 1 whenever a dhid is stored and 0 otherwise. Unlike the other two
        // overloads, an empty-string dhid counts as present here.
        Call<ResponseBody> call = NetWorkEngine.toGetStaticView().addCustomStatics(Tools.getUidorNull(),
                System.currentTimeMillis(), funId, type, url, valueEx, value, extra, type2, "ALL", screenCode,
                remark, LocalDataManager.getInstance().GetDhid() != null ? 1 : 0);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    Ku6Log.e(TAG, funId + "上报统计成功");
                } else {
                    Ku6Log.e(TAG, funId + "上报统计失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Ku6Log.e(TAG, funId + "上报统计失败");
            }
        });
    }

    public static void addCustomStatistics(String funId, String value, int type2, String extra, String station) {
        // The arguments are shifted against the first overload. value takes the slot used there
        // for type, the next four slots are null, extra goes into the screenCode slot and station
        // into the remark slot. The flag is 1 only for a non-null, non-empty dhid.
        Call<ResponseBody> call = NetWorkEngine.toGetStaticView().addCustomStatics(Tools.getUidorNull(),
                System.currentTimeMillis(), funId, value, null, null, null, null, type2, "ALL", extra, station,
                LocalDataManager.getInstance().GetDhid() != null && !"".equals(LocalDataManager.getInstance().GetDhid()) ? 1 : 0);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    Ku6Log.e(TAG, funId + "上报统计成功");
                } else {
                    Ku6Log.e(TAG, funId + "上报统计失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Ku6Log.e(TAG, "上报统计失败");
            }
        });
    }

    /**
     * 不需要填写 type2 的上报
     */

    public static void addCustomStatistics(String funId, String valueEx) {
        // type2 is sent as -1, and screenCode and remark as null, so beyond the common fields only
        // funId and valueEx carry data.
        Call<ResponseBody> call = NetWorkEngine.toGetStaticView().addCustomStatics(Tools.getUidorNull(),
                System.currentTimeMillis(), funId, valueEx, null, null, null, null, -1, "ALL", null, null,
                LocalDataManager.getInstance().GetDhid() != null && !"".equals(LocalDataManager.getInstance().GetDhid()) ? 1 : 0);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    Ku6Log.e(TAG, funId + "上报统计成功");
                } else {
                    Ku6Log.e(TAG, funId + "上报统计失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Ku6Log.e(TAG, funId + "上报统计失败" + ":" + t.getMessage());
            }
        });
    }

    /**
     * 闹钟数据上报
     *
     * @param alarmJson 闹钟（Gson JSON）
     * @param operate   1 新增，2 响铃，3 修改/开关，4 删除
     */
    public static void uploadAlarmDate(String alarmJson, int operate) {
        // Goes through the five-argument overload. The JSON becomes value, operate becomes type2,
        // extra is null, and "ALL" passed as station lands in the remark slot.
        addCustomStatistics("alarmData", alarmJson, operate, null, "ALL");
    }

    /**
     * 新增闹钟统计，按闹钟类型
     */
    public static void statisticAddAlarm(int alarmType) {
        // Example: alarmType 3 is reported as funId "addAlarm" with valueEx "3" and type2 -1.
        addCustomStatistics("addAlarm", String.valueOf(alarmType));
    }

    /**
     * 视频被设为闹钟的次数加一
     */
    public static void addAlarmCount(String vid) {
        // Uses the recommend service rather than the statistics one, and both outcomes are
        // ignored.
        NetWorkEngine.toGetRecommend().addAlarmCount(vid).enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object error) {
            }
        });
    }

    /**
     * 曝光统计；value 与 extra 不上报
     */
    public static void newInViewStatistics(String target, String hackTime, String type, String value, int count, String extra, Callback callback) {
        addInViewStatistics(target, hackTime, type, count, callback);
    }
}
