package com.baijiahulian.android.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.baijiahulian.android.base.utils.JsonUtils;

/**
 * Keeps strings and models (as JSON) on disk, in the app's preferences file named by setCacheDir.
 * The store is shared: every instance reads and writes the same one once initialize has run.
 */
public class CacheManager {

    private static final String DEFAULT_NAME = "cache_manager";

    private static volatile CacheManager sInstance;
    private static Context sContext;
    private static String sCacheName = DEFAULT_NAME;

    public static CacheManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheManager();
                }
            }
        }
        return sInstance;
    }

    public void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public void setCacheDir(String name) {
        sCacheName = name;
    }

    private SharedPreferences preferences() {
        return sContext.getSharedPreferences(sCacheName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /** null when nothing is kept under the key. */
    public String getString(String key) {
        return preferences().getString(key, null);
    }

    public boolean contains(String key) {
        return preferences().contains(key);
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public void putModel(String key, Object model) {
        put(key, JsonUtils.gson.toJson(model));
    }

    /** null when nothing is kept under the key. */
    public <T> T getModel(String key, Class<T> modelClass) {
        String json = getString(key);
        return json == null ? null : JsonUtils.gson.fromJson(json, modelClass);
    }
}
