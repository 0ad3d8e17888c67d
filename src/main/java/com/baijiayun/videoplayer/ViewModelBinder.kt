package com.baijiayun.videoplayer

import android.content.Context
import com.baijiayun.constant.VideoDefinition
import com.baijiayun.livecore.LiveSDK
import com.ixtavan.live.service.BJYDownloadService
import java.io.File

/**
 * Sets up the shared state of a playback screen: the folder of the account's downloads
 * (filesDir/baijiayun_video_downloaded/<account>/<environment>/, the folder the cache screens
 * measure) and the download manager that holds their tasks.
 */
object ViewModelBinder {

    fun bind(context: Context, viewModel: DownloadVideoViewModel) {
        val folder = context.filesDir.absolutePath + File.separator + "baijiayun_video_downloaded" + File.separator +
                AppConstants.userToken + File.separator + LiveSDK.customEnvironmentPrefix + File.separator
        viewModel.downloadManager = BJYDownloadService.obtainDownloadManager(context.applicationContext).apply {
            preferredDefinitionList = listOf(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P)
            targetFolder = folder
            loadDownloadInfo()
        }
        viewModel.targetFolder.value = folder
    }
}

/** The list's own set-up of the screen's download state, as the screen's binding does it. */
fun initDownloadManager(context: Context, viewModel: DownloadVideoViewModel) = ViewModelBinder.bind(context, viewModel)
