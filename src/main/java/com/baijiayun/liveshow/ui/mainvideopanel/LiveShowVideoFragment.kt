/*
 * Drives the main video area of a live show: once the router view model signals navigation to the
 * main screen, it subscribes to the room's speak-queue streams (active users, media publish,
 * mixed-stream publish, speak responses, media control, presenter change). Each event is turned
 * into adding, updating or removing a VideoContainer in videoList. The local camera and mic start
 * only after a Bluetooth check and camera and audio permission requests, and stop when the class
 * ends or control turns both tracks off. After each change the list is reordered by presenter,
 * local and teacher priority and re-added to videoLayer, and a LiveData flags when no video
 * remains.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.Manifest
import androidx.lifecycle.Lifecycle
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory
import com.baijiayun.liveuibase.utils.getBluetoothObservable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.bjy_show_main_video.*
import java.util.concurrent.TimeUnit

/**
 * des  视频界面主fragment
 */
class LiveShowVideoFragment : BasePadFragment() {
    /**
     * Set in onPause from whether the local container had video attached; onResume restarts local
     * video when it is set, then clears it.
     */
    private var shouldAttachVideoOnResume = false

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_main_video
    }

    override fun observeActions() {
        // observeForever is not bound to the view lifecycle, so the same lazy observer instance is
        // removed in onDestroyView.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    private val navigateToMainObserver: Observer<Boolean?> by lazy {
        Observer {
            // Only an explicit true starts the subscriptions; false and null are ignored.
            if (true == it) {
                initSuccess()
            }
        }
    }

    private fun initSuccess() {
        // A started class starts local video only for a teacher; false or null stops local video
        // for any role.
        routerViewModel.isClassStarted.observe(this, Observer { classStarted: Boolean? ->
            if (classStarted == true) {
                if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
                    startLocalVideo()
                }
            } else {
                stopLocalVideo()
            }
        })
        // Per active-user list: doOnNext re-requests the mix template if the current user is
        // presenter, then map refreshes the shared isVideoOn/isAudioOn flags before the list
        // reaches the subscriber.
        val disposable = routerViewModel
                .liveRoom
                .speakQueueVM
                .observableOfActiveUsers
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    val presenterUser = routerViewModel.liveRoom.presenterUser
                    requestMixTemplateWhenPresenter(presenterUser?.userId)
                }
                .map { lpUserCameraStatusUpdates ->
                    routerViewModel.isVideoOn = routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                    // Defaults follow the role: a teacher starts with both on, others with both
                    // off, so a student absent from the list ends with both flags false.
                    routerViewModel.isAudioOn = routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                    for (model in lpUserCameraStatusUpdates) {
                        // The first entry for the current user overrides the defaults; later
                        // duplicates are skipped by the break.
                        if (model.user != null && model.user.userId == routerViewModel.liveRoom.currentUser.userId) {
                            routerViewModel.isVideoOn = model.isVideoOn
                            routerViewModel.isAudioOn = model.isAudioOn
                            break
                        }
                    }
                    lpUserCameraStatusUpdates
                }
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
        // the presenter's changes are observed once, from the first list on, however often the list
        // comes again
        var presenterChangeObserved = false
        disposable.subscribe { list ->
            if (!presenterChangeObserved) {
                presenterChangeObserved = true
                observePresenterChange()
            }
            // teacherIn is republished on every list, carrying the teacher or null.
            if (routerViewModel.liveRoom.teacherUser != null) {
                routerViewModel.teacherIn.value = Pair(true, routerViewModel.liveRoom.teacherUser)
            } else {
                routerViewModel.teacherIn.value = Pair(false, null)
            }
            // Each entry goes through notifyRemoteVideo, which relayouts after every single entry.
            for (streaming in list) {
                notifyRemoteVideo(streaming)
            }
        }
        // The event payload is not used; when mix mode is on, the mixed streaming model held by
        // speakQueueVM is what gets displayed.
        routerViewModel
                .liveRoom
                .speakQueueVM
                .observableOfMixModeMediaPublish
                .filter { routerViewModel.liveRoom.speakQueueVM.isMixModeOn }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    val model = routerViewModel.liveRoom.speakQueueVM.mixedStreamingModel
                    notifyRemoteVideo(model)
                }
        routerViewModel
                .liveRoom
                .speakQueueVM
                .observableOfMediaPublish
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { streaming ->
                    notifyRemoteVideo(streaming)
                }
        routerViewModel
                .liveRoom
                .speakQueueVM
                .observableOfSpeakResponse
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { speakResponseModel ->
                    if (speakResponseModel.user.userId == routerViewModel.liveRoom.currentUser.userId) {
                        // Only a response for the current user changes speakStatus: 2 and local
                        // start when agreed, 0 when refused. The teacher speak button is refreshed
                        // for any user's response.
                        if (speakResponseModel.isApplyAgreed) {
                            routerViewModel.speakMessage.value = contextReference.getString(R.string.bjy_show_speak_apply_speaking)
                            routerViewModel.speakStatus.value = 2
                            startLocalVideo()
                        } else {
                            routerViewModel.speakMessage.value = contextReference.getString(R.string.bjy_show_speak_apply_refuse)
                            routerViewModel.speakStatus.value = 0
                        }
                    }
                    routerViewModel.updateTeacherSpeakButton.value = Unit
                }
        routerViewModel
                .liveRoom
                .speakQueueVM
                .observableOfMediaControl
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { controlModel ->
                    if (controlModel.user.userId == routerViewModel.liveRoom.currentUser.userId) {
                        routerViewModel.isVideoOn = controlModel.isVideoOn
                        routerViewModel.isAudioOn = controlModel.isAudioOn
                        // With both tracks off the local stream is stopped outright; otherwise the
                        // disabled track is detached and startLocalVideo reattaches using the
                        // updated flags.
                        if (!controlModel.isAudioOn && !controlModel.isVideoOn) {
                            stopLocalVideo()
                            routerViewModel.speakStatus.value = 0
                        } else {
                            val recorder = routerViewModel.liveRoom.recorder
                            if (!routerViewModel.isVideoOn) {
                                recorder.detachVideo()
                            }
                            if (!routerViewModel.isAudioOn) {
                                recorder.detachAudio()
                            }
                            startLocalVideo()
                            routerViewModel.speakStatus.value = 2
                        }
                        routerViewModel.settingCameraAndMicStatus.value = Unit
                    }
                }
        // Null is ignored; true starts and false stops the local stream.
        routerViewModel.notifyLocalVideoChanged.observe(this, Observer {
            if (it != null) {
                if (it) {
                    startLocalVideo()
                } else {
                    stopLocalVideo()
                }
            }
        })
    }

    /**
     * Display order of the containers; sortVideoView rewrites it before every layout, and
     * layoutVideoView adds views in this order.
     */
    private val videoList: MutableList<VideoContainer> = ArrayList()

    private fun requestMixTemplateWhenPresenter(s: String?) {
        val liveRoom = routerViewModel.liveRoom
        if (liveRoom.currentUser.userId == s) {
            // The presenter id is passed as both id arguments together with the room's default mix
            // template.
            liveRoom.speakQueueVM.requestMixTemplate(s, s, liveRoom.currentUser as LPUserModel, liveRoom.partnerConfig.liveDefaultMixTemplate)
        }
    }

    /**
     * throttleLast keeps only the last presenter id emitted in each 500 ms window. Called once
     * from initSuccess, on the first active-user list.
     */
    private fun observePresenterChange() {
        routerViewModel
                .liveRoom
                .speakQueueVM
                .observableOfPresenterChange
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { s: String? ->
                    requestMixTemplateWhenPresenter(s)
                }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { presenterId: String? ->
                    var i = 0
                    // Drops every container not marked keep-alive; i-- offsets the shift after
                    // removeAt. Example: [A(not kept), B(kept)] removes A at 0, i goes -1 then 0,
                    // so B is still checked.
                    while (i < videoList.size) {
                        val container = videoList[i]
                        if (!container.isKeepAlive) {
                            videoList.removeAt(i)
                            i--
                        }
                        i++
                    }
                    // A new presenter who is the current user with no media on gets both flags
                    // forced on and local video started; any other case only relayouts.
                    if (routerViewModel.liveRoom.currentUser.userId == presenterId && !routerViewModel.isVideoOn &&
                            !routerViewModel.isAudioOn) {
                        routerViewModel.isVideoOn = true
                        routerViewModel.isAudioOn = true
                        startLocalVideo()
                        routerViewModel.settingCameraAndMicStatus.value = Unit
                    } else {
                        layoutVideoView()
                    }
                }
    }

    override fun onPause() {
        super.onPause()
        // A missing local container counts as not attached.
        shouldAttachVideoOnResume = localVideo?.isVideoAttached() ?: false
        localVideo?.stopLocalAVideo()
    }

    override fun onResume() {
        super.onResume()
        if (shouldAttachVideoOnResume) {
            startLocalVideo()
        }
        shouldAttachVideoOnResume = false
    }

    /**
     * Decides whether a stream deserves a visible container and creates, updates or removes the
     * one for its user.
     */
    private fun notifyRemoteVideo(streaming: IMediaModel) {
        // in mix mode only the mixed stream ("-1") is shown as video
        val isVideoOk = if (routerViewModel.liveRoom.speakQueueVM.isMixModeOn) {
            "-1" == streaming.mediaId && streaming.isVideoOn
        } else {
            // Outside mix mode a stream stays visible if it has audio, video, keep-alive or
            // belongs to the presenter.
            streaming.isAudioOn || streaming.isVideoOn || streaming.isKeepAlive || routerViewModel.liveRoom.speakQueueVM.isPresenterUser(streaming.user)
        }
        val userId = streaming.user.userId
        findVideoContainer(userId).also {
            if (isVideoOk) {
                // Visible stream: a new container is created and played on first sight, otherwise
                // the existing one is updated.
                if (it == null) {
                    VideoContainer(contextReference, routerViewModel).also { container ->
                        container.setMediaModelAndPlay(streaming)
                        videoList.add(container)
                    }
                } else {
                    it.setMediaModelAndPlay(streaming)
                }
            } else {
                if (null == it) {
                    // No container and not visible: only the mixed stream in mix mode goes on,
                    // closing its playback and replaying audio alone if audio is on.
                    if (!routerViewModel.liveRoom.speakQueueVM.isMixModeOn || "-1" != streaming.mediaId) {
                        return@also
                    }
                    routerViewModel.liveRoom.player.playAVClose(streaming.mediaId)
                    if (streaming.isAudioOn) {
                        routerViewModel.liveRoom.player.playAudio(streaming.mediaId)
                    }
                } else {
                    // An existing container gets the final model before it leaves the list.
                    it.setMediaModelAndPlay(streaming)
                    videoList.remove(it)
                }
            }
        }
        layoutVideoView()
        routerViewModel.updateTeacherSpeakButton.value = Unit
    }

    /**
     * Matches on the user of each container's media model; containers without a model never match.
     */
    private fun findVideoContainer(userId: String): VideoContainer? {
        if (videoList.isEmpty()) {
            return null
        }
        for (container in videoList) {
            val containerUserId = container.mediaModel?.user?.userId
            if (userId == containerUserId) {
                return container
            }
        }
        return null
    }

    /**
     * First container flagged as local, or null.
     */
    private val localVideo: VideoContainer?
        get() {
            for (container in videoList) {
                if (container.isLocalVideo) {
                    return container
                }
            }
            return null
        }

    private fun startLocalVideo() {
        val context = this.context
        // Nothing happens while the fragment is detached or before the class starts, so
        // class-start observers must call again later.
        if (context == null || !routerViewModel.liveRoom.isClassStarted) {
            return
        }
        // The container is added before permissions resolve, so it is in videoList even if both
        // permissions are later denied.
        var container = localVideo
        if (container == null) {
            container = VideoContainer(contextReference, routerViewModel)
            videoList.add(container)
        }
        // Chain: Bluetooth check, then camera request, then audio request, pairing the camera
        // result with the audio result; the Bluetooth value itself is ignored.
        getBluetoothObservable(activity, routerViewModel.liveRoom.roomInfo.webRTCType).flatMap { aBoolean: Boolean ->
            AppPermissions.newPermissions(activity)
                    .request(PermissionTipBuilderFactory.createPermissionTipsView(context, Manifest.permission.CAMERA), Manifest.permission.CAMERA)
        }.flatMap { allowCamera: Boolean ->
            AppPermissions.newPermissions(activity)
                    .request(PermissionTipBuilderFactory.createPermissionTipsView(this@LiveShowVideoFragment.context, Manifest.permission.RECORD_AUDIO), Manifest.permission.RECORD_AUDIO)
                    .flatMap {
                        Observable.just(Pair(allowCamera, it))
                    }
        }.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    // Both denied shows a toast and plays nothing. Otherwise each track needs both
                    // its permission and its flag: camera granted, mic denied, both flags on gives
                    // startLocalAVideo(true, false).
                    if (!it.first && !it.second) {
                        showToastMessage(this@LiveShowVideoFragment.context?.resources?.getString(R.string.live_no_camera_mic_permission))
                        return@subscribe
                    }
                    localVideo?.startLocalAVideo(it.first && routerViewModel.isVideoOn, it.second
                            && routerViewModel.isAudioOn)
                    layoutVideoView()
                }
    }

    private fun stopLocalVideo() {
        // speakStatus is reset to 0 even when no local container exists.
        routerViewModel.speakStatus.value = 0
        localVideo?.also {
            it.stopLocalAVideo()
            videoList.remove(it)
            layoutVideoView()
        }
    }

    /**
     * Reorders, then rebuilds videoLayer from scratch; an empty list only sets the no-video flag
     * to true.
     */
    private fun layoutVideoView() {
        sortVideoView()
        videoLayer.removeAllViews()
        if (videoList.isEmpty()) {
            routerViewModel.liveShowNoVideoLivedata.value = true
            return
        } else {
            routerViewModel.liveShowNoVideoLivedata.value = false
        }
        for (i in videoList.indices) {
            val container = videoList[i]
            videoLayer.addView(container, i)
            // User names are shown only when two or more containers are on screen.
            if (videoList.size >= 2) {
                videoList[i].showUserName(true)
            } else {
                videoList[i].showUserName(false)
            }
        }
    }

    /**
     * 布局视频流
     */
    private fun sortVideoView() {
        // One pass finds the local container, the teacher's remote container and the presenter's
        // container (local if the current user presents).
        var teacherVideo: VideoContainer? = null
        var localVideo: VideoContainer? = null
        var presenterVideo: VideoContainer? = null
        for (container in videoList) {
            if (container.isLocalVideo) {
                localVideo = container
            } else {
                val teacherId = routerViewModel.liveRoom.teacherUser?.userId.orEmpty()
                val userId = container.mediaModel?.user?.userId.orEmpty()
                if (teacherId == userId) {
                    teacherVideo = container
                }
            }
            val presenterUser = routerViewModel.liveRoom.presenterUser
            if (presenterUser != null) {
                if (container.isLocalVideo) {
                    if (presenterUser.userId == routerViewModel.liveRoom.currentUser.userId) {
                        presenterVideo = container
                    }
                } else {
                    val userId = container.mediaModel?.user?.userId
                    if (userId == presenterUser.userId) {
                        presenterVideo = container
                    }
                }
            }
        }
        // Resulting order, e.g. distinct teacher T, local L, presenter P: T moves to 0, L goes to
        // 1 giving [T, L], then P goes to 0 giving [P, T, L].
        if (teacherVideo != null) {
            videoList.remove(teacherVideo)
            videoList.add(0, teacherVideo)
        }
        if (localVideo != null) {
            videoList.remove(localVideo)
            // When local is the presenter, or no teacher is shown, local takes the front instead.
            if (teacherVideo != null && localVideo != presenterVideo) {
                videoList.add(1, localVideo)
            } else {
                videoList.add(0, localVideo)
            }
        }
        // A presenter already placed as teacher or local is not moved again.
        if (presenterVideo != null && presenterVideo != teacherVideo && presenterVideo != localVideo) {
            videoList.remove(presenterVideo)
            videoList.add(0, presenterVideo)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the observeForever in observeActions.
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    companion object {
        fun newInstance(): LiveShowVideoFragment {
            return LiveShowVideoFragment()
        }
    }
}
