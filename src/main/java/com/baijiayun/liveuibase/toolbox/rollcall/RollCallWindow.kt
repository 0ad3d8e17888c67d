package com.baijiayun.liveuibase.toolbox.rollcall

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.baijiayun.livecore.listener.OnPhoneRollCallListener
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseTitleWindow
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.utils.rollCallStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The roll call the teacher started, as the student sees it: the seconds left to answer and the
 * button that answers it; answering or running out of time closes it.
 */
class RollCallWindow(context: Context, private val time: Int, private val rollCall: OnPhoneRollCallListener.RollCall?) :
    BaseTitleWindow(context) {

    /** The countdown starts once the seconds are set (the base makes the view before). */
    init {
        title = context.getString(R.string.bjy_base_roll_call)
        val countdown = view.findViewById<TextView>(R.id.roll_call_countdown_tv)
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(time + 1L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ countdown.text = context.getString(R.string.bjy_base_roll_call_seconds, time - it) },
                {}, { close(true) }))
    }

    override fun onCreateContentView(context: Context) {
        val content = LayoutInflater.from(context).inflate(R.layout.bjy_base_window_roll_call, clContentContainer, false)
        clContentContainer.addView(content)
        rollCallStatus = RollCallStatus.Going
        content.findViewById<TextView>(R.id.roll_call_answer_btn).setOnClickListener {
            rollCall?.call()
            rollCallStatus = RollCallStatus.CoolDown
            close(false)
        }
    }

    override fun onCloseWindow() {
        close(true)
    }

    private fun close(isForce: Boolean) {
        if (rollCallStatus == RollCallStatus.Going) rollCallStatus = RollCallStatus.None
        val listener = context as? RouterListener
        if (listener != null) listener.onDismissRollCall(isForce) else onDestroy()
    }
}
