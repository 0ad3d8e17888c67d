package com.baijiayun.liveuibase.panel

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentPadMainVideoBinding
import com.baijiayun.liveuibase.speaklist.PlaceholderItem
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The main video area: the presenter's video item, or while none streams, a placeholder that names
 * the teacher (or says the teacher has left).
 */
abstract class BaseMainVideoFragment : BasePadFragment() {

    lateinit var videoContainer: FrameLayout
    lateinit var placeholderContainer: FrameLayout
    lateinit var placeholderItem: PlaceholderItem

    override fun getLayoutId(): Int = R.layout.bjy_base_fragment_pad_main_video

    override fun init(view: View) {
        val binding = BjyBaseFragmentPadMainVideoBinding.bind(view)
        videoContainer = binding.videoContainer
        placeholderContainer = binding.placeHolderContainer
    }

    override fun observeActions() {
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
        routerViewModel.removeMainVideo.observe(viewLifecycleOwner) { it?.let { switchable -> removeSwitchable(switchable) } }
        routerViewModel.switch2MainVideo.observe(viewLifecycleOwner) { it?.let { switchable -> addSwitchable(switchable) } }
    }

    private val navigateToMainObserver = Observer<Boolean> {
        if (it == true) initSuccess()
    }

    /**
     * Once the room is entered: the placeholder takes the area and follows the teacher in and out.
     */
    open fun initSuccess() {
        if (!::placeholderItem.isInitialized) {
            placeholderItem = PlaceholderItem(videoContainer, routerViewModel)
        }
        if (placeholderItem.view.parent != videoContainer) {
            (placeholderItem.view.parent as? ViewGroup)?.removeView(placeholderItem.view)
            videoContainer.addView(placeholderItem.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        routerViewModel.mainVideoItem = placeholderItem
        val liveRoom = routerViewModel.liveRoom
        showPresenterLeave(liveRoom.teacherUser == null)
        compositeDisposable.add(liveRoom.onlineUserVM.observableOfUserIn.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.user?.type == LPConstants.LPUserType.Teacher) showPresenterLeave(false)
        })
        // The list of users on line may come after the room is entered: a teacher in it is in.
        compositeDisposable.add(liveRoom.onlineUserVM.observableOfOnlineUser.observeOn(AndroidSchedulers.mainThread()).subscribe { users ->
            if (users.any { it.type == LPConstants.LPUserType.Teacher }) showPresenterLeave(false)
        })
        compositeDisposable.add(liveRoom.onlineUserVM.observableOfUserOut.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.type == LPConstants.LPUserType.Teacher) showPresenterLeave(true)
        })
    }

    /**
     * Puts the item into the main video area; what stood there goes to the item's old place (the
     * max screen area, else the speak list). The courseware is not recorded as mainVideoItem, which
     * stays the presenter's place.
     */
    open fun addSwitchable(switchable: Switchable) {
        val from = switchable.switchableStatus
        val old = listOf(routerViewModel.mainVideoItem, routerViewModel.ppt)
            .firstOrNull { it != null && it !== switchable && it.view?.parent === videoContainer }
        (switchable.view.parent as? ViewGroup)?.removeView(switchable.view)
        videoContainer.removeAllViews()
        videoContainer.addView(switchable.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        switchable.switchableStatus = SwitchableStatus.MainVideo
        if (switchable.switchableType != SwitchableType.PPT) routerViewModel.mainVideoItem = switchable
        // The speak list takes back only the items it lists; a main item is not sent there, as the
        // list would send it back here.
        when {
            from == SwitchableStatus.MaxScreen -> old?.switchToMaxScreen()
            old != null && old.switchableType != SwitchableType.MainItem -> old.switchToSpeakList()
        }
    }

    /**
     * Takes the item out of the main video area; when it held the main video, the placeholder
     * takes its place again.
     */
    open fun removeSwitchable(switchable: Switchable) {
        if (switchable.isPlaceholderItem) return
        removeSwitchableFromParent(switchable)
        if (videoContainer.childCount == 0 && switchable.switchableStatus == SwitchableStatus.MainVideo) {
            placeholderItem.replaceVideoSync(switchable)
            routerViewModel.mainVideoItem = placeholderItem
            showPresenterLeave()
        }
        switchable.switchableStatus = SwitchableStatus.None
    }

    /**
     * The placeholder names the teacher, or says the teacher has left (by default: when the room
     * knows no teacher in it).
     */
    fun showPresenterLeave(leave: Boolean = routerViewModel.liveRoom.teacherUser == null) {
        if (!::placeholderItem.isInitialized) return
        val liveRoom = routerViewModel.liveRoom
        val teacher = liveRoom.teacherUser ?: liveRoom.onlineUserVM.userList.firstOrNull { it.type == LPConstants.LPUserType.Teacher }
        val view = placeholderItem.view
        view.findViewById<View>(R.id.item_status_placeholder_ll)?.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.item_status_placeholder_tv)?.text =
            if (leave || teacher == null) getString(R.string.bjy_base_teacher_leave)
            else getString(R.string.bjy_base_teacher_camera_off, teacher.name ?: "")
    }

    override fun onDestroyView() {
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        super.onDestroyView()
    }
}
