/*
 * Shows study reports in a grid with pull-to-refresh, load-more paging and a category filter
 * popup, and opens a detail screen when a report is tapped. init binds the views, builds the
 * adapter over the view model's report list, wires the listeners and starts the first load. Paging
 * state (page, hasMore) and filter state (categoryIndex, searchKeyword) live in
 * StudyReportViewModel; the fragment sets them before each loadReportPage call. observeActions
 * reacts afterwards: a finished load updates the empty view and the no-more flag, an error shows a
 * tip, and a login change reloads. The popupShowing flag makes the filter button toggle the popup
 * open and closed.
 */
package com.ixtavan.live.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.activity.StudyReportDetailActivity
import com.ixtavan.live.data.model.LoginModel
import com.ixtavan.live.data.model.playback.BJYCategoryListModel
import com.ixtavan.live.data.model.playback.BJYCategoryModel
import com.ixtavan.live.data.model.studyreport.LPWhiteStudyReportItemModel
import com.baijiahulian.android.base.utils.TipUtil
import com.baijiayun.bjyutils.kt.dp
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.videoplayer.BaseFragment
import com.baijiayun.videoplayer.CategoryPopupWindow
import androidx.core.content.ContextCompat
import com.baijiayun.videoplayer.FragmentLayoutWhiteStudyReportBinding
import com.baijiayun.videoplayer.StudyReportAdapter
import com.baijiayun.videoplayer.StudyReportViewModel

class WhiteStudyReportFragment : BaseFragment() {
    private var _binding: FragmentLayoutWhiteStudyReportBinding? = null
    /**
     * Throws if used before init binds the view or after onDestroyView sets _binding to null.
     */
    private val binding: FragmentLayoutWhiteStudyReportBinding
        get() = _binding!!
    private var adapter: StudyReportAdapter? = null
    private var popupWindow: CategoryPopupWindow? = null

