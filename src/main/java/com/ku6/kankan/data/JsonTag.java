/*
 * Groups the literal key strings used when reading and writing JSON, with one nested class per
 * kind of reply or request, so callers write a name such as JsonTag.VideoTag.VID instead of a raw
 * string. The classes hold only public static final constants and are never instantiated. Several
 * values repeat across classes, such as "result", "data", "status" and "time", but each repeat is
 * a separate constant, so editing one leaves the others unchanged. Each String constant is
 * initialized from a literal, so Java inlines its value into the code that uses it, and a changed
 * value takes effect only where that code is compiled again. Keys are matched case-sensitively, so
 * "nickName" and "nickname" name different JSON fields.
 */
package com.ku6.kankan.data;

public class JsonTag {
    /**
     * Keys of a login reply. ICON's name differs from its value: the JSON key is "images", the
     * same value UserInfoTag.ICON uses.
     */
    public final static class LoginEntityTag {
        public final static String MSGINFO = "msgInfo";
        public final static String STATUS = "status";
        public final static String SYSTEMPPCLOGINUSER = "systemPPCLoginUser";
        public final static String SYSTEMPPCLOGINUSERSECURE = "systemPPCLoginUserSecure";
        public final static String MAP = "map";
        public final static String USERID = "userid";
        public final static String NICKNAME = "nickname";
        public final static String ICON = "images";
        public final static String GENDER = "gender";
    }

    /**
     * Shares its MSGINFO and STATUS values with LoginEntityTag, but the two sets are independent
     * constants.
     */
    public final static class MobileEntityTag {
        public final static String MSGINFO = "msgInfo";
        public final static String STATUS = "status";
    }


    /**
     * 登录用的类tag
     */
    public static class LoginTag {
        /**
         * Field names for the user name and password sent in a login request.
         */
        public final static String USERNAME = "username";
        public final static String PASSWORD = "password";
    }

    /**
     * Envelope keys that wrap a reply: result, data, time and msg.
     */
    public final static class EntityTag {
        public static final String RESULT = "result";
        public static final String DATA = "data";
        public static final String TIME = "time";
        public static final String MSG = "msg";
    }

    public final static class categorysTag {
        public final static String RANDOM = "random";
        public final static String MEINV = "meinv";
        public final static String MUSIC = "music";
        public final static String MOVIE = "movie";
        public final static String RESULT = "result";
        public final static String DATA = "data";
        public final static String ID = "id";
        public final static String NAME = "name";
        public final static String INDEX = "index";
        /**
         * CODE has the same value, "code", as UserInfoTag.RESULTCODE.
         */
        public final static String CODE = "code";
    }

    /**
     * Same RESULT, DATA and TIME values as EntityTag, kept apart for video list replies.
     */
    public final static class VideosTag {
        public static final String RESULT = "result";
        public static final String DATA = "data";
        public static final String TIME = "time";
    }

    /**
     * 视频相关的type
     *
     */
    public final static class VideoTag {
        /**
         * Keys of one video record. VID, TITLE, DESC, PICPATH, TAG, CATEGORYID, USERID, VIDEOTIME,
         * SRCTYPE and UPLOADTIME have the same values as their SearchTag counterparts.
         */
        public static final String VIDEOSIZE = "videosize";
        public static final String STATUS = "status";
        public static final String VID = "vid";
        public static final String TITLE = "title";
        public static final String CATENAME = "catename";
        public static final String DESC = "desc";
        public static final String PICPATH = "picpath";
        public static final String UPLOADTIME = "uploadtime";
        public static final String LASTMODIFIED = "lastmodified";
        public static final String VIEWED = "viewed";
        public static final String LIKED = "liked";
        public static final String DISLIKED = "disliked";
        public static final String COMMENTS = "comments";
        public static final String TAG = "tag";
        public static final String CATEGORYID = "categoryid";
        public static final String FROMTYPE = "fromtype";
        public static final String USERID = "userid";
        public static final String NICK = "nick";
        public static final String VIDEOTIME = "videotime";
        public static final String SRCTYPE = "srctype";
        public static final String ISNEW = "isnew";
    }


