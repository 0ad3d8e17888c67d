package com.baijiayun.videoplayer.event;

import android.os.Bundle;

/** Bundles for player and component events; the one-value forms use the keys the events read. */
public class BundlePool {

    private BundlePool() {
    }

    public static Bundle obtain() {
        return new Bundle();
    }

    /** A bundle with the value under "int_data". */
    public static Bundle obtain(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", value);
        return bundle;
    }

    /** A bundle with the value under "string_data". */
    public static Bundle obtain(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("string_data", value);
        return bundle;
    }
}
