package com.baijiayun.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.ixtavan.live.R
import com.ixtavan.live.data.model.PartnerModel

/**
 * Base of the home screen's tabs: the view is getLayoutId() (contentView); once it exists init runs
 * with the arguments, then observeActions, initListener and initData. getMainViewModel is the home
 * activity's view model, shared by its tabs. onFirstShow runs when the tab first shows (a
 * refreshData, unless the tab loads otherwise), refreshData each time it shows again. A tab whose
 * layout includes the home header (layoutHeader) shows the user's organisation there, which opens the
 * organisation choice, its invite-code entry and its actions (addAction). A tab of the home's
 * navigation shows the label of its destination in its title bar (tv_title), where its layout has one.
 */
abstract class BaseFragment : Fragment() {

    lateinit var contentView: View
        private set

    abstract fun getLayoutId(): Int

    abstract fun init(savedInstanceState: Bundle?, args: Bundle?)

    open fun observeActions() {}

    open fun initListener() {}

    open fun initData() {}

    open fun onFirstShow() = refreshData()

    open fun refreshData() {}

    private var shown = false
    private var header: HomeHeaderBinding? = null
    private var partnerList = ArrayList<PartnerModel>()
    private var partnerSelectorDialog: PartnerSelectorDialog? = null
    private var lastClick = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentView = inflater.inflate(getLayoutId(), container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? NavHostFragment)?.navController?.currentDestination?.label?.let {
            view.findViewById<TextView>(R.id.tv_title)?.text = it
        }
        if (view.findViewById<View>(R.id.layoutHeader) != null) joinHeader()
        init(savedInstanceState, arguments)
        bindSearchViews()
        observeActions()
        initListener()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (shown) refreshData() else onFirstShow()
        shown = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        header = null
        partnerSelectorDialog?.dismiss()
        partnerSelectorDialog = null
    }

    fun isPad(): Boolean = DisplayUtils.isPad(requireContext())

    fun getMainViewModel(): HomeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

    /** Shows or hides the title bar of the layout (the view layoutTitle), where it has one. */
    fun setTitleBarVisibility(visibility: Int) {
        contentView.findViewById<View>(R.id.layoutTitle)?.visibility = visibility
    }

    fun viewModel(): HomeViewModel = getMainViewModel()

    /** The home header of the layout (layoutHeader). */
    fun headerBinding(): HomeHeaderBinding = header ?: HomeHeaderBinding.bind(contentView.findViewById(R.id.layoutHeader)).also {
        header = it
        it.tvCompany.setOnClickListener { partnerSelector()?.show() }
    }

    /**
     * The home header of the tab's layout: the user's organisation (again after each login or
     * switch of organisation) and the invite-code entry, which asks for a code (a tap a second).
     */
    private fun joinHeader() {
        headerBinding().searchView.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime() >= 1000) {
                InviteCodeDialogFragment().show(activity, childFragmentManager)
                setLastClickTime(System.currentTimeMillis())
            }
        }
        getMainViewModel().loginModel().observe(viewLifecycleOwner) { showOrganisation() }
        showOrganisation()
    }

    private fun showOrganisation() {
        headerBinding().tvCompany.text = partners().getOrNull(selectedPartnerIndex())?.company ?: ""
    }

    fun setHeaderVisibility(visibility: Int) {
        contentView.findViewById<View>(R.id.layoutHeader)?.visibility = visibility
    }

    /** Shows the header's action at index (0: search) and runs onClick on a tap. */
    fun addAction(index: Int, onClick: () -> Unit) {
        val action = headerBinding().llActions.getChildAt(index) ?: return
        action.visibility = View.VISIBLE
        action.setOnClickListener { onClick() }
    }

    /** The user's organisations (the home's, until the tab sets its own). */
    fun partners(): List<PartnerModel> = if (partnerList.isEmpty()) getMainViewModel().partnerList ?: partnerList else partnerList

    fun setPartners(partners: ArrayList<PartnerModel>) {
        partnerList = partners
    }

    fun selectedPartnerIndex(): Int = getMainViewModel().partnerPublicClassId.coerceIn(0, (partners().size - 1).coerceAtLeast(0))

    /** The organisation choice of the header; choosing one switches the login to it. */
    internal fun partnerSelector(): PartnerSelectorDialog? {
        val context = context ?: return null
        return (partnerSelectorDialog ?: PartnerSelectorDialog(context).setClickListener(object : PartnerSelectorDialog.OnPartnerSelectListener {
            override fun onItemSelected(position: Int) {
                if (position != selectedPartnerIndex()) getMainViewModel().switchPartner(position)
            }

            override fun onDismiss() {}
        }).also { partnerSelectorDialog = it }).setPartners(partners())
    }

    fun lastClickTime(): Long = lastClick

    fun setLastClickTime(time: Long) {
        lastClick = time
    }

    /** A search is under way (a keyword was searched and not cancelled). */
    fun isSearchActive(): Boolean = getMainViewModel().searchState().value?.first == true

    /**
     * Hook: the tab hands its search box, cancel and sort views to bindSearchBox, bindSearchCancel
     * and bindSortMenu.
     */
    open fun bindSearchViews() {}

    /** Hook: the list asks again (page 1) with the current keyword and order. */
    open fun reloadList() {}

    /** Hook: shows (or hides) the tab's placeholder with the text given. */
    open fun showPlaceholder(show: Boolean, hintText: String) {}

    /** An empty list shows the placeholder, a filled one hides it. */
    open fun showEmptyPlaceholder(empty: Boolean) {
        showPlaceholder(empty, if (empty) getString(R.string.home_no_data) else "")
    }

    /** Hook: the count of the list hides while a search is shown. */
    open fun onSearchShown(show: Boolean) {}

    /** Hook: the search was cancelled. */
    open fun onSearchCancelled() {}

    /** The search box: the search key runs the search of its text. */
    fun bindSearchBox(searchEdit: EditText) {
        searchEdit.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                getMainViewModel().searchState().value = Pair(true, view.text.toString().trim())
                onSearchShown(true)
                reloadList()
                true
            } else {
                false
            }
        }
    }

    /** The cancel of the search: back to the whole list. */
    fun bindSearchCancel(cancelView: View) {
        cancelView.setOnClickListener {
            contentView.findFocus()?.let { focused -> (focused as? EditText)?.setText("") }
            getMainViewModel().searchState().value = Pair(false, "")
            onSearchShown(false)
            onSearchCancelled()
            reloadList()
        }
    }

    /** The order of the list: by time or by name, newest or oldest, A to Z or Z to A. */
    fun bindSortMenu(sortView: View) {
        sortView.setOnClickListener {
            val menu = PopupMenu(requireContext(), sortView)
            val orders = listOf(
                R.string.home_sort_time_new to Pair(true, false),
                R.string.home_sort_time_old to Pair(true, true),
                R.string.home_sort_name_up to Pair(false, true),
                R.string.home_sort_name_down to Pair(false, false)
            )
            orders.forEachIndexed { index, order -> menu.menu.add(0, index, index, order.first) }
            menu.setOnMenuItemClickListener { item ->
                val (byTime, ascending) = orders[item.itemId].second
                getMainViewModel().setOrder(byTime, ascending)
                reloadList()
                true
            }
            menu.show()
        }
    }
}
