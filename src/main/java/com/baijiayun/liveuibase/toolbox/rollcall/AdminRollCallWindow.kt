/*
 * Lets the teacher start a timed roll call and see the room's results. The base window builds the
 * content in onCreateContentView. The init block then sets the title and follows
 * actionRollCallResult until onDestroy removes the observer, and showResult renders the names of
 * those who answered and those who did not. Pressing start checks the typed seconds, asks the
 * room's toolbox to start, clears old results, publishes the seconds through showRollCall and
 * counts down on the start label itself. When the countdown completes, the button comes back and
 * dismissRollCall is set to false.
 */
package com.baijiayun.liveuibase.toolbox.rollcall

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livecore.models.LPRoomRollCallResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseTitleWindow
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The roll call as the teacher runs it: the seconds students get to answer, the start, the seconds
 * left, and who answered and who did not yet (the room's roll-call results, actionRollCallResult).
 * While it runs the router's showRollCall carries its seconds; at its end dismissRollCall is false.
 */
class AdminRollCallWindow(context: Context) : BaseTitleWindow(context) {

    /**
     * Both result views are created in onCreateContentView, and showResult writes to them, so it
     * depends on that having run.
     */
    private lateinit var answeredView: TextView
    private lateinit var absentView: TextView
    /**
     * Kept in a field so that onDestroy can remove this same instance, because observeForever is
     * not tied to any lifecycle. A null result renders as two empty lists with count 0.
     */
    private val resultObserver = Observer<LPRoomRollCallResultModel?> { showResult(it) }

    /** The results are followed once resultObserver is set (the base makes the view before). */
    init {
        title = context.getString(R.string.bjy_base_roll_call)
        // observeForever delivers the current value at once if one is set, so results already in
        // the router show immediately.
        routerViewModel?.actionRollCallResult?.observeForever(resultObserver)
    }

    override fun onCreateContentView(context: Context) {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(12.dp, 8.dp, 12.dp, 12.dp)
        clContentContainer.addView(content)
        val seconds = EditText(context)
        seconds.inputType = InputType.TYPE_CLASS_NUMBER
        seconds.hint = context.getString(R.string.bjy_base_roll_call_duration_hint)
        seconds.setText(DEFAULT_SECONDS.toString())
        content.addView(seconds)
        val start = TextView(context)
        start.text = context.getString(R.string.bjy_base_roll_call_start)
        start.setPadding(0, 8.dp, 0, 8.dp)
        content.addView(start)
        answeredView = TextView(context)
        absentView = TextView(context)
        content.addView(answeredView)
        content.addView(absentView)
        start.setOnClickListener {
            // Empty or non-numeric text becomes 0, which fails the check below and toasts the
            // hint; for example, "abc" gives 0.
            val time = seconds.text.toString().toIntOrNull() ?: 0
            val router = routerViewModel ?: return@setOnClickListener
            // The room is only asked for positive seconds, and a non-null return is treated as an
            // error whose message is toasted.
            val error = if (time > 0) router.liveRoom.toolBoxVM.requestRollCall(time.toLong()) else null
            if (time <= 0 || error != null) {
                ToastCompat.showToast(context, error?.message ?: context.getString(R.string.bjy_base_roll_call_duration_hint), android.widget.Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // Disabled so a second roll call cannot start during the countdown; the completion
            // handler enables it again.
            start.isEnabled = false
            // Clearing the old results makes both lists show 0 until the new results arrive.
            router.actionRollCallResult.value = null
            router.showRollCall.value = time to null
            // interval emits 0, 1, 2, … starting at once, and take(time + 1) lets time + 1 ticks
            // through. For 30, the label reads 30 down to 0 over 30 seconds and then completes.
            // Errors are ignored by the empty handler.
            compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ start.text = context.getString(R.string.bjy_base_roll_call_seconds, time - it) }, {}, {
                    start.isEnabled = true
                    start.text = context.getString(R.string.bjy_base_roll_call_start)
                    // Only the countdown's completion sets this.
                    router.dismissRollCall.value = false
                }))
        }
    }

    private fun showResult(result: LPRoomRollCallResultModel?) {
        val answered = result?.answeredList.orEmpty()
        val absent = result?.absentList.orEmpty()
        // Null names show as empty text; each line gets the count and the names joined by commas.
        answeredView.text = context.getString(R.string.bjy_base_roll_call_answered, answered.size, answered.joinToString(", ") { it.name ?: "" })
        absentView.text = context.getString(R.string.bjy_base_roll_call_absent, absent.size, absent.joinToString(", ") { it.name ?: "" })
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, while routerViewModel is still reachable.
        routerViewModel?.actionRollCallResult?.removeObserver(resultObserver)
        super.onDestroy()
    }

    companion object {
        /** The seconds the window offers until the teacher types others. */
        const val DEFAULT_SECONDS = 30
    }
}
