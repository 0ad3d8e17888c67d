package com.baijiayun.videoplayer;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * Interpolator defined by a path, for example a quadratic or cubic Bezier curve.
 *
 * <p>The path is sampled into points during object construction so it's fast to do lookups at run-time.
 *
 * <p>The curves all assume that the starting and ending X,Y points are 0,0 and 1,1.
 *
 */
public class CurvePathInterpolator implements Interpolator {
    public static final float SAMPLE_STEP = 0.002f;
    public final float[] xs;
    public final float[] ys;

    public CurvePathInterpolator(float controlX, float controlY) {
        this(quadPath(controlX, controlY));
    }

    public CurvePathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(cubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    /**
     * Creates an interpolator that follows the path defined in the given Path object.
     * This assumes that the path starts at (0, 0) and ends at (1, 1).
     *
     * @param path The path to follow. Must not be null.
     */
    public CurvePathInterpolator(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false /* forceClosed */);

        float pathLength = pathMeasure.getLength();
        // For a path of length 1.5 this gives (int)(1.5 / 0.002) + 1, about 751 sample points.
        int numPoints = (int) (pathLength / SAMPLE_STEP) + 1;
        xs = new float[numPoints];
        ys = new float[numPoints];
        float[] position = new float[2];
        for (int i = 0; i < numPoints; ++i) {
            // Samples are spaced evenly along the arc length, not along x. The first point is at
            // distance 0 and the last at the full length.
            float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null /* tangent */);
            xs[i] = position[0];
            ys[i] = position[1];
        }
    }

    /**
     * Builds a Path that represents the given cubic Bezier curve.
     *
     * @param controlX1 The X coordinate of the 1st control point on a cubic curve.
     * @param controlY1 The Y coordinate of the 1st control point on a cubic curve.
     * @param controlX2 The X coordinate of the 2nd control point on a cubic curve.
     * @param controlY2 The Y coordinate of the 2nd control point on a cubic curve.
     * @return A Path that represents the given cubic Bezier curve.
     */
    public static Path cubicPath(float controlX1, float controlY1,
                                 float controlX2, float controlY2) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
        return path;
    }

    /**
     * Builds a Path that represents the given quadratic Bezier curve.
     *
     * @param controlX The X coordinate of the control point on a quadratic curve.
     * @param controlY The Y coordinate of the control point on a quadratic curve.
     * @return A Path that represents the given quadratic Bezier curve.
     */
    public static Path quadPath(float controlX, float controlY) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.quadTo(controlX, controlY, 1f, 1f);
        return path;
    }

    /**
     * Finds the sampled points around t on the x axis and interpolates linearly
     * between their y values.
     */
    @Override
    public float getInterpolation(float t) {
        // Clamp to the beginning
        if (t <= 0f) {
            return 0;
        }

        // Clamp to the end
        if (t >= 1f) {
            return 1;
        }

        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xs.length - 1;

        // Relies on xs being non-decreasing along the path. The loop keeps xs[startIndex] <= t <
        // xs[endIndex] until the two indices are adjacent.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (t < xs[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xs[endIndex] - xs[startIndex];
        // Equal x values (a vertical segment) return the start y instead of dividing by zero.
        if (xRange == 0) {
            return ys[startIndex];
        }

        float tInRange = t - xs[startIndex];
        // For example, xs of 0.40 and 0.42 with t = 0.41 give a fraction of 0.5, so the result is
        // the y midway between them.
        float fraction = tInRange / xRange;

        float startY = ys[startIndex];
        float endY = ys[endIndex];
        return startY + (fraction * (endY - startY));
    }
}
