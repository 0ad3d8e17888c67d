// Stand-in for the transport portal's hosts (no such server can be had here): the room list over WebSocket and the enter info.
package com.ixtavan.live.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The transport portal: the video-sinker host's room list, asked for over a WebSocket on the
 * backend's port (StandInServer hands every upgrade request here: {"message_type":
 * "all_room_info_req"} is answered with "all_room_info_res" and the rooms in "room_info_list"),
 * and liveapp/room_elevator/getEnterInfo, which signs a user into a listed room (as the live-class
 * stand-in checks it) and counts the user among the room's users.
 * <p>
 * Table transport_rooms {class_id, course_number, class_name, max_user_count, class_start_time,
 * chanrging_count, teacher, started, teacher_online_history, enrollment, ninja, partner_key,
 * private_domain, users [user_number] (who entered; their count is the list's user_count)}.
 */
public final class TransportRoutes implements RouteRegistry.Routes {

    static final String ROOMS = "transport_rooms";
    private static final String[] LISTED = {"class_id", "course_number", "class_name", "max_user_count",
            "class_start_time", "chanrging_count", "teacher", "started", "teacher_online_history", "enrollment", "ninja"};

    @Override
    public void register(Router router) {
        router.add("liveapp/room_elevator/getEnterInfo", TransportRoutes::enterInfo);
    }

    /** room_id, user_number, user_name, user_role → the same with sign, user_avatar and private_domain. */
    static Object enterInfo(Request request) throws ApiException {
        String roomId = request.require("room_id");
        String number = request.require("user_number");
        String name = request.require("user_name");
        int role = request.intParam("user_role", 0);
        JsonObject room = request.store().first(ROOMS, "class_id", roomId);
        if (room == null) {
            throw new ApiException(ApiException.BAD_PARAM, "房间不存在");
        }
        JsonArray users = room.has("users") ? room.getAsJsonArray("users") : new JsonArray();
        if (!StartRoutes.contains(users, number)) {
            users.add(number);
        }
        room.add("users", users);
        JsonObject info = new JsonObject();
        info.addProperty("room_id", Long.parseLong(roomId));
        if (number.matches("\\d{1,18}")) {
            info.addProperty("user_number", Long.parseLong(number));
        }
        info.addProperty("user_name", name);
        info.addProperty("user_role", role);
        info.addProperty("user_avatar", "");
        info.addProperty("private_domain", Store.text(room, "private_domain"));
        info.addProperty("sign", HomeRoutes.sign(Long.parseLong(roomId), number, name, role, "", Store.text(room, "partner_key")));
        return info;
    }

    /** A message of the room-list socket → its answer, or null for a type the host doesn't serve. */
    static String onMessage(StandInServer server, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String type = Store.text(message, "message_type");
        server.log("WS " + type);
        if (!"all_room_info_req".equals(type)) {
            return null;
        }
        JsonArray list = new JsonArray();
        synchronized (server.store()) {
            for (JsonObject room : server.store().table(ROOMS)) {
                JsonObject item = Store.pick(room, LISTED);
                item.addProperty("user_count", room.has("users") ? room.getAsJsonArray("users").size() : 0);
                list.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message_type", "all_room_info_res");
        answer.add("room_info_list", list);
        return answer.toString();
    }
}
