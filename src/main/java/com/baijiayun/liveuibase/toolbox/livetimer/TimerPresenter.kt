package com.baijiayun.liveuibase.toolbox.livetimer

import com.baijiayun.livecore.models.LPBJTimerModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The room's countdown timer as the screens show it: the last timer the room sent and the seconds
 * left of it.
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

    fun isRunning(): Boolean = lpbjTimerModel?.action == ACTION_START

    companion object {
        const val ACTION_START = "start"
        const val ACTION_PAUSE = "pause"
        const val ACTION_STOP = "stop"
    }
}
