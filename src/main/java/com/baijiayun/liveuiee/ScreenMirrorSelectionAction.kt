/*
 * Opens the screen-mirror dialog, first toasting a Wi-Fi name failure when the flag is false. The
 * dialog is created once and kept on the activity, and its listener bridges the mirror state into
 * the router's isScreenMirror. Each call then recomputes whether external audio is allowed before
 * showing the dialog.
 */
package com.baijiayun.liveuiee

import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.widgets.dialog.screenmirror.ScreenMirrorDialog
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_SPEAKING

internal class ScreenMirrorSelectionAction(private val activity: LiveEERoomActivity)
    : (Boolean) -> Unit {
    override fun invoke(isWifi: Boolean) {
        // A message is set only when Wi-Fi is false, yet the dialog is shown in both cases.
        var msg: String? = null
        if (!isWifi) {
            msg = activity.getString(R.string.bjy_base_get_wifi_name_fail)
        }
        if (msg != null) {
            ToastCompat.showToast(activity, msg)
        }
        // The dialog is created lazily on the first call and reused afterwards, so setPortrait and
        // the listener are applied only once.
        if (activity.screenMirrorDialog == null) {
            activity.screenMirrorDialog = ScreenMirrorDialog()
            activity.screenMirrorDialog?.setPortrait(true)
            activity.screenMirrorDialog?.setListener {
                //桥接界面切换
                activity.routerViewModel.isScreenMirror.value = it
            }
        }
        activity.screenMirrorDialog?.run {
            // teachers always get external audio; others only while on stage
            val enableExternalAudio: Boolean = if (this@ScreenMirrorSelectionAction.activity.routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
                true
            } else {
                // A null speak status counts as not speaking, so external audio is disabled.
                this@ScreenMirrorSelectionAction.activity.routerViewModel.speakApplyStatus.value == SPEAK_APPLY_SPEAKING
            }
            setEnableExternalAudio(enableExternalAudio)
        }
        activity.showDialogFragment(activity.screenMirrorDialog)
    }
}
