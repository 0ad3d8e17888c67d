/*
 * Manages the main video area: init binds a RouterViewModel shared through the host activity, and
 * removeSwitchable takes a view out of the container and decides what fills its slot. Depending on
 * the removed view's status and the PPT's status, the placeholder item takes the main slot and the
 * presenter-leave state shows, or the PPT returns to max screen.
 */
package com.baijiayun.liveuibase.panel

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class MainVideoFragment : BaseMainVideoFragment() {

    private val TAG = "MainVideoFragment"

    override fun init(view: View) {
        super.init(view)
        activity?.let {
            // Scoping to the activity lets fragments of that activity share one RouterViewModel
            // instance.
            routerViewModel = ViewModelProvider(it, BaseViewModelFactory { RouterViewModel() }).get(RouterViewModel::class.java)
        }
    }

    override fun removeSwitchable(switchable: Switchable) {
        // Placeholder items are skipped, so removing the placeholder itself changes nothing.
        if(!switchable.isPlaceholderItem) {
            removeSwitchableFromParent(switchable)
            // An empty container after removal means the removed view was the only child.
            if (videoContainer.childCount == 0) {
                if (switchable.switchableStatus == SwitchableStatus.MainVideo) {
                    placeholderItem.replaceVideoSync(switchable)
                    routerViewModel.mainVideoItem = placeholderItem
                    showPresenterLeave()
                } else if (switchable.switchableStatus == SwitchableStatus.MaxScreen) {
                    routerViewModel.ppt.switch2MaxScreenLocal()
                }
            } else {

                // With other children left, the PPT's current slot decides the follow-up.
                when (routerViewModel.ppt.pptStatus) {
                    SwitchableStatus.MainVideo -> {
                        placeholderItem.replaceVideoSync(switchable)
                        routerViewModel.mainVideoItem = placeholderItem
                        showPresenterLeave()
                    }
                    SwitchableStatus.SpeakList -> if (switchable.switchableStatus == SwitchableStatus.MaxScreen) {
                        routerViewModel.ppt.switch2MaxScreenLocal()
                    }
                    else -> {
                        LPLogger.e(TAG, "removeSwitch error")
                    }
                }
            }
            // Reset last so the status checks above still see the old slot.
            switchable.switchableStatus = SwitchableStatus.None
        }
    }

    companion object {
        fun newInstance(): MainVideoFragment = MainVideoFragment()
    }
}
