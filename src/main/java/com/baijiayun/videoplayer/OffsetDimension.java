/*
 * Wraps a CornerSize and adds a fixed offset to the size it computes, clamping the result at zero.
 * The constructor collapses nested offsets, so base is never itself an OffsetDimension.
 */
package com.baijiayun.videoplayer;

import android.graphics.RectF;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetDimension implements CornerSize {
    public final CornerSize base;
    public final float offset;

    public OffsetDimension(float offset, @NonNull CornerSize base){
        // Flatten nested offsets into a single one over the innermost size
        while (base instanceof OffsetDimension) {
            // Example: new OffsetDimension(2, new OffsetDimension(3, s)) ends up with offset 5
            // over s.
            offset += ((OffsetDimension) base).offset;
            base = ((OffsetDimension) base).base;
        }
        this.base = base;
        this.offset = offset;
    }


    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof OffsetDimension
                && this.base.equals(((OffsetDimension) obj).base)
                && this.offset == ((OffsetDimension) obj).offset);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { base, offset });
    }

    @Override
    public float getCornerSize(@NonNull RectF inputRect) {
        // The clamp keeps the size non-negative: base 4 with offset -6 gives 0, not -2.
        return Math.max( 0, base.getCornerSize(inputRect) + offset);
    }
}
