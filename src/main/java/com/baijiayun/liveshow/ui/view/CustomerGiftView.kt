/*
 * Plays a gift pop-up: the view scales in, the ivLight image spins, and after a fixed hold the
 * whole view scales out and then reports back through a callback. startAnim builds and starts the
 * sequence. It shares three animator fields and a delayed runnable with cancelAnim and
 * destroyAnim, which tear the sequence down. Calling startAnim again cancels the current run and
 * builds a new one. Detaching from the window stops everything and hides the view.
 */
package com.baijiayun.liveshow.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.baijiayun.liveshow.ui.R

class CustomerGiftView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
)  : FrameLayout(context, attrs, defStyleAttr) {

    private var userName = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.bjy_show_group_layout_award, this)
        // FrameLayout skips its own draw pass by default, and this turns it on so the invalidate
        // in setUserName leads to a redraw.
        setWillNotDraw(false)
    }

    private var scaleOutAnimatorSet: AnimatorSet? = null

    private var scaleInAnimatorSet: AnimatorSet? = null

    private var rotationAnimator: ObjectAnimator? = null

    /**
     * Stops the running parts but keeps the objects. A scale-out that is still running is ended by
     * cancel, which reaches its end listener and so the earlier callback.
     */
    private fun cancelAnim() {
        scaleOutAnimatorSet?.cancel()
        scaleInAnimatorSet?.cancel()
        rotationAnimator?.cancel()
        removeCallbacks(animatorRunnable)
    }

    /**
     * Unlike cancelAnim, this also drops the listeners and references and hides the view. It runs
     * when the view is detached.
     */
    private fun destroyAnim() {
        scaleOutAnimatorSet?.cancel()
        scaleOutAnimatorSet?.removeAllListeners()
        scaleOutAnimatorSet = null
        scaleInAnimatorSet?.cancel()
        scaleInAnimatorSet?.removeAllListeners()
        scaleInAnimatorSet = null
        rotationAnimator?.cancel()
        rotationAnimator?.removeAllListeners()
        rotationAnimator = null
        removeCallbacks(animatorRunnable)
        visibility = GONE
    }

    /**
     * startAnim posts this, and both teardown methods remove it, so a pending scale-out is not
     * started after either of them runs.
     */
    private val animatorRunnable = Runnable { scaleOutAnimatorSet?.start() }

    fun loadImage(url: String) {
        Glide.with(context).load(url).into(findViewById<ImageView>(R.id.ivGift))
    }
    fun setImageResource(value: Int) {
        findViewById<ImageView>(R.id.ivGift).setImageResource(value)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroyAnim()
    }

    fun setUserName(userName: String) {
        this.userName = userName
        invalidate()
    }

    fun startAnim(callback: () -> Unit) {
        cancelAnim()

        val ing = findViewById<ImageView>(R.id.ivLight)
        // Reverse repeat swings the light from 0 to 360 degrees and back, 2.6 s each way, until it
        // is cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(ing, "rotation", 0f, 360f).apply {
            duration = 2600
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        rotationAnimator?.start()

        scaleInAnimatorSet = AnimatorSet()

        val scaleInXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0f, 0.8f, 1f)
        val scaleInYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0f, 0.8f, 1f)
        scaleInAnimatorSet?.apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            playTogether(scaleInXAnimator, scaleInYAnimator)
            start()
        }

        scaleOutAnimatorSet = AnimatorSet().apply {
            duration = 300
        }
        scaleOutAnimatorSet?.interpolator = DecelerateInterpolator()
        val scaleOutXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f)
        val scaleOutYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f)
        scaleOutAnimatorSet?.play(scaleOutXAnimator)?.with(scaleOutYAnimator)
        scaleOutAnimatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                rotationAnimator?.cancel()
                rotationAnimator = null

                scaleInAnimatorSet?.cancel()
                scaleInAnimatorSet?.removeAllListeners()
                scaleInAnimatorSet = null

                callback()
            }
        })
        // The delay counts from this call, while the 300 ms scale-in runs alongside it. So the
        // scale-out starts about 2 s after startAnim, and the callback runs about 2.3 s after it.
        postDelayed(animatorRunnable, 2000L)
    }
}
