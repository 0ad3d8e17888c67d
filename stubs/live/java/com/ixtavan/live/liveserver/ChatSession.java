// Stand-in for the live-class server (no such server can be had here): the chat server.
package com.ixtavan.live.liveserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * One client's chat connection. login_req {class_id, user} → login_res; message_send → a
 * message_receive with the server's id and time to everyone in the room's chat (the sender too),
 * kept for message_pull_req; message_whisper_send → message_whisper_receive to the sender and the
 * user named in "to"; message_revoke_req → message_revoke to all and message_revoke_res to the
 * sender. A student's message is dropped while the room forbids chat for all or for that user.
 */
final class ChatSession extends Session {

    ChatSession(LiveStandIn server) {
        super(server);
    }

    @Override
    String name() {
        return "chat";
    }

    @Override
    void handle(String type, JsonObject m) {
        if ("login_req".equals(type)) {
            login(m);
            return;
        }
        if (!loggedIn()) {
            server.log("chat: " + type + " before login, dropped");
            return;
        }
        switch (type) {
            case "heart_beat":
                return;
            case "message_send":
            case "message_whisper_send":
                chat(type, m);
                return;
            case "message_pull_req":
                pull(m);
                return;
            case "message_revoke_req":
                revoke(m);
                return;
            case "message_whisper_list_req":
                whisperList(m);
                return;
            case "message_send_forbid_trigger":
            case "message_send_forbid_all_trigger":
                JsonObject out = m.deepCopy();
                out.addProperty("message_type", type.substring(0, type.length() - "_trigger".length()));
                if (type.contains("_all_")) {
                    room.forbidAll = integer(m, "duration", 0) != 0;
                } else if (m.has("to") && m.get("to").isJsonObject() && text(m.getAsJsonObject("to"), "id") != null) {
                    long duration = integer(m, "duration", 0);
                    String to = text(m.getAsJsonObject("to"), "id");
                    if (duration > 0) {
                        room.forbidden.put(to, System.currentTimeMillis() / 1000 + duration);
                    } else {
                        room.forbidden.remove(to);
                    }
                }
                room.toChat(out);
                return;
            case "user_update_trigger":
                if (m.has("user") && m.get("user").isJsonObject()) {
                    user = m.getAsJsonObject("user").deepCopy();
                }
                return;
            default:
                server.log("chat: no answer to " + type);
        }
    }

    private void login(JsonObject m) {
        JsonObject answer = message("login_res");
        RoomState r = null;
        try {
            r = server.state().room(Long.parseLong(text(m, "class_id")));
        } catch (RuntimeException ignored) {
            // not a room id
        }
        JsonObject u = m.has("user") && m.get("user").isJsonObject() ? m.getAsJsonObject("user").deepCopy() : null;
        if (r == null || u == null || text(u, "number") == null) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", r == null ? "no such room" : "no user");
            send(answer);
            return;
        }
        synchronized (r) {
            room = r;
            number = text(u, "number");
            userId = String.valueOf(r.userId(number));
            u.addProperty("id", userId);
            userType = integer(u, "type", 0);
            user = u;
            r.chatSessions.add(this);
            setLoggedIn(true);
            answer.addProperty("code", 0);
            answer.add("user", u.deepCopy());
            send(answer);
        }
    }

    @Override
    void closed() {
        room.chatSessions.remove(this);
    }

    private boolean mayChat() {
        if (isTeacherOrAssistant()) {
            return true;
        }
        Long until = room.forbidden.get(userId);
        if (until != null && until > System.currentTimeMillis() / 1000) {
            return false;
        }
        return !room.forbidAll;
    }

    private void chat(String type, JsonObject m) {
        if (!mayChat()) {
            server.log("chat: " + number + " may not chat now, message dropped");
            return;
        }
        JsonObject out = m.deepCopy();
        out.addProperty("id", String.valueOf(room.nextMessageId++));
        out.addProperty("time", System.currentTimeMillis() / 1000);
        if (!out.has("from")) {
            out.add("from", sender());
        }
        if ("message_send".equals(type)) {
            out.addProperty("message_type", "message_receive");
            room.messages.add(out.deepCopy());
            room.toChat(out);
        } else {
            out.addProperty("message_type", "message_whisper_receive");
            room.whispers.add(out.deepCopy());
            send(out);
            String to = text(m, "to");
            if (to != null && !to.equals(userId)) {
                room.toChatUser(to, out);
            }
        }
    }

    /** message_pull_req {next, count}: the last count messages before next (-1: the newest). */
    private void pull(JsonObject m) {
        List<JsonObject> messages = room.messages;
        int next = integer(m, "next", -1);
        int end = next < 0 || next > messages.size() ? messages.size() : next;
        int start = Math.max(0, end - Math.max(0, integer(m, "count", 30)));
        JsonObject answer = message("message_pull_res");
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            list.add(messages.get(i).deepCopy());
        }
        answer.add("message_list", list);
        answer.addProperty("next", start > 0 ? start : -1);
        answer.addProperty("has_more", start > 0);
        send(answer);
    }

    private void revoke(JsonObject m) {
        String id = text(m, "id");
        boolean removed = room.messages.removeIf(message -> id != null && id.equals(text(message, "id"))
                && (isTeacherOrAssistant() || userId.equals(text(message.getAsJsonObject("from"), "id"))));
        JsonObject result = message("message_revoke_res");
        result.addProperty("message_id", id);
        result.addProperty("from_id", text(m, "from_uid"));
        result.addProperty("code", removed ? 0 : 1);
        send(result);
        if (removed) {
            JsonObject out = message("message_revoke");
            out.addProperty("message_id", id);
            out.addProperty("from_id", text(m, "from_uid"));
            room.toChat(out);
        }
    }

    private void whisperList(JsonObject m) {
        String talker = text(m, "talker_num");
        JsonObject answer = message("message_whisper_list_res");
        JsonArray list = new JsonArray();
        for (JsonObject whisper : room.whispers) {
            String from = whisper.has("from") && whisper.get("from").isJsonObject() ? text(whisper.getAsJsonObject("from"), "number") : null;
            String to = text(whisper, "to_num");
            if ((number.equals(from) && talker != null && talker.equals(to)) || (number.equals(to) && talker != null && talker.equals(from))) {
                list.add(whisper.deepCopy());
            }
        }
        answer.addProperty("talker_num", talker);
        answer.add("list", list);
        send(answer);
    }
}
