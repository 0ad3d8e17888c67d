/*
 * Takes a login token and writes it into the shared player config, which changes that config
 * object in place. It then starts video playback for the room with the given title and subtitle.
 */
package com.ixtavan.live.fragment.cloud

import com.baijiayun.videoplayer.ui.PBRoomUI
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig

internal class LoginTokenPlayCallback(
    private val config: VideoPlayerConfig,
    private val fragment: BJYCloudFragment,
    private val roomId: String?,
    private val title: String?,
    private val subtitle: String?
) : Function1<String?, Unit> {
    override operator fun invoke(loginToken: String?) {
        config.apply {
            this.loginToken = loginToken
        }
        // roomId must be non-null and numeric, or the call throws before playback starts.
        PBRoomUI.startPlayVideo(fragment.context, roomId!!.toLong(), title, subtitle, config)
    }
}
