/*
 * Holds a constant float that resolve returns unchanged, whatever container bounds it is given.
 * Equality and hashing go by that stored value alone.
 */
package com.baijiayun.videoplayer;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * A float value that is fixed, independent of the bounds.
 */
public final class FixedFloatValue implements RectFloatValue {
    public final float value;

    public FixedFloatValue(float value) {
        this.value = value;
    }

    @Override
    public float resolve(@NonNull RectF containerBounds) {
        return value;
    }

    public float getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FixedFloatValue)) {
            return false;
        }
        FixedFloatValue that = (FixedFloatValue) o;
        return value == that.value;

    }

    @Override
    public int hashCode() {
        // Boxes the value into a one-element array, so the hash is 31 plus the Float's own hash.
        return Arrays.hashCode(new Object[]{value});
    }
}
