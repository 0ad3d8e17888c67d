/*
 * Shows one participant's stream in a live room: either a remote media model played by the room's
 * player into an LPVideoView, or the local camera preview published through the recorder. The init
 * block stacks a grey camera-closed placeholder, a spinning loading indicator, the player
 * container and a name badge, and adds a warming-up video controller with seek bar, play/pause and
 * full-screen toggle once the speak queue enables warming-up video. setMediaModelAndPlay picks
 * video, audio-only or closed playback; video playback shows the loader and registers a
 * LoadingListener whose callbacks hide it, size the seek bar and start a 500 ms progress timer.
 * Gesture handlers, the seek bar listener and player callbacks all share the controller binding
 * and the timer, and attach/detach re-adds or removes the listener and disposes subscriptions.
 */
package com.baijiayun.liveshow.ui.mainvideopanel

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.kt.getFormatterTime
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.wrapper.LPRecorder
import com.baijiayun.livecore.wrapper.impl.LPCameraView
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.baijiayun.livecore.wrapper.listener.LPRTMPPlayerListener
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.getMediaUserCount
import com.baijiayun.liveshow.ui.isPPTMode
import com.baijiayun.liveshow.ui.playMixStreamWith3x3Mode
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutCoverPlayerControllerBinding
import com.baijiayun.liveuibase.utils.hasMediaOrScreenShareInMixStream
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable
import androidx.appcompat.content.res.AppCompatResources
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * All player and recorder access goes through routerViewModel.liveRoom, so the tile works against
 * whatever room the view model holds.
 */
