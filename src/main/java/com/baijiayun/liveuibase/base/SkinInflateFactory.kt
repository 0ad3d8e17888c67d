package com.baijiayun.liveuibase.base

import android.content.Context
import com.baijiayun.livecore.models.launch.LPRoomInfo

/**
 * The room screen's skin: the custom colours the room's settings give over the theme's own.
 * updateTheme takes them once the room is entered (ThemeDataUtil.getThemeConfig()).
 */
class SkinInflateFactory(private val context: Context) {

    /** The room's custom colours; null while the room gives none. */
    var themeConfig: LPRoomInfo.LPCustomColor? = null
        private set

    fun updateTheme(config: LPRoomInfo.LPCustomColor?) {
        themeConfig = config
    }
}
