/*
 * Runs the live classroom screen. It inflates the room layout and hands its containers to the
 * LiveRoomActivity base. Once navigateToMain runs, it fills those containers with fragments for
 * main video, tools, speakers and courseware. User actions arrive as LiveData values on
 * routerViewModel and become floating windows or CommonModel-based dialogs. Most floating windows
 * share toolboxLayer and a tap-to-close shadow, while an AnswererWindow goes into liveAnswerLayer
 * instead. Rx subscriptions drive the class clock, title auto-hide, lottery countdown and
 * class-switch refresh; they live in fields or the disposables set until release. Fullscreen
 * requests and orientation changes move pptContainer or a speaker view between containers and
 * re-lay the floating views.
 */
package com.baijiayun.liveuiee

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.utils.FileUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.widgets.dialog.screenmirror.ScreenMirrorDialog
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.LPBJTimerModel
import com.baijiayun.liveuibase.R as BaseR
import com.baijiayun.liveuibase.announcement.AnnouncementPresenter
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.IWindow
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.chat.DiscussionFragment
import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.listeners.share.LPShareModel
import com.baijiayun.liveuibase.liveshow.shop.ShopExplainFragment
import com.baijiayun.liveuibase.liveshow.shop.ShopFragment
import com.baijiayun.liveuibase.speaklist.SpeakItem
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.toolbox.ToolboxWindow
import com.baijiayun.liveuibase.toolbox.answerer.AdminAnswererWindow
import com.baijiayun.liveuibase.toolbox.answerer.AnswererWindow
import com.baijiayun.liveuibase.toolbox.bonuspoints.BonusPointsWindow
import com.baijiayun.liveuibase.toolbox.livetimer.TimerPresenter
import com.baijiayun.liveuibase.toolbox.livetimer.TimerWindow
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveWindow
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPublishWindow
import com.baijiayun.liveuibase.toolbox.responder.ResponderWindow
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.changePositionRandom
import com.baijiayun.liveuibase.utils.actionProductVisible
import com.baijiayun.liveuibase.utils.isInDiscussMode
import com.baijiayun.liveuibase.utils.isLiveEETemplate2
import com.baijiayun.liveuibase.utils.isLiveEETemplate2NotLiveWall
import com.baijiayun.liveuibase.utils.showToastMessage
import com.baijiayun.liveuibase.widgets.AwardView
import com.baijiayun.liveuibase.widgets.dialog.CDNSwitchDialog
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuibase.widgets.dialog.showClassSwitchDialog
import com.baijiayun.liveuibase.widgets.setting.SettingWindow
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingOtherFragment
import com.baijiayun.liveuiee.common.CommonModel
import com.baijiayun.liveuiee.common.LiveEECommonDialog
import com.baijiayun.liveuiee.databinding.BjyEeActivityLiveRoomBinding
import com.baijiayun.liveuiee.menu.announcement.LiveEEAnnouncementWindow
import com.baijiayun.liveuiee.menu.pptmanage.PPTManagerWindow
import com.baijiayun.liveuiee.spealist.LiveEESpeakFragment
import com.baijiayun.liveuiee.widget.ClickFrameLayout
import androidx.core.content.ContextCompat
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import androidx.lifecycle.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.jaltavia.sdk.BRTCDef
import org.jaltavia.sdk.BRTCListener

/**
 * Also serves as the ToolboxWindow click listener. Each tool handler that opens something first
 * destroys toolboxWindow and clears the field, so the toolbox is gone before the tool's own window
 * is added to the same layer.
 */
open class LiveEERoomActivity : LiveRoomActivity(), ToolboxWindow.OnClickListener {
    private lateinit var binding: BjyEeActivityLiveRoomBinding
    private var commonDialog: LiveEECommonDialog? = null
    private var pptManageWindow: PPTManagerWindow? = null
    private var toolboxWindow: LiveEEToolboxWindow? = null
    private var liveEEAnnouncementWindow: LiveEEAnnouncementWindow? = null
    private var settingWindow: SettingWindow? = null
    private var bonusPointsWindow: BaseWindow? = null
    /**
     * These four subscriptions are stored one by one so release can dispose each of them.
     * disposableOfLotteryTimer is also disposed and replaced whenever a new lottery countdown
     * starts.
     */
    private var disposeOfAutoHide: Disposable? = null
    private var disposableOfClassSwitch: Disposable? = null
    private var disposableOfLotteryTimer: Disposable? = null
    private var disposableOfBranchHall: Disposable? = null
    /**
     * Seconds since the last tap on the main video area. The one-second ticker in
     * initEnterRoomSuccess adds one per tick, and a tap resets it to 0.
     */
    private var noTouchTime = 0
    /**
     * Mirrors whether roomTitleTv is visible; only showTitle(Boolean) writes it, and the auto-hide
     * ticker reads it.
     */
    private var showTitle = true
    /**
     * Written by the settings window's music mode listener. observeSuccess pushes it to the
     * recorder only when it is true.
     */
    private var isMusicModeOn = false
    /**
     * Cleared and refilled each time the menu opens. onSwitchClass edits items of this same list
     * in place and hands it back to commonDialog, so the list must stay the one the dialog was
     * built with.
     */
    private val menuList = ArrayList<CommonModel>()
    private var qaInteractiveWindow: QAInteractiveWindow? = null

    /**
     * A single dialog instance reused for every CDN switch; its listener, count and index are
     * reassigned right before each showing.
     */
    private val cdnSwitchDialog = CDNSwitchDialog()

    /**
     * Height used for toolboxLayer in portrait by refreshLayout. It stays 400 px until the block
     * posted in initView replaces it with the measured height of interactionFragmentContainer.
     */
    private var defaultWindowHeight: Int = 400

    /**
     * Hosts LiveEEInteractiveFragment and is moved whole between interactionFragmentContainer and
     * fullscreenContainer. Moving the container keeps the fragment with its host view while the
     * screen switches.
     */
    private val pptContainer: FrameLayout by lazy { FrameLayout(this) }

    /**
     * Created on the first projection request and then kept. It also receives audio frames,
     * activity results and the stop call in onDestroy, each guarded by a null check.
     */
    var screenMirrorDialog: ScreenMirrorDialog? = null
    /**
     * The discussion's exit button closes the discussion.
     */
    private val discussionFragment: DiscussionFragment by lazy { DiscussionFragment(DiscussionFragmentAction(this)) }

    /**
     * Adds the chat toggle (type 9) only when auto video fullscreen is enabled and the screen is
     * fullscreen at the moment the menu is built. Its icon is chosen from showChat at that moment.
     */
    private fun addShowChatModel() {
        if (routerViewModel.liveRoom.partnerConfig.isEnableAutoVideoFullscreen
            && routerViewModel.isFullScreen()
        ) {
            val chatModel = CommonModel()
            chatModel.type = 9
            chatModel.title = getString(R.string.live_menu_show_chat)
            chatModel.iconRes = if (showChat) {
                R.drawable.bjy_ee_ic_show_chat
            } else {
                R.drawable.bjy_ee_ic_hide_chat
            }
            menuList.add(chatModel)
        }
    }

