/*
 * Reacts to screen-share state changes for the live room activity. On START, a presenter requests
 * the PPT/video switch with true. On STOP or ERROR, a presenter requests it with false. The
 * activity also signals when sharing ended in the background, and detaches local video if it was
 * off before sharing.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livebase.context.LPConstants.LPScreenShareState
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper.ScreenShareListener
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.bjyutils.kt.isAppForeground

class ScreenShareStateListener(
  private val routerViewModel: RouterViewModel,
  private val activity: LiveRoomActivity
) : ScreenShareListener {
  override fun onScreenShareState(state: LPScreenShareState) {
    if (state == LPScreenShareState.START) {
      if (routerViewModel.liveRoom.speakQueueVM.isPresenterUser(routerViewModel.liveRoom.currentUser)) {
        activity.routerViewModel.requestPPTVideoSwitch(true)
      }
    } else if (state == LPScreenShareState.STOP || state == LPScreenShareState.ERROR) {
      if (routerViewModel.liveRoom.speakQueueVM.isPresenterUser(routerViewModel.liveRoom.currentUser)) {
        activity.routerViewModel.requestPPTVideoSwitch(false)
      }
      if (!activity.isAppForeground()) {
        activity.routerViewModel.screenShareEndBackstage.setValue(Unit)
      }
      // Detaches local video only if it was off before sharing began, so a camera that was already
      // on stays attached.
      if (!activity.isVideoOnBeforeScreenShare) {
        activity.routerViewModel.actionAttachLocalVideo.setValue(false)
      }
    }
  }

  /**
   * Only stores the flag on the router view model and triggers nothing else here.
   */
  override fun doOnScreenShare(start: Boolean) {
    activity.routerViewModel.doOnStartScreenShare = start
  }

  override fun onScreenShareStop() {
    activity.closeScreenShareDialog()
  }
}
