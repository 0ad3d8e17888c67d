// Stand-in for the app's backend (no such server can be had here): what the home and class screens call.
package com.ixtavan.live.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The logged-in user's information, the login check and logout, the switch to another of the
 * user's organisations, whether mini classes are on, and the class calendar: the number of
 * lessons per day in a range, the lessons of a day (each with the enter params of the asking user,
 * signed as the live-class stand-in checks them) and the app template of a lesson's room.
 * <p>
 * Tables: lessons {room_id, super_partner_id, title, start_time "yyyy-MM-dd HH:mm:ss" or
 * day_offset (days from the server's today) with start_clock "HH:mm", length_minute, type (1 one
 * to one, 2 large class, 3 small class, 4 professional small class), teacher {name, user_name},
 * max_users, enter_type ("sign" or "code"), code, app_template, partner_key, private_domain,
 * pre_enter_time (seconds), is_long_term, playback_switch, mobiles? (the accounts that take the
 * lesson; absent: every member of the organisation)}; members (StartRoutes) may carry
 * self_study_teach_outside, big_class_score_enable, big_class_score, small_class_score_enable,
 * small_class_score; scores {mobile, super_partner_id,
 * score_type (0 small class, 1 big class), room_id, room_title, score_from, score, mark,
 * score_time "yyyy-MM-dd HH:mm:ss" or day_offset with start_clock}; mini_classes and
 * white_videos {super_partner_id, room_id, title, create_time, video_id (a vod_videos row of
 * PlaybackRoutes, whose token the player url carries; a mini class without one is still
 * transcoding and has no video_info), length (seconds)}. Settings:
 * check_login_interval (seconds, 0 or absent: no repeat), mini_class {partners
 * [super_partner_id]}; study_reports {mobile, super_partner_id, id, room_id, room_title,
 * category_id, category_name, date, report_no, create_time}; categories {super_partner_id, id, name};
 * study_rooms {super_partner_id, room_id, title, type, max_users, is_long_term, tutors [mobile],
 * teacher_code (a join_codes row of AccountRoutes that enters the room as its tutor)};
 * study_questions {id, room_id, room_title, student_name, question_content, create_time,
 * student_status (0 waiting, 1 being tutored, 2 done), question_pic [url], tutor (mobile)?,
 * answer {content, assistant_number, assistant_name, pictures [{name, filename, size}], time}?}.
 */
public final class HomeRoutes implements RouteRegistry.Routes {

    static final String DAY = "yyyy-MM-dd";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(Router router) {
        router.add("orgapp/account/getUserInfo", HomeRoutes::userInfo);
        router.add("orgapp/auth/checkLogin", HomeRoutes::checkLogin);
        router.add("orgapp/auth/logout", HomeRoutes::logout);
        router.add("orgapp/auth/switch", HomeRoutes::switchPartner);
        router.add("orgapp/mini_class/checkSupport", HomeRoutes::miniClassSupport);
        router.add("orgapp/schedule/getDailyClassCount", HomeRoutes::dailyClassCount);
        router.add("orgapp/schedule/getDayClassList", HomeRoutes::dayClassList);
        router.add("orgapp/room/getAppTemplate", HomeRoutes::appTemplate);
        router.add("orgapp/score/getList", HomeRoutes::scoreList);
        router.add("orgapp/mini_class/getList", req -> videoList(req, "mini_classes", true));
        router.add("orgapp/white_video/getList", req -> videoList(req, "white_videos", false));
        router.add("orgapp/study_report/getList", HomeRoutes::studyReports);
        router.addUnsigned("study_report/page", HomeRoutes::studyReportPage);
        router.add("orgapp/course_playback/getCategoryList", HomeRoutes::categories);
        router.add("orgapp/coach/getQuestionList", HomeRoutes::studyQuestions);
        router.add("orgapp/coach/getStudyCode", HomeRoutes::studyCode);
        router.add("orgapp/coach/replayQuestionByAnswer", HomeRoutes::answerQuestion);
    }

    /** The question was withdrawn or has expired; another tutor already took it (the app's StudyTutorErrors codes). */
    static final int QUESTION_GONE = 30001;
    static final int QUESTION_TAKEN = 30002;

