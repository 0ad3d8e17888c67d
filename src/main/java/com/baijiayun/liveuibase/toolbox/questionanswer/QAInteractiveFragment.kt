/*
 * Lets the user send questions and lists the questions the room returns. There are two pieces of
 * state: questions keeps each question by id in order of first arrival, and published holds the
 * ids currently published. Either stream redraws the whole list. Opening the fragment marks Q&A as
 * open and its news as read, and destroying the view marks it closed.
 */
package com.baijiayun.liveuibase.toolbox.questionanswer

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.livecore.models.LPQuestionSendModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Questions and answers of the room: the user writes a question and sends it to the teachers
 * (ToolBoxVM.sendQuestion); the questions the room sends back (the user's own and those published
 * to all) are listed, the published ones marked so.
 */
class QAInteractiveFragment : BasePadFragment() {

    private lateinit var listContainer: LinearLayout
    private lateinit var emptyView: TextView
    /**
     * Keyed by id, so a question that arrives again replaces its entry but keeps its first
     * position.
     */
    private val questions = LinkedHashMap<String, LPQuestionSendModel>()
    /**
     * An id may be published before its question arrives; it takes effect once the question shows
     * up.
     */
    private val published = HashSet<String>()

    override fun getLayoutId() = R.layout.bjy_base_fragment_qa_interactive

    override fun init(view: View) {
        super.init(view)
        listContainer = view.findViewById(R.id.bjy_base_qa_list)
        emptyView = view.findViewById(R.id.bjy_base_qa_empty)
        val input = view.findViewById<EditText>(R.id.bjy_base_qa_input)
        view.findViewById<View>(R.id.bjy_base_qa_send).setOnClickListener {
            val content = input.text.toString().trim()
            // Blank or whitespace-only input sends nothing.
            if (content.isEmpty()) return@setOnClickListener
            // A non-null result is the error to show; the input is cleared only when no error
            // comes back.
            val error = routerViewModel.liveRoom.toolBoxVM.sendQuestion(content)
            if (error != null) {
                showToastMessage(error.message)
            } else {
                input.setText("")
            }
        }
        val toolBoxVM = routerViewModel.liveRoom.toolBoxVM
        compositeDisposable.add(toolBoxVM.observableOfQuestionSendRes.observeOn(AndroidSchedulers.mainThread()).subscribe {
            questions[it.id] = it
            showQuestions()
        })
        compositeDisposable.add(toolBoxVM.observableOfQuestionPub.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The status is a bit set: a status with the published bit (4) marks the id published,
            // and any other, such as unpublished (8), removes it.
            if (it.status and QuestionStatus.QuestionPublished.status != 0) published.add(it.id) else published.remove(it.id)
            showQuestions()
        })
        routerViewModel.isQaOpen = true
        routerViewModel.hasNewQa.value = false
        showQuestions()
    }

    private fun showQuestions() {
        listContainer.removeAllViews()
        // The empty note shows only while no question has come back.
        emptyView.visibility = if (questions.isEmpty()) View.VISIBLE else View.GONE
        for (question in questions.values) {
            val item = TextView(context)
            val who = question.from?.name ?: ""
            item.text = if (published.contains(question.id)) {
                getString(R.string.bjy_base_qa_item_published, who, question.content)
            } else {
                getString(R.string.bjy_base_qa_item, who, question.content)
            }
            // This padding is in raw pixels, not dp.
            item.setPadding(0, 8, 0, 8)
            listContainer.addView(item)
        }
    }

    override fun onDestroyView() {
        routerViewModel.isQaOpen = false
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = QAInteractiveFragment()
    }
}
