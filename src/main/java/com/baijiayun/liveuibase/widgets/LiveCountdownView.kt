/*
 * Shows a countdown to a class start time: a text block with a tip line and a time line, next to
 * an arrow button that switches between an expanded and a compact layout. A caller passes the
 * start time in epoch seconds to setStartTime, then calls startCountDown. The countdown ticks once
 * a second on the main thread, redraws the remaining time through updateTime, and fires the
 * countdown-over listener when the start time is reached. updateTime writes isShowDay, which min()
 * reads. When the context is a RouterListener, the view follows that context's lifecycle and stops
 * the countdown on destroy.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.RouterListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * des 开课倒计时
 */
class LiveCountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {
    /**
     * Set by updateTime when the remaining time is at least one day; min() reads it to give the
     * text block a fixed width instead of wrapping.
     */
    private var isShowDay: Boolean = false

    private val tipTv = TextView(context)
    private val timeTv = TextView(context)
    private val arrowIv = AppCompatImageView(context)
    private val textContainer = LinearLayout(context)
    private val buttonContainer = RelativeLayout(context)
    /**
     * Class start in seconds since the epoch, compared against Date().time / 1000 on each tick.
     */
    private var startTime: Long = 0L
    /**
     * True while the expanded layout is shown; the arrow button's click handler reads it to choose
     * min() or max().
     */
    private var isMax: Boolean = true
    /**
     * Subscription of the running one-second ticker; startCountDown disposes it before creating a
     * new one.
     */
    private var disposableOfLiveCountDown: Disposable? = null
    private var sizeChangeListener: ((isExpended: Boolean) -> Unit)? = null
    private var countdownOverListener: (() -> Unit)? = null
    private var lifecycle: Lifecycle? = null

    init {
        // Only a RouterListener context supplies a lifecycle here; any other context never gets
        // the automatic stop in onDestroy.
        if (context is RouterListener) {
            lifecycle = context.lifecycle
            lifecycle?.addObserver(this)
        }

        tipTv.setTextColor(Color.WHITE)
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tipTv.text = context.getString(R.string.bjy_base_live_countdown_tip)
        timeTv.setTextColor(Color.WHITE)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        // The id is needed because the button container is constrained with startToEnd to this
        // view.
        textContainer.id = R.id.bjy_base_live_countdown_text_container
        textContainer.background = ContextCompat.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
        textContainer.gravity = Gravity.CENTER_HORIZONTAL
        textContainer.orientation = LinearLayout.VERTICAL
        textContainer.setPadding(12f.dp.toInt(), 10f.dp.toInt(), 12f.dp.toInt(), 5f.dp.toInt())
        textContainer.removeAllViews()
        textContainer.addView(tipTv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textContainer.addView(timeTv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
        buttonContainer.background = ContextCompat.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
        RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
            buttonContainer.removeAllViews()
            buttonContainer.addView(arrowIv, this)
        }
        buttonContainer.setOnClickListener {
            if (isMax) {
                min()
            } else {
                max()
            }
        }

        this.removeAllViews()
        LayoutParams(200f.dp.toInt(), LayoutParams.WRAP_CONTENT).apply {
            this.topToTop = LayoutParams.PARENT_ID
            this.bottomToBottom = LayoutParams.PARENT_ID
            this.startToStart = LayoutParams.PARENT_ID
            this@LiveCountdownView.addView(textContainer, this)
        }
        // MATCH_CONSTRAINT height with top and bottom tied to the parent makes the button as tall
        // as the text block.
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_CONSTRAINT).apply {
            this.topToTop = LayoutParams.PARENT_ID
            this.bottomToBottom = LayoutParams.PARENT_ID
            this.startToEnd = textContainer.id
            setMarginStart(4f.dp.toInt())
            this@LiveCountdownView.addView(buttonContainer, this)
        }

        // startTime is still 0 here, so the time first reads 00 : 00 : 00.
        updateTime(startTime)
    }

    /**
     * h is total hours with no modulo. That is enough because the clock form is used only when d
     * is 0, so h stays below 24. For 3725 seconds: s = 5, m = 2, h = 1, giving 01 : 02 : 05. For
     * 90000 seconds d = 1, and only 1天 is shown.
     */
    private fun updateTime(second: Long) {
        val builder: StringBuilder = StringBuilder()
        val s = second % 60
        val m = second / 60 % 60
        val h = second / 60 / 60
        val d = second / 60 / 60 / 24

        if (d > 0) {
            isShowDay = true
            timeTv.text = "" + d + "天"
        } else {
            isShowDay = false
            if (h < 10) builder.append(0).append(h) else builder.append(h)
            builder.append(" : ")
            if (m < 10) builder.append(0).append(m) else builder.append(m)
            builder.append(" : ")
            if (s < 10) builder.append(0).append(s) else builder.append(s)
            timeTv.text = builder
        }
    }

    fun max() {
        tipTv.visibility = View.VISIBLE
        textContainer.setPadding(12.dp, 10.dp, 12.dp, 5.dp)
        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        // A new LayoutParams replaces the old one, so the parent constraints must be set again or
        // the text block would lose its position.
        val params = LayoutParams(200f.dp.toInt(), LayoutParams.WRAP_CONTENT).apply {
            this.startToStart = LayoutParams.PARENT_ID
            this.bottomToBottom = LayoutParams.PARENT_ID
            this.topToTop = LayoutParams.PARENT_ID
        }
        textContainer.layoutParams = params
        isMax = true
        sizeChangeListener?.invoke(true)
    }

    fun min() {
        tipTv.visibility = View.GONE
        textContainer.setPadding(5f.dp.toInt(), 4f.dp.toInt(), 5f.dp.toInt(), 4f.dp.toInt())
        arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_max)
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // With whole days shown, the compact block gets a fixed 100dp width; otherwise it wraps
        // the smaller clock text.
        val params = if (isShowDay) LayoutParams(100f.dp.toInt(), LayoutParams.WRAP_CONTENT) else LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.apply {
            this.startToStart = LayoutParams.PARENT_ID
            this.bottomToBottom = LayoutParams.PARENT_ID
            this.topToTop = LayoutParams.PARENT_ID
        }
        textContainer.layoutParams = params
        isMax = false
        sizeChangeListener?.invoke(false)
    }

    /**
     * Runs on the observed lifecycle's destroy event; removing the observer afterwards stops
     * further callbacks to this view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopCountDown()
        lifecycle?.removeObserver(this)
    }

    fun setCountdownOverListener(listener: (() -> Unit)) {
        countdownOverListener = listener
    }

    fun setSizeChangeListener(listener: (isExpand: Boolean) -> Unit) {
        sizeChangeListener = listener
    }

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
        // Shows the remaining time at once, before any ticker runs.
        updateTime(startTime - Date().time / 1000)
    }

    fun startCountDown() {
        stopCountDown()
        // An initial delay of 0 makes the first tick fire immediately; observeOn moves ticks to
        // the main thread because they update timeTv.
        disposableOfLiveCountDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val now = Date().time / 1000
                    if (startTime <= now) {
                        // Disposing inside the tick ends the ticker, so the over-listener fires
                        // once per startCountDown.
                        stopCountDown()
                        countdownOverListener?.invoke()
                    } else {
                        val diff = startTime - now
                        updateTime(diff)
                    }
                }

    }

    fun stopCountDown() {
        RxUtils.dispose(disposableOfLiveCountDown)
    }
}
