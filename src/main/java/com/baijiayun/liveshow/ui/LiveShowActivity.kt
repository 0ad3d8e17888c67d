/*
 * Runs one live-show room from launch to exit. enterRoom builds a LiveRoomImpl, stores it in the
 * shared routerViewModel and enters with the intent's join code or sign, while a loading fragment
 * fills the error container. A launch success hides the loading fragment and sets
 * actionNavigateToMain, which builds the main fragments once and wires the header, feature bar,
 * side entries and clear-screen gestures. After that the activity mostly reacts to routerViewModel
 * LiveData from observeActions by showing dialogs, pages, windows and gift effects. Room-bound
 * subscriptions go into roomDisposables, and releaseRoom drops them and quits the room before any
 * re-entry and on destroy.
 */
package com.baijiayun.liveshow.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.context.LiveRoomImpl
import com.baijiayun.livecore.listener.LPRoomStatusListener
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import com.baijiayun.liveshow.ui.chat.LiveShowChatFragment
import com.baijiayun.liveshow.ui.chat.MessageSendFragment
import com.baijiayun.liveshow.ui.databinding.BjyShowActivityLiveShowBinding
import com.baijiayun.liveshow.ui.error.LiveShowErrorFragment
import com.baijiayun.liveshow.ui.loading.LoadingPadFragment
import com.baijiayun.liveshow.ui.mainvideopanel.LiveShowVideoFragment
import com.baijiayun.liveshow.ui.mainvideopanel.StudentVideoMenuDialogFragment
import com.baijiayun.liveshow.ui.ppt.LiveShowPPTFragment
import com.baijiayun.liveshow.ui.shop.ShopExplainFragment
import com.baijiayun.liveshow.ui.shop.ShopFragment
import com.baijiayun.liveshow.ui.toolbox.LiveShowLotteryFragment
import com.baijiayun.liveshow.ui.toolbox.more.redpacket.LiveShowRedPacketPublishWindow
import com.baijiayun.liveshow.ui.toolbox.more.setting.LiveShowSettingDialogFragment
import com.baijiayun.liveshow.ui.toolbox.more.share.ShareDialogFragment
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.PhoneBindDialog
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.RechargeDialogFragment
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.RewardNavigationDialogFragment
import com.baijiayun.liveshow.ui.toolbox.speak.StudentSpeakMenuDialogFragment
import com.baijiayun.liveshow.ui.user.LiveShowUserFragment
import com.baijiayun.liveshow.ui.view.AnnDialog
import com.baijiayun.liveshow.ui.view.ClearScreenLayout2
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.error.ErrorFragmentModel
import com.baijiayun.liveuibase.error.ErrorType
import com.baijiayun.liveuibase.liveshow.coupon.CouponDialogFragment
import com.baijiayun.liveuibase.liveshow.coupon.CouponListFragment
import com.baijiayun.liveuibase.liveshow.like.LikeUI
import com.baijiayun.liveuibase.liveshow.reward.RewardDialogFragment
import com.baijiayun.liveuibase.liveshow.reward.RewardListFragment
import com.baijiayun.liveuibase.liveshow.reward.RewardTaskListFragment
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.net.URL

/**
 * The live-show (live selling) room: the presenter's video full screen, the chat and the feature
 * bar over it (shop, gifts and rewards, likes, more), the product being explained, the coupons and
 * watching rewards beside it, and the room's lottery, red packets and gift effects. It enters the room the intent names ("code": an
 * LPJoinCodeEnterRoomModel, "sign": an LPSignEnterRoomModel) while the loading screen shows the
 * launch steps; an error screen offers to enter again.
 */
class LiveShowActivity : LiveRoomBaseActivity(), RouterListener {

