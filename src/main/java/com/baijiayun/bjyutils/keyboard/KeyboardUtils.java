package com.baijiayun.bjyutils.keyboard;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Watches the soft keyboard of a window through a layout listener kept on its content view.
 */
public class KeyboardUtils {

    private static final int TAG_ON_GLOBAL_LAYOUT_LISTENER = -8;

    /** Removes the keyboard listener registered on the window, if there is one. */
    public static void unregisterSoftInputChangedListener(Window window) {
        if (window == null) return;
        View content = window.findViewById(android.R.id.content);
        if (content == null) return;
        Object tag = content.getTag(TAG_ON_GLOBAL_LAYOUT_LISTENER);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            content.setTag(TAG_ON_GLOBAL_LAYOUT_LISTENER, null);
        }
    }
}
