package com.baijiahulian.android.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The Gson of the base library; the app hands it the one with its type adapters (initGson).
 */
public class JsonUtils {

    public static Gson gson = new Gson();
    public static final JsonParser jsonParser = new JsonParser();

    public static void initGson(Gson appGson) {
        gson = appGson;
    }

    public static <T> T parseJsonObject(JsonObject jsonObject, Class<T> modelClass) {
        return gson.fromJson(jsonObject, modelClass);
    }
}
