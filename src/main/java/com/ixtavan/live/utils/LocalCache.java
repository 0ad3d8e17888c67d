/*
 * Single-instance enum that caches whether the device counts as a tablet, meaning its screen
 * layout size is large or bigger; the context of the first call decides the value, and later
 * contexts are ignored.
 */
package com.ixtavan.live.utils;

import android.content.Context;
import android.content.res.Configuration;

public enum LocalCache {
        INSTANCE;
    private Boolean mIsTablet = null;

    public boolean isTabletDevice(Context context) {
        if (mIsTablet == null) {
            mIsTablet = (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        if (mIsTablet == null) {
            mIsTablet = false;
        }
        return mIsTablet;
    }
}
