package com.baijiayun.liveuibase.toolbox.livetimer

import android.content.Context
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseTitleWindow
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The timer window of the toolbox: the minutes and seconds left of its presenter's timer,
 * counting down each second while it runs, "time is up" at the end.
 */
class TimerWindow(context: Context) : BaseTitleWindow(context) {

    private var presenter: TimerPresenter? = null
    private var timeTv: TextView? = null
    /** Whether a shadow behind the window closes it on a tap. */
    var needShowShadow = true
        private set
    /** Whether the window may be dragged. */
    var allowMove = true
        private set

    init {
        title = context.getString(R.string.bjy_base_toolbox_timer)
    }

    override fun onCreateContentView(context: Context) {
        val tv = TextView(context)
        tv.gravity = Gravity.CENTER
        tv.textSize = 28f
        val padding = 16.getDp()
        tv.setPadding(padding, padding, padding, padding)
        clContentContainer.addView(tv, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        timeTv = tv
        refresh()
    }

    fun setNeedShowShadow(needShowShadow: Boolean) {
        this.needShowShadow = needShowShadow
    }

    fun setAllowMove(allowMove: Boolean) {
        this.allowMove = allowMove
    }

    fun setPresenter(presenter: TimerPresenter?) {
        this.presenter = presenter
        refresh()
    }

    private fun refresh() {
        compositeDisposable.clear()
        showTime()
        if (timeTv != null && presenter?.isRunning() == true) {
            compositeDisposable.add(Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showTime() })
        }
    }

    private fun showTime() {
        val tv = timeTv ?: return
        val remain = presenter?.getRemainSeconds() ?: 0
        tv.text = if (remain <= 0 && presenter?.isRunning() == true) {
            compositeDisposable.clear()
            context.getString(R.string.bjy_base_timer_time_up)
        } else {
            String.format("%02d:%02d", remain / 60, remain % 60)
        }
    }
}
