/*
 * Builds the teacher's answerer panel in code. The panel has a status line, a publish form, an end
 * button and a reply list, and it starts from the sheet currently in routerViewModel.answerStart.
 * Publish and end only send requests to toolBoxVM. What the panel shows changes only when
 * toolBoxVM's start, end and reply streams emit, and those subscriptions are held in
 * compositeDisposable. sheetId ties incoming replies to the sheet on screen.
 */
package com.baijiayun.liveuibase.toolbox.answerer

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livecore.models.LPAnswerModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseTitleWindow
import com.baijiayun.liveuibase.base.RouterListener
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The teacher's answer sheet window: a form to publish an answer sheet (its question, options,
 * seconds and whether it is a vote) while none runs; what answer sheet the room runs now (its
 * question and options, as the room sends it) with the button that ends it; when it ended, and
 * each student's answers to it as they come in. The room keeps one such window and only takes it
 * off the screen when it closes (RouterListener.onDismissAnswerer).
 */
class AdminAnswererWindow(context: Context) : BaseTitleWindow(context) {

    private lateinit var statusView: TextView
    private lateinit var form: LinearLayout
    private lateinit var endView: TextView
    private lateinit var replies: LinearLayout
    /**
     * Replies whose id differs are dropped. It is replaced on each start and kept after an end, so
     * late replies to the ended sheet still show.
     */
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
        form = LinearLayout(context)
        form.orientation = LinearLayout.VERTICAL
        content.addView(form)
        val question = EditText(context)
        question.hint = context.getString(R.string.bjy_base_admin_answerer_question_hint)
        form.addView(question)
        val options = EditText(context)
        options.hint = context.getString(R.string.bjy_base_admin_answerer_options_hint)
        // The default text is split on spaces into options when the sheet is published.
        options.setText(R.string.bjy_base_admin_answerer_options_default)
        form.addView(options)
        val seconds = EditText(context)
        seconds.inputType = InputType.TYPE_CLASS_NUMBER
        seconds.hint = context.getString(R.string.bjy_base_admin_answerer_duration_hint)
        // The seconds field starts at DEFAULT_SECONDS, 60.
        seconds.setText(DEFAULT_SECONDS.toString())
        form.addView(seconds)
        val vote = CheckBox(context)
        vote.text = context.getString(R.string.bjy_base_admin_answerer_vote)
        form.addView(vote)
        val publish = TextView(context)
        publish.text = context.getString(R.string.bjy_base_admin_answerer_publish)
        publish.setPadding(0, 8.dp, 0, 8.dp)
        form.addView(publish)
        endView = TextView(context)
        endView.text = context.getString(R.string.bjy_base_admin_answerer_end)
        endView.setPadding(0, 8.dp, 0, 8.dp)
        content.addView(endView)
        replies = LinearLayout(context)
        replies.orientation = LinearLayout.VERTICAL
        content.addView(replies)
        // A null model means no sheet is running, so the form shows instead of the end button.
        val model = routerViewModel?.answerStart?.value
        sheetId = model?.id
        statusView.text = if (model == null) context.getString(R.string.bjy_base_admin_answerer_none)
        else context.getString(R.string.bjy_base_admin_answerer_running, model.description ?: "", model.options?.joinToString(" ") ?: "")
        showRunning(model != null)
        // Without a toolBoxVM the panel returns here with its status filled in, but neither button
        // gets a listener and no stream is observed.
        val toolBoxVM = routerViewModel?.liveRoom?.toolBoxVM ?: return
        publish.setOnClickListener {
            val sheet = LPAnswerModel()
            sheet.description = question.text.toString().trim()
            // Empty pieces are dropped, so "A  B C" gives [A, B, C].
            sheet.options = options.text.toString().split(" ").filter { it.isNotEmpty() }
            // Empty or non-numeric input becomes 0.
            sheet.duration = seconds.text.toString().toLongOrNull() ?: 0
            sheet.isVote = vote.isChecked
            // The request is sent only for a positive duration. The form does not hide here; it
            // hides when observableOfAnswerStart emits.
            val error = if (sheet.duration > 0) toolBoxVM.requestAnswerStart(sheet) else null
            if (sheet.duration <= 0 || error != null) {
                // The toast shows the request's error message, or the duration hint when nothing
                // was sent. Example: "abc" becomes 0, so no request goes out and the hint shows.
                ToastCompat.showToast(context, error?.message ?: context.getString(R.string.bjy_base_admin_answerer_duration_hint), Toast.LENGTH_SHORT)
            }
        }
        endView.setOnClickListener { toolBoxVM.requestAnswerEnd() }
        // Each new sheet clears the previous replies and takes over sheetId.
        compositeDisposable.add(toolBoxVM.observableOfAnswerStart.observeOn(AndroidSchedulers.mainThread()).subscribe {
            sheetId = it.id
            replies.removeAllViews()
            statusView.text = context.getString(R.string.bjy_base_admin_answerer_running, it.description ?: "", it.options?.joinToString(" ") ?: "")
            showRunning(true)
        })
        // Ending keeps the reply list and sheetId, so the results stay readable.
        compositeDisposable.add(toolBoxVM.observableOfAnswerEnd.observeOn(AndroidSchedulers.mainThread()).subscribe {
            statusView.text = context.getString(R.string.bjy_base_admin_answerer_ended)
            showRunning(false)
        })
        // The filter compares each reply against sheetId as it stands when the reply arrives.
        compositeDisposable.add(toolBoxVM.observableOfAnswerReply.observeOn(AndroidSchedulers.mainThread())
            .filter { it.id == sheetId }
            .subscribe {
                replies.addView(TextView(context).apply {
                    text = context.getString(R.string.bjy_base_admin_answerer_reply, it.user?.name ?: "", it.answers?.joinToString(" ") ?: "")
                })
            })
    }

    /** While a sheet runs the window offers its end, otherwise the form to publish one. */
    private fun showRunning(running: Boolean) {
        form.visibility = if (running) View.GONE else View.VISIBLE
        endView.visibility = if (running) View.VISIBLE else View.GONE
    }

    /**
     * Nothing happens here unless the context is a RouterListener.
     */
    override fun onCloseWindow() {
        (context as? RouterListener)?.onDismissAnswerer()
    }

    companion object {
        const val DEFAULT_SECONDS = 60
    }
}
