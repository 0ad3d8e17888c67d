/*
 * A frame view that plays a gift pop-up. startAnim spins the light image, scales the view in from
 * zero, and two seconds later posts a runnable that scales it back out. When the scale-out ends,
 * the spin stops and the scale-in set is dropped. cancelAnim stops a run in progress so that a
 * repeated startAnim starts over. Detaching from the window tears every animator down and hides
 * the view. The gift image is set from a URL through Glide or from a drawable resource.
 */
package com.baijiayun.videoplayer.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutAwardBinding

class CustomerGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var userName: String = ""
    private var scaleOutAnimatorSet: AnimatorSet? = null
    internal var scaleInAnimatorSet: AnimatorSet? = null
    internal var rotationAnimator: ObjectAnimator? = null
    private lateinit var binding: BjyPbLayoutAwardBinding
    /**
     * Builds a new scale-out set on each run. Its end listener cancels and clears the rotation and
     * scale-in animators, which leaves the view at scale zero until the next startAnim.
     */
    private val animtorRunnable: Runnable = Runnable {
        scaleOutAnimatorSet = AnimatorSet()
        //view 消失动画
        val scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f)
        scaleOutAnimatorSet!!.duration = 300
        scaleOutAnimatorSet!!.interpolator = DecelerateInterpolator()
        scaleOutAnimatorSet!!.play(scaleXAnimator).with(scaleYAnimator)
        scaleOutAnimatorSet!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                rotationAnimator?.cancel()
                rotationAnimator = null
                scaleInAnimatorSet?.cancel()
                scaleInAnimatorSet?.removeAllListeners()
                scaleInAnimatorSet = null
            }
        })
        scaleOutAnimatorSet!!.start()

    }

    init {
        LayoutInflater.from(context).inflate(R.layout.bjy_pb_layout_award, this)
        binding = BjyPbLayoutAwardBinding.bind(this)
        //关闭 willNotDraw，使 invalidate 能触发自身的 draw
        setWillNotDraw(false)
    }

    /**
     * Keeps the animator objects and their listeners. Removing the pending runnable stops an old
     * scale-out from firing during a restarted run.
     */
    private fun cancelAnim() {
        scaleOutAnimatorSet?.cancel()
        scaleInAnimatorSet?.cancel()
        rotationAnimator?.cancel()
        removeCallbacks(animtorRunnable)
    }

    /**
     * Cancels each animator, removes its listeners and clears its reference, drops the pending
     * scale-out and hides the view. A later startAnim then builds everything anew.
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
        removeCallbacks(animtorRunnable)
        visibility = View.GONE
    }


    fun loadImage(url: String) {
        val requestBuilder = Glide.with(context).load(url)
        requestBuilder.into(binding.ivGift)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //view 被移除动画取消
        destroyAnim()
    }

    fun setUserName(userName: String) {
        this.userName = userName
        invalidate()
    }

    fun startAnim() {
        //如果页有相同的动画在执行就进行取消
        cancelAnim()

        //旋转背景动画
        rotationAnimator = ObjectAnimator.ofFloat(binding.ivLight, "rotation", 0f, 360f)
        if (rotationAnimator != null) {
            // 20 * 130 gives 2600 ms per sweep. With REVERSE, the light turns from 0 to 360
            // degrees and back, looping until it is cancelled.
            rotationAnimator!!.duration = (20 * 130).toLong()
            rotationAnimator!!.repeatCount = ValueAnimator.INFINITE
            rotationAnimator!!.repeatMode = ValueAnimator.REVERSE
            rotationAnimator!!.start()
        }
        //view 显示动画
        scaleInAnimatorSet = AnimatorSet()
        // The keyframes 0, 0.8 and 1 are spread over 300 ms, so the view grows from nothing to
        // full size.
        val scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0f, 0.8f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0f, 0.8f, 1f)
        scaleInAnimatorSet?.apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            playTogether(scaleXAnimator, scaleYAnimator)
            start()
        }

        //两秒后出发消失动画
        postDelayed(animtorRunnable, 2000)
    }

    fun setImageResource(@DrawableRes gift: Int) {
        binding.ivGift.setImageResource(gift)
    }

}
