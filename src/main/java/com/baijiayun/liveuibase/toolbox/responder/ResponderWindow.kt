package com.baijiayun.liveuibase.toolbox.responder

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseTitleWindow
import com.baijiayun.liveuibase.toolbox.responder.model.ResponderRecordModel
import com.baijiayun.liveuibase.utils.responderRecord
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The teacher's responder window: the seconds students wait before they may answer, the button
 * that starts a round (and ends a running one with nobody), and the rounds so far (who answered
 * first, and when), newest first, or that there were none. Each round won while the window is
 * open goes into responderRecord. The cross takes the window off the screen.
 */
class ResponderWindow(context: Context) : BaseTitleWindow(context) {

    private lateinit var list: LinearLayout
    private var running = false

    init {
        title = context.getString(R.string.bjy_base_responder)
    }

    override fun onCreateContentView(context: Context) {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(12.dp, 8.dp, 12.dp, 12.dp)
        clContentContainer.addView(content)
        val prepare = EditText(context)
        prepare.inputType = InputType.TYPE_CLASS_NUMBER
        prepare.setText(DEFAULT_PREPARE_SECONDS.toString())
        content.addView(prepare)
        val button = TextView(context)
        button.setPadding(0, 8.dp, 0, 8.dp)
        button.text = context.getString(R.string.bjy_base_responder_start)
        content.addView(button)
        list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        content.addView(list)
        showRecords()
        val toolBoxVM = routerViewModel?.liveRoom?.toolBoxVM ?: return
        button.setOnClickListener {
            if (running) {
                toolBoxVM.requestResponderEnd()
            } else {
                toolBoxVM.requestResponderStart(prepare.text.toString().toIntOrNull() ?: DEFAULT_PREPARE_SECONDS)
            }
        }
        compositeDisposable.add(toolBoxVM.observableOfResponderStart.observeOn(AndroidSchedulers.mainThread()).subscribe {
            running = true
            button.text = context.getString(R.string.bjy_base_responder_end)
        })
        compositeDisposable.add(toolBoxVM.observableOfResponderEnd.observeOn(AndroidSchedulers.mainThread()).subscribe {
            running = false
            button.text = context.getString(R.string.bjy_base_responder_start)
            val user = it.user ?: return@subscribe
            responderRecord.add(ResponderRecordModel(user.name ?: "", user.number ?: "", System.currentTimeMillis()))
            showRecords()
        })
    }

    private fun showRecords() {
        list.removeAllViews()
        if (responderRecord.isEmpty()) {
            list.addView(TextView(context).apply { text = context.getString(R.string.bjy_base_responder_none) })
        }
        for (record in responderRecord.asReversed()) {
            list.addView(TextView(context).apply {
                text = context.getString(R.string.bjy_base_responder_record, record.userName,
                    java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date(record.time)))
            })
        }
    }

    companion object {
        /** The prepare seconds the window offers until the teacher types others. */
        const val DEFAULT_PREPARE_SECONDS = 3
    }
}
