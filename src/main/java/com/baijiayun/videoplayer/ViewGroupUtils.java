/*
 * Maps a descendant view's bounds into an ancestor's coordinates by building a transform matrix up
 * the parent chain. Per-thread Matrix and RectF instances are reused across calls rather than
 * allocated each time.
 */
package com.baijiayun.videoplayer;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

@LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP)
public class ViewGroupUtils {
    public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

    public static void getDescendantRect(@NonNull ViewGroup parent, @NonNull View descendant, @NonNull Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetDescendantRect(parent, descendant, out);
    }

    public static void transformMatrixToAncestor(ViewParent ancestor, @NonNull View view, @NonNull Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursion stops at the given ancestor or at a non-View parent, so ancestor transforms
        // are applied first and the view's own last, with each parent's scroll subtracted.
        if (parent instanceof View && parent != ancestor) {
            View vp = (View) parent;
            transformMatrixToAncestor(ancestor, vp, matrix);
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }

    }

    public static void offsetDescendantRect(@NonNull ViewGroup group, @NonNull View child, @NonNull Rect rect) {
        Matrix m = matrixCache.get();
        if (m == null) {
            m = new Matrix();
            matrixCache.set(m);
        } else {
            m.reset();
        }

        transformMatrixToAncestor(group, child, m);
        RectF rectF = rectCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }

        rectF.set(rect);
        m.mapRect(rectF);
        // Adds 0.5 before truncating, so 10.5 becomes 11 and 10.4 becomes 10; for example a 100 by
        // 50 child at left 20, top 30 under an unscrolled parent maps to 20, 30, 120, 80.
        rect.set((int) (rectF.left + 0.5F), (int) (rectF.top + 0.5F), (int) (rectF.right + 0.5F), (int) (rectF.bottom + 0.5F));
    }
}
