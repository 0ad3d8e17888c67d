/*
 * Builds a fade-style transition on MotionTransitionBase from a SpringMotionSpec primary spec and
 * a ScaleMotionSpec secondary spec that is set not to grow and starts at scale 0.8. Its
 * interpolator is always linear. The duration and easing getters return Material theme attribute
 * ids, not resolved values: motionDurationShort2 when entering, motionDurationShort1 when exiting,
 * and motionEasingLinear for both.
 */
package com.baijiayun.videoplayer;

import android.animation.TimeInterpolator;

import com.google.android.material.R;

@kx6(21)
public final class MaterialFadeMotion extends MotionTransitionBase<SpringMotionSpec> {
    public static SpringMotionSpec createPrimaryMotionSpec() {
        SpringMotionSpec springSpec = new SpringMotionSpec();
        springSpec.setEndThreshold(SPRING_DAMPING);
        return springSpec;
    }

    public static MotionSpec createSecondaryMotionSpec() {
        ScaleMotionSpec scaleSpec = new ScaleMotionSpec();
        scaleSpec.setGrowing(false);
        scaleSpec.setStartScale(SCALE_MIN);
        return scaleSpec;
    }

    public MaterialFadeMotion() {
        super(createPrimaryMotionSpec(), createSecondaryMotionSpec());
    }

    @dg5
    @Override
    public TimeInterpolator getInterpolator(boolean entering) {
        return MotionInterpolators.LINEAR_INTERPOLATOR;
    }

    @nn
    @Override
    public int getDuration(boolean entering) {
        // The result is an attribute resource id that still has to be resolved against a theme,
        // not a length in milliseconds.
        return entering ? ENTER_DURATION_ATTR : EXIT_DURATION_ATTR;
    }

    @nn
    @Override
    public int getEasing(boolean entering) {
        return EASING_ATTR;
    }

    public static final float SPRING_DAMPING = 0.3f;
    public static final float SCALE_MIN = 0.8f;
    @nn
    public static final int ENTER_DURATION_ATTR = R.attr.motionDurationShort2;
    @nn
    public static final int EXIT_DURATION_ATTR = R.attr.motionDurationShort1;
    @nn
    public static final int EASING_ATTR = R.attr.motionEasingLinear;
}
