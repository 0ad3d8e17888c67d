// Stand-in for the live-class server (no such server can be had here): one room and who is in it.
package com.ixtavan.live.liveserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the room's clients have set and may ask back for (documents and pages, whiteboard shapes,
 * the notice, cached broadcasts, who may speak or chat, the chat history...), the users on line,
 * and the open room and chat connections. Sessions change it only while holding the room's lock
 * (synchronized on the RoomState).
 */
public final class RoomState {

    final LiveState live;
    final long id;
    /** The seed row: the room info (id, title, type, webrtc_type, ...) and partner_id, partner_key, max_users, partner_config, feature_config, h5_docs. */
    final JsonObject info;

    /** user number → user id, kept for the room's lifetime so a user keeps one id. */
    final Map<String, Long> userIds = new HashMap<>();
    /** enter-room token → the user number it was handed out for ("" or "0": the client picks one). */
    final Map<String, String> tokens = new HashMap<>();
    /** enter-room token of a trial user → when the trial ends (seconds). */
    final Map<String, Long> trialEnds = new HashMap<>();

    final List<RoomSession> roomSessions = new ArrayList<>();
    final List<ChatSession> chatSessions = new ArrayList<>();

    /** user number → the user as the room login carried it (updated by user_update). */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Numbers kicked out with blocking; their room login is refused with code 3. */
    final Set<String> blocked = new HashSet<>();
    /** user id → speaking until (seconds); absent = may speak. */
    final Map<String, Long> forbidden = new HashMap<>();
    boolean forbidAll;

    /** The documents in doc_all_res order; the whiteboard ("0") is first and holds the added pages. */
    final List<JsonObject> docs = new ArrayList<>();
    /** The H5 courseware of the room (the seed's h5_docs), in h5_doc_all_res order. */
    final List<JsonObject> h5Docs = new ArrayList<>();
    /** doc id → the last doc_update of it. */
    final Map<String, JsonObject> docUpdates = new HashMap<>();
    /** The last page_change. */
    JsonObject pageChange;
    /** "docId#page" → shapes by id, in drawing order. */
    final Map<String, LinkedHashMap<String, JsonObject>> shapes = new HashMap<>();
    JsonObject notice = new JsonObject();
    /** The chat messages pinned to the top (notice_change with is_sticky: sticky_list). */
    JsonObject sticky = new JsonObject();
    final Map<String, JsonElement> broadcastCache = new HashMap<>();
    final Map<String, JsonElement> customcastCache = new HashMap<>();
    /** A live show's product id → on sale, as the teacher's last sale-state broadcast (live_sell_product_sale_state) set it. */
    final Map<String, Boolean> onSale = new HashMap<>();
    /** "userId_mediaId" → the stream's last media publish while its audio or video is on (the speak list). */
    final Map<String, JsonObject> media = new LinkedHashMap<>();
    /** user number (or "*" for everyone) → the last mirror_mode_switch for it. */
    final Map<String, JsonObject> mirrorModes = new LinkedHashMap<>();
    String presenterId;
    /** user numbers whose speak request waits for an answer → the request. */
    final Map<String, JsonObject> speakApplies = new LinkedHashMap<>();
    /** message_type → the last message of that type for the switches the room keeps (auth, presenter...). */
    final Map<String, JsonObject> switches = new HashMap<>();
    /** The running answer sheet (answer_start until answer_end). */
    JsonObject answer;
    /** The last roll call's answers (roll_call_res), user number → user; null before any roll call. */
    Map<String, JsonObject> rollCallAnswered;
    /** A responder round is open (responder_start until the first answer or responder_end). */
    boolean responderOpen;
    boolean started;
    long startedAt;
    int nextPageId = 1;
    long nextDocId = 1;
    long nextShapeId = 1;

    /** Chat: public messages in order, and whispers. */
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> whispers = new ArrayList<>();
    long nextMessageId = 1;

