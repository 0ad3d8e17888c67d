/*
 * A slide and whiteboard view that takes part in the room's switchable layout, keeping its own
 * slot (max screen, main video or speak list) plus a full-screen flag. Every move detaches the
 * view from its parent and posts it, or a Pair for full screen, to a matching live value on
 * RouterViewModel. Taps open an option menu and double taps swap slides with video, sending the
 * swap to the whole room when the class has started, the room syncs them and the user is an admin.
 * While closeByExtCamera is set, status reads and moves go to the external camera switchable from
 * getExtCameraData instead. Gesture and status listeners take effect only after start() is called.
 */
package com.baijiayun.liveuiee

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup

import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.livecore.ppt.listener.SimplePPTStatusListener
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableStatus.MainVideo
import com.baijiayun.liveuibase.speaklist.SwitchableStatus.MaxScreen
import com.baijiayun.liveuibase.speaklist.SwitchableStatus.SpeakList
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

/**
 * The lint suppression covers the missing standard view constructors; this view is built in code
 * because it needs a RouterViewModel.
 */
@SuppressLint("ViewConstructor")
class LiveEEPPTView(
    context: Context,
    val routerViewModel: RouterViewModel,
    set: AttributeSet? = null
) : PPTView(context, set), Switchable {

    /**
     * Set only by switchToFullScreen; taps are ignored and the menu offers only the exit entry
     * while it is true.
     */
    private var isInFullScreen = false
    /**
     * The view's own slot, written by setSwitchableStatus and the switchTo methods; starts as
     * MaxScreen.
     */
    var pptStatus: SwitchableStatus = MaxScreen
    /**
     * When true, getSwitchableStatus and the switchTo moves act on the external camera switchable
     * instead of this view, and slide errors are not forwarded.
     */
    var closeByExtCamera: Boolean = false
    override fun getIdentity(): String = "PPT"
    override fun getItemType(): SpeakItemType = SpeakItemType.PPT
    override fun getSwitchableType() = SwitchableType.PPT

    /**
     * Returns -1 when the view is detached from any parent.
     */
    override fun getPositionInParent(): Int =
        view.parent?.let { parent ->
            (parent as ViewGroup).indexOfChild(view)
        } ?: -1

    override fun getView(): LiveEEPPTView = this

    /**
     * If the external camera data exists but its second element is null, the let yields null and
     * the elvis falls back to pptStatus, as it does when there is no data.
     */
    override fun getSwitchableStatus(): SwitchableStatus =
        if (closeByExtCamera) {
            val data = routerViewModel.getExtCameraData().value
            val switchable = data?.second
            data?.let {
                switchable?.switchableStatus
            } ?: pptStatus
        } else {
            pptStatus
        }


    private fun isMainVideo(): Boolean = pptStatus == MainVideo

    /**
     * All three must hold: class started, room-wide sync enabled and the current user an admin.
     */
    private fun canSyncPPTVideo(): Boolean =
        routerViewModel.getLiveRoom().isClassStarted && routerViewModel.getLiveRoom().isSyncPPTVideo && isAdmin(
            routerViewModel.getLiveRoom()
        )

    /**
     * The live wall layout disables swapping slides with the main video.
     */
    private fun canSwitchPPTAndMainVideo(): Boolean =
        !routerViewModel.isLiveWall()

    override fun isPlaceholderItem(): Boolean = false

    override fun isInFullScreen(): Boolean = isInFullScreen

    /**
     * Only records the slot without moving the view; switchPPTVideoWithoutSync uses this to
     * relabel items that stay in full screen.
     */
    override fun setSwitchableStatus(status: SwitchableStatus) {
        pptStatus = status
    }

    /**
     * The positive button, labelled with the auth-cancel string, sends requestH5PPTAuth(auth); the
     * negative button only closes the dialog.
     */
    private fun showH5PPTAuthDialog(auth: Boolean) {
        ThemeMaterialDialogBuilder(context).apply {
            title(context.getString(R.string.live_h5_ppt_auth_cancel_title))
            content(context.getString(R.string.live_h5_ppt_auth_cancel_content))
            positiveText(context.getString(R.string.live_ppt_auth_cancel))
            positiveColorRes(R.color.base_warning_color)
            onPositive { dialog, _ ->
                routerViewModel.getLiveRoom().requestH5PPTAuth(auth)
                dialog.dismiss()
            }
            negativeText(context.getString(R.string.live_ppt_auth_confirm))
            onNegative { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }

    private fun showOptionDialog() {
        if (context == null) {
            return
        }
        val dialogSource: MutableList<String> = mutableListOf()
        // Outside full screen the menu may offer the auth toggle, then full screen, then max
        // screen when swapping is allowed; in full screen it offers only the exit entry.
        if (!isInFullScreen) {
            // The entry shown depends on current auth: grant when none is held, cancel when it is.
            if (routerViewModel.canOperateH5PPT()) {
                if (!routerViewModel.getLiveRoom().hasH5PPTAuth()) {
                    dialogSource.add(context.getString(R.string.live_h5_ppt_auth))
                } else {
                    dialogSource.add(context.getString(R.string.live_h5_ppt_auth_cancel))
                }
            }
            dialogSource.add(context.getString(R.string.live_full_screen))
            if (canSwitchPPTAndMainVideo()) {
                dialogSource.add(context.getString(R.string.live_max_screen))
            }
        } else {
            dialogSource.add(context.getString(R.string.live_full_screen_exit))
        }
        ThemeMaterialDialogBuilder(context)
            .items(dialogSource)
            .itemsCallback { dialog, _, _, text ->
                if (context == null) {
                    return@itemsCallback
                }
                // The tapped item is matched by its localized text, so each menu label must stay
                // distinct.
                when (text.toString()) {
                    context.getString(R.string.live_max_screen) -> {
                        switchPPTVideoSync()
                    }

                    context.getString(R.string.live_full_screen) -> {
                        switchToFullScreen(true)
                    }

                    context.getString(R.string.live_full_screen_exit) -> {
                        switchToFullScreen(false)
                    }

                    context.getString(R.string.live_h5_ppt_auth) -> {
                        routerViewModel.getLiveRoom().requestH5PPTAuth(true)
                    }

                    context.getString(R.string.live_h5_ppt_auth_cancel) -> {
                        // Cancelling auth goes through a confirmation dialog, while granting is
                        // requested at once.
                        showH5PPTAuthDialog(false)
                    }
                }
                // Runs after any choice, including an unmatched label.
                dialog.dismiss()
            }
            .show()
    }

    /**
     * 询问是同步切换所有人的 PPT 与视频，还是只在本地切换
     */
    private fun showSwitchDialog() {
        // The dialog is shown only when the host is a LiveRoomBaseActivity that is neither
        // finishing nor destroyed, so it is never attached to a dead window.
        if (context != null && context is LiveRoomBaseActivity && !(context as LiveRoomBaseActivity).run { isFinishing || isDestroyed }) {
            context.run {
                ThemeMaterialDialogBuilder(context)
                    .title(getString(R.string.live_exit_hint_title))
                    .content(getString(R.string.live_pad_sync_video_ppt))
                    .positiveText(R.string.live_pad_switch_sync)
                    .negativeText(R.string.live_pad_switch_local)
                    .negativeColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            context, R.attr.base_theme_dialog_negative_text_color
                        )
                    )
                    .onPositive { _, _ ->
                        switch2MaxScreenSync()
                    }
                    .onNegative { _, _ ->
                        switch2MaxScreenLocal()
                    }.show()
            }
        }
    }

    /**
     * Sends the swap request to the room first, then makes the same move locally.
     */
    private fun switch2MaxScreenSync() {
        routerViewModel.getLiveRoom().requestPPTVideoSwitch(false)
        switch2MaxScreenLocal()
    }

    /**
     * Detaches the external camera switchable and posts it to the main video live value; nothing
     * happens when the data or its second element is null.
     */
    private fun switchExtCameraToMainScreen() {
        val data = routerViewModel.getExtCameraData().value
        val switchable = data?.second
        if (data != null && switchable != null) {
            removeSwitchableFromParent(switchable)
            routerViewModel.getSwitch2MainVideo().value = switchable
        }
    }

    /**
     * Same as the main-screen case, but posts the camera to the max screen live value.
     */
    private fun switchExtCameraToMaxScreen() {
        val data = routerViewModel.getExtCameraData().value
        val switchable = data?.second
        if (data != null && switchable != null) {
            removeSwitchableFromParent(switchable)
            routerViewModel.getSwitch2MaxScreen().value = switchable
        }
    }

    /**
     * Same as the main-screen case, but posts the camera to the speak list live value.
     */
    private fun switchExtCameraToSpeakList() {
        val data = routerViewModel.getExtCameraData().value
        val switchable = data?.second
        if (data != null && switchable != null) {
            removeSwitchableFromParent(switchable)
            routerViewModel.getSwitch2SpeakList().value = switchable
        }
    }

    /**
     * Must be called once to install the listeners; a single tap opens the menu only when the
     * effective status is not MaxScreen and the view is not in full screen.
     */
    fun start() {
        super.setOnViewTapListener { _, _, _ ->
            if (switchableStatus != MaxScreen && !isInFullScreen) {
                showOptionDialog()
            }
        }
        // When the view is small, double-tap zoom is turned off so the gesture only swaps it to
        // max screen; when it is already large, zoom is turned back on.
        super.setOnDoubleTapListener(object : OnDoubleTapListener2() {
            override fun onDoubleTapConfirmed() {
                if (switchableStatus != MaxScreen && !isInFullScreen) {
                    this@LiveEEPPTView.setDoubleTapScaleEnable(false)
                    switchPPTVideoSync()
                } else {
                    this@LiveEEPPTView.setDoubleTapScaleEnable(true)
                }
            }

            override fun onDoubleTapOnShape(shape: Shape?) {//双击textShape会进入文本编辑状态
                // Posting the shape's text to editTextShape is what starts editing.
                routerViewModel.editTextShape.value = (shape as TextShape).text
            }
        }
        )

        super.setPPTStatusListener(object : SimplePPTStatusListener() {
            override fun onPPTError(e: LPError?) {
                super.onPPTError(e)
                // Errors are forwarded only when the slides were not closed in favour of the
                // external camera.
                if (!closeByExtCamera) {
                    routerViewModel.action2PPTError.value = e
                }
            }

            override fun onAnimPPTLoadFinish() {
                routerViewModel.action2AnimPPTLoadFinish.value = Unit
            }
        })
    }

    override fun setMaxPage(pageCount: Int) {
        super.setMaxPage(pageCount)
        // Besides storing the count, refreshes the page tags and publishes the count to
        // actionChangePPT2Page.
        refreshPageTagInfo(pageCount)
        routerViewModel.actionChangePPT2Page.value = pageCount
    }

    override fun getPPTBgDrawable(): Drawable =
        ColorDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_room_bg_color))

    override fun switchPPTVideoWithoutSync(hasReplaceVideo: Boolean) {
        //恢复之前的布局，如果有替换，则恢复原替换对象的布局，如果没有替换，则恢复自己
        val peek = routerViewModel.getSwitch2MaxScreen().value
        if (peek?.switchableType == SwitchableType.MainItem) {
            // Example: the holder is a full-screen MainItem and hasReplaceVideo is false, so it is
            // only relabelled MainVideo and stays full screen; otherwise it leaves full screen and
            // really moves.
            if (peek.isInFullScreen() && !hasReplaceVideo) {
                peek.setSwitchableStatus(MainVideo)
            } else {
                if (peek.isInFullScreen()) peek.switchToFullScreen(false)
                peek.switchToMainScreen()
            }
        } else if (peek?.switchableType == SwitchableType.SpeakItem) {
            if (peek.isInFullScreen() && !hasReplaceVideo) {
                peek.setSwitchableStatus(SpeakList)
            } else {
                if (peek.isInFullScreen()) peek.switchToFullScreen(false)
                peek.switchToSpeakList()
            }
        }
        // Same rule for this view: if it is full screen with no replacement, it is just relabelled
        // MaxScreen.
        if (isInFullScreen && !hasReplaceVideo) {
            setSwitchableStatus(MaxScreen)
        } else {
            if (isInFullScreen) {
                switchToFullScreen(false)
            }
            switchToMaxScreen()
        }
    }

    override fun switchPPTVideoSync() {
        // The sync-or-local dialog appears only when syncing is allowed and the slides are now the
        // main video; any other case swaps locally.
        if (canSyncPPTVideo() && isMainVideo()) {
            showSwitchDialog()
        } else {
            switch2MaxScreenLocal()
        }
    }

    /**
     * The current max screen holder goes back to the main screen or speak list by its type, other
     * types are left in place, then this view takes max screen.
     */
    fun switch2MaxScreenLocal() {
        routerViewModel.getSwitch2MaxScreen().value?.let {
            when (it.switchableType) {
                SwitchableType.MainItem -> it.switchToMainScreen()
                SwitchableType.SpeakItem -> it.switchToSpeakList()
                else -> {}
            }
        }
        switchToMaxScreen()
    }

    override fun switchToFullScreen(isFullScreen: Boolean) {
        // The flag is set before posting so observers reading isInFullScreen() see the new value.
        this.isInFullScreen = isFullScreen
        removeSwitchableFromParent(view)
        routerViewModel.getSwitch2FullScreen().value = Pair(isFullScreen, view)
    }

    /**
     * With closeByExtCamera, the camera moves instead and pptStatus stays unchanged.
     */
    override fun switchToMainScreen() {
        if (closeByExtCamera) {
            switchExtCameraToMainScreen()
            return
        }
        removeSwitchableFromParent(view)
        // Drawing mode is closed when the slides shrink to main video or speak list, but not when
        // they go to max screen.
        routerViewModel.getCloseDrawingMode().value = Unit
        routerViewModel.getSwitch2MainVideo().value = view
        pptStatus = MainVideo
    }

    override fun switchToMaxScreen() {
        if (closeByExtCamera) {
            switchExtCameraToMaxScreen()
        } else {
            removeSwitchableFromParent(view)
            routerViewModel.getSwitch2MaxScreen().value = view
            pptStatus = MaxScreen
        }
    }

    override fun switchToSpeakList() {
        if (closeByExtCamera) {
            switchExtCameraToSpeakList()
        } else {
            removeSwitchableFromParent(view)
            routerViewModel.getCloseDrawingMode().value = Unit
            routerViewModel.getSwitch2SpeakList().value = view
            pptStatus = SpeakList
        }
    }

    /**
     * Swaps slots with replaceItem; if replaceItem is this view, it only re-applies its effective
     * status.
     */
    override fun replaceVideoSync(replaceItem: Switchable?) {
        replaceItem?.let {
            if (it == this) {
                when (it.switchableStatus) {
                    MainVideo -> switchToMainScreen()
                    MaxScreen -> switchToMaxScreen()
                    SpeakList -> switchToSpeakList()
                    else -> {}
                }
            } else {
                // pptStatus is read before moving because the switchTo calls overwrite it.
                // Example: slides at MaxScreen and item at SpeakList give slides at SpeakList and
                // item at MaxScreen.
                val currentStatus = pptStatus
                val replaceStatus = it.switchableStatus
                when (replaceStatus) {
                    MainVideo -> switchToMainScreen()
                    MaxScreen -> switchToMaxScreen()
                    SpeakList -> switchToSpeakList()
                    else -> {}
                }
                when (currentStatus) {
                    MainVideo -> it.switchToMainScreen()
                    MaxScreen -> it.switchToMaxScreen()
                    SpeakList -> it.switchToSpeakList()
                    else -> {}
                }
            }
        }
    }

    /**
     * Slide switching is supported only when the room is not LiveEE.
     */
    override fun supportSwitchPPT(): Boolean = !routerViewModel.isLiveEE()

    /**
     * Takes over closeItem's slot, with any status other than MainVideo or MaxScreen landing in
     * the speak list, then enters full screen if closeItem was full screen.
     */
    override fun syncPPTExtCamera(closeItem: Switchable) {
        if (closeItem.isInFullScreen()) {
            when (closeItem.switchableStatus) {
                MainVideo -> switchToMainScreen()
                MaxScreen -> switchToMaxScreen()
                else -> {
                    switchToSpeakList()
                }
            }
            switchToFullScreen(true)
        } else {
            when (closeItem.switchableStatus) {
                MainVideo -> switchToMainScreen()
                MaxScreen -> switchToMaxScreen()
                else -> {
                    switchToSpeakList()
                }
            }
        }
    }
}
