package com.baijiayun.liveuibase.toolbox.answerer

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseTitleWindow
import com.baijiayun.liveuibase.base.RouterListener
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The teacher's answer sheet window: what answer sheet the room runs now (its question and
 * options, as the room sends it) or that none runs, when it ended, and each student's answers to
 * it as they come in. The room keeps one such window and only takes it off the screen when it
 * closes (RouterListener.onDismissAnswerer).
 */
class AdminAnswererWindow(context: Context) : BaseTitleWindow(context) {

    private lateinit var statusView: TextView
    private lateinit var replies: LinearLayout
    private var sheetId: String? = null

    init {
        title = context.getString(R.string.bjy_base_answerer)
    }

    override fun onCreateContentView(context: Context) {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(12.dp, 8.dp, 12.dp, 12.dp)
        clContentContainer.addView(content)
        statusView = TextView(context)
        content.addView(statusView)
        replies = LinearLayout(context)
        replies.orientation = LinearLayout.VERTICAL
        content.addView(replies)
        val model = routerViewModel?.answerStart?.value
        sheetId = model?.id
        statusView.text = if (model == null) context.getString(R.string.bjy_base_admin_answerer_none)
        else context.getString(R.string.bjy_base_admin_answerer_running, model.description ?: "", model.options?.joinToString(" ") ?: "")
        val toolBoxVM = routerViewModel?.liveRoom?.toolBoxVM ?: return
        compositeDisposable.add(toolBoxVM.observableOfAnswerStart.observeOn(AndroidSchedulers.mainThread()).subscribe {
            sheetId = it.id
            replies.removeAllViews()
            statusView.text = context.getString(R.string.bjy_base_admin_answerer_running, it.description ?: "", it.options?.joinToString(" ") ?: "")
        })
        compositeDisposable.add(toolBoxVM.observableOfAnswerEnd.observeOn(AndroidSchedulers.mainThread()).subscribe {
            statusView.text = context.getString(R.string.bjy_base_admin_answerer_ended)
        })
        compositeDisposable.add(toolBoxVM.observableOfAnswerReply.observeOn(AndroidSchedulers.mainThread())
            .filter { it.id == sheetId }
            .subscribe {
                replies.addView(TextView(context).apply {
                    text = context.getString(R.string.bjy_base_admin_answerer_reply, it.user?.name ?: "", it.answers?.joinToString(" ") ?: "")
                })
            })
    }

    override fun onCloseWindow() {
        (context as? RouterListener)?.onDismissAnswerer()
    }
}
