// Stand-in for the live-class server (no such server can be had here): the enter-room HTTP calls.
package com.ixtavan.live.liveserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * appapi/room/enter (room id + sign + user) and appapi/room/quickenter (join code + user name):
 * the room's info, the partner config with this stand-in's master address, the user as the room
 * sees it and the token its room login must bring.
 */
final class EnterRoom {

    private final LiveStandIn server;

    EnterRoom(LiveStandIn server) {
        this.server = server;
    }

    /** Fields room_id, user_number, user_name, user_role, user_avatar, sign (+ group_id, user_status, custom_str). */
    JsonObject enter(Map<String, String> params) throws LiveError {
        long roomId;
        try {
            roomId = Long.parseLong(require(params, "room_id"));
        } catch (NumberFormatException e) {
            throw new LiveError(LiveError.BAD_PARAM, "参数 room_id 格式错误");
        }
        RoomState room = server.state().room(roomId);
        if (room == null) {
            throw new LiveError(LiveError.NO_ROOM, "教室不存在");
        }
        int role = role(params.get("user_role"));
        String sign = LiveState.sign(roomId, params.get("user_number"), params.get("user_name"), role, params.get("user_avatar"), room.text("partner_key"));
        if (!sign.equalsIgnoreCase(require(params, "sign"))) {
            throw new LiveError(LiveError.BAD_SIGN, "签名错误，无法进入教室");
        }
        return answer(room, params.get("user_number"), params.get("user_name"), role, params.get("user_avatar"), params.get("group_id"), params.get("custom_str"), null);
    }

    /**
     * Fields code, user_name (+ user_avatar, custom_str). The code row names the room and role, and
     * the number if it has one; an audition code makes the user a trial user for what is left of
     * its trial time.
     */
    JsonObject quickEnter(Map<String, String> params) throws LiveError {
        JsonObject code = server.state().joinCode(require(params, "code"));
        RoomState room = code == null ? null : server.state().room(code.get("room_id").getAsLong());
        if (room == null) {
            throw new LiveError(LiveError.NO_ROOM, "参加码不存在");
        }
        String userName = require(params, "user_name");
        String number = code.has("user_number") ? code.get("user_number").getAsString() : "0";
        String group = code.has("group_id") ? code.get("group_id").getAsString() : null;
        return answer(room, number, userName, code.has("user_role") ? code.get("user_role").getAsInt() : 0,
                params.get("user_avatar"), group, params.get("custom_str"), server.state().trialEnd(code));
    }

    private JsonObject answer(RoomState room, String number, String name, int role, String avatar, String group, String customStr, Long trialEnd) {
        JsonObject data = new JsonObject();
        JsonObject classData = new JsonObject();
        JsonObject partnerConfig = new JsonObject();
        JsonObject featureConfig = new JsonObject();
        synchronized (room) {
            for (Map.Entry<String, JsonElement> field : room.info.entrySet()) {
                switch (field.getKey()) {
                    case "partner_key":
                    case "partner_id":
                    case "max_users":
                    case "h5_docs":
                    case "live_show":
                    case "cdn_domains":
                        break;
                    case "partner_config":
                        field.getValue().getAsJsonObject().entrySet().forEach(e -> partnerConfig.add(e.getKey(), e.getValue().deepCopy()));
                        break;
                    case "feature_config":
                        field.getValue().getAsJsonObject().entrySet().forEach(e -> featureConfig.add(e.getKey(), e.getValue().deepCopy()));
                        break;
                    default:
                        classData.add(field.getKey(), field.getValue().deepCopy());
                }
            }
            classData.addProperty("started", room.started);
            // The room info names the room and its type as room_id and room_type.
            classData.add("room_id", classData.get("id"));
            classData.add("room_type", classData.get("type"));
        }
        // The seed names an expression's picture by its path on this server (expression/*.png).
        if (partnerConfig.has("expressions")) {
            for (JsonElement expression : partnerConfig.getAsJsonArray("expressions")) {
                JsonObject item = expression.getAsJsonObject();
                String url = item.has("url") ? item.get("url").getAsString() : "";
                if (url.startsWith(LiveStandIn.EXPRESSION_PATH)) {
                    item.addProperty("url", server.baseUrl() + url);
                }
            }
        }
        JsonObject ms = new JsonObject();
        ms.addProperty("url", server.wsUrl("master"));
        ms.addProperty("wss_ip", "127.0.0.1");
        ms.add("proxy", new JsonArray());
        partnerConfig.add("ms", ms);

        JsonObject user = new JsonObject();
        user.addProperty("number", LiveState.nz(number));
        user.addProperty("name", LiveState.nz(name));
        user.addProperty("avatar", LiveState.nz(avatar));
        user.addProperty("type", role);
        user.addProperty("group", group == null || group.isEmpty() ? 0 : Integer.parseInt(group));
        user.addProperty("is_audition", trialEnd == null ? 0 : 1);
        if (trialEnd != null) {
            user.addProperty("audition_duration", Math.max(0, trialEnd - LiveState.now()));
        }
        if (customStr != null) {
            user.addProperty("ext_info", customStr);
        }

        data.add("class_data", classData);
        data.add("partner_config", partnerConfig);
        data.add("feature_config", featureConfig);
        data.add("user_data", user);
        // An empty or "0" number is replaced by the client's own, which the token then admits.
        data.addProperty("token", room.newToken(number, trialEnd));
        data.addProperty("partner_id", room.text("partner_id"));
        return data;
    }

    /** Fields room_id, user_number, token, type: the address another device opens to join as this user's camera. */
    JsonObject asCameraUrl(Map<String, String> params) throws LiveError {
        RoomState room;
        try {
            room = server.state().room(Long.parseLong(require(params, "room_id")));
        } catch (NumberFormatException e) {
            throw new LiveError(LiveError.BAD_PARAM, "参数 room_id 格式错误");
        }
        if (room == null) {
            throw new LiveError(LiveError.NO_ROOM, "教室不存在");
        }
        String number = require(params, "user_number");
        String token = require(params, "token");
        if (!room.tokenFits(token, number)) {
            throw new LiveError(LiveError.BAD_SIGN, "token 无效");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", server.baseUrl() + "web/room/asCamera?room_id=" + room.id + "&user_number=" + number
                + "&type=" + LiveState.nz(params.get("type")) + "&token=" + token);
        return data;
    }

    private static int role(String value) throws LiveError {
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new LiveError(LiveError.BAD_PARAM, "参数 user_role 格式错误");
        }
    }

    private static String require(Map<String, String> params, String name) throws LiveError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new LiveError(LiveError.BAD_PARAM, "缺少参数 " + name);
        }
        return value;
    }
}