    /**
     * Held in a lazy val so the very same instance goes to observeForever in observeSuccess and to
     * removeObserver in removeObservers. The pair carries whether to enter fullscreen and the
     * switchable involved.
     */
    private val switch2FullScreenObserver: Observer<Pair<Boolean, Switchable>> by lazy {
        Observer {
            it?.let {
                val isFullscreen = it.first
                // Entering fullscreen pins the follow-read panel to the top with a 20 dp margin
                // and turns portrait into landscape. It then moves either the speaker's view
                // (template 2 or live wall) or the whole pptContainer into fullscreenContainer.
                if (isFullscreen) {
                    if (routerViewModel.isFollowReading()) {
                        (binding.activityLiveFollowReadContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            topMargin = getDp(20)
                        }
                    }
                    // Only a portrait request is flipped; any other requested orientation is left
                    // untouched. The reverse branch flips only landscape back.
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    if (isLiveEETemplate2(routerViewModel) ||
                        routerViewModel.liveRoom.templateType == LPConstants.TemplateType.LIVE_WALL
                    ) {
                        (it.second as? SpeakItem)?.view?.apply {
                            // Detached first because a View can have only one parent, and addView
                            // throws if the child is still attached elsewhere.
                            removeViewFromParent()
                            binding.fullscreenContainer.addView(
                                this,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }
                    } else {
                        pptContainer.removeViewFromParent()
                        binding.fullscreenContainer.addView(
                            pptContainer,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                } else {
                    // Leaving fullscreen anchors the follow-read panel's bottom to roomTimeTv,
                    // turns landscape back to portrait and returns content to its normal place.
                    if (routerViewModel.isFollowReading()) {
                        (binding.activityLiveFollowReadContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                            bottomToBottom = binding.roomTimeTv.id
                            topToTop = ConstraintLayout.LayoutParams.UNSET
                            bottomMargin = getDp(10)
                        }
                    }
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    if (isLiveEETemplate2(routerViewModel) ||
                        routerViewModel.liveRoom.templateType == LPConstants.TemplateType.LIVE_WALL
                    ) {
                        // The speaker view is cleared out first, then the switchable re-places
                        // itself from the status it kept. MaxScreen returns to max screen only in
                        // template 2; a live wall sends it to the main screen, as it does any
                        // other status.
                        binding.fullscreenContainer.removeAllViews()
                        when (it.second?.switchableStatus) {
                            SwitchableStatus.SpeakList -> it.second?.switchToSpeakList()
                            SwitchableStatus.MaxScreen -> if (isLiveEETemplate2(routerViewModel)) {
                                it.second?.switchToMaxScreen()
                            } else {
                                it.second?.switchToMainScreen()
                            }
                            else -> it.second?.switchToMainScreen()
                        }
                    } else {
                        // pptContainer is put back into interactionFragmentContainer before the
                        // switchable is told where it belongs. A status that is not SpeakList,
                        // MaxScreen or MainVideo needs no switch.
                        pptContainer.removeViewFromParent()
                        binding.interactionFragmentContainer.addView(
                            pptContainer,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        when (it.second?.switchableStatus) {
                            SwitchableStatus.SpeakList -> it.second?.switchToSpeakList()
                            SwitchableStatus.MaxScreen -> {
                                if (it.second?.isPlaceholderItem == true && routerViewModel.mainVideoItem?.isPlaceholderItem != true) {
                                    // 占位视图在主视频不是占位时切到主屏
                                    it.second?.switchToMainScreen()
                                } else {
                                    it.second?.switchToMaxScreen()
                                }
                            }
                            SwitchableStatus.MainVideo -> it.second?.switchToMainScreen()
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns off the base orientation listener. In this class orientation changes come from
     * requestedOrientation writes in the fullscreen observer.
     */
    override fun enableOrientationListener(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // The theme is built from the room's custom colour first. The skin factory and the
        // background colour below both read it, so these three calls must stay in this order.
        ThemeDataUtil.initThemeConfig(routerViewModel.liveRoom.roomInfo.customColor)
        skinInflateFactory.updateTheme(ThemeDataUtil.getThemeConfig())
        rootContainer.setBackgroundColor(
            ThemeDataUtil.getColorFromThemeConfigByAttrId(
                this, BaseR.attr.base_theme_room_bg_color
            )
        )
        // pptContainer is created in code and has no layout id. The generated id lets the fragment
        // transaction below target it.
        pptContainer.id = View.generateViewId()
        // Detached first so addView cannot fail if pptContainer still has a parent. removeAllViews
        // drops anything left in the target container.
        pptContainer.removeViewFromParent()
        binding.interactionFragmentContainer.apply {
            removeAllViews()
            addView(
                pptContainer,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Audition rooms hide the tools area; the tools fragment is still added into the hidden
        // container below.
        if (routerViewModel.liveRoom.isAudition) {
            binding.toolsFragmentContainer.visibility = View.GONE
        }


        // One transaction adds three fragments: main video, tools, and the interactive fragment
        // placed inside pptContainer.
        supportFragmentManager.beginTransaction().add(
            binding.mainVideoFragmentContainer.id,
            LiveEEMainVideoFragment.newInstance()
        ).add(binding.toolsFragmentContainer.id, LiveEEToolsFragment.newInstance())
            .add(pptContainer.id, LiveEEInteractiveFragment.newInstance())
            .commit()

        // Discussion mode hides speakContainer and puts LiveEESpeakFragment in the video
        // container. Template 2 without live wall shows both containers, with LiveEEPPTFragment in
        // the video container and speakers in speakContainer. Every other case uses speakContainer
        // alone.
        if (isInDiscussMode(routerViewModel)) {
            binding.speakContainer.visibility = View.GONE
            binding.speakVideoFragmentContainer.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction().add(
                binding.speakVideoFragmentContainer.id,
                LiveEESpeakFragment.newInstance()
            ).commit()

        } else if (isLiveEETemplate2NotLiveWall(routerViewModel)) {
            binding.speakContainer.visibility = View.VISIBLE
            binding.speakVideoFragmentContainer.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction().add(
                binding.speakVideoFragmentContainer.id, LiveEEPPTFragment.newInstance()
            ).add(
                binding.speakContainer.id, LiveEESpeakFragment.newInstance()
            ).commit()

        } else {
            binding.speakContainer.visibility = View.VISIBLE
            binding.speakVideoFragmentContainer.visibility = View.GONE
            supportFragmentManager.beginTransaction().add(
                binding.speakContainer.id, LiveEESpeakFragment.newInstance()
            ).commit()
        }

        // Posted so the height is read after the container has been laid out; reading it right
        // away would give 0.
        binding.interactionFragmentContainer.post {
            //获取布局的默认高度
            defaultWindowHeight = binding.interactionFragmentContainer.height
        }

        // The shadow closes only the topmost floating window per tap. A tap with no toolboxLayer
        // or no children does nothing.
        binding.liveToolboxShadowContainer.setOnClickListener {
            val toolboxContainerLayer = toolboxLayer ?: return@setOnClickListener
            if (toolboxContainerLayer.childCount == 0) {
                return@setOnClickListener
            }
            // 取最后一个 window
            val window = toolboxContainerLayer.getChildAt(toolboxContainerLayer.childCount - 1).tag
            // AdminAnswererWindow stays in adminAnswererWindow for reuse by onAnswererClick, so it
            // is only taken off the layer. Other windows go through destroyWindow, which also
            // hides the shadow once the layer is empty.
            if (window is AdminAnswererWindow) {
                // 当前是答题器，只移除不销毁
                toolboxContainerLayer.removeWindow(window as IWindow)
                // 若没有正在显示的活动，隐藏背景
                if (toolboxLayer?.childCount == 0) {
                    binding.liveToolboxShadowContainer.visibility = View.GONE
                }
            } else if (window is BaseWindow) {
                destroyWindow(window)
            }
        }
    }

    override fun afterNavigateToMain() {
        super.afterNavigateToMain()

        // The class state is read once here. The start, end and warm-up subscriptions below change
        // the text and visibility afterwards.
        menuTimeTv.visibility = View.VISIBLE
        // 先初始化显示，后续通过监听上下课事件进行切换
        menuTimeTv.text = if (routerViewModel.liveRoom.isClassStarted) {
            getString(R.string.bjy_base_living)
        } else {
            liveNotStartStr
        }

        // Each emitted real start time restarts the elapsed clock; startTimerCount disposes any
        // earlier counter first.
        disposables.add(
            routerViewModel.liveRoom.observableOfRealStartTime.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                startTimerCount(it)
            })

        // On class end an admin also asks to stop cloud recording. The running clock is disposed
        // and the end text is shown, and with warm-up video enabled the time view is hidden
        // entirely.
        disposables.add(
            routerViewModel.liveRoom.observableOfClassEnd.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                if (isAdmin(routerViewModel.liveRoom)) {
                    routerViewModel.liveRoom.requestCloudRecord(LPConstants.CloudRecordStatus.Stopped)
                }
                RxUtils.dispose(disposableOfCount)
                menuTimeTv.text = liveEndStr
                if (routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo()) {
                    menuTimeTv.visibility = View.GONE
                }
            })

        // Any emission that enables warm-up video hides the time view, whatever the class state.
        disposables.add(
            routerViewModel.liveRoom.speakQueueVM.observableOfEnableWarmingUpVideo.observeOn(AndroidSchedulers.mainThread())
                .subscribe { menuTimeTv.visibility = View.GONE }
        )

        // Class start shows the living text. The elapsed time replaces it once
        // observableOfRealStartTime emits and startTimerCount ticks.
        disposables.add(
            routerViewModel.liveRoom.observableOfClassStart.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                menuTimeTv.visibility = View.VISIBLE
                menuTimeTv.text = getString(R.string.bjy_base_living)
            })

        // Only mixed playback frames are forwarded; captured microphone frames are ignored.
        // updateAudioData hands each frame to a worker thread for the mirror dialog.
        routerViewModel.liveRoom.recorder.setAudioFrameListener(
            object : BRTCListener.BRTCAudioFrameListener {
                override fun onCapturedRawAudioFrame(audioFrame: BRTCDef.BRTCAudioFrame?) {

                }

                override fun onMixedPlayAudioFrame(audioFrame: BRTCDef.BRTCAudioFrame?) {
                    super.onMixedPlayAudioFrame(audioFrame)
                    updateAudioData(audioFrame)
                }
            })


        // External audio for the mirror dialog is on only while the user is on stage.
        routerViewModel.speakApplyStatus.observe(this) {
            screenMirrorDialog?.setEnableExternalAudio(
                it == SPEAK_APPLY_SPEAKING
            )
        }

    }

    /**
     * Builds the view first. It then sets up the live-show shopping UI for non-admins when live
     * show is supported, and always adds the shop explanation fragment. commitAllowingStateLoss
     * lets that add proceed even after state has been saved.
     */
    override fun navigateToMain() {
        super.navigateToMain()
        initView()
        if (routerViewModel.isSupportLiveShow() && !isAdmin(routerViewModel.liveRoom)) {
            initLiveShow()
        }
        supportFragmentManager.beginTransaction()
            .add(
                R.id.activity_live_room_pad_shop_explain_container,
                ShopExplainFragment.newInstance()
            )
            .commitAllowingStateLoss()
    }

    /**
     * 横竖屏变化后重新调整计时器、工具箱、答题器等的布局
     */
    private fun refreshLayout() {
        // Branches on requestedOrientation, not on the current configuration, so it follows what
        // the fullscreen observer asked for. Landscape puts the timer at the top, toolboxLayer on
        // the right half and the answerer in the top-right corner.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            (timerShowyFragmentAssignParentView.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topMargin = 0
            }.let {
                timerShowyFragmentAssignParentView.layoutParams = it
            }

            //toolboxLayer
            toolboxLayer?.apply {
                (layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = 0
                    // Half the screen width in pixels; for example, a 2400 px wide screen gives a
                    // 1200 px toolbox layer.
                    width = DisplayUtils.getScreenWidthPixels(this@LiveEERoomActivity) / 2
                    height = FrameLayout.LayoutParams.MATCH_PARENT
                    gravity = Gravity.END
                }.let {
                    layoutParams = it
                }
            }

            //answererWindow
            answererWindow?.apply {
                (view.layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = getDp(12)
                    marginEnd = getDp(12)
                    width = FrameLayout.LayoutParams.WRAP_CONTENT
                    height = FrameLayout.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.END
                }.let {
                    view.layoutParams = it
                }
            }
        } else {

            (timerShowyFragmentAssignParentView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Portrait places the timer below the main video, offset by one interactive tab
                // height. toolboxLayer is sized to the measured default height at the bottom, and
                // the answerer spans the full width at the bottom.
                topToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = R.id.main_video_fragment_container
                topMargin = resources.getDimensionPixelSize(R.dimen.interactive_tab_item_height)
            }.let {
                timerShowyFragmentAssignParentView.layoutParams = it
            }


            //toolboxLayer
            toolboxLayer?.apply {
                (layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = 0
                    width = FrameLayout.LayoutParams.MATCH_PARENT
                    height = defaultWindowHeight
                    gravity = Gravity.BOTTOM
                }.let {
                    layoutParams = it
                }
            }

            //answererWindow
            answererWindow?.apply {
                (view.layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = 0
                    marginEnd = 0
                    width = FrameLayout.LayoutParams.MATCH_PARENT
                    height = FrameLayout.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                }.let {
                    view.layoutParams = it
                }
            }
        }


        // A showy timer that is already showing is redrawn with the presenter's current model, so
        // it picks up the new parent layout. Nothing happens if the presenter has no model.
        if (timerShowyFragment?.isAdded == true) {
            showyTimerPresenter?.let {
                if (it.lpbjTimerModel != null) {
                    showTimerShowy(it.lpbjTimerModel)
                }
            }
        }

        //抢答按钮
        responderRobButton?.let { button ->
            responderButtonContainer?.let { container ->
                if (container.indexOfChild(button) != -1) {
                    // The rob button is moved to a new random spot only while it is inside its
                    // container, so it stays within the new bounds.
                    button.changePositionRandom(container)
                }
            }
        }

        // The lottery bubble follows the same orientation switch as the views above.
        changeLotteryLayoutParams()

        // changeOrientation is called only when an AnswererWindow is the current answerer and
        // liveAnswerLayer actually holds a view.
        if (answererWindow is AnswererWindow && binding.liveAnswerLayer.childCount != 0) {
            (answererWindow as AnswererWindow).changeOrientation()
        }

    }

    override fun observeActions() {
        super.observeActions()
        // isLiveEE is set before any observer below is registered.
        routerViewModel.isLiveEE = true
        routerViewModel.apply {
            // 菜单
            action2MenuDialog.observe(this@LiveEERoomActivity) {
                // Each observer in this block turns one router action into a window or dialog
                // opened by this activity.
                navigateToMenu()
            }

            actionShowAnnouncementFragment.observe(this@LiveEERoomActivity) {
                navigateToAnnouncement()
            }

            actionShowPPTManager.observe(this@LiveEERoomActivity) {
                it?.let {
                    // true shows the PPT manager and false destroys it; a null value is ignored.
                    handlePPTManageWindow(it)
                }
            }

            // The bonus points window's close listener writes false back to this same action, so
            // closing it lands in destroyWindow here.
            actionShowBonusPointsWindow.observe(this@LiveEERoomActivity) { show ->
                if (show) {
                    navigateToBonusPoints()
                } else {
                    destroyWindow(bonusPointsWindow)
                }
            }

            // 聊天输入
            actionShowSendMessageFragment.observe(this@LiveEERoomActivity) {
                // Skipped when the value is null or the live room is not yet initialized.
                if (it != null && isLiveRoomInitialized()) {
                    showDialogFragment(MessageSendFragment.newInstance(it))
                }
            }

            // 设置
            action2Setting.observe(this@LiveEERoomActivity) {
                navigateToSetting()
            }
            // 计时器
            routerViewModel.showTimerShowy.observe(this@LiveEERoomActivity) {
                // The showy timer and the setting TimerWindow do not coexist: showing the showy
                // one destroys timerWindow and clears the field. false closes the timer.
                if (it.first) {
                    showTimerShowy(it.second)
                    destroyWindow(timerWindow)
                    timerWindow = null
                } else {
                    closeTimer()
                }
            }
        }

    }

    /**
     * Whether the floating chat is shown. It starts true, menu item 9 toggles it, and the new
     * value is pushed to showFloatChat.
     */
    private var showChat = true
    override fun observeSuccess() {
        super.observeSuccess()
        // observeForever is not tied to the lifecycle, so removeObservers must take this observer
        // off again.
        routerViewModel.switch2FullScreen.observeForever(switch2FullScreenObserver)

        // Only students and visitors get the discussion panel, and only when
        // distinguishChatIdentity is on. Making the container clickable lets it consume taps, so
        // they do not reach views beneath it.
        if (isCurrentStudentOrVisitor() && routerViewModel.liveRoom.partnerConfig.distinguishChatIdentity) {
            binding.discussionFragmentContainer.isClickable = true
            routerViewModel.action2Discussion.observe(this) {
                if (it) {
                    binding.discussionFragmentContainer.visibility = View.VISIBLE
                    // The first opening puts the fragment into its container with replaceFragment.
                    // Later openings only show or hide the same fragment and toggle the container.
                    if (discussionFragment.isAdded) {
                        showFragment(discussionFragment)
                    } else {
                        replaceFragment(R.id.discussion_fragment_container, discussionFragment)
                    }
                } else {
                    hideFragment(discussionFragment)
                    binding.discussionFragmentContainer.visibility = View.GONE
                }
            }
        }

        handleLotteryCommand()


        // Each non-empty branch hall list adds a new BranchHallFragment to the container; an empty
        // list changes nothing.
        disposableOfBranchHall = routerViewModel.liveRoom.liveEEVM.observableOfBranchHallInfoList.subscribe {
            if (it.isNotEmpty()) {
                val branchHallFragment = BranchHallFragment.newInstance(routerViewModel.liveRoom.roomInfo.roomId.toString())
                branchHallFragment.itemClickListener = { item ->
                    val isIn = item.groupStu.containsKey(routerViewModel.liveRoom.currentUser.number)
                    if (!isIn && item.stuNumNow >= item.stuNumMax) {
                        showToastMessage(getString(R.string.bjy_base_branch_hall_full_tip))
                    }
                }
                branchHallFragment.branchHallInfoList = ArrayList(it)
                binding.branchHallFragmentContainer.visibility = View.VISIBLE
                supportFragmentManager.beginTransaction().add(binding.branchHallFragmentContainer.id, branchHallFragment).commit()
            }
        }

        // Template 2 picks title and clock colours: white on a live wall, dark text otherwise.
        // switch2MaxScreen then keeps them in step, using dark text only when PPT is maximized
        // outside a live wall and white in every other case.
        if (isLiveEETemplate2(routerViewModel)) {
            if (routerViewModel.liveRoom.templateType == LPConstants.TemplateType.LIVE_WALL) {
                binding.roomTitleTv.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.base_white
                    )
                )
                menuTimeTv.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.base_white
                    )
                )
            } else {
                binding.roomTitleTv.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.base_main_text_color
                    )
                )
                menuTimeTv.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.base_theme_dialog_negative_text_color_dark
                    )
                )
            }


            routerViewModel.switch2MaxScreen.observe(this) {
                it?.let { switchable ->
                    if (switchable.switchableType == SwitchableType.PPT &&
                        routerViewModel.liveRoom.templateType != LPConstants.TemplateType.LIVE_WALL
                    ) {
                        binding.roomTitleTv.setTextColor(
                            ContextCompat.getColor(
                                this, R.color.base_main_text_color
                            )
                        )
                        menuTimeTv.setTextColor(
                            ContextCompat.getColor(
                                this, R.color.base_theme_dialog_negative_text_color_dark
                            )
                        )
                    } else {
                        binding.roomTitleTv.setTextColor(
                            ContextCompat.getColor(
                                this, R.color.base_white
                            )
                        )
                        menuTimeTv.setTextColor(
                            ContextCompat.getColor(
                                this, R.color.base_white
                            )
                        )
                    }
                }
            }
        }

