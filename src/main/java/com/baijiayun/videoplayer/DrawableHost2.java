/*
 * Interface over a view that hosts a background drawable: its view, padding, minimum size,
 * background, enabled and showing state.
 */
package com.baijiayun.videoplayer;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface DrawableHost2 {
    View getView();

    Drawable getBackground();

    void setPadding(int left, int top, int right, int bottom);

    void setMinimumSize(int width, int height);

    void setBackground(Drawable drawable);

    boolean isEnabled();

    boolean isShowing();
}
