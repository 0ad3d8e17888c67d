/*
 * Reads a Configuration's locales according to the platform level. On API 24 and higher it wraps
 * the full LocaleList; below that, it builds the list from the single legacy locale field.
 */
package com.baijiayun.videoplayer;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

/**
 * Reads the locales of a {@link Configuration}.
 */
public final class LocaleListCompat {

    @NonNull
    public static CompatLocaleList getLocaleListCompat(
            @NonNull Configuration configuration) {
        if (Build.VERSION.SDK_INT >= 24) {
            return CompatLocaleList.wrap(Api24Impl.getLocales(configuration));
        } else {
            return CompatLocaleList.create(configuration.locale);
        }
    }

    /**
     * The API 24 call sits in its own class, so older platforms never have to resolve getLocales.
     */
    @RequiresApi(24)
    public static class Api24Impl {

        @DoNotInline
        public static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }
    }
}
