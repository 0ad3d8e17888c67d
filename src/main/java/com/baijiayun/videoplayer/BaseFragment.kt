package com.baijiayun.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.ixtavan.live.R
import com.ixtavan.live.data.model.PartnerModel

/**
 * Base of the home screen's tabs: the view is getLayoutId() (contentView); once it exists init runs
 * with the arguments, then observeActions, initListener and initData. getMainViewModel is the home
 * activity's view model, shared by its tabs. onFirstShow runs when the tab first shows, refreshData
 * each time it shows again. A tab whose layout includes the home header (layoutHeader) shows the
 * user's organisation there, which opens the organisation choice, and its actions (addAction).
 */
abstract class BaseFragment : Fragment() {

    lateinit var contentView: View
        private set

    abstract fun getLayoutId(): Int

    abstract fun init(savedInstanceState: Bundle?, args: Bundle?)

    abstract fun observeActions()

    open fun initListener() {}

    open fun initData() {}

    open fun onFirstShow() {}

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
        init(savedInstanceState, arguments)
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
        return partnerSelectorDialog ?: PartnerSelectorDialog(context).setClickListener(object : PartnerSelectorDialog.OnPartnerSelectListener {
            override fun onItemSelected(position: Int) {
                if (position != selectedPartnerIndex()) getMainViewModel().switchPartner(position)
            }

            override fun onDismiss() {}
        }).setPartners(partners()).also { partnerSelectorDialog = it }
    }

    fun lastClickTime(): Long = lastClick

    fun setLastClickTime(time: Long) {
        lastClick = time
    }
}
