/*
 * Plays a lottery egg animation once the view is created: the egg drops in from above, shrinks
 * slowly while a countdown runs, then bursts and fades, after which the AnimListener is told it is
 * over. Each stage starts from the end of the one before. The fall's end listener starts the
 * shrink and the one-second timer, and the timer's last tick starts the burst. The animators and
 * the timer subscription are held in fields so destroy, called from onDestroyView, can stop
 * whichever stage is running.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LotteryAnimFragment : BasePadFragment() {
    private var timerDispose: Disposable? = null
    private var fallAnim: ObjectAnimator? = null
    private var scaleAnimSet: AnimatorSet? = null
    private var boomAnimSet: AnimatorSet? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_layout_lottery_view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        destroy()
    }


    private fun startAnim() {
        requireView().findViewById<ImageView>(R.id.ivEgg).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivEgg).setImageResource(R.drawable.bjy_ic_egg_fall)

        val layoutParams =
            requireView().findViewById<ImageView>(R.id.ivEgg).layoutParams as ConstraintLayout.LayoutParams
        // Fall distance is the full screen height in landscape, half of it otherwise, and 0 with
        // no context. For a 1920 px tall portrait screen the egg starts 960 px above its resting
        // place, which has a bottom margin of 160 dp.
        val totalDis: Float = if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutParams.bottomMargin = 14.dp
            context?.let { DisplayUtils.getScreenHeightPixels(it) }?.toFloat() ?: 0f
        } else {
            layoutParams.bottomMargin = 160.dp
            (context?.let { DisplayUtils.getScreenHeightPixels(it) } ?: 0) / 2f
        }

        fallAnim = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.ivEgg), "translationY", -totalDis, 0f)
        fallAnim?.run {
            interpolator = DecelerateInterpolator()
            duration = 400L
            start()
            addListener(object : AnimatorListenerAdapter() {
                // When the egg lands it switches to the countdown image, shows "3" and starts a
                // 2-second shrink to 80% size alongside the timer.
                override fun onAnimationEnd(animation: Animator) {
                    requireView().findViewById<ImageView>(R.id.ivEgg).setImageResource(R.drawable.bjy_ic_egg_countdown)
                    requireView().findViewById<TextView>(R.id.tvCountDown).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvCountDown).text = "3"
                    // Stops any earlier countdown so two timers never write the same text.
                    RxUtils.dispose(timerDispose)

                    val scaleXAnim = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.ivEgg), "scaleX", 1f, 0.8f)
                    val scaleYAnim = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.ivEgg), "scaleY", 1f, 0.8f)
                    scaleAnimSet = AnimatorSet()
                    scaleAnimSet?.run {
                        playTogether(scaleXAnim, scaleYAnim)
                        duration = 2000L
                        interpolator = LinearInterpolator()
                        start()
                    }
                    startTimer()
                }
            })
        }

    }

    // Counts down from 2 to 0 once per second, then plays the egg burst animation
    private fun startTimer() {
        // Observable.interval first emits 0 after one second, so the text reads 3, 2, 1, 0 at 0,
        // 1, 2 and 3 seconds after landing. Ticks are observed on the main thread because they
        // touch views.
        timerDispose = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Ticks arriving after the fragment is detached or removed change nothing.
                if (!isDetached && isAdded) {
                    if (requireView().findViewById<TextView>(R.id.tvCountDown) != null) {
                        requireView().findViewById<TextView>(R.id.tvCountDown).text = (2 - it).toString()
                        // The tick with value 2 shows "0", stops the timer and plays the 300 ms
                        // burst, growing from 90% to full size while fading to 30% alpha.
                        if (it == 2L) {
                            RxUtils.dispose(timerDispose)

                            val scaleXAnim = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.ivEggBoom), "scaleX", 0.9f, 1f)
                            val scaleYAnim = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.ivEggBoom), "scaleY", 0.9f, 1f)
                            val alphaAnim = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.ivEggBoom), "alpha", 1f, 0.3f)
                            boomAnimSet = AnimatorSet()
                            boomAnimSet?.run {
                                playTogether(scaleXAnim, scaleYAnim, alphaAnim)
                                duration = 300L
                                interpolator = LinearInterpolator()
                                start()
                            }

                            requireView().findViewById<ImageView>(R.id.ivEggBoom).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tvCountDown).visibility = View.INVISIBLE
                            requireView().findViewById<ImageView>(R.id.ivEgg).visibility = View.INVISIBLE
                            scaleAnimSet?.cancel()
                            boomAnimSet?.addListener(object : AnimatorListenerAdapter() {
                                // Cancelling an AnimatorSet also calls onAnimationEnd, and cancel
                                // is forwarded here as well. This flag keeps hiding the burst and
                                // calling onAnimDismiss to a single run.
                                private var reported = false

                                override fun onAnimationEnd(animation: Animator) {
                                    if (reported) return
                                    reported = true
                                    requireView().findViewById<ImageView>(R.id.ivEggBoom).visibility = View.GONE
                                    listener?.onAnimDismiss()
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    onAnimationEnd(animation)
                                }
                            })
                        }
                    }
                }
            }
    }

    /**
     * Listeners leave the fall animation before it is cancelled, so cancelling does not start the
     * countdown stage. The burst set is cancelled before its listeners go, so a burst in progress
     * still runs its end handler.
     */
    fun destroy() {
        RxUtils.dispose(timerDispose)
        fallAnim?.removeAllListeners()
        fallAnim?.cancel()
        scaleAnimSet?.cancel()
        boomAnimSet?.cancel()
        boomAnimSet?.removeAllListeners()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startAnim()
        LPLogger.d("抽奖动画")
    }

    /**
     * Only the latest listener is kept.
     */
    fun setAnimListener(listener: AnimListener) {
        this.listener = listener
    }

    private var listener: AnimListener? = null

    interface AnimListener {
        fun onAnimDismiss()
    }

}
