// Stand-in for the live-class server (no such server can be had here): the HTTP calls of a live show.
package com.ixtavan.live.liveserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A live show's products, gifts, coupons and watching rewards, from the room row's "live_show"
 * object ({"products": [...], "gifts": [...], "coupons": [...], "watch_rewards": [...]}, each item
 * in the SDK's field names; a coupon may carry "total", how many can be claimed; "claims" lists
 * earlier claims: coupon_batch_no, user_number, claimed_at, used; "coupon_popup", the console's last
 * coupon pop-up, RoomState keeps among the cached broadcasts), what each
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
            synchronized (room) {
                // on sale or not as the teacher last set it in the room
                String id = product.getAsJsonObject().get("id").getAsString();
                if (room.onSale.containsKey(id)) {
                    product.getAsJsonObject().addProperty("on_shelf", room.onSale.get(id));
                }
            }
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
        if (type != Session.TEACHER && type != Session.ASSISTANT) {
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

    /** room/batch → user → the claim: when (claimed_at, epoch seconds) and whether it was used. */
    private final Map<String, Map<String, JsonObject>> claims = new LinkedHashMap<>();
    private final Set<Long> claimsLoaded = new HashSet<>();

    /** The claims of the room's batch, the room's earlier claims (the row's live_show "claims") put in first. */
    private Map<String, JsonObject> claimsOf(RoomState room, String batch) {
        if (claimsLoaded.add(room.id)) {
            for (JsonElement claim : items(room, "claims")) {
                JsonObject row = claim.getAsJsonObject();
                claims.computeIfAbsent(room.id + "/" + row.get("coupon_batch_no").getAsString(), k -> new LinkedHashMap<>())
                        .put(row.get("user_number").getAsString(), row);
            }
        }
        return claims.computeIfAbsent(room.id + "/" + batch, k -> new LinkedHashMap<>());
    }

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
            Map<String, JsonObject> claimed = claimsOf(room, batch);
            int total = coupon.has("total") ? coupon.get("total").getAsInt() : Integer.MAX_VALUE;
            if (claimed.containsKey(who)) {
                data.addProperty("has_prize", 0);
                data.addProperty("error_type", 6);
            } else if (claimed.size() >= total) {
                data.addProperty("has_prize", 0);
                data.addProperty("error_type", 7);
            } else {
                JsonObject claim = new JsonObject();
                claim.addProperty("claimed_at", System.currentTimeMillis() / 1000);
                claim.addProperty("used", false);
                claimed.put(who, claim);
                data.addProperty("has_prize", 1);
                data.addProperty("error_type", 0);
            }
        }
        return data;
    }

    /** The coupons the user claimed, each with use_state 1 once used and whether its time is past. */
    private JsonObject heldCoupons(RoomState room, String token) throws LiveError {
        String who = who(room, token);
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        synchronized (this) {
            for (JsonElement coupon : items(room, "coupons")) {
                JsonObject info = coupon.getAsJsonObject();
                JsonObject claim = claimsOf(room, info.get("coupon_batch_no").getAsString()).get(who);
                if (claim != null) {
                    JsonObject held = new JsonObject();
                    held.add("coupon_info", info);
                    held.addProperty("use_state", claim.has("used") && claim.get("used").getAsBoolean() ? 1 : 0);
                    held.addProperty("is_expired", now > validUntil(info, claim.get("claimed_at").getAsLong()));
                    list.add(held);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * The last second a claimed coupon is good for: its valid_end_time (validity_time_type 0, a
     * fixed range, local time), else draw_validity_day days from the claim.
     */
    private static long validUntil(JsonObject coupon, long claimedAt) {
        if (coupon.has("validity_time_type") && coupon.get("validity_time_type").getAsInt() == 0) {
            return LocalDateTime.parse(coupon.get("valid_end_time").getAsString(), COUPON_TIME)
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
        }
        return claimedAt + (coupon.has("draw_validity_day") ? coupon.get("draw_validity_day").getAsLong() : 0) * 86400;
    }

    private static final DateTimeFormatter COUPON_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
}
