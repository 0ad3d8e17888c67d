/*
 * Shows mini-class items in a RecyclerView: items without video info get a transcoding
 * placeholder, and ready items get a title, a duration and a cover loaded through Glide. A tap
 * reads query parameters from the item's player URL, builds a VideoPlayerConfig from the current
 * user and cached settings, and starts playback through PBRoomUI. videoInfoList mirrors the ready
 * items in order and is rebuilt at construction and on refresh(). When the cached video-list
 * setting allows it, the whole list plays, starting at the tapped item.
 */
package com.baijiayun.videoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.MiniClassModel
import com.baijiahulian.android.base.cache.CacheManager
import com.baijiahulian.android.base.user.UserAccount
import com.bumptech.glide.Glide
import com.baijiayun.videoplayer.ui.PBRoomUI
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig

internal class MiniClassAdapter(
    private val context: Context,
    private val miniClasses: List<MiniClassModel>,
    private val isMiniClass: Boolean,
    private var playCallback: ((String, (String) -> Unit) -> Unit)? = null
) : RecyclerView.Adapter<MiniClassViewHolder>() {

    /**
     * Holds one entry per miniClasses item that has videoInfo, in the same order; an adapter position
     * maps to it by counting the earlier items with videoInfo. It is rebuilt from miniClasses on
     * construction and on refresh.
     */
    private val videoInfoList = ArrayList<VideoInfoModel>()

    /**
     * Builds the list at construction so a tap can start list playback before refresh() is ever
     * called.
     */
    init {
        rebuildVideoInfoList()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        rebuildVideoInfoList()
        // The rebuild runs before the notify so that list playback, started from a rebound row,
        // sees the current items.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiniClassViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mini_class_item, parent, false)
        return MiniClassViewHolder(view)
    }

    override fun onBindViewHolder(holder: MiniClassViewHolder, position: Int) {
        // Holders are recycled, so a transcoding row must also clear the cover and click listener
        // a previous item may have left on it.
        if (miniClasses[position].videoInfo == null) {
            holder.titleView?.text = context.getString(R.string.mini_class_transcoding)
            holder.durationView?.text = ""
            holder.coverView?.let { Glide.with(context).clear(it) }
            holder.itemLayout?.setOnClickListener(null)
            return
        }

        holder.titleView?.text = miniClasses[position].title
        if (isMiniClass) {
            // The length is split as a count of seconds; for example, 3725 gives 1 hour, 2 minutes
            // and 5 seconds.
            val hours = miniClasses[position].videoInfo.length.toInt() / 3600
            val minutes = miniClasses[position].videoInfo.length.toInt() % 3600 / 60
            val seconds = miniClasses[position].videoInfo.length.toInt() % 3600 % 60
            // Values below 10 are padded to two digits, so 5 becomes "05".
            val hh = if (hours < 10) "0$hours" else hours.toString()
            val mm = if (seconds < 10) "0$seconds" else seconds.toString()
            val ss = if (minutes < 10) "0$minutes" else minutes.toString()
            holder.durationView?.text = context.getString(R.string.mini_class_time_length_with_3args, hh, ss, mm)
        } else {
            holder.durationView?.text = context.getString(R.string.mini_class_time_length_with_args, miniClasses[position].videoInfo.length)
        }
        holder.coverView?.let {
            Glide.with(context)
                .load(miniClasses[position].videoInfo.prefaceUrl)
                .into(it)
        }
        holder.itemLayout?.setOnClickListener {
            val playerUrl = Uri.parse(miniClasses[position].videoInfo.playerUrl)
            // A missing vid falls back to "0" and a missing token to an empty string, while
            // access_key stays null when absent.
            val vid = playerUrl.getQueryParameter("vid") ?: "0"
            val token = playerUrl.getQueryParameter("token") ?: ""
            val aes = playerUrl.getQueryParameter("access_key")
            val tripartiteScreen = playerUrl.getBooleanQueryParameter("is_tripartite_screen", false)
            val config = VideoPlayerConfig()
            config.userId = UserAccount.getInstance().currentUser.userId.toString()
            config.userName = UserAccount.getInstance().currentUser.userName
            // Background audio is on only when the cached setting equals "ALLOW"; TextUtils.equals
            // also accepts a null cache value.
            config.supportBackgroundAudio = TextUtils.equals("ALLOW", CacheManager.getInstance().getString("APP_CACHE_SETTING_BACKGROUND_PLAY"))
            // The callback only supplies the login token here; playback starts right away.
            playCallback?.invoke(vid) {
                config.loginToken = it
            }
            playVideo(position, vid, token, aes, config, tripartiteScreen)
        }
    }

    override fun getItemCount() = miniClasses.size

    private fun rebuildVideoInfoList() {
        videoInfoList.clear()
        miniClasses.forEach {
            if (it.videoInfo == null) return@forEach
            val videoInfoModel = VideoInfoModel()
            videoInfoModel.apply {
                title = it.videoInfo.title
                playUrl = it.videoInfo.playerUrl
                prefaceUrl = it.videoInfo.prefaceUrl
                val playerUrl = Uri.parse(it.videoInfo.playerUrl)
                // toLong throws NumberFormatException if the vid parameter is not numeric.
                videoId = (playerUrl.getQueryParameter("vid") ?: "0").toLong()
                token = playerUrl.getQueryParameter("token") ?: ""
            }
            videoInfoList.add(videoInfoModel)
        }
    }

    private fun playVideo(position: Int, vid: String, token: String, aes: String?, config: VideoPlayerConfig, tripartiteScreen: Boolean) {
        if (isVideoListEnabled()) {
            // The start index counts the earlier items that have videoInfo. For example, with
            // items [ready, transcoding, ready], tapping position 2 gives index 1.
            PBRoomUI.startPlayVideoList(context, videoInfoList, config, miniClasses.take(position).count { it.videoInfo != null })
        } else {
            if (tripartiteScreen) {
                PBRoomUI.startPlayVideoTriple(context, vid.toLong(), token, aes, config)
            } else {
                // Without a callback, playback starts at once; with one, it starts only when the
                // callback delivers a login token.
                if (playCallback == null) {
                    PBRoomUI.startPlayVideo(context, vid.toLong(), token, aes, config)
                } else {
                    playCallback?.invoke(vid) {
                        config.loginToken = it
                        PBRoomUI.startPlayVideo(context, vid.toLong(), token, aes, config)
                    }
                }
            }
        }
    }
    /**
     * The setting is read on each tap, so a change to it takes effect without rebuilding the
     * adapter.
     */
    private fun isVideoListEnabled() = "ALLOW" == CacheManager.getInstance().getString("APP_VIDEO_LIST")
}
