/*
 * Builds path-based Interpolator instances from one control point, two control points or an
 * arbitrary Path. Each overload forwards to Api21Impl, which constructs a PathInterpolator.
 */
package com.baijiayun.videoplayer;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorCompat {

    /**
     * One control point gives a quadratic Bezier curve from (0,0) to (1,1).
     */
    @NonNull
    public static Interpolator create(float controlX1, float controlY1) {
        return Api21Impl.createPathInterpolator(controlX1, controlY1);
    }

    /**
     * Two control points give a cubic Bezier curve with the same end points.
     */
    @NonNull
    public static Interpolator create(
            float controlX1, float controlY1,
            float controlX2, float controlY2) {
        return Api21Impl.createPathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }

    /**
     * The path must start at (0,0) and end at (1,1), or PathInterpolator rejects it.
     */
    @NonNull
    public static Interpolator create(@NonNull Path path) {
        return Api21Impl.createPathInterpolator(path);
    }

    @RequiresApi(21)
    public static class Api21Impl {

        @DoNotInline
        public static PathInterpolator createPathInterpolator(float controlX, float controlY) {
            return new PathInterpolator(controlX, controlY);
        }

        @DoNotInline
        public static PathInterpolator createPathInterpolator(
                float controlX1, float controlY1,
                float controlX2, float controlY2) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }

        @DoNotInline
        public static PathInterpolator createPathInterpolator(Path path) {
            return new PathInterpolator(path);
        }
    }
}