        //上下课状态
        routerViewModel.isClassStarted.setValue(routerViewModel.liveRoom.isClassStarted)
        //标题
        binding.roomTitleTv.text = routerViewModel.liveRoom.roomInfo.title
        initEnterRoomSuccess()
        // The more button opens showMoreDialog, built from the options that apply at the moment of
        // the tap.
        binding.moreItemIv.setOnClickListener { showMoreDialog() }

        // Reapplies a music mode chosen earlier in the settings window. A false value is never
        // pushed from here.
        if (isMusicModeOn) {
            routerViewModel.liveRoom.recorder.changeMusicModeOn(isMusicModeOn)
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEnterRoomSuccess() {
        // A tap on the main video area shows the title and restarts the idle count.
        binding.mainVideoFragmentContainer.setClickListener(object : ClickFrameLayout.ClickListener {
            override fun onClick(event: MotionEvent?) {
                showTitle(true)
                noTouchTime = 0
            }
        })
        // 无操作超时后自动隐藏标题
        disposeOfAutoHide = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Ticks once per second on the main thread. For example, with a tap at 0 s the
                // count reaches AUTO_HIDE_TIME_OUT (5) at 5 s and the title hides. The count keeps
                // rising afterwards, but showTitle is false so the check does nothing.
                noTouchTime += 1
                if (showTitle && noTouchTime >= AUTO_HIDE_TIME_OUT) {
                    showTitle(false)
                }
            }
        // Every class switch state change refreshes the double-teacher menu item through
        // onSwitchClass.
        disposableOfClassSwitch = routerViewModel.liveRoom.observableOfClassSwitchState.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onSwitchClass()
            }
    }

    /**
     * The small blackboard, turntable and browser tools have empty handlers in this screen, so
     * tapping them does nothing.
     */
    override fun onSmallBlackboardClick() {
    }

    /**
     * showTimer(null) opens the setting timer with a fresh model, unless a showy timer already
     * holds one.
     */
    override fun onTimerClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow = null
        showTimer(null)
    }

    /**
     * A single admin answerer is kept across openings: it is built only once and then reused.
     * Touch is turned off before it is shown.
     */
    override fun onAnswererClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow = null
        // 管理员答题器始终保留一个，打开时检查是否已经存在，存在则复用
        if (adminAnswererWindow == null) {
            adminAnswererWindow = AdminAnswererWindow(this)
        }
        adminAnswererWindow?.setAllowTouch(false)
        // Shown only when its view is not already in toolboxLayer. A null toolboxLayer yields
        // null, which is not -1, so nothing is shown.
        if (toolboxLayer?.indexOfChild(adminAnswererWindow!!.view) == -1) {
            showWindow(adminAnswererWindow, FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onResponderClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow = null
        showResponderWindow()
    }

    override fun onTurntableClick() {
    }

    /**
     * The toolbox is closed, then the roll call request goes through showRollCall for the router's
     * observer to handle.
     */
    override fun onRollCallClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow = null
        routerViewModel.showRollCall.value = -1 to null
    }

    override fun onBrowserClick() {
    }

    override fun onRedPacketClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow = null
        showRedPacketPublish()
    }


    /**
     * The toolbox closes even when the request is refused. While broadcasting, screen share is
     * blocked with a toast; otherwise startScreenShare fires.
     */
    override fun onScreenShareClick() {
        destroyWindow(toolboxWindow)
        toolboxWindow = null
        if (routerViewModel.broadcastStatus.value == true) {
            showToastMessage(getString(BaseR.string.bjy_live_broadcast_operate_tip))
            return
        }
        routerViewModel.startScreenShare.value = Unit
    }

    /**
     * An AnswererWindow goes into liveAnswerLayer without the shadow. In landscape it wraps its
     * content and height is not used. Every other window goes into toolboxLayer, and the shadow that
     * closes it on tap is shown.
     */
    override fun showWindow(window: BaseWindow?, width: Int, height: Int, isCenter: Boolean) {
        // The answerer does not use the shadow, so a shadow tap never closes it; onDismissAnswerer
        // removes it instead.
        if (window is AnswererWindow) {
            // 答题器放在单独的位置，不走 toolboxWindow
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height
            )
            // Both plain portrait and sensor portrait count as portrait. getOrientationEnable
            // returns the sensor variant.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                params.gravity = Gravity.BOTTOM
                params.topMargin = 0
                params.marginEnd = 0
            } else {
                params.gravity = Gravity.TOP or Gravity.END
                params.topMargin = getDp(12)
                params.marginEnd = getDp(12)
                params.width = FrameLayout.LayoutParams.WRAP_CONTENT
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT
            }
            LPLogger.d("showWindow:" + window!!.javaClass.simpleName)
            binding.liveAnswerLayer.addView(window!!.view, params)
        } else {
            if (isCenter) {
                showWindowCenter(window, width, height)
            } else {
                showWindowEdge(window, width, height)
            }

            LPLogger.d("showWindow:" + window!!.javaClass.simpleName)
            // The shadow is shown for every non-answerer window, so the listener in initView can
            // close the top window on a tap.
            binding.liveToolboxShadowContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Passes width 0 and height as given. Width only matters when the window is centered.
     */
    private fun showWindow(window: BaseWindow?, height: Int) {
        showWindow(window, 0, height)
    }

    /**
     * The width argument is not read: edge windows always span the full width. They sit at the
     * bottom in portrait and at the end edge otherwise.
     */
    private fun showWindowEdge(window: BaseWindow?, width: Int, height: Int) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, height
        )
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            params.gravity = Gravity.BOTTOM
        } else {
            params.gravity = Gravity.END
        }
        toolboxLayer?.addView(window?.view, params)
    }

    /**
     * Centered windows take both width and height as given. A width of 0 from the two-argument
     * showWindow would give a zero-width view here.
     */
    private fun showWindowCenter(window: BaseWindow?, width: Int, height: Int) {
        val params = FrameLayout.LayoutParams(width, height)
        params.gravity = Gravity.CENTER
        toolboxLayer?.addView(window?.view, params)
    }

    /**
     * The window leaves the layer's stack before its onDestroy runs. With a null window only the
     * shadow check runs, which onDismissAnswerer relies on.
     */
    override fun destroyWindow(window: BaseWindow?) {
        window?.apply {
            // 从 window 栈中移除
            toolboxLayer?.removeWindow(this)
            onDestroy()
        }
        // The shadow hides only once no window is left in toolboxLayer; one closed window out of
        // two leaves it showing.
        if (toolboxLayer?.childCount == 0) {
            binding.liveToolboxShadowContainer.visibility = View.GONE
        }
    }


    /**
     * A QA window that is still open blocks a second one; a destroyed one is replaced by a new
     * instance. The same guard is used by the other navigate and show methods below.
     */
    override fun navigateToQAInteractive() {
        qaInteractiveWindow?.let {
            if (!it.isDestroy) return
        }
        qaInteractiveWindow =
            QAInteractiveWindow(this, supportFragmentManager, this)
        qaInteractiveWindow?.apply {
            setViewMode(routerViewModel)
            setAllowTouch(false)
        }
        showWindow(qaInteractiveWindow, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun navigateToShare() {
        // Nothing happens without a registered share listener.
        val shareListener = CallbackManager.getInstance().shareListener ?: return
        // Room id and group are reported to the listener even when it offers no platforms and no
        // dialog appears.
        shareListener.roomInfoCallback(
            routerViewModel.liveRoom.roomInfo.roomId,
            routerViewModel.liveRoom.currentUser.group
        )
        if (!shareListener.sharePlatforms.isNullOrEmpty()) {
            val dialog = LiveEECommonDialog.newInstance(
                convertShare2CommonList(shareListener.sharePlatforms),
                getString(R.string.live_share_window_title)
            )
            dialog.commonClickListener = object : LiveEECommonDialog.CommonClickListener {
                override fun onCommonClick(type: Int) {
                    // The value passed on is the shareType.type copied into each CommonModel by
                    // convertShare2CommonList.
                    shareListener.onShareClicked(this@LiveEERoomActivity, type)
                }
            }
            showDialogFragment(dialog)
        }
    }

    override fun showRedPacketPublish() {
        redPacketPublishWindow?.let {
            if (!it.isDestroy) return
        }
        redPacketPublishWindow = RedPacketPublishWindow(this)
        redPacketPublishWindow?.setAllowTouch(false)
        // A fixed 350 dp height at the screen edge.
        showWindow(
            redPacketPublishWindow, getDp(350)
        )
    }

    override fun showResponderWindow() {
        responderWindow?.let {
            if (!it.isDestroy) return
        }
        responderWindow = ResponderWindow(this)
        responderWindow?.setAllowTouch(false)
        // A fixed 232 dp height at the screen edge.
        showWindow(responderWindow, getDp(232))
    }

    override fun showTimer(timerModel: LPBJTimerModel?) {
        // The model is chosen in this order: the showy presenter's model if it has one, else the
        // argument, else a fresh LPBJTimerModel. For example, a running showy timer wins even when
        // a model is passed in.
        var timerModel = timerModel
        if (timerModel == null) {
            timerModel = LPBJTimerModel()
        }

        if (showyTimerPresenter?.lpbjTimerModel != null) {
            timerModel = showyTimerPresenter?.lpbjTimerModel
        }

        timerWindow?.let {
            if (!it.isDestroy) return
        }
        // The new window does not draw its own shadow. Its presenter is set to setting mode and
        // wired to the router before the window is shown.
        timerWindow = TimerWindow(this).also { it.setNeedShowShadow(false) }
        val timerPresenter = TimerPresenter()
        timerPresenter.setTimerModel(timerModel)
        timerPresenter.setRouter(routerViewModel)
        timerPresenter.setIsSetting(true)
        timerPresenter.setView(timerWindow)
        timerWindow?.setPresenter(timerPresenter)
        timerWindow?.setAllowMove(false)
        showWindow(timerWindow, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * One shared Runnable, so release can remove a layout refresh that was posted but has not run
     * yet.
     */
    private val refreshLayoutRunnable = Runnable { refreshLayout() }

    private fun navigateToAnnouncement() {
        liveEEAnnouncementWindow?.let {
            if (!it.isDestroy) return
        }
        liveEEAnnouncementWindow = LiveEEAnnouncementWindow(this@LiveEERoomActivity, supportFragmentManager)
        // View and presenter are bound before touch is disabled and the window is shown.
        bindVP(liveEEAnnouncementWindow!!, AnnouncementPresenter(liveEEAnnouncementWindow!!))
        liveEEAnnouncementWindow!!.setAllowTouch(false)
        showWindow(liveEEAnnouncementWindow, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    //显示工具箱
    fun showToolboxWindow() {
        // A toolbox that is still open is not opened again. Its close listener destroys it and
        // clears the field, so the next call builds a new one.
        toolboxWindow?.let {
            if (!it.isDestroy) return
        }
        toolboxWindow = LiveEEToolboxWindow(this).apply {
            setClickListener(this@LiveEERoomActivity)
            setWindowCloseListener(object : LiveEEToolboxWindow.WindowCloseListener {
                override fun onCloseWindow() {
                    destroyWindow(toolboxWindow)
                    toolboxWindow = null
                }
            })
        }
        showWindow(toolboxWindow, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Writes the field and the view together so the auto-hide ticker and the title visibility stay
     * in agreement.
     */
    private fun showTitle(showTitle: Boolean) {
        this@LiveEERoomActivity.showTitle = showTitle
        binding.roomTitleTv.visibility = if (showTitle) View.VISIBLE else View.GONE
    }

    private fun navigateToBonusPoints() {
        bonusPointsWindow?.let { if (!it.isDestroy) return }
        // Closing writes false to actionShowBonusPointsWindow; its observer in observeActions then
        // destroys this window.
        bonusPointsWindow = BonusPointsWindow(this).apply {
            setCloseListener {
                routerViewModel.actionShowBonusPointsWindow.value = false
            }
        }
        bonusPointsWindow?.setAllowTouch(false)
        showWindow(bonusPointsWindow, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    private fun navigateToMenu() {
        // The menu is rebuilt on every opening, and items appear in the order of these calls. Each
        // add method may skip its item, so the list length varies.
        menuList.clear()
        addNoticeModel()
        addEyeCareModel()
        addOperatePPTModel()
        addBonusPointsModel()
        addStudentHomeworkEntryModel()
        addAsCameraStatusModel()
        addDoubleTeacherClassChangeModel()
        addSwitchCdnModel()
        addMyCoursewareModel()
        addShowChatModel()

        commonDialog = LiveEECommonDialog.newInstance(
            menuList, getString(R.string.live_menu_window_title)
        )
        commonDialog?.let { dialog ->
            dialog.commonClickListener = object : LiveEECommonDialog.CommonClickListener {
                override fun onCommonClick(pos: Int) {
                    // The branch numbers match the type values set by the add methods (0 notice, 1
                    // eye care, 2 operate PPT, 3 camera, 4 homework, 5 bonus points, 6 class
                    // switch, 7 CDN, 8 courseware, 9 chat). A new menu item needs both a type and
                    // a branch here.
                    when (pos) {
                        0 -> routerViewModel.actionShowAnnouncementFragment.setValue(true)
                        // Flips eye care; a null current value counts as off and turns it on.
                        1 -> routerViewModel.isShowEyeCare.setValue(
                            when (routerViewModel.isShowEyeCare.value == true) {
                                true -> false
                                false -> true
                            }
                        )
                        // If students have PPT switching on, a toast is shown. Without H5 PPT auth
                        // it is requested directly; with auth, a confirm dialog offers to cancel
                        // it.
                        2 -> if (routerViewModel.liveRoom.studentSwitchPPTState) {
                            showToastMessage(getString(R.string.bjy_live_operate_ppt_fail_tip))
                        } else if (!routerViewModel.liveRoom.hasH5PPTAuth()) {
                            routerViewModel.liveRoom.requestH5PPTAuth(true)
                        } else {
                            showH5PPTAuthDialog(false)
                        }
                        // A user already replaced by the phone camera ends scanning, and otherwise
                        // starts it; both only act when the main video item is a LocalItem.
                        3 -> if (routerViewModel.liveRoom.speakQueueVM.isReplacedUser) {
                            if (routerViewModel.mainVideoItem is LocalItem) {
                                (routerViewModel.mainVideoItem as LocalItem).endScannerCamera()
                            }
                        } else {
                            if (routerViewModel.mainVideoItem is LocalItem) {
                                (routerViewModel.mainVideoItem as LocalItem).startScannerCamera()
                            }
                        }

                        4 -> routerViewModel.actionShowPPTManager.setValue(true)
                        5 -> routerViewModel.actionShowBonusPointsWindow.value = true
                        // Both targets send the switch request; target 0 also shows a waiting
                        // toast.
                        6 -> showClassSwitchDialog(
                            this@LiveEERoomActivity,
                            routerViewModel
                        ) {
                            if (it == 0) {
                                routerViewModel.liveRoom.requestSwitchClass(it)
                                showToastMessage(getString(R.string.graded_class_dialog_wait_time))
                            } else {
                                routerViewModel.liveRoom.requestSwitchClass(it)
                            }
                        }
                        7 -> {
                            // The chosen position becomes the recorder's default net URL index.
                            // Count and index are reread from the player each time the dialog
                            // opens.
                            cdnSwitchDialog.itemClickListener = object : CDNSwitchDialog.ItemClickListener {
                                override fun onClick(position: Int) {
                                    routerViewModel.liveRoom.recorder.setDefaultNetUrlIndex(position)
                                }
                            }
                            cdnSwitchDialog.apply {
                                count = routerViewModel.liveRoom.player.cdnCountOfMixStream
                                index = routerViewModel.liveRoom.player.cdnIndexOfMixStream
                            }.also { showDialogFragment(it) }
                        }
                        8 -> {
                            // This return leaves onCommonClick, so the PPT manager is not opened
                            // while broadcasting.
                            if (routerViewModel.broadcastStatus.value == true) {
                                showToastMessage(getString(BaseR.string.bjy_live_broadcast_operate_tip))
                                return
                            }
                            routerViewModel.actionShowPPTManager.value = true
                        }
                        9 -> {
                            // Only the stored flag and the router value change; the icon in the
                            // list is updated the next time the menu is built.
                            showChat = !showChat
                            routerViewModel.showFloatChat.value = showChat
                        }
                    }
                }
            }
        }
        showDialogFragment(commonDialog)
    }

    @SuppressLint("CommitTransaction")
    private fun initLiveShow() {
        (binding.shopMenuIv.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = getDp(60)
        initSVGA()
        if (isAdmin(routerViewModel.liveRoom)) {
            binding.shopMenuIv.visibility = View.VISIBLE
        } else {
            binding.shopMenuIv.visibility =
                if (routerViewModel.liveRoom.liveShowVM.isProductVisible) View.VISIBLE else View.GONE
        }

        binding.shopMenuIv.setOnClickListener {
            // shopFragment lives in the companion, so a fragment set through
            // setLiveShowShopFragment is used. One is created only if none exists.
            if (shopFragment == null) {
                shopFragment = ShopFragment()
            }
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.live_dialog_send_msg_enter, R.anim.live_dialog_send_msg_exit
                )
                .add(R.id.activity_live_room_pad_shop_container, shopFragment!!).commit()
        }
        //监听商品可见 变更
        routerViewModel.actionProductVisible.observe(this) {
            // Only students react to visibility changes. A null value counts as visible, since
            // only false hides the button.
            if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
                binding.shopMenuIv.visibility =
                    if (it == false) View.GONE else View.VISIBLE
            }
        }
        //监听 关闭购物车 变更
        routerViewModel.actionCloseShopFragment.observe(this) {
            // The fragment named in the action is removed with the same animations used to add it.
            it?.let {
                supportFragmentManager.beginTransaction().let { tran ->
                    tran.setCustomAnimations(
                        R.anim.live_dialog_send_msg_enter, R.anim.live_dialog_send_msg_exit
                    )
                    tran.remove(it)
                    tran.commit()
                }
            }
        }
    }

    private fun initSVGA() {
        try {
            // The static icon is set first, so it shows while the animation loads and stays if
            // decoding fails. The URL constructor is what may throw MalformedURLException.
            binding.shopMenuIv.setImageResource(R.drawable.bjy_base_ic_shop)
            SVGAParser.shareParser().decodeFromURL(URL("https://assets.example/shop/shopping_cart.svga"),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        binding.shopMenuIv.apply {
                            this.videoItem = videoItem
                            startAnimation()
                        }
                    }

                    override fun onError() {
                        binding.shopMenuIv.setImageResource(R.drawable.bjy_base_ic_shop)
                    }
                }, null)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    private fun showMoreDialog() {
        // Options are added in a fixed order: report, cloud record (when allowed), share,
        // projection, settings, exit.
        val options = ArrayList<String>()

        options.add(getString(R.string.bjy_base_chat_report))

        if (shouldShowCloudRecordItem()) {
            val status = liveRoomViewModel.recordStatus.value
            // Recording shows the "recording" label, which leads to a stop confirmation; any other
            // status, or a null value, shows the plain record label.
            if (status?.status == LPConstants.CloudRecordStatus.Recording.status) {
                options.add(getString(R.string.bjy_base_cloud_recording))
            } else {
                options.add(getString(R.string.bjy_base_cloud_record))
            }
        }

        if (routerViewModel.liveRoom.partnerConfig.enableShare) {
            options.add(getString(R.string.live_share_window_title))
        }

        if (routerViewModel.enableScreenMirror()) {
            options.add(getString(R.string.bjy_base_projection))
        }

        options.add(getString(R.string.bjy_base_setting_title))
        options.add(getString(R.string.bjy_base_window_loading_exit))

        ThemeMaterialDialogBuilder(this).items(options).itemsCallback { dialog, _, _, sequence ->
            if (isFinishing || isDestroyed) return@itemsCallback
            // The callback dispatches on the item's displayed text, so every option text must be
            // distinct and match the strings used when building the list.
            when (sequence.toString()) {
                getString(R.string.live_share_window_title) -> {
                    routerViewModel.action2Share.value = Unit
                }
                getString(R.string.bjy_base_setting_title) -> {
                    routerViewModel.action2Setting.value = Unit
                }
                getString(R.string.bjy_base_window_loading_exit) -> {
                    routerViewModel.actionExit.value = Unit
                }
                getString(R.string.bjy_base_cloud_record) -> {
                    liveRoomViewModel.switchCloudRecord()
                }
                getString(R.string.bjy_base_cloud_recording) -> {
                    // Stopping needs a confirmation; only the positive button calls
                    // switchCloudRecord again.
                    ThemeMaterialDialogBuilder(this).title(getString(R.string.bjy_base_cloud_recording_dialog_title))
                        .positiveColorRes(R.color.live_pad_red)
                        .positiveText(getString(R.string.bjy_base_stop_cloud_record))
                        .onPositive { _, _ ->
                            liveRoomViewModel.switchCloudRecord()
                        }.negativeColorRes(R.color.bjy_live_product_blue)
                        .negativeText(getString(R.string.base_cancel)).onNegative { c, _ ->
                            c.dismiss()
                        }.show()
                }
                getString(R.string.bjy_base_chat_report) -> {
                    routerViewModel.action2Report.setValue(null)
                }
                getString(R.string.bjy_base_projection) -> {
                    // Projection first asks for fine location. Only when it is granted is the
                    // mirror dialog shown, created on first use. The subscription is disposed when
                    // the activity is destroyed.
                    AppPermissions.newPermissions(this)
                        .request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe { granted ->
                            if (granted) {
                                if (screenMirrorDialog == null) {
                                    screenMirrorDialog = ScreenMirrorDialog()
                                }
                                showDialogFragment(screenMirrorDialog)
                            }
                        }
                }
                else -> {
                }
            }
            // The chooser is dismissed after any choice, including unmatched ones.
            dialog?.dismiss()
        }.show()
    }


    /**
     * Lazy alias to roomTimeTv. It must not be read before onCreate has inflated the binding.
     */
    private val menuTimeTv: TextView by lazy { binding.roomTimeTv }
    /**
     * Holds the class-state subscriptions from afterNavigateToMain; release disposes them all
     * together.
     */
    private val disposables = CompositeDisposable()
    private var disposableOfCount: Disposable? = null
    private val liveNotStartStr by lazy { getString(R.string.bjy_base_live_not_start) }
    private val liveEndStr by lazy { getString(R.string.bjy_base_live_end) }

    /**
     * startTime is in milliseconds and startTimeS is the seconds already elapsed. Ticks start at 0
     * and add one per second, and the filter skips ticks while class is not started without
     * pausing the count. For example, 3725 s gives 3725/3600=1, 125/60=2, 3725%60=5, shown as
     * 01:02:05.
     */
    private fun startTimerCount(startTime: Long) {
        val startTimeS: Long = (System.currentTimeMillis() - startTime) / 1000
        RxUtils.dispose(disposableOfCount)
        disposableOfCount = Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter { routerViewModel.liveRoom.isClassStarted }
            .observeOn(AndroidSchedulers.mainThread()).subscribe { num: Long ->
                val sumSecond = startTimeS + num
                menuTimeTv.text = String.format(
                    Locale.getDefault(), "%02d:%02d:%02d",
                    sumSecond / 3600, sumSecond % 3600 / 60, sumSecond % 60
                )
            }
    }

    /**
     * The first matching condition wins, and any match returns false. Students, visitors, a hidden
     * record status or secret recording hide the item, and so does a menu exclusion.
     */
    private fun shouldShowCloudRecordItem(): Boolean {
        var res = true
        when {
            routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student ||
                    routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Visitor -> {
                res = false
            }
            routerViewModel.liveRoom.partnerConfig.liveHideRecordStatus == 1 -> {
                res = false
            }
            routerViewModel.liveRoom.partnerConfig.useSecretCloudRecord -> {
                res = false
            }
            // The disabled list is split on commas and matched exactly. For example,
            // "share,cloud_record" hides the item, while " cloud_record" with a leading space does
            // not.
            routerViewModel.liveRoom.partnerConfig.disableLiveRoomBottomMenus.split(",")
                .contains("cloud_record") -> {
                res = false
            }
            routerViewModel.liveRoom.partnerConfig.useSecretCloudRecord -> {
                res = false
            }
        }
        return res
    }

    /**
     * Four titles depend on whether the user is in the parent room and whether the group teacher
     * has switched rooms. The icon depends only on the room.
     */
    private fun setDoubleTeacherModel(doubleTeacherChangeModel: CommonModel) {
        if (routerViewModel.liveRoom.isAllInParentRoom) {
            if (!routerViewModel.liveRoom.isGroupTeacherSwitchRoom) {
                doubleTeacherChangeModel.title =
                    getString(R.string.live_menu_double_teacher_class_child_room_1)
            } else {
                doubleTeacherChangeModel.title =
                    getString(R.string.live_menu_double_teacher_class_child_room)
            }
            doubleTeacherChangeModel.iconRes = R.drawable.bjy_base_ic_enter_group_room
        } else {
            if (!routerViewModel.liveRoom.isGroupTeacherSwitchRoom) {
                doubleTeacherChangeModel.title =
                    getString(R.string.live_menu_double_teacher_class_parent_room_1)
            } else {
                doubleTeacherChangeModel.title =
                    getString(R.string.live_menu_double_teacher_class_parent_room)
            }
            doubleTeacherChangeModel.iconRes = R.drawable.bjy_base_ic_enter_parent_room
        }
    }

    private fun isCurrentStudentOrVisitor(): Boolean {
        return routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student ||
                routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Visitor
    }

    /**
     * Builds one CommonModel per share platform. Type carries the platform's share type, which
     * onShareClicked receives back when an item is tapped.
     */
    private fun <T : LPShareModel> convertShare2CommonList(list: ArrayList<T>): ArrayList<CommonModel> {
        val result = ArrayList<CommonModel>(list.size)
        for (i in list.indices) {
            val commonModel = CommonModel()
            commonModel.iconRes = list[i].shareIconRes
            commonModel.title = list[i].shareIconText
            commonModel.type = list[i].shareType.type
            commonModel.cornerText = list[i].shareIconText
            commonModel.setHasCorner(list[i].hasCorner())
            result.add(commonModel)
        }
        return result
    }

    private fun navigateToSetting() {
        // A settings window is neither built nor shown on a finishing or destroyed activity, or
        // while one is still open.
        if (isFinishing || isDestroyed) return
        settingWindow?.let {
            if (!it.isDestroy) return
        }
        settingWindow = SettingWindow(this, supportFragmentManager)
        settingWindow?.setMusicModeChangeListener(object : SettingOtherFragment.MusicModeChangeListener {
            // The choice is only remembered here; observeSuccess pushes it to the recorder when it
            // is on.
            override fun onMusicModeChange(isMusicMode: Boolean) {
                isMusicModeOn = isMusicMode
            }
        })
        showWindow(settingWindow, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    private fun onSwitchClass() {
        // Nothing to refresh before the menu has been built once.
        if (menuList.isEmpty()) {
            return
        }
        var isDoubleTeacher = -1
        // Finds the type 6 item, rewrites its title and icon in place, and hands the dialog the
        // list with the index of the changed item.
        menuList.forEachIndexed { index, commonModel ->
            if (commonModel.type == 6) {
                setDoubleTeacherModel(commonModel)
                isDoubleTeacher = index
            }
        }
        if (isDoubleTeacher != -1) {
            commonDialog?.setNewData(menuList, isDoubleTeacher)
        }
    }

    /**
     * The positive button sends requestH5PPTAuth with the given flag; the negative button only
     * closes the dialog. The menu calls this with false when auth is already held.
     */
    fun showH5PPTAuthDialog(isBackTeacherDialog: Boolean) {
        ThemeMaterialDialogBuilder(this).title(getString(R.string.live_h5_ppt_auth_cancel_title))
            .content(getString(R.string.live_h5_ppt_auth_cancel_content))
            .positiveText(getString(R.string.live_ppt_auth_cancel))
            .positiveColorRes(BaseR.color.base_warning_color).onPositive { c, _ ->
                routerViewModel.liveRoom.requestH5PPTAuth(isBackTeacherDialog)
                c.dismiss()
            }.negativeText(getString(R.string.live_ppt_auth_confirm)).onNegative { c, _ ->
                c.dismiss()
            }.show()
    }

    private fun handlePPTManageWindow(show: Boolean) {
        // A missing or destroyed window is rebuilt, even when the request is to hide. Hiding then
        // destroys it and clears the field.
        if (pptManageWindow == null || pptManageWindow?.isDestroy == true) {
            pptManageWindow = PPTManagerWindow(this, supportFragmentManager)
        }
        if (show) {
            pptManageWindow?.setAllowTouch(false)
            showWindow(pptManageWindow, FrameLayout.LayoutParams.MATCH_PARENT)
        } else {
            destroyWindow(pptManageWindow)
            pptManageWindow = null
        }
    }

    private fun addNoticeModel() {
        // One-on-one rooms get no announcement item.
        if (routerViewModel.liveRoom.roomInfo.roomType != LPConstants.LPRoomType.OneOnOne) {
            val chatModel = CommonModel()
            chatModel.type = 0
            chatModel.title = getString(R.string.live_menu_announcement)
            chatModel.iconRes = R.drawable.bjy_base_ic_pad_chat_notice
            menuList.add(chatModel)
        }
    }

    private fun addOperatePPTModel() {
        // broadcastStatus must be exactly false; a null value, before any broadcast state arrives,
        // also leaves the item out.
        if (routerViewModel.canOperateH5PPT() && routerViewModel.broadcastStatus.value == false) {
            val operatePptModel = CommonModel()
            operatePptModel.type = 2
            operatePptModel.title = getString(R.string.live_menu_operate_ppt)
            operatePptModel.iconRes =
                if (routerViewModel.liveRoom.hasH5PPTAuth()) R.drawable.bjy_base_ic_ppt_auth_select
                else R.drawable.bjy_base_ic_ppt_auth
            menuList.add(operatePptModel)
        }
    }

    private fun addEyeCareModel() {
        val eyeCareModel = CommonModel()
        eyeCareModel.type = 1
        eyeCareModel.title = getString(R.string.live_menu_eye_care)
        // The icon shows the eye care state as it is when the menu is built. The item itself is
        // always present.
        eyeCareModel.iconRes = if (routerViewModel.isShowEyeCare.value == true) {
            R.drawable.bjy_base_ic_eye_care_checked
        } else {
            R.drawable.bjy_base_ic_eye_care_normal
        }
        menuList.add(eyeCareModel)
    }

    private fun addStudentHomeworkEntryModel() {
        // Only for users who are neither teacher nor assistant, in the main room or a group, and
        // only when enableUseHomeWork is 1. Its branch opens the PPT manager.
        if (!routerViewModel.liveRoom.isTeacherOrAssistant && !routerViewModel.liveRoom.isGroupTeacherOrAssistant && routerViewModel.liveRoom.partnerConfig.enableUseHomeWork == 1) {
            val studentHomeworkEntryModel = CommonModel()
            studentHomeworkEntryModel.type = 4
            studentHomeworkEntryModel.title =
                getString(R.string.live_menu_student_homework_entry)
            studentHomeworkEntryModel.iconRes = R.drawable.bjy_base_ic_homework_entry
            menuList.add(studentHomeworkEntryModel)
        }
    }

    private fun addAsCameraStatusModel() {
        if (routerViewModel.liveRoom.speakQueueVM.enableAttachPhoneCamera()) {
            val asCameraStatusModel = CommonModel()
            asCameraStatusModel.type = 3
            asCameraStatusModel.title = getString(R.string.live_menu_as_camera_status)
            // The "on" icon needs both a replaced user and an active publish; either one alone
            // shows "off".
            asCameraStatusModel.iconRes = if (routerViewModel.liveRoom.speakQueueVM.isReplacedUser && routerViewModel.liveRoom.recorder.isPublishing) {
                R.drawable.bjy_base_ic_ext_screen_on
            } else {
                R.drawable.bjy_base_ic_ext_screen_off
            }
            menuList.add(asCameraStatusModel)
        }
    }

    private fun addBonusPointsModel() {
        if (routerViewModel.liveRoom.toolBoxVM.enableUseBonusPoints()) {
            val bonusPointsModel = CommonModel()
            bonusPointsModel.type = 5
            bonusPointsModel.title = getString(R.string.live_menu_bonus_points)
            bonusPointsModel.iconRes = R.drawable.bjy_base_ic_bonus_points
            menuList.add(bonusPointsModel)
        }
    }

    private fun addDoubleTeacherClassChangeModel() {
        if (routerViewModel.liveRoom.enableSwitchClass()) {
            val doubleTeacherChangeModel = CommonModel()
            doubleTeacherChangeModel.type = 6
            setDoubleTeacherModel(doubleTeacherChangeModel)
            menuList.add(doubleTeacherChangeModel)
        }
    }

    private fun addSwitchCdnModel() {
        // Needs at least two CDN lines, mixed streaming supported and currently on, and a
        // non-teacher user. For example, a count of 1 hides the item.
        if (routerViewModel.liveRoom.player.cdnCountOfMixStream > 1 // 多链路
            && routerViewModel.liveRoom.speakQueueVM.isSupportMixStreaming // 开启混合直播
            && routerViewModel.liveRoom.speakQueueVM.isMixModeOn // 当前使用混合直播模式
            && !routerViewModel.liveRoom.isTeacher
        ) {
            val switchCDNModel = CommonModel()
            switchCDNModel.type = 7
            switchCDNModel.title = getString(R.string.live_menu_switch_cdn)
            switchCDNModel.iconRes = R.drawable.bjy_base_ic_switch_cdn
            menuList.add(switchCDNModel)
        }
    }

    private fun addMyCoursewareModel() {
        // Hidden from students, group teachers and assistants, and audition rooms.
        if (routerViewModel.liveRoom.currentUser.type != LPConstants.LPUserType.Student && !routerViewModel.liveRoom.isGroupTeacherOrAssistant && !routerViewModel.liveRoom.isAudition) {
            val myCoursewareModel = CommonModel()
            myCoursewareModel.type = 8
            myCoursewareModel.title = getString(R.string.live_menu_my_courseware)
            myCoursewareModel.iconRes = R.drawable.bjy_base_ic_my_courseware
            menuList.add(myCoursewareModel)
        }
    }

    override fun onDismissQAInteractive() {
        destroyWindow(qaInteractiveWindow);
        qaInteractiveWindow = null
    }

    override fun removeObservers() {
        super.removeObservers()
        // Pairs with observeForever in observeSuccess.
        routerViewModel.switch2FullScreen.removeObserver(switch2FullScreenObserver)
    }

    override fun isClickable(): Boolean {
        // Also shows a toast when class has not started, so every caller that gets false has
        // already told the user why.
        var result = true
        if (!routerViewModel.liveRoom.isClassStarted) {
            showToastMessage(getString(R.string.base_class_not_start_tips))
            result = false
        }
        return result
    }

    override fun onDismissRollCall(isForce: Boolean) {
        // isForce is passed through to the router unchanged.
        routerViewModel.dismissRollCall.value = isForce
    }

    override fun onDismissAdminTimer() {
        destroyWindow(timerWindow);
        timerWindow = null
    }

    override fun onDismissAnnouncement() {
        destroyWindow(liveEEAnnouncementWindow);
        liveEEAnnouncementWindow = null
    }

    override fun onDismissRedPacketPublish() {
        destroyWindow(redPacketPublishWindow);
        redPacketPublishWindow = null
    }

    override fun onDismissAnswerer() {
        // The admin answerer is taken off the layer but not destroyed, keeping it for reuse. A
        // student answerer is removed from liveAnswerLayer and destroyed. destroyWindow(null) then
        // only hides the shadow if the layer is empty.
        adminAnswererWindow?.let { toolboxLayer?.removeWindow(it) }
        answererWindow?.let {
            binding.liveAnswerLayer.removeWindow(it)
            it.onDestroy()
        }
        destroyWindow(null)
        answererWindow = null
    }

    override fun onDismissSetting() {
        destroyWindow(settingWindow)
        settingWindow = null
    }

    override fun getFollowReadContainer(): LinearLayout {
        return binding.activityLiveFollowReadContainer
    }

    override fun getAwardView(): AwardView {
        return binding.awardView
    }

    override fun getMsgWallTextView(): TextView? {
        return binding.msgWallTv
    }

    /**
     * Sensor portrait is returned when orientation following is enabled, and fixed portrait when
     * it is disabled.
     */
    override fun getOrientationEnable(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun getOrientationDisable(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun handleLotteryCommand() {
        // A tap on the bubble sends the lottery command text as a chat message.
        binding.lotteryCommandBubbleView.setBubbleClickListener { command: String ->
            routerViewModel.liveRoom.chatVM.sendMessage(command)
        }
        routerViewModel.notifyLotteryEnd.observe(this) {
            it?.let {
                binding.lotteryCommandBubbleView.setBubbleContainerVisible(false)
            }
        }

        routerViewModel.actionCommandLotteryStart.observe(this) {
            it?.let { commandLotteryModel ->
                val interval =
                        commandLotteryModel.beginTime + commandLotteryModel.duration - System.currentTimeMillis() / 1000
                if (interval > 0) {
                    routerViewModel.isLotterying = true

                    changeLotteryLayoutParams()
                    // 显示命令气泡
                    binding.lotteryCommandBubbleView.visibility = View.VISIBLE
                    // The bubble view itself is shown, but the command container inside it shows
                    // only when showCommand is set.
                    binding.lotteryCommandBubbleView.setBubbleContainerVisible(commandLotteryModel.showCommand)
                    binding.lotteryCommandBubbleView.setCommandText(commandLotteryModel.command)
                    binding.lotteryCommandBubbleView.setCountdownText(interval.toString())
                    startLotteryTimer(interval);
                }
            }
        }
        routerViewModel.action2Lottery.observe(this) {
            it?.let {
                // A lotteryType of 1 stops the countdown and hides the bubble before time runs
                // out.
                if (it.lotteryType == 1) {
                    routerViewModel.isLotterying = false
                    binding.lotteryCommandBubbleView.visibility = View.GONE
                    RxUtils.dispose(disposableOfLotteryTimer)
                }
            }
        }
    }

    private fun changeLotteryLayoutParams() {
        // Reads requestedOrientation like refreshLayout. Landscape pins the bubble to the top
        // right, and portrait places it below the more button without margins.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 横屏
            (binding.lotteryCommandBubbleView.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginEnd = getDp(12)
                topMargin = getDp(12)
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }.let {
                binding.lotteryCommandBubbleView.layoutParams = it
            }
        } else {
            // 竖屏
            (binding.lotteryCommandBubbleView.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginEnd = 0
                topMargin = 0
                topToTop = ConstraintLayout.LayoutParams.UNSET
                topToBottom = R.id.more_item_iv
            }.let {
                binding.lotteryCommandBubbleView.layoutParams = it
            }
        }
    }

    private fun startLotteryTimer(duration: Long) {
        // Any earlier countdown is disposed first, so two timers never write the same text.
        RxUtils.dispose(disposableOfLotteryTimer)
        disposableOfLotteryTimer =
                Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            binding.lotteryCommandBubbleView.setCountdownText(
                                    (duration - it).toString()
                            )
                            if (it == duration) {
                                routerViewModel.isLotterying = false
                                binding.lotteryCommandBubbleView.visibility = View.GONE
                                RxUtils.dispose(disposableOfLotteryTimer)
                            }
                        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the status bar through the fullscreen flag, and portrait clears it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // Layout is refreshed only after the room is initialized. Posting lets the new
        // configuration's layout pass happen first.
        if (routerViewModel.isLiveRoomInitialized()) {
            binding.root.post(refreshLayoutRunnable)
        }
    }

    /**
     * Disposes every subscription this class holds and drops a pending layout refresh.
     */
    override fun release(e: LPError?) {
        super.release(e)
        binding.root.removeCallbacks(refreshLayoutRunnable)
        disposeOfAutoHide?.dispose()
        disposableOfClassSwitch?.dispose()
        disposableOfLotteryTimer?.dispose()
        disposableOfBranchHall?.dispose()
        RxUtils.dispose(disposables)
        RxUtils.dispose(disposableOfCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and the base class's containers are assigned before enterRoom is
        // called.
        binding = BjyEeActivityLiveRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        rootContainer = binding.root
        marqueeContainer = binding.root
        toolboxLayer = binding.liveToolboxLayer
        syLayer = binding.liveAnswerLayer
        timerShowyFragmentAssignParentView = binding.timerShowyContainer
        responderButtonContainer = binding.responderButtonContainer
        // Set to false before entering the room.
        LiveSDK.IS_TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = false
        pptContainerViewGroup = binding.bottomContainer
        enterRoom()
    }

    open fun updateAudioData(audioFrame: BRTCDef.BRTCAudioFrame?) {
        // Frames are dropped until a mirror dialog exists. Null frames are dropped too.
        if (screenMirrorDialog == null || audioFrame == null) {
            return
        }

        // The worker thread is started on the first frame and reused for the rest; onDestroy quits
        // its looper.
        if (workHandler==null){
            val thread = HandlerThread("workThread")
            thread.start()
            workHandler = Handler(thread.looper)
        }

        workHandler?.post(Runnable {
            // The second argument is true whenever the sample rate is not 44100; channel count is
            // passed through.
            screenMirrorDialog?.updateAudioData(audioFrame.data, audioFrame.sampleRate != 44100, audioFrame.channel)

        })
    }
    /**
     * Null until the first audio frame arrives with a mirror dialog present.
     */
    private var workHandler: Handler?=null


    override fun onDestroy() {
        super.onDestroy()
        // quitSafely lets messages already due run before the looper stops. The field is cleared
        // afterwards so no more frames are posted.
        workHandler?.looper?.quitSafely()
        workHandler = null
        // Mirror playback is stopped only when the activity is not being re-entered.
        if (!isReEnter) {
            screenMirrorDialog?.stopPlay()
        }
    }

    companion object {

        /**
         * Shared by every instance of this activity. It may be set from outside and is reused by
         * the shop button.
         */
        private var shopFragment: Fragment? = null

        /**
         * Idle seconds before the title hides, compared against noTouchTime each tick.
         */
        const val AUTO_HIDE_TIME_OUT = 5L

        @JvmStatic
        fun setLiveShowShopFragment(fragment: Fragment?) {
            shopFragment = fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the mirror dialog and the picture-in-picture helper before the upload
        // handling.
        screenMirrorDialog?.onActivityResult(requestCode, resultCode, data)
        pipHelper?.onActivityResult(requestCode, resultCode, data)
        // Only successful results with a request code that is an UploadType, and with a data Uri,
        // are treated as uploads.
        if (resultCode == Activity.RESULT_OK && BaseUIConstant.UploadType.containsValue(requestCode) && data != null && data.data != null) {
            val uri = data.data
            try {
                val uploadPath = FileUtils.getPath(this, uri!!)
                // A Uri that cannot be turned into a path shows a toast and stops here.
                if (uploadPath == null) {
                    showToastMessage(getString(R.string.live_file_not_exist))
                    return
                }
                val uploadFile: MutableMap<BaseUIConstant.UploadType, String?> = HashMap()
                // The request code is mapped back to its upload type, and the PPT manager gets a
                // one-entry map of type to path. Nothing is uploaded if no window is open.
                val type: BaseUIConstant.UploadType? = BaseUIConstant.UploadType.valueOf(requestCode)
                if (type != null) uploadFile[type] = uploadPath
                pptManageWindow?.onUpload(uploadFile)
            } catch (ex: Exception) {
                // Any failure while resolving the path or handing it over ends in an error toast.
                showToastMessage(getString(R.string.live_load_file_error))
                ex.printStackTrace()
            }
        }
    }

}
