// Stand-in for the app's backend (no such server can be had here): the answer envelope.
package com.ixtavan.live.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * {"code":0,"msg":"…","data":{…},"ts":…} as NetworkManager and LPShortResult read it: code and msg
 * always present, data on success, ts in seconds.
 */
public final class Envelope {

    private Envelope() {
    }

    public static JsonObject ok(JsonElement data, long ts) {
        return build(0, "success", data == null || data.isJsonNull() ? new JsonObject() : data, ts);
    }

    /** No data: a client that reads data into a typed field (LPShortResult<JsonObject>) would fail on a null before it saw the code. */
    public static JsonObject error(int code, String msg, long ts) {
        return build(code, msg == null ? "" : msg, null, ts);
    }

    private static JsonObject build(int code, String msg, JsonElement data, long ts) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        if (data != null) {
            envelope.add("data", data);
        }
        envelope.addProperty("ts", ts);
        return envelope;
    }
}