    /**
     * Scoped to this activity through the factory, so every later request to this activity's
     * ViewModelProvider gets this one instance; being lazy, it is first built in onCreate.
     */
    override val routerViewModel: LiveShowRouterViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { LiveShowRouterViewModel() })[LiveShowRouterViewModel::class.java]
    }

    /**
     * Gets the router in its constructor, so it is built after routerViewModel; onLaunchSuccess,
     * showGiftEffect, onResume and onPause use it.
     */
    private val liveShowRoomViewModel: LiveShowRoomViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { LiveShowRoomViewModel(routerViewModel) })[LiveShowRoomViewModel::class.java]
    }

    /**
     * Activity-scoped, so the error text and handling mode that showError sets here are held while
     * the error fragment is attached.
     */
    private val errorModel: ErrorFragmentModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { ErrorFragmentModel() })[ErrorFragmentModel::class.java]
    }

    private lateinit var binding: BjyShowActivityLiveShowBinding
    /**
     * The room entered last; releaseRoom quits it and sets it to null, so a second release does
     * not quit it again.
     */
    private var liveRoomImpl: LiveRoomImpl? = null
    /**
     * Non-null only from showLoading until hideLoading or showError removes the fragment;
     * onLaunchSteps uses it to reach the loading screen.
     */
    private var loadingFragment: LoadingPadFragment? = null
    /**
     * While set, hideLoading leaves the shared container visible so the error screen stays on
     * show.
     */
    private var errorFragment: LiveShowErrorFragment? = null
    /**
     * Built once per room in initFeatureBar and reused when navigateToMain runs again; releaseRoom
     * releases it so the next room gets a new one.
     */
    private var likeUI: LikeUI? = null
    private var redPacketWindow: BaseWindow? = null
    /**
     * Never reset, so after a re-entry the fragments from the first build stay in place and only
     * the init steps run again.
     */
    private var mainScreenBuilt = false
    /**
     * Cleared, not disposed, in releaseRoom, so the same container takes the next room's
     * subscriptions.
     */
    private val roomDisposables = CompositeDisposable()

    /**
     * Kept in a field because it is added with observeForever and has to be removed by this same
     * instance; only a true value builds the screen.
     */
    private val navigateToMainObserver = Observer<Boolean> {
        if (it == true) navigateToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before observeActions and enterRoom, which both reach into its views.
        binding = BjyShowActivityLiveShowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The room's fragments that know only the shared RouterViewModel find this same router.
        ViewModelProvider(this, BaseViewModelFactory<RouterViewModel> { routerViewModel })[RouterViewModel::class.java]
        // Set before any room fragment is created, so they can read it from the start.
        routerViewModel.isSupportLiveShow = true
        // Observers are registered before enterRoom starts the launch.
        observeActions()
        enterRoom()
    }

    // ---- entering the room ----

    private fun enterRoom() {
        // Shown first, so the loading fragment is attached before the room starts reporting its
        // launch steps.
        showLoading()
        // A new room object for every entry, including re-entry after releaseRoom.
        val room = LiveRoomImpl(this, LiveSDK.deployType)
        liveRoomImpl = room
        // Set before the launch: the loading screen reads the room's partner config on the way.
        routerViewModel.liveRoom = room
        room.setRoomStatusListener(object : LPRoomStatusListener {
            override fun onLaunchSuccess(room: LiveRoom) {
                this@LiveShowActivity.onLaunchSuccess(room)
            }

            override fun onLaunchSteps(index: Int, total: Int) {
                // Steps arriving while the loading fragment is gone or has no view (for example
                // after showError removed it) are dropped.
                loadingFragment?.takeIf { it.isAdded && it.view != null }?.onLaunchSteps(index, total)
            }

            override fun onLaunchError(error: LPError) {
                // A failed launch offers to enter again.
                showError(error, ErrorType.ERROR_HANDLE_REENTER)
            }

            override fun onLivingError(error: LPError) {
                // An error after the room is running uses the reconnect handling instead.
                showError(error, ErrorType.ERROR_HANDLE_RECONNECT)
            }

            override fun onQuitRoom() {
            }
        })
        // When both extras are present, the join code wins because it is checked first.
        val code = intent.getSerializableExtra("code")
        val sign = intent.getSerializableExtra("sign")
        when {
            code is LPJoinCodeEnterRoomModel -> room.enterRoom(code.joinCode, code.userName, code.userAvatar)
            sign is LPSignEnterRoomModel -> room.enterRoom(sign.roomId, sign.sign, sign.userModel)
            else -> {
                LPLogger.e("LiveShowActivity", "no room to enter: neither code nor sign given")
                // With nothing to enter, the activity closes and the loading screen is never
                // hidden.
                finish()
            }
        }
    }

    private fun showLoading() {
        val fragment = LoadingPadFragment.newInstance()
        loadingFragment = fragment
        binding.activityLiveRoomPadRoomErrorContainer.visibility = View.VISIBLE
        // Committed at once, so the fragment is added before enterRoom continues.
        supportFragmentManager.beginTransaction()
            .replace(binding.activityLiveRoomPadRoomErrorContainer.id, fragment)
            .commitNowAllowingStateLoss()
    }

    private fun hideLoading() {
        // The removal is committed asynchronously, but the field is cleared right away so later
        // step callbacks skip it.
        loadingFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        loadingFragment = null
        if (errorFragment == null) binding.activityLiveRoomPadRoomErrorContainer.visibility = View.GONE
    }

    private fun onLaunchSuccess(room: LiveRoom) {
        hideLoading()
        // Stores the room the callback reports, which replaces the one set before the launch.
        routerViewModel.liveRoom = room
        liveShowRoomViewModel.subscribe()
        // Delivered on the main thread because showError changes fragments and views.
        roomDisposables.add(room.observableOfLoginConflict.observeOn(AndroidSchedulers.mainThread()).subscribe {
            showError(LPError(LPError.CODE_ERROR_LOGIN_CONFLICT, getString(R.string.live_show_teacher_in)), ErrorType.ERROR_HANDLE_CONFLICT)
        })
        // On re-entry releaseRoom left the value false, so adding the observer first delivers
        // false, which does nothing, and setting true then builds the screen. Example: first
        // launch, no value yet, so setting true calls navigateToMain once.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
        routerViewModel.actionNavigateToMain.value = true
    }

    private fun showError(error: LPError, handlerWay: ErrorType) {
        // Errors that arrive while the activity is going away are ignored, so no transaction is
        // committed on a dead activity.
        if (isFinishing || isDestroyed) return
        loadingFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        loadingFragment = null
        // A null error message becomes an empty string, and the last argument tells the error
        // model whether a room was ever stored in the router.
        errorModel.init(handlerWay, getString(R.string.bjy_show_error_title), error.message ?: "",
            routerViewModel.isLiveRoomInitialized())
        // A new error fragment each time replaces whatever the shared container held, loading or
        // an older error.
        val fragment = LiveShowErrorFragment()
        errorFragment = fragment
        binding.activityLiveRoomPadRoomErrorContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(binding.activityLiveRoomPadRoomErrorContainer.id, fragment)
            .commitAllowingStateLoss()
    }

    private fun dismissError() {
        errorFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        errorFragment = null
        // Hides the container even if a loading fragment is still in it.
        binding.activityLiveRoomPadRoomErrorContainer.visibility = View.GONE
    }

    private fun reEnterRoom() {
        dismissError()
        // The old room is quit and its subscriptions cleared before enterRoom builds the next
        // room, so two rooms never feed the same views.
        releaseRoom()
        enterRoom()
    }

    private fun releaseRoom() {
        // Also runs from onDestroy; removing an observer LiveData does not hold does nothing, so a
        // second call is harmless.
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        // Resets the flag so re-adding the observer after the next launch does not rebuild the
        // screen from a stale true.
        routerViewModel.actionNavigateToMain.value = false
        roomDisposables.clear()
        likeUI?.release()
        likeUI = null
        liveRoomImpl?.quitRoom()
        liveRoomImpl = null
    }

    // ---- the room's screen ----

    private fun navigateToMain() {
        // Runs on every launch success; the fragments are built only once, but every init step
        // below binds its listeners and subscriptions again for the current room.
        val liveRoom = routerViewModel.liveRoom
        if (!mainScreenBuilt) {
            mainScreenBuilt = true
            val transaction = supportFragmentManager.beginTransaction()
                .replace(binding.mainVideoContainer.id, LiveShowVideoFragment.newInstance())
                .replace(binding.featureContainer.chatContainer.id, LiveShowChatFragment())
                .replace(binding.productExplainContainer.id, ShopExplainFragment.newInstance())
                .replace(binding.couponContainer.id, CouponDialogFragment.newInstance())
            // The PPT container is only made visible and filled in PPT mode; otherwise it keeps
            // its layout visibility.
            if (isPPTMode(routerViewModel)) {
                binding.pptContainer.visibility = View.VISIBLE
                transaction.replace(binding.pptContainer.id, LiveShowPPTFragment())
            }
            transaction.commitAllowingStateLoss()
        }
        initHeader(liveRoom)
        initFeatureBar(liveRoom)
        initActiveEntries(liveRoom)
        initClearScreen(liveRoom)
        // Seeds the router from the room so the placeholder and the start button observers see the
        // current state.
        routerViewModel.isClassStarted.value = liveRoom.isClassStarted
        // Only a teacher sees the start button, and only before class starts; the isClassStarted
        // observer hides it once class begins.
        binding.btnStartClass.visibility =
            if (liveRoom.currentUser.type == LPConstants.LPUserType.Teacher && !liveRoom.isClassStarted) View.VISIBLE else View.GONE
        binding.btnStartClass.setOnClickListener { liveRoom.requestClassStart() }
        liveRoom.liveShowVM.triggerUpdateRewardConfig()
    }

    private fun initHeader(liveRoom: LiveRoom) {
        val header = binding.topHeaderLayout
        // The teacher user may be null here; showPresenter then shows an empty name and leaves the
        // avatar as it was.
        showPresenter(liveRoom.teacherUser?.name, liveRoom.teacherUser?.avatar)
        // tvUserCount gets the room title, while userCountTv below gets the online count.
        header.tvUserCount.text = liveRoom.roomInfo.title
        header.closeIv.setOnClickListener { finish() }
        header.userCountTv.setOnClickListener { showDialogFragment(LiveShowUserFragment.newInstance()) }
        roomDisposables.add(liveRoom.onlineUserVM.observableOfOnlineUserCount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { header.userCountTv.text = it.toString() })
        // Shows the current count at once, before the subscription emits its first value.
        header.userCountTv.text = liveRoom.onlineUserVM.userCount.toString()
        roomDisposables.add(liveRoom.observableOfAnnouncementChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { announcement ->
                val content = announcement.content
                // An empty announcement hides the banner but still replaces its text and click
                // handler.
                header.headerAnnouncementContainer.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
                header.tvAnnouncementContent.text = content
                // Replaced with each announcement, so a tap opens a dialog for the latest one.
                header.headerAnnouncementContainer.setOnClickListener {
                    showDialogFragment(AnnDialog().apply { annModel = announcement })
                }
            })
        // The subscription is set up before this request is made.
        liveRoom.requestAnnouncement()
    }

    private fun showPresenter(name: String?, avatar: String?) {
        val header = binding.topHeaderLayout
        header.tvPresenterName.text = name ?: ""
        // An empty avatar leaves the image view showing whatever it had.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).into(header.ivAvatar)
        }
    }

    private fun initFeatureBar(liveRoom: LiveRoom) {
        val bar = binding.featureContainer
        bar.openChatRl.setOnClickListener { showDialogFragment(MessageSendFragment()) }
        bar.menuIv.setOnClickListener { showDialogFragment(LiveShowSettingDialogFragment()) }
        // The shop: the one the app set, else the room's own product list.
        bar.shopMenuIv.visibility = if (liveRoom.liveShowVM.isProductVisible || liveRoom.isTeacherOrAssistant) View.VISIBLE else View.GONE
        bar.shopMenuIv.setOnClickListener { showShop(liveRoom) }
        bar.giftMenuIv.setOnClickListener {
            // The tabs are rebuilt on each tap from the router's current models, cash first; with
            // neither kind of model the tap does nothing.
            val tabs = ArrayList<String>()
            if (routerViewModel.cashModels.isNotEmpty()) tabs.add("cash")
            if (routerViewModel.giftModels.isNotEmpty()) tabs.add("gift")
            if (tabs.isNotEmpty()) showDialogFragment(RewardNavigationDialogFragment(tabs, routerViewModel))
        }
        updateRewardEntrance()
        // Likes: a tap sends a heart; the room's like count shows beside the button.
        val like = likeUI ?: LikeUI(liveRoom).also { likeUI = it }
        bar.likeMenuIv.visibility = if (like.isSupportLiveLike()) View.VISIBLE else View.GONE
        // The like count shows and hides along with the like button.
        bar.likeCountTv.visibility = bar.likeMenuIv.visibility
        like.setCountChangeListener { count ->
            routerViewModel.actionLiveLikeCount.value = count
        }
        bar.likeMenuIv.setOnClickListener { like.addFavor(bar.heartLayout, 0) }
        // Speaking: a student asks to speak, the teacher sees how many ask.
        if (liveRoom.currentUser.type == LPConstants.LPUserType.Student && liveRoom.hasStudentRaise()) {
            bar.speakApplyIv.visibility = View.VISIBLE
            bar.speakApplyIv.setOnClickListener {
                // Statuses 1 and 2 end the request or the speaking and set the status back to 0; 0
                // or null opens the speak menu instead.
                when (routerViewModel.speakStatus.value) {
                    // Takes the request back, or leaves the stage.
                    1 -> {
                        liveRoom.speakQueueVM.cancelSpeakApply()
                        routerViewModel.speakMessage.value = ""
                        routerViewModel.speakStatus.value = 0
                    }
                    2 -> {
                        // Leaving the stage stops publishing and tells the video screen that the
                        // local video is gone.
                        liveRoom.recorder.stopPublishing()
                        routerViewModel.speakMessage.value = ""
                        routerViewModel.notifyLocalVideoChanged.value = false
                        routerViewModel.speakStatus.value = 0
                    }
                    else -> showDialogFragment(StudentSpeakMenuDialogFragment(routerViewModel))
                }
            }
        } else {
            bar.speakApplyIv.visibility = View.GONE
        }
    }

    private fun showShop(liveRoom: LiveRoom) {
        // Three cases: an app-set DialogFragment opens as a dialog, any other app-set fragment
        // replaces the shop container, and with none the room's own ShopFragment opens as a dialog
        // bound to this room.
        val fragment = shopFragment
        if (fragment is DialogFragment) {
            showDialogFragment(fragment)
        } else if (fragment != null) {
            supportFragmentManager.beginTransaction().replace(binding.shopContainer.id, fragment).commitAllowingStateLoss()
        } else {
            showDialogFragment(ShopFragment().apply { setLiveRoom(liveRoom) })
        }
    }

    /**
     * The coupon and watching-reward entries beside the video: the coupons open the coupon list
     * while the room has coupons and the console lets the entry show; the watching rewards open
     * their task list in a room whose watching gifts are on.
     */
    private fun initActiveEntries(liveRoom: LiveRoom) {
        val couponIv = binding.couponIv
        // Run once now and again on each change of the coupon list or of the icon flag. Example:
        // control on, icon flag false, three coupons, so the entry is hidden; with control off the
        // same three coupons show it.
        val updateCouponEntry = {
            val controlled = liveRoom.partnerConfig.enableControlCouponEntry
            couponIv.visibility = if (liveRoom.liveShowVM.couponAll.isNotEmpty()
                && (!controlled || liveRoom.liveShowVM.isCouponIconVisible)) View.VISIBLE else View.GONE
        }
        updateCouponEntry()
        roomDisposables.add(liveRoom.liveShowVM.observableOfCouponAll.observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateCouponEntry() })
        roomDisposables.add(liveRoom.liveShowVM.observableOfCouponIconVisible.observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateCouponEntry() })
        couponIv.setOnClickListener {
            // The router gets true when uncollected coupons may show; the action2CouponList
            // observer turns true into list mode 0 and false into 1.
            routerViewModel.action2CouponList.value = !liveRoom.partnerConfig.enableControlHiddenCouponUncalimedList
        }
        binding.rewardIv.visibility =
            if (!liveRoom.isTeacherOrAssistant && liveRoom.roomInfo.isLiveRoomViewGiftOpen) View.VISIBLE else View.GONE
        binding.rewardIv.setOnClickListener { routerViewModel.action2RewardTaskList.value = true }
    }

    /** Shows the page in its container, in place of the one it held. */
    private fun showPage(container: FrameLayout, page: Fragment) {
        // Uses the same enter and exit animations as actionCloseFragmentWithAnim, so a page slides
        // in and out the same way.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.live_dialog_send_msg_enter, R.anim.live_dialog_send_msg_exit)
            .replace(container.id, page).commitAllowingStateLoss()
    }

    private fun updateRewardEntrance() {
        // Called when the feature bar is built and on every reward, cash or gift config change
        // from the router.
        binding.featureContainer.giftMenuIv.visibility = if (routerViewModel.isShowRewardEntrance()) View.VISIBLE else View.GONE
    }

    private fun initClearScreen(liveRoom: LiveRoom) {
        val clearLayout = binding.clearScreenContainer
        // Teachers, assistants and PPT mode cannot drag the screen clear; enableDragClearScreen
        // uses the same test before turning it back on.
        if (liveRoom.isTeacherOrAssistant || isPPTMode(routerViewModel)) {
            clearLayout.disableClear()
        } else {
            clearLayout.enableClear()
        }
        // Dragging the screen clear shows the exit text and recovering hides it again.
        clearLayout.setClearStatusChangeListener(object : ClearScreenLayout2.ClearStatusChangeListener {
            override fun clear() {
                binding.exitClearedTv.visibility = View.VISIBLE
            }

            override fun recovery() {
                binding.exitClearedTv.visibility = View.GONE
            }
        })
        binding.exitClearedTv.setOnClickListener {
            // Goes through the router, so the clearScreen observer also restores the container's
            // visibility, position and alpha.
            routerViewModel.clearScreen.value = false
        }
    }

    // ---- what the screens and the room ask of the activity ----

    private fun observeActions() {
        // Each observer is bound to the activity's lifecycle, so it only runs while the activity
        // is at least started; most of them ignore null values.
        val router = routerViewModel
        router.actionExit.observe(this) { if (it != null) finish() }
        router.actionShowToast.observe(this) { if (!it.isNullOrEmpty()) ToastCompat.showToast(this, it, Toast.LENGTH_SHORT) }
        router.showToastMessage.observe(this) { if (it != null) ToastCompat.showToast(this, getString(it), Toast.LENGTH_SHORT) }
        // Lets the error screen ask for a fresh entry through the router.
        router.actionReEnterRoom.observe(this) { if (it != null) reEnterRoom() }
        router.actionDismissError.observe(this) { if (it != null) dismissError() }
        router.actionKickOut.observe(this) {
            // Being kicked out shows the error with the finish handling.
            if (it != null) showError(it, ErrorType.ERROR_HANDLE_FINISH)
        }
        // When the teacher leaves, the header keeps the last presenter shown; only the placeholder
        // changes.
        router.teacherIn.observe(this) { (isIn, teacher) ->
            if (isIn) showPresenter(teacher?.name, teacher?.avatar)
            updatePlaceholder()
        }
        router.liveShowNoVideoLivedata.observe(this) { updatePlaceholder() }
        router.isClassStarted.observe(this) {
            updatePlaceholder()
            // Only ever hides the button; a later false does not bring it back.
            if (it == true) binding.btnStartClass.visibility = View.GONE
        }
        router.actionProductVisible.observe(this) {
            // Ignored for teachers and assistants, whose shop button initFeatureBar always shows.
            if (!router.liveRoom.isTeacherOrAssistant) {
                binding.featureContainer.shopMenuIv.visibility = if (it == true) View.VISIBLE else View.GONE
            }
        }
        router.actionLiveLikeCount.observe(this) { binding.featureContainer.likeCountTv.text = it.toString() }
        router.actionLiveGiftSend.observe(this) { if (it != null) showGiftEffect(it) }
        router.actionMessageGift.observe(this) { model ->
            model ?: return@observe
            binding.giftView.setUserName(model.name ?: "")
            if (!TextUtils.isEmpty(model.imgUrl)) binding.giftView.loadImage(model.imgUrl)
            binding.giftView.visibility = View.VISIBLE
            // The banner goes INVISIBLE, not GONE, after its animation, so it keeps its place in
            // the layout.
            binding.giftView.startAnim { binding.giftView.visibility = View.INVISIBLE }
        }
        router.notifyRewardConfigChange.observe(this) { updateRewardEntrance() }
        router.notifyCashConfigChange.observe(this) { updateRewardEntrance() }
        router.notifyGiftConfigChange.observe(this) { updateRewardEntrance() }
        // A null status counts as 0.
        router.speakStatus.observe(this) { onSpeakStatus(it ?: 0) }
        router.speakMessage.observe(this) { message ->
            val tv = binding.featureContainer.speakMessage
            tv.text = message
            tv.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        router.speakApplyCount.observe(this) { count ->
            val tv = binding.featureContainer.speakApplyNumberTv
            tv.text = count.toString()
            // A count of zero or null hides the number.
            tv.visibility = if ((count ?: 0) > 0) View.VISIBLE else View.GONE
        }
        router.showSpeakInviteDlg.observe(this) { show -> if (show == true) showSpeakInvite() }
        router.showStudentVideoMenu.observe(this) { media ->
            if (media != null) showDialogFragment(StudentVideoMenuDialogFragment(router, media))
        }
        router.showShareFragment.observe(this) { if (it != null) showDialogFragment(ShareDialogFragment()) }
        router.showRedPacketWindow.observe(this) { if (it != null) showRedPacketPublish() }
        router.showRechargeFragment.observe(this) { if (it == true) showDialogFragment(RechargeDialogFragment(router)) }
        router.showPhoneBindDialog.observe(this) {
            if (it != null) showPhoneBind()
        }
        router.clearScreen.observe(this) { cleared ->
            if (cleared == true) {
                // The chat and bar layer only goes invisible, so its fragments stay attached.
                binding.clearScreenContainer.visibility = View.INVISIBLE
                binding.exitClearedTv.visibility = View.VISIBLE
            } else {
                binding.clearScreenContainer.visibility = View.VISIBLE
                // Translation and alpha are reset because a drag may have left the layer moved or
                // faded.
                binding.clearScreenContainer.translationX = 0f
                binding.clearScreenContainer.alpha = 1f
                binding.exitClearedTv.visibility = View.GONE
            }
        }
        // The product page turns drag-to-clear off while it shows.
        router.enableDragClearScreen.observe(this) { enable ->
            if (enable == false) {
                // Null changes nothing; true turns dragging back on only for a student outside PPT
                // mode, the same rule initClearScreen uses.
                binding.clearScreenContainer.disableClear()
            } else if (enable == true && !router.liveRoom.isTeacherOrAssistant && !isPPTMode(router)) {
                binding.clearScreenContainer.enableClear()
            }
        }
        router.switchFullScreen.observe(this) { full ->
            requestedOrientation = if (full == true) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        router.action2CouponList.observe(this) { waiting ->
            if (waiting != null) showPage(binding.couponListContainer, CouponListFragment.newInstance(if (waiting) 0 else 1))
        }
        router.action2RewardTaskList.observe(this) { if (it == true) showPage(binding.rewardTaskContainer, RewardTaskListFragment.newInstance()) }
        router.action2RewardList.observe(this) { if (it == true) showPage(binding.rewardListContainer, RewardListFragment.newInstance()) }
        router.actionCloseFragmentWithAnim.observe(this) { page ->
            if (page is Fragment && page.isAdded) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.live_dialog_send_msg_enter, R.anim.live_dialog_send_msg_exit)
                    .remove(page).commitAllowingStateLoss()
            }
        }
        // A coupon to use leads to the product list.
        router.action2ProductList.observe(this) { if (it != null) showShop(router.liveRoom) }
        router.showRewardDialog.observe(this) { if (it != null) showDialogFragment(RewardDialogFragment.newInstance(it)) }
        router.action2Lottery.observe(this) { lottery ->
            if (lottery != null) {
                // The command bubble is hidden before the lottery animation fragment replaces the
                // animation container's content.
                binding.lotteryContainer.visibility = View.GONE
                supportFragmentManager.beginTransaction()
                    .replace(binding.lotteryAnimContainer.id, LiveShowLotteryFragment())
                    .commitAllowingStateLoss()
            }
        }
        router.actionCommandLotteryStart.observe(this) { command ->
            command ?: return@observe
            binding.lotteryContainer.visibility = View.VISIBLE
            binding.lotteryContainer.setCommandText(command.command)
            binding.lotteryContainer.setBubbleContainerVisible(command.showCommand)
            // Tapping the bubble sends the text it hands back as a chat message.
            binding.lotteryContainer.setBubbleClickListener { router.liveRoom.chatVM.sendMessage(it) }
        }
    }

    private fun updatePlaceholder() {
        val router = routerViewModel
        // Returns before any room is stored, since teacherIn or isClassStarted may change before
        // the launch ends.
        if (!router.isLiveRoomInitialized()) return
        val placeholder = binding.placeHolderContainer
        // A null no-video value counts as no video.
        val noVideo = router.liveShowNoVideoLivedata.value != false
        // With video playing, or in PPT mode, the placeholder is hidden whatever else holds.
        if (!noVideo || isPPTMode(router)) {
            placeholder.root.visibility = View.GONE
            return
        }
        placeholder.root.visibility = View.VISIBLE
        // Example: class started, teacherIn first false, no video and not PPT, so the tip is
        // bjy_show_anchor_not_live; with the teacher in it is bjy_show_anchor_camera_close.
        placeholder.tvTip.text = when {
            router.isClassStarted.value != true -> getString(R.string.bjy_base_live_not_start)
            router.teacherIn.value?.first == true -> getString(R.string.bjy_show_anchor_camera_close)
            else -> getString(R.string.bjy_show_anchor_not_live)
        }
    }

    /**
     * 1 asks to speak (set by the speak menu), 2 is speaking (set by the video screen when the
     * teacher agrees), 0 is neither.
     */
    private var lastSpeakStatus = 0

    private fun onSpeakStatus(status: Int) {
        // Applies only when the status moves into 1, so the same 1 handed over again by the
        // observer does not send a second request.
        if (status == 1 && lastSpeakStatus != 1) {
            val error = routerViewModel.liveRoom.speakQueueVM.requestSpeakApply()
            if (error != null) {
                routerViewModel.speakMessage.value = error.message
                lastSpeakStatus = 0
                // Setting 0 here brings the observer back with 0, which sets lastSpeakStatus and
                // unselects the button. Example: 0 to 1 with an error gives the error message and
                // status 0; without an error the success message, lastSpeakStatus 1 and a selected
                // button.
                routerViewModel.speakStatus.value = 0
                return
            }
            routerViewModel.speakMessage.value = getString(R.string.bjy_show_speak_apply_success)
        }
        lastSpeakStatus = status
        // The button shows selected while a request is pending or the user is speaking.
        binding.featureContainer.speakApplyIv.isSelected = status != 0
    }

    private fun showSpeakInvite() {
        val liveRoom = routerViewModel.liveRoom
        com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder(this)
            .content(R.string.live_invite_speak_tip)
            .positiveText(getString(R.string.live_agree))
            .negativeText(getString(R.string.live_disagree))
            .cancelable(false)
            .onPositive { dialog, _ ->
                liveRoom.speakQueueVM.sendSpeakInviteRes(true)
                // Agreeing marks camera and microphone as on in the router for the screens that
                // start publishing.
                routerViewModel.isVideoOn = true
                routerViewModel.isAudioOn = true
                dialog.dismiss()
            }
            .onNegative { dialog, _ ->
                liveRoom.speakQueueVM.sendSpeakInviteRes(false)
                dialog.dismiss()
            }
            .show()
    }

    private fun showPhoneBind() {
        PhoneBindDialog(this, object : PhoneBindDialog.BindPhoneCallback {
            override fun bindSucceed(phoneNumber: String, magicNumber: String) {
                // The bound phone number and the returned magic number are saved through the
                // router.
                routerViewModel.saveRewardConfig(magicNumber, phoneNumber)
            }

            override fun bindFailed(error: String) {
                ToastCompat.showToast(this@LiveShowActivity, error, Toast.LENGTH_SHORT)
            }
        }).apply { setViewModel(routerViewModel.liveRoom.liveShowVM) }.show()
    }

    override fun showRedPacketPublish() {
        // Only one red-packet window at a time: returns while the current one is not destroyed.
        redPacketWindow?.let { if (!it.isDestroy) return }
        val window = LiveShowRedPacketPublishWindow(this)
        redPacketWindow = window
        window.setAllowTouch(false)
        // isCenter false, so showWindow makes it full width, 350 dp tall, at the bottom of the
        // window layer.
        showWindow(window, FrameLayout.LayoutParams.MATCH_PARENT, getDp(350), false)
    }

    /**
     * The gift effects play one after the other: the effect's animation, or its picture for two
     * seconds when it has none that can play; then the room view model hands over the next gift.
     */
    private fun showGiftEffect(model: LPLiveRewardConfigModel) {
        val container = binding.dynamicGiftEffectsContainer
        // With special effects off, the view model is told at once, so queued gifts are not held
        // back.
        if (!routerViewModel.showSpecialEffects) {
            liveShowRoomViewModel.giftAnimationEnd()
            return
        }
        val effectView = SVGAImageView(this)
        // Clears what was left of an earlier effect before adding this view.
        container.removeAllViews()
        container.addView(effectView, FrameLayout.LayoutParams(getDp(200), getDp(200), Gravity.CENTER))
        // Removes the view and lets the view model hand over the next gift; every path below ends
        // by posting it.
        val done = Runnable {
            container.removeView(effectView)
            liveShowRoomViewModel.giftAnimationEnd()
        }
        val showPicture = {
            if (!TextUtils.isEmpty(model.imgUrl)) Glide.with(this).load(model.imgUrl).into(effectView)
            effectView.postDelayed(done, 2000)
        }
        // Only gifts with specialEffects 1 and a gift address try the animation; every other gift
        // shows its picture.
        if (model.specialEffects == 1 && !TextUtils.isEmpty(model.giftUrl)) {
            try {
                SVGAParser.shareParser().decodeFromURL(URL(model.giftUrl), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        effectView.videoItem = videoItem
                        effectView.startAnimation()
                        // The animation path ends after a fixed 3 s, however long the animation
                        // runs.
                        effectView.postDelayed(done, 3000)
                    }

                    override fun onError() {
                        showPicture()
                    }
                }, null)
            } catch (e: Exception) {
                // An address URL cannot parse, or a parser that throws, falls back to the picture
                // like a failed decode does.
                showPicture()
            }
        } else {
            showPicture()
        }
    }

    fun showDialogFragment(dialogFragment: DialogFragment) {
        // Skips a dialog already added, and any call while the activity is finishing or destroyed;
        // the tag is the dialog's class name.
        if (isFinishing || isDestroyed || dialogFragment.isAdded) return
        dialogFragment.show(supportFragmentManager, dialogFragment.javaClass.simpleName)
    }

    // ---- RouterListener: the windows of the room ----

    override fun getLiveRoom(): LiveRoom = routerViewModel.liveRoom

    override fun showWindow(window: BaseWindow?, width: Int, height: Int, isCenter: Boolean) {
        // A null window, or one without a view, shows nothing.
        val view = window?.view ?: return
        // Example: width 300, isCenter true gives a 300-wide view centered in the layer; isCenter
        // false ignores width and gives a full-width view at the bottom.
        val params = FrameLayout.LayoutParams(if (isCenter) width else ViewGroup.LayoutParams.MATCH_PARENT, height)
        params.gravity = if (isCenter) Gravity.CENTER else Gravity.BOTTOM
        binding.liveShowToolboxWindowLayer.addView(view, params)
    }

    override fun destroyWindow(window: BaseWindow?) {
        window ?: return
        // Removed from the layer before onDestroy is called on it.
        binding.liveShowToolboxWindowLayer.removeWindow(window)
        window.onDestroy()
    }

    override fun onDismissRedPacketPublish() {
        destroyWindow(redPacketWindow)
        // Cleared so the next showRedPacketPublish builds a new window.
        redPacketWindow = null
    }

    override fun onResume() {
        super.onResume()
        // Skipped until a room is stored and the main screen has been built, since the room view
        // model has nothing to resume before then.
        if (routerViewModel.isLiveRoomInitialized() && mainScreenBuilt) liveShowRoomViewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (routerViewModel.isLiveRoomInitialized() && mainScreenBuilt) liveShowRoomViewModel.onPause()
    }

    override fun onDestroy() {
        // Releases the room before super.onDestroy, while the router and its LiveData are still
        // reachable.
        releaseRoom()
        super.onDestroy()
    }

    companion object {
        /**
         * A shop screen of the app's own, shown instead of the room's product list; it outlives the
         * activity until it is replaced.
         */
        private var shopFragment: Fragment? = null

        @JvmStatic
        fun setLiveShowShopFragment(fragment: Fragment?) {
            // Null brings back the room's own ShopFragment on the next showShop.
            shopFragment = fragment
        }
    }
}
