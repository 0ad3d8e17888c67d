/*
 * Appends query parameters to a URL string and tests whether a URL already has parameters, using
 * BJUrl to parse. New parameters join as "key=value" without encoding. They go after "?" when the
 * URL has no parameters and before the existing ones otherwise. Parse or build failures are
 * logged, and the URL comes back unchanged.
 */
package com.baijiahulian.android.base.utils;

import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.common.tools.url.BJUrl;
import androidx.annotation.NonNull;

import java.util.Map;

/**
 * desc:URL拼接工具类
 */
public class UrlUtils {
    private static final String TAG = UrlUtils.class.getSimpleName();

    public static String addParamsToUrl(String url, Map<String, String> params) {
        // A null or empty URL gives "", not null.
        if (TextUtils.isEmpty(url)) return "";
        try {
            StringBuilder paramsStr = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Builds "&k=v" for each entry in map order, e.g. {a=1, b=2} gives "&a=1&b=2";
                // substring(1) below drops the leading "&".
                paramsStr.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
            BJUrl ub = BJUrl.parse(url);
            if (ub == null) {
                // With an empty map substring(1) throws, so the catch returns the URL unchanged; a
                // null map fails the same way.
                url = url + "?" + paramsStr.substring(1);
            } else if (ub.getParameters() == null || ub.getParameters().isEmpty()) {
                url = url + "?" + paramsStr.substring(1);
            } else {
                // The params are inserted after the first "?" in the url only.
                int q = url.indexOf('?');
                if (q >= 0) url = url.substring(0, q + 1) + paramsStr.substring(1) + "&" + url.substring(q + 1);
            }
        } catch (Exception e) {
            // url is only reassigned after the string is fully built, so on any exception the
            // caller gets the original URL.
            Log.e(TAG, "add params to url, e:" + e.getLocalizedMessage());
        }

        return url;
    }

    /**
     * url is has params
     */
    public static boolean urlHasParams(@NonNull String url) {
        try {
            BJUrl ub = BJUrl.parse(url);
            // An unparseable URL or a thrown exception both count as having no parameters.
            if (ub == null) return false;
            return ub.getParameters() != null && !ub.getParameters().isEmpty();
        } catch (Exception e) {
            Log.e(TAG, "url has Params, e:" + e.getLocalizedMessage());
            return false;
        }
    }
}
