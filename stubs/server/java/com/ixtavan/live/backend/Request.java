// Stand-in for the app's backend (no such server can be had here): one parsed request.
package com.ixtavan.live.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The path (leading and doubled slashes dropped, so "/liveapp/x" appended to a base ending in "/"
 * finds "liveapp/x"), and the fields from the query string and from a form, JSON or multipart body,
 * merged into one map as the app's clients put them there. Uploaded files are kept as parts.
 */
public final class Request {

    /** One file of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String path;
    private final Map<String, String> headers;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    private final Store store;
    private final long now;
    private JsonElement json;
    StandInServer server;

    Request(String method, String rawPath, String rawQuery, Map<String, String> headers, byte[] body, Store store, long now) {
        this.method = method;
        this.path = normalise(rawPath);
        this.headers = headers;
        this.store = store;
        this.now = now;
        parseForm(rawQuery);
        String type = headers.get("content-type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(body, boundary(headers.get("content-type")));
        } else if (type.contains("json") || (!type.contains("form-urlencoded") && looksLikeJson(body))) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    if (!value.isJsonNull()) {
                        params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    static String normalise(String rawPath) {
        String decoded = URLDecoder.decode(rawPath == null ? "" : rawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
        return decoded.replaceAll("/{2,}", "/").replaceAll("^/", "");
    }

    public String method() {
        return method;
    }

    /** e.g. "orgapp/auth/login". */
    public String path() {
        return path;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    public Map<String, String> params() {
        return params;
    }

    /** The field, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The field; a missing or empty one is answered with BAD_PARAM. */
    public String require(String name) throws ApiException {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAM, "缺少参数 " + name);
        }
        return value;
    }

    public int intParam(String name, int fallback) throws ApiException {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAM, "参数 " + name + " 格式错误");
        }
    }

    public List<Part> files() {
        return files;
    }

    public Part file(String name) {
        for (Part part : files) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** The JSON body, or null when the body was not JSON. */
    public JsonElement json() {
        return json;
    }

    public Store store() {
        return store;
    }

    /** Server time in seconds, the same value the envelope's ts carries. */
    public long now() {
        return now;
    }

    /** Writes a line to the server's log (e.g. the SMS text it would have sent). */
    public void log(String line) {
        if (server != null) {
            server.log(line);
        }
    }

    /** The open session (anonymous or a user's) that auth_token names; otherwise LOGGED_OUT. */
    public JsonObject session() throws ApiException {
        JsonObject session = store.first("sessions", "token", param("auth_token"));
        if (session == null) {
            throw new ApiException(ApiException.LOGGED_OUT, "登录状态已失效，请重新登录");
        }
        if (session.has("ended_reason")) {
            throw new ApiException(ApiException.LOGGED_OUT, Store.text(session, "ended_reason"));
        }
        return session;
    }

    /** The open session of a logged-in user; an anonymous one is answered with LOGGED_OUT. */
    public JsonObject user() throws ApiException {
        JsonObject session = session();
        if (Store.text(session, "mobile") == null) {
            throw new ApiException(ApiException.LOGGED_OUT, "请先登录");
        }
        return session;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static boolean looksLikeJson(byte[] body) {
        for (byte b : body) {
            if (!Character.isWhitespace(b)) {
                return b == '{' || b == '[';
            }
        }
        return false;
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    /** Fields without a filename go to params, the others to files. */
    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                break;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = null;
            String filename = null;
            String partType = null;
            for (String line : partHeaders.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (filename == null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    files.add(new Part(name, filename, partType, content));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String value = p.substring(key.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
