/*
 * Shows tutors a three-column grid of study-room questions under two header counts, and runs the
 * answer dialogs and entry into a tutoring room. The fragment's own StudyRoomQuestionPresenter is
 * wired up in initView, which runs from onViewCreated: it gets this fragment as its view, then
 * subscribe is called, and question refreshes are asked for on pull-to-refresh, login changes and
 * answer success. Data returns through the StudyRoomContract.View methods: showQuestion refreshes
 * the headers and the list, updateQuestion opens or reuses an answer dialog, and showStudyCode
 * enters a room. Item taps in QuestionAdapter go straight to that presenter. All dialog handling
 * shares the answerDialogs map, keyed by question id.
 */
package com.ixtavan.live.fragment

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.StudyQuestionModel
import com.ixtavan.live.data.model.StudyRoomModel
import com.baijiahulian.android.base.user.UserAccount
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.groupclassui.window.multiupload.GridSpacingItemDecoration
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel
import com.baijiayun.liveuibase.base.BaseAdapter
import com.baijiayun.liveuibase.base.ViewHolder
import com.baijiayun.network.HttpException
import androidx.core.content.ContextCompat
import com.baijiayun.videoplayer.AnswerDialogFragment
import com.baijiayun.videoplayer.BaseFragment
import com.baijiayun.videoplayer.EnterRoomPresenter
import com.baijiayun.videoplayer.LoginNavigationView
import com.baijiayun.videoplayer.StudyRoomContract
import com.baijiayun.videoplayer.StudyRoomQuestionPresenter
import com.baijiayun.videoplayer.StudyTutorErrors
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout
import java.util.ArrayList
import java.util.HashMap

class BJYStudyTutorFragment : BaseFragment(), StudyRoomContract.View, LoginNavigationView {

    /**
     * Created in onViewCreated and destroyed in onDestroyView; only showStudyCode uses it, to
     * enter the tutoring room.
     */
    private var presenter: EnterRoomPresenter? = null
    /**
     * Holds at most one open answer dialog per question id. Entries are removed on answer success,
     * when the question drops out of the list, in showStudyCode and in onDestroyView.
     */
    private val answerDialogs: HashMap<String, AnswerDialogFragment> = hashMapOf()
    private val questionAdapter: QuestionAdapter by lazy { QuestionAdapter() }
    /**
     * Last model passed to showQuestion, kept even when null; the room popup reads its roomList.
     */
    private var studyQuestionModel: StudyQuestionModel? = null
    private val viewModel: StudyRoomQuestionPresenter by lazy { StudyRoomQuestionPresenter() }

    /**
     * One listener is shared by every AnswerDialogFragment that updateQuestion creates.
     */
    private val answerCallback: AnswerDialogFragment.ResultListener by lazy {
        object : AnswerDialogFragment.ResultListener {
            override fun onSuccess(answerDialog: AnswerDialogFragment, model: LPStudyRoomQuestionModel?) {
                ToastCompat.showToast(context, getString(R.string.live_send_success), Toast.LENGTH_SHORT)
                model?.let {
                    // Removing by the answered question's id both closes and forgets that dialog,
                    // and the refresh then reloads the list. If model is null, the dialog stays
                    // open and no refresh happens.
                    answerDialogs.remove(model.id)?.dismissAllowingStateLoss()
                    viewModel.subscribeQuestions()
                }
            }

            override fun onFailure(answerDialog: AnswerDialogFragment, error: HttpException?) {
                // A missing error code is passed as -1. When StudyTutorErrors.isQuestionError accepts the code, the error
                // dialog replaces the toast and the answer dialog is left unchanged.
                if (StudyTutorErrors.isQuestionError(error?.code ?: -1)) {
                    showErrorDialog(error, true)
                } else {
                    ToastCompat.showToast(context, getString(R.string.live_send_fail), Toast.LENGTH_SHORT)
                    // For other failures the same dialog is marked as tutor-selected and shown
                    // again through showWindow, whatever flag it had before.
                    answerDialog.tutorSelected = true
                    answerDialog.showWindow()
                }
            }
        }
    }

