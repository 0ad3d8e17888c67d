/*
 * Builds the group class screen on top of LiveRoomActivity. onCreate binds the layout's
 * containers, fills the share bar from the app's share listener and starts entering the room.
 * navigateToMain attaches the PPT view, places the video and chat fragments and tells the room
 * status listeners the room is active. Event streams are kept per EventKey in a map of
 * BehaviorSubjects made on first request, so a late subscriber still gets the last value sent.
 * release tells the listeners the room is inactive before the base release, then destroys the PPT
 * view.
 */
package com.baijiayun.groupclassui.global

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.groupclassui.InteractiveClassUI
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.expression.ShareResult
import com.baijiayun.groupclassui.window.IRoomStatusListener
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.base.BaseLayer
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.chat.ChatPadFragment
import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment
import com.baijiayun.liveuibase.panel.MainVideoFragment
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * The group (interactive) class: the title bar with share and exit, the whiteboard and PPT, the
 * teacher's video and the chat, and the lottery the teacher draws. Its windows and layers reach the
 * room through its router (IRouter) and hear when the room becomes active or inactive.
 */
class GroupClassActivity : LiveRoomActivity(), IRouter, RouterListener {

    /**
     * One subject per key, created lazily by getSubjectByKey; each keeps its last value, which
     * getObjectByKey reads.
     */
    private val subjects = HashMap<EventKey, BehaviorSubject<Any>>()
    /**
     * Filled through addRoomStatusListener; told true in navigateToMain and false in release.
     */
    private val roomStatusListeners = ArrayList<IRoomStatusListener>()
    /**
     * Kept across navigateToMain calls so a re-entry reuses the same view; null again after
     * release.
     */
    private var pptView: PadPPTView? = null
    private lateinit var pptContainer: FrameLayout
    private lateinit var titleTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bjy_group_activity_class)
        rootContainer = findViewById(R.id.bjy_group_activity_root)
        toolboxLayer = findViewById<BaseLayer>(R.id.bjy_group_activity_toolbox)
        pptContainer = findViewById(R.id.bjy_group_activity_ppt_container)
        timerShowyFragmentAssignParentView = findViewById(R.id.bjy_group_activity_timer_container)
        lotteryContainer = findViewById(R.id.bjy_group_activity_lottery_container)
        titleTv = findViewById(R.id.bjy_group_activity_title)
        findViewById<TextView>(R.id.bjy_group_activity_exit).setOnClickListener { finish() }
        val share = findViewById<LinearLayout>(R.id.bjy_group_activity_share_container)
        // The bar shows only when the app set a share listener; with none it stays hidden and the
        // loop below adds nothing.
        share.visibility = if (InteractiveClassUI.getShareListener() == null) android.view.View.GONE else android.view.View.VISIBLE
        InteractiveClassUI.getShareListener()?.getShareList()?.forEach { model ->
            val item = TextView(this)
            item.text = model.shareName
            item.setCompoundDrawablesWithIntrinsicBounds(0, model.shareIconRes, 0, 0)
            item.setOnClickListener { share(model.shareType) }
            // Width 0 with weight 1 splits the bar evenly, so three models each take a third of
            // it.
            share.addView(item, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        enterRoom()
    }

    override fun navigateToMain() {
        super.navigateToMain()
        val room = routerViewModel.liveRoom
        titleTv.text = room.roomInfo?.title ?: ""
        // Only the first call creates the view; later calls reuse it.
        val ppt = pptView ?: PadPPTView(this, routerViewModel).also { pptView = it }
        routerViewModel.ppt = ppt
        ppt.attachLiveRoom(room)
        (ppt.parent as? ViewGroup)?.removeView(ppt)
        pptContainer.removeAllViews()
        pptContainer.addView(ppt, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ppt.switchableStatus = SwitchableStatus.MaxScreen
        supportFragmentManager.beginTransaction()
            .replace(R.id.bjy_group_activity_video_container, MainVideoFragment.newInstance())
            .replace(R.id.bjy_group_activity_chat_container, ChatPadFragment.newInstance())
            .commitAllowingStateLoss()
        // A copy is iterated so a listener that removes itself in its callback doesn't disturb the
        // loop.
        roomStatusListeners.toList().forEach { it.onRoomStatusChange(true) }
    }

    override fun afterNavigateToMain() {
        super.afterNavigateToMain()
        bindSpeakApply(findViewById(R.id.bjy_group_activity_speak_apply))
    }

    override fun observeActions() {
        super.observeActions()
        routerViewModel.showTimerShowy.observe(this) {
            if (it == null) return@observe
            if (it.first) showTimerShowy(it.second) else closeTimer()
        }
        routerViewModel.actionShowSendMessageFragment.observe(this) {
            if (it != null && routerViewModel.isLiveRoomInitialized()) {
                showDialogFragment(MessageSendFragment.newInstance(it))
            }
        }
    }

    /**
     * Hands the room to the app's share listener for the platform of the type.
     */
    private fun share(type: Int) {
        // Before the room is initialized there is no title or teacher to share, so the tap does
        // nothing.
        if (!routerViewModel.isLiveRoomInitialized()) return
        val room = routerViewModel.liveRoom
        // Link and image stay empty; a missing title or teacher gives an empty string.
        val result = ShareResult(type, "", room.roomInfo?.title ?: "", room.teacherUser?.name ?: "", "")
        // Sent under Share before the app's listener runs, so router subscribers and
        // getObjectByKey see it even when no listener is set.
        getSubjectByKey(EventKey.Share).onNext(result)
        InteractiveClassUI.getShareListener()?.onShareClicked(this, result)
    }

    override fun getLiveRoom(): LiveRoom = routerViewModel.liveRoom

    /**
     * getOrPut makes a sender and a subscriber of the same key share one subject, whichever asks
     * first.
     */
    override fun getSubjectByKey(key: EventKey): Subject<Any> = subjects.getOrPut(key) { BehaviorSubject.create() }

    /**
     * Reads without creating: null when the key was never requested or nothing has been sent yet.
     */
    override fun getObjectByKey(key: EventKey): Any? = subjects[key]?.value

    override fun getRouter(): IRouter = this

    override fun addRoomStatusListener(listener: IRoomStatusListener) {
        roomStatusListeners.add(listener)
        // A listener added after the room is initialized hears true at once, since navigateToMain
        // has already run.
        if (routerViewModel.isLiveRoomInitialized()) listener.onRoomStatusChange(true)
    }

    override fun removeRoomStatusListener(listener: IRoomStatusListener) {
        roomStatusListeners.remove(listener)
    }

    override fun release(e: LPError?) {
        // Listeners hear inactive before the base release tears the room down.
        roomStatusListeners.toList().forEach { it.onRoomStatusChange(false) }
        super.release(e)
        pptView?.destroy()
        pptView = null
    }
}
