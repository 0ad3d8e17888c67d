// Stand-in for the app's backend (no such server can be had here): what the playback SDK calls.
package com.ixtavan.live.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The play info of a recorded class (its video and its signal files), its outline and chat
 * expressions, and the play info of an on-demand video. The signal files are made from the class
 * signals the seed gives: user_in / user_out / user_count_change go to user.json, message_send to
 * chat_0.json, everything else to all.json, and all three into one tar under the room id for
 * downloading. A video's files are made as bytes of the size the seed gives per definition.
 * <p>
 * The file urls point at vod/playback/file?room_id&session_id&name and
 * vod/video/file?vid&definition of this host; {@link #playbackFile} and {@link #videoFile} make
 * their bytes. An on-demand video's three-screen content (its document and outline) goes with its
 * play info, the document's pages at vod/video/ppt?page=/{fid}_{sn}_{page}.png ({@link #pptPage}
 * draws them), and so does its subtitle list, each file at vod/video/subtitle?vid&index, WebVTT
 * made from the seeded cues ({@link #subtitleFile}).
 * <p>
 * <p>
 * The organisation's playback lists (orgapp/course_playback/*, orgapp/class_playback/*) show the
 * playbacks of the user's organisation by their kind: "course" (a lesson of course_id), "short" (a
 * short-term room) or "long" (a session of a long-term room). They page by page and page_size, and
 * filter by query (in the title) and category; sort_key "0" sorts by upload date, else by id;
 * sort_type "1" is ascending; they hold the published playbacks only (publish_status 1, the
 * default). orgapp/playback/checkAvailable tells whether a downloaded playback may still be
 * played: while its row stands and is published.
 * <p>
 * The older teacher's playbacks (liveapp/playback/*) list the organisation's playbacks that are
 * not of a long-term room, then each long-term room as one entry with its count of sessions
 * (getSessionList lists those); a playback (by its id) is renamed, published (publish_status 1,
 * the default), withdrawn (0) or deleted.
 * <p>
 * Tables: playback_rooms {room_id, session_id, token, title, partner_id, video_id, duration,
 * definitions {type: bytes}, whiteboard_url, playback_feature_tabs, outline [{doc_id, pages
 * [{page, text}]}], signals [message], kind, course_id, upload_date, category_name, preface_url,
 * publish_status?}, playback_courses {course_id, partner_id, title, upload_date, category_name,
 * course_start_time, course_end_time}, playback_long_rooms {room_id, partner_id, title,
 * category_name}, vod_videos {video_id, token, title, partner_id, duration, definitions,
 * tripartite_screen? {ppt {fid, sn, ...}, txt {content [{time, page, outline}]}}, subtitles? [{name,
 * cues [{start, end, text}]}]},
 * expressions {name, key, name_en, url}.
 */
public final class PlaybackRoutes implements RouteRegistry.Routes {

    private static final Map<String, String> DEFINITION_NAMES = new LinkedHashMap<>();

    static {
        DEFINITION_NAMES.put("low", "标清");
        DEFINITION_NAMES.put("high", "高清");
        DEFINITION_NAMES.put("superHD", "超清");
        DEFINITION_NAMES.put("720p", "720P");
        DEFINITION_NAMES.put("1080p", "1080P");
        DEFINITION_NAMES.put("audio", "音频");
    }

    @Override
    public void register(Router router) {
        router.addUnsigned("appapi/playback/getPlayInfo", PlaybackRoutes::playInfo);
        router.addUnsigned("appapi/playback/getRoomOutline", PlaybackRoutes::outline);
        router.addUnsigned("appapi/playback/getExpressionInfo", PlaybackRoutes::expressions);
        router.addUnsigned("vod/video/getPlayUrl", PlaybackRoutes::videoPlayUrl);
        router.addUnsigned("vod/playback/file", req -> new Router.Raw(playbackFile(req),
                req.require("name").endsWith(".tar") ? "application/x-tar" : "application/json"));
        router.addUnsigned("vod/video/file", req -> new Router.Raw(videoFile(req), "video/mp4"));
        router.addUnsigned("vod/video/subtitle", req -> new Router.Raw(subtitleFile(req), "text/vtt"));
        router.addUnsigned("vod/video/ppt", req -> new Router.Raw(pptPage(req.require("page")), "image/png"));
        router.add("orgapp/course_playback/getRecentList", req -> recent(req, "course"));
        router.add("orgapp/class_playback/getRecentList", req -> recent(req, "short"));
        router.add("orgapp/course_playback/getCourseList", PlaybackRoutes::courseList);
        router.add("orgapp/course_playback/getLessonList", req -> lessons(req, "course", "course_id", req.require("course_id")));
        router.add("orgapp/class_playback/getShortTermList", req -> lessons(req, "short", null, null));
        router.add("orgapp/class_playback/getListByCategory", req -> lessons(req, "short", "category_name", blankToNull(req.param("category"))));
        router.add("orgapp/class_playback/getLongTermList", req -> lessons(req, "long", "room_id", req.require("room_id")));
        router.add("orgapp/class_playback/getLongTermRoomList", PlaybackRoutes::longTermRooms);
        router.add("orgapp/class_playback/getLongTermTotal", PlaybackRoutes::longTermRooms);
        router.add("orgapp/playback/checkAvailable", PlaybackRoutes::checkAvailable);
        router.add("liveapp/playback/list", PlaybackRoutes::teacherPlaybacks);
        router.add("liveapp/playback/getSessionList", PlaybackRoutes::teacherSessions);
        router.add("liveapp/playback/update", req -> {
            teacherPlayback(req).addProperty("title", req.require("name"));
            return null;
        });
        router.add("liveapp/playback/publish", req -> {
            teacherPlayback(req).addProperty("publish_status", 1);
            return null;
        });
        router.add("liveapp/playback/cancelPublish", req -> {
            teacherPlayback(req).addProperty("publish_status", 0);
            return null;
        });
        router.add("liveapp/playback/delete", req -> {
            req.store().remove("playback_rooms", teacherPlayback(req));
            return null;
        });
    }

    /** {room_id, session_id, token} → {signal, video, whiteboard_url, anim_ppt_url, partner_config}. */
    static Object playInfo(Request req) throws ApiException {
        JsonObject room = room(req);
        String base = "http://" + req.header("host") + "/vod/playback/file?room_id=" + Store.text(room, "room_id")
                + "&session_id=" + Store.text(room, "session_id") + "&name=";
        JsonObject signal = new JsonObject();
        signal.addProperty("version", 0);
        signal.add("all", fileUrl(base, "all.json", signalFile(room, "all.json").length));
        signal.add("user", fileUrl(base, "user.json", signalFile(room, "user.json").length));
        JsonArray chat = new JsonArray();
        chat.add(fileUrl(base, "chat_0.json", signalFile(room, "chat_0.json").length));
        signal.add("chat", chat);
        signal.add("package", fileUrl(base, "signal.tar", signalPackage(room).length));
        JsonObject data = new JsonObject();
        data.add("signal", signal);
        data.add("video", videoItem(req, room, Store.text(room, "video_id")));
        data.addProperty("whiteboard_url", Store.text(room, "whiteboard_url"));
        data.addProperty("anim_ppt_url", "");
        JsonObject partnerConfig = new JsonObject();
        partnerConfig.addProperty("playback_feature_tabs", Store.text(room, "playback_feature_tabs"));
        data.add("partner_config", partnerConfig);
        return data;
    }

    /** {room_id, session_id, token} → {list: [{doc_id, pages: [{page, text}]}]}. */
    static Object outline(Request req) throws ApiException {
        JsonObject room = room(req);
        JsonObject data = new JsonObject();
        data.add("list", room.has("outline") ? room.get("outline").deepCopy() : new JsonArray());
        return data;
    }

    /** {room_id, token} → {list: [expression]}. */
    static Object expressions(Request req) throws ApiException {
        JsonObject room = req.store().first("playback_rooms", "room_id", req.require("room_id"));
        if (room == null || !req.require("token").equals(Store.text(room, "token"))) {
            throw new ApiException(ApiException.NOT_FOUND, "回放不存在");
        }
        JsonObject data = new JsonObject();
        data.add("list", Store.array(req.store().table("expressions")));
        return data;
    }

    /** {vid, token} → the video's play info. */
    static Object videoPlayUrl(Request req) throws ApiException {
        JsonObject video = req.store().first("vod_videos", "video_id", req.require("vid"));
        if (video == null || !req.require("token").equals(Store.text(video, "token"))) {
            throw new ApiException(ApiException.NOT_FOUND, "视频不存在");
        }
        return videoItem(req, video, Store.text(video, "video_id"));
    }

    /** The latest playbacks of that kind (the course lessons, or the rooms short and long), newest first. */
    static Object recent(Request req, String kind) throws ApiException {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : playbacksOfUser(req)) {
            if (published(row) && (kind.equals(Store.text(row, "kind")) || ("short".equals(kind) && "long".equals(Store.text(row, "kind"))))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "upload_date")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(lesson(row));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        return data;
    }

    /** The playbacks of that kind (and field = value, where given) as one page of lessons. */
    static Object lessons(Request req, String kind, String field, String value) throws ApiException {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : playbacksOfUser(req)) {
            if (published(row) && kind.equals(Store.text(row, "kind")) && (value == null || value.equals(Store.text(row, field)))) {
                rows.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : filterSortPage(req, rows)) {
            list.add(lesson(row));
        }
        return page(list, rows.size());
    }

    /** The courses of the organisation, each with its lesson count and latest upload. */
    static Object courseList(Request req) throws ApiException {
        String partner = Store.text(req.user(), "super_partner_id");
        List<JsonObject> rows = new ArrayList<>(req.store().where("playback_courses", "partner_id", partner));
        JsonArray list = new JsonArray();
        for (JsonObject course : filterSortPage(req, rows)) {
            JsonObject item = Store.pick(course, "course_id", "title", "upload_date", "category_name", "course_start_time", "course_end_time");
            item.addProperty("playback_count", published(req.store().where("playback_rooms", "course_id", Store.text(course, "course_id"))).size());
            list.add(item);
        }
        return page(list, rows.size());
    }

    /** The long-term rooms of the organisation (total alone for getLongTermTotal), each with its session count. */
    static Object longTermRooms(Request req) throws ApiException {
        String partner = Store.text(req.user(), "super_partner_id");
        List<JsonObject> rows = new ArrayList<>(req.store().where("playback_long_rooms", "partner_id", partner));
        JsonArray list = new JsonArray();
        for (JsonObject room : filterSortPage(req, rows)) {
            JsonObject item = Store.pick(room, "id", "room_id", "title", "category_name");
            List<JsonObject> sessions = published(req.store().where("playback_rooms", "room_id", Store.text(room, "room_id")));
            item.addProperty("playback_count", sessions.size());
            String latest = null;
            for (JsonObject session : sessions) {
                String date = Store.text(session, "upload_date");
                latest = latest == null || (date != null && date.compareTo(latest) > 0) ? date : latest;
            }
            item.addProperty("upload_date", latest);
            list.add(item);
        }
        return page(list, rows.size());
    }

    /** {room_id, session_id, video_id} → {available: 1 while that playback stands and is published, else 0}. */
    static Object checkAvailable(Request req) throws ApiException {
        req.user();
        String sessionId = req.require("session_id");
        int available = 0;
        for (JsonObject row : req.store().where("playback_rooms", "room_id", req.require("room_id"))) {
            if (sessionId.equals(Store.text(row, "session_id")) && req.require("video_id").equals(Store.text(row, "video_id"))
                    && published(row)) {
                available = 1;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("available", available);
        return data;
    }

    /** One page of the teacher's playbacks: the single ones, then the long-term rooms. */
    static Object teacherPlaybacks(Request req) throws ApiException {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject row : playbacksOfUser(req)) {
            if (!"long".equals(Store.text(row, "kind"))) {
                entries.add(teacherEntry(row));
            }
        }
        for (JsonObject room : req.store().where("playback_long_rooms", "partner_id", Store.text(req.user(), "super_partner_id"))) {
            JsonObject entry = Store.pick(room, "room_id");
            entry.addProperty("id", "room-" + Store.text(room, "room_id"));
            entry.addProperty("name", Store.text(room, "title"));
            entry.addProperty("is_long_term", true);
            entry.addProperty("sub_class_count", req.store().where("playback_rooms", "room_id", Store.text(room, "room_id")).size());
            entry.addProperty("is_success", true);
            entries.add(entry);
        }
        return teacherPage(req, entries);
    }

    /** One page of the sessions of the long-term room room_id. */
    static Object teacherSessions(Request req) throws ApiException {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject row : playbacksOfUser(req)) {
            if (req.require("room_id").equals(Store.text(row, "room_id"))) {
                entries.add(teacherEntry(row));
            }
        }
        return teacherPage(req, entries);
    }

    /** The playback (of the user's organisation) whose id was sent. */
    private static JsonObject teacherPlayback(Request req) throws ApiException {
        String id = req.require("id");
        for (JsonObject row : playbacksOfUser(req)) {
            if (id.equals(Store.text(row, "id"))) {
                return row;
            }
        }
        throw new ApiException(ApiException.NOT_FOUND, "回放不存在");
    }

    /** A playback row as an entry of the teacher's list (PlaybackCourse). */
    private static JsonObject teacherEntry(JsonObject row) {
        JsonObject entry = Store.pick(row, "id", "room_id", "session_id", "preface_url");
        entry.addProperty("name", Store.text(row, "title"));
        entry.addProperty("video_id", Store.text(row, "video_id"));
        entry.addProperty("length", row.get("duration").getAsInt());
        entry.addProperty("create_time", Store.text(row, "upload_date"));
        entry.addProperty("player_token", Store.text(row, "token"));
        // The platform's page of the playback (not served here, as the invitation pages).
        entry.addProperty("share_url", "https://www.liveplatform.example/playback?room_id=" + Store.text(row, "room_id")
                + "&session_id=" + Store.text(row, "session_id"));
        entry.addProperty("is_long_term", false);
        entry.addProperty("is_success", true);
        entry.addProperty("total_size", lesson(row).get("total_size").getAsLong());
        entry.addProperty("publish_status", publishStatus(row));
        return entry;
    }

    private static Object teacherPage(Request req, List<JsonObject> entries) throws ApiException {
        int size = req.intParam("page_size", 10);
        int from = Math.max(0, (req.intParam("page", 1) - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(entries.size(), from + size); i++) {
            list.add(entries.get(i));
        }
        return page(list, entries.size());
    }

    /** The playbacks of the logged-in user's organisation. */
    private static List<JsonObject> playbacksOfUser(Request req) throws ApiException {
        return req.store().where("playback_rooms", "partner_id", Store.text(req.user(), "super_partner_id"));
    }

    /** A playback row as a lesson of the lists (BJYPlaybackCourse). */
    private static JsonObject lesson(JsonObject row) {
        JsonObject item = Store.pick(row, "room_id", "session_id", "title", "upload_date", "category_name", "preface_url", "course_id");
        item.addProperty("id", row.get("id").getAsLong());
        item.addProperty("vid", row.get("video_id").getAsLong());
        item.addProperty("player_token", Store.text(row, "token"));
        item.addProperty("length", row.get("duration").getAsInt());
        long size = 0;
        for (Map.Entry<String, JsonElement> entry : row.getAsJsonObject("definitions").entrySet()) {
            size = Math.max(size, entry.getValue().getAsLong());
        }
        item.addProperty("total_size", size);
        item.addProperty("publish_status", publishStatus(row));
        return item;
    }

    /** 1 published (the default), 0 withdrawn by 取消发布. */
    private static int publishStatus(JsonObject row) {
        return row.has("publish_status") ? row.get("publish_status").getAsInt() : 1;
    }

    private static boolean published(JsonObject row) {
        return publishStatus(row) == 1;
    }

    private static List<JsonObject> published(List<JsonObject> rows) {
        List<JsonObject> shown = new ArrayList<>(rows);
        shown.removeIf(row -> !published(row));
        return shown;
    }

    /** The rows whose title holds query, sorted by sort_key and sort_type, of page (from 1) of page_size. */
    private static List<JsonObject> filterSortPage(Request req, List<JsonObject> rows) throws ApiException {
        String query = blankToNull(req.param("query"));
        if (query != null) {
            rows.removeIf(row -> Store.text(row, "title") == null || !Store.text(row, "title").contains(query));
        }
        Comparator<JsonObject> order = "0".equals(req.param("sort_key"))
                ? Comparator.comparing((JsonObject row) -> String.valueOf(Store.text(row, "upload_date")))
                : Comparator.comparingLong((JsonObject row) -> row.get("id").getAsLong());
        rows.sort("1".equals(req.param("sort_type")) ? order : order.reversed());
        int size = req.intParam("page_size", 12);
        int from = Math.max(0, (req.intParam("page", 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static JsonObject page(JsonArray list, int total) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", total);
        return data;
    }

    private static String blankToNull(String text) {
        return text == null || text.isEmpty() ? null : text;
    }

    /** The playback of room_id and session_id whose token was sent. */
    private static JsonObject room(Request req) throws ApiException {
        String roomId = req.require("room_id");
        String sessionId = req.param("session_id") == null ? "0" : req.param("session_id");
        for (JsonObject room : req.store().where("playback_rooms", "room_id", roomId)) {
            if (sessionId.equals(Store.text(room, "session_id"))) {
                if (!req.require("token").equals(Store.text(room, "token"))) {
                    throw new ApiException(ApiException.NOT_FOUND, "回放不存在");
                }
                return room;
            }
        }
        throw new ApiException(ApiException.NOT_FOUND, "回放不存在");
    }

    private static JsonObject fileUrl(String base, String name, long size) {
        JsonObject fileUrl = new JsonObject();
        fileUrl.addProperty("url", base + name);
        fileUrl.addProperty("name", name);
        fileUrl.addProperty("size", size);
        return fileUrl;
    }

    /** The VideoItem of a playback room or an on-demand video row, one CDN copy per definition. */
    private static JsonObject videoItem(Request req, JsonObject row, String videoId) {
        JsonObject item = new JsonObject();
        item.addProperty("video_id", Long.parseLong(videoId));
        if (row.has("room_id")) {
            item.addProperty("room_id", row.get("room_id").getAsLong());
            item.addProperty("session_id", row.get("session_id").getAsLong());
        }
        item.addProperty("guid", "standin-" + videoId);
        item.addProperty("duration", row.get("duration").getAsInt());
        item.addProperty("report_interval", 120);
        JsonArray definitions = new JsonArray();
        JsonObject playInfo = new JsonObject();
        String first = null;
        for (Map.Entry<String, JsonElement> entry : row.getAsJsonObject("definitions").entrySet()) {
            String type = entry.getKey();
            first = first == null ? type : first;
            JsonObject definition = new JsonObject();
            definition.addProperty("type", type);
            definition.addProperty("name", DEFINITION_NAMES.getOrDefault(type, type));
            definitions.add(definition);
            JsonObject cdn = new JsonObject();
            cdn.addProperty("cdn", "standin");
            cdn.addProperty("url", "http://" + req.header("host") + "/vod/video/file?vid=" + videoId + "&definition=" + type);
            cdn.addProperty("size", entry.getValue().getAsLong());
            JsonArray cdnList = new JsonArray();
            cdnList.add(cdn);
            JsonObject playItem = new JsonObject();
            playItem.addProperty("definition", DEFINITION_NAMES.getOrDefault(type, type));
            playItem.add("cdn_list", cdnList);
            playInfo.add(type, playItem);
        }
        item.add("definition", definitions);
        item.addProperty("default_definition", first);
        item.add("play_info", playInfo);
        if (row.has("tripartite_screen")) {
            JsonObject screen = row.getAsJsonObject("tripartite_screen").deepCopy();
            JsonObject url = new JsonObject();
            url.addProperty("base_url", "http://" + req.header("host") + "/vod/video/ppt?page=");
            screen.getAsJsonObject("ppt").add("url", url);
            item.add("tripartite_screen", screen);
        }
        if (row.has("subtitles")) {
            JsonArray subtitles = new JsonArray();
            for (int i = 0; i < row.getAsJsonArray("subtitles").size(); i++) {
                JsonObject subtitle = new JsonObject();
                subtitle.addProperty("name", row.getAsJsonArray("subtitles").get(i).getAsJsonObject().get("name").getAsString());
                subtitle.addProperty("url", "http://" + req.header("host") + "/vod/video/subtitle?vid=" + videoId + "&index=" + i + "&name=subtitle.vtt");
                subtitles.add(subtitle);
            }
            item.add("subtitle_list", subtitles);
        }
        JsonObject videoInfo = new JsonObject();
        videoInfo.addProperty("title", Store.text(row, "title"));
        videoInfo.addProperty("partner_id", Store.text(row, "partner_id"));
        item.add("video_info", videoInfo);
        return item;
    }

    /** all.json, user.json or chat_0.json of the room: its signals of that file, as a JSON array. */
    static byte[] signalFile(JsonObject room, String name) {
        JsonArray file = new JsonArray();
        for (JsonElement element : room.getAsJsonArray("signals")) {
            String type = element.getAsJsonObject().get("message_type").getAsString();
            String target = type.startsWith("user_") ? "user.json" : "message_send".equals(type) ? "chat_0.json" : "all.json";
            if (target.equals(name)) {
                file.add(element);
            }
        }
        return file.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The three signal files in one tar, under a folder named by the room id. */
    public static byte[] signalPackage(JsonObject room) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(bytes)) {
            String folder = Store.text(room, "room_id");
            TarArchiveEntry dir = new TarArchiveEntry(folder + "/");
            tar.putArchiveEntry(dir);
            tar.closeArchiveEntry();
            for (String name : new String[]{"all.json", "user.json", "chat_0.json"}) {
                byte[] content = signalFile(room, name);
                TarArchiveEntry entry = new TarArchiveEntry(folder + "/" + name);
                entry.setSize(content.length);
                tar.putArchiveEntry(entry);
                tar.write(content);
                tar.closeArchiveEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The bytes of vod/playback/file: a signal file or the package. */
    static byte[] playbackFile(Request req) throws ApiException {
        JsonObject room = null;
        for (JsonObject row : req.store().where("playback_rooms", "room_id", req.require("room_id"))) {
            if (req.require("session_id").equals(Store.text(row, "session_id"))) {
                room = row;
            }
        }
        if (room == null) {
            throw new ApiException(ApiException.NOT_FOUND, "文件不存在");
        }
        String name = req.require("name");
        return "signal.tar".equals(name) ? signalPackage(room) : signalFile(room, name);
    }

    /**
     * The bytes of vod/video/file: as many as the seed gives for that definition. They are an MP4
     * head (file type, then a movie header with the seeded duration and one 1280x720 track header)
     * and an mdat of zeros: the player stand-in reads the head and decodes no frames.
     */
    static byte[] videoFile(Request req) throws ApiException {
        String vid = req.require("vid");
        JsonObject row = null;
        for (JsonObject room : req.store().table("playback_rooms")) {
            if (vid.equals(Store.text(room, "video_id"))) {
                row = room;
            }
        }
        if (row == null) {
            row = req.store().first("vod_videos", "video_id", vid);
        }
        JsonElement size = row == null ? null : row.getAsJsonObject("definitions").get(req.require("definition"));
        if (size == null) {
            throw new ApiException(ApiException.NOT_FOUND, "文件不存在");
        }
        return mediaFile(row.get("duration").getAsInt(), size.getAsInt());
    }

    /** vod/video/subtitle {vid, index}: that subtitle of the on-demand video as WebVTT, made from its seeded cues. */
    static byte[] subtitleFile(Request req) throws ApiException {
        JsonObject video = req.store().first("vod_videos", "video_id", req.require("vid"));
        int index = req.intParam("index", 0);
        if (video == null || !video.has("subtitles") || index < 0 || index >= video.getAsJsonArray("subtitles").size()) {
            throw new ApiException(ApiException.NOT_FOUND, "文件不存在");
        }
        StringBuilder vtt = new StringBuilder("WEBVTT\n");
        for (JsonElement element : video.getAsJsonArray("subtitles").get(index).getAsJsonObject().getAsJsonArray("cues")) {
            JsonObject cue = element.getAsJsonObject();
            vtt.append('\n').append(vttTime(cue.get("start").getAsInt())).append(" --> ").append(vttTime(cue.get("end").getAsInt()))
                    .append('\n').append(cue.get("text").getAsString()).append('\n');
        }
        return vtt.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String vttTime(int seconds) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** vod/video/ppt {page = "/{fid}_{sn}_{page}.png"}: a 160x90 PNG, one shade per page number. */
    static byte[] pptPage(String name) throws ApiException {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(".*_(\\d+)\\.png$").matcher(name);
        if (!matcher.matches()) {
            throw new ApiException(ApiException.NOT_FOUND, "文件不存在");
        }
        int page = Integer.parseInt(matcher.group(1));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int shade = 0xFFFFFF - (page * 0x203010 & 0x7F7F7F);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 160; x++) {
                image.setRGB(x, y, shade);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** An MP4 of the given length whose movie header gives durationSeconds. */
    public static byte[] mediaFile(int durationSeconds, int length) {
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(length);
        buffer.putInt(24).put("ftyp".getBytes(StandardCharsets.ISO_8859_1)).put("isom".getBytes(StandardCharsets.ISO_8859_1)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.ISO_8859_1));
        buffer.putInt(8 + 108 + 8 + 92).put("moov".getBytes(StandardCharsets.ISO_8859_1));
        buffer.putInt(108).put("mvhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(durationSeconds * 1000).putInt(0x10000).putShort((short) 0x100);
        buffer.position(buffer.position() + 10 + 36 + 24).putInt(2);
        buffer.putInt(8 + 92).put("trak".getBytes(StandardCharsets.ISO_8859_1));
        buffer.putInt(92).put("tkhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(3).putInt(0).putInt(0).putInt(1).putInt(0)
                .putInt(durationSeconds * 1000);
        buffer.position(buffer.position() + 8 + 8 + 36).putInt(1280 << 16).putInt(720 << 16);
        buffer.putInt(length - buffer.position()).put("mdat".getBytes(StandardCharsets.ISO_8859_1));
        return buffer.array();
    }
}
