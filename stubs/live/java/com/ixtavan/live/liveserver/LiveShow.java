// Stand-in for the live-class server (no such server can be had here): the HTTP calls of a live show.
package com.ixtavan.live.liveserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A live show's products, gifts, coupons and watching rewards, from the room row's "live_show"
 * object ({"products": [...], "gifts": [...], "coupons": [...], "watch_rewards": [...]}, each item
 * in the SDK's field names; a coupon may carry "total", how many can be claimed), what each
 * user did with them (coupons claimed, seconds watched, rewards taken), and the teachers' red
 * packets. A user is known by the
 * number the room's token was handed out for, or by the token where the client picks its number.
 */
final class LiveShow {

    /** The paths answer() serves. */
    static final List<String> PATHS = Arrays.asList("appapi/room/getRoomGoodsList", "appapi/reward/getRewardConfig",
            "appapi/room/getWatchRewardTaskList", "appapi/room/reportWatchRewardEvent", "appapi/room/completeWatchRewardTask",
            "appapi/room/getUserWatchRewardList", "appapi/room/gainCoupon", "appapi/room/getUserCouponList", "web/red_package/create");

    private final LiveStandIn server;

    LiveShow(LiveStandIn server) {
        this.server = server;
    }

    /** The data of the answer to path, or LiveError 404 when the path is not a live-show call. */
    JsonElement answer(String path, Map<String, String> params) throws LiveError {
        switch (path) {
            case "appapi/room/getRoomGoodsList":
                return goods(room(params), params);
            case "appapi/reward/getRewardConfig":
                return items(room(params), "gifts");
            case "appapi/room/getWatchRewardTaskList":
                return watchTasks(room(params), user(params));
            case "appapi/room/reportWatchRewardEvent":
                return reportWatch(room(params), user(params), params);
            case "appapi/room/completeWatchRewardTask":
                return completeTask(room(params), user(params), params);
            case "appapi/room/getUserWatchRewardList":
                return takenRewards(room(params), user(params));
            case "appapi/room/gainCoupon":
                return gainCoupon(room(params), user(params), params);
            case "appapi/room/getUserCouponList":
                return heldCoupons(room(params), user(params));
            case "web/red_package/create":
                return createRedPacket(room(params), user(params), params);
            default:
                throw new LiveError(404, "no such path: " + path);
        }
    }

    private RoomState room(Map<String, String> params) throws LiveError {
        String id = params.get("room_id");
        RoomState room = null;
        try {
            room = id == null ? null : server.state().room(Long.parseLong(id));
        } catch (NumberFormatException ignored) {
            // not a room id
        }
        if (room == null) {
            throw new LiveError(LiveError.NO_ROOM, "房间不存在");
        }
        return room;
    }

    private static String user(Map<String, String> params) throws LiveError {
        String token = params.get("token");
        if (token == null || token.isEmpty()) {
            throw new LiveError(LiveError.BAD_PARAM, "token 无效");
        }
        return token;
    }

    /** The user's key in the room: the number the token was handed out for, else the token. */
    private static String who(RoomState room, String token) throws LiveError {
        String number = room.tokens.get(token);
        if (number == null) {
            throw new LiveError(LiveError.BAD_SIGN, "token 无效");
        }
        return number.isEmpty() || "0".equals(number) ? token : number;
    }

    private static JsonArray items(RoomState room, String name) {
        JsonElement show = room.info.get("live_show");
        JsonElement list = show != null && show.isJsonObject() ? show.getAsJsonObject().get(name) : null;
        return list != null && list.isJsonArray() ? list.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static JsonObject find(RoomState room, String name, String field, String value) {
        for (JsonElement item : items(room, name)) {
            JsonElement id = item.getAsJsonObject().get(field);
            if (id != null && id.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** page (from 1) of page_size products, those whose name holds keyword when it is given. */
    private static JsonObject goods(RoomState room, Map<String, String> params) {
        int page = Math.max(1, parse(params.get("page"), 1));
        int size = Math.max(1, parse(params.get("page_size"), 20));
        String keyword = params.get("keyword");
        List<JsonElement> matching = new ArrayList<>();
        for (JsonElement product : items(room, "products")) {
            JsonElement name = product.getAsJsonObject().get("name");
            if (keyword == null || keyword.isEmpty() || (name != null && name.getAsString().contains(keyword))) {
                matching.add(product);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            list.add(matching.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", matching.size());
        return data;
    }

    private static int parse(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- watching rewards ----

    private final Map<String, Long> watched = new HashMap<>();
    private final Map<String, List<String>> taken = new HashMap<>();

    private static String key(RoomState room, String who) {
        return room.id + "/" + who;
    }

    /** The tasks, each is_complete 1 once the user took it, and the user's seconds watched. */
    private JsonObject watchTasks(RoomState room, String token) throws LiveError {
        String key = key(room, who(room, token));
        JsonArray list = new JsonArray();
        synchronized (this) {
            List<String> done = taken.getOrDefault(key, new ArrayList<>());
            for (JsonElement task : items(room, "watch_rewards")) {
                JsonObject copy = task.getAsJsonObject();
                copy.addProperty("is_complete", done.contains(copy.get("gift_num").getAsString()) ? 1 : 0);
                list.add(copy);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("user_view_duration", watched.getOrDefault(key, 0L) / 1000);
            return data;
        }
    }

    /** Adds the section's watched milliseconds (section_view_duration) to the user's time. */
    private JsonObject reportWatch(RoomState room, String token, Map<String, String> params) throws LiveError {
        String key = key(room, who(room, token));
        synchronized (this) {
            watched.merge(key, Math.max(0, parseLong(params.get("section_view_duration"))), Long::sum);
            JsonObject data = new JsonObject();
            data.addProperty("view_duration", watched.get(key) / 1000);
            return data;
        }
    }

    /** Takes the task's reward once the user watched its view_duration seconds; once only. */
    private JsonObject completeTask(RoomState room, String token, Map<String, String> params) throws LiveError {
        String key = key(room, who(room, token));
        String giftNum = params.get("gift_num");
        JsonObject task = find(room, "watch_rewards", "gift_num", giftNum);
        if (task == null) {
            throw new LiveError(LiveError.BAD_PARAM, "任务不存在");
        }
        synchronized (this) {
            long seconds = watched.getOrDefault(key, 0L) / 1000;
            if (seconds < task.get("view_duration").getAsLong()) {
                throw new LiveError(LiveError.BAD_PARAM, "观看时长不足");
            }
            List<String> done = taken.computeIfAbsent(key, k -> new ArrayList<>());
            if (done.contains(giftNum)) {
                throw new LiveError(LiveError.BAD_PARAM, "奖励已领取");
            }
            done.add(giftNum);
        }
        return task;
    }

    /** The rewards of the tasks the user took, in the order taken. */
    private JsonObject takenRewards(RoomState room, String token) throws LiveError {
        String key = key(room, who(room, token));
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (String giftNum : taken.getOrDefault(key, new ArrayList<>())) {
                JsonObject task = find(room, "watch_rewards", "gift_num", giftNum);
                if (task != null) {
                    task.addProperty("is_complete", 1);
                    list.add(task);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // ---- red packets ----

    private long nextRedPacketId = 1;

    /**
     * A teacher's or assistant's red packet of amount parts sharing score_amount points, open for
     * duration seconds: its id and figures (the room hears of it from the teacher's client).
     */
    private JsonObject createRedPacket(RoomState room, String token, Map<String, String> params) throws LiveError {
        JsonObject user;
        synchronized (room) {
            JsonObject online = room.users.get(who(room, token));
            user = online == null ? null : online.deepCopy();
        }
        int type = user == null ? 0 : Session.integer(user, "type", 0);
        if (type != 1 && type != 2) {
            throw new LiveError(LiveError.BAD_PARAM, "只有老师或助教可以发红包");
        }
        int amount = parse(params.get("amount"), 0);
        int score = parse(params.get("score_amount"), 0);
        if (amount < 1 || score < amount) {
            throw new LiveError(LiveError.BAD_PARAM, "红包个数或积分不对");
        }
        JsonObject data = new JsonObject();
        synchronized (this) {
            data.addProperty("id", nextRedPacketId++);
        }
        data.addProperty("amount", amount);
        data.addProperty("score_amount", score);
        data.addProperty("duration", parse(params.get("duration"), 0));
        return data;
    }

    // ---- coupons ----

    /** room/batch → the users who claimed it, in order. */
    private final Map<String, List<String>> claims = new LinkedHashMap<>();

    /** has_prize 1 for a first claim while any is left; else error_type 6 (claimed) or 7 (none left). */
    private JsonObject gainCoupon(RoomState room, String token, Map<String, String> params) throws LiveError {
        String who = who(room, token);
        String batch = params.get("coupon_batch_no");
        JsonObject coupon = find(room, "coupons", "coupon_batch_no", batch);
        if (coupon == null) {
            throw new LiveError(LiveError.BAD_PARAM, "优惠券不存在");
        }
        JsonObject data = new JsonObject();
        synchronized (this) {
            List<String> claimed = claims.computeIfAbsent(room.id + "/" + batch, k -> new ArrayList<>());
            int total = coupon.has("total") ? coupon.get("total").getAsInt() : Integer.MAX_VALUE;
            if (claimed.contains(who)) {
                data.addProperty("has_prize", 0);
                data.addProperty("error_type", 6);
            } else if (claimed.size() >= total) {
                data.addProperty("has_prize", 0);
                data.addProperty("error_type", 7);
            } else {
                claimed.add(who);
                data.addProperty("has_prize", 1);
                data.addProperty("error_type", 0);
            }
        }
        return data;
    }

    /** The coupons the user claimed, unused and not expired. */
    private JsonObject heldCoupons(RoomState room, String token) throws LiveError {
        String who = who(room, token);
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (JsonElement coupon : items(room, "coupons")) {
                String batch = coupon.getAsJsonObject().get("coupon_batch_no").getAsString();
                if (claims.getOrDefault(room.id + "/" + batch, new ArrayList<>()).contains(who)) {
                    JsonObject held = new JsonObject();
                    held.add("coupon_info", coupon);
                    held.addProperty("use_state", 0);
                    held.addProperty("is_expired", false);
                    list.add(held);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}
