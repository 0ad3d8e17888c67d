/*
 * Displays the timer from a TimerPresenter as mm:ss and redraws it every second while the
 * presenter reports it running. setPresenter and init may come in either order, because refresh
 * only has an effect once the binding exists. A single ticker interval is disposed by refresh, by
 * the time-up case and by onDestroyView.
 */
package com.baijiayun.liveuibase.toolbox.livetimer

import android.view.View
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentTimerShowyBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The room's timer as everybody sees it: the minutes and seconds left (or gone by, when it counts
 * up), changing each second while the timer runs, "time is up" at the end; the cross hides it.
 */
class TimerShowyFragment : BasePadFragment() {

    private var binding: BjyBaseFragmentTimerShowyBinding? = null
    private var presenter: TimerPresenter? = null
    private var ticker: Disposable? = null

    override fun getLayoutId(): Int = R.layout.bjy_base_fragment_timer_showy

    fun setPresenter(presenter: TimerPresenter) {
        this.presenter = presenter
        // Before init the binding is null, so init's own refresh picks up this presenter later.
        if (binding != null) refresh()
    }

    override fun init(view: View) {
        binding = BjyBaseFragmentTimerShowyBinding.bind(view)
        binding?.dialogCloseIv?.setOnClickListener { view.visibility = View.GONE }
        refresh()
    }

    private fun refresh() {
        // Disposing the old ticker keeps repeated refreshes from running two intervals.
        ticker?.dispose()
        showTime()
        if (presenter?.isRunning() == true) {
            ticker = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showTime() }
        }
    }

    private fun showTime() {
        val tv = binding?.dialogTimerShowyTime ?: return
        val remain = presenter?.getRemainSeconds() ?: 0
        val shown = presenter?.getShownSeconds() ?: 0
        // Time is up only for a running timer with no seconds left, and the ticker stops here; a
        // paused timer at zero still reads 00:00.
        tv.text = if (remain <= 0 && presenter?.isRunning() == true) {
            ticker?.dispose()
            getString(R.string.bjy_base_timer_time_up)
        } else {
            // For example, 125 shown seconds become "02:05"; minutes are not capped, so 6000
            // becomes "100:00".
            String.format("%02d:%02d", shown / 60, shown % 60)
        }
    }

    override fun onDestroyView() {
        ticker?.dispose()
        binding = null
        super.onDestroyView()
    }
}
