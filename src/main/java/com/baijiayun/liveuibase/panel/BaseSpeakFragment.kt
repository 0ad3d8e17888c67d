/*
 * Keeps the speaker list container in step with the live room's media state, driven by LiveData on
 * the shared routerViewModel. observeActions registers only the navigate-to-main observer; when
 * that delivers true, initSuccess subscribes to remote and local playable changes, presenter
 * changes, awards, follow reading, broadcast status and class end, and speakViewModel is
 * subscribed. Most events are turned by ItemPositionHelper into a list of item actions (add,
 * remove, clear, full screen), which takeItemActions applies through addSwitchable and
 * removeSwitchable. After each of these, speakListCount is set from the container's child count.
 * The main video slot, the external camera slot and the PPT flags live on routerViewModel and are
 * read and written from several methods here. Every observer registered with observeForever is
 * removed again in onDestroyView.
 */
package com.baijiayun.liveuibase.panel

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.kt.getEncodePhoneNumber
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.speaklist.ItemPositionHelper
import com.baijiayun.liveuibase.speaklist.PlaceholderItem
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.utils.isInDiscussMode
import com.baijiayun.liveuibase.utils.isLiveEETemplate2NotLiveWall
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.SpeakViewModel
import com.baijiayun.liveuibase.widgets.FollowReadingLocalWaveView
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_SPEAKING

abstract class BaseSpeakFragment : BasePadFragment() {

    /**
     * Log tag passed to every LPLogger call in this class.
     */
    val TAG = "LPSpeakQueueViewModel"


    /**
     * Video and audio attach state of a teacher or assistant, saved when broadcasting starts. It
     * is restored and reset to null when a false broadcast status arrives; null means there is
     * nothing to restore.
     */
    private var beforeAVStatus: Pair<Boolean, Boolean>? = null
    /**
     * The wave view added during local follow reading. It is kept so that hideFollowReadLocalWave
     * can remove exactly that view.
     */
    private var followReadLocalWaveView: FollowReadingLocalWaveView? = null

    /**
     * Subclasses return false so that a teacher's external streams in the double camera layout
     * stay ordinary list items and do not go through handleExtMedia.
     */
    open fun supportExtMedia(): Boolean {
        return true
    }

    /**
     * Starts the count at zero, before initSuccess adds any item.
     */
    override fun init(view: View) {
        routerViewModel.speakListCount.value = 0
    }


