/*
 * Serves a fixed list of fragments to a pager by position, with titles taken from a replaceable
 * tab list. getTabView builds each custom tab as a TextView whose layout depends on position and
 * whose width depends on device type.
 */
package com.ixtavan.live.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView

import com.ixtavan.live.R
import com.ixtavan.live.utils.LocalCache
import com.baijiahulian.android.base.utils.Screenutil

class PlaybackRoomFragmentAdapter(private val mContext: Context, fm: FragmentManager, private val fragmentList: List<Fragment>,tabs:List<String>) : FragmentPagerAdapter(fm) {

    private var tabs = tabs

    var leftCount = 0
    var rightCount = 0

    /**
     * Replaces the titles read by getPageTitle and getTabView; tab views that were already built
     * keep their old text.
     */
    fun setTabs(leftCount: Int, rightCount: Int,tabs:List<String>) {
        this.leftCount = leftCount
        this.rightCount = rightCount
        this.tabs = tabs
    }


    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * The count comes only from fragmentList, so tabs needs at least this many entries or title
     * lookups throw IndexOutOfBoundsException.
     */
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs!![position]
    }

    fun getTabView(position: Int): View {
        val view: TextView
        // Position 0 gets the left-tab layout, and every later position, such as 1 or 2, gets the
        // right-tab layout.
        if (position == 0) {
            view = View.inflate(mContext, R.layout.layout_tab_class_left, null) as TextView
        } else {
            view = View.inflate(mContext, R.layout.layout_tab_class_right, null) as TextView
        }
        view.text = tabs!![position]
        view.layoutParams = TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Any exception from the tablet check or dp conversion is swallowed, leaving the tab
        // without a minimum width.
        try {
            if (LocalCache.INSTANCE.isTabletDevice(mContext)) {
                view.minWidth = Screenutil.dp2px(mContext, 120f)
            }
        } catch (ignored: Exception) {
        }
        return view
    }

}
