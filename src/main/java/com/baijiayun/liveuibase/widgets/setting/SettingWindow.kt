/*
 * Builds the settings window and swaps its pages. The menu fragment is added once, when the window
 * is made. Each menu choice calls one of the to... methods, which replaces the current page
 * fragment in a single transaction. navigationFragment and pageFragment track what this window
 * added, so a page change or onDestroy removes exactly those. The music-mode listener stays in the
 * window, so every Other page made later receives it.
 */
package com.baijiayun.liveuibase.widgets.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingBeautyFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingCameraFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingMicFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingNavigationFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingOtherFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingRoomControlFragment
import com.baijiayun.videoplayer.Navigation2OtherFragmentListener

/**
 * The room's settings: a menu of pages (camera, microphone, room control, beauty, other) and the page
 * chosen, shown in the window's own containers through the room's fragment manager. The close
 * button asks the room (RouterListener.onDismissSetting) to destroy the window.
 */
class SettingWindow(context: Context, private val fragmentManager: FragmentManager) : BaseWindow(context),
    Navigation2OtherFragmentListener {

    /**
     * Kept because each visit to the Other page builds a new fragment, which toOther hands this
     * listener.
     */
    private var musicModeChangeListener: SettingOtherFragment.MusicModeChangeListener? = null
    private var navigationFragment: SettingNavigationFragment? = null
    private var pageFragment: Fragment? = null
    /**
     * Holds the page container's generated id. showPage adds under it, so init must set it before
     * any page is shown.
     */
    private var pageContainerId = View.NO_ID

    /**
     * Reaches the page on screen only when that page is the Other page; otherwise it waits here
     * for toOther.
     */
    fun setMusicModeChangeListener(listener: SettingOtherFragment.MusicModeChangeListener) {
        musicModeChangeListener = listener
        (pageFragment as? SettingOtherFragment)?.setMusicModeChangeListener(listener)
    }

    override fun onCreateView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bjy_base_window_setting, null)
        // If the window's context is not a RouterListener, the close button does nothing.
        view.findViewById<TextView>(R.id.bjy_base_window_setting_close).setOnClickListener {
            (context as? RouterListener)?.onDismissSetting()
        }
        return view
    }

    /** The menu goes in once the fragment manager is set (the base makes the view before). */
    init {
        val navigationContainer = view.findViewById<View>(R.id.bjy_base_window_setting_navigation_container)
        // The fragment manager finds containers by id among the activity's views. Fresh generated
        // ids keep these transactions aimed at this window's containers, not at another view
        // carrying the layout's id.
        navigationContainer.id = View.generateViewId()
        val pageContainer = view.findViewById<View>(R.id.bjy_base_window_setting_page_container)
        pageContainer.id = View.generateViewId()
        pageContainerId = pageContainer.id
        val navigation = SettingNavigationFragment(this)
        navigationFragment = navigation
        fragmentManager.beginTransaction().add(navigationContainer.id, navigation).commitAllowingStateLoss()
    }

    /**
     * The old page is removed and the new one added in one commit, so they never show together;
     * null only removes. Pages are not kept: returning to an entry builds a fresh fragment.
     * commitAllowingStateLoss runs even after the activity saved its state.
     */
    private fun showPage(fragment: Fragment?) {
        val transaction = fragmentManager.beginTransaction()
        pageFragment?.let { transaction.remove(it) }
        if (fragment != null) transaction.add(pageContainerId, fragment)
        transaction.commitAllowingStateLoss()
        pageFragment = fragment
    }

    override fun toCamera() = showPage(SettingCameraFragment())

    override fun toMic() = showPage(SettingMicFragment())

    override fun toRoomControl() = showPage(SettingRoomControlFragment())

    /** The room has no courseware page of settings: the page is cleared. */
    override fun toCoursewareRelated() = showPage(null)

    override fun toRoomBeauty() = showPage(SettingBeautyFragment())

    override fun toOther() = showPage(SettingOtherFragment().also { page ->
        musicModeChangeListener?.let { page.setMusicModeChangeListener(it) }
    })

    /**
     * Removes both fragments this window added before the base tears down, and nulls them so
     * nothing stale is removed later.
     */
    override fun onDestroy() {
        val transaction = fragmentManager.beginTransaction()
        navigationFragment?.let { transaction.remove(it) }
        pageFragment?.let { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
        navigationFragment = null
        pageFragment = null
        super.onDestroy()
    }
}
