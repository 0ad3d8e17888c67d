// Stand-in for the app's backend (no such server can be had here): what it holds, in memory.
package com.ixtavan.live.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Named tables of JSON rows plus named settings. Each routes class keeps its own tables (accounts,
 * organisations, members, sessions, sms_codes, ...); a seed file fills them: a top-level array
 * becomes (or extends) the table of its name, any other value becomes a setting. Every method
 * locks the store, and the server runs each handler under the same lock.
 */
public final class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonElement> settings = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Loads one seed file, or every *.json in a directory in name order. */
    public synchronized void load(Path seed) throws IOException {
        if (Files.isDirectory(seed)) {
            List<Path> files;
            try (Stream<Path> list = Files.list(seed)) {
                files = list.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
            }
            for (Path file : files) {
                load(file);
            }
            return;
        }
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    insert(entry.getKey(), row.getAsJsonObject());
                }
            } else {
                settings.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The live list of a table (created empty on first use). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JsonObject first(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds a row; a row without "id" gets the next free number of its table. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table));
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    public synchronized long nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").isJsonPrimitive() && row.get("id").getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, row.get("id").getAsLong());
            }
        }
        return max + 1;
    }

    public synchronized JsonElement setting(String name) {
        return settings.get(name);
    }

    public synchronized void putSetting(String name, JsonElement value) {
        settings.put(name, value);
    }

    /** A fresh random token of 32 hex digits. */
    public synchronized String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A fresh code of the given number of digits. */
    public synchronized String newDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    /**
     * Opens a session: an anonymous one when mobile is null, else a user's in an organisation.
     * Its token is what the app then sends as auth_token.
     */
    public synchronized JsonObject newSession(String uuid, String mobile, String superPartnerId, long now) {
        JsonObject session = new JsonObject();
        session.addProperty("token", newToken());
        session.addProperty("uuid", uuid);
        session.addProperty("mobile", mobile);
        session.addProperty("super_partner_id", superPartnerId);
        session.addProperty("created_at", now);
        return insert("sessions", session);
    }

    /** Ends a session; a later request with its token is answered with LOGGED_OUT and the reason. */
    public synchronized void endSession(JsonObject session, String reason) {
        session.addProperty("ended_reason", reason);
    }

    /** The row's field as text, or null when absent or JSON null. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Copies of the given fields of a row, absent ones left out. */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                copy.add(field, row.get(field).deepCopy());
            }
        }
        return copy;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