    /**
     * Registers all media and room observers. The forever observers are paired with removals in
     * onDestroyView; the observe(this) ones follow the fragment's lifecycle.
     * navigateToMainObserver calls this whenever actionNavigateToMain delivers true.
     */
    open fun initSuccess() {
        // Hands routerViewModel to the position helper before any observer below asks it for item
        // actions.
        positionHelper.setRouterListener(routerViewModel)
        routerViewModel.notifyRemotePlayableChanged.observeForever(remotePlayableObserver)
        routerViewModel.notifyPresenterChange.observeForever(presenterChangeObserver)
        routerViewModel.actionAttachLocalVideo.observeForever(actionAttachLocalVideoObserver)
        routerViewModel.actionAttachLocalAVideo.observeForever(actionAttachLocalAVideoObserver)
        routerViewModel.notifyLocalPlayableChanged.observeForever(notifyLocalPlayableChangedObserver)
        routerViewModel.notifyLocalPlayableAudioChanged.observeForever(notifyLocalPlayableAudioChangedObserver)
        routerViewModel.notifyLocalVideoChanged.observeForever(notifyLocalVideoChangedObserver)
        routerViewModel.actionAttachLocalAudio.observeForever(actionAttachLocalAudioObserver)
        routerViewModel.actionAttachLocalVideoAndAudio.observeForever(actionAttachLocalVideoAndAudioObserver)
        routerViewModel.switch2SpeakList.observeForever(switch2SpeakObserver)
        // A move to max screen by anything other than a speak item re-reads the list count from
        // the container. Moves of speak items are not counted here.
        routerViewModel.switch2MaxScreen.observe(this) { switchable ->
            if (switchable != null && switchable.switchableType != SwitchableType.SpeakItem) {
                routerViewModel.speakListCount.value = container.childCount
            }
        }
        routerViewModel.notifyCloseRemoteVideo.observe(this) {
            if (it != null) {
                closeRemoteVideo(it)
            }
        }
        // Award events. Cached data only replays badge counts. A live award first updates the
        // recipient's badge and then may raise action2Award with a masked name. For example, an
        // award to a user who is not in the list, is online in another group, and arrives while
        // group-only publishing is enabled produces no popup.
        routerViewModel.notifyAward.observe(this) { signedData ->
            if (signedData != null) {
                // A cached record sets the count on each listed user's item that exists and never
                // raises a popup.
                if (signedData.isFromCache && signedData.value.recordAward != null) {
                    signedData.value.recordAward?.forEach {
                        val playableItem = positionHelper.getPlayableItemByUserNumber(it.key)
                        playableItem?.notifyAwardChange(it.value.count)
                    }
                    return@observe
                }
                // A recipient number of "-1" is ignored for live awards.
                if (signedData.value.to == "-1") {
                    return@observe
                }
                val playableItem = positionHelper.getPlayableItemByUserNumber(signedData.value.to)
                val awardInfo = signedData.value.recordAward?.get(signedData.value.to)
                // The recipient has no list item. The name is taken from the user lookup, else
                // from the award record, else an empty string, and is masked by
                // getEncodePhoneNumber.
                if (playableItem == null) {
                    val user = getUser(signedData.value.to)
                    // A teacher or assistant gets no popup for a recipient that getUser cannot
                    // resolve.
                    if (user == null && routerViewModel.liveRoom.isTeacherOrAssistant) {
                        return@observe
                    }
                    // While group-only publishing is enabled, awards to unknown users or to users
                    // of another group are not announced.
                    if ((user == null || user.group != routerViewModel.liveRoom.currentUser.group) && routerViewModel.liveRoom.onlineUserVM.enableMyGroupUsersPublish()) {
                        return@observe
                    }
                    // Another user's award is announced only when enableShowOthersAward is set;
                    // awards to the current user always pass this check.
                    if (routerViewModel.liveRoom.partnerConfig.enableShowOthersAward || signedData.value.to == routerViewModel.liveRoom.currentUser.number) {
                        val name = user?.name ?: awardInfo?.name ?: ""
                        routerViewModel.action2Award.value = getEncodePhoneNumber(name) to signedData
                    }
                } else {
                    // The item's badge is updated before the group and visibility checks, using 0
                    // when the record has no entry for the recipient.
                    playableItem.notifyAwardChange(awardInfo?.count ?: 0)
                    val user = playableItem.user
                    if ((user == null || user.group != routerViewModel.liveRoom.currentUser.group) && routerViewModel.liveRoom.onlineUserVM.enableMyGroupUsersPublish()) {
                        return@observe
                    }
                    if (routerViewModel.liveRoom.partnerConfig.enableShowOthersAward || signedData.value.to == routerViewModel.liveRoom.currentUser.number) {
                        routerViewModel.action2Award.value = getEncodePhoneNumber(playableItem.user.name) to signedData
                    }
                }
            }
        }
        // In mix mode the mixed stream's item has the identity "-1". It is renamed when the
        // presenter changes, but only while mix mode is on, only if it is a RemoteItem and only
        // when a name is present.
        routerViewModel.notifyMixModePresenterChange.observe(this) { signedData ->
            if (signedData == null) {
                return@observe
            }
            if (!routerViewModel.liveRoom.speakQueueVM.isMixModeOn) {
                return@observe
            }
            val mixedPlayableItem = positionHelper.getSpeakItemByIdentity("-1")
            if (mixedPlayableItem is RemoteItem) {
                signedData.name?.let {
                    mixedPlayableItem.refreshUserName(it, signedData.type)
                }
            }
        }
        // These forever observers are removed in onDestroyView along with the ones registered
        // above.
        routerViewModel.classEnd.observeForever(classEndObserver)
        routerViewModel.kickOut.observeForever(kickOutObserver)
        routerViewModel.screenShareEndBackstage.observeForever(screenShareEndBackstageObserver)
        routerViewModel.broadcastStatus.observeForever(broadcastStatusObserver)
        routerViewModel.notifyFollowReadStart.observeForever(followReadStartObserver)
        routerViewModel.notifyFollowReadLocalStart.observeForever(followReadLocalStartObserver)
    }

    /**
     * Checks the current user first and otherwise asks the online user list. A null result is
     * treated as an unknown user by the award handling.
     */
    open fun getUser(userNumber: String): IUserModel? {
        return if (liveRoom.currentUser.number == userNumber) {
            liveRoom.currentUser
        } else {
            liveRoom.onlineUserVM.getUserByNumber(userNumber)
        }
    }

    /**
     * Read lazily, so the first use must come after routerViewModel holds its live room.
     */
    private val liveRoom: LiveRoom by lazy { routerViewModel.liveRoom }
    /**
     * Decides which items the list holds and at which positions. List changes in this class are
     * applied from its action lists.
     */
    val positionHelper by lazy { ItemPositionHelper() }


