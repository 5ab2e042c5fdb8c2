/*
 * Declares the Retrofit service interface for the app's backend. Each abstract method maps to one
 * HTTP endpoint, and its annotations decide the verb, the relative path, and where each argument
 * goes: URL query, form field, multipart part or raw body. Retrofit builds the implementation at
 * runtime, and every method returns a Call that sends nothing until execute or enqueue is invoked.
 * A Call can run once, so a retry needs clone(). Most replies decode into the ResponseDateT
 * wrapper with a typed payload, while the statistics endpoints return raw ResponseBody and the
 * nested GetUploadServer holds settings for an upload request made outside these methods.
 */
package com.ku6.kankan.net;

import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ChangeNickEntityData;
import com.ku6.kankan.entity.ChangeSignEntityData;
import com.ku6.kankan.entity.ChannelInfo;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.CommentHotAndALLEntity;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.CommonProblemEntity;
import com.ku6.kankan.entity.CommonAlarmEntity;
import com.ku6.kankan.entity.ConstellationEntity;
import com.ku6.kankan.entity.DataStringResultEntity;
import com.ku6.kankan.entity.GetKu6UidEntity;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.MessageUnreadCountEntity;
import com.ku6.kankan.entity.MessageofSystemEntity;
import com.ku6.kankan.entity.MsgCommentZanEntity;
import com.ku6.kankan.entity.MsgInfo_StatusEntity;
import com.ku6.kankan.entity.MusicCateEntity;
import com.ku6.kankan.entity.MusicEntity;
import com.ku6.kankan.entity.NewPodCastVideoData;
import com.ku6.kankan.entity.PodCastData;
import com.ku6.kankan.entity.PodCastEntity;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.entity.ReportInfoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ResponseResultDate;
import com.ku6.kankan.entity.SearchHotWord;
import com.ku6.kankan.entity.SearchPeopleData;
import com.ku6.kankan.entity.ShareOrMoreChannelEntity;
import com.ku6.kankan.entity.ShortVideoCommentEntity;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.entity.UpdateVersionEntity;
import com.ku6.kankan.entity.UploadKeyInfoEntity;
import com.ku6.kankan.entity.UseGuideEntity;
import com.ku6.kankan.entity.VideoCommentBackEntity;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.entity.VideoUploadingEntity;
import com.ku6.kankan.entity.WatchState;
import com.ku6.kankan.entity.WatchedPeopleEntity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface NetWorkConfig {
    String USER_AGENT_HEADER_NAME = "User-Agent:" + Constant.USERAGANT;

    // 闹钟视频计数、常用闹钟计数（toGetRecommend）
    @GET("alarm/addCount")
    Call<ResponseDateT> addAlarmCount(@Query("vid") String vid);

    /**
     * The int typeId is sent as decimal text, for example typeId=3 gives typeId=3 in the query
     * string, so callers cannot leave it out the way they could with a null String.
     */
    @GET("alarm/common/inc")
    Call<ResponseDateT> incCommonAlarmCount(@Query("typeId") int typeId);

    // 常见问题
    @GET("other/problems")
    Call<ResponseDateT<List<CommonProblemEntity>>> requestCommonProblem(@Query("page") int page, @Query("limit") int limit);

    // 使用指南、常用闹钟（0 首页六个，1 全部）、星座运势
    @GET("alarm/guide")
    Call<ResponseDateT<UseGuideEntity>> getUseGuideInfo();

    /**
     * The type value goes straight into the query string, and this interface does not restrict it,
     * so values other than those the backend understands still reach the server.
     */
    @GET("alarm/common")
    Call<ResponseDateT<List<CommonAlarmEntity>>> getCommonUsedClocks(@Query("type") int type);

    /**
     * All three identifiers go into the query; a null userid or name drops that key entirely
     * instead of sending an empty value.
     */
    @GET("constellation/info")
    Call<ResponseDateT<ConstellationEntity>> getConstellationInfo(@Query("userid") String userid,
                                                                  @Query("name") String name,
                                                                  @Query("type") int type);

    /**
     * The payload is typed as LinkedList rather than List, so the converter must build a
     * LinkedList and callers get cheap insertion at either end of the returned videos.
     */
    @GET("alarm/recommendVideo")
    Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> requestRecommondVideo(@Query("userid") String userid,
                                                                             @Query("num") int num);

    // 音乐库
    @GET("music/cate")
    Call<ResponseDateT<List<MusicCateEntity>>> getMusicChannal();

    /**
     * cateId, page and limit are primitives and always sent; userid is optional in the sense that
     * null omits it from the URL.
     */
    @GET("music/list")
    Call<ResponseDateT<List<MusicEntity>>> getMusicList(@Query("cateId") int cateId, @Query("page") int page,
                                                        @Query("limit") int limit, @Query("userid") String userid);

    /**
     * likeMusic and deleteLikeMusic take the same two arguments and differ only in path, so the
     * caller's state decides which one to call; neither checks the current like state.
     */
    @GET("music/like")
    Call<ResponseDateT> likeMusic(@Query("userid") String userid, @Query("mid") String mid);

    /**
     * Mirror of likeMusic on the unlike path; the reply is read only as the untyped ResponseDateT
     * wrapper.
     */
    @GET("music/unlike")
    Call<ResponseDateT> deleteLikeMusic(@Query("userid") String userid, @Query("mid") String mid);

    /**
     * Sends cateId along with the music id, so the caller must know which category the track came
     * from.
     */
    @GET("music/use")
    Call<ResponseDateT> useVideo(@Query("userid") String userid, @Query("mid") String mid, @Query("cateId") int cateId);

    // 短视频上传（七牛）与我的视频
    @GET("upload/key")
    Call<ResponseDateT<UploadKeyInfoEntity>> getUploadKeyInfo(@Query("userid") String userid);

    /**
     * Paging is by page and limit integers; the reply is a LinkedList of the same entity type used
     * by the recommendation and short-video lists.
     */
    @GET("upload/list")
    Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> requestUploadVideoList(@Query("userid") String userid,
                                                                              @Query("page") int page,
                                                                              @Query("limit") int limit);

    /**
     * Deletion is keyed by both userid and vid; the reply carries no typed payload.
     */
    @GET("upload/delete")
    Call<ResponseDateT> deleteUploadVideo(@Query("userid") String userid, @Query("vid") String vid);

    /**
     * The Java parameter keyword is sent under the key q; Retrofit percent-encodes it, so spaces
     * and non-ASCII text are safe to pass unencoded.
     */
    @GET("so/video")
    Call<ResponseDateT<List<ShortVideoInfoEntity>>> searchVideoList(@Query("userid") String userid,
                                                                    @Query("q") String keyword,
                                                                    @Query("page") int page,
                                                                    @Query("limit") int limit,
                                                                    @Query("device_id") String deviceId);

    /**
     * Feedback text travels in the URL of a GET, not in a body, so very long content makes a long
     * request line; Retrofit still encodes it.
     */
    @GET("other/fankui")
    Call<ResponseDateT> requestFeedBack(@Query("tel") String tel, @Query
            ("content") String content);

    /**
     * A nested class in an interface is implicitly public and static. It gathers the form key
     * names and a prefilled parameter map for an upload request that is not declared as a Retrofit
     * method.
     */
    class GetUploadServer {
        /**
         * The key constants are the names the upload server reads; code that fills param should
         * use these constants rather than literals so the keys stay consistent.
         */
        public static final String MEDIASRC = "mediasrc";
        public static final String CATEGORY = "category";
        public static final String UID = "uid";
        public static final String TITLE = "title";
        public static final String DESC = "desc";
        /**
         * CFROM, TAG and COOKIE have names here but no default in the static block, so they are
         * absent from param until some caller puts them.
         */
        public static final String CMD = "cmd";
        public static final String CFROM = "cfrom";
        public static final String TAG = "tag";
        public static final String COOKIE = "cookie";

        /**
         * Absolute address, not resolved against the Retrofit base URL, so it is used directly by
         * whatever code performs the upload.
         */
        public static final String URL = "http://uploader.ku6.com/utcc/gslbUpload.do";
        /**
         * One static HashMap shared by every user of the class; an entry put by one caller stays
         * in the map for the next caller until it is overwritten.
         */
        public static final Map<String, String> param = new HashMap<>();

        static {
            // Category, uid, title and description start as empty strings, so the keys exist but
            // carry no value until a caller fills them in.
            param.put(CATEGORY, "");//原创 转载
            param.put(UID, "");//用户ID
            param.put(TITLE, "");//标题
            param.put(DESC, "");//描述
            // The source value is a fixed literal, unlike the blank fields above it, so callers
            // need not set it.
            param.put(MEDIASRC, "23");//来源
            // The command key is fixed so every request built from this map names the same server
            // operation.
            param.put(CMD, "upload_video");//接口
        }
    }

    @POST("v3-mobileRegister.htm")
    @FormUrlEncoded
    Call<MsgInfo_StatusEntity> Ku6PhoneRegeister(@Query("token") String token, @Query
            ("loginNamePar") String loginNamePar, @Query
                                                         ("mobilecodePar") String mobilecodePar, @Field
                                                         ("passwordPar") String passwordPar, @Field
                                                         ("confirmPasswordPar") String confirmPasswordPar, @Query
                                                         (value = "nickNamePar", encoded = true) String nickNamePar);

    /**
     * Form-encoded POST with three fields; any null field is skipped, so the body can contain
     * fewer than three pairs.
     */
    @POST("passport/upDhid")
    @FormUrlEncoded
    Call<ResponseDateT> uploadDhid(@Field("dhid") String dhid, @Field("imei") String imei, @Field("userid") String
            userid);

    /**
     * Takes no arguments; the whole channel list comes back in one reply.
     */
    @GET("video/channel")
    Call<ResponseDateT<List<ChannelInfo>>> getChannelInfoList();

    /**
     * Looks the profile up by uid and returns PodCastData, the same type getUserInfoRequest
     * returns when keyed by userid instead.
     */
    @GET("boke/info")//获取用户信息
    Call<ResponseDateT<PodCastData>> getblogInfoRequest(@Query("uid") String uid);

    /**
     * Sends the same two keys as addRecommenRequest; which ID goes in userid and which in uid is
     * fixed only by argument order, so swapping them changes the request.
     */
    @GET("relation/unSubscribe")//取消关注
    Call<ResponseDateT> CancelRecommenRequest(@Query("userid") String userid, @Query("uid") String uid);

    /**
     * page and pageSize are Strings here, so callers format the numbers themselves; null drops the
     * key.
     */
    @GET("boke/recommend")//获取播客列表
    Call<ResponseDateT<List<RecommenData>>> recommenRequest(@Query("userid") String userid, @Query("page") String page,
                                                            @Query("pageSize") String pageSize);

    /**
     * Counterpart of CancelRecommenRequest on the subscribe path, with an identical parameter
     * list.
     */
    @GET("relation/subscribe")//关注
    Call<ResponseDateT> addRecommenRequest(@Query("userid") String userid, @Query("uid") String uid);

    /**
     * Paging keys are page and pn rather than page and pageSize, so callers cannot reuse the
     * paging arguments of recommenRequest unchanged.
     */
    @GET("boke/videolist")//播客视频列表
    Call<ResponseDateT<PodCastEntity>> blogVideoInfoRequest(@Query("uid") String uid, @Query("page") String page,
                                                            @Query("pn") String pn);

    /**
     * Same reply type as getblogInfoRequest but queried with userid.
     */
    @GET("boke/user")//播客用户信息
    Call<ResponseDateT<PodCastData>> getUserInfoRequest(@Query("userid") String userid);

    //查询评论的点赞数量和评论的数量
    @GET("comment/count.json")
    Call<ResponseDateT> requestCommentNum(@Query("vid") String vid, @Query("userid") String userid);


    //对评论点赞
    @GET("comment/like.json")
    Call<ResponseDateT<VideoCommentBackEntity>> requestCommentZan(@Query("imei") String imei, @Query("uid") String uid,
                                                                  @Query("cid") String cid);

    //取消评论点赞
    @GET("comment/unLike")
    Call<ResponseDateT<VideoCommentBackEntity>> cancleCommentZan(@Query("imei") String imei, @Query("uid") String uid,
                                                                 @Query("cid") String cid);

    //对视频评论
    @FormUrlEncoded
    @POST("comment/create.json")
    Call<ResponseDateT<VideoCommentBackEntity>> sendCommentToVideo(@Field("vid") String vid,
                                                                   @Field("uid") String uid,
                                                                   @Field("content") String content,
                                                                   @Field("token") String token);

    //对评论回复
    @FormUrlEncoded
    @POST("comment/create.json")
    Call<ResponseDateT<VideoCommentBackEntity>> sendCommentToVideoComment(@Field("vid") String vid,
                                                                          @Field("uid") String uid,
                                                                          @Field("content") String content,
                                                                          @Field("token") String token,
                                                                          @Field("rid") String rid);

    //对回复的评论回复
    @FormUrlEncoded
    @POST("comment/create.json")
    Call<ResponseDateT<VideoCommentBackEntity>> sendCommentToVideoReplyComment(@Field("vid") String vid,
                                                                               @Field("uid") String uid,
                                                                               @Field("content") String content,
                                                                               @Field("token") String token,
                                                                               @Field("rid") String rid,
                                                                               @Field("rrid") String rrid);

    /**
     * The only relation call here with a typed payload, WatchState, so callers read the follow
     * state from it.
     */
    @GET("relation/isSubscribed")//查询是否关注
    Call<ResponseDateT<WatchState>> isWatchSubscribed(@Query("userid") String userid, @Query("uid") String uid);

    /**
     * No parameters; the options for the share or more panel come entirely from the server.
     */
    @GET("user/setting/moreOperations")
    Call<ResponseDateT<ShareOrMoreChannelEntity>> getMoreChannel();

    /**
     * Carries token as well as both IDs, unlike the relation/subscribe pair, which send no token.
     */
    @GET("user/rel/removeSubscriptionTip")
    Call<ResponseDateT> cleanWatchedTip(@Query("userid") String userid, @Query("token") String token,@Query("uid") String
            uid);

    /**
     * zanVideo and cancleZanVideo share vid and userid and differ only in path; the caller tracks
     * which state the video is in.
     */
    @GET("video/praise")
    Call<ResponseDateT> zanVideo(@Query("vid") String vid, @Query("userid") String userid);

    /**
     * Undo counterpart of zanVideo.
     */
    @GET("video/cancelPraise")
    Call<ResponseDateT> cancleZanVideo(@Query("vid") String vid, @Query("userid") String userid);

    /**
     * The Java parameter named value is sent as token; only the annotation string decides the
     * query key.
     */
    @GET("passport/getKu6uid")
    Call<ResponseDateT<GetKu6UidEntity>> getKu6uid(@Query("userid") String userid, @Query("token") String value);

    /**
     * Statistics hit reported as a GET for ku6.gif with nine query keys. Any null argument drops
     * its key. The url argument is itself a URL and is percent-encoded as a query value. The reply
     * decodes into DataStringResultEntity rather than ResponseDateT.
     */
    @GET("ku6.gif")
    Call<DataStringResultEntity> postUserInfoData(
            @Query("action") String action,
            @Query("vid") String vid,
            @Query("ver") String ver,
            @Query("uuid") String uuid,
            @Query("uid") String uid,
            @Query("url") String url,
            @Query("uploadtime") String uploadtime,
            @Query("kuid") String kuid,
            @Query("cid") String cid
    );

    //请求验证码接口
    @GET("passport/postSMSCode")
    Call<ResponseDateT> getPhoneCode(@Query("phone") String phone, @Query("time") String time, @Query("code") String
            code);

    /**
     * Form-encoded POST carrying only phone and code; on success the LoginEntity payload holds the
     * login result.
     */
    @FormUrlEncoded
    @POST("passport/login")
    Call<ResponseDateT<LoginEntity>> phoneLogin(@Field("phone") String phone, @Field("code") String code);

    /**
     * Unlike nickNamePar in registration, nick here is not marked encoded, so Retrofit
     * percent-encodes it and raw text may be passed.
     */
    @GET("passport/updateNick")
    Call<ResponseDateT<ChangeNickEntityData>> changeNickName(@Query("userid") String userid, @Query("token") String
            token, @Query("nick") String nick);

    /**
     * Declared as POST but with no body parameter, so Retrofit sends an empty body and the file
     * argument travels as a query string, not as uploaded bytes.
     */
    @POST("passport/updateIcon")
    Call<ResponseDateT<ChangeSignEntityData>> changeUserIcon(@Query("userid") String userid, @Query("token") String
            token, @Query("file") String file);

    /**
     * Signature text is sent in the query string with userid and token; the reply reuses
     * ChangeSignEntityData.
     */
    @GET("passport/updateSignature")//更新用户签名
    Call<ResponseDateT<ChangeSignEntityData>> changeSignature(@Query("userid") String userid, @Query("token") String
            token, @Query("signature") String signature);

    /**
     * Shares the comment/list.json path with getCommentReplyListInfo; this variant sends uid and
     * no rid, and pn and ps are strings formatted by the caller.
     */
    @GET("comment/list.json")
    Call<ResponseDateT<List<CommentListEntity>>> getCommentListInfo(@Query("vid") String vid, @Query
            ("imei") String imei, @Query("uid") String uid,
                                                                    @Query("pn") String pn, @Query("ps") String ps);

    /**
     * Same path and reply type as the top-level list, but it sends the int rid and no uid, so the
     * presence of rid is what separates the reply list from the top-level list.
     */
    @GET("comment/list.json")
    Call<ResponseDateT<List<CommentListEntity>>> getCommentReplyListInfo(@Query("vid") String vid, @Query
            ("imei") String imei, @Query("pn") String pn, @Query("ps") String ps, @Query("rid") int rid);

    /**
     * Detail call takes rid as an int that is always sent, plus string paging; the reply type
     * CommentHotAndALLEntity differs from the plain list calls.
     */
    @GET("comment/detail.json")
    Call<ResponseDateT<CommentHotAndALLEntity>> getCommentReplyDetailListInfo(@Query("vid") String vid, @Query
            ("rid") int rid, @Query("imei") String imei, @Query("uid") String uid,
                                                                              @Query("pn") String pn, @Query("ps") String
                                                                                      ps);

    /**
     * Delete requires uid and token with the comment id; the reply reuses ChangeSignEntityData.
     */
    @GET("comment/delete.json")//删除评论
    Call<ResponseDateT<ChangeSignEntityData>> commentDelete(@Query("cid") String cid, @Query("uid") String uid, @Query
            ("token") String token);

    /**
     * Report content travels as a query value on a GET, so Retrofit encodes it into the URL; no
     * token is sent.
     */
    @GET("comment/report.json")//视频评论举报
    Call<ResponseDateT<ChangeSignEntityData>> commentReport(@Query("uid") String uid, @Query("content") String
            content, @Query("cid") String cid);

    // 我点赞的视频
    @GET("user/video/likeList")
    Call<ResponseDateT<List<NewPodCastVideoData>>> loveVideo(@Query("userid") String userid, @Query("token") String
            token, @Query("device_id") String market, @Query("pn") String pn, @Query("rn") String rn);

    // 我看过的视频
    @GET("user/video/watchedList")
    Call<ResponseDateT<List<NewPodCastVideoData>>> watchHistory(@Query("userid") String userid, @Query("token") String
            token, @Query("device_id") String market, @Query("pn") String pn, @Query("rn") String rn);

    // 视频上传成功，上报给服务端
    @GET("video/up")
    Call<ResponseDateT> SyncVideo(
            @Query("vid") String vid,
            @Query("userid") String userId,
            @Query("token") String token
    );

    // 获取已上传视频 - 未传递uid
    @GET("my/video/getUploaded")
    Call<VideoUploadingEntity> UploadedPageInfo_NoUid(
            @Query("rn") String rn,
            @Query("pn") String pn,
            @Query("userid") String userid,
            @Query("token") String token);

    // 删除已上传视频
    @GET("my/video/delete")
    Call<ResponseResultDate<String>> DeleteUploadedVideo(@Query("userid") String userid, @Query("token") String
            token,
                                                         @Query("vid") String vid);

    // 上传视频封面图片
    @POST("video/uppic")
    @Multipart
    Call<ResponseDateT<String>> uploadVideoCoverPic(@Part() List<MultipartBody.Part> session);

    /**
     * Paging here is cursor based: count and min_cursor replace the page numbers used elsewhere,
     * so the next page depends on a cursor value rather than an incremented index.
     */
    @GET("user/message/list")//获取信息列表
    Call<ResponseDateT<List<MsgCommentZanEntity>>> GetMessageZanComment(@Query("userid") String userid, @Query("token")
            String token,
                                                                        @Query("count") String
                                                                                count, @Query
                                                                                ("min_cursor") String min_cursor);

    /**
     * Same cursor scheme and parameter keys as GetMessageZanComment, only the path and the payload
     * type differ.
     */
    @GET("user/notification/list")//获取公告信息列表
    Call<ResponseDateT<List<MessageofSystemEntity>>> GetMessageNotificationComment(@Query("userid") String userid,
                                                                                   @Query("token")
                                                                                           String
                                                                                           token
            , @Query("count")
                                                                                           String count, @Query
                                                                                           ("min_cursor") String
                                                                                           min_cursor);

    /**
     * Needs only userid and token; the payload holds the unread counts.
     */
    @GET("user/message/counts")
    Call<ResponseDateT<MessageUnreadCountEntity>> GetMessageUnReadCount(@Query("userid") String userid, @Query("token")
            String token);

    // 用户分享后，上报服务器
    @POST("user/message/add")
    Call<ResponseDateT> PostMessageAfterShare(@Query("signature") String signature, @Body RequestBody strData);

    /**
     * Everything the server records is packed by the caller into the single v value.
     */
    @GET("stat/set")
    Call<ResponseDateT> addWatchNum(@Query("v") String statValue);

    // 看看资讯--搜索
    /**
     * q：搜索关键字
     * userid：用户id
     * page：页码
     * pn：每页显示视频条数
     * */
    @GET("so/list")
    Call<ResponseDateT<List<ChannelVideoEntity>>> soSearchResult(
            @Query("q") String keyword,
            @Query("page") String page,
            @Query("pn") String pn,
            @Query("userid") String userid,
            @Query("imei") String imei,
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("coordtype") String coordtype);

    // 看看资讯--搜索联想
    /**
     * q：用户输入的搜索关键字
     * userid：用户id
     * */
    @GET("so/suggest")
    Call<ResponseDateT<List<String>>> soSuggest(
            @Query("q") String keyword,
            @Query("userid") String userid,
            @Query("imei") String imei);

    // 看看资讯--热词
    @GET("so/hotwords")
    Call<ResponseDateT<List<SearchHotWord>>> soHotWord();

    /**
     * Uses the user/rel path with token and pn/rn paging, unlike requestHaveWatchedPeople, which
     * has no token and pages by page/pageSize.
     */
    @GET("user/rel/getSubscriptions")
    Call<ResponseDateT<List<WatchedPeopleEntity>>> requestOtherOneHaveWatchedPeople(@Query("userid") String userid, @Query
            ("token") String token, @Query("uid") String uid,
                                                                                    @Query("pn") String pn, @Query("rn")
                                                                                            String rn);

    /**
     * The Java name pageSize is sent as page and pageSizeTwo as pageSize; the annotation strings
     * decide the keys, so pass the page index first and the page size second.
     */
    @GET("relation/getFans")
    Call<ResponseDateT<List<WatchedPeopleEntity>>> requestOtherOneFuns(@Query("userid") String userid, @Query("uid")
            String uid, @Query("page") String pageSize, @Query("pageSize") String pageSizeTwo);

    /**
     * Same misleading parameter names as requestOtherOneFuns: the first String after uid is the
     * page, the second the page size.
     */
    @GET("relation/getSubscriptions")
    Call<ResponseDateT<List<WatchedPeopleEntity>>> requestHaveWatchedPeople(@Query("userid") String userid, @Query
            ("uid") String uid, @Query("page") String pageSize, @Query("pageSize") String pageSizeTwo);

    /**
     * Again the Java name pageSize maps to page and pageSizeTwo to pageSize; the reply is a
     * LinkedList of channel videos.
     */
    @GET("relation/getSubscribedVideos")
    Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> watchedPeopleVideoList(@Query("userid") String userId, @Query
            ("page") String pageSize, @Query("pageSize") String pageSizeTwo);


    // 提交不喜欢
    @POST("user/video/dislike?")
    Call<ResponseDateT> commitDisLike(
            @Query("userid") String code,
            @Query("token") String token,
            @Query("vid") String vid,
            @Query("device_id") String deviceId);

    // 提交点赞请求
    @POST("user/video/like")
    Call<ResponseDateT> requestVideoLike(
            @Query("userid") String code,
            @Query("token") String token,
            @Query("vid") String vid,
            @Query("device_id") String deviceId);

    // 提交删除点赞请求
    @GET("user/video/deleteLikeList")
    Call<ResponseDateT> requestVideoDeleteLike(
            @Query("userid") String code,
            @Query("token") String token,
            @Query("vid") String vid,
            @Query("device_id") String deviceId);

    // 清空点赞列表
    @GET("user/video/clearLikeList")
    Call<ResponseDateT> clearCollectList(
            @Query("userid") String code,
            @Query("token") String token,
            @Query("device_id") String deviceId);

    // 清空看过列表
    @GET("user/video/clearWatchedList")
    Call<ResponseDateT> clearWatchedList(
            @Query("userid") String code,
            @Query("token") String token,
            @Query("device_id") String deviceId);

    // 删除看过列表视频
    @GET("user/video/deleteWatchedList")
    Call<ResponseDateT> deleteWatchedList(
            @Query("userid") String userid,
            @Query("token") String token,
            @Query("device_id") String deviceId,
            @Query("vid") String vid);

    // 添加看过列表
    @GET("user/video/watched")
    Call<ResponseDateT> addWatchHistory(
            @Query("userid") String code,
            @Query("token") String token,
            @Query("vid") String vid,
            @Query("device_id") String deviceId);

    /**
     * Login with only a code argument; the reply type matches phoneLogin, so both flows yield a
     * LoginEntity.
     */
    @GET("passport/wifiLogin")
    Call<ResponseDateT<LoginEntity>> wifiLogin(@Query("code") String code);

    // 视频详情页接口
    @GET("video/show")
    Call<ResponseDateT<VideoDetailInfoData>> videoDetailInfo(
            @Query("vid") String vid,
            @Query("userid") String userid,
            @Query("imei") String imei,
            @Query("page") String page,
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("coordtype") String coordtype);

    /**
     * No arguments; the payload is a plain String array.
     */
    @GET("so/top")
    Call<ResponseDateT<String[]>> getStickWord();

    // 后台数据收集 - 获取举报信息
    @GET("user/report/typelist")
    Call<ResponseDateT<List<ReportInfoEntity>>> getReportInfo();

    // 后台数据收集 - 提交举报信息
    @GET("user/report/save")
    Call<ResponseDateT> saveReportVideoInfo(
            @Query("userid") String userid,
            @Query("token") String token,
            @Query("vid") String vid,
            @Query("device_id") String device_id,
            @Query("report_type") String report_type,
            @Query("report_content") String report_content);

    // 看看资讯－－kk推荐 推荐接口
    @GET("kankanRecommend/api/videoList")
    Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> shortVideoList(
            @Query("userId") String userId,
            @Query("channel") int channel,
            @Query("limit") int limit
    );

    // 扫描连接wifi 统计时间
    @POST("dc")
    Call<ResponseDateT> PostTimeUpToWifi(@Body RequestBody strData);

    // 看看自动提交观看行为
    @GET("look/saveAction")
    Call<ResponseBody> addInView(
            @Query("userid") String userId,
            @Query("actionTime") long actionTime,
            @Query("funId") String funId,
            @Query("vid") String Vid,
            @Query("ip") String ip,
            @Query("brand") String Brand,
            @Query("channel") String channel,
            @Query("pageType") int pageType,
            @Query("device_id") String deviceId
    );

    /**
     * Same path as saveEvent but a different key set: it omits ip, brand, deviceId and market.
     * Dotted names such as funContent.funType are sent literally as query keys, and int pageType
     * and wifiUser are always present.
     */
    @GET("look/saveEvent")
    Call<ResponseBody> addCustomStatics(
            @Query("userId") String userId,
            @Query("actionTime") long actionTime,
            @Query("funId") String funId,
            @Query("funContent.funType") String funType,
            @Query("funContent.vid") String funContentVid,
            @Query("funContent.channel") String funContentChannel,
            @Query("funContent.tab") String funContentTab,
            @Query("funContent.remain") String funContentRemain,
            @Query("pageType") int pageType,
            @Query("testgroup") String testgroup,
            @Query("channel") String channel,
            @Query("tab") String tab,
            @Query("wifiUser") int wifiUser);
    // kk统计接口
    @GET("look/saveEvent")
    Call<ResponseBody> saveEvent(
            @Query("userId") String userId,
            @Query("actionTime") long actionTime,
            @Query("funId") String funId,
            @Query("funContent.funType") String funType,
            @Query("funContent.vid") String funContentVid,
            @Query("funContent.channel") String funContentChannel,
            @Query("funContent.tab") String funContentTab,
            @Query("funContent.remain") String funContentRemain,
            @Query("ip") String ip,
            @Query("brand") String Brand,
            @Query("channel") String pageChannel,
            @Query("pageType") int pageType,
            @Query("deviceId") String deviceId,
            @Query("testgroup") String testgroup,
            @Query("tab") String tab,
            @Query("wifiUser") int wifiUser,
            @Query("market") String market
    );
    // kk单条视频观看时长
    @GET("/user/video/videoWatchTime?")
    Call<ResponseDateT> addVideoPlayTimeStatistics(@Query("view_length") int view_length, @Query("vid") String vid
    );
    // 获取版本信息
    @GET("other/update")
    Call<ResponseDateT<UpdateVersionEntity>> GetUpdateVersion(@Query("ver_code") int ver_code);

    // 获取OPPO版本信息
    @GET("other/update_oppo")
    Call<ResponseDateT<UpdateVersionEntity>> GetUpdateOppoVersion();

    /**
     * page and pn are ints here, so both are always sent, unlike the String paging used by most
     * other list calls.
     */
    @GET("so/author")
    Call<ResponseDateT<List<SearchPeopleData>>> searchPeople(@Query("author") String author, @Query("userid") String userid,
                                                             @Query("page") int page, @Query("pn") int pn);

    /**
     * The payload is a list of string-to-integer maps, so numeric values come back boxed and may
     * be null for a missing key.
     */
    @GET("share/create")
    Call<ResponseDateT<List<Map<String, Integer>>>> requestShareCreate(@Query("device_id") String deviceId, @Query("share_type") String shareType,
                                                                 @Query("userid") String userid, @Query("vid") String vid);

    /**
     * pn and ps are strings; the LinkedList reply matches the other short-video lists.
     */
    @GET("comment/smallList")
    Call<ResponseDateT<LinkedList<ShortVideoCommentEntity>>> shortVideoCommentList(@Query("vid") String vid,
                                                                                   @Query("userid") String userid,
                                                                                   @Query("pn") String pn,
                                                                                   @Query("ps") String ps);

    /**
     * lat and lng are primitive doubles and always sent; for example 0.0 is sent as "0.0" rather
     * than left out, as is the int nreco.
     */
    @GET("video/index")
    Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> channelPageInfo(@Query("userid") String userid,
                                                                        @Query("imei") String imei,
                                                                        @Query("cateid") String cateid,
                                                                        @Query("lat") double lat,
                                                                        @Query("lng") double lng,
                                                                        @Query("coordtype") String coordtype,
                                                                        @Query("nreco") int nreco);
}
