/*
 * Shows the main stage of a live-show room as a list of VideoContainer views laid out in a
 * VideoLayer, along with a tip and an empty-holder placeholder. Nothing is wired until the shared
 * router view model emits true on actionNavigateToMain; initSuccess then subscribes to class-state
 * LiveData and to the speak-queue Rx streams. Remote media events pass through notifyRemoteVideo,
 * which adds, refreshes or drops containers in videoList, and layoutVideoView then sorts that list
 * and rebuilds the layer from it. The local stream is added by startLocalVideo after a permission
 * request and removed by stopLocalVideo, using the isVideoOn and isAudioOn flags that several
 * handlers share on the view model.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.baijiahulian.common.permission.AppPermissions
import com.bumptech.glide.Glide
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowBaseFragment
import com.baijiayun.liveshow.ui.getMediaUserCount
import com.baijiayun.liveshow.ui.isPPTMode
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.shouldRequestBluetoothConnectPermission
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class MainVideoFragment : LiveShowBaseFragment() {

    /**
     * Holds the mix-mode 3x3 multi-stage decision made by the last layoutVideoView, so mix-mode
     * publish events can relayout only when that decision would change.
     */
    private var isMixStreamMultiStage = false

    /**
     * Kept as one lazy instance so the observer added in observeActions is the same one removed in
     * onDestroyView. Only a true value runs initSuccess; false and null are ignored.
     */
    private val navigateToMainObserver: Observer<Boolean> by lazy {
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
            }
        }
    }

    /**
     * Containers currently on stage; after sortVideoView their order is the order they are added
     * to the VideoLayer. startLocalVideo adds a local container only when localVideo is null, so
     * the list holds at most one local container.
     */
    private val videoList = ArrayList<VideoContainer>()

    /**
     * Returns the first container whose media model's user id equals userId; containers with no
     * media model or user never match.
     */
    private fun findVideoContainer(userId: String): VideoContainer? {
        if (videoList.isEmpty()) return null
        for (videoContainer in videoList) {
            if (userId == videoContainer.mediaModel?.user?.userId) {
                return videoContainer
            }
        }
        return null
    }

    /**
     * Rescans videoList on every read and becomes null once stopLocalVideo removes the local
     * container.
     */
    private val localVideo: VideoContainer?
        get() {
            for (videoContainer in videoList) {
                if (videoContainer.isLocalVideo) {
                    return videoContainer
                }
            }
            return null
        }

    private fun initSuccess() {
        // In PPT mode the tip is re-anchored to the parent's bottom: -1 clears the bottomToTop
        // constraint, 0 is the parent id, and the top margin is dropped.
        if (isPPTMode(liveShowRouterViewModel)) {
            view!!.findViewById<TextView>(R.id.tvTip).layoutParams.run {
                this as ConstraintLayout.LayoutParams
                bottomToTop = -1
                bottomToBottom = 0
                topMargin = 0
            }
        }
        // bgImg is empty when the room has no custom decoration; otherwise the image fills the
        // background and replaces the empty-holder icon.
        if (!TextUtils.isEmpty(bgImg)) {
            Glide.with(view!!.findViewById<AppCompatImageView>(R.id.ivBg).context)
                .load(bgImg)
                .into(view!!.findViewById(R.id.ivBg))
            view!!.findViewById<AppCompatImageView>(R.id.ivEmptyHolderIcon).visibility = View.GONE
        }
        // Admin users and other users get different leave-state icons.
        val emptyHolderDrawable = ContextCompat.getDrawable(contextReference,
                if (liveShowRouterViewModel.liveRoom.isAdmin)
                    R.drawable.bjls_ic_video_leave
                else
                    R.drawable.bjls_ic_video_leave_stu)
        view!!.findViewById<AppCompatImageView>(R.id.ivEmptyHolderIcon).setImageDrawable(emptyHolderDrawable)

        // The teacher's own camera starts as soon as the class starts. A false or null value takes
        // the else branch, which stops the local stream and shows the not-started tip.
        liveShowRouterViewModel.isClassStarted.observe(this) {
            if (it == true) {
                if (liveShowRouterViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
                    startLocalVideo()
                }
                setPlaceholderVisibility(true)
                // The camera-closed text is shown when the teacher is present or the viewer is an
                // assistant; otherwise the anchor-not-live text is shown.
                view!!.findViewById<TextView>(R.id.tvTip).text =
                        if (liveShowRouterViewModel.teacherIn.value?.first == true ||
                                liveShowRouterViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Assistant)
                            getString(R.string.bjy_show_anchor_camera_close)
                        else getString(R.string.bjy_show_anchor_not_live)
            } else {
                stopLocalVideo()
                view!!.findViewById<TextView>(R.id.tvTip).text = getString(R.string.bjy_base_live_not_start)
                // Only students get the tip forced visible before the class starts, and the icon
                // is shown only when no background image covers it.
                if (liveShowRouterViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
                    view!!.findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
                    if (TextUtils.isEmpty(bgImg)) {
                        view!!.findViewById<AppCompatImageView>(R.id.ivEmptyHolderIcon).visibility = View.VISIBLE
                    }
                }
            }
        }

        // Any non-null value marks the end of the class; the emitted value itself is not read.
        liveShowRouterViewModel.classEnd.observe(this) {
            it?.let {
                view!!.findViewById<TextView>(R.id.tvTip).text = getString(R.string.bjy_base_live_end)
            }
        }

        // Repeats the tip logic of the isClassStarted observer, so the tip follows teacher
        // presence changes; the pair's first value is taken as the presence flag.
        liveShowRouterViewModel.teacherIn.observe(this) {
            if (liveShowRouterViewModel.isClassStarted.value == true) {
                setPlaceholderVisibility(true)
                view!!.findViewById<TextView>(R.id.tvTip).text =
                        if (it?.first == true || liveShowRouterViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Assistant)
                            getString(R.string.bjy_show_anchor_camera_close)
                        else getString(R.string.bjy_show_anchor_not_live)
            } else {
                view!!.findViewById<TextView>(R.id.tvTip).text = getString(R.string.bjy_base_live_not_start)
                if (liveShowRouterViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
                    view!!.findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
                    if (TextUtils.isEmpty(bgImg)) {
                        view!!.findViewById<AppCompatImageView>(R.id.ivEmptyHolderIcon).visibility = View.VISIBLE
                    }
                }
            }
        }
        // Presenter changes are throttled to at most one per 500 ms, keeping the latest. doOnNext
        // requests a mix template before the subscriber runs when the current user is the new
        // presenter.
        liveShowRouterViewModel.liveRoom.speakQueueVM.observableOfPresenterChange
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { requestMixTemplateWhenPresenter(it) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    // 老师让自己上台，设定语音，视频状态，打开视频
                    if (liveShowRouterViewModel.liveRoom.currentUser.userId == it &&
                            !liveShowRouterViewModel.isVideoOn && !liveShowRouterViewModel.isAudioOn) {
                        // Both flags are set before startLocalVideo, which builds its permission
                        // list from them. In every other case the presenter change only triggers a
                        // relayout, so the new presenter moves to the front.
                        liveShowRouterViewModel.isVideoOn = true
                        liveShowRouterViewModel.isAudioOn = true
                        startLocalVideo()
                        liveShowRouterViewModel.settingCameraAndMicStatus.value = Unit
                    } else {
                        layoutVideoView()
                    }
                }
        liveShowRouterViewModel.liveRoom.speakQueueVM.observableOfActiveUsers
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Any change to the active-user list may leave the current user as presenter,
                    // so a mix template request is attempted here as well.
                    requestMixTemplateWhenPresenter(liveShowRouterViewModel.liveRoom.presenterUser?.userId)
                }
                .map {
                    // Flags first reset to the role default, then are overwritten from the current
                    // user's entry in the list. A student absent from the list ends with both off;
                    // a teacher absent from it ends with both on.
                    liveShowRouterViewModel.isVideoOn = liveShowRouterViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                    liveShowRouterViewModel.isAudioOn = liveShowRouterViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher
                    for (iMediaModel in it) {
                        if (iMediaModel.user != null && iMediaModel.user.userId == liveShowRouterViewModel.liveRoom.currentUser.userId) {
                            liveShowRouterViewModel.isVideoOn = iMediaModel.isVideoOn
                            liveShowRouterViewModel.isAudioOn = iMediaModel.isAudioOn
                            break
                        }
                    }
                    it
                }
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    // Each media model is applied separately, and every call may relayout.
                    for (media in it) {
                        notifyRemoteVideo(media)
                    }
                }
        liveShowRouterViewModel.liveRoom.speakQueueVM.observableOfMediaPublish
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    // A single published media model goes through the same add, update or remove
                    // path as the active-user list.
                    notifyRemoteVideo(it)
                }

        // 本地混流通知
        liveShowRouterViewModel.liveRoom.speakQueueVM.observableOfMixModeMediaPublish
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe{
                    if (liveShowRouterViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Assistant) { //助教
                        liveShowRouterViewModel.updateTeacherSpeakButton.value = Unit
                    }
                    // With exactly one container and warm-up off, that container replays its
                    // current media model.
                    if (videoList.size == 1) {
                        if (!enableWarmingUp()) {
                            videoList[0].mediaModel?.let { media ->
                                videoList[0].setMediaModelAndPlay(media)
                            }
                        }
                    }
                    // Applies the same rule as layoutVideoView. For example, mix mode on, two
                    // media users and template "3x3" gives true; if the stored value is false, the
                    // stage is relaid out.
                    val pendingUsingMixStreamMultiStage = routerViewModel.liveRoom.speakQueueVM.isMixModeOn
                            && getMediaUserCount(routerViewModel.liveRoom) > 1
                            && "3x3" == routerViewModel.liveRoom.speakQueueVM.mixTemplate
                    if (isMixStreamMultiStage != pendingUsingMixStreamMultiStage) {
                        layoutVideoView()
                    }
                }
        liveShowRouterViewModel.liveRoom.speakQueueVM.observableOfSpeakResponse
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    // Only a response for the current user changes speak state: 2 with local video
                    // started when agreed, 0 when refused. The teacher speak button is refreshed
                    // for every response.
                    if (it.user.userId == liveShowRouterViewModel.liveRoom.currentUser.userId) {
                        if (it.isApplyAgreed) {
                            liveShowRouterViewModel.speakMessage.value = contextReference.getString(R.string.bjy_show_speak_apply_speaking)
                            liveShowRouterViewModel.speakStatus.value = 2
                            startLocalVideo()
                        } else {
                            liveShowRouterViewModel.speakMessage.value = contextReference.getString(R.string.bjy_show_speak_apply_refuse)
                            liveShowRouterViewModel.speakStatus.value = 0
                        }
                    }
                    liveShowRouterViewModel.updateTeacherSpeakButton.value = Unit
                }
        liveShowRouterViewModel.liveRoom.speakQueueVM.observableOfMediaControl
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe {
                    if (it.user.userId == liveShowRouterViewModel.liveRoom.currentUser.userId) {
                        // Both tracks off stops the local stream entirely. Otherwise the recorder
                        // detaches whichever track is off, and startLocalVideo requests
                        // permissions only for the tracks left on.
                        liveShowRouterViewModel.isVideoOn = it.isVideoOn
                        liveShowRouterViewModel.isAudioOn = it.isAudioOn
                        if (!it.isAudioOn && !it.isVideoOn) {
                            stopLocalVideo()
                        } else {
                            liveShowRouterViewModel.liveRoom.recorder.run {
                                if (!liveShowRouterViewModel.isVideoOn) {
                                    detachVideo()
                                }
                                if (!liveShowRouterViewModel.isAudioOn) {
                                    detachAudio()
                                }
                            }
                            startLocalVideo()
                        }
                        // Sent for every control message aimed at the current user, whichever
                        // branch ran.
                        liveShowRouterViewModel.settingCameraAndMicStatus.value = Unit
                    }
                }
        liveShowRouterViewModel.notifyLocalVideoChanged.observe(this) {
            // null is ignored; true starts the local stream and false stops it.
            if (it != null) {
                if (it) {
                    startLocalVideo()
                } else {
                    stopLocalVideo()
                }
            }
        }
    }

    /**
     * Sorts first so containers are re-added in stage order. With an empty list the icon is shown
     * and the layer keeps its previous layout params.
     */
    private fun layoutVideoView() {
        sortVideoView()
        view!!.findViewById<VideoLayer>(R.id.videoLayer).removeAllViews()
        if (videoList.isEmpty()) {
            view!!.findViewById<AppCompatImageView>(R.id.ivEmptyHolderIcon).visibility = View.VISIBLE
            return
        } else {
            view!!.findViewById<AppCompatImageView>(R.id.ivEmptyHolderIcon).visibility = View.GONE
        }

        // Stored so the mix-mode publish handler can tell later whether a relayout is needed.
        isMixStreamMultiStage = routerViewModel.liveRoom.speakQueueVM.isMixModeOn
                && getMediaUserCount(routerViewModel.liveRoom) > 1
                && "3x3" == routerViewModel.liveRoom.speakQueueVM.mixTemplate
        // The grid case uses a 4:3 box. For a 1200x800 view the ratio is 1.5, above 4/3, so the
        // height fills the parent. For an 800x1200 view, "H,4:3" derives the height from the 800
        // width, giving 600.
        if (isMixStreamMultiStage || (videoList.size > 1 && !routerViewModel.liveRoom.speakQueueVM.isMixModeOn)) {
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
            if (view!!.measuredWidth * 1.0 / view!!.measuredHeight > 4.0 / 3) {
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            } else {
                layoutParams.dimensionRatio = "H,4:3"
            }
            view!!.findViewById<VideoLayer>(R.id.videoLayer).layoutParams = layoutParams
            // The grid covers the stage, so the tip and icon are hidden.
            setPlaceholderVisibility(false)
        } else {
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT)
            view!!.findViewById<VideoLayer>(R.id.videoLayer).layoutParams = layoutParams
        }
        for (index in videoList.indices) {
            // User names are shown only when two or more containers share the stage.
            videoList[index].showUserName(videoList.size >= 2)
            view!!.findViewById<VideoLayer>(R.id.videoLayer).addView(videoList[index])
        }
    }

    private fun notifyRemoteVideo(media: IMediaModel) {
        // In mix mode only the mixed stream with video on is shown. Otherwise any stream with
        // audio, video or keep-alive is shown, and a presenter's stream is shown even with all
        // three off.
        val shouldShow: Boolean =
                when {
                    // 「本地混流」时，只显示混流（mediaId 为 -1）的视频流
                    routerViewModel.liveRoom.speakQueueVM.isMixModeOn -> {
                        "-1" == media.mediaId && media.isVideoOn
                    }
                    media.isAudioOn || media.isVideoOn || media.isKeepAlive -> {
                        true
                    }
                    routerViewModel.liveRoom.speakQueueVM.isPresenterUser(media.user) -> { // 主讲用户显示
                        true
                    }
                    else -> {
                        false
                    }
                }
        // Containers are matched by user id, so each user has at most one remote container.
        val videoContainer = findVideoContainer(media.user.userId)
        when {
            videoContainer == null -> {
                if (shouldShow) {
                    val container = VideoContainer(contextReference, liveShowRouterViewModel)
                    container.setMediaModelAndPlay(media)
                    videoList.add(container)
                } else if (routerViewModel.liveRoom.speakQueueVM.isMixModeOn && "-1" == media.mediaId) {
                    routerViewModel.liveRoom.player.playAVClose(media.mediaId)
                    if (media.isAudioOn)
                        routerViewModel.liveRoom.player.playAudio(media.mediaId)
                }
            }
            else -> {
                // An existing container always takes the new model before it may be dropped from
                // the list.
                videoContainer.setMediaModelAndPlay(media)
                if (!shouldShow)
                    videoList.remove(videoContainer)
            }
        }
        // During warm-up, only warm-up video media trigger a relayout; other changes wait for a
        // later relayout.
        if (!enableWarmingUp() || media.isWarmingUpVideo) {
            layoutVideoView()
        }
        liveShowRouterViewModel.updateTeacherSpeakButton.value = Unit
    }

    private val bgImg: String
        get() = liveShowRouterViewModel.liveRoom.roomInfo.customDecorate?.bgImg ?: ""

    private fun enableWarmingUp(): Boolean {
        // Warm-up is active only while the feature is enabled and the class has not started.
        return liveShowRouterViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo() && !liveShowRouterViewModel.liveRoom.isClassStarted
    }

    private fun requestMixTemplateWhenPresenter(s: String?) {
        val liveRoom = liveShowRouterViewModel.liveRoom
        // Requests a template only when the current user is the given presenter id, using that id
        // for both arguments and the partner's default template. A null id never matches, so
        // nothing is sent.
        if (liveRoom.currentUser.userId == s) { //主讲人
            liveRoom.speakQueueVM.requestMixTemplate(s, s, liveRoom.currentUser as LPUserModel, liveRoom.partnerConfig.liveDefaultMixTemplate)
        }
    }

    private fun setPlaceholderVisibility(visibility: Boolean) {
        // Tip and empty-holder icon are always shown or hidden together.
        view!!.findViewById<TextView>(R.id.tvTip).visibility = if (visibility) View.VISIBLE else View.GONE
        view!!.findViewById<AppCompatImageView>(R.id.ivEmptyHolderIcon).visibility = if(visibility) View.VISIBLE else View.GONE
    }

    private fun sortVideoView() {
        if (videoList.isEmpty()) return
        var localVideoContainer: VideoContainer? = null
        var teacherVideoContainer: VideoContainer? = null
        var presenterVideoContainer: VideoContainer? = null
        // One pass records the local, teacher and presenter containers. If several containers
        // match, the last match wins.
        for (videoContainer in videoList) {
            if (videoContainer.isLocalVideo) {
                localVideoContainer = videoContainer
            } else if ((liveShowRouterViewModel.liveRoom.teacherUser?.userId ?: "") == (videoContainer.mediaModel?.user?.userId
                            ?: "")) {
                teacherVideoContainer = videoContainer
            }
            liveShowRouterViewModel.liveRoom.presenterUser?.let { presenterUser ->
                if (videoContainer.isLocalVideo) {
                    if (presenterUser.userId == liveShowRouterViewModel.liveRoom.currentUser.userId) {
                        presenterVideoContainer = videoContainer
                    }
                } else {
                    if (videoContainer.mediaModel?.user?.userId == presenterUser.userId) {
                        presenterVideoContainer = videoContainer
                    }
                }
            }
        }
        // 主讲放到第一位
        teacherVideoContainer?.let {
            // Worked order: [A, local, T] with presenter A. Moving the teacher gives [T, A,
            // local]. The local container is not the presenter, so it goes to index 1, giving [T,
            // local, A]. A is neither teacher nor local, so it moves to the front: [A, T, local].
            videoList.remove(it)
            videoList.add(0, it)
        }
        // 本地视频放到第二位
        localVideoContainer?.let {
            videoList.remove(it)
            // Index 1 is valid here because the teacher container is already at index 0. A local
            // container that is also the presenter takes the first slot instead.
            if (null != teacherVideoContainer && it != presenterVideoContainer) {
                videoList.add(1, it)
            } else {
                videoList.add(0, it)
            }
        }
        // 画笔老师放第一位
        presenterVideoContainer?.let {
            if (it != teacherVideoContainer && it != localVideoContainer) {
                videoList.remove(it)
                videoList.add(0, it)
            }
        }
    }

    private fun startLocalVideo() {
        // Does nothing when the fragment is detached or the class has not started.
        if (context == null) {
            return
        }
        if (!routerViewModel.liveRoom.isClassStarted) return
        // An empty local container is added before permissions are asked. If no permission is
        // needed, nothing starts and no relayout happens here.
        if (localVideo == null) {
            val container = VideoContainer(contextReference, liveShowRouterViewModel)
            videoList.add(container)
        }
        var permissions: Array<String> = if (liveShowRouterViewModel.isAudioOn && liveShowRouterViewModel.isVideoOn)
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        else if (liveShowRouterViewModel.isAudioOn)
            arrayOf(Manifest.permission.RECORD_AUDIO)
        else if (liveShowRouterViewModel.isVideoOn)
            arrayOf(Manifest.permission.CAMERA)
        else
            arrayOf()
        // The Bluetooth-connect permission is added only when the helper says the room's WebRTC
        // type needs it.
        if(shouldRequestBluetoothConnectPermission(context!!, liveShowRouterViewModel.liveRoom.roomInfo.webRTCType)) {
            permissions = permissions.plus(Manifest.permission.BLUETOOTH_CONNECT)
        }

        if (permissions.isNotEmpty()) {
            // The tip view describes the first requested permission; the result is disposed at
            // ON_DESTROY.
            AppPermissions.newPermissions(activity)
                    .request(PermissionTipBuilderFactory.createPermissionTipsView(context!!, permissions[0]), *permissions)
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe {
                        if (it!!) {
                            localVideo?.startLocalAVideo(liveShowRouterViewModel.isVideoOn, liveShowRouterViewModel.isAudioOn)
                            layoutVideoView()
                        } else {
                            // When the combined request is refused, each permission is checked on
                            // its own. With neither camera nor mic granted, only a toast is shown.
                            // Otherwise the stream starts with whatever was granted, whatever the
                            // flags say.
                            val permissions = AppPermissions.newPermissions(activity)
                            if (!permissions.isGranted(Manifest.permission.CAMERA) && !permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                                Toast.makeText(context, context?.resources?.getString(R.string.live_no_camera_mic_permission), Toast.LENGTH_LONG).show()
                            } else {
                                localVideo?.startLocalAVideo(permissions.isGranted(Manifest.permission.CAMERA), permissions.isGranted(Manifest.permission.RECORD_AUDIO))
                                layoutVideoView()
                            }
                        }
                    }
        }
    }

    private fun stopLocalVideo() {
        // Speak status is reset to 0 and the stage is relaid out even when no local container
        // exists.
        liveShowRouterViewModel.speakStatus.value = 0
        localVideo?.stopLocalAVideo()
        localVideo?.let {
            videoList.remove(it)
        }
        layoutVideoView()
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_main_video
    }

    override fun observeActions() {
        // observeForever is not tied to a lifecycle, so onDestroyView removes this observer.
        liveShowRouterViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    override fun init(view: View) {
        super.init(view)
        // The placeholder container is cleared before inflating, so calling init again does not
        // stack copies.
        this.view!!.findViewById<FrameLayout>(R.id.placeHolderContainer).removeAllViews()
        this.view!!.findViewById<FrameLayout>(R.id.placeHolderContainer).addView(View.inflate(context, R.layout.bjy_show_layout_placeholder, null))
        this.view!!.findViewById<TextView>(R.id.tvTip).text = getString(R.string.bjy_base_live_not_start)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        liveShowRouterViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    /**
     * Records whether local video was attached at the last onStop, so onResume restarts the stream
     * only in that case.
     */
    private var isAttached = false

    override fun onResume() {
        super.onResume()
        if (isAttached) {
            startLocalVideo()
        }
    }

    override fun onStop() {
        super.onStop()
        // When the activity is finishing, nothing is recorded or stopped. Otherwise the local
        // stream stops but its container stays in videoList for onResume.
        if (activity?.isFinishing == true) return
        isAttached = localVideo?.isVideoAttached == true
        localVideo?.stopLocalAVideo()
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all state comes from the shared view model.
         */
        fun newInstance(): MainVideoFragment {
            return MainVideoFragment()
        }
    }
}
