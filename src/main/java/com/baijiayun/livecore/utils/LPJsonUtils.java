/*
 * Builds one Gson in the static initializer, and most helpers here parse and serialise through it,
 * so they share the same adapters. Each registered LPConstants enum goes through a CodeAdapter
 * that maps it to and from the int its getter returns. Date goes through DateAdapter as whole
 * seconds, and LPShortResult replies are unpacked by hand so their data can take the caller's
 * generic type. The helpers wrap fromJson, toJson and toJsonTree for strings, trees, typed lists
 * and form maps.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.network.model.LPShortResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's shared Gson: LPConstants enums travel as their int codes, dates as seconds.
 */
public class LPJsonUtils {

    /**
     * Assigned once in the static block. Reassigning it would drop every adapter registered there
     * for all later calls.
     */
    public static Gson gson;
    /**
     * Used only by toJsonObject(String), which builds a plain tree without going through the
     * adapters.
     */
    public static final JsonParser jsonParser = new JsonParser();

    static {
        GsonBuilder builder = new GsonBuilder();
        // Each CodeAdapter gets the enum's constants and the getter that yields its wire code.
        // MediaState and CloudRecordStatus use getState and getStatus instead of getType.
        builder.registerTypeAdapter(LPConstants.LPUserType.class, new CodeAdapter<>(LPConstants.LPUserType.values(), LPConstants.LPUserType::getType));
        builder.registerTypeAdapter(LPConstants.LPEndType.class, new CodeAdapter<>(LPConstants.LPEndType.values(), LPConstants.LPEndType::getType));
        builder.registerTypeAdapter(LPConstants.LPRoomType.class, new CodeAdapter<>(LPConstants.LPRoomType.values(), LPConstants.LPRoomType::getType));
        builder.registerTypeAdapter(LPConstants.LPClassType.class, new CodeAdapter<>(LPConstants.LPClassType.values(), LPConstants.LPClassType::getType));
        builder.registerTypeAdapter(LPConstants.LPSpeakState.class, new CodeAdapter<>(LPConstants.LPSpeakState.values(), LPConstants.LPSpeakState::getType));
        builder.registerTypeAdapter(LPConstants.LPUserState.class, new CodeAdapter<>(LPConstants.LPUserState.values(), LPConstants.LPUserState::getType));
        builder.registerTypeAdapter(LPConstants.LPMediaType.class, new CodeAdapter<>(LPConstants.LPMediaType.values(), LPConstants.LPMediaType::getType));
        builder.registerTypeAdapter(LPConstants.LPLinkType.class, new CodeAdapter<>(LPConstants.LPLinkType.values(), LPConstants.LPLinkType::getType));
        builder.registerTypeAdapter(LPConstants.MediaState.class, new CodeAdapter<>(LPConstants.MediaState.values(), LPConstants.MediaState::getState));
        builder.registerTypeAdapter(LPConstants.CloudRecordStatus.class, new CodeAdapter<>(LPConstants.CloudRecordStatus.values(), LPConstants.CloudRecordStatus::getStatus));
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        // Read as LPShortResult.class, data stays the JsonElement it was; as LPShortResult<T>, it is a T.
        builder.registerTypeAdapter(LPShortResult.class, new ShortResultDeserializer());
        gson = builder.create();
    }

    /** null for a null string or type. */
    public static <T> T parseString(String json, Type typeOfT) {
        if (json == null || typeOfT == null) return null;
        return gson.fromJson(json, typeOfT);
    }

    /**
     * This overload has no null check of its own; Gson returns null for a null string.
     */
    public static <T> T parseString(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> cls) {
        return gson.fromJson(jsonObject, cls);
    }

    public static <T> List<T> parseJsonArray(String json, Class<T> cls) {
        // getParameterized builds List<cls>, so the elements come back as cls; with a raw List,
        // Gson would yield maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /** "" for null. */
    public static String toString(Object object) {
        return object == null ? "" : gson.toJson(object);
    }

    public static JsonObject toJsonObject(Object object) {
        // getAsJsonObject throws IllegalStateException when the object serialises to anything but
        // a JSON object, such as a string or an array.
        return gson.toJsonTree(object).getAsJsonObject();
    }

    public static JsonObject toJsonObject(String json) {
        return jsonParser.parse(json).getAsJsonObject();
    }

    public static JsonArray toJsonArray(Object collection) {
        return gson.toJsonTree(collection).getAsJsonArray();
    }

    /** The top-level fields of the request's JSON form as form parameters; nulls are left out. */
    public static Map<String, String> convertRequestJsonToMap(Object request) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : toJsonObject(request).entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) continue;
            // A primitive gives its plain text, so 3 becomes "3" and a string loses its quotes. An
            // object or array is kept as its JSON text, e.g. {"a":1}.
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    private interface Code<E> {
        int of(E e);
    }

    /** An enum as its int code; a code no constant has reads as null. */
    private static class CodeAdapter<E extends Enum<E>> implements JsonSerializer<E>, JsonDeserializer<E> {
        private final E[] values;
        private final Code<E> code;

        CodeAdapter(E[] values, Code<E> code) {
            this.values = values;
            this.code = code;
        }

        @Override
        public E deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The code is matched by scanning every constant in declaration order, so if two
            // constants share a code, the first one wins.
            int c = json.getAsInt();
            for (E e : values) {
                if (code.of(e) == c) return e;
            }
            return null;
        }

        @Override
        public JsonElement serialize(E src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(code.of(src));
        }
    }

    /** Dates travel as seconds since the epoch. */
    private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Seconds are scaled to milliseconds: 90 becomes a Date at 90000 ms.
            return new Date(json.getAsLong() * 1000);
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Integer division drops the milliseconds, so 90999 ms is written as 90 and a round
            // trip loses sub-second precision.
            return new JsonPrimitive(src.getTime() / 1000);
        }
    }

    private static class ShortResultDeserializer implements JsonDeserializer<LPShortResult> {
        @Override
        public LPShortResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject object = json.getAsJsonObject();
            LPShortResult<Object> result = new LPShortResult<>();
            // A missing code is read as 0. The msg and ts fields accept both a missing key and an
            // explicit JSON null.
            result.errNo = object.has("code") ? object.get("code").getAsInt() : 0;
            JsonElement msg = object.get("msg");
            result.message = msg == null || msg.isJsonNull() ? null : msg.getAsString();
            JsonElement ts = object.get("ts");
            result.ts = ts == null || ts.isJsonNull() ? 0 : ts.getAsLong();
            JsonElement data = object.get("data");
            // For a parameterized type such as LPShortResult<List<Foo>>, data is deserialized as
            // the first type argument through the context, so that type's own adapters apply. A
            // missing data key leaves null.
            result.data = data != null && typeOfT instanceof ParameterizedType
                    ? context.deserialize(data, ((ParameterizedType) typeOfT).getActualTypeArguments()[0]) : data;
            return result;
        }
    }
}