class VideoContainer(
    private val mContext: Context,
    private val routerViewModel: RouterViewModel
) : RelativeLayout(mContext) {

    /**
     * Child views are lazy but are all first touched in init, so they exist once construction
     * finishes.
     */
    private val tvUserName by lazy { TextView(mContext) }

    private val placeholderContainer by lazy { LinearLayout(mContext) }
    private val placeholderImage by lazy { ImageView(mContext) }
    private val placeholderText by lazy { TextView(mContext) }

    private val loadingContainer by lazy { LinearLayout(mContext) }
    private val loadingImage by lazy { ImageView(mContext) }
    private val loadingText by lazy { TextView(mContext) }


    private val playerView by lazy {
        LPVideoView(mContext)
    }
    /**
     * Null means the tile shows the local user (see isLocalVideo); only setMediaModelAndPlay
     * assigns it.
     */
    var mediaModel: IMediaModel? = null
        private set

    private val cameraView by lazy {
        LPCameraView(mContext)
    }

    private val playerContainer by lazy {
        RelativeLayout(mContext)
    }

    private val player by lazy {
        routerViewModel.liveRoom.player
    }

    private val recorder: LPRecorder by lazy {
        routerViewModel.liveRoom.recorder
    }

    // 支持观看预热视频
    private var disposableOfTimer: Disposable? = null
    /**
     * Subscription to the speak queue's warming-up flag; created once in init and disposed on
     * detach.
     */
    private var disposableOfWarmingUp: Disposable? = null
    /**
     * Guards initWarmingUpVideo so the controller overlay is inflated at most once, although the
     * method runs from init and again on every flag emission.
     */
    private var isWarmingUpInit = false
    /**
     * Kept so playVideo can remove the previous layout listener before adding a new one, instead
     * of stacking one per play.
     */
    private var warmingUpLayoutListener: View.OnLayoutChangeListener? = null
    /**
     * Stays null until warming-up video is enabled, so every use of it is null-safe.
     */
    private var coverBinding: BjyBaseLayoutCoverPlayerControllerBinding? = null
    /**
     * Created by the first showLoading and re-registered with the player whenever the view is
     * attached again.
     */
    private var loadingListener: LoadingListener? = null
    private var loadingViewAnimation: Animation? = null

    /**
     * Children drawn later sit on top; because the placeholder and loader are both inserted at
     * index 0, the final order from bottom is loader, placeholder, player container, name badge,
     * then the warming-up controller.
     */
    init {
        // 占位
        run {
            placeholderContainer.setBackgroundColor(ResourcesCompat.getColor(mContext.resources, R.color.live_pad_grey, null))
            placeholderContainer.gravity = Gravity.CENTER
            placeholderContainer.orientation = LinearLayout.VERTICAL
            // With weightSum 5 and the image weighted 3, the image gets three fifths of the
            // leftover height and the text keeps its wrapped height.
            placeholderContainer.weightSum = 5f

            placeholderImage.scaleType = ImageView.ScaleType.FIT_CENTER
            placeholderImage.setImageResource(R.drawable.base_ic_video_camera_mute)
            var params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0)
            params.weight = 3f
            placeholderContainer.addView(placeholderImage, params)
            placeholderText.setTextColor(Color.parseColor("#FF979797"))

            placeholderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimensionPixelSize(R.dimen.item_video_textsize).toFloat())
            placeholderText.setText(mContext.getString(R.string.pad_camera_closed))

            params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            placeholderContainer.addView(placeholderText, params)

            var params1 = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // Index 0 puts the placeholder beneath the player container added later.
            addView(placeholderContainer, 0, params1)
        }

        run {
            loadingContainer.orientation = LinearLayout.VERTICAL
            loadingContainer.gravity = Gravity.CENTER
            loadingContainer.setPadding(0, 0, 0, getDp(12))

            loadingImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            loadingImage.setImageResource(R.drawable.bjls_ic_live_loading)
            var params = LinearLayout.LayoutParams(getDp(30), getDp(30))
            loadingContainer.addView(loadingImage, params)

            loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimensionPixelSize(R.dimen.bjy_show_loading_text_size).toFloat())
            loadingText.setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.base_white, null))
            loadingText.setText(mContext.getString(R.string.bjy_show_speak_loading_text))
            params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.topMargin = getDp(4f).toInt()
            loadingContainer.addView(loadingText, params)

            var params1 = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // Also inserted at index 0, which pushes the placeholder up to index 1, so the loader
            // is drawn below it; the code hides one whenever it shows the other for video
            // playback.
            addView(loadingContainer, 0, params1)
        }

        cameraView.aspectRatio = LPConstants.LPAspectRatio.Fill
        var params1 = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Added without an index, so it lies above both the placeholder and the loader.
        addView(playerContainer, params1)

        run {
            tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimensionPixelSize(R.dimen.bjy_show_video_name_text_size).toFloat())
            tvUserName.setPadding(getDp(6), 0, getDp(6), 0)
            tvUserName.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            tvUserName.maxLines = 1
            tvUserName.ellipsize = TextUtils.TruncateAt.END
            // Only the top-right corner is rounded, matching the badge's place at the bottom-left
            // edge.
            tvUserName.background = DrawableBuilder()
                .solidColor(ContextCompat.getColor(tvUserName.context, R.color.bjy_live_show_item_bg_color))
                .topRightRadius(getDp(12))
                .build()
            tvUserName.setTextColor(ResourcesCompat.getColor(mContext.resources, R.color.base_white, null))
            tvUserName.minWidth = getDp(40)

            // Fixed 24dp height aligned to the parent bottom; the 20dp end margin keeps a long,
            // ellipsized name off the right edge.
            params1 = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getDp(24))
            params1.marginEnd = getDp(20)
            params1.addRule(ALIGN_PARENT_BOTTOM)
            addView(tvUserName, params1)
        }

        run {
            // The click listener is registered only for a teacher; clickStudentVideoMenu checks
            // the role again anyway.
            if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher) {
                setOnClickListener {
                    //点击视频流弹出布局
                    clickStudentVideoMenu()
                }
            }
        }

        // First attempt; if warming-up video is not yet enabled, the subscription below retries on
        // each emission.
        initWarmingUpVideo()

        // Attach re-adds the loading listener only if showLoading already created it; detach stops
        // the progress timer and the warming-up subscription and unhooks the listener from the
        // shared player.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                loadingListener?.let {
                    player.addPlayerListener(it)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                RxUtils.dispose(disposableOfTimer)
                RxUtils.dispose(disposableOfWarmingUp)
                loadingListener?.let {
                    player.removePlayerListener(it)
                }
            }
        })


        // Observed on the main thread because initWarmingUpVideo inflates and adds views.
        disposableOfWarmingUp = routerViewModel
            .liveRoom
            .speakQueueVM
            .observableOfEnableWarmingUpVideo
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                initWarmingUpVideo()
            }
    }

    /**
     * Excludes the local tile (null model) and the mix-stream model whose mediaId is "-1", then
     * posts the model for the student menu.
     */
    private fun clickStudentVideoMenu() {
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher &&
            mediaModel != null &&
            mediaModel?.mediaId != "-1"
        ) {
            routerViewModel.showStudentVideoMenu.setValue(mediaModel)
        }
    }

    /**
     * Stops the spinner and hides the player watermark once playback is ready or no video is
     * expected.
     */
    private fun hideLoading() {
        loadingContainer.visibility = View.GONE
        loadingViewAnimation?.cancel()
        loadingImage.clearAnimation()
        playerView.setWaterMarkVisibility(View.INVISIBLE)
        // 判断右上角是否为申请中转为发言成功
        if (mContext.getString(R.string.bjy_show_speak_apply_speaking) == routerViewModel.speakMessage.value) {
            routerViewModel.speakMessage.setValue(mContext.getString(R.string.bjy_show_speak_apply_success))
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initWarmingUpVideo() {
        // Returns early after the first inflation, so the listener setup below runs once per
        // instance.
        if (isWarmingUpInit) {
            return
        }
        if (routerViewModel.liveRoom.speakQueueVM.enableWarmingUpVideo()) {
            // 视频控制层
            isWarmingUpInit = true
            // Inflated without a parent and added last at full size, so the controller covers
            // every other child.
            val view = View.inflate(context, R.layout.bjy_base_layout_cover_player_controller, null)
            coverBinding = BjyBaseLayoutCoverPlayerControllerBinding.bind(view)
            addView(view, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

            coverBinding?.root?.let {
                // Touches on the controller root are fed to a GestureDetector built on
                // PlayerGestureListener, whose callbacks are set just below.
                val playerListener = PlayerGestureListener(it.context)
                val gestureDetector = GestureDetector(it.context, playerListener)

                playerListener.setPlayerListener(object : PlayerGestureListener.PlayerListener {
                    override fun onScrollX(distanceXValue: Int) {
                        //如果课程已经开始,上课中锁定进度条
                        if (!routerViewModel.liveRoom.isClassStarted) {
                            coverBinding?.run {
                                // A horizontal drag moves progress by a tenth of its share of the
                                // bar; with width 1000 px, max 600000 and a 200 px drag the step
                                // is 200*0.1/1000*600000 = 12000, then clamped to 0..max. toInt
                                // truncates, so very small drags add 0.
                                var playProgress = coverPlayerControllerSeekBar.progress + (distanceXValue * 0.1f / coverPlayerControllerSeekBar.width * coverPlayerControllerSeekBar.max).toInt()
                                if (playProgress > coverPlayerControllerSeekBar.max) {
                                    playProgress = coverPlayerControllerSeekBar.max
                                }
                                if (playProgress < 0) {
                                    playProgress = 0
                                }
                                // Seeks the stream and updates the bar and labels at once rather
                                // than waiting for the next timer tick.
                                player?.seekRtmpStream(mediaModel?.mediaId, playProgress)
                                onPlayingProgressChange(playProgress)
                                coverPlayerControllerSeekValueTv.visibility = View.VISIBLE
                                coverPlayerControllerSeekTotalTv.visibility = View.VISIBLE
                                // Flags the drag so the touch listener hides the seek labels when
                                // the finger lifts.
                                isGestureScroll = true
                            }
                        }
                    }

                    override fun onSingleTapConfirmed() {
                        //如果课程已经开始,上课中锁定进度条
                        if (!routerViewModel.liveRoom.isClassStarted) {
                            // A selected play-state button means paused, so a tap resumes when
                            // selected and pauses otherwise, mirroring the button's own click
                            // handler.
                            val isPlay = coverBinding?.coverPlayerControllerImageViewPlayState?.isSelected ?: false
                            if (isPlay) {
                                player?.resumeRtmpStream(mediaModel?.mediaId)
                                coverBinding?.coverPlayerControllerPauseIv?.visibility = GONE
                                coverBinding?.coverPlayerControllerImageViewPlayState?.isSelected = false
                            } else {
                                player?.pauseRtmpStream(mediaModel?.mediaId)
                                coverBinding?.coverPlayerControllerPauseIv?.visibility = VISIBLE
                                coverBinding?.coverPlayerControllerImageViewPlayState?.isSelected = true
                            }
                        }
                    }
                })

                // Being clickable lets the root's own onTouchEvent consume ACTION_DOWN when the
                // detector does not, so later move and up events of the gesture still reach this
                // listener.
                it.isClickable = true
                it.setOnTouchListener { v, event ->
                    if (isGestureScroll) {
                        // Lifting the finger ends the drag and hides the seek value and total
                        // labels it showed.
                        if (event.action == MotionEvent.ACTION_UP) {
                            isGestureScroll = false
                            coverBinding?.coverPlayerControllerSeekValueTv?.visibility = GONE
                            coverBinding?.coverPlayerControllerSeekTotalTv?.visibility = GONE
                        }
                    }
                    val gestureResult = gestureDetector.onTouchEvent(event)
                    return@setOnTouchListener gestureResult
                }

            }
        }

        // Runs only in the call that inflated the controller; otherwise the binding is null or the
        // method already returned.
        coverBinding?.run {
            coverPlayerControllerImageViewPlayState.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.bjy_live_sel_play_state))
            coverPlayerControllerImageViewPlayZoom.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.bjy_live_sel_play_zoom))

            coverPlayerControllerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags seek; progress set by the timer or onPlayingProgressChange
                    // also fires this callback but is ignored.
                    if (fromUser) {
                        player?.seekRtmpStream(mediaModel?.mediaId, progress)
                        onPlayingProgressChange(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })

            // Selected means paused, so resume when selected, pause otherwise, then flip the
            // state.
            coverPlayerControllerImageViewPlayState.setOnClickListener {
                if (it.isSelected) {
                    player?.resumeRtmpStream(mediaModel?.mediaId)
                    coverPlayerControllerPauseIv.visibility = GONE
                } else {
                    player?.pauseRtmpStream(mediaModel?.mediaId)
                    coverPlayerControllerPauseIv.visibility = VISIBLE
                }
                it.isSelected = !it.isSelected
            }
            // Posts the new full-screen state; setMediaModelAndPlay posts false again when the
            // tile switches to a non-warming-up model.
            coverPlayerControllerImageViewPlayZoom.setOnClickListener {
                it.isSelected = !it.isSelected
                routerViewModel.switchFullScreen.setValue(it.isSelected)
            }
        }
    }

    /**
     * Scales a 0 to 100 buffer percentage onto the seek bar range; with max 600000 and 40 percent
     * the secondary progress is 240000.
     */
    private fun onBufferingUpdate(percent: Int) {
        if (mediaModel?.isWarmingUpVideo == true) {
            coverBinding?.coverPlayerControllerSeekBar?.
                secondaryProgress = (percent * 1.0f * (coverBinding?.coverPlayerControllerSeekBar?.max ?: 0) / 100).toInt()
        }
    }

    /**
     * On completion the button shows paused and the stream seeks to 0, so the next play tap starts
     * from the beginning.
     */
    private fun onPlayComplete(mediaId: String?) {
        if (mediaModel?.isWarmingUpVideo == true) {
            coverBinding?.coverPlayerControllerImageViewPlayState?.isSelected = true
            player?.seekRtmpStream(mediaId, 0)
        }
    }

    /**
     * Keeps the bar, the current-time label and the drag label in step from one value.
     */
    private fun onPlayingProgressChange(currentPlayPosition: Int) {
        coverBinding?.coverPlayerControllerSeekBar?.progress = currentPlayPosition
        coverBinding?.coverPlayerControllerTextViewCurrTime?.text = getFormatterTime(currentPlayPosition)
        coverBinding?.coverPlayerControllerSeekValueTv?.text = getFormatterTime(currentPlayPosition)
    }

    /**
     * Called from LoadingListener after hideLoading.
     */
    @SuppressLint("SetTextI18n")
    private fun onReadyToPlay(mediaId: String) {
        // 只有预热视频才展示
        if (mediaModel?.isWarmingUpVideo == true) {
            // Starts the periodic progress refresh, then sizes the bar from the stream duration
            // and fills the time labels.
            startTimer(mediaId)
            coverBinding?.run {
                coverPlayerControllerImageViewPlayState.isSelected = false
                coverPlayerControllerSeekBar.max = player?.getDurationOfRtmpStream(mediaId) ?: 0
                coverPlayerControllerTextViewCurrTime.text = getFormatterTime(player?.getCurrentPositionOfRtmpStream(mediaId) ?: 0)
                coverPlayerControllerTextViewTotalTime.text = getFormatterTime(player?.getDurationOfRtmpStream(mediaId) ?: 0)
                coverPlayerControllerSeekTotalTv.text = "/${getFormatterTime(player?.getDurationOfRtmpStream(mediaId) ?: 0)}"
            }
        } else {
            // A non-warming-up model stops any timer left from a warming-up video previously shown
            // here.
            RxUtils.dispose(disposableOfTimer)
        }
    }

    /**
     * Rebuilds the player container around playerView each time, with the height from
     * getPlayerContainerHeight.
     */
    private fun playVideo(mediaModel: IMediaModel) {
        playerView.removeAllViews()
        playerContainer.removeAllViews()
        playerContainer.addView(playerView, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPlayerContainerHeight()))
        placeholderContainer.visibility = View.GONE

        playerView.setZOrderMediaOverlay(true)
        // Mixed streams fit when warming-up or carrying media or screen share; in 3x3 mode they
        // fit only in PPT mode with a user count other than 2 (3 users in PPT mode fit, 2 users
        // fill), else fill. Single streams fill only for main or external cameras.
        if (mediaModel.isMixedStream) {
            if (mediaModel.isWarmingUpVideo){
                playerView.aspectRatio = LPConstants.LPAspectRatio.Fit
            }else if (hasMediaOrScreenShareInMixStream(routerViewModel.liveRoom)) {
                playerView.aspectRatio = LPConstants.LPAspectRatio.Fit
            } else if (playMixStreamWith3x3Mode(routerViewModel.liveRoom)) {
                if (!(2 != getMediaUserCount(routerViewModel.liveRoom) && isPPTMode(routerViewModel))) {
                    playerView.aspectRatio = LPConstants.LPAspectRatio.Fill
                } else {
                    playerView.aspectRatio = LPConstants.LPAspectRatio.Fit
                }
            } else {
                playerView.aspectRatio = LPConstants.LPAspectRatio.Fill
            }
        } else {
            if (mediaModel.mediaSourceType == LPConstants.MediaSourceType.ExtCamera
                || mediaModel.mediaSourceType == LPConstants.MediaSourceType.MainCamera
            ) {
                playerView.aspectRatio = LPConstants.LPAspectRatio.Fill
            } else {
                playerView.aspectRatio = LPConstants.LPAspectRatio.Fit
            }
        }
        // Closes any current playback of this id first; showLoading runs before playVideo so the
        // LoadingListener is registered by the time this playback reports ready.
        player.playAVClose(mediaModel.mediaId)
        showLoading()
        player.playVideo(mediaModel.mediaId, playerView)
        playerView.setWaterMarkVisibility(View.INVISIBLE)

        if (mediaModel.isWarmingUpVideo){
            // Removes the listener from an earlier warming-up play so only one adjusts the play
            // button.
            playerView.holderView.removeOnLayoutChangeListener(warmingUpLayoutListener)
            warmingUpLayoutListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                // 仅在布局发生变化时调整播放按钮位置
                if (left != oldLeft ||
                    top != oldTop ||
                    right != oldRight ||
                    bottom != oldBottom) {
                    coverBinding?.run {
                        val layoutParams = coverPlayerControllerImageViewPlayState.layoutParams as ConstraintLayout.LayoutParams
                        // Lifts the play button by half the empty space around the video; in a 600
                        // px tall tile with a 338 px video the margin is (600-338)/2 = 131 px.
                        layoutParams.bottomMargin = (height - playerView.holderView.height ) / 2
                        requestLayout()
                    }
                }
            }
            playerView.holderView.addOnLayoutChangeListener(warmingUpLayoutListener)
        }
    }

    /**
     * The listener and the animation are each created once and reused on later calls.
     */
    private fun showLoading() {
        if (loadingListener == null) {
            loadingListener = LoadingListener()
            player.addPlayerListener(loadingListener)
        }
        loadingContainer.visibility = View.VISIBLE
        if (loadingViewAnimation == null) {
            loadingViewAnimation = AnimationUtils.loadAnimation(context, R.anim.bjls_live_video_loading)
            loadingViewAnimation?.interpolator = LinearInterpolator()
        }
        loadingImage.startAnimation(loadingViewAnimation)
    }

    // 定时刷新预热视频播放进度
    private fun startTimer(mediaId: String) {
        // Disposes the previous timer first so only one interval updates the progress; ticks are
        // moved to the main thread before touching views.
        RxUtils.dispose(disposableOfTimer)
        disposableOfTimer = Observable.interval(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onPlayingProgressChange(player?.getCurrentPositionOfRtmpStream(mediaId) ?: 0)
            }
    }

    /**
     * Public entry for a remote stream: stores the model, shows the controller only for warming-up
     * video, and leaves full screen when switching away from it.
     */
    fun setMediaModelAndPlay(mediaModel: IMediaModel) {
        this.mediaModel = mediaModel
        if (mediaModel.isWarmingUpVideo) {
            coverBinding?.root?.visibility = View.VISIBLE
        } else {
            coverBinding?.root?.visibility = View.GONE
            if (routerViewModel.switchFullScreen.value == true) {
                routerViewModel.switchFullScreen.setValue(false)
            }
        }
        // Mixed streams get a transparent background, others opaque black.
        playerView.setBackgroundColor(if (mediaModel.isMixedStream) 0x00000000 else 0xff000000.toInt())
        if (mediaModel.isVideoOn) {
            playVideo(mediaModel)
        } else if (mediaModel.isAudioOn) {
            // Audio-only: video views are removed and the placeholder shown; the loader is hidden
            // directly since no video frame will arrive to do it.
            playerContainer.removeAllViews()
            placeholderContainer.visibility = View.VISIBLE
            player.playAVClose(mediaModel.mediaId)
            player.playAudio(mediaModel.mediaId)
            hideLoading()
        } else {
            // Neither audio nor video: playback of this id is closed and only the placeholder
            // remains.
            playerContainer.removeAllViews()
            placeholderContainer.visibility = View.VISIBLE
            player.playAVClose(mediaModel.mediaId)
            hideLoading()
        }
    }

    /**
     * A null model is the local tile, labelled with the current user's name plus the localized me
     * suffix.
     */
    fun showUserName(show: Boolean) {
        if (show) {
            tvUserName.visibility = View.VISIBLE
            if (mediaModel == null) {
                tvUserName.text = routerViewModel.liveRoom.currentUser.name + "(" + context.getString(R.string.bjy_show_me) + ")"
            } else {
                tvUserName.text = mediaModel?.user?.name
            }
        } else {
            tvUserName.visibility = View.GONE
        }
    }

    /**
     * Local preview and publish: the placeholder shows unless video is on; with video false and
     * audio true it publishes and attaches audio only, and with both false nothing is published.
     */
    fun startLocalAVideo(video: Boolean, audio: Boolean) {
        loadingContainer.visibility = View.GONE
        placeholderContainer.visibility = if (video) View.GONE else View.VISIBLE
        playerContainer.removeAllViews()
        tvUserName.visibility = View.GONE

        cameraView.aspectRatio = LPConstants.LPAspectRatio.Fill
        cameraView.setZOrderMediaOverlay(true)
        if (video) {
            // The preview target is set before publish so the camera has a view to render into.
            recorder.preview = cameraView
            playerContainer.addView(cameraView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        if (video || audio) {
            recorder.publish()
        }
        if (video && audio) {
            recorder.attachAVideo()
        } else if (audio) {
            recorder.attachAudio()
        } else if (video) {
            recorder.attachVideo()
        }
    }

    /**
     * Clears the preview and stops publishing from the recorder.
     */
    fun stopLocalAVideo() {
        playerContainer.removeAllViews()
        recorder.stopPublishing()
    }

    /**
     * In PPT mode with more than one media user the video wraps its content height; otherwise it
     * fills the tile.
     */
    private fun getPlayerContainerHeight(): Int {
        return if (isPPTMode(routerViewModel) && getMediaUserCount(routerViewModel.liveRoom) > 1) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Only hides the watermark; other work waits for onReadyToPlay.
     */
    private fun onPlayVideoSuccess(mediaId: String) {
        playerView.setWaterMarkVisibility(View.INVISIBLE)
    }

    /**
     * The local tile is always kept. The force unwrap relies on a non-null model for every remote
     * tile.
     */
    fun isKeepAlive(): Boolean {
        if (isLocalVideo) {
            return true
        }
        val mediaModel = this.mediaModel!!
        // In mix mode only the mix model ("-1") with video on is kept; otherwise a tile is kept if
        // audio, video or its keep-alive flag is on, or its user is the presenter.
        return !(if (routerViewModel.liveRoom.speakQueueVM.isMixModeOn) {
            "-1" != mediaModel.mediaId || !mediaModel.isVideoOn
        } else {
            !mediaModel.isAudioOn &&
                    !mediaModel.isVideoOn &&
                    !mediaModel.isKeepAlive &&
                    !routerViewModel.liveRoom.speakQueueVM.isPresenterUser(mediaModel.user)
        })
    }

    /**
     * Local versus remote is decided solely by whether a media model has been set.
     */
    val isLocalVideo: Boolean
        get() = mediaModel == null

    /**
     * Reflects the recorder's state, not this tile's model.
     */
    val isVideoAttached: Boolean
        get() = recorder.isVideoAttached

    // 支持观看预热视频
    private var isGestureScroll = false

    // 播放器加载状态监听
    inner class LoadingListener : LPRTMPPlayerListener {
        /**
         * Forwards player callbacks to the container's private handlers; the same instance is
         * added on attach and removed on detach.
         */
        override fun onPlayVideoSuccess(mediaId: String) {
            this@VideoContainer.onPlayVideoSuccess(mediaId)
        }

        /**
         * The loader is hidden first, then the warming-up controller is set up from the stream's
         * duration and position.
         */
        override fun onReadyToPlay(mediaId: String) {
            hideLoading()
            this@VideoContainer.onReadyToPlay(mediaId)
        }

        /**
         * mediaId is not passed on; onBufferingUpdate checks only whether the current model is a
         * warming-up video.
         */
        override fun onBufferingUpdate(mediaId: String?, percent: Int) {
            this@VideoContainer.onBufferingUpdate(percent)
        }

        override fun onPlayAudioSuccess(mediaId: String) {

        }

        override fun onPlayClose(mediaId: String) {
        }

        /**
         * Seeks the completed id back to the start when the current model is a warming-up video.
         */
        override fun onPlayComplete(mediaId: String?) {
            this@VideoContainer.onPlayComplete(mediaId)
        }

        override fun onSeekComplete(mediaId: String?) {
        }
    }

    //监听函数
    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Sets the play button's bottom margin to 2dp in landscape and 36dp otherwise, replacing
        // any value set by the warming-up layout listener.
        super.onConfigurationChanged(newConfig)
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (coverBinding?.coverPlayerControllerImageViewPlayState?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = getDp(2)
        } else {
            (coverBinding?.coverPlayerControllerImageViewPlayState?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = getDp(36)
        }
    }
}
