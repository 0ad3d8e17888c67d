/*
 * Adjusts the interactive panel's tab list and the fragment for each tab. initView edits
 * liveFeatureTabs before calling the parent's initView: it puts ppt first unless the room is a
 * wall template, adds graphic_live when the industry type and graphic status both equal 1, and for
 * template 2 drops ppt and possibly answer. It then seeds interactiveIndex with the first tab.
 * getFragmentByTag supplies the ppt, answer and, conditionally, chat fragments, and defers all
 * other tags to the parent. While full screen, the tab bar hides and the pager jumps to page 0,
 * returning to the remembered page afterwards.
 */
package com.baijiayun.liveuiee

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.panel.InteractiveFragment
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveFragment
import com.baijiayun.liveuibase.utils.isLiveEETemplate2

class LiveEEInteractiveFragment : InteractiveFragment() {

    /**
     * Pager page remembered on entering full screen and restored on leaving it.
     */
    private var currentItem = 0

    /**
     * Lazy, so the same Observer instance is registered in initView and removed in onDestroyView.
     */
    private val switch2FullScreenObserver: Observer<Pair<Boolean, Switchable>?> by lazy {
        Observer { switchable ->
            switchable?.let {
                tabLayout.visibility = if (it.first) View.GONE else View.VISIBLE
                if (!routerViewModel.isLiveEETemplate2()) {
                    if (it.first) {
                        // For example, on page 2 the value 2 is saved, page 0 is shown, and page 2
                        // returns on exit. Template 2 skips all of this.
                        currentItem = viewPager.currentItem
                        if (currentItem != 0) {
                            viewPager.currentItem = 0
                        }
                    } else if (viewPager.currentItem != currentItem) {
                        viewPager.currentItem = currentItem
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance() = LiveEEInteractiveFragment()
    }

    override fun getFragmentByTag(tag: String): Fragment {
        return when {
            tag == "ppt" -> {
                LiveEEPPTFragment.newInstance()
            }
            // Students and visitors get ChatPadFragment(false) only when distinguishChatIdentity
            // is set; everyone else gets the parent's chat fragment.
            tag == "chat" && isCurrentStudentOrVisitor()
                    && routerViewModel.liveRoom.partnerConfig.distinguishChatIdentity -> {
                ChatPadFragment.newInstance(false)
            }
            tag == "answer" -> QAInteractiveFragment.newInstance()
            else -> {
                super.getFragmentByTag(tag)
            }
        }
    }

    override fun initView() {
        viewPager.setCanScroll(false)
        //是否添加ppt
        if (routerViewModel.liveRoom.templateType != LPConstants.TemplateType.LIVE_WALL) {
            liveFeatureTabs.add(0, "ppt")
        }

        if (routerViewModel.liveRoom.partnerConfig.industryType == 1
            && routerViewModel.liveRoom.liveEEVM.graphicConfig.status == 1
        ) {
            liveFeatureTabs.add("graphic_live")
        }

        if (routerViewModel.isLiveEETemplate2()) {
            if (routerViewModel.liveRoom.partnerConfig.enableLiveQuestionAnswer != 1) {
                liveFeatureTabs.remove("answer")
            }
            liveFeatureTabs.remove("ppt")
        }

        // Set only after every add and remove, so index 0 names the real first tab.
        if (liveFeatureTabs.isNotEmpty()) {
            routerViewModel.interactiveIndex.value = Pair(0, liveFeatureTabs[0])
        }
        super.initView()
        tabLayout.layoutParams.height = resources.getDimension(R.dimen.live_ee_interactive_tab_item_height).toInt()
        viewPager.offscreenPageLimit = 2
        // observeForever is not tied to the lifecycle, so onDestroyView must remove the observer.
        // The observe(this) call below unregisters itself.
        routerViewModel.switch2FullScreen.observeForever(switch2FullScreenObserver)
        routerViewModel.switch2MaxScreen.observe(this) {
            if (null != it) {
                pptOrVideoTv?.text = getStringByTag("ppt")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.switch2FullScreen.removeObserver(switch2FullScreenObserver)
    }
}
