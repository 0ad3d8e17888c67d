/*
 * Single-method callback with no arguments, signalling that an animation has ended.
 */
package com.ixtavan.live.view.smartrefresh.layout.listener;

public interface AnimationEndListener {
    void onAnimationEnd();
}
