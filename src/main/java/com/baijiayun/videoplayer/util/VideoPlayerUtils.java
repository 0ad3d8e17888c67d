/*
 * Static helpers for player code: header-safe text, file names taken from urls, a random id kept
 * per install, and conversions between seconds and clock text. The install id lives in a private
 * SharedPreferences file and is created on the first call that finds it absent.
 */
package com.baijiayun.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class VideoPlayerUtils {
    private static final String PREFERENCES = "bjy_video_player";
    private static final String KEY_UUID = "uuid";

    private VideoPlayerUtils() {
    }

    /** A header value OkHttp accepts: characters outside printable ASCII become \\uXXXX. */
    public static String encodeHeadInfo(String headInfo) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < headInfo.length(); i++) {
            char c = headInfo.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                builder.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** The last path segment of the url, without its query. */
    public static String getUrlFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // File.getName keeps only the part after the last separator of the decoded segment.
        name = name == null ? "" : new File(name).getName();
        // An empty segment, "." or ".." is replaced by the url's hash code as text, so the caller
        // always gets a usable name.
        return name.isEmpty() || name.equals(".") || name.equals("..") ? String.valueOf(url.hashCode()) : name;
    }

    public static String getUrlWithoutParams(String url) {
        int question = url.indexOf('?');
        // Everything from the first '?' on is dropped, fragment included; a url with no '?' comes
        // back as it is.
        return question < 0 ? url : url.substring(0, question);
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** A random id made once per install and kept. */
    public static String getUUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY_UUID, null);
        // The first call, or a call after the stored value was removed, creates an id; apply
        // writes it to storage asynchronously.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        // 3725 s gives 1 h, 2 min and 5 s, shown as "01:02:05"; 65 s has no hours and gives
        // "01:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    /** "mm:ss" or "hh:mm:ss" as seconds; 0 for text that is neither. */
    public static int formatDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : duration.split(":")) {
                // Each part multiplies the running total by 60: "01:02:05" gives (1×60+2)×60+5 =
                // 3725, and a part that is not a number returns 0.
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    public static String formatDurationMs(int milliseconds) {
        // Integer division drops the remainder, so 1999 ms is shown as "00:01".
        return formatDuration(milliseconds / 1000);
    }
}
