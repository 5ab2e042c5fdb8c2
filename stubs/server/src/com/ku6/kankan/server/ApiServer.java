package com.ku6.kankan.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own backend (the API behind NetWorkConfig, the legacy upload host, the
 * qiniu form upload and the statistics URLs), which can't be had here. A small HTTP server on a
 * free loopback port that loads stubs/server/seed.json and does the work in memory: lists and
 * paging, search, comments, likes, follows, history, messages, SMS login, profile edits, alarms,
 * music, uploads and statistics. Media and covers are served by the server itself.
 */
public final class ApiServer {
    private static HttpServer server;
    private static String base;
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    private static JsonObject seed;
    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private static final List<JsonObject> comments = new ArrayList<>();
    private static final List<JsonObject> clocks = new ArrayList<>();
    private static final List<JsonObject> musics = new ArrayList<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    /** key + ":" + id: follows (userid), praise (vid), collect/watched (userid), commentLike (cid)... */
    private static final Map<String, LinkedHashMap<String, Long>> sets = new HashMap<>();
    private static final Map<String, Integer> counts = new HashMap<>();
    private static final Map<String, Integer> searches = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> messages = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, String> uploadSids = new HashMap<>();
    private static final List<String> records = new ArrayList<>();
    private static long nextId = 1;

    private ApiServer() {
    }

