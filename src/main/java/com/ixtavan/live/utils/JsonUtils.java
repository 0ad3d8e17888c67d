/*
 * Provides one shared Gson instance, built by registerAdapters, that maps three enum types to
 * integer codes and Date values to whole seconds, and passes the same instance to
 * com.baijiahulian.android.base.utils.JsonUtils.initGson. The static helpers fromJson, toJson,
 * fromJsonObject and toJsonObject all read the gson field. So registerAdapters must run before any
 * helper call that gets past its null check; until then gson is null and those calls throw
 * NullPointerException. toJsonObject serializes to a string first, then parses it back with the
 * shared parser.
 */
package com.ixtavan.live.utils;

import android.util.Log;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.videoplayer.AppConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Date;

public class JsonUtils {

    public static final String TAG = JsonUtils.class.getSimpleName();
    /**
     * Public, mutable and assigned only in registerAdapters, so each new call to that method
     * replaces the instance used by every helper.
     */
    public static Gson gson;
    public static final JsonParser parser = new JsonParser();

    /**
     * Mutates the caller's builder, then builds from it; the adapters must be registered before
     * create() because a built Gson ignores later changes to the builder.
     */
    public static void registerAdapters(GsonBuilder gsonBuilder) {
        gsonBuilder.registerTypeAdapter(LPConstants.LPRoomType.class, new LPClassTypeDeserializer());
        gsonBuilder.registerTypeAdapter(AppConstants.UserRole.class, new LPUserTypeDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new LPDateDeserializer());
        gsonBuilder.registerTypeAdapter(AppConstants.MediaType.class, new CourseTypeSerializer());

        gson = gsonBuilder.create();
        com.baijiahulian.android.base.utils.JsonUtils.initGson(gson);
    }

    public static <T> T fromJson(String jsonStr, Class<T> tClazz) {
        // A null string or class short-circuits to null before gson is touched.
        if (jsonStr == null || tClazz == null) return null;
        try {
            return gson.fromJson(jsonStr, tClazz);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "catch exception when format json str:" + jsonStr);
            throw e;
        }
    }

    public static String toJson(Object object) {
        // A null object gives an empty string, not the text "null" that Gson would produce.
        if (object == null) return "";
        return gson.toJson(object);
    }

    public static <T> T fromJsonObject(JsonObject jsonObject, Class<T> tClazz) {
        return gson.fromJson(jsonObject, tClazz);
    }

    /**
     * Works only for objects that serialize to a JSON object; getAsJsonObject throws
     * IllegalStateException when the parsed element is an array, a primitive or JsonNull.
     */
    public static JsonObject toJsonObject(Object object) {
        String json = toJson(object);
        return parser.parse(json).getAsJsonObject();
    }

    /**
     * Maps the room type to and from its getType() integer so the JSON carries a number, not an
     * enum name.
     */
    public static class LPClassTypeDeserializer
            implements JsonDeserializer<LPConstants.LPRoomType>, JsonSerializer<LPConstants.LPRoomType> {

        @Override
        public LPConstants.LPRoomType deserialize(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context)
                throws JsonParseException {
            // Linear scan over all constants; a code that matches none yields null, and a
            // non-numeric element makes getAsInt throw.
            for (LPConstants.LPRoomType roomTypeEnum : LPConstants.LPRoomType.values()) {
                if (json.getAsInt() == roomTypeEnum.getType()) return roomTypeEnum;
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPRoomType src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    /**
     * Same integer mapping as the room-type adapter, keyed on getValue(); an unmatched code gives
     * null.
     */
    public static class LPUserTypeDeserializer
            implements JsonDeserializer<AppConstants.UserRole>, JsonSerializer<AppConstants.UserRole> {

        @Override
        public AppConstants.UserRole deserialize(JsonElement json, Type typeOfT,
                                                 JsonDeserializationContext context)
                throws JsonParseException {
            for (AppConstants.UserRole userRoleEnum : AppConstants.UserRole.values()) {
                if (json.getAsInt() == userRoleEnum.getValue()) return userRoleEnum;
            }
            return null;
        }

        @Override
        public JsonElement serialize(AppConstants.UserRole src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }
    }

    /**
     * 时间戳以秒为单位
     */
    public static class LPDateDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

        /**
         * Multiplies seconds by 1000 as a long, e.g. 1500 becomes 1,500,000 ms.
         */
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return new Date(json.getAsLong() * 1000);
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Integer division truncates, e.g. 1999 ms is written as 1, so sub-second precision is
            // lost on a round trip.
            return new JsonPrimitive(src.getTime() / 1000);
        }
    }

    /**
     * Maps media types to and from getValue() integers; an unmatched code deserializes to null.
     */
    public static class CourseTypeSerializer implements JsonSerializer<AppConstants.MediaType>, JsonDeserializer<AppConstants.MediaType> {

        @Override
        public AppConstants.MediaType deserialize(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context)
                throws JsonParseException {
            for (AppConstants.MediaType roomTypeEnum : AppConstants.MediaType.values()) {
                if (json.getAsInt() == roomTypeEnum.getValue()) return roomTypeEnum;
            }
            return null;
        }

        @Override
        public JsonElement serialize(AppConstants.MediaType src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }
    }
}
