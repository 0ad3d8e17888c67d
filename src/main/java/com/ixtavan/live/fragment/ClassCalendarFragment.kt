/*
 * Shows a lesson calendar screen: a calendar view backed by the shared CalendarStore, a header,
 * and a list of the selected day's lessons. init binds the views and creates the presenter and
 * lesson adapter, then setupContent wires the year labels, the today button, the calendar and the
 * search actions. Selecting a date in the store fires dateChangeListener, which relabels the date,
 * asks the presenter for that day's lessons and rebuilds the calendar pages. Month paging asks for
 * lesson counts over a three-month span, and the presenter replies through the
 * ClassCalendarContract.View callbacks.
 */
package com.ixtavan.live.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtavan.live.R
import com.ixtavan.live.activity.SearchLessonActivity
import com.ixtavan.live.data.model.ClassCalendarModel
import com.ixtavan.live.data.model.LessonDetailEntity
import com.ixtavan.live.data.model.LoginModel
import com.ixtavan.live.data.model.PartnerModel
import com.ixtavan.live.logic.classcalendar.ClassCalendarContract
import com.ixtavan.live.logic.classcalendar.ClassCalendarPresenter as CalendarPresenter
import com.ixtavan.live.view.calendar.CalendarView
import com.baijiahulian.android.base.utils.TipUtil
import com.baijiayun.videoplayer.CalendarStore
import com.baijiayun.videoplayer.ClassItemDecoration
import com.baijiayun.videoplayer.DateConsumer
import com.baijiayun.videoplayer.DeviceUtils
import com.baijiayun.videoplayer.EmptyViewBinding
import com.baijiayun.videoplayer.FragmentClassCalendarBinding
import com.baijiayun.videoplayer.LessonAdapter
import com.baijiayun.videoplayer.CalendarDays
import com.baijiayun.videoplayer.InviteCodeDialogFragment
import com.baijiayun.videoplayer.BaseFragment
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class ClassCalendarFragment : BaseFragment(), ClassCalendarContract.View {

    private var _binding: FragmentClassCalendarBinding? = null
    /**
     * Throws when read before init binds the view or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    private var calendarPresenter: CalendarPresenter? = null
    private var adapter: LessonAdapter? = null
    private var emptyView: EmptyViewBinding? = null
    /**
     * Copy of the current day's lessons, handed to the search screen by addSearchAction.
     */
    private var lessonList = ArrayList<LessonDetailEntity>()
    /**
     * One pattern shared by day-list requests and the count-range bounds in updateDateRange.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val yearPrefix by lazy { getString(R.string.year_prefix) }
    private val monthPrefix by lazy { getString(R.string.month_prefix) }

    override fun onFail(error: String?) {
        TipUtil.showError(error)
    }

    override fun onGetAppTemplate(appTemplate: Int) {
        // -1 is treated as failure and only shows a toast; any other value goes to the adapter.
        if (appTemplate == -1) {
            Toast.makeText(requireContext(), "获取课程信息失败", Toast.LENGTH_SHORT).show()
        } else {
            adapter!!.setTemplate(appTemplate)
        }
    }

    // Shows the selected date and reloads that day's lessons and the calendar pages
    private val dateChangeListener by lazy {
        // Lazy, so every setupCalendar call and onDestroyView use the same instance, which lets
        // removeListener find what addListener registered.
        DateConsumer<Date> { date: Date ->
            val cal = Calendar.getInstance()
            cal.time = date
            val displayYear = cal[Calendar.YEAR]
            // Calendar.MONTH counts from 0, so index 0 is shown as month 1.
            val displayMonth = cal[Calendar.MONTH] + 1
            val currentDay = cal[Calendar.DATE]
            binding.tvDate.text =
                displayYear.toString() + yearPrefix + displayMonth + monthPrefix + currentDay + getString(R.string.day_prefix)
            calendarPresenter?.getDayLessonList(dateFormat.format(date))
            // Rebuilds the pages around the store's selected date in whichever mode is active.
            if (CalendarStore.isMonthMode()) {
                binding.calendarView.buildMonthDates(CalendarStore.state().getSelected()!!)
            } else {
                binding.calendarView.buildWeekDates(CalendarStore.state().getSelected()!!)
            }
        }
    }

    private fun setupContent() {
        setupYearRange()
        bindTodayListener()
        setupCalendar()
        addSearchAction()
        // On each login model emission, the company label and selected date are reset and the
        // calendar is wired again.
        viewModel().loginModel().observe(viewLifecycleOwner) { loginModel: LoginModel? ->
            if (activity == null) return@observe
            headerBinding().tvCompany.text =
                if (partners().isEmpty()) "" else partners()[selectedPartnerIndex()].company
            CalendarStore.state().setSelected(Calendar.getInstance().time)
            setupCalendar()
        }
    }

    private fun setupCalendar() {
        val store = CalendarStore
        store.state().addListener(dateChangeListener)
        binding.calendarView.setMonthChangeListener(object : CalendarView.MonthChangeListener {
            override fun onMonthChanged() {
                updateDateRange()
            }
        })
        //默认重置日历展开状态
        if (store.isMonthMode()) {
            // Month mode also clears any vertical offset left on the pager.
            binding.calendarView.switchToMonthMode()
            binding.calendarView.viewPager.translationY = 0f
        } else {
            binding.calendarView.switchToWeekMode()
        }
        // Posted to the pager's message queue, so the count request runs after the mode switch
        // above.
        binding.calendarView.viewPager.post(::updateDateRange)
    }

    private fun setupYearRange() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val store = CalendarStore
        // Labels run newest first; for current year Y they are Y+1, Y and Y-1, each followed by
        // yearPrefix.
        store.setYears(arrayOf("${year + 1}$yearPrefix", "${year}$yearPrefix", "${year - 1}$yearPrefix"))
    }

    private fun bindTodayListener() {
        // Jumps to today and rebuilds the year labels, so they follow the current year again.
        binding.todayView.setOnClickListener { _: View? ->
            CalendarStore.state().setSelected(Calendar.getInstance().time)
            setupYearRange()
            setupCalendar()
        }
    }

    private fun addSearchAction() {
        // Uses the navigation destination when the graph has one, else opens SearchLessonActivity
        // with the same list.
        addAction(0) {
            val controller = findNavController()
            if (controller.graph.findNode(R.id.navigation_search) != null) {
                val bundle = Bundle()
                bundle.putParcelableArrayList(SearchLessonFragment.EXTRA_LESSON_LIST, lessonList)
                controller.navigate(R.id.navigation_search, bundle)
            } else {
                SearchLessonActivity.start(requireContext(), lessonList)
            }
        }
        headerBinding().searchView.setOnClickListener {
            // Ignores taps within 1000 ms of the last accepted one; only accepted taps update the
            // stored time.
            if (System.currentTimeMillis() - lastClickTime() >= 1000) {
                InviteCodeDialogFragment().show(activity, childFragmentManager)
                setLastClickTime(System.currentTimeMillis())
            }
        }
    }

    private fun updateDateRange() {
        // current month
        val selectDate = Calendar.getInstance()
        // Needs a selected date in the store; the !! throws if none is set.
        selectDate.time = CalendarStore.state().getSelected()!!
        var selectYear = selectDate[Calendar.YEAR]
        val selectMonth = selectDate[Calendar.MONTH] + 1
        // last month
        val lastMonthCalendar = Calendar.getInstance()
        // Sets year, month and day 1 of the previous month; a January selection gives selectMonth
        // 1, so this becomes December (index 11) of selectYear - 1.
        lastMonthCalendar[if (selectMonth == 1) selectYear - 1 else selectYear, (if (selectMonth == 1) 12 else selectMonth - 1) - 1] =
            1
        val lastDateRanges = CalendarDays().monthDays(lastMonthCalendar.time)
        // next month
        val nextMonthCalendar = lastMonthCalendar.clone() as Calendar
        val nextMonth: Int
        // selectYear is raised only after the previous month has been built, so a December
        // selection gives January of the next year while December's neighbor stays in the same
        // year.
        if (selectMonth == 12) {
            selectYear++
            nextMonth = 1
        } else {
            nextMonth = selectMonth + 1
        }
        nextMonthCalendar[selectYear, nextMonth - 1] = 1
        val nextDateRanges = CalendarDays().monthDays(nextMonthCalendar.time)

        // The range runs from the first entry of the previous month's days to the last entry of
        // the next month's, so it spans the selected month as well.
        val begin = lastDateRanges[0].date.time
        val end = nextDateRanges[nextDateRanges.size - 1].date.time
        val start = dateFormat.format(begin)
        val endLocation = dateFormat.format(end)
        calendarPresenter?.getDailyLessonCount(start, endLocation)
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        // On non-pad devices, bottom padding equal to the navigation height is added to the
        // content.
        if (!DeviceUtils.isPad(context)) {
            contentView.setPadding(
                0,
                0,
                0,
                contentView.resources.getDimensionPixelSize(R.dimen.navigation_height)
            )
        }
        _binding = FragmentClassCalendarBinding.bind(contentView)
        calendarPresenter = CalendarPresenter(this)
        CalendarStore.setRefreshing(true)
        adapter = LessonAdapter(requireContext())
        adapter!!.setItemClickListener(object : LessonAdapter.OnItemClickListener {
            override fun onItemClick(lessonId: String?) {
                calendarPresenter?.onLessonClick(lessonId)
            }
        })
        // Lets up to 20 views of view type 0 wait in the pool for reuse.
        binding.lessonRecycler.recycledViewPool
            .setMaxRecycledViews(0, 20)
        binding.lessonRecycler.layoutManager = LinearLayoutManager(activity)
        binding.lessonRecycler.adapter = adapter
        binding.lessonRecycler.addItemDecoration(
            ClassItemDecoration(
                requireContext(), 0
            )
        )
        setupContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // emptyView holds views from the destroyed hierarchy, so it is cleared with the binding.
        _binding = null
        emptyView = null
        calendarPresenter?.destroy()
        // CalendarStore outlives this view, so the listener must be detached here.
        CalendarStore.state().removeListener(dateChangeListener)
        viewModelStore.clear()
    }

    override fun observeActions() {}

    /**
     * A null or empty result leaves lessonList as a new empty list; a null result also leaves the
     * decoration and empty view as they were.
     */
    override fun onGetDayLessonListSuccess(entities: List<LessonDetailEntity>?, count: Int) {
        // update
        adapter!!.setData(entities)
        //保存当前页面所有课程
        lessonList = if (entities.isNullOrEmpty()) ArrayList() else ArrayList(entities)
        if (entities != null) {
            (binding.lessonRecycler.getItemDecorationAt(0) as ClassItemDecoration).setLastIndex(
                entities.size - 1
            )
            if (entities.isEmpty()) {
                // The stub is inflated only the first time; later empty results reuse the kept
                // binding.
                if (emptyView == null) {
                    val inflate = binding.emptyStub.inflate()
                    emptyView = EmptyViewBinding.bind(inflate)
                    emptyView!!.root.visibility = View.VISIBLE
                } else {
                    emptyView!!.root.visibility = View.VISIBLE
                }
            } else {
                emptyView?.root?.visibility = View.GONE
            }
        }
    }

    override fun updatePartnerList(partnerList: List<PartnerModel>?) {
        //设置数据
        if (partnerList != null) {
            // The list must be an ArrayList; any other List type fails this cast.
            setPartners(partnerList as ArrayList<PartnerModel>)
            partnerSelector()?.setPartners(partners())
            //设置当前选择
            headerBinding().tvCompany.text = partners()[selectedPartnerIndex()].company
            viewModel().setPartners(partners())
        }
    }

    override fun onGetDailyLessonCountSuccess(dayCountMap: Map<String, ClassCalendarModel.DailyCount>?) {
        // The map replaces the calendar's counts for the range requested by updateDateRange.
        binding.calendarView.setDailyCounts(dayCountMap)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_class_calendar
    }

    override fun initData() {}

    override fun refreshData() {
        // Delegates reloading entirely to the presenter, whose replies come back through the
        // callbacks above.
        calendarPresenter?.refresh()
    }

}
