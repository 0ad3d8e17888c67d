/*
 * A bottom dialog for picking a user to mention, from a paged and searchable list. A
 * ChatUsersPresenter built for this view loads pages, runs name searches and calls
 * notifyDataChanged so the ChatUserAdapter redraws. Scrolling near the end of the list requests
 * the next page. Picking a user publishes it on the router's chooseAtUser and closes the dialog.
 * setWindowParams reads isLiveEE through the presenter's router, so the router must already be set
 * there.
 */
package com.baijiayun.liveuibase.chat

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.chat.privatechat.ChatUserAdapter
import com.baijiayun.liveuibase.chat.privatechat.ChatUsersContract
import com.baijiayun.liveuibase.chat.privatechat.ChatUsersPresenter
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentChooseAtuserBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import androidx.core.content.ContextCompat

class ChooseAtUserDialog : BaseDialogFragment(), ChatUsersContract.View {
    /**
     * Binds lazily on first use, so nothing may touch it before contentView exists.
     */
    private val binding by lazy {
        BjyBaseFragmentChooseAtuserBinding.bind(contentView)
    }
    private val presenter by lazy {
        // This single presenter also feeds the adapter, so list data and view callbacks share one
        // source.
        ChatUsersPresenter(this, true)
    }

    private val adapter by lazy {
        ChatUserAdapter(context, presenter)
    }

    /**
     * The scroll listener refreshes these two fields; visibleThreshold is how many rows from the
     * end trigger the next page.
     */
    private var totalItemCount = 0
    private var lastVisibleItem = 0
    private val visibleThreshold = 5

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the dialog is hosted by a LiveRoomBaseActivity.
        val router = (activity as LiveRoomBaseActivity).routerListener
        if (router.isLiveEE) {
            binding.titleContainer.visibility = View.VISIBLE
            binding.dialogTitleTv.setText(R.string.bjy_base_choose_you_want_at)
            binding.dialogCloseContainer.setOnClickListener { dismissAllowingStateLoss() }
        }
        hideTitleBar()
        // The router is set before the first loadMore and subscribe, so the presenter has it from
        // its first request.
        presenter.setRouter(router)
        presenter.loadMore()
        setPresenter(presenter)
        presenter.subscribe()
        // Publishes the chosen user, then dismisses with state loss allowed, which avoids an
        // exception if the state was already saved.
        adapter.setItemClickListener { _, user, _ ->
            router.chooseAtUser.value = user
            dismissAllowingStateLoss()
        }

        binding.recyclerView.setLayoutManager(LinearLayoutWrapManager(activity))
        binding.recyclerView.setAdapter(adapter)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // Runs only on scroll-state changes. With 30 items and the last visible at 25, 30
                // <= 30 loads more; at 24, 30 <= 29 does not. The isLoading check stops duplicate
                // requests.
                if (!presenter.isLoading() && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    presenter.loadMore()
                }
            }
        })

        binding.userSearchContainer.background = DrawableBuilder()
            .solidColor(ContextCompat.getColor(view.context, R.color.base_main_color_layer_10))
            .cornerRadius(view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .build()
        binding.closeIv.setOnClickListener { binding.userSearchEt.setText("") }
        // Searches only on the keyboard's search action and hides the keyboard if active;
        // returning false leaves the event unconsumed.
        binding.userSearchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.searchByName(binding.userSearchEt.text.toString())
                (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
                    if (isActive) hideSoftInputFromWindow(binding.userSearchEt.windowToken, 0)
                }
            }
            false
        }
        binding.userSearchEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon shows only while the field has text, so clearing it also hides
                // the icon.
                binding.closeIv.visibility = if (!charSequence.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })
    }


    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        if (presenter.router.isLiveEE) {
            // The EE height is the screen height minus the main video height dimension; otherwise
            // the height is fixed at 228 dp.
            windowParams.height = DisplayUtils.getScreenHeightPixels(context!!) - context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_ee_main_video_height)
        } else {
            windowParams.height = getDp(228)
        }
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度持平
        windowParams.gravity = Gravity.BOTTOM // 可设置dialog的位置
        windowParams.windowAnimations = R.style.BJYBaseSendMsgDialogAnim
    }

    override fun showPrivateChatLabel(name: String?) {}
    override fun privateChatUserChanged(isPrivateLabelOutside: Boolean) {}

    override fun setPresenter(presenter: ChatUsersContract.Presenter?) {
        super.setBasePresenter(presenter)
    }

    override fun getLayoutId() = R.layout.bjy_base_fragment_choose_atuser
    /**
     * Setup happens in onViewCreated instead.
     */
    override fun init(savedInstanceState: Bundle?, bundle: Bundle?) = Unit

    @SuppressLint("NotifyDataSetChanged")
    override fun notifyDataChanged() {
        // Redraws the whole list each time the presenter reports a change.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
