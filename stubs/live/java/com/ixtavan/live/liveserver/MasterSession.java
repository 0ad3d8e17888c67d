// Stand-in for the live-class server (no such server can be had here): the master server.
package com.ixtavan.live.liveserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * server_info_req {class_id, user, ...} → server_info_res: the user (with the id the room gives
 * that user number) and the addresses of this stand-in's room and chat endpoints. An unknown room
 * is answered with code 1 and the connection is closed.
 */
final class MasterSession extends Session {

    MasterSession(LiveStandIn server) {
        super(server);
    }

    @Override
    String name() {
        return "master";
    }

    @Override
    void handle(String type, JsonObject message) {
        if (!"server_info_req".equals(type)) {
            server.log("master: no answer to " + type);
            return;
        }
        JsonObject answer = message("server_info_res");
        RoomState room = null;
        try {
            room = server.state().room(Long.parseLong(text(message, "class_id")));
        } catch (RuntimeException ignored) {
            // not a room id
        }
        JsonObject user = message.has("user") && message.get("user").isJsonObject() ? message.getAsJsonObject("user").deepCopy() : null;
        if (room == null || user == null || text(user, "number") == null) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", room == null ? "no such room" : "no user");
            send(answer);
            close();
            return;
        }
        long id = room.userId(text(user, "number"));
        user.addProperty("id", String.valueOf(id));
        answer.addProperty("code", 0);
        answer.addProperty("user_id", id);
        answer.add("user", user);
        answer.add("room_server", address(server.wsUrl("room")));
        answer.add("chat_server", address(server.wsUrl("chat")));
        answer.add("room_server_proxy_list", new JsonArray());
        answer.add("chat_server_proxy_list", new JsonArray());
        // the room's pull/push domains by index (the seed's "cdn_domains"), none when it gives none
        answer.add("cdn_domains", room.info.has("cdn_domains") ? room.info.get("cdn_domains").deepCopy() : new JsonObject());
        send(answer);
    }

    private static JsonObject address(String url) {
        JsonObject address = new JsonObject();
        address.addProperty("url", url);
        return address;
    }

    @Override
    void closed() {
    }
}
