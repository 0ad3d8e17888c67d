/*
 * Floats a heart view up through its parent: start adds the view at the configured heart size,
 * runs a FloatAnimation along a path built by the base class, and removes the view once the
 * animation ends. The shared counter rises as each animation starts and falls as it ends. The path
 * builder is handed that counter object itself, not a copy of its value. Each animation is linear,
 * so every effect follows the elapsed fraction.
 */
package com.baijiayun.liveshow.ui.toolbox.like

import android.graphics.Path
import android.graphics.PathMeasure
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import java.util.concurrent.atomic.AtomicInteger

/*
 * 爱心沿贝塞尔路径上浮，逐渐变大后淡出，结束后从父布局移除
 */
internal class TCPathAnimator(config: Config) : TCAbstractPathAnimator(config) {

    /**
     * Hearts in flight; each one flies a little higher than the one before.
     */
    private val counter = AtomicInteger(0)

    override fun start(iv: View, parent: ViewGroup, factor: Int) {
        parent.addView(iv, ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight))
        val animation = FloatAnimation(createPath(counter, parent, factor), randomRotation(), iv)
        animation.duration = mConfig.animDuration.toLong()
        // Linear timing makes interpolatedTime equal to the elapsed fraction, so the heart moves
        // evenly along the path and fades at a steady rate.
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                counter.incrementAndGet()
            }

            override fun onAnimationEnd(animation: Animation) {
                // Removed on the next frame: a view can't leave its parent while it draws.
                parent.post { parent.removeView(iv) }
                counter.decrementAndGet()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        iv.startAnimation(animation)
    }

    private class FloatAnimation(path: Path, private val rotation: Float, private val child: View) : Animation() {
        private val pathMeasure = PathMeasure(path, false)
        private val distance = pathMeasure.length

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Turns the elapsed fraction into a distance along the path and writes only the
            // position, not the tangent, into the matrix; halfway through a 400-pixel path the
            // heart sits at 200.
            pathMeasure.getMatrix(distance * interpolatedTime, t.matrix, PathMeasure.POSITION_MATRIX_FLAG)
            // Rotation is set on the view itself and reaches the full random angle only at the
            // end.
            child.rotation = rotation * interpolatedTime
            // Grows to full size in the first fifth of the flight, then fades out.
            val scale = if (interpolatedTime < 0.2f) 0.3f + interpolatedTime * 3.5f else 1f
            // Scale is 0.3 at launch and 0.65 at 0.1, and it reaches 0.3 + 0.2 × 3.5 = 1.0 exactly
            // at 0.2, so holding at 1 afterwards causes no jump.
            child.scaleX = scale
            child.scaleY = scale
            // Alpha drops from 1 to 0 over the whole flight (0.5 at the halfway point), so the
            // fade also runs while the heart is still growing.
            t.alpha = 1f - interpolatedTime
        }
    }
}
