/*
 * Shows a tab row over a pager whose pages follow liveFeatureTabs, a list of tag strings. The
 * adapter asks getFragmentByTag for each page and getStringByTag for its title, and each selected
 * tab is posted to the RouterViewModel as its position and tag. Subclasses change the list and the
 * two mappings to add their own tabs.
 */
package com.baijiayun.liveuibase.panel

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.databinding.FragmentPadInteractiveBinding
import com.baijiayun.liveuibase.user.OnlineUserFragment
import com.baijiayun.liveuibase.viewmodel.CustomViewPager
import com.google.android.material.tabs.TabLayout
import kotlin.Pair

/**
 * The tabs beside the PPT: chat and the online users (subclasses add their own tabs), one page per
 * tab.
 */
open class InteractiveFragment : BasePadFragment() {

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: CustomViewPager
    /**
     * Tags in page order, which the adapter reads for its count, pages and titles.
     */
    val liveFeatureTabs = mutableListOf("chat", "user")
    var pptOrVideoTv: TextView? = null

    override fun getLayoutId(): Int = R.layout.fragment_pad_interactive

    override fun init(view: View) {
        val binding = FragmentPadInteractiveBinding.bind(view)
        tabLayout = binding.userChatTablayout
        viewPager = binding.userChatViewpager
        initView()
    }

    open fun initView() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = liveFeatureTabs.size

            // Any unknown tag falls back to the chat page, so a subclass must map its own tags.
            override fun getItem(position: Int): Fragment = getFragmentByTag(liveFeatureTabs[position])

            override fun getPageTitle(position: Int): CharSequence = getStringByTag(liveFeatureTabs[position])
        }
        // setupWithViewPager builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Posts the tag along with the position, so observers can tell tabs apart when
                // subclasses change the list.
                routerViewModel.interactiveIndex.value = Pair(tab.position, liveFeatureTabs[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    open fun getFragmentByTag(tag: String): Fragment = when (tag) {
        "user" -> OnlineUserFragment.newInstance()
        else -> ChatPadFragment.newInstance()
    }

    /**
     * The ppt and answer tags have titles here but no page in getFragmentByTag, so they show the
     * chat page unless a subclass maps them.
     */
    open fun getStringByTag(tag: String): String = when (tag) {
        "user" -> getString(R.string.bjy_base_tab_users)
        "ppt" -> getString(R.string.bjy_base_tab_ppt)
        "answer" -> getString(R.string.bjy_base_tab_qa)
        else -> getString(R.string.bjy_base_tab_chat)
    }

    /**
     * Returns false while the live room is not initialized, before the current user is read.
     */
    fun isCurrentStudentOrVisitor(): Boolean = routerViewModel.isLiveRoomInitialized() &&
        routerViewModel.liveRoom.currentUser.type.let { it == LPConstants.LPUserType.Student || it == LPConstants.LPUserType.Visitor }
}
