/*
 * Shows a paged, searchable grid of class or video entries, with pull-to-refresh and load-more.
 * The fragment reads its mode flag from its arguments. It builds each request from the main view
 * model's search and sort state plus the page held in its own MiniClassViewModel, and it redraws
 * when that view model emits list updates, failure messages or a total count. reloadList and the
 * load-more listener both set the page before calling requestList, which reads it. A refresh
 * listener is registered with the CallbackManager singleton in observeActions and removed in
 * onDestroyView only while it is still the registered one.
 */
package com.ixtavan.live.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.LoginModel
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.videoplayer.BaseFragment
import com.baijiayun.videoplayer.MiniClassAdapter
import com.baijiayun.videoplayer.MiniClassBinding
import com.baijiayun.videoplayer.MiniClassViewModel
import com.baijiayun.videoplayer.ui.listener.CallbackManager

class MiniClassFragment : BaseFragment() {

    private lateinit var binding: MiniClassBinding
    /**
     * Created lazily on first use through a factory that wraps the shared creator, and scoped to
     * this fragment's ViewModelStore.
     */
    private val viewModel: MiniClassViewModel by lazy {
        val creator: (() -> MiniClassViewModel)? = DefaultViewModelInitializer.instance
        if (creator == null) {
            ViewModelProvider(this).get(MiniClassViewModel::class.java)
        } else {
            ViewModelProvider(this, BaseViewModelFactory(creator)).get(MiniClassViewModel::class.java)
        }
    }
    // 是否为小班课
    private var isMiniClass: Boolean = true
    /**
     * Last total count received; it shows as 0 in the count texts until totalCount() first emits.
     */
    private var number = 0
    private lateinit var mAdapter: MiniClassAdapter
    /**
     * Lets code outside this fragment start the refresh layout's own refresh or load-more, which
     * then run the listeners set in onViewCreated.
     */
    private val videoListRefreshListener = object : CallbackManager.OnVideoListRefreshListener {
        override fun onRefresh() {
            binding.refreshLayout.autoRefresh()
        }

        override fun onLoadMore() {
            binding.refreshLayout.autoLoadMore()
        }
    }

