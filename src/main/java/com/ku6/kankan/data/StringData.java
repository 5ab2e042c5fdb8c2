/*
 * Holds app-wide values shared through public static fields: a number, a string, several lists,
 * and nested classes of key names, event ids and report server addresses used for play and
 * statistics reports. The lists and maps are plain ArrayList and HashMap objects created empty
 * when the class loads, so any code may read or change them. The two netMap tables are filled once
 * in static initializers, mapping each action name to its array of report servers.
 */
package com.ku6.kankan.data;

import com.ku6.kankan.entity.ReportInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringData {
    /**
     * Plain mutable statics that start at 0 and "" each time the process starts.
     */
    public static long TIMEFROMPAUSE = 0;
    public static String SEARCHDEFAULT = "";
    /**
     * These lists start empty when the class loads and keep their contents for the life of the
     * process, not across restarts.
     */
    public static List<String> CHANNELTITTLES = new ArrayList<>();
    public static List<String> PODCASTTITTLES = new ArrayList<>();
    public static List<String> CHANNELURLS = new ArrayList<>();
    public static List<String> VODUSERID = new ArrayList<>();
    public static List<ReportInfoEntity> ReportInfoList = new ArrayList<>();
    /**
     * ACTIONID and the string keys name the fields of a play report; URL is the address that
     * report is sent to.
     */
    public final static class NotifyPlay{
        public static final int ACTIONID = 29;
        public static final String URL = "http://m.videoapp.example/statis.do";
        public static final String data = "data";
        public static final String ksid = "ksid";
        public static final String vid = "vid";
        public static final String categoryid = "categoryid";
        public static final String channelId = "channelId";
        public static final String clientName = "clientName";
        public static final String logTime = "logTime";
        public static final String videoPlay = "videoPlay";
        public static final String isOL = "isOL";
        public static final String isBeg = "isBeg";
        public static final String plLen = "plLen";
        public static final String plPer = "plPer";
        public static final String ct = "ct";
        public static final String ttLen = "ttLen";

        /**
         * Shared mutable map, empty at class load; anything put here is visible to every user of
         * NotifyPlay.
         */
        public static final Map<String, String> param = new HashMap<>();

        /**
         * 手机端标准数据，所有的实现都需要这个埋点
         */
        public static class MovementPV{
            public static final String URL = "url";
            public static final String PAGEID = "pageid";
            public static final String VER = "ver";
            public static final String ACTION = "action";
            public static final String KUID = "kuid";
            public static final String ACTION_URL1 = "http://st.stats.example/vq/action";
            public static final String ACTION_URL2 = "http://addata.videoapp.example/pixel.gif";
            public static final int PV_ACTIONID = 36;
            /**
             * Key names in a fixed order: action, url, ver, pageid, kuid.
             */
            public static final String[] pvData = new String[]{
                    ACTION,URL,VER,PAGEID,KUID
            };

            public static final String[] urls = new String[]{
                    ACTION_URL1,ACTION_URL2
            };
            public static final String[] actions = new String[]{
                    "testjs"
            };
            /**
             * After the static block, this map holds one entry, "testjs", whose value is the urls
             * array itself, not a copy.
             */
            public static final Map<String, String[]> netMap = new HashMap<>();
            static {
                for (String s : actions) {
                    netMap.put(s, urls);
                }
            }
        }
        public static class MovementSpeed{

            public static final String URL = "url";
            public static final String VTIME = "vtime";
            public static final String VRATE = "vrate";
            public static final String UTIME = "utime";
            public static final String UUID = "uuid";
            public static final String UID = "uid";
            public static final String UPLOADTIME = "uploadtime";
            public static final String VID = "vid";
            public static final String VER = "ver";
            public static final String ACTION = "action";
            public static final String KUID = "kuid";
            public static final String CID = "cid";
            public static final String IP = "ip";
            public static final String OSVER = "osver";
            public static final String NUM = "num";
            public static final String SPEED = "speed";
            public static final String NETWORKMODE = "networkmode";
            public static final String TERMINAL = "terminal";
            public static final String OPERATORS = "operators";
            public static final String NETWORKSTANDARD = "networkstandard";

            // 网速测速，播放，广告展示三个埋点公共的数据
            public static final String ACTION_URL1 = "http://st.stats.example/vq/action";
            public static final String ACTION_URL2 = "http://addata.videoapp.example/pixel.gif";

            // 网速测速事件
            public static final int YIDONGCESU_ACTIONID = 33;
            /**
             * A separate map from NotifyPlay.param, even though it has the same name.
             */
            public static final Map<String, String> param = new HashMap<>();
            // 广告展示vv事件
            public static final int ADSHOW_ACTIONID = 34;
            public static final String BUFFERTIME = "buffertime";

            // 视频vv 事件
            public static final int VV_ACTIONID = 35;

            // 上报服务器地址
            public static final String[] urls = new String[]{
                    ACTION_URL1,ACTION_URL2
            };
            // 每个事件对应的上报服务器地址
            public static final Map<String, String[]> netMap = new HashMap<>();

            /**
             * Nine key names. The trailing comma after CID adds no element.
             */
            public static final String[] adShowAndVVData = new String[]{
                    ACTION,VID,VER,UUID,UID,URL,UPLOADTIME,KUID,CID,
            };
            // 网速测速，广告展示，视频vv事件
            public static final String[] actions = new String[]{
                    "yidongcesu","adshow","play"
            };
            static {
                // All three action names map to the same urls array, so changing an element of
                // urls changes what every entry returns.
                for (String s : actions) {
                    netMap.put(s, urls);
                }
            }
        }
    }



}