    /** Starts the server (once; again after stop(), from the seed) and returns its base URL, ending in "/". */
    public static synchronized String start() {
        if (server != null) {
            return base;
        }
        try {
            load();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            return base;
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // ---------------------------------------------------------------- seed

    private static void load() throws Exception {
        File f = new File("stubs/server/seed.json");
        for (File d = new File("").getAbsoluteFile(); !f.exists() && d != null; d = d.getParentFile()) {
            f = new File(d, "stubs/server/seed.json");
        }
        for (Map<?, ?> m : new Map<?, ?>[]{users, videos, tokens, smsCodes, sets, counts, searches, messages, files, uploadSids}) {
            m.clear(); // a start after stop() begins again from the seed
        }
        for (List<?> l : new List<?>[]{comments, clocks, musics, records}) {
            l.clear();
        }
        nextId = 1;
        seed = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("userid").getAsString(), u);
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            videos.put(v.get("vid").getAsString(), v);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            addComment(c.get("vid").getAsString(), c.get("uid").getAsString(), c.get("content").getAsString(),
                    c.has("reply") ? comments.get(c.get("reply").getAsInt()).get("cid").getAsString() : "", "");
        }
        for (JsonElement e : seed.getAsJsonArray("clocks")) {
            clocks.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("musics")) {
            musics.add(e.getAsJsonObject());
        }
        List<JsonObject> notes = messages.computeIfAbsent("notification", k -> new ArrayList<>());
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("message_id", nextId++);
            n.addProperty("type", 256);
            n.addProperty("create_time", System.currentTimeMillis() / 1000);
            notes.add(0, n);
        }
        for (JsonElement e : seed.getAsJsonArray("hotwords")) {
            searches.put(e.getAsString(), 1);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> parts = new HashMap<>();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(form(new String(body, StandardCharsets.UTF_8)));
            } else if (type.startsWith("multipart/")) {
                parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
                for (Map.Entry<String, byte[]> p : parts.entrySet()) {
                    q.put(p.getKey(), new String(p.getValue(), StandardCharsets.UTF_8));
                }
            }
            Object out;
            synchronized (ApiServer.class) {
                out = route(path, q, body, parts);
            }
            int status = 200;
            if (out == null) {
                status = 404;
                out = fail("404", "not found: " + path);
            }
            byte[] bytes;
            String ctype;
            if (out instanceof byte[]) {
                bytes = (byte[]) out;
                ctype = path.endsWith(".png") ? "image/png" : path.endsWith(".mp3") ? "audio/mpeg"
                        : path.endsWith(".html") ? "text/html; charset=utf-8" : "video/mp4";
            } else if (out instanceof String) {
                bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
                ctype = "text/plain; charset=utf-8";
            } else {
                bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                ctype = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", ctype);
            ex.getResponseHeaders().set("X-Reqid", Long.toHexString(nextId));
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static Object route(String path, Map<String, String> q, byte[] body, Map<String, byte[]> parts) {
        String uid = first(q, "userid", "userId", "uid", "device_id", "imei");
        switch (path) {
            // ------------------------------------------------ feed, channels, detail
            case "video/channel":
                return ok(seed.get("channels"));
            case "video/index":
                return feed(q.get("cateid"), first(q, "imei") + "|" + uid, uid, 6);
            case "kankanRecommend/api/videoList": {
                JsonObject r = feed(empty(q.get("channel")) ? "0" : q.get("channel"), "short|" + uid, uid, intOf(q.get("limit"), 10));
                r.addProperty("code", "0");
                return r;
            }
            case "alarm/recommendVideo":
                return feed("0", "alarm|" + uid, uid, intOf(q.get("num"), 3));
            case "video/show": {
                JsonObject v = videos.get(q.get("vid"));
                if (v == null) {
                    return fail("404", "视频不存在");
                }
                JsonObject d = video(v, uid);
                JsonArray rel = new JsonArray();
                List<JsonObject> all = videosWhere(o -> true);
                int at = all.indexOf(v);
                for (int i = 1; i < all.size() && rel.size() < 4; i++) {
                    JsonObject o = all.get((at + i) % all.size());
                    if (o.get("cateid").equals(v.get("cateid")) || rel.size() == 0) {
                        rel.add(video(o, uid));
                    }
                }
                d.add("relation_video", rel);
                d.addProperty("author_describe", users.get(v.get("userid").getAsString()).get("signature").getAsString());
                d.addProperty("time", d.get("formatTime").getAsString());
                return ok(d);
            }
            case "video/play":
                return media(q.get("vid"));
            case "video/praise":
            case "video/cancelPraise":
                if (path.endsWith("praise") && videos.containsKey(q.get("vid")) && !has("praise", q.get("vid"), uid)) {
                    notify(videos.get(q.get("vid")).get("userid").getAsString(), uid, 8, q.get("vid"), "赞了你的视频", null);
                }
                return toggle("praise", q.get("vid"), uid, path.endsWith("praise"), videos.containsKey(q.get("vid")));
            case "share/create":
                if (videos.containsKey(q.get("vid"))) {
                    notify(videos.get(q.get("vid")).get("userid").getAsString(), uid, 16, q.get("vid"), "转发了你的视频", null);
                }
                JsonArray shares = new JsonArray();
                shares.add(obj("count", counts.merge("share:" + q.get("vid"), 1, Integer::sum)));
                return ok(shares);
            // ------------------------------------------------ comments
            case "comment/create.json": {
                if (!users.containsKey(uid)) {
                    return fail("401", "请先登录");
                }
                if (!videos.containsKey(q.get("vid")) || empty(q.get("content"))) {
                    return fail("400", "评论失败");
                }
                JsonObject c = addComment(q.get("vid"), uid, q.get("content"), q.get("rid"), q.get("rrid"));
                return ok(obj("cid", c.get("cid").getAsInt()));
            }
            case "comment/list.json": {
                String rid = empty(q.get("rid")) ? "0" : q.get("rid");
                return ok(page(commentsOf(q.get("vid"), c -> rid.equals(c.get("rid").getAsString())),
                        q.get("pn"), q.get("ps"), c -> comment(c, first(q, "uid", "imei"))));
            }
            case "comment/detail.json": {
                JsonObject p = find(q.get("rid"));
                if (p == null) {
                    return fail("404", "评论不存在");
                }
                String viewer = first(q, "uid", "imei");
                List<JsonObject> replies = commentsOf(q.get("vid"), c -> p.get("cid").getAsString().equals(c.get("rid").getAsString()));
                List<JsonObject> hot = replies.stream().filter(c -> size("commentLike:" + c.get("cid").getAsString()) > 0)
                        .collect(Collectors.toList());
                hot.sort((a, b) -> size("commentLike:" + b.get("cid").getAsString()) - size("commentLike:" + a.get("cid").getAsString()));
                JsonObject d = new JsonObject();
                d.add("parent", comment(p, viewer));
                d.add("hotReply", page(hot, "1", "3", c -> comment(c, viewer)));
                d.add("allReply", page(replies, q.get("pn"), q.get("ps"), c -> comment(c, viewer)));
                return ok(d);
            }
            case "comment/smallList":
                return ok(page(commentsOf(q.get("vid"), c -> true), q.get("pn"), q.get("ps"), c -> comment(c, uid)));
            case "comment/count.json": {
                JsonObject m = new JsonObject();
                m.addProperty(q.get("vid"), commentsOf(q.get("vid"), c -> true).size());
                JsonArray a = new JsonArray();
                a.add(m);
                return ok(a);
            }
            case "comment/like.json":
            case "comment/unLike": {
                JsonObject c = find(q.get("cid"));
                String who = empty(q.get("uid")) ? q.get("imei") : q.get("uid");
                Object r = toggle("commentLike", q.get("cid"), who, path.endsWith("like.json"), c != null);
                if (c != null && path.endsWith("like.json")) {
                    notify(c.get("uid").getAsString(), who, 1, c.get("vid").getAsString(), c.get("content").getAsString(), c);
                }
                return c == null ? r : ok(obj("cid", c.get("cid").getAsInt()));
            }
            case "comment/delete.json": {
                JsonObject c = find(q.get("cid"));
                if (c == null || !c.get("uid").getAsString().equals(uid)) {
                    return fail("403", "不能删除他人的评论");
                }
                comments.removeIf(o -> o == c || c.get("cid").getAsString().equals(o.get("rid").getAsString()));
                return ok(obj("cid", c.get("cid").getAsString()));
            }
            case "comment/report.json":
            case "user/report/save":
            case "other/fankui":
                return record(path, q);
            case "user/report/typelist":
                return ok(seed.get("reportTypes"));
            // ------------------------------------------------ users, follows
            case "boke/info":
            case "boke/user": {
                String who = path.equals("boke/info") ? q.get("uid") : q.get("userid");
                return users.containsKey(who) ? ok(user(who, q.get("userid"))) : fail("404", "用户不存在");
            }
            case "boke/videolist": {
                if (!users.containsKey(q.get("uid"))) {
                    return fail("404", "用户不存在");
                }
                JsonObject d = new JsonObject();
                d.add("user", user(q.get("uid"), ""));
                d.add("list", page(videosWhere(v -> v.get("userid").getAsString().equals(q.get("uid"))),
                        from0(q.get("page")), q.get("pn"), v -> video(v, "")));
                return ok(d);
            }
            case "boke/recommend":
                return ok(page(users.keySet().stream().filter(u -> !u.equals(uid) && !has("follow", uid, u))
                        .collect(Collectors.toList()), q.get("page"), q.get("pageSize"), u -> user(u, uid)));
            case "relation/subscribe":
            case "relation/unSubscribe": {
                String actor = q.get("userid"); // the follower is the request's user, never the followee's uid
                if (!users.containsKey(actor)) {
                    return fail("401", "请先登录");
                }
                if (actor.equals(q.get("uid"))) {
                    return fail("405100", "不能关注自己");
                }
                Object r = toggle("follow", actor, q.get("uid"), path.endsWith("/subscribe"), users.containsKey(q.get("uid")));
                if (path.endsWith("/subscribe") && users.containsKey(q.get("uid"))) {
                    notify(q.get("uid"), actor, 128, "", "关注了你", null);
                }
                return r;
            }
            case "relation/isSubscribed":
                return ok(obj("ifsubscribe", has("follow", uid, q.get("uid"))));
            case "relation/getSubscriptions":
            case "user/rel/getSubscriptions":
                return ok(page(new ArrayList<>(set("follow:" + q.get("uid")).keySet()), q.containsKey("pn") ? from0(q.get("pn")) : q.get("page"),
                        first(q, "pageSize", "rn"), u -> user(u, uid)));
            case "relation/getFans":
                return ok(page(users.keySet().stream().filter(u -> has("follow", u, q.get("uid")))
                        .collect(Collectors.toList()), q.get("page"), q.get("pageSize"), u -> user(u, uid)));
            case "relation/getSubscribedVideos":
                return ok(page(videosWhere(v -> has("follow", uid, v.get("userid").getAsString())),
                        q.get("page"), q.get("pageSize"), v -> video(v, uid)));
            case "user/rel/removeSubscriptionTip":
                set("tipSeen:" + uid).put(q.get("uid"), System.currentTimeMillis());
                return ok(null);
            // ------------------------------------------------ login and profile
            case "passport/postSMSCode": {
                if (!String.valueOf(q.get("phone")).matches("1\\d{10}")) {
                    return fail("400", "手机号码格式不正确");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                smsCodes.put(q.get("phone"), code);
                JsonObject r = ok(new com.google.gson.JsonPrimitive(code));
                r.addProperty("msg", "验证码已发送");
                return r;
            }
            case "passport/login": {
                String code = smsCodes.get(q.get("phone"));
                if (code == null || !code.equals(q.get("code"))) {
                    return fail("400", "验证码错误");
                }
                smsCodes.remove(q.get("phone"));
                String id = users.values().stream().filter(u -> q.get("phone").equals(str(u, "phone")))
                        .map(u -> u.get("userid").getAsString()).findFirst().orElse(null);
                return ok(login(id != null ? id : newUser("用户" + q.get("phone").substring(7), q.get("phone"))));
            }
            case "passport/wifiLogin": {
                if (empty(q.get("code"))) {
                    return fail("400", "授权失败");
                }
                String id = users.values().stream().filter(u -> q.get("code").equals(str(u, "wifiCode")))
                        .map(u -> u.get("userid").getAsString()).findFirst().orElse(null);
                if (id == null) {
                    id = newUser("WiFi用户", "");
                    users.get(id).addProperty("wifiCode", q.get("code"));
                }
                return ok(login(id));
            }
            case "v3-mobileRegister.htm":
                return empty(q.get("passwordPar")) || !q.get("passwordPar").equals(q.get("confirmPasswordPar"))
                        ? fail("400", "两次密码不一致") : ok(login(newUser(q.get("nickNamePar"), q.get("loginNamePar"))));
            case "passport/getKu6uid":
                return authorized(q) ? ok(obj("ku6uid", uid, "systemPPCLoginUser", q.get("token"),
                        "systemPPCLoginUserSecure", Integer.toHexString(q.get("token").hashCode()))) : fail("401", "请重新登录");
            case "passport/updateNick":
            case "passport/updateSignature":
            case "passport/updateIcon": {
                if (!authorized(q)) {
                    return fail("401", "请重新登录");
                }
                String key = path.endsWith("Nick") ? "nick" : path.endsWith("Icon") ? "icon" : "signature";
                String value = q.get(key.equals("icon") ? "file" : key);
                if (empty(value)) {
                    return fail("400", "内容不能为空");
                }
                if (key.equals("icon")) {
                    try {
                        files.put("img/u" + uid + ".png", Base64.getMimeDecoder().decode(value));
                    } catch (IllegalArgumentException e) {
                        return fail("400", "头像格式不正确");
                    }
                    value = base + "img/u" + uid + ".png?v=" + nextId++;
                }
                users.get(uid).addProperty(key, value);
                return ok(obj(key, value));
            }
            case "passport/upDhid":
            case "user/message/add":
            case "stat/set":
            case "dc":
            case "ku6.gif":
            case "look/saveAction":
            case "look/saveEvent":
            case "user/video/videoWatchTime":
            case "statis.do":
            case "vq/action":
            case "pixel.gif":
            case "test/applog":
                if (path.equals("stat/set")) {
                    count("play:" + first(q, "vid", "v"), 1);
                }
                q.put("body", new String(body, StandardCharsets.UTF_8));
                return record(path, q);
            // ------------------------------------------------ collects, history, dislikes
            case "user/video/like":
            case "user/video/deleteLikeList":
                return toggle("collect", uid, q.get("vid"), path.endsWith("like"), videos.containsKey(q.get("vid")));
            case "user/video/watched":
            case "user/video/deleteWatchedList":
                return toggle("watched", uid, q.get("vid"), path.endsWith("watched"), videos.containsKey(q.get("vid")));
            case "user/video/dislike":
                return toggle("dislike", uid, q.get("vid"), true, videos.containsKey(q.get("vid")));
            case "user/video/clearLikeList":
            case "user/video/clearWatchedList":
                set((path.contains("Like") ? "collect:" : "watched:") + uid).clear();
                return ok(null);
            case "user/video/likeList":
            case "user/video/watchedList":
                return ok(byDate(set((path.contains("like") ? "collect:" : "watched:") + uid), from0(q.get("pn")), q.get("rn"), uid));
            // ------------------------------------------------ messages
            case "user/message/list":
            case "user/notification/list": {
                List<JsonObject> list = messages(path.contains("notification") ? "notification" : "", uid);
                long cursor = intOf(q.get("min_cursor"), 0) > 0 ? intOf(q.get("min_cursor"), 0) : Long.MAX_VALUE;
                List<JsonObject> out = list.stream().filter(m -> m.get("message_id").getAsLong() < cursor)
                        .limit(intOf(q.get("count"), 20)).collect(Collectors.toList());
                JsonArray a = new JsonArray();
                for (JsonObject m : out) {
                    JsonObject c = m.deepCopy();
                    c.addProperty("hasPressToRead", has("read", uid, m.get("message_id").getAsString()) ? 1 : 0);
                    set("read:" + uid).put(m.get("message_id").getAsString(), 0L);
                    c.add("user", user(str(m, "from"), uid));
                    c.add("video", videos.containsKey(str(m, "vid")) ? video(videos.get(str(m, "vid")), uid) : null);
                    a.add(c);
                }
                return ok(a);
            }
            case "user/message/counts":
                return ok(obj("message", unread(messages("", uid), uid), "notification", unread(messages("notification", uid), uid)));
            // ------------------------------------------------ search
            case "so/list":
            case "so/video": {
                String w = String.valueOf(q.get("q")).trim();
                if (!w.isEmpty()) {
                    searches.merge(w, 1, Integer::sum);
                }
                return ok(page(videosWhere(v -> matches(v, w)), q.get("page"), first(q, "pn", "limit"), v -> video(v, uid)));
            }
            case "so/author":
                return ok(page(users.keySet().stream().filter(u -> !empty(q.get("author")) && users.get(u).get("nick").getAsString().contains(q.get("author")))
                        .collect(Collectors.toList()), q.get("page"), q.get("pn"), u -> user(u, uid)));
            case "so/suggest": {
                String w = String.valueOf(q.get("q")).trim();
                Set<String> s = new LinkedHashSet<>();
                searches.keySet().stream().filter(k -> k.startsWith(w)).forEach(s::add);
                videos.values().stream().map(v -> v.get("title").getAsString()).filter(t -> t.contains(w)).forEach(s::add);
                users.values().stream().map(u -> u.get("nick").getAsString()).filter(t -> t.contains(w)).forEach(s::add);
                return ok(GSON.toJsonTree(s.stream().limit(10).collect(Collectors.toList())));
            }
            case "so/hotwords": {
                List<String> words = new ArrayList<>(searches.keySet());
                words.sort((a, b) -> searches.get(b) - searches.get(a));
                JsonArray a = new JsonArray();
                for (int i = 0; i < Math.min(10, words.size()); i++) {
                    a.add(obj("title", words.get(i), "hot", i < 3 ? 1 : 0));
                }
                return ok(a);
            }
            case "so/top":
                return ok(seed.get("stickWords"));
            // ------------------------------------------------ settings, version, guide, problems
            case "user/setting/moreOperations":
                return ok(obj("more", seed.get("more")));
            case "other/update":
            case "other/update_oppo": {
                JsonObject v = seed.getAsJsonObject("version").deepCopy();
                v.addProperty("vercode", v.get("ver_code").getAsInt());
                v.addProperty("url", base + "app.apk");
                return ok(v);
            }
            case "other/problems": {
                List<JsonObject> list = new ArrayList<>();
                int sort = 1;
                for (JsonElement e : seed.getAsJsonArray("problems")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("sort", sort++);
                    list.add(p);
                }
                return ok(page(list, q.get("page"), q.get("limit"), p -> p));
            }
            case "alarm/guide": {
                JsonObject g = seed.getAsJsonObject("guide").deepCopy();
                g.addProperty("target", base + g.remove("page").getAsString());
                return ok(g);
            }
            case "guide/alarm.html":
                return ("<html><body><h3>" + seed.getAsJsonObject("guide").get("desc").getAsString()
                        + "</h3><p>设置-应用-自启动：允许</p></body></html>").getBytes(StandardCharsets.UTF_8);
            // ------------------------------------------------ alarms, constellation, music
            case "alarm/addCount":
                return videos.containsKey(q.get("vid")) ? count("clock:" + q.get("vid"), 1) : fail("404", "视频不存在");
            case "alarm/common": {
                JsonArray a = new JsonArray();
                for (JsonObject c : clocks) {
                    int typeId = c.get("typeId").getAsInt();
                    if ("1".equals(q.get("type")) || typeId <= 6) {
                        JsonObject o = c.deepCopy();
                        o.addProperty("count", counts.getOrDefault("common:" + typeId, 0));
                        o.addProperty("cover", base + "img/clock" + typeId + ".png");
                        JsonArray vs = new JsonArray();
                        for (JsonElement vid : c.getAsJsonArray("videos")) {
                            vs.add(video(videos.get(vid.getAsString()), ""));
                        }
                        o.add("videos", vs);
                        a.add(o);
                    }
                }
                return ok(a);
            }
            case "alarm/common/inc":
                return count("common:" + q.get("typeId"), 1);
            case "constellation/info":
                return constellation(q.get("name"));
            case "music/cate":
                return ok(seed.get("musicCates"));
            case "music/list": {
                int cate = intOf(q.get("cateId"), 0);
                List<JsonObject> list = musics.stream().filter(m -> cate == 0 || m.get("cateId").getAsInt() == cate
                        || cate == -1 && has("music", uid, m.get("mid").getAsString())).collect(Collectors.toList());
                if (cate == 0) {
                    list.sort((a, b) -> counts.getOrDefault("use:" + b.get("mid").getAsString(), 0)
                            - counts.getOrDefault("use:" + a.get("mid").getAsString(), 0));
                }
                return ok(page(list, q.get("page"), q.get("limit"), m -> {
                    JsonObject o = m.deepCopy();
                    o.addProperty("url", base + "music/" + m.get("mid").getAsString() + ".mp3");
                    o.addProperty("isLike", has("music", uid, m.get("mid").getAsString()) ? 1 : 0);
                    o.addProperty("useCount", counts.getOrDefault("use:" + m.get("mid").getAsString(), 0));
                    return o;
                }));
            }
            case "music/like":
            case "music/unlike":
                return toggle("music", uid, q.get("mid"), path.endsWith("/like"),
                        musics.stream().anyMatch(m -> m.get("mid").getAsString().equals(q.get("mid"))));
            case "music/use":
                return count("use:" + q.get("mid"), 1);
            // ------------------------------------------------ uploads
            case "upload/key": {
                if (!users.containsKey(uid)) {
                    return fail("401", "请先登录");
                }
                String vid = newVideo(uid, "", "");
                // shaped as a qiniu upload token (access key : sign : policy), which the qiniu SDK parses
                String token = "kankan:" + Integer.toHexString(RANDOM.nextInt()) + ":" + Base64.getUrlEncoder().encodeToString(
                        GSON.toJson(obj("scope", "kankan", "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
                tokens.put("upload:" + token, vid);
                return ok(obj("vid", vid, "videoKey", "kankanclient/" + vid + ".mp4", "videoToken", token,
                        "videoDomain", base, "imgKey", "img/" + vid + ".png", "imgToken", token, "imgDomain", base));
            }
            case "": {
                // qiniu form upload: multipart with token, key and file
                if (!parts.containsKey("file") || !tokens.containsKey("upload:" + q.get("token"))) {
                    return fail("401", "bad token");
                }
                files.put(q.get("key"), parts.get("file"));
                String upVid = tokens.get("upload:" + q.get("token"));
                if (q.containsKey("x:title")) {
                    videos.get(upVid).addProperty("title", q.get("x:title"));
                }
                if (q.get("key").endsWith(".mp4")) {
                    publish(videos.get(upVid));
                }
                // hash here is a hex Java hash code of the bytes, not the qiniu etag of the file
                // that the service returns.
                return obj("key", q.get("key"), "hash", Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))));
            }
            case "upload/list":
                return ok(page(videosWhere(v -> v.get("userid").getAsString().equals(uid) && v.has("status")),
                        q.get("page"), q.get("limit"), v -> video(v, uid)));
            case "upload/delete":
            case "my/video/delete": {
                JsonObject v = videos.get(q.get("vid"));
                if (v == null || !v.get("userid").getAsString().equals(uid)) {
                    return fail("403", "不能删除该视频");
                }
                videos.remove(q.get("vid"));
                JsonObject r = ok(new com.google.gson.JsonPrimitive(q.get("vid")));
                r.addProperty("result", "ok");
                return r;
            }
            case "utcc/gslbUpload.do": {
                if (!users.containsKey(uid)) {
                    return "error;;";
                }
                String vid = newVideo(uid, q.get("title"), q.get("desc"));
                String sid = Integer.toHexString(RANDOM.nextInt());
                uploadSids.put(sid, vid);
                return vid + ";" + sid + ";" + base.substring(7, base.length() - 1);
            }
            case "pcUpload.htm":
            case "pcfileStatus.htm": {
                String vid = uploadSids.get(q.get("sid"));
                if (vid == null) {
                    return path.startsWith("pcfile") ? "-1_-1" : null;
                }
                byte[] old = files.getOrDefault("kankanclient/" + vid + ".mp4", new byte[0]);
                if (path.startsWith("pcfile")) {
                    return old.length == 0 ? "-1_-1" : "0_" + (old.length - 1);
                }
                byte[] all = java.util.Arrays.copyOf(old, old.length + body.length);
                System.arraycopy(body, 0, all, old.length, body.length);
                files.put("kankanclient/" + vid + ".mp4", all);
                return "0_" + (all.length - 1);
            }
            case "video/uppic": {
                JsonObject v = videos.get(q.get("vid"));
                if (v == null || !parts.containsKey("file")) {
                    return fail("400", "上传失败");
                }
                files.put("img/" + v.get("vid").getAsString() + ".png", parts.get("file"));
                return ok(new com.google.gson.JsonPrimitive(base + "img/" + v.get("vid").getAsString() + ".png"));
            }
            case "video/up": {
                JsonObject v = videos.get(q.get("vid"));
                if (v == null) {
                    return fail("404", "视频不存在");
                }
                publish(v);
                return ok(null);
            }
            case "my/video/getUploaded": {
                List<JsonObject> mine = videosWhere(v -> v.get("userid").getAsString().equals(uid) && v.has("status"));
                JsonObject d = new JsonObject();
                d.addProperty("total", mine.size());
                d.add("list", page(mine, from0(q.get("pn")), q.get("rn"), v -> {
                    JsonObject o = video(v, uid);
                    o.addProperty("_id", v.get("vid").getAsString());
                    o.addProperty("status_name", "已发布");
                    o.addProperty("viewed", o.get("num_play").getAsString());
                    return o;
                }));
                return ok(d);
            }
            default:
                if (path.startsWith("img/")) {
                    return files.containsKey(path) ? files.get(path) : png(path);
                }
                if (path.startsWith("kankanclient/") && path.endsWith(".mp4")) {
                    return media(path.substring(path.lastIndexOf('/') + 1, path.length() - 4));
                }
                if (path.startsWith("music/") && path.endsWith(".mp3")) {
                    return Base64.getDecoder().decode(seed.getAsJsonObject("media").get("mp3").getAsString());
                }
                return null;
        }
    }

    // ---------------------------------------------------------------- responses

    private static JsonObject ok(JsonElement data) {
        JsonObject r = obj("code", "200", "msg", "success");
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    private static JsonObject fail(String code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static Object record(String path, Map<String, String> q) {
        records.add(path + " " + q);
        return ok(null);
    }

    private static JsonObject count(String key, int delta) {
        return ok(obj("count", counts.merge(key, delta, Integer::sum)));
    }

    /** Adds (on) or removes id from the set key:owner; ok only when the target exists. */
    private static Object toggle(String key, String owner, String id, boolean on, boolean exists) {
        if (!exists || empty(owner)) {
            return fail("404", "对象不存在");
        }
        if (on) {
            set(key + ":" + owner).put(id, System.currentTimeMillis());
        } else {
            set(key + ":" + owner).remove(id);
        }
        return ok(obj("count", size(key + ":" + owner)));
    }

    private static LinkedHashMap<String, Long> set(String key) {
        return sets.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    private static boolean has(String key, String owner, String id) {
        return set(key + ":" + owner).containsKey(id);
    }

    private static int size(String key) {
        return set(key).size();
    }

    private static <T> JsonArray page(List<T> list, String page, String size, java.util.function.Function<T, JsonElement> f) {
        int n = intOf(size, 20);
        int from = (Math.max(intOf(page, 1), 1) - 1) * n;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + n); i++) {
            a.add(f.apply(list.get(i)));
        }
        return a;
    }

    // ---------------------------------------------------------------- views of the state

    private static JsonObject feed(String cate, String reader, String uid, int n) {
        List<JsonObject> pool = videosWhere(v -> ("0".equals(cate) || v.get("cateid").getAsString().equals(cate))
                && !has("dislike", uid, v.get("vid").getAsString()));
        JsonArray a = new JsonArray();
        int at = counts.getOrDefault("feed:" + cate + ":" + reader, 0);
        for (int i = 0; i < Math.min(n, pool.size()); i++) {
            a.add(video(pool.get((at + i) % pool.size()), uid));
        }
        counts.put("feed:" + cate + ":" + reader, at + a.size());
        return ok(a);
    }

    private static List<JsonObject> videosWhere(Predicate<JsonObject> p) {
        List<JsonObject> l = videos.values().stream().filter(v -> !v.has("status") || "1".equals(str(v, "status")))
                .filter(p).collect(Collectors.toList());
        l.sort((a, b) -> Long.compare(b.get("uploadtime").getAsLong(), a.get("uploadtime").getAsLong()));
        return l;
    }

    private static boolean matches(JsonObject v, String w) {
        return !w.isEmpty() && (v.get("title").getAsString().contains(w) || v.get("desc").getAsString().contains(w)
                || users.get(v.get("userid").getAsString()).get("nick").getAsString().contains(w));
    }

    private static JsonObject video(JsonObject v, String viewer) {
        String vid = v.get("vid").getAsString();
        String owner = v.get("userid").getAsString();
        JsonObject o = v.deepCopy();
        JsonObject u = users.get(owner);
        String cover = base + "img/" + vid + ".png";
        long up = v.get("uploadtime").getAsLong();
        int secs = v.get("dura").getAsInt() / 1000;
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(up));
        boolean collected = has("collect", viewer, vid);
        boolean praised = has("praise", vid, empty(viewer) ? "0" : viewer);
        boolean follows = has("follow", viewer, owner);
        o.addProperty("categoryid", v.get("cateid").getAsString());
        o.addProperty("userid", Long.parseLong(owner));
        o.addProperty("userId", owner);
        o.addProperty("nick", u.get("nick").getAsString());
        o.addProperty("icon", icon(owner));
        for (String k : new String[]{"picpath", "cuscoverurl", "bigpicpathstatus", "img", "img1"}) {
            o.addProperty(k, cover);
        }
        o.addProperty("url", base + "kankanclient/" + vid + ".mp4");
        o.addProperty("videotime", String.valueOf(secs));
        o.addProperty("videotime_f", String.format("%02d:%02d", secs / 60, secs % 60));
        o.addProperty("uploadtime", String.valueOf(up));
        o.addProperty("list_date_time", day);
        o.addProperty("formatTime", day);
        o.addProperty("num_play", v.get("num_play").getAsInt() + counts.getOrDefault("play:" + vid, 0));
        o.addProperty("playCount", o.get("num_play").getAsString());
        o.addProperty("num_comment", commentsOf(vid, c -> true).size());
        o.addProperty("commentCount", o.get("num_comment").getAsInt());
        o.addProperty("num_love", (int) sets.entrySet().stream().filter(e -> e.getKey().startsWith("collect:") && e.getValue().containsKey(vid)).count());
        o.addProperty("num_praise", size("praise:" + vid));
        o.addProperty("likeCount", size("praise:" + vid));
        o.addProperty("shareCount", counts.getOrDefault("share:" + vid, 0));
        o.addProperty("clockCount", counts.getOrDefault("clock:" + vid, 0));
        for (String k : new String[]{"likeCount", "commentCount", "shareCount", "clockCount"}) {
            o.add(k + "I", o.get(k));
        }
        o.addProperty("thumb_url", cover);
        o.addProperty("iflove", collected ? 1 : 0);
        o.addProperty("ifpraise", praised ? 1 : 0);
        o.addProperty("isLike", praised ? 1 : 0);
        o.addProperty("ifsubscribe", follows ? 1 : 0);
        o.addProperty("isFollow", follows ? 1 : 0);
        o.addProperty("videoSize", String.format("%.1fM", media(vid).length / 1048576f));
        o.addProperty("videoSizeByte", media(vid).length);
        o.addProperty("status", "1");
        return o;
    }

    private static String icon(String uid) {
        JsonObject u = users.get(uid);
        return u != null && u.has("icon") ? u.get("icon").getAsString() : base + "img/u" + uid + ".png";
    }

    private static JsonObject user(String id, String viewer) {
        JsonObject u = users.get(id);
        if (u == null) {
            return null;
        }
        JsonObject o = u.deepCopy();
        o.remove("phone");
        o.remove("wifiCode");
        boolean sub = has("follow", viewer, id);
        long since = set("tipSeen:" + viewer).getOrDefault(id, 0L);
        List<JsonObject> own = videosWhere(v -> v.get("userid").getAsString().equals(id));
        o.addProperty("userid", Long.parseLong(id));
        o.addProperty("_id", Long.parseLong(id));
        o.addProperty("uid", id);
        o.addProperty("icon", icon(id));
        o.addProperty("avatar_url", icon(id));
        o.addProperty("screen_name", u.get("nick").getAsString());
        o.addProperty("status", 1);
        o.addProperty("regtime", 1764547200L);
        o.addProperty("lastModified", 1764547200L);
        o.addProperty("num_video", own.size());
        o.addProperty("num_followings", size("follow:" + id));
        o.remove("fans");
        // "fans" in the seed counts followers from outside the seeded users.
        long fans = u.has("fans") ? u.get("fans").getAsLong() : 0;
        o.addProperty("num_followers", fans + users.keySet().stream().filter(f -> has("follow", f, id)).count());
        o.addProperty("num_like", size("collect:" + id));
        o.addProperty("is_subscribed", sub ? 1 : 0);
        o.addProperty("isWatched", sub);
        o.addProperty("isSubscribed", sub);
        o.addProperty("watched", sub);
        o.addProperty("has_tip", own.stream().anyMatch(v -> v.get("uploadtime").getAsLong() > since) ? 1 : 0);
        return o;
    }

    private static JsonObject login(String id) {
        String token = Long.toHexString(RANDOM.nextLong());
        tokens.put(token, id);
        JsonObject o = user(id, id);
        o.addProperty("uid", id);
        o.addProperty("accessToken", token);
        o.addProperty("sign", o.get("signature").getAsString());
        o.addProperty("token", token);
        return o;
    }

    private static boolean authorized(Map<String, String> q) {
        String id = first(q, "userid", "uid");
        return users.containsKey(id) && id.equals(tokens.get(q.get("token")));
    }

    private static String newUser(String nick, String phone) {
        String id = String.valueOf(2000 + users.size());
        users.put(id, obj("userid", Long.parseLong(id), "nick", empty(nick) ? "用户" + id : nick,
                "signature", "", "phone", phone));
        return id;
    }

    private static String newVideo(String uid, String title, String desc) {
        String vid = String.valueOf(200000 + nextId++);
        videos.put(vid, obj("vid", vid, "title", empty(title) ? "" : title, "desc", empty(desc) ? "" : desc,
                "cateid", "0", "userid", Long.parseLong(uid), "tag", "", "dura", 1000, "width", 32, "height", 32,
                "num_play", 0, "uploadtime", System.currentTimeMillis(), "status", "0"));
        return vid;
    }

    private static void publish(JsonObject v) {
        v.addProperty("status", "1");
        String uid = v.get("userid").getAsString();
        notify("notification" + uid, "", 32, v.get("vid").getAsString(), "你的视频《" + str(v, "title") + "》已审核通过", null);
    }

    private static byte[] media(String vid) {
        byte[] b = files.get("kankanclient/" + vid + ".mp4");
        return b != null ? b : files.computeIfAbsent("seed.mp4", k -> Base64.getDecoder().decode(seed.getAsJsonObject("media").get("mp4").getAsString()));
    }

    private static JsonObject addComment(String vid, String uid, String content, String rid, String rrid) {
        JsonObject c = obj("cid", nextId++, "vid", vid, "uid", uid, "content", content, "ctime", System.currentTimeMillis(),
                "rid", empty(rid) ? "0" : rid, "rrid", empty(rrid) ? "" : rrid);
        comments.add(c);
        JsonObject to = find(empty(rrid) ? rid : rrid);
        notify(to != null ? to.get("uid").getAsString() : videos.get(vid).get("userid").getAsString(), uid, to != null ? 2 : 4, vid, content, c);
        return c;
    }

    private static JsonObject find(String cid) {
        return comments.stream().filter(c -> c.get("cid").getAsString().equals(cid)).findFirst().orElse(null);
    }

    private static List<JsonObject> commentsOf(String vid, Predicate<JsonObject> p) {
        List<JsonObject> l = comments.stream().filter(c -> c.get("vid").getAsString().equals(vid)).filter(p)
                .collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    private static JsonObject comment(JsonObject c, String viewer) {
        JsonObject o = c.deepCopy();
        String cid = c.get("cid").getAsString();
        JsonObject u = users.get(c.get("uid").getAsString());
        o.addProperty("uname", u != null ? u.get("nick").getAsString() : "游客");
        o.addProperty("uhead", icon(c.get("uid").getAsString()));
        o.addProperty("has_like", has("commentLike", cid, viewer));
        o.addProperty("like_count", size("commentLike:" + cid));
        o.addProperty("reply_count", (int) comments.stream().filter(r -> cid.equals(r.get("rid").getAsString())).count());
        JsonObject upper = find(empty(str(c, "rrid")) ? str(c, "rid") : str(c, "rrid"));
        if (upper != null) {
            JsonObject uu = users.get(upper.get("uid").getAsString());
            o.add("upper_info", obj("uname", uu != null ? uu.get("nick").getAsString() : "游客", "content",
                    upper.get("content").getAsString(), "uid", upper.get("uid").getAsString()));
        }
        return o;
    }

    private static void notify(String to, String from, int type, String vid, String content, JsonObject comment) {
        if (empty(to) || to.equals(from) || !empty(from) && !users.containsKey(from)) {
            return; // nobody to tell, or no user to show as the sender
        }
        JsonObject m = obj("message_id", nextId++, "type", type, "from", empty(from) ? "" : from,
                "vid", vid, "content", content, "create_time", System.currentTimeMillis() / 1000, "hasPressToRead", 0);
        if (comment != null) {
            m.addProperty("comment_id", comment.get("cid").getAsLong());
        }
        messages.computeIfAbsent(to, k -> new ArrayList<>()).add(0, m);
    }

    /** The user's messages ("") or notifications (the shared ones and the user's own), newest first. */
    private static List<JsonObject> messages(String kind, String uid) {
        List<JsonObject> l = new ArrayList<>(messages.getOrDefault(kind + uid, new ArrayList<>()));
        if (!kind.isEmpty()) {
            l.addAll(messages.getOrDefault(kind, new ArrayList<>()));
            l.sort((a, b) -> Long.compare(b.get("message_id").getAsLong(), a.get("message_id").getAsLong()));
        }
        return l;
    }

    private static int unread(List<JsonObject> list, String uid) {
        return list == null ? 0 : (int) list.stream().filter(m -> !has("read", uid, m.get("message_id").getAsString())).count();
    }

    /** Collected or watched videos, newest first, grouped by the day they were added. */
    private static JsonArray byDate(LinkedHashMap<String, Long> marks, String pn, String rn, String uid) {
        List<String> vids = new ArrayList<>(marks.keySet());
        Collections.reverse(vids);
        vids.removeIf(v -> !videos.containsKey(v));
        JsonArray out = new JsonArray();
        JsonObject group = null;
        for (JsonElement e : page(vids, pn, rn, com.google.gson.JsonPrimitive::new)) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(marks.get(e.getAsString())));
            if (group == null || !day.equals(group.get("date").getAsString())) {
                group = obj("date", day, "list", new JsonArray());
                out.add(group);
            }
            group.getAsJsonArray("list").add(video(videos.get(e.getAsString()), uid));
        }
        return out;
    }

    private static Object constellation(String name) {
        JsonObject c = seed.getAsJsonObject("constellation");
        int idx = -1;
        for (int i = 0; i < c.getAsJsonArray("names").size(); i++) {
            if (c.getAsJsonArray("names").get(i).getAsString().equals(name)) {
                idx = i;
            }
        }
        if (idx < 0) {
            return fail("404", "没有这个星座");
        }
        Date now = new Date();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
        JsonObject r = obj("name", name, "daterange", c.getAsJsonArray("dateranges").get(idx).getAsString());
        String[] periods = {"day", "tomorrow", "week", "month", "year"};
        String[] times = {today, new SimpleDateFormat("yyyy-MM-dd").format(new Date(now.getTime() + 86400000L)),
                new SimpleDateFormat("yyyy年第w周").format(now), new SimpleDateFormat("yyyy年M月").format(now),
                new SimpleDateFormat("yyyy年").format(now)};
        for (int p = 0; p < periods.length; p++) {
            Random rnd = new Random((name + times[p]).hashCode());
            JsonObject b = obj("time", times[p]);
            for (String k : new String[]{"general", "love", "work", "money"}) {
                b.addProperty(k + "_txt", pick(c, k, rnd));
                b.addProperty(k + "_star", String.valueOf(2 + rnd.nextInt(4)));
                b.addProperty(k + "_index", (60 + rnd.nextInt(40)) + (p == 4 ? "分" : "%"));
            }
            b.addProperty("summary_star", String.valueOf(2 + rnd.nextInt(4)));
            b.addProperty("lucky_color", pick(c, "colors", rnd));
            b.addProperty("lucky_direction", pick(c, "directions", rnd));
            b.addProperty("lucky_time", pick(c, "times", rnd));
            b.addProperty("lucky_num", String.valueOf(1 + rnd.nextInt(9)));
            b.addProperty("lucky_day", String.valueOf(1 + rnd.nextInt(7)));
            String other = c.getAsJsonArray("names").get(rnd.nextInt(12)).getAsString();
            b.addProperty("grxz", other);
            b.addProperty("xrxz", other);
            b.addProperty("yfxz", other);
            b.addProperty("day_notice", pick(c, "general", rnd));
            b.addProperty("week_notice", pick(c, "general", rnd));
            b.addProperty("month_advantage", pick(c, "work", rnd));
            b.addProperty("month_weakness", pick(c, "love", rnd));
            b.addProperty("oneword", pick(c, "general", rnd));
            r.add(periods[p], b);
        }
        r.addProperty("summary", r.getAsJsonObject("day").get("general_txt").getAsString());
        return ok(r);
    }

    private static String pick(JsonObject c, String key, Random rnd) {
        JsonArray a = c.getAsJsonArray(key);
        return a.get(rnd.nextInt(a.size())).getAsString();
    }

    /** A small solid PNG whose colour comes from its name. */
    private static byte[] png(String name) {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- parsing

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) {
            return m;
        }
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int eq = kv.indexOf('=');
            try {
                m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                m.put(kv.substring(0, Math.max(eq, 0)), kv.substring(eq + 1));
            }
        }
        return m;
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            parts.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Page numbers of the callers that count from 0, as 1-based. */
    private static String from0(String page) {
        return String.valueOf(intOf(page, 0) + 1);
    }

    private static String first(Map<String, String> q, String... keys) {
        for (String k : keys) {
            if (!empty(q.get(k))) {
                return q.get(k);
            }
        }
        return "";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }
}
