package com.baijiayun.videoplayer

import com.baijiayun.livecore.utils.CommonUtils

/**
 * The addresses of the policy pages that the settings open, on the app's site (through the deploy
 * setting's host, as every address the app builds).
 */
object ProtocolUrls {

    private const val SITE = "https://www.liveplatform.example/homepage/auth/"

    /** The list of the personal information the app collects. */
    @JvmStatic
    fun personalInfoListUrl(): String = CommonUtils.getTransFormUrl(SITE + "personalInfoList")

    /** The third parties the app shares information with. */
    @JvmStatic
    fun thirdPartySharingUrl(): String = CommonUtils.getTransFormUrl(SITE + "thirdPartySharing")
}