    /** The study rooms of the session's organisation that the session's user tutors. */
    static List<JsonObject> tutoredRooms(Request req) throws ApiException {
        JsonObject session = req.user();
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : req.store().where("study_rooms", "super_partner_id", Store.text(session, "super_partner_id"))) {
            if (!room.has("tutors")) {
                continue;
            }
            for (JsonElement tutor : room.getAsJsonArray("tutors")) {
                if (tutor.getAsString().equals(Store.text(session, "mobile"))) {
                    rooms.add(room);
                }
            }
        }
        return rooms;
    }

    /** → {question_list, room_list}: the open questions (not done) of the rooms the user tutors, oldest first, and those rooms. */
    static Object studyQuestions(Request req) throws ApiException {
        JsonArray rooms = new JsonArray();
        JsonArray questions = new JsonArray();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject room : tutoredRooms(req)) {
            rooms.add(Store.pick(room, "room_id", "super_partner_id", "title", "type", "max_users", "is_long_term"));
            for (JsonObject question : req.store().where("study_questions", "room_id", Store.text(room, "room_id"))) {
                if (!"2".equals(Store.text(question, "student_status"))) {
                    open.add(question);
                }
            }
        }
        open.sort(Comparator.comparing(question -> Store.text(question, "create_time")));
        for (JsonObject question : open) {
            questions.add(Store.pick(question, "id", "room_title", "student_name", "question_content", "create_time", "student_status", "question_pic"));
        }
        JsonObject data = new JsonObject();
        data.add("question_list", questions);
        data.add("room_list", rooms);
        return data;
    }

    /**
     * {question_id, answer_assistant_number, answer_assistant_name} → {teacher_code}: the code that
     * enters the question's room as its tutor; the question is then being tutored (status 1) by
     * that user. A question that is done or gone, or that another tutor took, is refused.
     */
    static Object studyCode(Request req) throws ApiException {
        JsonObject session = req.user();
        JsonObject question = req.store().first("study_questions", "id", req.require("question_id"));
        if (question == null || "2".equals(Store.text(question, "student_status"))) {
            throw new ApiException(QUESTION_GONE, "问题已失效");
        }
        JsonObject room = null;
        for (JsonObject tutored : tutoredRooms(req)) {
            if (Store.text(tutored, "room_id").equals(Store.text(question, "room_id"))) {
                room = tutored;
            }
        }
        if (room == null) {
            throw new ApiException(ApiException.NOT_FOUND, "不是该自习室的辅导老师");
        }
        String tutor = question.has("tutor") ? Store.text(question, "tutor") : null;
        if ("1".equals(Store.text(question, "student_status")) && tutor != null && !tutor.equals(Store.text(session, "mobile"))) {
            throw new ApiException(QUESTION_TAKEN, "已有老师在辅导");
        }
        question.addProperty("student_status", 1);
        question.addProperty("tutor", Store.text(session, "mobile"));
        JsonObject data = new JsonObject();
        data.addProperty("teacher_code", Store.text(room, "teacher_code"));
        return data;
    }

    /**
     * A multipart {question_id, answer_assistant_number, answer_assistant_name, answer_content,
     * attachment[i] pictures} → {question_id}: the tutor's answer is kept with the question, which
     * is then done (status 2). The question must be open in a room the user tutors and not taken by
     * another tutor; an answer without text and pictures is refused.
     */
    static Object answerQuestion(Request req) throws ApiException {
        JsonObject session = req.user();
        JsonObject question = req.store().first("study_questions", "id", req.require("question_id"));
        if (question == null || "2".equals(Store.text(question, "student_status"))) {
            throw new ApiException(QUESTION_GONE, "问题已失效");
        }
        boolean tutors = false;
        for (JsonObject room : tutoredRooms(req)) {
            tutors |= Store.text(room, "room_id").equals(Store.text(question, "room_id"));
        }
        if (!tutors) {
            throw new ApiException(ApiException.NOT_FOUND, "不是该自习室的辅导老师");
        }
        String tutor = Store.text(question, "tutor");
        if ("1".equals(Store.text(question, "student_status")) && tutor != null && !tutor.equals(Store.text(session, "mobile"))) {
            throw new ApiException(QUESTION_TAKEN, "已有老师在辅导");
        }
        String content = req.param("answer_content");
        if ((content == null || content.trim().isEmpty()) && req.files().isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAM, "回答内容不能为空");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("content", content);
        answer.addProperty("assistant_number", req.param("answer_assistant_number"));
        answer.addProperty("assistant_name", req.param("answer_assistant_name"));
        answer.add("pictures", AccountRoutes.parts(req.files()));
        answer.addProperty("time", req.now());
        question.add("answer", answer);
        question.addProperty("tutor", Store.text(session, "mobile"));
        question.addProperty("student_status", 2);
        JsonObject data = new JsonObject();
        data.addProperty("question_id", Store.text(question, "id"));
        return data;
    }

    /**
     * {page, page_size, category (a category id; empty: all)} → {total, list}: the session user's
     * study reports in the session's organisation, newest first, each with the address of its page.
     */
    static Object studyReports(Request req) throws ApiException {
        JsonObject session = req.user();
        String category = req.param("category") == null ? "" : req.param("category");
        int page = Math.max(1, req.intParam("page", 1));
        int pageSize = Math.max(1, req.intParam("page_size", 20));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : req.store().where("study_reports", "mobile", Store.text(session, "mobile"))) {
            if (Store.text(session, "super_partner_id").equals(Store.text(row, "super_partner_id"))
                    && (category.isEmpty() || category.equals(Store.text(row, "category_id")))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Store.text(row, "create_time")).reversed());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) {
            JsonObject report = Store.pick(rows.get(i), "id", "super_partner_id", "room_id", "room_title", "category_name", "date", "report_no", "create_time");
            report.addProperty("partner_id", Store.text(rows.get(i), "super_partner_id"));
            report.addProperty("user_number", Store.text(session, "user_number"));
            report.addProperty("study_report_url", "http://" + req.header("host") + "/study_report/page?report_no=" + Store.text(rows.get(i), "report_no"));
            list.add(report);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("list", list);
        return data;
    }

    /**
     * {report_no} → the report's page (the address the report list hands out): the lesson, its
     * category and date, the student and the student's scores in that lesson. An unknown report is
     * NOT_FOUND.
     */
    static Object studyReportPage(Request req) throws ApiException {
        JsonObject report = req.store().first("study_reports", "report_no", req.require("report_no"));
        if (report == null) {
            throw new ApiException(ApiException.NOT_FOUND, "学习报告不存在");
        }
        JsonObject student = req.store().first("accounts", "mobile", Store.text(report, "mobile"));
        List<List<String>> rows = new ArrayList<>();
        rows.add(List.of("项目", "内容"));
        rows.add(List.of("课程", String.valueOf(Store.text(report, "room_title"))));
        rows.add(List.of("分类", String.valueOf(Store.text(report, "category_name"))));
        rows.add(List.of("日期", String.valueOf(Store.text(report, "date"))));
        rows.add(List.of("学员", student == null ? "" : String.valueOf(Store.text(student, "name"))));
        rows.add(List.of("报告编号", Store.text(report, "report_no")));
        for (JsonObject score : req.store().where("scores", "mobile", Store.text(report, "mobile"))) {
            if (Store.text(report, "room_id").equals(Store.text(score, "room_id"))) {
                rows.add(List.of(String.valueOf(Store.text(score, "score_from")), String.valueOf(Store.text(score, "score"))));
            }
        }
        return Router.page("学习报告 - " + Store.text(report, "room_title"), rows);
    }

    /** → {list [{id, name}]}: the categories of the session's organisation. */
    static Object categories(Request req) throws ApiException {
        JsonArray list = new JsonArray();
        for (JsonObject row : req.store().where("categories", "super_partner_id", Store.text(req.user(), "super_partner_id"))) {
            list.add(Store.pick(row, "id", "name"));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** → the user as a member of the session's organisation (UserInfoModel's fields). */
    static Object userInfo(Request req) throws ApiException {
        JsonObject session = req.user();
        JsonObject member = member(req.store(), session);
        JsonObject account = req.store().first("accounts", "mobile", Store.text(session, "mobile"));
        JsonObject org = req.store().first("organisations", "super_partner_id", Store.text(session, "super_partner_id"));
        JsonObject data = new JsonObject();
        data.addProperty("id", Long.parseLong(Store.text(member, "user_number")));
        data.add("role", member.has("role") ? member.get("role") : null);
        data.addProperty("partner_id", Long.parseLong(Store.text(session, "super_partner_id")));
        data.addProperty("name", Store.text(session, "user_name"));
        data.addProperty("email", account == null ? null : Store.text(account, "email"));
        data.addProperty("superPartnerId", Store.text(session, "super_partner_id"));
        data.addProperty("company", org == null ? null : Store.text(org, "company"));
        data.addProperty("mobile", Long.parseLong(Store.text(session, "mobile")));
        for (String field : new String[]{"self_study_teach_outside", "big_class_score_enable", "big_class_score",
                "small_class_score_enable", "small_class_score"}) {
            data.addProperty(field, member.has(field) ? member.get(field).getAsInt() : 0);
        }
        return data;
    }

    /** → {check_login_interval}: the session still holds (else LOGGED_OUT with the reason it ended). */
    static Object checkLogin(Request req) throws ApiException {
        req.user();
        JsonElement interval = req.store().setting("check_login_interval");
        JsonObject data = new JsonObject();
        data.addProperty("check_login_interval", interval == null ? 0 : interval.getAsInt());
        return data;
    }

    /** Ends the session of auth_token. */
    static Object logout(Request req) throws ApiException {
        req.store().endSession(req.session(), "已退出登录");
        return null;
    }

    /**
     * {super_partner_id} → a new session of the same account in that organisation (the old one
     * ends): {auth_token, user_id, user_name, private_domain, mobile, has_user_info, partner_info}.
     */
    static Object switchPartner(Request req) throws ApiException {
        Store store = req.store();
        JsonObject old = req.user();
        String mobile = Store.text(old, "mobile");
        String partnerId = req.require("super_partner_id");
        JsonObject member = null;
        for (JsonObject row : store.where("members", "mobile", mobile)) {
            if (partnerId.equals(Store.text(row, "super_partner_id"))) {
                member = row;
            }
        }
        JsonObject org = store.first("organisations", "super_partner_id", partnerId);
        if (member == null || org == null) {
            throw new ApiException(ApiException.NOT_MEMBER, "该账号不属于所选机构");
        }
        store.endSession(old, "已切换机构");
        JsonObject account = store.first("accounts", "mobile", mobile);
        String userName = Store.text(member, "user_name") != null ? Store.text(member, "user_name") : Store.text(account, "name");
        JsonObject session = store.newSession(Store.text(old, "uuid"), mobile, partnerId, req.now());
        session.addProperty("user_number", Store.text(member, "user_number"));
        session.addProperty("user_name", userName);
        session.add("role", member.has("role") ? member.get("role") : null);

        JsonObject data = new JsonObject();
        data.addProperty("auth_token", Store.text(session, "token"));
        data.addProperty("user_id", Store.text(member, "user_number"));
        data.addProperty("user_name", userName);
        data.addProperty("private_domain", Store.text(org, "private_domain"));
        data.addProperty("mobile", mobile);
        String name = account == null ? null : Store.text(account, "name");
        data.addProperty("has_user_info", name == null || name.isEmpty() ? 0 : 1);
        data.add("partner_info", Store.pick(org, "avatar", "partner_name", "live_charge_type", "user_limit", "contact_name"));
        return data;
    }

    /** → {status}: 1 when the session's organisation has mini classes on, else 0. */
    static Object miniClassSupport(Request req) throws ApiException {
        String partnerId = Store.text(req.user(), "super_partner_id");
        JsonElement miniClass = req.store().setting("mini_class");
        boolean on = miniClass != null && miniClass.isJsonObject() && miniClass.getAsJsonObject().has("partners")
                && StartRoutes.contains(miniClass.getAsJsonObject().getAsJsonArray("partners"), partnerId);
        JsonObject data = new JsonObject();
        data.addProperty("status", on ? 1 : 0);
        return data;
    }

    /** {start_date, end_date} → {date_count: {day: {total_count}}} of the user's lessons, days with lessons only. */
    static Object dailyClassCount(Request req) throws ApiException {
        JsonObject session = req.user();
        Date start = day(req.require("start_date"));
        Date end = day(req.require("end_date"));
        JsonObject counts = new JsonObject();
        for (JsonObject lesson : lessonsOf(req.store(), session, req.now())) {
            Date lessonDay = day(Store.text(lesson, "start_time").substring(0, DAY.length()));
            if (lessonDay.before(start) || lessonDay.after(end)) {
                continue;
            }
            String key = format(lessonDay, DAY);
            JsonObject count = counts.has(key) ? counts.getAsJsonObject(key) : new JsonObject();
            count.addProperty("total_count", count.has("total_count") ? count.get("total_count").getAsInt() + 1 : 1);
            counts.add(key, count);
        }
        JsonObject data = new JsonObject();
        data.add("date_count", counts);
        return data;
    }

    /**
     * {date, page?, page_size?} → {page, page_size, total_count, list}: that page (from 1) of the
     * user's lessons that day, by start time; without a page_size the page holds the whole day.
     */
    static Object dayClassList(Request req) throws ApiException {
        JsonObject session = req.user();
        String date = format(day(req.require("date")), DAY);
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject lesson : lessonsOf(req.store(), session, req.now())) {
            if (Store.text(lesson, "start_time").startsWith(date)) {
                lessons.add(lesson);
            }
        }
        int page = Math.max(1, req.intParam("page", 1));
        int pageSize = req.intParam("page_size", 0) > 0 ? req.intParam("page_size", 0) : Math.max(1, lessons.size());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(lessons.size(), page * pageSize); i++) {
            list.add(lessons.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("page_size", pageSize);
        data.addProperty("total_count", lessons.size());
        data.add("list", list);
        return data;
    }

    /** {room_id} → {app_template} of a lesson the user takes. */
    static Object appTemplate(Request req) throws ApiException {
        JsonObject session = req.user();
        String roomId = req.require("room_id");
        for (JsonObject lesson : req.store().table("lessons")) {
            if (roomId.equals(Store.text(lesson, "room_id")) && takes(req.store(), session, lesson)) {
                JsonObject data = new JsonObject();
                data.addProperty("app_template", lesson.has("app_template") ? lesson.get("app_template").getAsInt() : 0);
                return data;
            }
        }
        throw new ApiException(ApiException.NOT_FOUND, "课程不存在");
    }

    /**
     * {score_type, month "yyyy-MM", page, page_size} → {list, total}: the user's score records of
     * that kind in that month, newest first, one page of them.
     */
    static Object scoreList(Request req) throws ApiException {
        JsonObject session = req.user();
        String type = req.require("score_type");
        String month = req.require("month");
        int page = Math.max(1, req.intParam("page", 1));
        int pageSize = Math.max(1, req.intParam("page_size", 20));
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject row : req.store().where("scores", "mobile", Store.text(session, "mobile"))) {
            if (!Store.text(session, "super_partner_id").equals(Store.text(row, "super_partner_id"))
                    || !type.equals(Store.text(row, "score_type"))) {
                continue;
            }
            String time = row.has("score_time") ? Store.text(row, "score_time") : format(startOf(row, req.now()), TIME);
            if (!time.startsWith(month)) {
                continue;
            }
            JsonObject record = Store.pick(row, "room_id", "room_title", "score_from", "score", "mark");
            record.addProperty("score_time", time);
            record.addProperty("user_id", Store.text(session, "user_number"));
            record.addProperty("user_name", Store.text(session, "user_name"));
            records.add(record);
        }
        records.sort(Comparator.comparing((JsonObject record) -> Store.text(record, "score_time")).reversed());
        int total = 0;
        for (JsonObject record : records) {
            total += Integer.parseInt(Store.text(record, "score"));
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(records.size(), page * pageSize); i++) {
            records.get(i).addProperty("user_total_score", String.valueOf(total));
            list.add(records.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", records.size());
        return data;
    }

    /**
     * {page, page_size, query, sort_key ("0" by time, else by name), sort_type ("1" ascending)} →
     * {total, list}: the organisation's mini classes ({title, room_id, create_time, video_info}) or
     * white-board videos (video info rows) whose title holds the query, in that order, one page.
     */
    static Object videoList(Request req, String table, boolean miniClasses) throws ApiException {
        String partnerId = Store.text(req.user(), "super_partner_id");
        String query = req.param("query") == null ? "" : req.param("query");
        int page = Math.max(1, req.intParam("page", 1));
        int pageSize = Math.max(1, req.intParam("page_size", 20));
        boolean byTime = "0".equals(req.param("sort_key"));
        boolean ascending = "1".equals(req.param("sort_type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : req.store().where(table, "super_partner_id", partnerId)) {
            if (Store.text(row, "title").contains(query)) {
                rows.add(row);
            }
        }
        Comparator<JsonObject> order = Comparator.comparing(row -> Store.text(row, byTime ? "create_time" : "title"));
        rows.sort(ascending ? order : order.reversed());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) {
            JsonObject row = rows.get(i);
            JsonObject video = Store.pick(row, "title", "room_id", "create_time");
            video.addProperty("length", Store.text(row, "length"));
            JsonObject vod = req.store().first("vod_videos", "video_id", Store.text(row, "video_id"));
            video.addProperty("player_url", "http://" + req.header("host") + "/vod/player?vid=" + Store.text(row, "video_id")
                    + "&token=" + (vod == null ? "" : Store.text(vod, "token"))
                    + (vod != null && vod.has("tripartite_screen") ? "&is_tripartite_screen=1" : ""));
            video.addProperty("preface_url", "");
            if (miniClasses) {
                JsonObject miniClass = Store.pick(row, "title", "room_id", "create_time", "super_partner_id");
                if (row.has("video_id")) miniClass.add("video_info", video);
                list.add(miniClass);
            } else {
                list.add(video);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("list", list);
        return data;
    }

    /**
     * The lessons the session's user takes, as the app reads them (LessonDetailEntity): times
     * resolved, status from the server time (1 not started, 2 in class, 3 ended), enter params of
     * the user.
     */
    static List<JsonObject> lessonsOf(Store store, JsonObject session, long now) throws ApiException {
        JsonObject member = member(store, session);
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject row : store.table("lessons")) {
            if (takes(store, session, row)) {
                lessons.add(entity(row, session, member, now));
            }
        }
        lessons.sort(Comparator.comparing(lesson -> Store.text(lesson, "start_time")));
        return lessons;
    }

    static boolean takes(Store store, JsonObject session, JsonObject lesson) {
        if (!Store.text(session, "super_partner_id").equals(Store.text(lesson, "super_partner_id"))) {
            return false;
        }
        return !lesson.has("mobiles") || StartRoutes.contains(lesson.getAsJsonArray("mobiles"), Store.text(session, "mobile"));
    }

    static JsonObject entity(JsonObject row, JsonObject session, JsonObject member, long now) throws ApiException {
        JsonObject lesson = Store.pick(row, "room_id", "title", "length_minute", "type", "teacher", "max_users",
                "private_domain", "is_long_term", "playback_switch", "enter_type", "pre_enter_time", "invitation_url");
        Date start = startOf(row, now);
        int minutes = row.has("length_minute") ? row.get("length_minute").getAsInt() : 45;
        Date end = new Date(start.getTime() + minutes * 60_000L);
        lesson.addProperty("start_time", format(start, TIME));
        lesson.addProperty("end_time", format(end, TIME));
        lesson.addProperty("length", minutes * 60);
        long nowMs = now * 1000;
        lesson.addProperty("status", nowMs < start.getTime() ? 1 : nowMs <= end.getTime() ? 2 : 3);

        JsonObject params = new JsonObject();
        long roomId = row.get("room_id").getAsLong();
        int role = member.has("role") ? member.get("role").getAsInt() : 0;
        String number = Store.text(member, "user_number");
        String name = Store.text(session, "user_name");
        params.addProperty("room_id", roomId);
        params.addProperty("user_number", number);
        params.addProperty("user_name", name);
        params.addProperty("user_avatar", "");
        params.addProperty("user_role", role);
        params.addProperty("code", Store.text(row, "code"));
        params.addProperty("sign", sign(roomId, number, name, role, "", Store.text(row, "partner_key")));
        lesson.add("enter_params", params);
        return lesson;
    }

    /** As the live-class stand-in checks it (LiveState.sign). */
    static String sign(long roomId, String userNumber, String userName, int userRole, String userAvatar, String partnerKey) {
        return Router.md5("room_id=" + roomId + "&user_avatar=" + nz(userAvatar) + "&user_name=" + nz(userName)
                + "&user_number=" + nz(userNumber) + "&user_role=" + userRole + "&partner_key=" + nz(partnerKey));
    }

    static Date startOf(JsonObject row, long now) throws ApiException {
        if (row.has("start_time")) {
            return parse(Store.text(row, "start_time"), TIME);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now * 1000);
        calendar.add(Calendar.DAY_OF_MONTH, row.has("day_offset") ? row.get("day_offset").getAsInt() : 0);
        String clock = row.has("start_clock") ? Store.text(row, "start_clock") : "09:00";
        return parse(format(calendar.getTime(), DAY) + " " + clock + ":00", TIME);
    }

    static JsonObject member(Store store, JsonObject session) throws ApiException {
        for (JsonObject row : store.where("members", "mobile", Store.text(session, "mobile"))) {
            if (Store.text(session, "super_partner_id").equals(Store.text(row, "super_partner_id"))) {
                return row;
            }
        }
        throw new ApiException(ApiException.NOT_MEMBER, "该账号不属于所选机构");
    }

    static Date day(String text) throws ApiException {
        return parse(text, DAY);
    }

    static Date parse(String text, String pattern) throws ApiException {
        try {
            return new SimpleDateFormat(pattern, Locale.ROOT).parse(text);
        } catch (ParseException | NullPointerException e) {
            throw new ApiException(ApiException.BAD_PARAM, "日期格式错误: " + text);
        }
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    static String nz(String text) {
        return text == null ? "" : text;
    }
}
