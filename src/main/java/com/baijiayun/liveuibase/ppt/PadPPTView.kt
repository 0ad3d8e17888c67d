package com.baijiayun.liveuibase.ppt

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import kotlin.Pair

/**
 * The room's PPT and whiteboard as a switchable item: it stands in the max screen area until a
 * video takes it, then in the video's place.
 */
@SuppressLint("ViewConstructor")
open class PadPPTView(context: Context, val routerViewModel: RouterViewModel) : PPTView(context), Switchable {

    var pptStatus: SwitchableStatus = SwitchableStatus.MaxScreen

    /** The PPT gave its place to an external camera of the presenter. */
    var closeByExtCamera = false
    var isClosingByExtCamera = false
    private var inFullScreen = false

    override fun getIdentity(): String = "PPT"

    override fun getItemType(): SpeakItemType = SpeakItemType.PPT

    override fun getSwitchableType(): SwitchableType = SwitchableType.PPT

    override fun getPositionInParent(): Int = (parent as? ViewGroup)?.indexOfChild(this) ?: -1

    override fun getView(): View = this

    override fun getSwitchableStatus(): SwitchableStatus = pptStatus

    override fun setSwitchableStatus(status: SwitchableStatus) {
        pptStatus = status
    }

    override fun isPlaceholderItem(): Boolean = false

    override fun isInFullScreen(): Boolean = inFullScreen

    override fun switchToFullScreen(isFullScreen: Boolean) {
        inFullScreen = isFullScreen
        routerViewModel.switch2FullScreen.value = Pair(isFullScreen, this)
    }

    override fun switchToMainScreen() {
        routerViewModel.switch2MainVideo.value = this
    }

    override fun switchToMaxScreen() {
        routerViewModel.switch2MaxScreen.value = this
    }

    override fun switchToSpeakList() {
        routerViewModel.switch2SpeakList.value = this
    }

    /**
     * Takes the max screen area back (here only).
     */
    fun switch2MaxScreenLocal() {
        switchToMaxScreen()
    }

    override fun switchPPTVideoSync() {
        switchPPTVideoWithoutSync(false)
    }

    override fun switchPPTVideoWithoutSync(hasReplaceVideo: Boolean) {
        if (pptStatus != SwitchableStatus.MaxScreen) {
            val main = routerViewModel.mainVideoItem
            switchToMaxScreen()
            if (main != null && main !== this && pptStatus == SwitchableStatus.MainVideo) {
                main.switchToMainScreen()
            }
        }
    }

    override fun replaceVideoSync(replaceItem: Switchable?) {
        switchToMainScreen()
    }

    /**
     * Gives the PPT's place to the presenter's external camera.
     */
    fun closePPTbyExtCamera() {
        closeByExtCamera = true
        (parent as? ViewGroup)?.removeView(this)
    }

    /** The backdrop the pages show on. */
    fun setPPTBackground(background: Drawable) {
        setBackground(background)
    }
}