    /**
     * Created on first access, scoped to this fragment's own ViewModelStore through a factory that
     * builds a StudyReportViewModel.
     */
    private val viewModel: StudyReportViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { StudyReportViewModel() })
            .get(StudyReportViewModel::class.java)
    }
    /**
     * Set true in showCategoryPopup and false only in the dismiss callback, so a filter tap while
     * the popup is open closes it instead of reopening it.
     */
    private var popupShowing = false

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        _binding = FragmentLayoutWhiteStudyReportBinding.bind(contentView)
        // On a pad the shared header is shown and the title is left-aligned without the local back
        // button; on a phone the fragment shows its own back button and a centred title.
        if (isPad()) {
            setHeaderVisibility(View.VISIBLE)
            binding.backButton.setVisibility(View.GONE)
            binding.titleView.setGravity(Gravity.CENTER_VERTICAL)
        } else {
            setHeaderVisibility(View.GONE)
            binding.backButton.setVisibility(View.VISIBLE)
            binding.titleView.setGravity(Gravity.CENTER)
        }
        val viewBinding = binding
        viewBinding.backButton.setOnClickListener { onBackClick(it) }
        val hostActivity = activity
        // Without a host activity the adapter stays null, so the grid has no adapter and
        // updateEmptyState skips the notify call.
        adapter = if (hostActivity != null) {
            // The adapter gets the view model's reportItems list itself, so loaded items only
            // appear once updateEmptyState calls notifyDataSetChanged.
            StudyReportAdapter(hostActivity, viewModel.reportItems, object : StudyReportAdapter.OnItemClickListener {
                override fun onClick(model: LPWhiteStudyReportItemModel, position: Int) {
                    // The detail screen reads the URL and report number from a Bundle nested under
                    // "item_detail", not from top-level extras.
                    val intent = Intent(context, StudyReportDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("study_report_url", model.reportUrl)
                    bundle.putString("report_no", model.reportNumber)
                    intent.putExtra("item_detail", bundle)
                    context?.startActivity(intent)
                }
            })
        } else {
            null
        }
        // For example, a pad shows 4 reports per row and a phone shows 2.
        val gridColumns = if (isPad()) 4 else 2
        viewBinding.recyclerView.setLayoutManager(GridLayoutManager(activity, gridColumns))
        viewBinding.recyclerView.setAdapter(adapter)
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Image requests are paused while dragging or settling and resumed once scrolling
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val currentActivity = activity
                    if (currentActivity != null) {
                        // Only resume image loading while the host activity is still alive
                        if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                            Glide.with(currentActivity).resumeRequests()
                        }
                    }
                } else {
                    // Any non-idle state (dragging or settling) pauses the image requests.
                    val currentActivity = activity
                    if (currentActivity != null) {
                        Glide.with(currentActivity).pauseRequests()
                    }
                }
            }
        })
        viewBinding.refreshLayout.setOnRefreshListener { onRefreshStarted(viewBinding) }
        viewBinding.refreshLayout.setOnLoadMoreListener { onLoadMoreStarted(viewBinding) }
        binding.filterLayout.setOnClickListener { onFilterClick(it) }
        // refreshData below calls loadCategories again, so categories are requested twice on first
        // init.
        viewModel.loadCategories()
        refreshData()
    }

    companion object {
        fun createInstance(): WhiteStudyReportFragment {
            return WhiteStudyReportFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_layout_white_study_report
    }

    override fun observeActions() {
        // Observers are bound to the view lifecycle, so they detach when the view is destroyed and
        // are added again with a new view.
        viewModel.loadCompleteEvent.observe(getViewLifecycleOwner()) { onPullRefresh() }
        viewModel.errorMessage.observe(getViewLifecycleOwner()) { showErrorTip(it) }
        getMainViewModel().loginModel().observe(getViewLifecycleOwner()) { onUserChanged(it) }
    }

    /**
     * Pops one child back-stack entry and returns true; false tells the caller that nothing was
     * handled here.
     */
    fun onBackPressed(): Boolean {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        viewModelStore.clear()
    }

    private fun onBackClick(view: View) {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack()
            return
        }
        // With no child entries to pop, the back button closes the whole host activity.
        activity?.finish()
    }

    private fun onRefreshStarted(viewBinding: FragmentLayoutWhiteStudyReportBinding) {
        // Resets paging to page 1 and clears the no-more flag. finishRefresh runs right away,
        // without waiting for the load; the loadCompleteEvent observer updates the list later.
        viewBinding.refreshLayout.setNoMoreData(false)
        viewModel.hasMore = true
        viewModel.page = 1
        viewModel.loadReportPage(1)
        viewBinding.refreshLayout.finishRefresh()
    }

    private fun onLoadMoreStarted(viewBinding: FragmentLayoutWhiteStudyReportBinding) {
        // When the last load reported no more data, the spinner stops and the footer is marked
        // finished without making a request.
        if (!viewModel.hasMore) {
            viewBinding.refreshLayout.finishLoadMore()
            viewBinding.refreshLayout.setNoMoreData(true)
            return
        }
        // For example, after page 3 has loaded, this requests page 4.
        viewModel.page = viewModel.page + 1
        viewModel.loadReportPage(viewModel.page)
        Log.d("refreshLayout", viewModel.hasMore.toString())
        viewBinding.refreshLayout.finishLoadMore()
    }

    private fun onFilterClick(view: View) {
        showCategoryPopup()
    }

    private fun onUserChanged(model: LoginModel?) {
        if (model != null) {
            refreshData()
        }
    }

    private fun onPullRefresh() {
        updateEmptyState()
        // After each load the footer follows hasMore, so the next load-more gesture is either
        // enabled or shown as finished.
        binding.refreshLayout.setNoMoreData(!viewModel.hasMore)
    }

    private fun onCategorySelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Tapping the current category again resets the filter to index 0, the "all" entry;
        // tapping "all" while it is already selected just closes the popup.
        if (position == viewModel.categoryIndex) {
            // Tapping the selected category again falls back to the first entry
            if (position != 0) {
                selectCategory(0)
            }
            popupWindow?.dismiss()
            return
        }
        selectCategory(position)
        popupWindow?.dismiss()
    }

    private fun onPopupDismissed() {
        // Undoes showCategoryPopup: restores the text and arrow colours and turns the arrow back
        // to 0 degrees. On a phone the dim foreground is replaced with a transparent one.
        binding.arrowImage.setImageTintList(ColorStateList.valueOf(Color.parseColor("#37474F")))
        binding.categoryText.setTextColor(ContextCompat.getColor(context!!, R.color.base_black))
        binding.arrowImage.animate().rotation(0.0f)
        popupShowing = false
        if (!isPad()) {
            binding.contentLayout.setForeground(ColorDrawable(0))
        }
    }

    private fun updateEmptyState() {
        // The empty view follows the list contents after every completed load.
        if (viewModel.reportItems.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE)
        } else {
            binding.emptyView.setVisibility(View.GONE)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onFirstShow() {
    }

    override fun refreshData() {
        // Restarts paging at page 1 like a pull-to-refresh, but leaves the refresh layout's
        // no-more flag for onPullRefresh to update.
        viewModel.hasMore = true
        viewModel.page = 1
        viewModel.loadReportPage(1)
        viewModel.loadCategories()
    }

    private fun selectCategory(index: Int) {
        // The new entry is marked selected before the old one at categoryIndex is cleared. Callers
        // only pass an index different from categoryIndex. A missing id gives an empty keyword,
        // which matches the id of the "all" entry.
        val newCategory: BJYCategoryModel? = viewModel.category?.list?.get(index)
        newCategory?.isSelect = true
        viewModel.searchKeyword = newCategory?.id ?: ""
        val oldCategory: BJYCategoryModel? = viewModel.category?.list?.get(viewModel.categoryIndex)
        oldCategory?.isSelect = false
        viewModel.categoryIndex = index
        // autoRefresh fires onRefreshStarted, which reloads page 1 using the new searchKeyword.
        binding.refreshLayout.autoRefresh()
    }

    private fun showCategoryPopup() {
        if (popupShowing) {
            popupWindow?.dismiss()
            return
        }
        binding.categoryText.setTextColor(ContextCompat.getColor(context!!, R.color.bjy_live_product_blue))
        binding.arrowImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.bjy_live_product_blue)))
        binding.arrowImage.animate().rotation(180.0f)
        // Make sure the category list exists and starts with the "all" entry
        val category = viewModel.category
        // If the first entry is not the "all" entry (its id is non-empty or its name differs), an
        // "all" entry is inserted at index 0. With no list at all, a new one is built holding only
        // "all".
        if (category != null && !viewModel.category?.list.isNullOrEmpty()) {
            val allModel: BJYCategoryModel? = viewModel.category?.list?.get(0)
            if (!TextUtils.isEmpty(allModel?.id) || getString(R.string.base_ranking_group_all) != allModel?.name) {
                val list = viewModel.category?.list
                if (list != null) {
                    list.add(0, BJYCategoryModel("", getString(R.string.base_ranking_group_all), true))
                }
            }
        } else {
            viewModel.category = BJYCategoryListModel()
            val newList = ArrayList<BJYCategoryModel>()
            newList.add(BJYCategoryModel("", getString(R.string.base_ranking_group_all), true))
            viewModel.category?.list = newList
        }
        // A new popup is built on every open from the current category list and anchored below the
        // category text.
        val newPopup = CategoryPopupWindow(context!!, viewModel.category!!)
        popupWindow = newPopup
        newPopup.setAnchor(binding.categoryText)
        popupWindow?.setOnItemClickListener { adapterView, view, position, id ->
            onCategorySelected(adapterView, view, position, id)
        }
        popupWindow?.setOnDismissListener { onPopupDismissed() }
        // Phones dim the content behind the popup with a half-black foreground; pads shift the
        // popup by -10dp instead.
        if (!isPad()) {
            binding.contentLayout.setForeground(ColorDrawable(ContextCompat.getColor(context!!, R.color.base_half_black)))
        } else {
            popupWindow?.setOffset((-10).dp)
        }
        popupWindow?.show()
        popupShowing = true
    }

    fun showErrorTip(message: String?) {
        // Null messages are ignored, so no empty tip is shown.
        if (message != null) {
            TipUtil.showError(message)
        }
    }
}