    /**
     * 搜索cell的字段
     */
    public final static class SearchTag {
        public final static String VID = "vid";
        public final static String TITLE = "title";
        public final static String CATEGORYID = "categoryid";
        public final static String DESC = "desc";
        public final static String PICPATH = "picpath";
        public final static String PLAYCOUNT = "playcount";
        public final static String COMMENTCOUNT = "commentcount";
        public final static String TAG = "tag";
        public final static String VIDEOTIME = "videotime";
        public final static String ID = "id";
        /**
         * NICKNAME and USERURL use camel case, unlike the other keys in this class. The JSON must
         * spell them exactly this way.
         */
        public final static String NICKNAME = "nickName";
        public final static String USERURL = "userUrl";
        public final static String UPLOADTIME = "uploadtime";
        public final static String VIDEORANK = "videorank";
        public final static String USERID = "userid";
        public final static String SRCTYPE = "srctype";
        public final static String LIST = "list";
    }

    /**
     * 订阅用户的tag
     */
    public final static class SubscibeUserTag {
        /**
         * Only the result and data envelope keys of a subscribed-user reply.
         */
        public static final String RESULT = "result";
        public static final String DATA = "data";
    }


    /**
     * Ku6SharedPreference reuses UID, NICK, GENDER, ICON and BINDPHONESTATUS as preference keys
     * for the stored login user. Changing one of these values therefore also changes where that
     * field is saved, and values saved under the old key would no longer be read back.
     */
    public final static class UserInfoTag {
        public static final String RESULT = "result";
        public static final String DATA = "data";
        public static final String MSG = "msg";
        public static final String TIME = "time";
        public static final String UID = "uid";
        public static final String NICK = "nick";
        public static final String GENDER = "gender";
        public static final String FOLLOWINGS = "followings";
        public static final String FOLLOWERS = "followers";
        public static final String UPLOADS = "uploads";
        /**
         * The constant is spelled BIRTHDAR, but its JSON key is "birthday".
         */
        public static final String BIRTHDAR = "birthday";
        public static final String ICON = "images";
        public static final String NICKNAME = "nickname";
        public static final String TOKEN = "token";
        public static final String CHANNELVIEWED = "channelviewed";
        /**
         * RESULTCODE reads the key "code", not "resultcode".
         */
        public static final String RESULTCODE = "code";
        public static final String MSGTEXT = "msgText";
        public static final String BINDPHONESTATUS = "bindPhoneStatus";
    }

    /**
     * Keys of a paged comment list reply and request: page, size, count and the topic being
     * commented on.
     */
    public final static class VideoCommentTag {
        public static final String STATUS = "status";
        public static final String LIST = "list";
        public static final String VTYPE = "vtype";
        public static final String MODE = "mode";
        public static final String SIZE = "size";
        public static final String PAGE = "page";
        public static final String TYPE = "type";
        public static final String TOPICID = "topicid";
        public static final String COUNT = "count";
        public static final String TIME = "time";
        public static final String ID = "id";
    }

    public final static class CommentTag {
        public static final String ID = "id";
        /**
         * Comment field keys are camel case with a "comment" prefix, e.g. "commentContent".
         */
        public static final String COMMENTCTIME = "commentCtime";
        public static final String COMMENTIP = "commentIp";
        public static final String COMMENTCONTENT = "commentContent";
        public static final String COMMENTAUTHOR = "commentAuthor";
        public static final String USERPIC = "userpic";
        public static final String STATUS = "status";
        public static final String MSGTEXT = "msgText";
        public static final String RESULT = "result";
        public static final String PHOTO = "photo";
    }

    //分类
    public final static class ChannelTag {
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String PICPATH = "picpath";
        public static final String URL = "url";
        public static final String CREATE_TIME = "create_time";
        public static final String TYPE = "type"; // 1:推荐 2:频道
        public static final String DATA = "data";
        public static final String LIST = "list";
        public static final String CHANNELID = "channelid";
        /**
         * These two ints are the values expected in the TYPE field, not JSON keys;
         * RECOMMEND_CHANNEL is 1 and COMMON_CHANNEL is 2.
         */
        public static final int RECOMMEND_CHANNEL = 1; // 推荐
        public static final int COMMON_CHANNEL = 2; // 普通频道
    }

    public final static class VersionTag{
        /**
         * All seven constants are declared in one statement. VERSIONBUILD maps to the key "build".
         */
        public static final String RESULT="result",DATA="data",LOG="log",
        VERSIONNAME="versionName",VERSIONBUILD="build",DOWNLOADURL="downloadUrl",UPGRADELEVEL="upgradeLevel";
    }
}
