/*
 * Holds the single Gson instance the app shares, built once in a static block with custom
 * adapters, plus thin helpers that parse JSON strings or JsonObjects into models and write objects
 * back out. Most adapters map an enum to the integer its getType returns and back by linear
 * search, returning null when no constant matches. Dates travel as whole seconds, and
 * short-connection responses are read from their code, msg and data fields into LPShortResult.
 * LPShortResultTypeAdapter hands the same Gson to the networking library, so those responses pass
 * through the same adapters.
 */
package com.baijiahulian.liveplayer.utils;

import android.util.Log;

import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.network.shortserver.LPShortResult;
import com.baijiahulian.networkv2_rx.JsonAdapter;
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

public class LPJsonUtils {
    private static final String TAG = LPJsonUtils.class.getSimpleName();
    public static Gson gson;
    public static final JsonParser jsonParser;

    static {
        // registerTypeAdapter accepts an object implementing JsonSerializer, JsonDeserializer or
        // both. The enum and Date adapters here implement both, so each of those types is read and
        // written as a number. LPShortResult gets only a deserializer, so writing one falls back
        // to Gson's reflective handling.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LPConstants.LPEndType.class, new LPEndTypeDeserializer());
        gsonBuilder.registerTypeAdapter(LPConstants.LPSpeakState.class, new LPSpeakStateDeserializer());
        gsonBuilder.registerTypeAdapter(LPConstants.LPUserState.class, new LPUserStateDeserializer());
        gsonBuilder.registerTypeAdapter(LPConstants.LPUserType.class, new LPUserTypeDeserializer());
        gsonBuilder.registerTypeAdapter(LPConstants.LPClassType.class, new LPClassTypeDeserializer());
        gsonBuilder.registerTypeAdapter(LPConstants.LPMediaCDN.class, new LPMediaCDNDeserializer());
        gsonBuilder.registerTypeAdapter(LPConstants.LPMediaType.class, new LPMediaTypeDeserializer());
        gsonBuilder.registerTypeAdapter(LPConstants.LPLinkType.class, new LPLinkTypeDeserializer());

        gsonBuilder.registerTypeAdapter(LPShortResult.class, new LPShortResultDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new LPDateDeserializer());

        gsonBuilder.registerTypeAdapter(LPConstants.LPGiftType.class, new LPGiftSerializer());

        gson = gsonBuilder.create();
        // One parser shared by both toJsonObject overloads.
        jsonParser = new JsonParser();
    }

