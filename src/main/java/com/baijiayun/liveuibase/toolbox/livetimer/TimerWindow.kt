package com.baijiayun.liveuibase.toolbox.livetimer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentTimerBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The timer window of the toolbox (bjy_base_fragment_timer). While its presenter's timer does not
 * run it is the setting page: the minute and second digits, count down or count up, and publish,
 * which sends the room the timer. While it runs the digits show its time, changing each second,
 * and end stops it for everybody. Publish and end show only for a setting presenter; the exit
 * leaves the window.
 */
class TimerWindow(context: Context) : BaseWindow(context) {

    private lateinit var binding: BjyBaseFragmentTimerBinding
    private var presenter: TimerPresenter? = null
    /** Whether a shadow behind the window closes it on a tap. */
    var needShowShadow = true
        private set
    /** Whether the window may be dragged. */
    var allowMove = true
        private set

    override fun onCreateView(context: Context): View {
        binding = BjyBaseFragmentTimerBinding.inflate(LayoutInflater.from(context))
        binding.root.background = ThemeDataUtil.getCommonWindowBg(context)
        binding.dialogBaseTitle.text = context.getString(R.string.bjy_base_toolbox_timer)
        binding.dialogTimerExit.setOnClickListener { (context as? RouterListener)?.onDismissAdminTimer() ?: onDestroy() }
        binding.dialogTimerTvCountDown.setOnClickListener { setCountUp(false) }
        binding.dialogTimerTvCountUp.setOnClickListener { setCountUp(true) }
        binding.tvPublish.setOnClickListener { publish() }
        binding.dialogEnd.setOnClickListener {
            presenter?.end()
            refresh()
        }
        return binding.root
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

    private val digits
        get() = listOf(binding.dialogTimerEtMinFirst, binding.dialogTimerEtMinSecond,
            binding.dialogTimerEtSecondFirst, binding.dialogTimerEtSecondSecond)

    private fun setCountUp(countUp: Boolean) {
        binding.dialogTimerTvCountUp.isChecked = countUp
        binding.dialogTimerTvCountDown.isChecked = !countUp
    }

    /** Sends the time the digits read (mm:ss, at least a second); else the risk line says what to set. */
    private fun publish() {
        val digit = digits.map { it.text.toString().toIntOrNull() ?: 0 }
        val seconds = digit[2] * 10 + digit[3]
        val total = (digit[0] * 10 + digit[1]) * 60L + seconds
        if (total <= 0 || seconds > 59) {
            showRisk(context.getString(R.string.bjy_base_timer_risk))
            return
        }
        presenter?.publish(total, binding.dialogTimerTvCountUp.isChecked)
    }

    private fun showRisk(risk: String?) {
        binding.dialogTimerTvRisk.text = risk
        binding.dialogTimerTvRisk.visibility = if (risk == null) View.GONE else View.VISIBLE
    }

    private fun refresh() {
        compositeDisposable.clear()
        val running = presenter?.isRunning() == true
        binding.dialogTimerBottom.visibility = if (presenter?.isSetting == true) View.VISIBLE else View.GONE
        binding.tvPublish.visibility = if (running) View.GONE else View.VISIBLE
        binding.dialogEnd.visibility = if (running) View.VISIBLE else View.GONE
        setCountUp(presenter?.lpbjTimerModel?.countUp == true)
        binding.dialogTimerTvCountDown.isEnabled = !running
        binding.dialogTimerTvCountUp.isEnabled = !running
        digits.forEach { it.isEnabled = !running }
        showRisk(null)
        if (!running) {
            showTime(presenter?.lpbjTimerModel?.total ?: 0)
            return
        }
        showTime(presenter?.getShownSeconds() ?: 0)
        compositeDisposable.add(Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showTime(presenter?.getShownSeconds() ?: 0) })
    }

    /** The digits read seconds as mm:ss. */
    private fun showTime(seconds: Long) {
        val shown = String.format("%02d%02d", seconds / 60 % 100, seconds % 60)
        digits.forEachIndexed { i, digit -> digit.setText(shown.substring(i, i + 1)) }
    }
}
