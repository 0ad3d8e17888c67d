package com.baijiayun.videoplayer;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Interface that allows 3rd party {@link CompoundButton}s to provide tinting of their compound
 * button drawable.
 */
public interface TintableCompoundButton {

    /**
     * Applies a tint to the compound button's drawable. Does not modify the
     * current tint mode, which is {@link PorterDuff.Mode#SRC_IN} by default.
     *
     * @param tint the tint to apply, may be {@code null} to clear tint
     */
    void setSupportButtonTintList(@Nullable3 ColorStateList tint);

    /**
     * Returns the tint applied to the compound button's drawable.
     *
     * @return the tint applied to the compound button's drawable
     */
    @Nullable3
    ColorStateList getSupportButtonTintList();

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setSupportButtonTintList(ColorStateList)}} to the compound button's
     * drawable. The default mode is {@link PorterDuff.Mode#SRC_IN}.
     *
     * @param tintMode the blending mode used to apply the tint to the compound button's
     *                 drawable
     */
    void setSupportButtonTintMode(@Nullable3 PorterDuff.Mode tintMode);

    /**
     * Returns the blending mode used to apply the tint to the compound button's
     * drawable, if specified.
     *
     * @return the blending mode used to apply the tint to the compound button's
     * drawable
     */
    @Nullable3
    PorterDuff.Mode getSupportButtonTintMode();
}
