// Stand-in for the app's backend (no such server can be had here): what the live-course screens call.
package com.ixtavan.live.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtavan.live.liveserver.LiveState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The live courses of the session's organisation (the older course list): create, list page by
 * page (cursor = how many rows were given before, searched by title), update, delete, and the
 * share texts of each role. Each course has a join code per role (teacher, assistant, student),
 * kept as a join_codes row of AccountRoutes, so the code login enters the course by its code; an
 * update rewrites those rows and a delete removes them. The course's room and its codes are held
 * by the live-class stand-in too (a standard room of the course's title, times and size), which
 * the codes then enter; an update changes that room as well.
 * <p>
 * Table: live_courses {room_id, super_partner_id, title, media_type (0 video, 1 audio), max_users,
 * start_time, end_time (seconds), third_play, is_long_term, is_private, tags [..],
 * teacher_code, admin_code, student_code}. The share links and the join codes' invitation_url are
 * the invitation page with the code.
 */
public final class CourseRoutes implements RouteRegistry.Routes {

    static final String TABLE = "live_courses";
    /** The roles of the join codes, as user_role: the code's field in the course row. */
    static final String[] CODES = {"student_code", "teacher_code", "admin_code"};

    @Override
    public void register(Router router) {
        router.add("liveapp/room/create", CourseRoutes::create);
        router.add("liveapp/room/list", CourseRoutes::list);
        router.add("liveapp/room/update", CourseRoutes::update);
        router.add("liveapp/room/delete", CourseRoutes::delete);
        router.add("liveapp/room/share", CourseRoutes::share);
    }

    /** {title, media_type, max_users, start_time, end_time, third_play} → {room_id, teacher_code, admin_code, msg, url}. */
    static Object create(Request req) throws ApiException {
        JsonObject course = new JsonObject();
        course.addProperty("super_partner_id", Store.text(req.user(), "super_partner_id"));
        course.addProperty("third_play", req.intParam("third_play", 0));
        edit(req, course);
        add(req.store(), req.server.live().state(), course, req.now());
        JsonObject data = Store.pick(course, "room_id", "teacher_code", "admin_code");
        data.addProperty("msg", "");
        data.addProperty("url", "");
        return data;
    }

    /** Keeps a new course of an organisation (fields as the table has them): its room id, its codes and their join codes, its room in live. */
    public static JsonObject add(Store store, LiveState live, JsonObject course, long now) {
        course.addProperty("room_id", String.valueOf(26000000 + store.nextId(TABLE)));
        course.addProperty("is_long_term", 0);
        course.addProperty("is_private", 0);
        for (String field : CODES) {
            course.addProperty(field, newCode(store));
        }
        store.insert(TABLE, course);
        writeJoinCodes(store, course, now);
        holdRoom(live, course);
        return course;
    }

    /** {cursor, limit, query?} → {list, next_cursor, has_more}: latest start first. */
    static Object list(Request req) throws ApiException {
        String query = req.param("query") == null ? "" : req.param("query").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : req.store().where(TABLE, "super_partner_id", Store.text(req.user(), "super_partner_id"))) {
            if (Store.text(course, "title").toLowerCase(Locale.ROOT).contains(query)) {
                found.add(course);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject course) -> course.get("start_time").getAsLong()).reversed());
        int from = Math.min(req.intParam("cursor", 0), found.size());
        int to = Math.min(from + Math.max(req.intParam("limit", 10), 1), found.size());
        JsonArray list = new JsonArray();
        for (JsonObject course : found.subList(from, to)) {
            JsonObject row = course.deepCopy();
            row.remove("super_partner_id");
            row.addProperty("teacher_url", inviteUrl(Store.text(course, "teacher_code")));
            row.addProperty("student_url", inviteUrl(Store.text(course, "student_code")));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_cursor", String.valueOf(to));
        data.addProperty("has_more", to < found.size());
        return data;
    }

    /** {room_id, title, media_type, max_users, start_time, end_time} → the course holds them. */
    static Object update(Request req) throws ApiException {
        JsonObject course = course(req);
        edit(req, course);
        writeJoinCodes(req.store(), course, req.now());
        holdRoom(req.server.live().state(), course);
        return "ok";
    }

    /** {room_id} → the course and its join codes are gone. */
    static Object delete(Request req) throws ApiException {
        JsonObject course = course(req);
        req.store().remove(TABLE, course);
        for (String field : CODES) {
            req.store().remove("join_codes", req.store().first("join_codes", "code", Store.text(course, field)));
        }
        return "ok";
    }

    /** {room_id} → {room_id, share_content {share_teacher, share_admin, share_student}}: each role's texts for every platform. */
    static Object share(Request req) throws ApiException {
        JsonObject course = course(req);
        JsonObject content = new JsonObject();
        content.add("share_student", shareTexts(course, "student_code", "学生"));
        content.add("share_teacher", shareTexts(course, "teacher_code", "老师"));
        content.add("share_admin", shareTexts(course, "admin_code", "助教"));
        JsonObject data = new JsonObject();
        data.addProperty("room_id", Store.text(course, "room_id"));
        data.add("share_content", content);
        return data;
    }

    /** The asked course of the session's organisation, else NOT_FOUND. */
    static JsonObject course(Request req) throws ApiException {
        String partnerId = Store.text(req.user(), "super_partner_id");
        JsonObject course = req.store().first(TABLE, "room_id", req.require("room_id"));
        if (course == null || !Store.text(course, "super_partner_id").equals(partnerId)) {
            throw new ApiException(ApiException.NOT_FOUND, "课程不存在");
        }
        return course;
    }

    /** Takes the edited fields into the course once they hold: a title, a positive count, an end after the start. */
    static void edit(Request req, JsonObject course) throws ApiException {
        String title = req.require("title");
        int mediaType = req.intParam("media_type", 0);
        int maxUsers = req.intParam("max_users", 0);
        long start = Long.parseLong(req.require("start_time"));
        long end = Long.parseLong(req.require("end_time"));
        if (maxUsers <= 0 || (mediaType != 0 && mediaType != 1)) {
            throw new ApiException(ApiException.BAD_PARAM, "课程人数或类型错误");
        }
        if (end <= start) {
            throw new ApiException(ApiException.BAD_PARAM, "结束时间须晚于开始时间");
        }
        course.addProperty("title", title);
        course.addProperty("media_type", mediaType);
        course.addProperty("max_users", maxUsers);
        course.addProperty("start_time", start);
        course.addProperty("end_time", end);
    }

    /** A 6-digit code no join code has yet. */
    static String newCode(Store store) {
        String code;
        do {
            code = store.newDigits(6);
        } while (store.first("join_codes", "code", code) != null);
        return code;
    }

    /** (Re)writes the course's join codes, one per role, as the code login answers them. */
    static void writeJoinCodes(Store store, JsonObject course, long now) {
        JsonObject org = store.first("organisations", "super_partner_id", Store.text(course, "super_partner_id"));
        long start = course.get("start_time").getAsLong();
        long end = course.get("end_time").getAsLong();
        for (int role = 0; role < CODES.length; role++) {
            String code = Store.text(course, CODES[role]);
            JsonObject joinCode = store.first("join_codes", "code", code);
            if (joinCode == null) {
                joinCode = new JsonObject();
                joinCode.addProperty("code", code);
                joinCode.addProperty("type", "room");
                joinCode.addProperty("user_role", role);
                store.insert("join_codes", joinCode);
            }
            JsonObject room = new JsonObject();
            room.addProperty("room_id", course.get("room_id").getAsLong());
            room.addProperty("title", Store.text(course, "title"));
            room.addProperty("start_time_ts", start);
            room.addProperty("end_time_ts", end);
            room.addProperty("pre_enter_time", 1800);
            room.addProperty("post_enter_time", 600);
            room.addProperty("status", now < start ? 1 : now < end ? 2 : 3);
            room.addProperty("class_type", 0);
            room.addProperty("private_domain", Store.text(org, "private_domain"));
            room.addProperty("is_class_end_status", now < end ? 0 : 1);
            room.addProperty("enter_type", "code");
            room.addProperty("invitation_url", inviteUrl(code));
            JsonObject params = new JsonObject();
            params.addProperty("user_role", role);
            params.addProperty("code", code);
            params.addProperty("user_number", "");
            params.addProperty("user_avatar", "");
            room.add("enter_params", params);
            joinCode.add("room", room);
        }
    }

    /** The course's room (a standard one; its media_type is the room info's: 0 audio, 1 video) and its codes, as the live-class stand-in holds them. */
    static void holdRoom(LiveState live, JsonObject course) {
        long roomId = course.get("room_id").getAsLong();
        JsonObject room = new JsonObject();
        room.addProperty("id", roomId);
        room.addProperty("title", Store.text(course, "title"));
        room.addProperty("type", 1);
        room.addProperty("webrtc_type", 1);
        room.addProperty("media_type", course.get("media_type").getAsInt() == 1 ? 0 : 1);
        room.add("start_time", course.get("start_time"));
        room.add("end_time", course.get("end_time"));
        room.addProperty("partner_id", Store.text(course, "super_partner_id"));
        room.add("max_users", course.get("max_users"));
        live.putRoom(room);
        for (int role = 0; role < CODES.length; role++) {
            JsonObject code = new JsonObject();
            code.addProperty("code", Store.text(course, CODES[role]));
            code.addProperty("room_id", roomId);
            code.addProperty("user_role", role);
            live.addJoinCode(code);
        }
    }

    static String inviteUrl(String code) {
        return "https://www.liveplatform.example/invite?code=" + code;
    }

    /** The share texts of one role's code for every platform the app names. */
    static JsonObject shareTexts(JsonObject course, String codeField, String role) {
        String code = Store.text(course, codeField);
        JsonObject share = new JsonObject();
        share.addProperty("title", Store.text(course, "title"));
        share.addProperty("content", "以" + role + "身份参加直播课，参加码 " + code);
        share.addProperty("url", inviteUrl(code));
        share.addProperty("img", "");
        JsonObject texts = new JsonObject();
        for (String platform : new String[]{"share_qq", "share_weixin", "share_weibo", "share_pyq", "share_qqzone", "share_sms", "share_link"}) {
            texts.add(platform, share.deepCopy());
        }
        return texts;
    }
}
