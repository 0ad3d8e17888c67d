package com.baijiayun.liveuibase.speaklist.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.wrapper.impl.LPVideoView
import com.baijiayun.liveuibase.databinding.BjyBaseItemViewSpeakerRemoteBinding
import com.baijiayun.liveuibase.speaklist.BaseSwitchItem
import com.baijiayun.liveuibase.speaklist.Playable
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.utils.isInDiscussMode

/**
 * Another user's audio and video in the speak list: the name, the video (or a label while only
 * the audio plays) and the award count. The stream plays while the item is listed; it stops when
 * the item is removed, and pauses while the screen is in the background.
 */
class RemoteItem(rootView: ViewGroup, var mediaModel: IMediaModel, routerViewModel: RouterViewModel) :
    BaseSwitchItem(routerViewModel), Playable, DefaultLifecycleObserver {

    private val binding = BjyBaseItemViewSpeakerRemoteBinding.inflate(LayoutInflater.from(rootView.context), rootView, false)
    private val player by lazy { routerViewModel.liveRoom.player }
    private var videoView: LPVideoView? = null
    var isVideoClosedByUser = false
        private set
    private var streaming = false
    private var videoStreaming = false
    private var inBackground = false

    /** A stream from the recorded past (the room's cache) rather than a live one. */
    var isFromCache = false

    init {
        itemType = if (routerViewModel.liveRoom.presenterUser?.userId == mediaModel.user.userId) SpeakItemType.Presenter else SpeakItemType.Record
        refreshUserName()
        registerClickEvent(binding.root)
    }

    val mediaSourceType: LPConstants.MediaSourceType?
        get() = mediaModel.mediaSourceType

    val isKeepAlive: Boolean
        get() = mediaModel.isKeepAlive

    /** The presenter's video (or the mixed stream, identity "-1"). */
    val isPresenterVideo: Boolean
        get() = itemType == SpeakItemType.Presenter || identity == "-1"

    /** The presenter's video plays in the main video area, the others' in the speak list. */
    override fun getSwitchableType(): SwitchableType = if (isPresenterVideo) SwitchableType.MainItem else SwitchableType.SpeakItem

    override fun getIdentity(): String = when (mediaModel.mediaSourceType) {
        LPConstants.MediaSourceType.ExtCamera, LPConstants.MediaSourceType.ExtScreenShare, LPConstants.MediaSourceType.ExtMedia ->
            mediaModel.user.userId + "_1"
        else -> mediaModel.user.userId
    }

    override fun getView(): View = binding.root

    override fun getUser(): IUserModel = mediaModel.user

    fun refreshUserName() {
        binding.itemSpeakSpeakerName.text = mediaModel.user.name
    }

    /**
     * In discuss mode the name shows on the video only while others share the list (show);
     * outside it this does nothing.
     */
    fun showUserName(show: Boolean) {
        if (isInDiscussMode(routerListener)) {
            binding.itemSpeakSpeakerName.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /** The mixed stream shows whoever presents in it now. */
    fun refreshUserName(name: String, type: LPConstants.LPUserType?) {
        binding.itemSpeakSpeakerName.text = name
    }

    fun setVideoCloseByUser(closed: Boolean) {
        isVideoClosedByUser = closed
    }

    override fun hasAudio(): Boolean = mediaModel.isAudioOn

    override fun hasVideo(): Boolean = mediaModel.isVideoOn

    override fun refreshPlayable() {
        refreshPlayable(hasAudio(), hasVideo() && !isVideoClosedByUser)
    }

    override fun refreshPlayable(withAudio: Boolean, withVideo: Boolean) {
        if (inBackground) return
        val mediaId = mediaModel.mediaId
        when {
            withVideo -> {
                val view = videoView ?: LPVideoView(binding.root.context).also {
                    videoView = it
                    binding.itemSpeakSpeakerAvatarContainer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                player.playVideo(mediaId, view)
                videoStreaming = true
                streaming = true
            }
            withAudio -> {
                removeVideoView()
                player.playAudio(mediaId)
                videoStreaming = false
                streaming = true
            }
            else -> stopStreaming()
        }
        binding.itemSpeakSpeakerVideoLabel.visibility = if (videoStreaming) View.GONE else View.VISIBLE
        binding.itemSpeakSpeakerLoadingContainer.visibility = View.GONE
    }

    private fun removeVideoView() {
        videoView?.let { binding.itemSpeakSpeakerAvatarContainer.removeView(it) }
        videoView = null
    }

    override fun isStreaming(): Boolean = streaming

    override fun isVideoStreaming(): Boolean = videoStreaming

    override fun isAudioStreaming(): Boolean = streaming && hasAudio()

    override fun stopStreaming() {
        if (streaming) {
            player.playAVClose(mediaModel.mediaId)
        }
        removeVideoView()
        streaming = false
        videoStreaming = false
    }

    override fun showOptionDialog() {
        if (canSwitchPPTAndMainVideo()) switchPPTVideoSync()
    }

    override fun notifyAwardChange(count: Int) {
        binding.itemSpeakSpeakerAwardCountTv.text = count.toString()
        binding.itemSpeakSpeakerAwardCountTv.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * The item left the list; force also forgets the user's choice to close the video.
     */
    fun onRemove(force: Boolean) {
        stopStreaming()
        if (force) isVideoClosedByUser = false
    }

    override fun onResume(owner: LifecycleOwner) {
        if (inBackground) {
            inBackground = false
            refreshPlayable()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (streaming) {
            stopStreaming()
            inBackground = true
        }
    }
}
