/*
 * Extends Animatable with callback registration that takes an adapter class instead of the
 * platform callback type. On API 23 and higher, the adapter builds one platform
 * Animatable2.AnimationCallback the first time it is asked and reuses it after that. That callback
 * forwards start and end events to the adapter's hooks, which do nothing unless a subclass
 * overrides them.
 */
package com.baijiayun.videoplayer;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/**
 * Extension of {@link Animatable} providing methods for handling animation callbacks.
 */
public interface DrawableAnimationCallbacks extends Animatable {

    void registerAnimationCallback(@NonNull AnimationCallbackAdapter callback);

    boolean unregisterAnimationCallback(@NonNull AnimationCallbackAdapter callback);

    void clearAnimationCallbacks();

    /**
     * Adapter class for {@link Animatable2.AnimationCallback AnimationCallback}.
     */
    abstract class AnimationCallbackAdapter {
        /**
         * Null until getAnimationCallback first runs; after that, every call returns this same
         * object.
         */
        public Animatable2.AnimationCallback animationCallback;

        /**
         * Call this only on API 23 or higher, where Animatable2 exists.
         */
        @RequiresApi(23)
        public Animatable2.AnimationCallback getAnimationCallback() {
            if (animationCallback == null) {
                animationCallback = new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        AnimationCallbackAdapter.this.onAnimationStart2(drawable);
                    }

                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        AnimationCallbackAdapter.this.onAnimationEnd2(drawable);
                    }
                };
            }
            return animationCallback;
        }

        /**
         * Adapter for {@link Animatable2.AnimationCallback#onAnimationStart(Drawable)}.
         */
        public void onAnimationStart2(Drawable drawable) {

        }

        /**
         * Adapter for {@link Animatable2.AnimationCallback#onAnimationEnd(Drawable)}.
         */
        public void onAnimationEnd2(Drawable drawable) {

        }
    }
}
