// Stand-in for the live-class server (no such server can be had here): the room server.
package com.ixtavan.live.liveserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One client's room-server connection. login_req checks the enter-room token and refuses a room
 * past its time (code 6, LiveState) and a trial user whose trial has run out (code 5); then:
 * <ul>
 * <li>"x_trigger" → "x" to everyone in the room (the sender too), after the room keeps what it
 * changes (pages, documents, shapes, notice and pinned chat messages, class start/end, forbids, user updates, media, ...);</li>
 * <li>the *_req asks are answered from what the room keeps (doc_all, shape_all, notice, user_more,
 * user_active (the streams on), user_state, mirror modes, broadcast/customcast cache, forbid lists,
 * blocked users, answer, ...);</li>
 * <li>broadcast_send / customcast_send → *_receive to the others (and the sender when options.all),
 * cached when options.cache; command_send → command_receive to the user named in "to", or to
 * the teachers and assistants when it names nobody (a student's answer-sheet reply);</li>
 * <li>speak_apply_req goes to the teachers and assistants, their speak_apply_res to everyone;
 * speak_invite_req to the invited user, the answer back to the teachers.</li>
 * <li>a roll call (roll_call_trigger → roll_call) is answered by roll_call_res: after each answer
 * the teachers and assistants get roll_call_result (who answered, who on line did not), which
 * roll_call_result_req also asks for;</li>
 * <li>a responder round (responder_start_trigger → responder_start) is won by the first
 * responder_answer_req: everyone gets responder_end with the winner as "user"; a
 * responder_end_trigger ends it with nobody.</li>
 * </ul>
 * Users joining and leaving are told to the others as user_in / user_out and user_count_change.
 */
final class RoomSession extends Session {

    RoomSession(LiveStandIn server) {
        super(server);
    }

    @Override
    String name() {
        return "room";
    }

    @Override
    void handle(String type, JsonObject m) {
        if ("login_req".equals(type)) {
            login(m);
            return;
        }
        if (!loggedIn()) {
            server.log("room: " + type + " before login, dropped");
            return;
        }
        switch (type) {
            case "heart_beat":
                return;
            case "broadcast_send":
                cast(m, "broadcast_receive", room.broadcastCache);
                if ("live_sell_product_sale_state".equals(text(m, "key"))) {
                    JsonObject sale = m.getAsJsonObject("value");
                    synchronized (room) {
                        room.onSale.put(text(sale, "id"), sale.get("on_sale").getAsBoolean());
                    }
                }
                return;
            case "customcast_send":
                cast(m, "customcast_receive", room.customcastCache);
                return;
            case "broadcast_cache_req":
                cacheAnswer(m, "broadcast_cache_res", room.broadcastCache);
                return;
            case "customcast_cache_req":
                cacheAnswer(m, "customcast_cache_res", room.customcastCache);
                return;
            case "command_send":
                command(m);
                return;
            case "doc_all_req":
                docAll();
                return;
            case "h5_doc_all_req":
                JsonObject h5 = message("h5_doc_all_res");
                JsonArray h5Docs = new JsonArray();
                room.h5Docs.forEach(doc -> h5Docs.add(doc.deepCopy()));
                h5.add("docs", h5Docs);
                send(h5);
                return;
            case "shape_all_req":
            case "s_shape_all_req":
                shapeAll(type, m);
                return;
            case "notice_req":
                // with is_sticky the chat messages pinned to the top, else the announcement
                boolean sticky = m.has("is_sticky") && m.get("is_sticky").getAsBoolean();
                JsonObject notice = (sticky ? room.sticky : room.notice).deepCopy();
                notice.addProperty("message_type", "notice_res");
                notice.addProperty("is_sticky", sticky);
                send(notice);
                return;
            case "user_more_req":
                userList("user_more_res", room.onlineUsers());
                return;
            case "user_active_req":
                userList("user_active_res", new java.util.ArrayList<>(room.media.values()));
                return;
            case "mirror_mode_list_req":
                JsonObject mirrors = message("mirror_mode_list_res");
                JsonArray mirrorList = new JsonArray();
                room.mirrorModes.values().forEach(mode -> mirrorList.add(mode.deepCopy()));
                mirrors.add("list", mirrorList);
                send(mirrors);
                return;
            case "media_remote_control_res":
            case "quiz_submit":
                JsonObject reply = m.deepCopy();
                reply.add("from", sender());
                room.toTeachers(reply);
                return;
            case "mix_main_screen_req":
                JsonObject mix = m.deepCopy();
                mix.addProperty("message_type", "mix_main_screen_res");
                room.toRoom(mix, null);
                return;
            case "user_state_req":
                userState(m);
                return;
            case "get_forbid_list":
                forbidList();
                return;
            case "message_send_forbid_all_req":
                JsonObject all = message("message_send_forbid_all_res");
                all.addProperty("group", integer(m, "group", 0));
                all.addProperty("duration", room.forbidAll ? 1 : 0);
                send(all);
                return;
            case "blocked_user_list_req":
                JsonObject blocked = message("blocked_user_list_res");
                JsonArray numbers = new JsonArray();
                room.blocked.forEach(numbers::add);
                blocked.add("user_list", numbers);
                send(blocked);
                return;
            case "answer_pull_req":
                JsonObject pull = message("answer_pull_res");
                if (room.answer != null) {
                    pull.add("answer", room.answer.deepCopy());
                }
                send(pull);
                return;
            case "roll_call_res":
                if (room.rollCallAnswered == null) {
                    server.log("room: roll_call_res with no roll call running");
                    return;
                }
                room.rollCallAnswered.put(number, sender());
                room.toTeachers(rollCallResult());
                return;
            case "roll_call_result_req":
                send(rollCallResult());
                return;
            case "responder_answer_req":
                if (!room.responderOpen) {
                    return;
                }
                room.responderOpen = false;
                JsonObject won = message("responder_end");
                won.add("user", sender());
                room.toRoom(won, null);
                return;
            case "speak_apply_req":
                JsonObject apply = m.deepCopy();
                apply.add("from", sender());
                room.speakApplies.put(number, apply);
                room.toTeachers(apply);
                return;
            case "speak_apply_res":
                JsonObject applicant = m.has("user") && m.get("user").isJsonObject() ? m.getAsJsonObject("user") : null;
                if (applicant != null && text(applicant, "number") != null) {
                    room.speakApplies.remove(text(applicant, "number"));
                }
                room.toRoom(m.deepCopy(), null);
                return;
            case "speak_invite_req":
                JsonObject invite = m.deepCopy();
                invite.add("from", sender());
                String to = text(m, "to");
                if (to == null || !room.toUser(to, invite)) {
                    server.log("room: speak_invite_req to nobody on line (" + to + ")");
                }
                return;
            case "speak_invite_res":
                JsonObject confirm = m.deepCopy();
                confirm.add("from", sender());
                room.toTeachers(confirm);
                return;
            default:
                if (type.endsWith("_trigger")) {
                    trigger(type.substring(0, type.length() - "_trigger".length()), m);
                } else {
                    server.log("room: no answer to " + type);
                }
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
            String n = text(u, "number");
            if (!r.tokenFits(text(m, "token"), n)) {
                answer.addProperty("code", 1);
                answer.addProperty("msg", "token does not match the enter-room token");
                send(answer);
                return;
            }
            long now = LiveState.now();
            if (r.expired(now)) {
                answer.addProperty("code", 6);
                send(answer);
                return;
            }
            if (r.trialOver(text(m, "token"), now)) {
                answer.addProperty("code", 5);
                send(answer);
                return;
            }
            if (r.blocked.contains(n)) {
                answer.addProperty("code", 3);
                send(answer);
                return;
            }
            int max = r.integer("max_users", 0);
            if (max > 0 && !r.users.containsKey(n) && r.users.size() >= max) {
                answer.addProperty("code", 2);
                send(answer);
                return;
            }
            for (RoomSession other : new java.util.ArrayList<>(r.roomSessions)) {
                if (other.loggedIn() && n.equals(other.number)) {
                    // The same user logged in again: the older connection is told (with the new
                    // login's kind of device) and dropped.
                    JsonObject conflict = message("login_conflict");
                    if (u.has("end_type")) {
                        conflict.add("end_type", u.get("end_type").deepCopy());
                    }
                    other.send(conflict);
                    other.setLoggedIn(false);
                    r.roomSessions.remove(other);
                    other.close();
                }
            }
            room = r;
            number = n;
            userId = String.valueOf(r.userId(n));
            u.addProperty("id", userId);
            userType = integer(u, "type", 0);
            user = u;
            r.users.put(n, u);
            r.roomSessions.add(this);
            setLoggedIn(true);

            answer.addProperty("code", 0);
            answer.addProperty("timestamp", System.currentTimeMillis() / 1000);
            answer.addProperty("group", integer(u, "group", 0));
            answer.addProperty("switch_class", 0);
            if (r.presenterId != null) {
                answer.addProperty("presenter_id", r.presenterId);
            }
            answer.addProperty("started", r.started);
            answer.addProperty("start_time", r.startedAt);
            answer.add("user", u.deepCopy());
            answer.addProperty("user_count", r.users.size());
            if (r.answer != null) {
                answer.add("answer", r.answer.deepCopy());
            }
            JsonArray speakList = new JsonArray();
            r.media.values().forEach(media -> speakList.add(media.deepCopy()));
            answer.add("speak_list", speakList);
            send(answer);

            JsonObject in = message("user_in");
            in.add("user", u.deepCopy());
            r.toRoom(in, this);
            countChanged();
        }
    }

    @Override
    void closed() {
        room.roomSessions.remove(this);
        if (room.users.get(number) == user) {
            room.users.remove(number);
            room.media.values().removeIf(media -> media.has("user") && media.get("user").isJsonObject()
                    && userId.equals(text(media.getAsJsonObject("user"), "id")));
            room.speakApplies.remove(number);
            JsonObject out = message("user_out");
            out.addProperty("user_id", userId);
            out.addProperty("user_number", number);
            room.toRoom(out, null);
            countChanged();
        }
    }

    private void countChanged() {
        JsonObject count = message("user_count_change");
        count.addProperty("user_count", room.users.size());
        room.toRoom(count, null);
    }

    /** "x_trigger": the room keeps what x changes, then everyone gets x. */
    private void trigger(String base, JsonObject m) {
        JsonObject out = m.deepCopy();
        if ("mirror_mode_switch_all".equals(base)) {
            // Both mirror triggers answer with the one plain mirror_mode_switch.
            base = "mirror_mode_switch";
            out.addProperty("is_to_all", true);
        }
        out.addProperty("message_type", base);
        out.addProperty("ts", System.currentTimeMillis());
        switch (base.startsWith("s_") ? base.substring(2) : base) {
            case "page_change":
                room.pageChange = out.deepCopy();
                break;
            case "page_add": {
                int pageId = room.nextPageId++;
                JsonObject pageInfo = room.docs.get(0).getAsJsonObject("page_info");
                pageInfo.getAsJsonArray("page_ids").add(pageId);
                pageInfo.addProperty("total_pages", pageInfo.getAsJsonArray("page_ids").size());
                out.addProperty("page_id", pageId);
                break;
            }
            case "page_del": {
                JsonObject pageInfo = room.docs.get(0).getAsJsonObject("page_info");
                JsonArray pages = pageInfo.getAsJsonArray("page_ids");
                for (int i = pages.size() - 1; i >= 0; i--) {
                    if (pages.get(i).getAsString().equals(text(m, "page_id"))) {
                        pages.remove(i);
                    }
                }
                pageInfo.addProperty("total_pages", pages.size());
                break;
            }
            case "doc_add": {
                JsonObject doc = m.has("doc") && m.get("doc").isJsonObject() ? m.getAsJsonObject("doc").deepCopy() : new JsonObject();
                doc.addProperty("id", String.valueOf(room.id * 1000 + room.nextDocId++));
                room.docs.add(doc);
                out.add("doc", doc.deepCopy());
                break;
            }
            case "doc_del":
                room.docs.removeIf(doc -> !"0".equals(text(doc, "id")) && String.valueOf(text(doc, "id")).equals(text(m, "doc_id")));
                break;
            case "h5_doc_del":
                room.h5Docs.removeIf(doc -> String.valueOf(text(doc, "id")).equals(text(m, "doc_id")));
                break;
            case "doc_update":
                room.docUpdates.put(String.valueOf(text(m, "doc_id")), out.deepCopy());
                break;
            case "shape_add":
            case "shape_append":
                shapeAdd(out);
                break;
            case "shape_update":
                shapeUpdate(out);
                break;
            case "shape_del":
                shapeDel(out);
                break;
            case "notice_change":
                JsonObject kept = out.deepCopy();
                kept.remove("message_type");
                if (kept.has("is_sticky") && kept.get("is_sticky").getAsBoolean()) {
                    room.sticky = kept;
                } else {
                    room.notice = kept;
                }
                break;
            case "class_start":
                room.started = true;
                room.startedAt = System.currentTimeMillis() / 1000;
                out.addProperty("start_time", room.startedAt);
                break;
            case "class_end":
                room.started = false;
                break;
            case "message_send_forbid_all":
                room.forbidAll = integer(m, "duration", 0) != 0;
                break;
            case "message_send_forbid":
                forbid(m);
                break;
            case "user_update":
                userUpdate(m);
                break;
            case "media_publish":
            case "media_publish_ext":
            case "media_republish":
                JsonObject publisher = m.has("user") && m.get("user").isJsonObject() ? m.getAsJsonObject("user") : null;
                String key = (publisher != null && text(publisher, "id") != null ? text(publisher, "id") : userId)
                        + "_" + (text(m, "media_id") == null ? "0" : text(m, "media_id"));
                if (out.has("video_on") && out.get("video_on").getAsBoolean() || out.has("audio_on") && out.get("audio_on").getAsBoolean()) {
                    room.media.put(key, out.deepCopy());
                } else {
                    room.media.remove(key);
                }
                if ("media_publish".equals(base) && userType == TEACHER && room.info.has("is_mix_stream") && room.info.get("is_mix_stream").getAsBoolean()) {
                    // a mixed-stream class: the teacher's stream goes out mixed, as the mixing server does it
                    JsonObject mixed = out.deepCopy();
                    mixed.addProperty("message_type", "media_publish_mix");
                    room.toRoom(mixed, null);
                }
                break;
            case "mirror_mode_switch":
                room.mirrorModes.put(out.has("is_to_all") && out.get("is_to_all").getAsBoolean() ? "*" : String.valueOf(text(m, "user_number")), out.deepCopy());
                break;
            case "presenter_change":
                room.presenterId = text(m, "presenter_id");
                break;
            case "shape_laser":
                break;
            case "answer_start":
                // the room names the sheet and starts its time unless the request did
                if (text(out, "id") == null) {
                    out.addProperty("id", "answer-" + out.get("ts").getAsLong());
                }
                if (integer(out, "time_start", 0) == 0) {
                    out.addProperty("time_start", System.currentTimeMillis() / 1000);
                }
                room.answer = out.deepCopy();
                break;
            case "answer_end":
                room.answer = null;
                break;
            case "roll_call":
                room.rollCallAnswered = new LinkedHashMap<>();
                break;
            case "responder_start":
                room.responderOpen = true;
                break;
            case "responder_end":
                room.responderOpen = false;
                break;
            case "blocked_user_free":
                room.blocked.remove(text(m, "user_number"));
                out.addProperty("message_type", "blocked_user_free_trigger_res");
                break;
            case "blocked_user_free_all":
                room.blocked.clear();
                out.addProperty("message_type", "blocked_user_free_all_trigger_res");
                break;
            default:
                // presenter_change, student_auth_switch, student_paint_switch, mirror_mode_switch, ...:
                // the last of each is kept for latecomers' asks.
                room.switches.put(base, out.deepCopy());
        }
        room.toRoom(out, null);
    }

    private void shapeAdd(JsonObject out) {
        JsonObject shape = out.has("shape") && out.get("shape").isJsonObject() ? out.getAsJsonObject("shape") : null;
        if (shape == null) {
            return;
        }
        if (text(shape, "id") == null) {
            shape.addProperty("id", String.valueOf(room.nextShapeId++));
        }
        room.shapes.computeIfAbsent(RoomState.shapeKey(out.get("doc_id"), out.get("page")), k -> new LinkedHashMap<>())
                .put(text(shape, "id"), shape.deepCopy());
    }

    private void shapeUpdate(JsonObject out) {
        LinkedHashMap<String, JsonObject> page = room.shapes.computeIfAbsent(RoomState.shapeKey(out.get("doc_id"), out.get("page")), k -> new LinkedHashMap<>());
        JsonArray list = out.has("shapes") && out.get("shapes").isJsonArray() ? out.getAsJsonArray("shapes") : new JsonArray();
        if (out.has("shape") && out.get("shape").isJsonObject()) {
            list.add(out.getAsJsonObject("shape"));
        }
        for (JsonElement shape : list) {
            String id = text(shape.getAsJsonObject(), "id");
            if (id != null) {
                page.put(id, shape.getAsJsonObject().deepCopy());
            }
        }
    }

    /** shape_id "a,b" deletes those shapes of the page; none named clears the page. */
    private void shapeDel(JsonObject out) {
        String key = RoomState.shapeKey(out.get("doc_id"), out.get("page"));
        String ids = text(out, "shape_id");
        if (ids == null || ids.isEmpty()) {
            room.shapes.remove(key);
            return;
        }
        LinkedHashMap<String, JsonObject> page = room.shapes.get(key);
        if (page != null) {
            for (String id : ids.split(",")) {
                page.remove(id.trim());
            }
        }
    }

    private void shapeAll(String type, JsonObject m) {
        JsonObject answer = message(type.startsWith("s_") ? "s_shape_all_res" : "shape_all_res");
        answer.add("doc_id", m.get("doc_id"));
        answer.add("page", m.get("page"));
        JsonArray shapes = new JsonArray();
        Map<String, JsonObject> page = room.shapes.get(RoomState.shapeKey(m.get("doc_id"), m.get("page")));
        if (page != null) {
            page.values().forEach(shape -> shapes.add(shape.deepCopy()));
        }
        answer.add("shapes", shapes);
        send(answer);
    }

    private void docAll() {
        JsonObject answer = message("doc_all_res");
        JsonArray docs = new JsonArray();
        room.docs.forEach(doc -> docs.add(doc.deepCopy()));
        docs.get(0).getAsJsonObject().getAsJsonObject("page_info").addProperty("url", server.baseUrl() + LiveStandIn.WHITEBOARD_PATH);
        answer.add("docs", docs);
        if (room.pageChange != null) {
            answer.addProperty("doc_id", text(room.pageChange, "doc_id"));
            answer.addProperty("page", integer(room.pageChange, "page", 0));
        } else {
            answer.addProperty("doc_id", "0");
            answer.addProperty("page", 0);
        }
        JsonArray updates = new JsonArray();
        room.docUpdates.values().forEach(update -> updates.add(update.deepCopy()));
        answer.add("doc_update_list", updates);
        send(answer);
    }

    private void userList(String type, java.util.List<JsonObject> users) {
        JsonObject answer = message(type);
        JsonArray list = new JsonArray();
        users.forEach(list::add);
        answer.add("user_list", list);
        answer.addProperty("has_more", false);
        send(answer);
    }

    private void userState(JsonObject m) {
        JsonObject answer = message("user_state_res");
        String n = text(m, "user_number");
        answer.addProperty("user_number", n);
        JsonObject u = n == null ? null : room.users.get(n);
        answer.addProperty("online", u != null);
        if (u != null) {
            answer.add("user", u.deepCopy());
        }
        send(answer);
    }

    private void forbid(JsonObject m) {
        JsonObject to = m.has("to") && m.get("to").isJsonObject() ? m.getAsJsonObject("to") : null;
        if (to == null || text(to, "id") == null) {
            return;
        }
        long duration = integer(m, "duration", 0);
        if (duration > 0) {
            room.forbidden.put(text(to, "id"), System.currentTimeMillis() / 1000 + duration);
        } else {
            room.forbidden.remove(text(to, "id"));
        }
    }

    private void forbidList() {
        JsonObject answer = message("get_forbid_list_res");
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        room.forbidden.entrySet().removeIf(entry -> entry.getValue() <= now);
        for (Map.Entry<String, Long> entry : room.forbidden.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("user_id", entry.getKey());
            item.addProperty("duration", entry.getValue() - now);
            list.add(item);
        }
        answer.add("forbid_list", list);
        send(answer);
    }

    private void userUpdate(JsonObject m) {
        JsonObject target = room.users.get(String.valueOf(text(m, "user_number")));
        JsonObject changes = m.has("user") && m.get("user").isJsonObject() ? m.getAsJsonObject("user") : null;
        if (target == null || changes == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            target.add(entry.getKey(), entry.getValue().deepCopy());
        }
    }

    /** broadcast_send / customcast_send: value to the others (all: to the sender too), kept when cache. */
    private void cast(JsonObject m, String receiveType, Map<String, JsonElement> cache) {
        JsonObject options = m.has("options") && m.get("options").isJsonObject() ? m.getAsJsonObject("options") : new JsonObject();
        String key = text(m, "key");
        JsonElement value = m.get("value");
        if (options.has("cache") && options.get("cache").getAsBoolean() && key != null) {
            cache.put(key, value == null ? null : value.deepCopy());
        }
        JsonObject out = message(receiveType);
        out.addProperty("key", key);
        out.add("value", value == null ? null : value.deepCopy());
        out.add("from", sender());
        if (m.has("signal_send_by")) {
            out.add("signal_send_by", m.get("signal_send_by").deepCopy());
        }
        boolean all = options.has("all") && options.get("all").getAsBoolean();
        room.toRoom(out, all ? null : this);
    }

    private void cacheAnswer(JsonObject m, String type, Map<String, JsonElement> cache) {
        JsonObject answer = message(type);
        String key = text(m, "key");
        answer.addProperty("key", key);
        JsonElement value = key == null ? null : cache.get(key);
        answer.add("value", value == null ? null : value.deepCopy());
        send(answer);
    }

    /** roll_call_result: the users who answered the last roll call, and the others on line who are neither teacher nor assistant. */
    private JsonObject rollCallResult() {
        JsonObject result = message("roll_call_result");
        JsonArray answered = new JsonArray();
        JsonArray absent = new JsonArray();
        Map<String, JsonObject> answers = room.rollCallAnswered == null ? new LinkedHashMap<>() : room.rollCallAnswered;
        answers.values().forEach(u -> answered.add(u.deepCopy()));
        for (JsonObject u : room.users.values()) {
            int type = integer(u, "type", 0);
            if (type != TEACHER && type != ASSISTANT && !answers.containsKey(text(u, "number"))) {
                absent.add(u.deepCopy());
            }
        }
        result.add("answered_list", answered);
        result.add("absent_list", absent);
        return result;
    }

    /**
     * command_send {to, data}: command_receive to that user, or to the teachers and assistants when
     * it names nobody; a kick (logout) also blocks the number unless not_block is 1.
     */
    private void command(JsonObject m) {
        String to = text(m, "to");
        JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
        JsonObject out = message("command_receive");
        out.addProperty("from", number);
        out.addProperty("to", to);
        out.add("data", data.deepCopy());
        if ("logout".equals(text(data, "command_type")) && to != null && integer(data, "not_block", 0) != 1) {
            room.blocked.add(to);
        }
        if (to == null) {
            room.toTeachers(out);
        } else if (!room.toUser(to, out)) {
            server.log("room: command_send to nobody on line (" + to + ")");
        }
    }
}
