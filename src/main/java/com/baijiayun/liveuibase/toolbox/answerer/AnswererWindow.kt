/*
 * Shows a student the sheet that routerViewModel.answerStart holds when the view is created. It
 * adds one view per option from the inflated layout and starts a countdown. Clicks add to or
 * remove from the chosen set; a vote keeps at most one choice. submit hands the set to
 * toolBoxVM.submitAnswers and, on success, locks the options and button. The per-second countdown
 * and the window's close button both end in close, which lets the RouterListener dismiss the
 * window or destroys it directly.
 */
package com.baijiayun.liveuibase.toolbox.answerer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livecore.models.LPAnswerModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseTitleWindow
import com.baijiayun.liveuibase.base.RouterListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The student's answer sheet of the answerer the teacher started (routerViewModel.answerStart):
 * the question, its options (several may be chosen unless it is a vote) and the time left; submit
 * sends the chosen options. The sheet closes when the teacher ends it or the time is up.
 */
class AnswererWindow(context: Context) : BaseTitleWindow(context) {

    /**
     * Insertion order keeps the submitted list and status text in the order of the clicks, and a
     * set cannot hold an option twice.
     */
    private val chosen = LinkedHashSet<String>()
    /**
     * Once true, further clicks on options and the submit button are ignored.
     */
    private var submitted = false
    private lateinit var optionsContainer: LinearLayout
    private lateinit var submitButton: TextView
    private lateinit var statusView: TextView
    private lateinit var countdownView: TextView

    init {
        title = context.getString(R.string.bjy_base_answerer)
    }

    override fun onCreateContentView(context: Context) {
        val content = LayoutInflater.from(context).inflate(R.layout.uibase_window_answerer, clContentContainer, false)
        clContentContainer.addView(content)
        optionsContainer = content.findViewById(R.id.answerer_options_container)
        submitButton = content.findViewById(R.id.answerer_submit_btn)
        statusView = content.findViewById(R.id.answerer_status_tv)
        countdownView = content.findViewById(R.id.answerer_countdown_tv)
        // Without a sheet the layout stays empty: no options, no submit listener and no countdown.
        val model = routerViewModel?.answerStart?.value ?: return
        content.findViewById<TextView>(R.id.answerer_description_tv).text = model.description
        model.options?.forEach { addOption(context, model, it) }
        submitButton.setOnClickListener { submit(model) }
        startCountdown(model)
    }

    private fun addOption(context: Context, model: LPAnswerModel, option: String) {
        val item = LayoutInflater.from(context).inflate(R.layout.uibase_answerer_item_judgement, optionsContainer, false)
        val text = item.findViewById<TextView>(R.id.tv_option)
        text.text = option
        text.setPadding(16.dp, 8.dp, 16.dp, 8.dp)
        text.setBackgroundResource(R.drawable.bjy_base_answer_option_bg)
        text.setOnClickListener {
            if (submitted) return@setOnClickListener
            // Clicking a chosen option unchooses it, so even a vote can end with nothing chosen.
            if (chosen.contains(option)) {
                chosen.remove(option)
            } else {
                // In a vote, choosing clears both the set and every option view's selection first.
                // Example: A is chosen and B is clicked, so chosen becomes {B}.
                if (model.isVote) {
                    chosen.clear()
                    for (i in 0 until optionsContainer.childCount) {
                        optionsContainer.getChildAt(i).findViewById<View>(R.id.tv_option).isSelected = false
                    }
                }
                chosen.add(option)
            }
            text.isSelected = chosen.contains(option)
        }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.marginEnd = 8.dp
        optionsContainer.addView(item, params)
    }

    private fun submit(model: LPAnswerModel) {
        if (submitted) return
        // With nothing chosen, a toast asks for a choice and nothing is sent.
        if (chosen.isEmpty()) {
            ToastCompat.showToast(context, context.getString(R.string.bjy_base_answer_choose_first), Toast.LENGTH_SHORT)
            return
        }
        val error = routerViewModel?.liveRoom?.toolBoxVM?.submitAnswers(model.id, chosen.toList())
        // After an error the sheet stays open, so the user can change the choice and submit again.
        if (error != null) {
            ToastCompat.showToast(context, error.message, Toast.LENGTH_SHORT)
            return
        }
        submitted = true
        submitButton.isEnabled = false
        for (i in 0 until optionsContainer.childCount) {
            optionsContainer.getChildAt(i).findViewById<View>(R.id.tv_option).isEnabled = false
        }
        statusView.text = context.getString(R.string.bjy_base_answer_submitted, chosen.joinToString(", "))
    }

    /**
     * Counts the time left from the sheet's start and duration (seconds); at 0 the sheet closes.
     */
    private fun startCountdown(model: LPAnswerModel) {
        if (model.duration <= 0) return
        // The end time is in epoch seconds: the sheet's timeStart when positive, else now, plus
        // the duration. Example: timeStart 1000 and duration 60 give 1060; at 1015, 45 seconds are
        // left.
        val end = (if (model.timeStart > 0) model.timeStart else System.currentTimeMillis() / 1000) + model.duration
        // The first tick fires at once, so the time left shows without a one-second gap.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val left = end - System.currentTimeMillis() / 1000
                if (left <= 0) {
                    close()
                } else {
                    // Minutes and seconds come from integer division: 125 left shows as 2 and 5.
                    countdownView.text = context.getString(R.string.bjy_base_answer_time_left, left / 60, left % 60)
                }
            })
    }

    /**
     * Lays the sheet out again after the screen turned.
     */
    fun changeOrientation() {
        view.requestLayout()
    }

    /**
     * Both this and the timeout pass through close, so the dismissal has one path.
     */
    override fun onCloseWindow() {
        close()
    }

    private fun close() {
        val listener = context as? RouterListener
        // A RouterListener context lets the room take the window down; otherwise the window
        // destroys itself.
        if (listener != null) listener.onDismissAnswerer() else onDestroy()
    }
}
