// Stand-in for the app's backend (no such server can be had here): the routing table.
package com.ixtavan.live.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Path → handler. A signed path checks the signature that both of the app's signers
 * (LiveApiSignature for NetworkManager, ApiRequestSigner for PlayerApiClient) add to every
 * request: md5(auth_token$model$action$timestamp$salt), model and action being the last two path
 * segments, with auth_token, timestamp, salt and signature sent among the fields.
 */
public final class Router {

    /** Answers one request: the data to wrap (a JsonElement or any object Gson can write), or null for {}. */
    public interface Handler {
        Object handle(Request request) throws ApiException;
    }

    /** A handler's answer written as is (e.g. a file), not wrapped; a "Range: bytes=a-" request gets 206 from a. */
    public static final class Raw {
        final byte[] body;
        final String contentType;

        public Raw(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    /** A plain HTML page: the title, then a table of the rows (the first row its heading). */
    public static Raw page(String title, List<List<String>> rows) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1><table>");
        for (int i = 0; i < rows.size(); i++) {
            html.append("<tr>");
            for (String cell : rows.get(i)) {
                String tag = i == 0 ? "th" : "td";
                html.append('<').append(tag).append('>').append(escape(cell)).append("</").append(tag).append('>');
            }
            html.append("</tr>");
        }
        html.append("</table></body></html>");
        return new Raw(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static final class Route {
        final Handler handler;
        final boolean signed;

        Route(Handler handler, boolean signed) {
            this.handler = handler;
            this.signed = signed;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();

    /** A path of the app's API host, e.g. "orgapp/auth/login"; its requests must be signed. */
    public void add(String path, Handler handler) {
        put(path, new Route(handler, true));
    }

    /** A path whose requests carry no API signature (other hosts' services, e.g. the upgrade check). */
    public void addUnsigned(String path, Handler handler) {
        put(path, new Route(handler, false));
    }

    private void put(String path, Route route) {
        String key = Request.normalise(path);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("path registered twice: " + key);
        }
        routes.put(key, route);
    }

    public Set<String> paths() {
        return routes.keySet();
    }

    Route find(String path) {
        return routes.get(path);
    }

    static void checkSignature(Request request) throws ApiException {
        String signature = request.param("signature");
        if (signature == null) {
            throw new ApiException(ApiException.BAD_SIGNATURE, "缺少签名");
        }
        String[] segments = request.path().split("/");
        String model = segments.length >= 2 ? segments[segments.length - 2] : null;
        String action = segments[segments.length - 1];
        String tail = "$" + model + "$" + action + "$" + request.param("timestamp") + "$" + request.param("salt");
        String token = request.param("auth_token");
        // A client without a token signs the text "null"; a form encoder may then send it empty or leave it out.
        boolean match = signature.equalsIgnoreCase(md5(token + tail))
                || ((token == null || token.isEmpty()) && signature.equalsIgnoreCase(md5("null" + tail)));
        if (!match) {
            throw new ApiException(ApiException.BAD_SIGNATURE, "签名错误");
        }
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
