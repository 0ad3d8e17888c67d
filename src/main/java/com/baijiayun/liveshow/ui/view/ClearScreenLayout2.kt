/*
 * Slides the whole layout off to the right on a rightward swipe to clear the screen, and back on a
 * leftward swipe, fading it as it moves. Swipes are seen in onInterceptTouchEvent, so touches that
 * land on children still count. Once the layout is cleared, it sits a screen width to the right,
 * so a touch listener on the parent picks up the swipes instead. Both paths feed moves into
 * onTouchEvent, which measures them from the last recorded point. isClearNotEffective,
 * isNotCleared and isAnimatorStarted gate which animation may start, and nothing moves until
 * enableClear is called.
 */
package com.baijiayun.liveshow.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.bjyutils.screen.DisplayUtils

import kotlin.math.abs

// 向右滑动时将整个布局移出屏幕（清屏），向左滑动时移回（恢复）
@SuppressLint("ClickableViewAccessibility")
class ClearScreenLayout2 : ConstraintLayout {
    /**
     * Raw screen coordinates of the last down event, or of the move that last started an
     * animation; swipe distances are measured from here.
     */
    private var downX = 0f
    private var downY = 0f
    private var listener: ClearStatusChangeListener? = null

    //不允许清屏
    private var isClearNotEffective = true
    /**
     * True while the layout is in place; it flips at the start of each animation, not at its end.
     */
    private var isNotCleared = true
    /**
     * Stops a long swipe from starting a new animation while one is still running.
     */
    private var isAnimatorStarted = false
    private val screenWidthPixels: Float by lazy {1f * DisplayUtils.getScreenWidthPixels(context)}
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet,0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : this(context, attributeSet, defStyleAttr, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        // Posted because the parent is not attached yet inside the constructor; the cast expects
        // the parent to be a ViewGroup.
        post{
            (parent as ViewGroup).setOnTouchListener { v, event ->
                if(isClearNotEffective || isNotCleared){
                    //不允许清屏或者尚未清屏的状态
                    performClick()
                }else{
                    // Once the layout is cleared, the parent consumes every event by returning
                    // true: it records the down point and passes moves on, so a leftward swipe
                    // anywhere can bring the layout back.
                    when(event.action){
                        MotionEvent.ACTION_MOVE -> {
                            //在已经清屏的情况向左回复
                            //在未清屏的情况，向右清屏
                            onTouchEvent(event)
                        }
                        MotionEvent.ACTION_DOWN -> {
                            downX = event.rawX
                            downY = event.rawY
                        }
                    }
                    true
                }
            }
        }
    }

    fun disableClear() {
        isClearNotEffective = true
        isClickable = false
    }

    fun enableClear(){
        isClearNotEffective = false
        isClickable = true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if(isClearNotEffective) return super.onInterceptTouchEvent(ev)
        when(ev?.action){
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                //在已经清屏的情况向左回复
                //在未清屏的情况，向右清屏
                onTouchEvent(ev)
            }
        }
        // The result comes from super whatever the swipe, so children keep receiving events while
        // moves are checked here.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(isClearNotEffective) return super.onTouchEvent(event)
        when(event?.action){
            MotionEvent.ACTION_MOVE -> {
                when {
                    // After either animation starts, the down point moves to the current position,
                    // so any further swipe is measured afresh.
                    shouldRecovery(event) && !isAnimatorStarted -> {
                        recovery()
                        downX = event.rawX
                        downY = event.rawY
                        return true
                    }
                    shouldClear(event) && !isAnimatorStarted -> {
                        clear()
                        downX = event.rawX
                        downY = event.rawY
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun recovery(){
        isNotCleared = true
        isAnimatorStarted = true
        val valueAnimator = ValueAnimator.ofFloat(screenWidthPixels, 0f).apply {
            duration = 250
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                translationX = value
                // 保证alpha值在1到0之间
                alpha = (screenWidthPixels - value) / screenWidthPixels
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    alpha = 1f
                    isAnimatorStarted = false
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    alpha = 0f
                    // Recovery notifies the listener as it starts, whereas clear notifies it only
                    // when its animation ends.
                    listener?.recovery()
                }
            })
        }
        valueAnimator.start()
    }

    private fun clear(){
        isNotCleared = false
        isAnimatorStarted = true
        val valueAnimator = ValueAnimator.ofFloat(0F, screenWidthPixels).apply {
            duration = 250
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                translationX = value
                // Alpha falls linearly with the offset: with a width of 1080 and a value of 270,
                // alpha is (1080 - 270) / 1080 = 0.75.
                alpha = (screenWidthPixels - value) / screenWidthPixels
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    alpha = 0f
                    isAnimatorStarted = false
                    // The listener hears of the clear only after the layout has fully left the
                    // screen.
                    listener?.clear()
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    alpha = 1f
                }
            })
        }
        valueAnimator.start()
    }

    /**
     * A clear needs a rightward move that is more horizontal than vertical and longer than 100 px.
     * For example, a down at (200,500) and a move to (320,540) give dx 120, which is greater than
     * 40 and greater than 100, so the layout clears if it is not already cleared.
     */
    private fun shouldClear(event: MotionEvent?) =
            event != null
                    && event.rawX - downX > abs(event.rawY - downY)
                    && event.rawX - downX > 100
                    && isNotCleared

    /**
     * This mirrors shouldClear for leftward moves: a down at (900,300) and a move to (760,330)
     * give 140, which is greater than 30 and beyond -100, so a cleared layout recovers.
     */
    private fun shouldRecovery(event: MotionEvent?) =
            event != null
                    && downX - event.rawX > abs(event.rawY - downY)
                    && event.rawX - downX < -100
                    && !isNotCleared

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setClearStatusChangeListener(clearStatusChangeListener: ClearStatusChangeListener) {
        this.listener = clearStatusChangeListener
    }

    interface ClearStatusChangeListener {
        fun clear()
        fun recovery()
    }
}
