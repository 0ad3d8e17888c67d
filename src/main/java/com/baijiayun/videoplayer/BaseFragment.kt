package com.baijiayun.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.ixtavan.live.R

/**
 * Base of the home screen's tabs: the view is getLayoutId() (contentView); once it exists init runs
 * with the arguments, then observeActions, initListener and initData. getMainViewModel is the home
 * activity's view model, shared by its tabs.
 */
abstract class BaseFragment : Fragment() {

    lateinit var contentView: View
        private set

    abstract fun getLayoutId(): Int

    abstract fun init(savedInstanceState: Bundle?, args: Bundle?)

    abstract fun observeActions()

    open fun initListener() {}

    open fun initData() {}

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

    fun isPad(): Boolean = DisplayUtils.isPad(requireContext())

    fun getMainViewModel(): HomeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

    /** Shows or hides the title bar of the layout (the view layoutTitle), where it has one. */
    fun setTitleBarVisibility(visibility: Int) {
        contentView.findViewById<View>(R.id.layoutTitle)?.visibility = visibility
    }
}
