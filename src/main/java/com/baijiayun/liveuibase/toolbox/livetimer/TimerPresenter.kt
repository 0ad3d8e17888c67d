package com.baijiayun.liveuibase.toolbox.livetimer

import com.baijiayun.livecore.models.LPBJTimerModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The room's timer as the screens show it: the last timer the room sent and the seconds it shows
 * (left of it, or gone by when it counts up); with isSetting the teacher's window publishes and
 * ends it.
 */
class TimerPresenter {

    var lpbjTimerModel: LPBJTimerModel? = null
        private set
    private var router: RouterViewModel? = null
    var isSetting = false
        private set
    /** The window that shows this timer. */
    var view: TimerWindow? = null
        private set

    fun setTimerModel(model: LPBJTimerModel?) {
        lpbjTimerModel = model
    }

    fun setRouter(router: RouterViewModel?) {
        this.router = router
    }

    fun setView(view: TimerWindow?) {
        this.view = view
    }

    fun setIsSetting(setting: Boolean) {
        isSetting = setting
    }

    /**
     * Seconds left: while running, what was left at the start less the time since (the start is in
     * seconds since the epoch); while paused, what was left then; never below 0.
     */
    fun getRemainSeconds(nowMillis: Long = System.currentTimeMillis()): Long {
        val model = lpbjTimerModel ?: return 0
        val left = if (model.current > 0) model.current else model.total
        val remain = if (model.action == ACTION_START && model.startTimer > 0) left - (nowMillis / 1000 - model.startTimer) else left
        return remain.coerceAtLeast(0)
    }

    /** The seconds shown: those left, or when the timer counts up those gone by. */
    fun getShownSeconds(nowMillis: Long = System.currentTimeMillis()): Long {
        val remain = getRemainSeconds(nowMillis)
        val model = lpbjTimerModel ?: return remain
        return if (model.countUp) (model.total - remain).coerceAtLeast(0) else remain
    }

    fun isRunning(): Boolean = lpbjTimerModel?.action == ACTION_START

    /** Sends the room a timer of seconds. */
    fun publish(seconds: Long, countUp: Boolean) {
        val model = LPBJTimerModel()
        model.total = seconds
        model.countUp = countUp
        router?.liveRoom?.toolBoxVM?.requestTimerStart(model)
    }

    /** Stops the room's timer; this presenter's timer is stopped too, its time kept. */
    fun end() {
        router?.liveRoom?.toolBoxVM?.requestTimerEnd()
        val ended = LPBJTimerModel()
        ended.action = ACTION_STOP
        ended.total = lpbjTimerModel?.total ?: 0
        ended.countUp = lpbjTimerModel?.countUp ?: false
        lpbjTimerModel = ended
    }

    companion object {
        const val ACTION_START = "start"
        const val ACTION_PAUSE = "pause"
        const val ACTION_STOP = "stop"
    }
}
