/*
 * Plays an item when its row is tapped, unless the list is in edit mode. A finished download is
 * checked through playbackVideoVm using the task's local video and signal info. Any other case
 * enters online playback through PBRoomUI, using the course's room ID, token and session ID plus
 * the current user's name and number.
 */
package com.ixtavan.live.fragment

import android.view.View
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.baijiahulian.android.base.user.UserAccount
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.constant.TaskStatus
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig
import com.baijiayun.videoplayer.ui.playback.PBRoomUI

class PlaybackEnterClickListener(
    private val downloadTask: DownloadTask?,
    private val course: BJYPlaybackCourse,
    private val adapter: BJYPlaybackVideoListFragment.PlaybackAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only an explicit true blocks the tap. A null globalVm or value counts as not editing.
        if (adapter.fragment.globalVm?.isEdit?.value == true) {
            return
        }
        // A null task or any status other than Finish falls through to online playback.
        if (downloadTask != null && downloadTask.taskStatus == TaskStatus.Finish) {
            adapter.fragment.playbackVideoVm.checkVideo(
                downloadTask.videoDownloadInfo,
                downloadTask.signalDownloadInfo
            )
        } else {
            // 未缓存完成时进入在线回放
            val currentUser = UserAccount.getInstance().currentUser
            // Room and session IDs are passed as strings, and the last argument is null.
            PBRoomUI.enterPBRoom(
                adapter.fragment.context,
                course.roomId.toString(),
                course.playerToken,
                course.sessionId.toString(),
                VideoPlayerConfig(
                    currentUser.userName,
                    currentUser.userNumber
                ), null
            )
        }
    }
}