    /**
     * Returns null without calling Gson when either argument is null. A JsonSyntaxException is
     * logged with the offending text and then rethrown, so callers still see it. The cast to T is
     * unchecked.
     */
    public static <T> T parseString(String result, Type typeOfT) {
        try {
            if (result != null && typeOfT != null) {
                return (T) gson.fromJson(result, typeOfT);
            }
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "catch exception when format json str:" + result);
            throw e;
        }
        return null;
    }

    public static String toString(Object result) {
        // null becomes an empty string rather than the JSON literal null.
        return result == null ? "" : gson.toJson(result);
    }

    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> cls) {
        return gson.fromJson(jsonObject, cls);
    }

    public static <T> T parseString(String jsonString, Class<T> cls) {
        return gson.fromJson(jsonString, cls);
    }

    /**
     * Round-trips through a string: the object is written with the custom adapters, then reparsed.
     * getAsJsonObject throws when the result is not an object; an enum handled by these adapters,
     * for instance, becomes a bare number.
     */
    public static JsonObject toJsonObject(Object object) {
        return jsonParser.parse(toString(object)).getAsJsonObject();
    }

    public static JsonObject toJsonObject(String jsonString) {
        // Throws when the text is not a JSON object; a top-level array, for example, is rejected
        // by getAsJsonObject.
        return jsonParser.parse(jsonString).getAsJsonObject();
    }

    private static class LPEndTypeDeserializer implements JsonDeserializer<LPConstants.LPEndType>, JsonSerializer<LPConstants.LPEndType> {
        @Override
        public LPConstants.LPEndType deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            // Compares the JSON value with each constant's getType, so if a constant returns 2, a
            // JSON 2 maps to it. No match yields null rather than an error, and a value that
            // cannot be read as an int makes getAsInt throw.
            LPConstants.LPEndType[] lpEndTypes = LPConstants.LPEndType.values();
            for (LPConstants.LPEndType endType : lpEndTypes) {
                if (src.getAsInt() == endType.getType()) return endType;
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPEndType src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the same integer that deserialize compares, so a value survives a round trip.
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPMediaCDNDeserializer implements JsonDeserializer<LPConstants.LPMediaCDN>, JsonSerializer<LPConstants.LPMediaCDN> {
        @Override
        public LPConstants.LPMediaCDN deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            // Same lookup as for LPEndType: a linear scan by getType, with null when nothing
            // matches.
            LPConstants.LPMediaCDN[] lpEndTypes = LPConstants.LPMediaCDN.values();
            for (LPConstants.LPMediaCDN endType : lpEndTypes) {
                if (src.getAsInt() == endType.getType()) return endType;
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPMediaCDN src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPDateDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

        @Override
        public Date deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            // The JSON holds whole seconds, so 1500 becomes 1500000 ms. Both operands are long, so
            // large second counts do not overflow.
            long mills = src.getAsLong() * 1000;

            return new Date(mills);
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Integer division drops the sub-second part: 1999 ms is written as 1, so a Date read
            // back loses up to 999 ms.
            long mills = src.getTime() / 1000;
            return new JsonPrimitive(mills);
        }
    }

    /**
     * Handles both directions for LPGiftType, by getType like the other enum adapters.
     */
    private static class LPGiftSerializer implements JsonDeserializer<LPConstants.LPGiftType>, JsonSerializer<LPConstants.LPGiftType> {

        @Override
        public LPConstants.LPGiftType deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            LPConstants.LPGiftType[] giftTypes = LPConstants.LPGiftType.values();
            for (LPConstants.LPGiftType endType : giftTypes) {
                if (src.getAsInt() == endType.getType()) return endType;
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPGiftType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPSpeakStateDeserializer implements JsonDeserializer<LPConstants.LPSpeakState>, JsonSerializer<LPConstants.LPSpeakState> {
        @Override
        public LPConstants.LPSpeakState deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            LPConstants.LPSpeakState[] states = LPConstants.LPSpeakState.values();
            // The for loop has no braces, but its body is the single if, so every constant is
            // checked before null is returned.
            for (LPConstants.LPSpeakState state : states)
                if (src.getAsInt() == state.getType()) {
                    return state;
                }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPSpeakState src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPUserStateDeserializer implements JsonDeserializer<LPConstants.LPUserState>, JsonSerializer<LPConstants.LPUserState> {

        @Override
        public LPConstants.LPUserState deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            // Linear scan by getType; an unmatched value gives null, and that null is what the
            // model field then holds.
            LPConstants.LPUserState[] states = LPConstants.LPUserState.values();
            for (LPConstants.LPUserState state : states) {
                if (src.getAsInt() == state.getType()) return state;
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPUserState src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPUserTypeDeserializer implements JsonDeserializer<LPConstants.LPUserType>, JsonSerializer<LPConstants.LPUserType> {

        @Override
        public LPConstants.LPUserType deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            // Same integer mapping for user types, with null when no constant matches.
            LPConstants.LPUserType[] userTypes = LPConstants.LPUserType.values();
            for (LPConstants.LPUserType userType : userTypes) {
                if (src.getAsInt() == userType.getType()) return userType;
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPUserType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPClassTypeDeserializer implements JsonDeserializer<LPConstants.LPClassType>, JsonSerializer<LPConstants.LPClassType> {

        @Override
        public LPConstants.LPClassType deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            LPConstants.LPClassType[] classTypes = LPConstants.LPClassType.values();
            for (LPConstants.LPClassType classType : classTypes) {
                if (src.getAsInt() == classType.getType()) return classType;
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPClassType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPLinkTypeDeserializer implements JsonDeserializer<LPConstants.LPLinkType>, JsonSerializer<LPConstants.LPLinkType> {

        @Override
        public LPConstants.LPLinkType deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            // Link types also map by getType, and the serializer writes the same number back.
            LPConstants.LPLinkType[] linkTypes = LPConstants.LPLinkType.values();
            for (LPConstants.LPLinkType linkType : linkTypes) {
                if (src.getAsInt() == linkType.getType()) return linkType;
            }
            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPLinkType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }

    }

    private static class LPMediaTypeDeserializer implements JsonDeserializer<LPConstants.LPMediaType>, JsonSerializer<LPConstants.LPMediaType> {

        @Override
        public LPConstants.LPMediaType deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            // Media types map by getType; an unmatched number gives null.
            LPConstants.LPMediaType[] linkTypes = LPConstants.LPMediaType.values();
            for (LPConstants.LPMediaType linkType : linkTypes) {
                if (src.getAsInt() == linkType.getType()) return linkType;
            }

            return null;
        }

        @Override
        public JsonElement serialize(LPConstants.LPMediaType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getType());
        }
    }

    private static class LPShortResultDeserializer implements JsonDeserializer<LPShortResult> {
        @Override
        public LPShortResult deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            // Expects an object with code and msg members. data is kept as a raw JsonElement so
            // the caller can parse it into its own type later; it is null when absent.
            LPShortResult result = new LPShortResult();
            JsonObject resultJson = src.getAsJsonObject();
            result.errNo = resultJson.get("code").getAsInt();
            result.message = resultJson.get("msg").getAsString();
            result.data = resultJson.get("data");
            return result;
        }
    }

    /**
     * 短连接通讯适配器
     */
    public static class LPShortResultTypeAdapter implements JsonAdapter {

        /**
         * Both methods use the shared gson, so network responses get every adapter registered in
         * the static block, including LPShortResultDeserializer.
         */
        @Override
        public <T> T jsonStringToModel(Class<T> clazz, String json) {
            return gson.fromJson(json, clazz);
        }

        @Override
        public String modelToJsonString(Object object) {
            return gson.toJson(object);
        }
    }
}