    companion object Factory {
        /**
         * The flag is stored under the key that onViewCreated reads; because it lives in the
         * arguments Bundle, it is restored when the system recreates the fragment.
         */
        fun newInstance(isMiniClass: Boolean = true): MiniClassFragment {
            val args = Bundle()
            args.putBoolean("is_mini_class", isMiniClass)
            val fragment = MiniClassFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    private fun onListUpdated(it: Unit) {
        // No-more-data follows the view model's page state on every list update.
        binding.refreshLayout.setNoMoreData(!viewModel.hasMorePages())
        // While a search is active with empty text, the search hint replaces the list and the
        // adapter is not refreshed.
        if (isSearchActive()) {
            val pair = getMainViewModel().searchState().value
            if (TextUtils.isEmpty(pair?.second)) {
                val text: String = getString(R.string.playback_search_video_hint)
                showPlaceholder(true, text)
                return
            }
        }
        if (viewModel.rows().isEmpty()) {
            showEmptyPlaceholder(true)
        } else {
            mAdapter.refresh()
            showEmptyPlaceholder(false)
        }
    }

    private fun showToast(it: String) {
        Toast.makeText(getActivity(), it, Toast.LENGTH_SHORT).show()
    }

    private fun updateNumber(it: Int) {
        number = it
        // Both count views get the same text; for example, a count of 12 formats mini_class_number
        // with 12, or white_video_number with 12 when not in mini-class mode.
        if (!isMiniClass) {
            binding.toolbar.tvNumber.text = getString(R.string.white_video_number, number)
            binding.miniCourseNumber.text = getString(R.string.white_video_number, number)
        } else {
            binding.toolbar.tvNumber.text = getString(R.string.mini_class_number, number)
            binding.miniCourseNumber.text = getString(R.string.mini_class_number, number)
        }
    }

    /**
     * 登录信息不为空时，重新请求一次列表
     */
    private fun onLoginChanged(it: LoginModel?) {
        if (it != null) {
            //登录，重新请求
            reloadList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Bound after the base call so that binding is ready before onViewCreated and the
        // observers use it.
        binding = MiniClassBinding.bind(contentView)
        return view
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_layout_mini_class
    }

    override fun init(savedInstanceState: Bundle?, saveBundle: Bundle?) {

    }

    override fun bindSearchViews() {
        bindSearchBox(binding.searchEdit)
        bindSearchCancel(binding.cancelSearchText)
        bindSortMenu(binding.sortImage)
    }

    override fun reloadList() {
        // Clears no-more-data first so load-more works again, then resets to page 1 before
        // requestList reads the current page.
        binding.refreshLayout.setNoMoreData(false)
        viewModel.setRefreshing(true)
        viewModel.setPage(1)
        requestList()
    }

    override fun showPlaceholder(isMiniClassType: Boolean, hintText: String) {
        // The hint text is set even when the layout is hidden.
        binding.noMiniClassText.text = hintText
        if (isMiniClassType) {
            binding.noMiniClassLayout.visibility = View.VISIBLE
        } else {
            binding.noMiniClassLayout.visibility = View.GONE
        }
    }

    /**
     * Sends whatever page the view model currently holds, so callers must set the page beforehand.
     */
    fun requestList() {
        getMainViewModel().apply {
            // An empty or null search text is sent as "". The sort value comes from
            // isTimeAscending() for time sort and from isNameAscending() otherwise.
            viewModel.requestPage(viewModel.currentPage(), if (TextUtils.isEmpty(searchState().value?.second)) "" else searchState().value!!.second,
                isTimeSort(), if (isTimeSort()) isTimeAscending() else isNameAscending(), isMiniClass)
        }
    }

    /**
     * When show is true the count view is hidden; which view is hidden depends on isPad().
     */
    override fun onSearchShown(show: Boolean) {
        if (show) {
            if (isPad()) {
                binding.miniCourseNumber.visibility = View.GONE
            } else {
                binding.toolbar.tvNumber2.visibility = View.GONE
            }
        } else {
            if (isPad()) {
                binding.miniCourseNumber.visibility = View.VISIBLE
            } else {
                binding.toolbar.tvNumber2.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBoolean gives false when the key is absent, so the default true applies only when
        // there are no arguments at all.
        isMiniClass = arguments?.getBoolean("is_mini_class") ?: true

        // Sets the mode-specific empty-state image and text and the first count text, using
        // number, which is 0 unless a count has already arrived.
        if (!isMiniClass) {
            binding.noMiniClassImage.setImageResource(R.drawable.ic_cloud_no_data)
            binding.noMiniClassText.text = getString(R.string.cloud_no_file)
            binding.toolbar.tvNumber.text = getString(R.string.white_video_number, number)
            binding.miniCourseNumber.text = getString(R.string.white_video_number, number)
        } else {
            binding.toolbar.tvNumber.text = getString(R.string.mini_class_number, number)
            binding.miniCourseNumber.text = getString(R.string.mini_class_number, number)
        }
        requestList()

        setTitleBarVisibility(if (isPad()) View.VISIBLE else View.GONE)
        // The adapter gets the view model's rows list and a click callback that hands the video id
        // and callback to the main view model's login call.
        mAdapter = MiniClassAdapter(activity!!, viewModel.rows(), isMiniClass) { videoId, callback ->
            // 加载视频
            getMainViewModel().loginWithTokenOrEmpty(videoId, callback)
        }
        // The grid has 4 columns when isPad() is true and 2 otherwise.
        binding.miniClassList.layoutManager = GridLayoutManager(activity, if (isPad()) 4 else 2)
        binding.miniClassList.adapter = mAdapter
        binding.miniClassList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Image loads pause while the list scrolls and resume only once scrolling stops,
                // and then only while the activity is neither finishing nor destroyed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    activity?.let {
                        if (activity != null && !activity!!.isFinishing
                            && activity != null && !activity!!.isDestroyed) {
                            Glide.with(it).resumeRequests()
                        }
                    }
                } else {
                    activity?.let { Glide.with(it).pauseRequests() }
                }
            }
        })

        binding.refreshLayout.setOnRefreshListener {
            reloadList()
            // The refresh indicator closes right after the request is issued, not when the results
            // arrive.
            binding.refreshLayout.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Advances the page before requesting; for example, from page 2 the request asks for
            // page 3.
            viewModel.setPage(viewModel.currentPage() + 1)
            requestList()
            binding.refreshLayout.finishLoadMore()
        }
        binding.toolbar.ivBack.setOnClickListener {
            activity?.finish()
        }
    }

    override fun onSearchCancelled() {

    }

    override fun observeActions() {
        super.observeActions()
        viewModel.apply {
            // These observers are tied to the view lifecycle, so they stop when the view is
            // destroyed and are added again with the next view.
            listUpdates().observe(viewLifecycleOwner, ::onListUpdated)
            failureMessages().observe(viewLifecycleOwner, ::showToast)
            totalCount().observe(viewLifecycleOwner, ::updateNumber)
        }

        getMainViewModel().loginModel().observe(viewLifecycleOwner, ::onLoginChanged)

        // Replaces any listener that another list had registered on the singleton.
        CallbackManager.getInstance().setOnVideoListRefreshListener(videoListRefreshListener)
    }

    fun onBackPressed(): Boolean {
        // Returns true when a child fragment was popped, so the caller knows the back press was
        // consumed.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        // Another list (the other tab or screen) may have set its own listener since.
        if (CallbackManager.getInstance().onVideoListRefreshListener === videoListRefreshListener) {
            CallbackManager.getInstance().setOnVideoListRefreshListener(null)
        }
        super.onDestroyView()
        // Clears the view models held by this fragment's store after the view is torn down.
        viewModelStore.clear()
    }
}
