package com.baijiayun.playback.util;

import com.baijiayun.livecore.utils.LPJsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The conversions the playback signal and HTTP code use, with the SDK's shared Gson (enums as
 * their int codes, dates as seconds).
 */
public class PBJsonUtils {
    public static final Gson gson = LPJsonUtils.gson;

    private PBJsonUtils() {
    }

    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> clazz) {
        return gson.fromJson(jsonObject, clazz);
    }

    public static <T> T parseString(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T parseString(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static JsonObject toJsonObject(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static JsonObject toJsonObject(Object object) {
        return gson.toJsonTree(object).getAsJsonObject();
    }

    public static String toString(Object object) {
        return gson.toJson(object);
    }

    /**
     * The top-level fields of the object as form fields: strings and numbers as their text, nested
     * objects and arrays as JSON; null fields are left out.
     */
    public static Map<String, String> convertRequestJsonToMap(Object object) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : toJsonObject(object).entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
