// Stand-in for the live-class server (no such server can be had here): one signalling connection.
package com.ixtavan.live.liveserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A WebSocket connection of one client to the master, room or chat endpoint. Every text message is
 * a JSON object with a "message_type"; the subclass answers it (handle) while holding its room's
 * lock once the connection has logged in to a room.
 */
abstract class Session extends WebSocketListener {

    /** LPConstants.LPUserType codes of the roles that run a class. */
    static final int TEACHER = 1;
    static final int ASSISTANT = 2;

    final LiveStandIn server;
    private WebSocket socket;
    RoomState room;
    String number;
    String userId;
    int userType;
    JsonObject user;
    private volatile boolean loggedIn;

    Session(LiveStandIn server) {
        this.server = server;
    }

    abstract String name();

    abstract void handle(String type, JsonObject message);

    /** The connection is gone; the room forgets it. */
    abstract void closed();

    boolean loggedIn() {
        return loggedIn;
    }

    void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    boolean isTeacherOrAssistant() {
        return userType == TEACHER || userType == ASSISTANT;
    }

    void send(JsonObject message) {
        WebSocket s = socket;
        if (s != null) {
            s.send(message.toString());
        }
    }

    void close() {
        WebSocket s = socket;
        if (s != null) {
            s.close(1000, null);
        }
    }

    /** A message of the type, with the server's time (ms) in "ts". */
    static JsonObject message(String type) {
        JsonObject message = new JsonObject();
        message.addProperty("message_type", type);
        message.addProperty("ts", System.currentTimeMillis());
        return message;
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int integer(JsonObject object, String field, int fallback) {
        JsonElement value = object == null ? null : object.get(field);
        if (value == null || value.isJsonNull()) {
            return fallback;
        }
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The user object of the sender as other clients see it. */
    JsonObject sender() {
        return user == null ? new JsonObject() : user.deepCopy();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject message;
        String type;
        try {
            message = JsonParser.parseString(text).getAsJsonObject();
            type = message.get("message_type").getAsString();
        } catch (RuntimeException e) {
            server.log(name() + " unreadable: " + text);
            return;
        }
        if (!"heart_beat".equals(type)) {
            server.log(name() + " <- " + type + (number == null ? "" : " from " + number));
        }
        try {
            RoomState r = room;
            if (r == null) {
                handle(type, message);
            } else {
                synchronized (r) {
                    handle(type, message);
                }
            }
        } catch (RuntimeException e) {
            server.log(name() + " failed on " + type + ": " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        gone();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        gone();
    }

    private void gone() {
        socket = null;
        RoomState r = room;
        if (r == null) {
            return;
        }
        synchronized (r) {
            if (loggedIn) {
                loggedIn = false;
                closed();
            }
        }
    }
}
