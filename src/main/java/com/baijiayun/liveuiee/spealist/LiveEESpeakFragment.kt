/*
 * Manages the speaker-video panel: it places speaker views in a container, caps how many are
 * shown, and switches the panel between a fixed enlarged box and a wrapped strip. The base class
 * calls addView, removeSwitchable and notifyLocalPlayableChange, which change the container and
 * publish its child count through routerViewModel.speakListCount. An observer on that count then
 * either resets the panel or resizes it. A second observer on interactiveIndex shows or hides the
 * panel according to the active pair value. The flags showVideo and isInMax are shared by the
 * close/open buttons, changeLayoutParams and resetSwitchStatus, and init must run before anything
 * reads binding.
 */
package com.baijiayun.liveuiee.spealist

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.panel.BaseSpeakFragment
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.SpeakItem
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.utils.isInDiscussMode
import com.baijiayun.liveuibase.utils.isLiveEETemplate2
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuiee.R
import com.baijiayun.liveuiee.databinding.BjyEeFragmentPadSpeakersBinding

class LiveEESpeakFragment : BaseSpeakFragment() {

    /**
     * Assigned in init; the binding getter below throws if it is read before then, because of the
     * !! on null.
     */
    private var _binding: BjyEeFragmentPadSpeakersBinding? = null

    private val binding
        get() = _binding!!

    /**
     * Evaluated once, on first access, so the grid layer or the speaker container chosen by
     * speakContainer stays fixed after that.
     */
    private val container: ViewGroup by lazy {
        speakContainer
    }

    /**
     * True while the container is shown as the 200x112 dp box holding its single item at full
     * size.
     */
    private var isInMax = false

    /**
     * Example: on a 1920 px wide screen the width is 576 and the height is 576 / (16/9) = 324.
     */
    private val speakParams: ViewGroup.LayoutParams by lazy {
        // 默认16:9 占屏宽的0.3
        val width = (DisplayUtils.getScreenWidthPixels(contextReference) * 0.3).toInt()
        ViewGroup.LayoutParams(width, (width / (16f / 9f)).toInt())
    }

    /**
     * Remembers whether the user left the panel open; the interactiveIndex observer uses it to
     * pick between showing the container and showing the open button.
     */
    private var showVideo = true

    /**
     * Lowered to 4 in discuss mode by initSuccess; addView refuses children once the container
     * holds this many.
     */
    private var maxSize = MAX_SIZE

