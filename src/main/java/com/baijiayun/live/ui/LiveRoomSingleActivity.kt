/*
 * Sets up the single-video room on top of LiveRoomActivity. onCreate binds the layout's
 * containers, hides those of features this screen doesn't offer and starts entering the room.
 * navigateToMain attaches the PPT view and fills the top bar, teacher video, chat and speaker
 * containers. afterNavigateToMain wires the speak, class switch, hands-up and countdown controls
 * and gives the app's room lifecycle listener a way to move to another room by relaunching this
 * activity.
 */
package com.baijiayun.live.ui

import android.os.Bundle
import android.view.View
import com.baijiayun.live.ui.databinding.ActivityLiveRoomPadSingleBinding
import com.baijiayun.live.ui.preview.VideoPreviewFragment
import com.baijiayun.live.ui.speakerlist.SpeakFragment
import com.baijiayun.live.ui.toppanel.TopMenuFragment
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment
import com.baijiayun.liveuibase.panel.MainVideoFragment
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.widgets.AwardView

/**
 * The single-video live room: the bar with the title, the PPT and whiteboard, the teacher's video,
 * the speakers' videos and the chat under them.
 */
open class LiveRoomSingleActivity : LiveRoomActivity() {

    lateinit var binding: ActivityLiveRoomPadSingleBinding
    private var pptView: PadPPTView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveRoomPadSingleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        rootContainer = binding.activityLiveRoomRootContainer
        // The marquee runs in the same root container as the rest of the room.
        marqueeContainer = binding.activityLiveRoomRootContainer
        toolboxLayer = binding.activityLiveToolbox
        timerShowyFragmentAssignParentView = binding.activityDialogTimerPad
        lotteryContainer = binding.activityLiveRoomLotteryPad
        // The safe call skips any of these bindings that is null for this layout.
        listOf(binding.activityClassEyeCareLayer, binding.activityDialogTimerPad, binding.activityLiveActiveContainer,
            binding.activityLiveCountdownView, binding.activityLiveFollowReadContainer,
            binding.activityLiveRoomLotteryAnimPad, binding.activityLiveRoomPptManage, binding.activityLiveRoomRedPacketPad,
            binding.bjyLiveActivityWebview, binding.msgWallTv, binding.activityLiveRoomPadRoomFullScreenContainer)
            .forEach { it?.visibility = View.GONE }
        enterRoom()
    }

    override fun navigateToMain() {
        super.navigateToMain()
        // Only the first call creates the PPT view; later calls reuse it.
        val ppt = pptView ?: PadPPTView(this, routerViewModel).also { pptView = it }
        routerViewModel.ppt = ppt
        ppt.attachLiveRoom(routerViewModel.liveRoom)
        ppt.switchToMaxScreen()
        // All four containers are replaced on every call, so a second navigateToMain puts fresh
        // fragments in place of the old ones.
        supportFragmentManager.beginTransaction()
            .replace(binding.activityLiveRoomPadRoomTopContainer.id, TopMenuFragment.newInstance())
            .replace(binding.activityLiveRoomPadRoomMainVideoContainer.id, MainVideoFragment.newInstance())
            .replace(R.id.activity_live_room_pad_room_chat_container, ChatPadFragment.newInstance())
            .replace(binding.activityLiveRoomPadRoomSpeakerVideoContainer.id, SpeakFragment.newInstance())
            .commitAllowingStateLoss()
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
        // The callback relaunches javaClass, so a subclass relaunches itself, with the new join
        // code and name, then finishes this one.
        LiveSDKWithUI.getRoomLifeCycleListener()?.onEnterRoomSuccess(this) { code, name ->
            startActivity(android.content.Intent(this, javaClass).putExtra("code", code).putExtra("name", name))
            finish()
        }
    }

    override fun observeActions() {
        super.observeActions()
        observeVideoPreview { VideoPreviewFragment.newInstance() }
        observeFullScreen(R.id.activity_live_room_pad_room_full_screen_container, R.id.activity_live_room_pad_room_ppt_container)
        observeMaxScreen(R.id.activity_live_room_pad_room_ppt_container)
        routerViewModel.showTimerShowy.observe(this) {
            // A null value is ignored; first chooses showing or closing the timer, second is what
            // showTimerShowy gets.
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
    }

    override fun getAwardView(): AwardView = binding.awardView

    override fun release(e: LPError?) {
        super.release(e)
        // Destroyed after the base release; nulling it makes the next navigateToMain create a
        // fresh view.
        pptView?.destroy()
        pptView = null
    }
}