    RoomState(LiveState live, JsonObject info) {
        this.live = live;
        this.info = info;
        this.id = info.get("id").getAsLong();
        JsonObject whiteboard = new JsonObject();
        whiteboard.addProperty("id", "0");
        whiteboard.addProperty("name", "whiteboard");
        // The whiteboard's pages are one blank picture (its url is this server's, filled in when
        // the documents are asked for), known by page id; page 0 is always there.
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("total_pages", 1);
        pageInfo.addProperty("width", LiveStandIn.WHITEBOARD_WIDTH);
        pageInfo.addProperty("height", LiveStandIn.WHITEBOARD_HEIGHT);
        JsonArray pageIds = new JsonArray();
        pageIds.add(0);
        pageInfo.add("page_ids", pageIds);
        whiteboard.add("page_info", pageInfo);
        docs.add(whiteboard);
        if (info.has("h5_docs")) {
            info.getAsJsonArray("h5_docs").forEach(doc -> h5Docs.add(doc.getAsJsonObject().deepCopy()));
        }
        // A live show's coupons (the row's live_show "coupons") are the list its console has handed the room,
        // and its "coupon_popup" the coupon pop-up the console sent last.
        JsonElement show = info.get("live_show");
        if (show != null && show.isJsonObject() && show.getAsJsonObject().has("coupons")) {
            broadcastCache.put("live_sell_coupon_list", show.getAsJsonObject().get("coupons").deepCopy());
        }
        if (show != null && show.isJsonObject() && show.getAsJsonObject().has("coupon_popup")) {
            broadcastCache.put("live_sell_coupon_popup", show.getAsJsonObject().get("coupon_popup").deepCopy());
        }
    }

    public long id() {
        return id;
    }

    public String text(String field) {
        JsonElement value = info.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public int integer(String field, int fallback) {
        JsonElement value = info.get(field);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    synchronized long userId(String number) {
        return userIds.computeIfAbsent(number, n -> live.newUserId());
    }

    synchronized String newToken(String number, Long trialEnd) {
        String token = live.newToken();
        tokens.put(token, number == null ? "" : number);
        if (trialEnd != null) {
            trialEnds.put(token, trialEnd);
        }
        return token;
    }

    /** The room's end time lies more than LiveState.EXPIRE_AFTER behind now. */
    synchronized boolean expired(long now) {
        return info.has("end_time") && now > info.get("end_time").getAsLong() + LiveState.EXPIRE_AFTER;
    }

    /** The token was handed to a trial user whose trial time has run out. */
    synchronized boolean trialOver(String token, long now) {
        Long end = trialEnds.get(token);
        return end != null && now >= end;
    }

    /** Whether the room login of this number may bring this token. */
    synchronized boolean tokenFits(String token, String number) {
        String issued = token == null ? null : tokens.get(token);
        return issued != null && (issued.isEmpty() || "0".equals(issued) || issued.equals(number));
    }

    /** The users on line now (a copy). */
    public synchronized List<JsonObject> onlineUsers() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : users.values()) {
            list.add(user.deepCopy());
        }
        return list;
    }

    /** The public chat messages kept now (copies). */
    public synchronized List<JsonObject> chatMessages() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : messages) {
            list.add(message.deepCopy());
        }
        return list;
    }

    /** Sends to every logged-in room connection but one (null: all). */
    synchronized void toRoom(JsonObject message, RoomSession except) {
        for (RoomSession session : roomSessions) {
            if (session != except && session.loggedIn()) {
                session.send(message);
            }
        }
    }

    /** Sends to the room connections of the teachers and assistants. */
    synchronized void toTeachers(JsonObject message) {
        for (RoomSession session : roomSessions) {
            if (session.loggedIn() && session.isTeacherOrAssistant()) {
                session.send(message);
            }
        }
    }

    /** Sends to the room connections of one user, by number or by id; false when none is open. */
    synchronized boolean toUser(String numberOrId, JsonObject message) {
        boolean sent = false;
        for (RoomSession session : roomSessions) {
            if (session.loggedIn() && (numberOrId.equals(session.number) || numberOrId.equals(session.userId))) {
                session.send(message);
                sent = true;
            }
        }
        return sent;
    }

    synchronized void toChat(JsonObject message) {
        for (ChatSession session : chatSessions) {
            if (session.loggedIn()) {
                session.send(message);
            }
        }
    }

    synchronized boolean toChatUser(String numberOrId, JsonObject message) {
        boolean sent = false;
        for (ChatSession session : chatSessions) {
            if (session.loggedIn() && (numberOrId.equals(session.number) || numberOrId.equals(session.userId))) {
                session.send(message);
                sent = true;
            }
        }
        return sent;
    }

    /**
     * A broadcast from the class's organiser (not from a user on line): broadcast_receive of key
     * and value to every room connection, kept in the broadcast cache when cache.
     */
    public synchronized void broadcast(String key, JsonElement value, boolean cache) {
        if (cache) {
            broadcastCache.put(key, value.deepCopy());
        }
        JsonObject out = Session.message("broadcast_receive");
        out.addProperty("key", key);
        out.add("value", value.deepCopy());
        out.add("from", new JsonObject());
        toRoom(out, null);
    }

    static String shapeKey(JsonElement docId, JsonElement page) {
        return (docId == null || docId.isJsonNull() ? "0" : docId.getAsString()) + "#" + (page == null || page.isJsonNull() ? "0" : page.getAsString());
    }
}