    override fun init(view: View) {
        super.init(view)
        _binding = BjyEeFragmentPadSpeakersBinding.bind(view)
        routerViewModel.speakListCount.setValue(0)

        // Hides and detaches the container and swaps to the open button; clearing isInMax lets the
        // next open re-evaluate the size.
        binding.speaksSwitchIvClose.setOnClickListener {
            it.isSelected = false
            showVideo = false
            container.visibility = View.GONE
            container.removeViewFromParent()
            binding.speaksSwitchIvOpen.apply {
                visibility = View.VISIBLE
                isSelected = true
            }
            it.visibility = View.GONE

            isInMax = false
        }

        binding.speaksSwitchIvOpen.setOnClickListener {
            it.isSelected = true
            showVideo = true
            // isInMax was cleared on close, so with exactly one child and status not 2,
            // changeLayoutParams re-attaches the container as the enlarged box; otherwise it is
            // re-attached wrapped and pinned top-end with an 8 dp margin.
            if (routerViewModel.isLiveEETemplate2() &&
                container.childCount == 1 && routerViewModel.speakApplyStatusValue != 2
            ) {
                changeLayoutParams()
            } else {
                val params = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topToTop = 0; endToEnd = 0
                    topMargin = 8.dp
                }
                container.removeViewFromParent()
                binding.speakContainer.addView(container, params)
            }
            container.visibility = View.VISIBLE
            it.visibility = View.GONE
            binding.speaksSwitchIvClose.visibility = View.VISIBLE
        }
    }

    override fun initSuccess() {
        super.initSuccess()
        // 讨论组最大只支持4
        if (routerViewModel.isInDiscussMode()) {
            maxSize = 4
        }

        // A count of 0 outside discuss mode restores the default panel state; any other count in
        // template 2 re-evaluates the enlarged/wrapped sizing.
        routerViewModel.speakListCount.observe(this) {
            if (it != null) {
                if (it == 0 && !routerViewModel.isInDiscussMode()) {
                    resetSwitchStatus()
                } else if (routerViewModel.isLiveEETemplate2()) {
                    changeLayoutParams()
                }
            }
        }

        // Ignored in discuss mode. In template 2 the panel is visible only when the pair's second
        // value is "chat", otherwise only when its first value is 0; when visible, showVideo
        // decides between the container and the open button.
        routerViewModel.interactiveIndex.observe(this) {
            if (it != null) {
                if (!routerViewModel.isInDiscussMode()) {
                    if (routerViewModel.isLiveEETemplate2()) {
                        if (it.second == "chat") {
                            if (showVideo) {
                                container.visibility = View.VISIBLE
                            } else {
                                binding.speaksSwitchIvOpen.visibility = View.VISIBLE
                            }
                        } else {
                            container.visibility = View.GONE
                            binding.speaksSwitchIvOpen.visibility = View.GONE
                        }
                    } else {
                        if (it.first.toInt() == 0) {
                            if (showVideo) {
                                container.visibility = View.VISIBLE
                            } else {
                                binding.speaksSwitchIvOpen.visibility = View.VISIBLE
                            }
                        } else {
                            container.visibility = View.GONE
                            binding.speaksSwitchIvOpen.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun followReadStart() {
        // Applies the item actions returned by positionHelper, then republishes the child count so
        // the count observer can resize the panel.
        takeItemActions(positionHelper.removeAllItemExcludePresenterAndMe())
        routerViewModel.speakListCount.setValue(container.childCount)
    }

    override fun getLayoutId() = R.layout.bjy_ee_fragment_pad_speakers

    override fun getSpeakLayoutParams(): ViewGroup.LayoutParams {
        // Discuss mode fills the parent; the enlarged 200x112 dp size applies only while isInMax
        // is set and status is not 2; otherwise the 16:9 default is used.
        return if (routerViewModel.isInDiscussMode()) {
            ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else if (isInMax && routerViewModel.speakApplyStatusValue != 2) ViewGroup.LayoutParams(200.dp, 112.dp)
        else speakParams
    }

    override fun supportExtMedia() = false

    /**
     * Two-way toggle. It enters the box when not maximised, the container has one child and status
     * is not 2. It leaves the box when maximised and either the count is not 1 or status is 2.
     * Example: the count goes from 1 to 2 while isInMax is set, so the second branch runs. In
     * every other case nothing changes.
     */
    private fun changeLayoutParams() {
        if (!routerViewModel.isLiveEETemplate2()) return
        if (!isInMax && container.childCount == 1 && routerViewModel.speakApplyStatusValue != 2) {
            isInMax = true
            val params = ConstraintLayout.LayoutParams(200.dp, 112.dp).apply {
                topToTop = 0; endToEnd = 0
            }
            // A view that still has a parent cannot be added again, so the container is detached
            // before being re-added with the new params.
            container.removeViewFromParent()
            params.topMargin = 8.dp
            binding.speakContainer.addView(container, params)
            val child = container.getChildAt(0)
            if (child != null) {
                // The single child is re-added with MATCH_PARENT so it fills the whole 200x112
                // box.
                child.removeViewFromParent()
                // 填充全部
                val itemParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                container.addView(child, itemParams)
                LPLogger.e(TAG, "addView speakContainer:${container.childCount}")
                // 刷新一下
                child.requestLayout()
            }
        } else if (isInMax && (container.childCount != 1 || routerViewModel.speakApplyStatusValue == 2)) {
            isInMax = false
            val params = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = 0; endToEnd = 0
                topMargin = 8.dp
            }
            container.removeViewFromParent()
            binding.speakContainer.addView(container, params)
        }
    }

    private fun resetSwitchStatus() {
        // Restores the defaults: open state selected, video shown, not maximised, container
        // wrapped at the top-end.
        binding.speaksSwitchIvOpen.isSelected = true
        showVideo = true
        isInMax = false
        // 恢复
        val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topToTop = 0; endToEnd = 0
            topMargin = 8.dp
        }
        container.removeViewFromParent()
        binding.speakContainer.addView(container, params)

        // Reassigning the current value re-notifies the interactiveIndex observer, which
        // re-applies the panel visibility.
        routerViewModel.interactiveIndex.setValue(routerViewModel.interactiveIndex.value)
        binding.speaksSwitchIvOpen.visibility = View.GONE
        binding.speaksSwitchIvClose.visibility = View.VISIBLE
    }

    private fun checkShowUserName() {
        // Names are shown only when more than one view shares the container; items that are
        // neither LocalItem nor RemoteItem are untouched.
        if (container.childCount > 1) {
            positionHelper.speakItems.forEach { item ->
                if (item is LocalItem) {
                    item.showUserName(true)
                }

                if (item is RemoteItem) {
                    item.showUserName(true)
                }
            }
        } else {
            positionHelper.speakItems.forEach { item ->
                if (item is LocalItem) {
                    item.showUserName(false)
                }

                if (item is RemoteItem) {
                    item.showUserName(false)
                }
            }
        }
    }

    override val speakContainer: ViewGroup get() = if (routerViewModel.isInDiscussMode()) binding.videoGridLayer else binding.fragmentSpeakersContainer

    override fun notifyLocalPlayableChange(isVideoOn: Boolean, isAudioOn: Boolean?) {
        var iPlayable: SpeakItem? = positionHelper.getSpeakItemByIdentity(routerViewModel.liveRoom.currentUser.getUserId())
        // When isAudioOn is null, the recorder's attach state decides whether audio counts as on.
        val isAudioOnTemp = isAudioOn ?: routerViewModel.liveRoom.recorder.isAudioAttached

        // A local item is created only if video or audio is on; changeLayoutParams runs first,
        // against the child count before the local view is added.
        if (iPlayable == null && (isVideoOn || isAudioOnTemp)) {
            changeLayoutParams()
            iPlayable = createLocalPlayableItem()
        }
        iPlayable?.let {
            (it as? LocalItem)?.apply {
                setShouldStreamVideo(isVideoOn)
                takeItemActions(positionHelper.processItemActions(iPlayable!!))
                // With an explicit audio flag both states are passed; otherwise the no-argument
                // refresh is used.
                isAudioOn?.run {
                    refreshPlayable(isVideoOn, isAudioOn)
                } ?: refreshPlayable()
            }
        }
    }

    override fun addView(child: View, mainIndex: Int, switchable: Switchable) {
        LPLogger.d(TAG, "addView speakContainer:${switchable.switchableType}---${switchable.switchableStatus}---${switchable.identity}:${container.childCount}")

        // Views past maxSize are dropped silently apart from the log.
        if (container.childCount >= maxSize) {
            LPLogger.e(TAG, "error, most $MAX_SIZE children")
            return
        }

        // 跟读时只显示主讲视频
        if (routerViewModel.isFollowReading()) {
            // During follow reading only remote presenter video is added; non-RemoteItem
            // switchables still pass.
            if (switchable is RemoteItem && !switchable.isPresenterVideo) {
                return
            }
        }

        if (mainIndex == -1) {
            container.addView(child, getSpeakLayoutParams())
        } else {
            // An out-of-range index is clamped to an append, e.g. mainIndex 5 with 3 children
            // gives index 3.
            val index = if (container.childCount < mainIndex) container.childCount else mainIndex
            container.addView(child, index, getSpeakLayoutParams())
        }
        LPLogger.d(TAG, "addView speakContainer:${switchable.switchableType}---${switchable.switchableStatus}---${switchable.identity}:${container.childCount}")
        checkShowUserName()
    }

    override fun removeSwitchable(switchable: Switchable) {
        LPLogger.d(TAG, "removeSwitchable:${switchable.identity}--type:${switchable.switchableType}")
        // A view not found in the container is detached from wherever it sits and posted to
        // removeMainVideo.
        if (container.indexOfChild(switchable.view) == -1) {
            switchable.removeSwitchableFromParent()
            LPLogger.d(TAG, "addView speakContainer: remove--${switchable.identity}:${container.childCount}")
            routerViewModel.removeMainVideo.setValue(switchable)
        } else {
            container.removeView(switchable.view)
            LPLogger.d(TAG, "addView speakContainer: remove--${switchable.identity}:${container.childCount}")
            // 发言项超过maxSize时 容器内全部删除 然后根据positionHelper重新添加
            if (container.childCount != 0 && positionHelper.speakItems.size > maxSize) {
                container.removeAllViews()
                positionHelper.speakItems.forEach {
                    // The empty branch deliberately skips the presenter item that is shown as the
                    // main video.
                    if (it.itemType == SpeakItemType.Presenter && routerViewModel.mainVideoItem == it) {
                    } else if (container.childCount >= maxSize) {
                        // return@forEach skips only the current item; the loop continues, but
                        // every later item is also skipped once the container is full.
                        return@forEach
                    } else {
                        // 跳过PPT
                        if (it is PadPPTView) return@forEach

                        val temp = it as Switchable
                        temp.removeSwitchableFromParent()
                        container.addView(temp.view, getSpeakLayoutParams())
                        LPLogger.d(TAG, "addView speakContainer:${switchable.switchableType}---${switchable.switchableStatus}---${switchable.identity}:${container.childCount}")
                        if (switchable is RemoteItem) {
                            LPLogger.e(TAG, "addView speakContainer:${(switchable as RemoteItem).isPresenterVideo}:${container.childCount}")
                        }
                        checkShowUserName()
                    }
                }
            }
        }
        // The published count drives the speakListCount observer in initSuccess.
        routerViewModel.speakListCount.setValue(container.childCount)
    }

    companion object {
        const val MAX_SIZE = 6

        fun newInstance() = LiveEESpeakFragment()
    }

}
