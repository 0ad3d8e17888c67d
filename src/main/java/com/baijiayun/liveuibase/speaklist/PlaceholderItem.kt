/*
 * Shows an empty tile in the switchable video list. It inflates the standard video item layout,
 * reports no user, no audio or video and no streaming, and marks itself as a placeholder. The only
 * real behaviour is its options menu, which offers full-screen and max-screen actions. Max screen
 * switches locally through the base class. In a started class with PPT–video sync on, a teacher or
 * assistant is first asked whether to request a synced switch. Call onRemove when the item is
 * dropped so that any open dialog is dismissed.
 */
package com.baijiayun.liveuibase.speaklist

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.utils.hideFunctionXunlong
import com.baijiayun.liveuibase.utils.isInDiscussMode
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

open class PlaceholderItem(rootView: ViewGroup, routerViewModel: RouterViewModel) : BaseSwitchItem(routerViewModel),
    Playable {

    /**
     * The cast throws if the root view's context is not an Activity.
     */
    val context: Activity by lazy {
        rootView.context as Activity
    }

    val liveRoom: LiveRoom by lazy {
        routerViewModel.liveRoom
    }

    var container: ViewGroup
    /**
     * A new empty user model is returned on every call.
     */
    override fun getUser(): LPUserModel = LPUserModel()

    override fun getIdentity(): String = ""

    override fun getView(): ViewGroup = container


    /**
     * Both dialog references are kept so that onRemove can dismiss them.
     */
    private var optionsDialog: Dialog? = null
    private var switchDialog: Dialog? = null

    init {
        // The layout is inflated without attaching it, so rootView only supplies layout params.
        // The caller must add the view.
        container = LayoutInflater.from(context).inflate(R.layout.bjy_base_layout_item_video, rootView, false) as ViewGroup
        registerClickEvent(container)
        // The item starts in MainVideo status.
        status = SwitchableStatus.MainVideo
    }

    override fun refreshPlayable(withAudio: Boolean, withVideo: Boolean) {
    }

    override fun refreshPlayable() {
    }

    override fun hasAudio(): Boolean {
        return false
    }

    override fun hasVideo(): Boolean {
        return false
    }

    override fun isStreaming(): Boolean {
        return false
    }

    override fun isVideoStreaming(): Boolean {
        return false
    }

    override fun isAudioStreaming(): Boolean {
        return false
    }

    override fun stopStreaming() {
    }

    override fun isPlaceholderItem(): Boolean {
        return true
    }

    override fun showOptionDialog() {
        if (isInDiscussMode(routerListener)) return
        if (hideFunctionXunlong(routerListener.liveRoom)) return
        val stringList = ArrayList<String>()
        // Example: when not in full screen, not a SpeakItem and switchable, the list is full
        // screen then max screen. When in full screen, the list holds only exit full screen.
        if (isInFullScreen()) {
            stringList.add(getString(R.string.live_full_screen_exit))
        } else if (switchableType != SwitchableType.SpeakItem) {
            stringList.add(getString(R.string.bjy_base_full_screen))
        }
        if (!isInFullScreen() && canSwitchPPTAndMainVideo()) {
            stringList.add(getString(R.string.live_max_screen))
        }
        // No dialog opens if the activity is finishing or no option applies.
        if (context.isFinishing || stringList.isEmpty())
            return
        optionsDialog = ThemeMaterialDialogBuilder(context)
            .items(stringList)
            .itemsCallback { materialDialog, _, _, charSequence ->
                if (context.isFinishing || context.isDestroyed) return@itemsCallback
                // The chosen item is matched by its label text, so the three labels must differ.
                when {
                    getString(R.string.live_max_screen) == charSequence.toString() -> {
                        switchPPTVideoSync()
                    }
                    getString(R.string.bjy_base_full_screen) == charSequence.toString() -> {
                        switchToFullScreen(true)
                    }
                    getString(R.string.live_full_screen_exit) == charSequence.toString() -> {
                        switchToFullScreen(false)
                    }
                }
                // The dialog closes after any choice, including one that matches no label.
                materialDialog.dismiss()
            }.show()
    }

    override fun switchPPTVideoSync() {
        // A synced switch is offered only when all three conditions hold. Otherwise the switch is
        // always local.
        if (liveRoom.isSyncPPTVideo && (liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant) && liveRoom.isClassStarted) {
            showSwitchDialog()
        } else {
            switch2MaxScreenLocal()
        }
    }

    private fun showSwitchDialog() {
        // If the activity is not a LiveRoomBaseActivity, the method returns and no switch happens
        // at all.
        if (context !is LiveRoomBaseActivity) return
        if (context.isFinishing || context.isDestroyed) return
        switchDialog = ThemeMaterialDialogBuilder(context)
                .title(getString(R.string.live_exit_hint_title))
                .content(getString(R.string.live_pad_sync_video_ppt))
                .positiveText(R.string.live_pad_switch_sync)
                .negativeText(R.string.live_pad_switch_local)
                .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color))
                .onPositive { _, _ ->
                    switch2MaxScreenSync()
                }.onNegative { _, _ ->
                    switch2MaxScreenLocal()
                }.show()
    }

    /**
     * The sync request goes out first, and then the same local switch follows.
     */
    private fun switch2MaxScreenSync() {
        routerListener.requestPPTVideoSwitch(true)
        switch2MaxScreenLocal()
    }

    private fun switch2MaxScreenLocal() {
        super.switchPPTVideoSync()
    }

    /**
     * Dismisses only dialogs that are still showing. References are not cleared.
     */
    fun onRemove() {
        if (optionsDialog?.isShowing == true) {
            optionsDialog?.dismiss()
        }
        if (switchDialog?.isShowing == true) {
            switchDialog?.dismiss()
        }
    }

    override fun notifyAwardChange(award: Int) {
    }

    override fun getItemType(): SpeakItemType {
        return SpeakItemType.Presenter
    }

    override fun getSwitchableType(): SwitchableType {
        return SwitchableType.MainItem
    }

    private fun getString(resId: Int): String {
        return context.getString(resId)
    }
}
