/*
 * Gives one UUID per app installation through a single shared instance. The first call reads the
 * id from a private preferences file, or makes a random one and stores it. The result is then
 * cached in memory for every later call.
 */
package com.baijiayun.livebase;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A UUID for this installation: made once at random and kept in the app's preferences.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final DeviceUuidFactory INSTANCE = new DeviceUuidFactory();

    private UUID uuid;

    public static DeviceUuidFactory getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so two first calls cannot each create and store a different id. apply() writes
     * in the background, but the cached value is returned at once.
     */
    public synchronized UUID getDeviceUuid(Context context) {
        if (uuid == null) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
            }
            // The stored string must parse as a UUID; fromString throws if it does not.
            uuid = UUID.fromString(id);
        }
        return uuid;
    }
}
