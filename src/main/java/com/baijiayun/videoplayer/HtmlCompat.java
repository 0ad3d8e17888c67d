/*
 * Converts between HTML strings and Spanned text, passing flags on Android 7.0 (API 24) and newer
 * and falling back to the flagless Html calls on older releases. Each public method checks the SDK
 * level and then either delegates to Api24Impl or calls the older overload directly.
 */
package com.baijiayun.videoplayer;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

@SuppressLint("InlinedApi")
public final class HtmlCompat {

    public static final int DEFAULT_MODE = 0;

    public static final int MODE_PRIMARY = 1;

    public static final int FLAG_2 = 2;

    public static final int MODE_SECONDARY = 1;

    public static final int FLAG_4 = 4;

    public static final int FLAG_8 = 8;

    public static final int FLAG_16 = 16;

    public static final int FLAG_32 = 32;

    public static final int FLAG_256 = 256;

    public static final int NO_FLAGS = 0;

    /**
     * 63 is 1|2|4|8|16|32 combined, so FLAG_256 is not part of it.
     */
    public static final int ALL_FLAGS = 63;

    @NonNull
    public static Spanned fromHtmlCompat(@NonNull String source, int flags) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Api24Impl.fromHtml(source, flags);
        }

        // Below API 24 the flags argument has no effect, because the legacy overload takes no
        // flags.
        return Html.fromHtml(source);
    }

    @NonNull
    public static Spanned fromHtmlWithHandlers(@NonNull String source, int flags, @Nullable Html.ImageGetter imageGetter,
                                               @Nullable Html.TagHandler tagHandler) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Api24Impl.fromHtmlWithHandlers(source, flags, imageGetter, tagHandler);
        }

        return Html.fromHtml(source, imageGetter, tagHandler);
    }

    @NonNull
    public static String toHtmlCompat(@NonNull Spanned text, int option) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Api24Impl.toHtml(text, option);
        }

        // The option argument is dropped here as well, so older devices get the legacy HTML
        // output.
        return Html.toHtml(text);
    }

    /**
     * Keeping the API 24 calls in this nested class means they are reached only after the SDK
     * check in the outer methods passes.
     */
    @RequiresApi(24)
    public static class Api24Impl {

        @DoNotInline
        public static Spanned fromHtml(String source, int flags) {
            return Html.fromHtml(source, flags);
        }

        @DoNotInline
        public static Spanned fromHtmlWithHandlers(
                String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
            return Html.fromHtml(source, flags, imageGetter, tagHandler);
        }

        @DoNotInline
        public static String toHtml(Spanned spanned, int option) {
            return Html.toHtml(spanned, option);
        }
    }
}
