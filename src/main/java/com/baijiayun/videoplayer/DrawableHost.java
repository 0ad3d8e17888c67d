package com.baijiayun.videoplayer;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

/**
 * Implementations must accept a null background drawable, as the setter allows.
 */
public interface DrawableHost {
    /**
     * Sets the background.
     *
     * @param background
     *            The background, may be null
     */
    void setBackgroundDrawable(@Nullable Drawable background);
    void setPadding(int left, int top, int right, int bottom);
    float getProgress();
    boolean isShowing();
}