    private val popupWindow: PopupWindow by lazy {
        // Built on the first tap of the room count and then reused; the context!! calls require
        // the fragment to be attached at that moment.
        PopupWindow(context!!).apply {
            elevation = 2f
            setBackgroundDrawable(
                DrawableBuilder()
                    .solidColor(ContextCompat.getColor(context!!, R.color.base_white))
                    .cornerRadius(resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .build()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = EnterRoomPresenter(this)

        initView()
    }

    fun initView() {
        //初始化问题列表
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.apply {
                // The three columns here must match the span count of 3 given to
                // GridSpacingItemDecoration, with 10dp spacing.
                layoutManager = GridLayoutManager(context, 3)
                addItemDecoration(GridSpacingItemDecoration(3, 10.dp, false))
                adapter = questionAdapter
            }
            // Item taps skip the fragment and call the presenter directly.
            questionAdapter.listener = viewModel
        }
        // Each tap builds a new ListView from the room list of the latest showQuestion, so the
        // popup reflects that data; before any data the adapter gets null.
        view!!.findViewById<TextView>(R.id.tv_study_room_count)!!.setOnClickListener {
            popupWindow.width = 120.dp
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val listView = ListView(context)
            listView.adapter = StudyRoomAdapter(context!!, studyQuestionModel?.roomList)
            popupWindow.contentView = listView
            popupWindow.isFocusable = true
            popupWindow.isOutsideTouchable = true
            popupWindow.showAsDropDown(view?.findViewById<TextView>(R.id.tv_study_room_count))
        }

        //设置数据
        val roomDesc = getString(R.string.bjysc_study_room_count, 0)
        val questionDesc = getString(R.string.bjysc_study_room_question_count, 0)
        view?.findViewById<TextView>(R.id.tv_study_room_count)?.text = colorAfterColon(roomDesc)
        view?.findViewById<TextView>(R.id.tv_study_question_count)?.text = colorAfterColon(questionDesc)

        //配置empty样式
        view?.findViewById<View>(R.id.empty_view)?.let {
            it.findViewById<ImageView>(R.id.iv_loading)!!.setImageResource(R.drawable.ic_empty)
            it.findViewById<TextView>(R.id.tv_loading)!!.text = getString(R.string.base_live_no_data)
            it.visibility = View.VISIBLE
        }
        //刷新
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.apply {
            setEnableLoadMore(false)
            // The refresh indicator is finished at once, without waiting for the reload to return.
            setOnRefreshListener {
                it.setNoMoreData(false)
                viewModel.subscribeQuestions()
                it.finishRefresh()
            }
        }

        // setView comes before subscribe so that any callback triggered by subscribing already has
        // a view.
        viewModel.setView(this)
        viewModel.subscribe()
        // Inside this block viewModel is getMainViewModel()'s result. this.viewModel is the fragment's own StudyRoomQuestionPresenter.
        getMainViewModel().let { viewModel ->
            viewModel.loginModel().observe(viewLifecycleOwner, Observer {
                // Every non-null login value triggers a question reload, including the first value
                // delivered when observation starts.
                if (it != null) {
                    this.viewModel.subscribeQuestions()
                }
            })
            viewModel.questionEvents().observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    // Each new question event opens the enter-tutoring prompt through addQuestion.
                    addQuestion(it)
                }
            })
        }
    }

    /**
     * Dialog entries are dismissed and dropped, so after the view is recreated f()
     * builds fresh dialogs. Clearing viewModelStore clears every ViewModel stored for this
     * fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        answerDialogs.values.forEach { it.dismissAllowingStateLoss() }
        answerDialogs.clear()
        // Both presenters are released here, and a later onViewCreated creates a new
        // EnterRoomPresenter.
        presenter?.destroy()
        viewModel.destroy()
        viewModelStore.clear()
    }

    /**
     * Colors everything after the first full-width colon. For "Rooms：12" the colon is at index 5,
     * so the span covers indices 6 to 9, which is "12". With no colon, indexOf gives -1 and the
     * whole text from index 0 is colored.
     */
    fun colorAfterColon(text: String): CharSequence {
        val builder = SpannableString(text)
        val index = text.indexOf("：")
        val length = text.length
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.bjysc_live_product)),
            index + 1,
            length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * Closes the dialogs whose question is no longer listed, using open ids minus current ids.
     * Example: dialogs {a, b} and list {b, c} leave only a to close. An expired toast appears for
     * each such dialog unless it reports loading as true; a null loading value also shows the
     * toast.
     */
    fun dismissStaleAnswerDialogs(questionList: MutableList<LPStudyRoomQuestionModel>) {
        val questionIdList = hashSetOf<String>()
        questionList.forEach {
            questionIdList.add(it.id)
        }
        val localIdList = hashSetOf<String>()
        localIdList.addAll(answerDialogs.keys)
        localIdList.removeAll(questionIdList)
        localIdList.forEach {
            if (answerDialogs[it]?.loading != true) {
                ToastCompat.showToast(
                    context,
                    context!!.getString(R.string.bjysc_study_room_question_tutor_error_has_expired),
                    Toast.LENGTH_SHORT
                )
            }
            answerDialogs.remove(it)?.dismissAllowingStateLoss()
        }
    }

    fun showErrorDialog(error: HttpException?, onTutor: Boolean) {
        // A null error is passed to StudyTutorErrors.message as code 101. onTutor is true for
        // answer failures and false for study-code failures.
        val code = error?.code ?: 101
        context?.run {
            CommonDialog(this, CommonDialog.ChoiceMode.Single_Blue)
                .setIconDrawableId(R.drawable.ic_warning)
                .setMainDisplayText(StudyTutorErrors.message(this, code, onTutor))
                .setPositive(getString(R.string.confirm)) { dialog, which -> dialog.dismiss() }
                .setWindowSize(480.dp, 218.dp)
                .show()
        }
    }

    /**
     * Question errors are only logged and nothing is shown to the user.
     */
    override fun showQuestionError(msg: String?) {
        LPLogger.e(msg)
    }

    /**
     * These empty overrides do nothing; the layout comes from getLayoutId.
     */
    override fun init(saveInstanceState: Bundle?, bundle: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_tutor
    }


    override fun observeActions() {

    }

    override fun onSearchCancelled() {

    }

    override fun reloadList() {

    }

    //region QuestionView
    override fun showQuestion(studyQuestionModel: StudyQuestionModel?) {
        // A null model is still stored, but it leaves the headers, list and dialogs unchanged.
        this.studyQuestionModel = studyQuestionModel
        studyQuestionModel?.also {
            //刷新头部
            val roomDesc = getString(R.string.bjysc_study_room_count, it.roomList.size)
            val questionDesc = getString(R.string.bjysc_study_room_question_count, it.questionList.size)
            view?.findViewById<TextView>(R.id.tv_study_room_count)?.text = colorAfterColon(roomDesc)
            view?.findViewById<TextView>(R.id.tv_study_question_count)?.text = colorAfterColon(questionDesc)
            //刷新adapter
            questionAdapter.setData(it.questionList)
            dismissStaleAnswerDialogs(it.questionList)
            //无数据
            if (it.questionList.isEmpty()) {
                view?.findViewById<View>(R.id.empty_view)?.visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.recycler_view)!!.visibility = View.GONE
            } else {
                view?.findViewById<View>(R.id.empty_view)?.visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.recycler_view)!!.visibility = View.VISIBLE
            }
        }
    }

    override fun addQuestion(question: LPStudyRoomQuestionModel?) {
        context?.run {
            // Two-button prompt: confirm closes it and passes the question to loadStudyCode, and
            // cancel only closes it. A null question formats a null student name into the message.
            CommonDialog(this, CommonDialog.ChoiceMode.Double_Blue)
                .setIconDrawableId(R.drawable.ic_warning)
                .setMainDisplayText(
                    getString(
                        R.string.bjysc_study_room_question_enter_tutor_tip,
                        question?.studentName
                    )
                )
                .setPositive(getString(R.string.bjysc_study_room_question_enter_quick)) { dialog, which ->
                    dialog.dismiss()
                    viewModel.loadStudyCode(question)
                }
                .setNegative(getString(R.string.cancel)) { dialog, which ->
                    dialog.dismiss()
                }
                .setWindowSize(480.dp, 218.dp)
                .show()
        }
    }

    override fun updateQuestion(question: LPStudyRoomQuestionModel, onTutor: Boolean) {
        // childFragmentManager can only be used while the fragment is added, so calls that arrive
        // after detach are dropped.
        if (!isAdded) {
            return
        }
        // The first call for an id creates, records and shows a dialog, and every dialog uses the
        // same "showAnswer" tag. Later calls update the tutor flag and question on the existing
        // dialog and show it again with showWindow.
        var dialog = answerDialogs[question.id]
        if (dialog == null) {
            dialog = AnswerDialogFragment()
            answerDialogs[question.id] = dialog
            dialog.tutorSelected = onTutor
            dialog.question = question
            dialog.listener = answerCallback
            dialog.show(childFragmentManager, "showAnswer")
        } else {
            dialog.tutorSelected = onTutor
            dialog.question = question
            dialog.showWindow()
        }
    }

    /**
     * Closes that question's answer dialog, if any, before entering the room with the given code
     * and the current user's name. A null question id removes nothing.
     */
    override fun showStudyCode(question: LPStudyRoomQuestionModel?, code: String?) {
        //关闭答疑
        answerDialogs.remove(question?.id)?.dismissAllowingStateLoss()
        //进入辅导教室
        presenter?.enterRoom(context, 0, "", code, UserAccount.getInstance().currentUser.userName, true)
    }

    //endregion

    override fun showCodeError(error: HttpException?) {
        // Study-code failures always use the non-tutor message variant.
        showErrorDialog(error, false)
    }

    /**
     * Caches the item_study_tutor views once per holder so binding does not search the layout
     * again.
     */
    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.tv_study_title)
        var stateView: TextView = itemView.findViewById(R.id.tv_study_state)
        var durationView: TextView = itemView.findViewById(R.id.tv_study_duration)
        var nameView: TextView = itemView.findViewById(R.id.tv_study_name)
        var contentView: TextView = itemView.findViewById(R.id.tv_study_content)
        var tutorWithTextView: TextView = itemView.findViewById(R.id.tv_tutor_with_text)
        var tutorWithoutTextView: TextView = itemView.findViewById(R.id.tv_tutor_without_text)
    }

    class QuestionAdapter : RecyclerView.Adapter<QuestionViewHolder>() {
        /**
         * The adapter keeps its own list; setData copies into it instead of keeping the caller's
         * list.
         */
        var questionList: ArrayList<LPStudyRoomQuestionModel> = arrayListOf()
        var listener: StudyRoomContract.Presenter? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
            return QuestionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_study_tutor, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return questionList.size
        }

        override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
            val data = questionList[position]
            holder.titleView.text = data.roomTitle
            holder.stateView.text = data.getStudentStatusDesc(holder.itemView.context)
            holder.nameView.text = data.studentName
            holder.durationView.text = data.createTime
            holder.contentView.text = data.questionContent
            // The "without text" button is enabled only when studentStatus is 0.
            holder.tutorWithoutTextView.isEnabled = data.studentStatus == 0

            // Listeners are set again on every bind and capture that position's question. The text
            // button sends onQuestionUpdated with true, a tap on the whole item sends it with
            // false, and the other button sends onQuestionAdded.
            holder.tutorWithTextView.setOnClickListener {
                listener?.onQuestionUpdated(data, true)
            }
            holder.itemView.setOnClickListener {
                listener?.onQuestionUpdated(data, false)
            }
            holder.tutorWithoutTextView.setOnClickListener {
                listener?.onQuestionAdded(data)
            }
        }

        /**
         * The whole list is replaced and redrawn with notifyDataSetChanged, with no item-level
         * diffing.
         */
        fun setData(questionList: List<LPStudyRoomQuestionModel>) {
            this.questionList.clear()
            this.questionList.addAll(questionList)
            notifyDataSetChanged()
        }
    }

    class StudyRoomAdapter(context: Context?, datas: List<StudyRoomModel>?) :
        BaseAdapter<StudyRoomModel?>(context, R.layout.item_study_room_tutor, datas) {
        override fun convert(holder: ViewHolder?, t: StudyRoomModel?, position: Int) {
            // Each popup row shows the room title, and a null room or title leaves the row text
            // empty.
            holder?.getView<TextView>(R.id.tv)?.text = t?.title
        }
    }

}
