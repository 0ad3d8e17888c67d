/*
 * Finds a SurfaceView in a view tree by depth-first search. It returns the view itself if that is
 * a SurfaceView, otherwise it checks each child in index order, recursing into nested groups.
 * isSurfaceView only reports whether this search found one.
 */
package com.baijiayun.livecore.wrapper.util;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class LPSurfaceViewUtil {
    public static SurfaceView getFirstSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                SurfaceView result = getFirstSurfaceView(vp.getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }
        // Reached for null, for a view that is neither a SurfaceView nor a group, or when no
        // descendant matched.
        return null;
    }

    public static boolean isSurfaceView(View view) {
        return getFirstSurfaceView(view) != null;
    }


    private LPSurfaceViewUtil() {

    }
}
