// Stand-in for the live-class server (no such server can be had here): the rooms and join codes.
package com.ixtavan.live.liveserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Everything the stand-in holds: the rooms (RoomState, keyed by room id) and the join codes, read
 * from a seed file or every *.json of a seed directory:
 * <pre>
 * {"rooms": [{"id": 20001, "title": "...", "type": 1, "webrtc_type": 1, "partner_id": "1000001",
 *             "partner_key": "...", "max_users": 500, "partner_config": {...}, "feature_config": {...},
 *             "h5_docs": [...]}],
 *  "join_codes": [{"code": "...", "room_id": 20001, "user_role": 0, "user_number": "..."}],
 *  "room_defaults": {"partner_config": {...}, "custom_color": {...}, ...}}
 * </pre>
 * A room row's times may be given relative to the stand-in's start (start_in, end_in, seconds),
 * which become its start_time and end_time; a room whose end_time lies more than EXPIRE_AFTER
 * behind is expired, and its room login is refused (code 6). A join code with audition_duration
 * (seconds) enters as a trial user (is_audition): its trial time starts at the code's first use,
 * and once it has run out the room login of its users is refused (code 5).
 * A room row's fields other than partner_id, partner_key, max_users, h5_docs, live_show (LiveShow),
 * cdn_domains (the master answer's) and the two configs
 * go into the room info (class_data) the enter-room call hands out as they are; partner_config
 * and feature_config go out under their names, the partner config with this stand-in's master
 * address (ms) added. A field that a room row lacks is taken from room_defaults (as for a room the
 * backend adds for a course created in the app).
 */
public final class LiveState {

    /** How long after its end time a room may still be entered (the app's own window for a class just ended). */
    static final long EXPIRE_AFTER = 3 * 3600;

    private final Map<Long, RoomState> rooms = new LinkedHashMap<>();
    private final Map<String, JsonObject> joinCodes = new LinkedHashMap<>();
    /** audition code → when it was first used (seconds), which its trial time counts from. */
    private final Map<String, Long> trialStarts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 100000;
    /** The fields of a room whose row names none of its own. */
    private JsonObject roomDefaults = new JsonObject();

    public synchronized void load(Path seed) throws IOException {
        List<Path> files;
        if (Files.isDirectory(seed)) {
            try (Stream<Path> list = Files.list(seed)) {
                files = list.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
            }
        } else {
            files = new ArrayList<>();
            files.add(seed);
        }
        List<JsonObject> roots = new ArrayList<>();
        for (Path file : files) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                roots.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        // The defaults hold for the rooms of every file, whichever file gives them.
        for (JsonObject root : roots) {
            if (root.has("room_defaults")) {
                roomDefaults = root.getAsJsonObject("room_defaults");
            }
        }
        for (JsonObject root : roots) {
            for (JsonElement room : array(root, "rooms")) {
                addRoom(room.getAsJsonObject());
            }
            for (JsonElement code : array(root, "join_codes")) {
                addJoinCode(code.getAsJsonObject());
            }
        }
    }

    private static JsonArray array(JsonObject root, String name) {
        return root.has(name) ? root.getAsJsonArray(name) : new JsonArray();
    }

    public synchronized RoomState addRoom(JsonObject row) {
        JsonObject info = row.deepCopy();
        roomDefaults.entrySet().forEach(field -> {
            if (!info.has(field.getKey())) {
                info.add(field.getKey(), field.getValue().deepCopy());
            }
        });
        long now = now();
        for (String time : new String[]{"start", "end"}) {
            JsonElement relative = info.remove(time + "_in");
            if (relative != null && !info.has(time + "_time")) {
                info.addProperty(time + "_time", now + relative.getAsLong());
            }
        }
        RoomState room = new RoomState(this, info);
        rooms.put(room.id, room);
        return room;
    }

    /** A room of the row's id that is held already takes the row's fields (its users stay); else the row is a new room. */
    public synchronized RoomState putRoom(JsonObject row) {
        RoomState room = rooms.get(row.get("id").getAsLong());
        if (room == null) {
            return addRoom(row);
        }
        synchronized (room) {
            row.entrySet().forEach(field -> room.info.add(field.getKey(), field.getValue().deepCopy()));
        }
        return room;
    }

    public synchronized void addJoinCode(JsonObject row) {
        joinCodes.put(row.get("code").getAsString(), row.deepCopy());
    }

    public synchronized RoomState room(long id) {
        return rooms.get(id);
    }

    public synchronized JsonObject joinCode(String code) {
        return joinCodes.get(code);
    }

    /**
     * When the trial of an audition code ends (seconds), its time counted from the code's first
     * use; null for a code that is no trial.
     */
    synchronized Long trialEnd(JsonObject code) {
        if (!code.has("audition_duration")) {
            return null;
        }
        long started = trialStarts.computeIfAbsent(code.get("code").getAsString(), c -> now());
        return started + code.get("audition_duration").getAsLong();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A new id for a user seen for the first time (rooms keep them per user number). */
    synchronized long newUserId() {
        return ++nextUserId;
    }

    synchronized String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /**
     * The enter-room sign the app's backend hands out with a room: md5 of
     * "room_id=…&user_avatar=…&user_name=…&user_number=…&user_role=…&partner_key=…" (the fields in
     * that order, values as sent, missing ones empty).
     */
    public static String sign(long roomId, String userNumber, String userName, int userRole, String userAvatar, String partnerKey) {
        return md5("room_id=" + roomId + "&user_avatar=" + nz(userAvatar) + "&user_name=" + nz(userName)
                + "&user_number=" + nz(userNumber) + "&user_role=" + userRole + "&partner_key=" + nz(partnerKey));
    }

    static String nz(String text) {
        return text == null ? "" : text;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