    /**
     * Scoped to this fragment and built around routerViewModel. It is subscribed in
     * navigateToMainObserver right after initSuccess.
     */
    private val speakViewModel: SpeakViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            SpeakViewModel(routerViewModel)
        }).get(SpeakViewModel::class.java)
    }

    /**
     * On kick-out, pending permission requests for video, audio and combined media are cancelled.
     * Each speak item is then detached from the fragment lifecycle, while its view stays where it
     * is.
     */
    private val kickOutObserver by lazy {
        Observer<Unit> {
            if (it != null) {
                cancelPendingVideoPermission()
                cancelPendingAudioPermission()
                cancelPendingAVideoPermission()
                positionHelper.speakItems.forEach {
                    if (it is LifecycleObserver) {
                        lifecycle.removeObserver(it)
                    }
                }
            }
        }
    }

    /**
     * After a background screen share ends, resets the stop state of the current user's item, if
     * that item is a LocalItem.
     */
    private val screenShareEndBackstageObserver by lazy {
        Observer<Unit> {
            if (it != null) {
                val item = positionHelper.getSpeakItemByIdentity(liveRoom.currentUser.userId)
                if (item is LocalItem) {
                    item.resetOnStopState()
                }
            }
        }
    }

    /**
     * The entry point for all media handling. Only a true value registers the observers and
     * subscribes speakViewModel; false or null does nothing.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
                speakViewModel.subscribe()
            }
        }
    }

    private val remotePlayableObserver by lazy {
        Observer<IMediaModel> {
            notifyRemotePlayableChange(it)
        }
    }

    private val presenterChangeObserver by lazy {
        Observer<Pair<String, IMediaModel>> {
            notifyPresenterChange(it)
        }
    }

    /**
     * On class end, defers to showClassEnd, which subclasses may extend.
     */
    private val classEndObserver by lazy {
        Observer<Unit> {
            showClassEnd()
        }
    }

    /**
     * Resolved once from the abstract speakContainer. The subclass's view must therefore exist at
     * first use, and later changes to speakContainer are not seen.
     */
    private val container by lazy { speakContainer }

    /**
     * Returns 0 when the number is null or has no award record.
     */
    fun getAwardCount(number: String?): Int {
        return routerViewModel.awardRecord[number]?.count ?: 0
    }


    /**
     * Returns an item from max screen to the list. The item is always detached first, then
     * re-added only at the position the helper reports and only if its type rule passes. A local
     * item needs recorder video attached. A remote item needs audio, video, keep-alive or
     * presenter video. Any other type is always added and marked SpeakList.
     */
    private val switch2SpeakObserver by lazy {
        Observer<Switchable> { switchable ->
            if (switchable != null && context != null) {
                LPLogger.d(TAG, "switch2SpeakObserver:${switchable.identity},type:${switchable.switchableType}")
                removeSwitchableFromParent(switchable)
                // With no switch-back position the item stays detached. The PPT, which the list
                // does not hold, takes the place of the item that took the max screen from it.
                val back = if (switchable.switchableType == SwitchableType.PPT) routerViewModel.switch2MaxScreen.value ?: switchable else switchable
                positionHelper.getItemSwitchBackPosition(back)?.let {
                    if (switchable is LocalItem) {
                        if (routerViewModel.liveRoom.recorder.isVideoAttached) {
                            addSwitchable(switchable, it)
                        }
                    } else if (switchable is RemoteItem) {
                        if (switchable.hasAudio() || switchable.hasVideo() || switchable.isKeepAlive || switchable.isPresenterVideo) {
                            // 保持音视频播放的视图才需要加回speakList
                            addSwitchable(switchable, it)
                        }
                    } else {
                        addSwitchable(switchable, it)
                        switchable.switchableStatus = SwitchableStatus.SpeakList
                    }
                }
            }
        }
    }

    /**
     * For a teacher or assistant, the start of broadcasting saves the current attach state,
     * cancels pending permission prompts and hides local media. A later status that is false or
     * comes from a non-teacher restores the saved state. For example, video on and audio off at
     * the start give notifyLocalPlayableChange(true, false) once broadcasting stops.
     */
    private val broadcastStatusObserver by lazy {
        Observer<Boolean> {
            if (it && routerViewModel.liveRoom.isTeacherOrAssistant) {
                beforeAVStatus = Pair(  // 记录开始直播，老师助教音视频状态
                    routerViewModel.liveRoom.recorder.isVideoAttached,
                    routerViewModel.liveRoom.recorder.isAudioAttached
                )
                cancelPendingVideoPermission()
                cancelPendingAudioPermission()
                cancelPendingAVideoPermission()
                notifyLocalPlayableChange(false, false)
            } else if (beforeAVStatus != null) {  // 停止直播后，恢复开始点彩直播前的音视频状态
                notifyLocalPlayableChange(beforeAVStatus!!.first, beforeAVStatus!!.second)
                beforeAVStatus = null
            }
        }
    }

    /**
     * Acts only while follow reading is active; the list of numbers in the event is not read here.
     */
    private val followReadStartObserver by lazy {
        Observer<List<String>> {
            if (routerViewModel.isFollowReading) {
                followReadStart()
            }
        }
    }

    /**
     * Shows or hides the local wave view according to isLocalRead.
     */
    private val followReadLocalStartObserver by lazy {
        Observer<List<String>> {
            if (routerViewModel.isLocalRead) {
                showFollowReadLocalWave()
            } else {
                hideFollowReadLocalWave()
            }
        }
    }

    /**
     * Supplied by the subclass and read once through container.
     */
    abstract val speakContainer: ViewGroup

    /**
     * A view that is not a child of the container is treated as sitting elsewhere, such as the
     * main video slot. It is detached from its parent and published through removeMainVideo. The
     * count is refreshed in both cases.
     */
    open fun removeSwitchable(switchable: Switchable) {
        LPLogger.d(TAG, "remove id:${switchable.identity}")
        if (container.indexOfChild(switchable.view) == -1) {
            removeSwitchableFromParent(switchable)
            routerViewModel.removeMainVideo.value = switchable
        } else {
            container.removeView(switchable.view)
        }
        routerViewModel.speakListCount.value = container.childCount
    }

    /**
     * A MainItem outside discuss mode goes to the main video slot; every other item goes through
     * addView. autoCloseOld comes from the userClose flag of takeItemActions.
     */
    open fun addSwitchable(switchable: Switchable, position: Int = -1, autoCloseOld: Boolean = false) {
        LPLogger.d(TAG, "add id:${switchable.identity}--type:${switchable.switchableType}")
        if (switchable.switchableType == SwitchableType.MainItem && !isInDiscussMode(routerViewModel)) {  // 替换mainVideo
            if (routerViewModel.mainVideoItem?.isPlaceholderItem == true) {
                (routerViewModel.mainVideoItem as PlaceholderItem).onRemove()
            }
            // When the outgoing main video belongs to the current user and both the call and the
            // partner config allow it, pending combined-media permission is cancelled and local
            // media is detached before the swap.
            if (autoCloseOld && routerViewModel.liveRoom.partnerConfig.enableAutoCloseOldPresenterMedia && TextUtils.equals(routerViewModel.mainVideoItem?.identity, routerViewModel.liveRoom.currentUser.userId)) {
                cancelPendingAVideoPermission()
                detachLocalAVideo()
            }
            // Under this template an item that already is the main video item goes into the list
            // instead of replacing itself.
            if (isLiveEETemplate2NotLiveWall(routerViewModel) && switchable == routerViewModel.mainVideoItem) {
                addView(switchable.view, position, switchable)
            } else {
                switchable.replaceVideoSync(routerViewModel.mainVideoItem)
                routerViewModel.mainVideoItem = switchable
            }
        } else {
            addView(switchable.view, position, switchable)
        }
        routerViewModel.speakListCount.value = container.childCount
    }


    /**
     * Remote items are skipped during follow reading, and every item is skipped in mix mode.
     * Position -1 appends. Otherwise the helper's position drops by one while the PPT holds the
     * main video slot or is closed by the external camera, and it is clamped to the child count.
     * For example, position 3 with the PPT in main video and a single child gives index 2, which
     * is clamped to 1. Position 0 in that state gives -1, which ViewGroup treats as append.
     */
    open fun addView(child: View, position: Int = -1, switchable: Switchable) {
        LPLogger.d(TAG, "addView speakContainer:${switchable.switchableType}---${switchable.switchableStatus}---${switchable.identity}")
        if (routerViewModel.isFollowReading && switchable is RemoteItem) {
            return
        }
        if (routerViewModel.liveRoom.speakQueueVM.isMixModeOn) {  //合流模式下不再增加item
            return
        }
        if (position == -1) {
            container.addView(child, getSpeakLayoutParams())
        } else {  // 指定位置
            var childIndex = position
            if (routerViewModel.ppt.pptStatus == SwitchableStatus.MainVideo || routerViewModel.ppt.closeByExtCamera) {
                childIndex -= 1
            }
            container.addView(child, if (container.childCount < childIndex) container.childCount else childIndex, getSpeakLayoutParams())
        }
    }

    /**
     * Wrap-content constraint params for each list item; subclasses override this to size the
     * items.
     */
    open fun getSpeakLayoutParams(): ViewGroup.LayoutParams {
        return ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns null until the live room is initialized. The new item carries the current award
     * count and the keep-alive flag and observes the fragment lifecycle. It is not put into
     * positionHelper here; callers pass it to the helper.
     */
    open fun createLocalPlayableItem(): LocalItem? {
        LPLogger.d(TAG, "createLocalPlayableItem")
        return if (routerViewModel.isLiveRoomInitialized) {
            LocalItem(container, routerViewModel).also {
                it.notifyAwardChange(getAwardCount(liveRoom.currentUser.number))
                it.setForceKeepAlive(forceKeepAlive())
                lifecycle.addObserver(it)
            }
        } else {
            null
        }
    }

    /**
     * Passed to every LocalItem created by createLocalPlayableItem.
     */
    open fun forceKeepAlive(): Boolean {
        return false
    }


    /**
     * Returns null until the live room is initialized. The lifecycle observer added here is
     * dropped by itemOnRemove or kickOutObserver.
     */
    private fun createRemotePlayableItem(item: IMediaModel): RemoteItem? {
        return if (routerViewModel.isLiveRoomInitialized) {
            RemoteItem(container, item, routerViewModel).also {
                it.notifyAwardChange(getAwardCount(item.user.number))
                lifecycle.addObserver(it)
            }
        } else {
            null
        }
    }

    /**
     * Items are keyed by user id. On a non-mixed stream, external sources get "_1" appended, so
     * user "42" with an ExtCamera stream maps to "42_1", separate from the main camera item.
     * Audio-only streams play without any list item and return early. A teacher's external streams
     * in the double camera layout are sent to handleExtMedia. Everything else finds or creates a
     * RemoteItem, refreshes it and applies the helper's actions.
     */
    open fun notifyRemotePlayableChange(mediaModel: IMediaModel?) {
        mediaModel?.run {
            var id = user.userId
            // Warm-up video is ignored when video preview before class is enabled.
            if (isWarmingUpVideo && enableVideoPreviewBeforeClass(routerViewModel)) {
                return
            }
            if (!isMixedStream) {
                val isExtMedia = (mediaSourceType == LPConstants.MediaSourceType.ExtCamera
                        || mediaSourceType == LPConstants.MediaSourceType.ExtScreenShare || mediaSourceType == LPConstants.MediaSourceType.ExtMedia)
                if (isExtMedia) {
                    id = user.userId + "_1"
                }
                // True only for a teacher in the double camera template when the PPT is not shown
                // alongside the assist camera.
                val isTeacherDoubleCameraLayout = routerViewModel.liveRoom.templateType == LPConstants.TemplateType.DOUBLE_CAMERA && !routerViewModel.liveRoom.partnerConfig.enableShowPPTWithAssistCameraOn && user.type == LPConstants.LPUserType.Teacher
                val handleExtMedia = supportExtMedia() && isTeacherDoubleCameraLayout && isExtMedia
                // Video off on a main or external media source. With audio on, any existing video
                // item for this identity is removed, or the external item being closed is torn
                // down without a refresh. Then only audio is played, and its media id is
                // remembered.
                if (!isVideoOn && (mediaSourceType == LPConstants.MediaSourceType.ExtMedia || mediaSourceType == LPConstants.MediaSourceType.Media)) {
                    if (isAudioOn) {
                        if (handleExtMedia) {
                            val extMediaItem = routerViewModel.extCameraData.value?.second
                            if (extMediaItem is RemoteItem && extMediaItem.identity == id && extMediaItem.mediaSourceType == mediaSourceType && routerViewModel.ppt.isClosingByExtCamera) {
                                handleExtMedia(mediaModel, false)
                            }
                        } else {
                            positionHelper.getSpeakItemByIdentity(id)?.let {
                                if (it is RemoteItem && it.identity == id && it.mediaSourceType == mediaSourceType) {
                                    takeItemActions(positionHelper.removeSpeakItem(it))
                                }
                            }
                        }
                        routerViewModel.liveRoom.player.playAudio(mediaModel.mediaId)
                        audioMediaId = mediaId
                        return
                    } else if (mediaId == audioMediaId) {
                        routerViewModel.liveRoom.player.playAVClose(mediaModel.mediaId)
                    }
                }
                if (handleExtMedia) {
                    handleExtMedia(mediaModel)
                    return
                }
            }
            val playableItem = positionHelper.getSpeakItemByIdentity(id)
            LPLogger.d(TAG, "remotePlayable identity=$id, item is null, ${playableItem == null}, ${user.name}--${mediaModel.mediaId}--${mediaModel.isVideoOn}--${mediaModel.isAudioOn}")

            val item = (playableItem ?: createRemotePlayableItem(mediaModel)) as RemoteItem?
            item?.let { remoteItem ->
                remoteItem.mediaModel = mediaModel
                remoteItem.refreshPlayable()
                // An item whose video the user closed is still passed to the helper once both its
                // tracks are off.
                val needShow = !remoteItem.hasAudio() && !remoteItem.hasVideo()
                if (!remoteItem.isVideoClosedByUser || needShow) {
                    // userClose is true, so an ADD to the main slot may auto-close the old local
                    // presenter media.
                    takeItemActions(positionHelper.processItemActions(remoteItem), true)
                }
            }
        }
    }


    /**
     * Media id of the stream last played audio-only. It holds one id and starts empty, so a later
     * audio-only stream overwrites it.
     */
    private var audioMediaId = ""

    /**
     * Manages the single external camera slot, stored as the pair (user id, item) in
     * extCameraData. A stream from a different user detaches the previous item and stores a new
     * RemoteItem in MaxScreen status. Video on closes the PPT in favour of the camera unless it is
     * already closed that way. Video off resets both PPT flags, syncs the PPT back from the item
     * and detaches it. With notifyPlayable false the item's media model is not refreshed.
     */
    private fun handleExtMedia(it: IMediaModel, notifyPlayable: Boolean = true) {
        val ppt = routerViewModel.ppt
        val extMediaItem: Switchable?
        if (it.user.userId == routerViewModel.extCameraData.value?.first) {
            extMediaItem = routerViewModel.extCameraData.value?.second
        } else {
            val item = routerViewModel.extCameraData.value?.second
            if (item != null) {
                removeSwitchableFromParent(item)
            }
            extMediaItem = createRemotePlayableItem(it)!!.apply {
                switchableStatus = SwitchableStatus.MaxScreen
            }
            routerViewModel.extCameraData.value = Pair(it.user.userId, extMediaItem)
        }
        val item = extMediaItem as RemoteItem
        if (it.isVideoOn) {
            if (!ppt.closeByExtCamera) {
                item.setVideoCloseByUser(false)
                ppt.isClosingByExtCamera = true
                item.syncPPTExtCamera(ppt)
                ppt.closePPTbyExtCamera()
            }
        } else {
            if (!ppt.closeByExtCamera) {
                ppt.closePPTbyExtCamera()
            }
            ppt.isClosingByExtCamera = false
            ppt.closeByExtCamera = false
            ppt.syncPPTExtCamera(item)
            removeSwitchableFromParent(item)
        }
        if (notifyPlayable) {
            item.run {
                mediaModel = it
                refreshPlayable()
            }
        }
    }

    /**
     * An empty presenter id means no presenter. The helper gets null, and an active external media
     * item is closed. Otherwise the presenter's item is used if present; a missing remote
     * presenter gets a new RemoteItem. A missing local presenter with audio and video both off
     * gets a new LocalItem through the helper's inactive-local path.
     */
    open fun notifyPresenterChange(presenterChangeData: Pair<String, IMediaModel>?) {
        presenterChangeData?.run {
            var itemActions: List<ItemPositionHelper.ItemAction>? = null
            if (TextUtils.isEmpty(first)) {
                itemActions = positionHelper.processPresenterChangeItemActions(null)
                if (routerViewModel.ppt.closeByExtCamera && routerViewModel.extCameraData.value?.second != null && !routerViewModel.extCameraData.value?.first.isNullOrEmpty()) {
                    closeExtMedia()
                }
            } else {
                val item = positionHelper.getSpeakItemByIdentity(first)
                if (item == null && routerViewModel.liveRoom.currentUser.userId != first) {
                    itemActions = positionHelper.processPresenterChangeItemActions(createRemotePlayableItem(second))
                } else if (item == null && routerViewModel.liveRoom.currentUser.userId == first) { // 主讲人是local, 音视频都关的情况
                    createLocalPlayableItem()?.let { localItem ->
                        itemActions = positionHelper.processUnActiveLocalPresenterItemActions(localItem)
                        localItem.refreshPlayable()
                    }
                } else {
                    itemActions = positionHelper.processPresenterChangeItemActions(item)
                }
            }
            if (itemActions != null) {
                takeItemActions(itemActions, true)
            }
        }
    }


    /**
     * Same teardown as the video-off branch of handleExtMedia, plus stopping the remote stream.
     * extCameraData itself is left unchanged.
     */
    private fun closeExtMedia() {
        val extMediaItem = routerViewModel.extCameraData.value?.second
        if (extMediaItem != null) {
            val ppt = routerViewModel.ppt
            if (!ppt.closeByExtCamera) {
                ppt.closePPTbyExtCamera()
            }
            ppt.isClosingByExtCamera = false
            ppt.closeByExtCamera = false
            ppt.syncPPTExtCamera(extMediaItem)
            removeSwitchableFromParent(extMediaItem)
            if (extMediaItem is RemoteItem) {
                extMediaItem.stopStreaming()
            }
        }
    }

    /**
     * Lets the helper decide the list changes when the user closes a remote video.
     */
    private fun closeRemoteVideo(it: RemoteItem) {
        takeItemActions(positionHelper.processUserCloseAction(it))
    }

    /**
     * A null isAudioOn means the recorder's current audio state decides whether the item is
     * needed, and refreshPlayable() is called without arguments. For example, (false, null) with
     * audio attached keeps or creates the local item.
     */
    open fun notifyLocalPlayableChange(isVideoOn: Boolean, isAudioOn: Boolean? = null) {
        var localPlayableItem = positionHelper.getSpeakItemByIdentity(routerViewModel.liveRoom.currentUser.userId)
        val isAudio = isAudioOn ?: liveRoom.recorder.isAudioAttached
        // The local item is created when either track is on or the user is on stage.
        if (localPlayableItem == null && (isVideoOn || isAudio || routerViewModel.speakApplyStatusValue == SPEAK_APPLY_SPEAKING)) {
            localPlayableItem = createLocalPlayableItem()
        }
        if (localPlayableItem != null && localPlayableItem is LocalItem) {
            // The video flag is set on the item before it is refreshed.
            localPlayableItem.setShouldStreamVideo(isVideoOn)
            if (isAudioOn == null) {
                localPlayableItem.refreshPlayable()
            } else {
                localPlayableItem.refreshPlayable(isVideoOn, isAudioOn)
            }
            takeItemActions(positionHelper.processItemActions(localPlayableItem))
        }
    }

    /**
     * Drives the recorder as well as the list. When on, the recorder publishes and then attaches
     * audio; when off, audio is detached. If no local item exists and none can be created, the
     * recorder is not touched.
     */
    open fun notifyLocalPlayableAudioChange(isAudioOn: Boolean) {
        var localPlayableItem = positionHelper.getSpeakItemByIdentity(routerViewModel.liveRoom.currentUser.userId)
        if (localPlayableItem == null && (isAudioOn || routerViewModel.speakApplyStatusValue == SPEAK_APPLY_SPEAKING)) {
            localPlayableItem = createLocalPlayableItem()
        }
        if (localPlayableItem != null && localPlayableItem is LocalItem) {
            if (isAudioOn) {
                routerViewModel.liveRoom.recorder.publish()
                routerViewModel.liveRoom.recorder.attachAudio()
            } else {
                routerViewModel.liveRoom.recorder.detachAudio()
            }
            takeItemActions(positionHelper.processItemActions(localPlayableItem))
        }
    }

    /**
     * False cancels any pending video permission before detaching, so a late grant does not
     * re-attach video.
     */
    private val actionAttachLocalVideoObserver by lazy {
        Observer<Boolean> {
            if (it != null) {
                if (it) {
                    attachLocalVideo()
                } else {
                    cancelPendingVideoPermission()
                    detachLocalVideo()
                }
            }
        }
    }

    /**
     * Same pattern for combined audio and video.
     */
    private val actionAttachLocalAVideoObserver by lazy {
        Observer<Boolean> {
            if (it != null) {
                if (it) {
                    attachLocalAVideo()
                } else {
                    cancelPendingAVideoPermission()
                    detachLocalAVideo()
                }
            }
        }
    }

    /**
     * Forwards both the video and audio flags, so audio comes from the event and not from the
     * recorder.
     */
    private val notifyLocalPlayableChangedObserver by lazy {
        Observer<Pair<Boolean, Boolean>> {
            if (it != null) {
                notifyLocalPlayableChange(it.first, it.second)
            }
        }
    }
    private val notifyLocalPlayableAudioChangedObserver by lazy {
        Observer<Boolean> {
            if (it != null) {
                notifyLocalPlayableAudioChange(it)
            }
        }
    }
    /**
     * Video-only change; audio falls back to the recorder's state inside
     * notifyLocalPlayableChange.
     */
    private val notifyLocalVideoChangedObserver by lazy {
        Observer<Boolean> {
            if (it != null) {
                notifyLocalPlayableChange(it)
            }
        }
    }

    private val actionAttachLocalAudioObserver by lazy {
        Observer<Boolean> {
            if (it != null) {
                if (it) {
                    attachLocalAudio()
                } else {
                    cancelPendingAudioPermission()
                    routerViewModel.liveRoom.recorder.detachAudio()
                }
            }
        }
    }

    /**
     * Only the first element chooses between the video path and the audio path.
     */
    private val actionAttachLocalVideoAndAudioObserver by lazy {
        Observer<Pair<Boolean, Boolean>> {
            if (it != null) {
                if (it.first) {
                    attachLocalVideo {
                        // 在视频音频初始化回调后在触发通知布局的事件
                        routerViewModel.notifyLocalPlayableChanged.value = it
                    }
                }else{
                    attachLocalAudio {
                        // 在视频音频初始化回调后在触发通知布局的事件
                        routerViewModel.notifyLocalPlayableChanged.value = it
                    }
                }
            }
        }
    }

    /**
     * Applies the actions in list order; a null list does nothing. ADD detaches the item and then
     * adds it at action.value, passing userClose as autoCloseOld. REMOVE and CLEAR both go through
     * itemOnRemove, with force false or true. FULLSCREEN moves the item to max screen, and other
     * action types are ignored.
     */
    open fun takeItemActions(itemAction: List<ItemPositionHelper.ItemAction>?, userClose: Boolean = false) {
        LPLogger.d(TAG, "takeItemActions:${itemAction?.size}")
        itemAction?.run {
            for (action in this) {
                when (action.action) {
                    ItemPositionHelper.ActionType.ADD -> {
                        (action.speakItem as Switchable).run {
                            removeSwitchableFromParent(this)
                            addSwitchable(this, action.value, userClose)
                        }
                    }
                    ItemPositionHelper.ActionType.REMOVE -> {
                        itemOnRemove(action, false)
                    }
                    ItemPositionHelper.ActionType.CLEAR -> {
                        itemOnRemove(action, true)
                    }
                    ItemPositionHelper.ActionType.FULLSCREEN -> {
                        (action.speakItem as Switchable).switchToMaxScreen()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Runs the item's own cleanup first. The lifecycle observer is dropped only when the helper no
     * longer lists the item. Finally the view is removed, which also refreshes the count.
     */
    private fun itemOnRemove(action: ItemPositionHelper.ItemAction, force: Boolean) {
        val item = action.speakItem
        if (item is LocalItem) {
            item.onRemove()
        } else if (item is RemoteItem) {
            item.onRemove(force)
        }
        if (item is LifecycleObserver && !positionHelper.speakItems.contains(item)) {
            lifecycle.removeObserver(item)
        }
        removeSwitchable(item as Switchable)
    }

    /**
     * The helper keeps the presenter, but the container is emptied completely.
     */
    open fun followReadStart() {
        positionHelper.removeAllItemExcludePresenter()
        container.removeAllViews()
        routerViewModel.speakListCount.value = 0
    }

    /**
     * Hides any existing wave first, so at most one is shown. The wave is a 72 dp square and is
     * skipped while the fragment has no context.
     */
    private fun showFollowReadLocalWave() {
        hideFollowReadLocalWave()
        context?.let {
            val view = FollowReadingLocalWaveView(it)
            val lp = ConstraintLayout.LayoutParams(getDp(72), getDp(72))
            container.addView(view, lp)
            followReadLocalWaveView = view
            routerViewModel.speakListCount.value = container.childCount
        }
    }

    private fun hideFollowReadLocalWave() {
        followReadLocalWaveView?.let {
            container.removeView(it)
        }
        followReadLocalWaveView = null
        routerViewModel.speakListCount.value = container.childCount
    }

    /**
     * Only this observer is registered up front; the rest wait for the navigate-to-main event.
     */
    override fun observeActions() {
        super.observeActions()
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    /**
     * Removes every forever observer; the observe(this) ones end with the fragment's lifecycle.
     * The root view is cast to ViewGroup and emptied.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.kickOut.removeObserver(kickOutObserver)
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        routerViewModel.notifyRemotePlayableChanged.removeObserver(remotePlayableObserver)
        routerViewModel.notifyPresenterChange.removeObserver(presenterChangeObserver)
        routerViewModel.classEnd.removeObserver(classEndObserver)
        routerViewModel.switch2SpeakList.removeObserver(switch2SpeakObserver)
        routerViewModel.screenShareEndBackstage.removeObserver(screenShareEndBackstageObserver)
        routerViewModel.broadcastStatus.removeObserver(broadcastStatusObserver)
        routerViewModel.notifyFollowReadStart.removeObserver(followReadStartObserver)
        routerViewModel.notifyFollowReadLocalStart.removeObserver(followReadLocalStartObserver)
        routerViewModel.actionAttachLocalVideo.removeObserver(actionAttachLocalVideoObserver)
        routerViewModel.actionAttachLocalAVideo.removeObserver(actionAttachLocalAVideoObserver)
        routerViewModel.notifyLocalPlayableChanged.removeObserver(notifyLocalPlayableChangedObserver)
        routerViewModel.notifyLocalPlayableAudioChanged.removeObserver(notifyLocalPlayableAudioChangedObserver)
        routerViewModel.notifyLocalVideoChanged.removeObserver(notifyLocalVideoChangedObserver)
        routerViewModel.actionAttachLocalAudio.removeObserver(actionAttachLocalAudioObserver)
        routerViewModel.actionAttachLocalVideoAndAudio.removeObserver(actionAttachLocalVideoAndAudioObserver)
        (view as ViewGroup).removeAllViews()
    }

    /**
     * Drops all items from the helper, empties the container and sets the count to zero.
     */
    open fun showClassEnd() {
        positionHelper.removeAllItem()
        container.removeAllViews()
        routerViewModel.speakListCount.value = 0
    }
}
