/*
 * Sets up the standard room on top of LiveRoomActivity. onCreate binds the layout's containers,
 * hides unused ones through the overridable initContainers and starts entering the room.
 * navigateToMain attaches the PPT view and, unless a re-entry finds fragments already in place,
 * fills the top bar, teacher video, interaction tabs and speaker containers. afterNavigateToMain
 * wires the room controls and lets the app's lifecycle listener switch rooms through changeRoom,
 * and observeActions adds the share action on top of the settings and message actions.
 */
package com.baijiayun.live.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.baijiayun.live.ui.databinding.ActivityLiveRoomPadBinding
import com.baijiayun.live.ui.preview.VideoPreviewFragment
import com.baijiayun.live.ui.speakerlist.SpeakFragment
import com.baijiayun.live.ui.toppanel.TopMenuFragment
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment
import com.baijiayun.liveuibase.panel.InteractiveFragment
import com.baijiayun.liveuibase.panel.MainVideoFragment
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.widgets.AwardView

/**
 * The standard live room: the bar with the title on top, the PPT and whiteboard in the big area,
 * the teacher's video and the chat and user tabs on the right.
 */
open class LiveRoomTripleActivity : LiveRoomActivity() {

    lateinit var binding: ActivityLiveRoomPadBinding
    private var pptView: PadPPTView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveRoomPadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        rootContainer = binding.activityLiveRoomRootContainer
        marqueeContainer = binding.activityLiveRoomRootContainer
        toolboxLayer = binding.activityLiveToolbox
        timerShowyFragmentAssignParentView = binding.activityDialogTimerPad
        lotteryContainer = binding.activityLiveRoomLotteryPad
        // Runs after binding is set and before entering, so an override can use the binding and
        // hide a different set.
        initContainers()
        enterRoom()
    }

    /**
     * The containers of features this room screen doesn't offer stay hidden.
     */
    protected open fun initContainers() {
        // Unlike the single room, no safe call is used: each of these bindings is taken as present
        // in this layout.
        listOf(binding.activityClassEyeCareLayer, binding.activityDialogTimerPad, binding.activityLiveActiveContainer,
            binding.activityLiveCountdownView, binding.activityLiveFollowReadContainer,
            binding.activityLiveRoomPadShopContainer, binding.activityLiveRoomPadShopExplainContainer,
            binding.activityLiveRoomPptManage, binding.activityLiveRoomRedPacketPad,
            binding.bjyLiveActivityWebview, binding.msgWallTv, binding.activityLiveRoomPadRoomFullScreenContainer)
            .forEach { it.visibility = View.GONE }
    }

    override fun navigateToMain() {
        super.navigateToMain()
        // Only the first call creates the PPT view; later calls reuse it.
        val ppt = pptView ?: PadPPTView(this, routerViewModel).also { pptView = it }
        routerViewModel.ppt = ppt
        ppt.attachLiveRoom(routerViewModel.liveRoom)
        ppt.switchToMaxScreen()
        // On first entry the fragments are always placed; on a re-entry only when the fragment
        // manager holds none, so those from the earlier entry are kept rather than replaced.
        if (!isReEnter || supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.beginTransaction()
                .replace(binding.activityLiveRoomPadRoomTopContainer.id, TopMenuFragment.newInstance())
                .replace(binding.activityLiveRoomPadRoomMainVideoContainer.id, MainVideoFragment.newInstance())
                .replace(binding.activityLiveRoomPadRoomInteractionContainer.id, InteractiveFragment())
                .replace(binding.activityLiveRoomPadRoomVideosContainer.id, SpeakFragment.newInstance())
                .commitAllowingStateLoss()
        }
    }

    /**
     * The app's conflict listener (when it set one) tells the user and closes the room.
     */
    override fun onLoginConflict(conflict: LPResRoomLoginConflictModel) {
        val listener = LiveSDKWithUI.getEnterRoomConflictListener()
        // With no app listener the base class handles the conflict.
        if (listener == null) {
            super.onLoginConflict(conflict)
            return
        }
        // A missing end type is reported as Android; the callback passed in finishes this
        // activity.
        listener.onConflict(this, conflict.endType ?: LPConstants.LPEndType.Android) { finish() }
    }

    override fun afterNavigateToMain() {
        super.afterNavigateToMain()
        bindSpeakApply(findViewById(R.id.activity_live_room_pad_speak_apply))
        bindClassSwitch(findViewById(R.id.activity_live_room_pad_class_switch))
        bindHandsUp(findViewById(R.id.activity_live_room_pad_hands_up))

        bindClassCountdown(binding.activityLiveCountdownView)
        // The lifecycle listener gets changeRoom as its way to move this user to another room.
        LiveSDKWithUI.getRoomLifeCycleListener()?.onEnterRoomSuccess(this) { code, name -> changeRoom(code, name) }
    }

    override fun observeActions() {
        super.observeActions()
        observeVideoPreview { VideoPreviewFragment.newInstance() }
        observeFullScreen(R.id.activity_live_room_pad_room_full_screen_container, R.id.activity_live_room_pad_room_ppt_container)
        observeMaxScreen(R.id.activity_live_room_pad_room_ppt_container)
        routerViewModel.showTimerShowy.observe(this) {
            if (it == null) return@observe
            if (it.first) showTimerShowy(it.second) else closeTimer()
        }
        // Settings and message actions are ignored until the room is initialized.
        routerViewModel.action2Setting.observe(this) { if (it != null && routerViewModel.isLiveRoomInitialized()) showSetting() }
        routerViewModel.actionShowSendMessageFragment.observe(this) {
            if (it != null && routerViewModel.isLiveRoomInitialized()) {
                showDialogFragment(MessageSendFragment.newInstance(it))
            }
        }
        routerViewModel.action2Share.observe(this) {
            if (it != null && routerViewModel.isLiveRoomInitialized()) {
                // With no app share listener the action does nothing and no dialog opens.
                val listener = LiveSDKWithUI.getShareListener() ?: return@observe
                // The listener is asked for share data for this room id and the current user's
                // group before the dialog is shown.
                listener.getShareData(this, routerViewModel.liveRoom.roomId, routerViewModel.liveRoom.currentUser.group)
                ShareDialogFragment.newInstance().show(supportFragmentManager, "share")
            }
        }
    }

    /**
     * Leaves this room for the room of the join code, entered as name.
     */
    private fun changeRoom(code: String, name: String) {
        // javaClass makes a subclass relaunch itself rather than this class.
        val intent = Intent(this, javaClass)
        intent.putExtra("code", code)
        intent.putExtra("name", name)
        // The new room is started before this one finishes, so the task never drops to an empty
        // screen in between.
        startActivity(intent)
        finish()
    }

    override fun getAwardView(): AwardView = binding.awardView

    override fun release(e: com.baijiayun.livebase.context.LPError?) {
        super.release(e)
        // Destroyed after the base release; nulling it makes the next navigateToMain create a
        // fresh view.
        pptView?.destroy()
        pptView = null
    }
}
