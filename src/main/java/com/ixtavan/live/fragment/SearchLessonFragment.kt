/*
 * Shows a search screen that filters, by title as the user types, a lesson list handed in through
 * the fragment arguments, and passes taps on results to a ClassCalendarPresenter. The view binding
 * is created in onCreateView, the list, presenter and adapter are set up in onViewCreated, and the
 * binding and presenter are released in onDestroyView, so bind and presenter are only usable
 * between those calls. Of the presenter callbacks, only the template result and failures act here.
 */
package com.ixtavan.live.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtavan.live.R
import com.ixtavan.live.data.model.ClassCalendarModel
import com.ixtavan.live.data.model.LessonDetailEntity
import com.ixtavan.live.data.model.PartnerModel
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.videoplayer.ClassItemDecoration
import com.baijiayun.videoplayer.FragmentSearchLessonBinding
import com.baijiayun.videoplayer.LessonAdapter
import com.ixtavan.live.logic.classcalendar.ClassCalendarContract
import com.ixtavan.live.logic.classcalendar.ClassCalendarPresenter

class SearchLessonFragment : Fragment(), ClassCalendarContract.View {

    companion object {
        const val EXTRA_LESSON_LIST = "extra_lesson_list"
    }

    private var presenter: ClassCalendarPresenter? = null
    private var adapter: LessonAdapter? = null
    private var binding: FragmentSearchLessonBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null then.
     */
    private val bind get() = binding!!

    private var lessonList: List<LessonDetailEntity> = emptyList()
    /**
     * Never reset, so focus and the keyboard are requested at most once per fragment instance,
     * even if its view is recreated.
     */
    private var focusRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchLessonBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument leaves an empty list, so any non-blank keyword then shows a count of
        // zero.
        lessonList = arguments?.getParcelableArrayList<LessonDetailEntity>(EXTRA_LESSON_LIST) ?: emptyList()
        presenter = ClassCalendarPresenter(this)
        initView()
    }

    private fun initView() {
        adapter = LessonAdapter(requireContext()).apply {
            setItemClickListener(object : LessonAdapter.OnItemClickListener {
                override fun onItemClick(lessonId: String?) {
                    presenter?.onLessonClick(lessonId)
                }
            })
        }
        bind.resultList.layoutManager = LinearLayoutManager(requireContext())
        bind.resultList.adapter = adapter
        // showResults later fetches this as decoration index 0, so it must remain the first
        // decoration added to resultList.
        bind.resultList.addItemDecoration(ClassItemDecoration(requireContext(), -1))

        bind.searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                filterLessons(s?.toString() ?: "")
            }
        })

        bind.closeButton.setOnClickListener {
            hideKeyboard()
            findNavController().navigateUp()
        }

        // Posted so focus and the keyboard are requested once the view has been attached and laid
        // out.
        bind.root.post { focusSearchInput() }
    }

    private fun focusSearchInput() {
        if (!focusRequested) {
            focusRequested = true
            bind.searchInput.requestFocus()
            showKeyboard()
        }
    }

    private fun filterLessons(keyword: String) {
        // Whitespace-only input trims to empty and shows the empty state rather than every lesson.
        val trimmed = keyword.trim()
        if (trimmed.isEmpty()) {
            showEmptyState()
            return
        }
        // Case-sensitive substring match on the trimmed keyword; lessons with a null title never
        // match. For example, " math " becomes "math" and matches "Basic math" but not "Math 101".
        val filtered = lessonList.filter { it.title?.contains(trimmed) == true }
        showResults(filtered)
    }

    private fun showEmptyState() {
        bind.emptyState.root.visibility = View.VISIBLE
        bind.resultCount.visibility = View.GONE
        bind.resultList.visibility = View.GONE
        adapter!!.setData(emptyList())
    }

    /**
     * With no matches, the list becomes empty and the decoration's last index is set to -1.
     */
    private fun showResults(filtered: List<LessonDetailEntity>) {
        bind.emptyState.root.visibility = View.GONE
        bind.resultCount.visibility = View.VISIBLE
        bind.resultList.visibility = View.VISIBLE
        bind.resultCount.text = getString(R.string.search_result_count, filtered.size)
        adapter!!.setData(filtered)
        (bind.resultList.getItemDecorationAt(0) as ClassItemDecoration).setLastIndex(filtered.size - 1)
    }

    private fun showKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The close button hides the keyboard before navigating up so it does not stay open after
        // this screen leaves.
        imm.showSoftInput(bind.searchInput, InputMethodManager.SHOW_FORCED)
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(bind.searchInput.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy()
        presenter = null
        binding = null
    }

    /**
     * The calendar, partner and day-list results are not used by this screen, so these callbacks
     * do nothing.
     */
    override fun updatePartnerList(partner: List<PartnerModel>?) = Unit
    override fun onGetDailyLessonCountSuccess(map: Map<String, ClassCalendarModel.DailyCount>?) = Unit
    override fun onGetDayLessonListSuccess(lessonList: List<LessonDetailEntity>?, day: Int) = Unit

    override fun onGetAppTemplate(index: Int) {
        // -1 is treated as a failed lookup and only shows a message; any other index is passed to
        // the adapter as the template.
        if (index == -1) {
            Toast.makeText(requireContext(), "获取课程信息失败", Toast.LENGTH_SHORT).show()
            return
        }
        adapter!!.setTemplate(index)
    }

    override fun onFail(err: String?) {
        Toast.makeText(requireContext(), err, Toast.LENGTH_SHORT).show()
    }
}
