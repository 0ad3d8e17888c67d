/*
 * Static helpers that move a URL onto a custom base, resolve a theme colour attribute, and pass
 * two calls straight to the Kotlin utilities.
 */
package com.baijiayun.livecore.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livecore.LiveSDK;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    // With LiveSDK.customTransformBaseUrl set, its scheme and host[:port] replace the URL's own.
    public static String getTransFormUrl(String url) {
        String base = LiveSDK.customTransformBaseUrl;
        if (TextUtils.isEmpty(base) || url == null) return url;
        Matcher m = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*").matcher(url);
        if (!m.find()) return url;
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + url.substring(m.end());
    }

    public static void startActivityByUrl(Context context, String url) {
        UtilsKt.startActivityByUrl(context, url);
    }

    public static String getEncodePhoneNumber(String phoneNumber) {
        return UtilsKt.getEncodePhoneNumber(phoneNumber);
    }

    /** The colour the context's theme gives the attribute. */
    public static int getColorByAttributeId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrId, value, true);
        // A colour given by resource reference is read from resources, and an inline colour comes
        // from data. An attribute the theme lacks leaves both at 0, so the result is 0.
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
    }
}
