/*
 * Resolves theme attributes from a view's XML attributes and builds a themed Context for inflating
 * that view. createThemeWrapper reads the materialThemeOverlay id, wraps the context with it
 * unless already wrapped with the same id, then reapplies the view's own theme attribute so it
 * wins over the overlay.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

public class ThemeOverlayUtils {

    @StyleRes
    public static int getThemeResourceId(@NonNull Context context, AttributeSet attrs) {
        TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int themeResId = themeArray.getResourceId(0, 0);
        int materialTheOverlayResId = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        return themeResId != 0 ? themeResId : materialTheOverlayResId;
    }

    @StyleRes
    public static int getMaterialThemeOverlayId(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttributeRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        @StyleRes int themeOverlay = a.getResourceId(0 /* index */, 0 /* default */);
        a.recycle();
        return themeOverlay;
    }


    @NonNull
    public static Context createThemeWrapper(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttributeRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        int themeOverlayId = ThemeOverlayUtils.getMaterialThemeOverlayId(context, attrs, defStyleAttr, defStyleRes);
        // Skipping an identical wrapper avoids stacking the same overlay twice when the context
        // was already wrapped.
        boolean contextAlreadyWrapped =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;
        if (themeOverlayId != 0 && !contextAlreadyWrapped) {
            ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, themeOverlayId);

            @StyleRes
            int themeResId = ThemeOverlayUtils.getThemeResourceId(context, attrs);
            if (themeResId != 0) {
                // force=true lets the view's theme values override matching ones from the overlay.
                wrappedContext.getTheme().applyStyle(themeResId, true);
            }
            return wrappedContext;
        } else {
            return context;
        }
    }


    /**
     * obtainStyledAttributes expects ascending attribute ids, and the framework id comes before
     * the library one.
     */
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] THEME_OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

}
