/*
 * Searches, in memory, a lesson list handed in by the caller. Each text change filters that list
 * by title and shows the matches with a count, or shows a placeholder when the query is blank.
 * Tapping a result goes to ClassCalendarPresenter, which answers through the
 * ClassCalendarContract.View callbacks; only onGetAppTemplate and onFail act here, and the other
 * callbacks are left empty. The keyboard opens once, on the first window focus, and is hidden when
 * the user cancels.
 */
package com.ixtavan.live.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtavan.live.R
import com.ixtavan.live.data.model.ClassCalendarModel
import com.ixtavan.live.data.model.LessonDetailEntity
import com.ixtavan.live.data.model.PartnerModel
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.videoplayer.ActivitySearchLessonBinding
import com.baijiayun.videoplayer.ClassItemDecoration
import androidx.core.content.ContextCompat
import com.baijiayun.videoplayer.LessonAdapter
import com.ixtavan.live.logic.classcalendar.ClassCalendarContract
import com.ixtavan.live.logic.classcalendar.ClassCalendarPresenter

class SearchLessonActivity : ScreenBaseActivity(), ClassCalendarContract.View {

    companion object {
        const val EXTRA_LESSON_LIST = "extra_lesson_list"

        /**
         * The list travels as a parcelable array extra, so LessonDetailEntity must be Parcelable
         * for this call to compile.
         */
        fun start(context: Context, lessonList: ArrayList<LessonDetailEntity>) {
            val intent = Intent(context, SearchLessonActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_LESSON_LIST, lessonList)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySearchLessonBinding
    private var presenter: ClassCalendarPresenter? = null
    private var adapter: LessonAdapter? = null

    /**
     * The full, unfiltered list from the intent. Filtering never replaces it, so every query runs
     * against all lessons.
     */
    private var lessonList: List<LessonDetailEntity> = emptyList()

    /**
     * Makes onWindowFocusChanged focus the field and show the keyboard only on the first focus
     * gain, not each time the window regains focus.
     */
    private var hasRequestedFocus = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchLessonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra yields an empty list, so every query then reports zero results instead
        // of failing.
        lessonList = intent.getParcelableArrayListExtra(EXTRA_LESSON_LIST) ?: emptyList()
        presenter = ClassCalendarPresenter(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter created in onCreate; the safe call covers the case where it was
        // never assigned.
        presenter?.destroy()
    }

    override fun onGetDailyLessonCountSuccess(map: Map<String, ClassCalendarModel.DailyCount>?) {
    }

    override fun onGetDayLessonListSuccess(lessonList: List<LessonDetailEntity>?, type: Int) {
    }

    override fun updatePartnerList(list: List<PartnerModel>?) {
    }

    override fun onGetAppTemplate(template: Int) {
        // -1 is the failure value: the user sees a toast and the adapter keeps its current
        // template.
        if (template == -1) {
            Toast.makeText(this, "获取课程信息失败", Toast.LENGTH_SHORT).show()
            return
        }
        // The adapter is created in initView during onCreate, so it already exists whenever the
        // presenter answers.
        adapter!!.setTemplate(template)
    }

    override fun onFail(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun getStatusBarColor(): Int = ContextCompat.getColor(this, R.color.default_background_color)

    private fun initView() {
        adapter = LessonAdapter(this)
        // A tap only forwards the lesson id, which may be null, to the presenter; this activity
        // does no navigation itself.
        adapter!!.setItemClickListener(object : LessonAdapter.OnItemClickListener {
            override fun onItemClick(lessonId: String?) {
                presenter?.onLessonClick(lessonId)
            }
        })

        binding.rvLessons.layoutManager = LinearLayoutManager(this)
        binding.rvLessons.adapter = adapter
        // This is the list's only decoration, which is why showResults can fetch it at index 0 and
        // update its lastIndex.
        binding.rvLessons.addItemDecoration(ClassItemDecoration(this, -1))
        binding.etSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // A null Editable is treated as an empty query and shows the placeholder.
                filterLessons(editable?.toString() ?: "")
            }
        })
        binding.btnCancel.setOnClickListener {
            hideKeyboard()
            finish()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !hasRequestedFocus) {
            hasRequestedFocus = true
            // Focus is requested before showing the soft input, because showSoftInput works on the
            // focused view.
            binding.etSearch.requestFocus()
            showKeyboard()
        }
    }

    private fun showKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.etSearch, InputMethodManager.SHOW_FORCED)
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    private fun filterLessons(query: String) {
        // Only leading and trailing blanks are removed, so a query of only spaces counts as empty.
        // For example, "  math " searches for "math".
        val trimmedQuery = query.trim()
        if (trimmedQuery.isEmpty()) {
            showEmptyState()
            return
        }
        // Matching is a case-sensitive substring test on the title, and lessons with a null title
        // never match. For example, "Eng" matches "English 1" but not "english 2".
        val result = lessonList.filter { it.title?.contains(trimmedQuery) == true }
        showResults(result)
    }

    private fun showEmptyState() {
        binding.tvResultCount.visibility = View.GONE
        binding.rvLessons.visibility = View.GONE
        binding.layoutPlaceholder.root.visibility = View.VISIBLE
        // Clearing the adapter as well keeps old matches from reappearing when results are shown
        // again.
        adapter!!.setData(emptyList())
    }

    private fun showResults(result: List<LessonDetailEntity>) {
        binding.layoutPlaceholder.root.visibility = View.GONE
        binding.tvResultCount.visibility = View.VISIBLE
        binding.rvLessons.visibility = View.VISIBLE
        binding.tvResultCount.text = getString(R.string.search_result_count, result.size)
        adapter!!.setData(result)
        // The cast relies on the first decoration being the ClassItemDecoration added in initView.
        // lastIndex becomes the last result position: 3 matches give 2, and 0 matches give -1.
        val decoration = binding.rvLessons.getItemDecorationAt(0) as ClassItemDecoration
        decoration.lastIndex = result.size - 1
    }
}
