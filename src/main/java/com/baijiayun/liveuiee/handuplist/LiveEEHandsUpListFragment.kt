/*
 * Sizes the hands-up list dialog window by orientation: in landscape it takes the right half of
 * the screen at full height, otherwise it spans the full width, docked at the bottom, with a
 * height of pptHeight plus 35dp.
 */
package com.baijiayun.liveuiee.handuplist

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.handsuplist.HandsUpListFragment

class LiveEEHandsUpListFragment(private val pptHeight: Int) : HandsUpListFragment() {
    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.init(savedInstanceState, arguments)
        showCloseImageView(true)
    }

    override fun setWindowParams(params: WindowManager.LayoutParams?) {
        params?.run {
            if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Half the screen width in pixels, e.g. 1920 px wide gives a 960 px panel.
                width = DisplayUtils.getScreenWidthPixels(requireActivity()) / 2
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.RIGHT
            } else {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = pptHeight + 35.dp
                gravity = Gravity.BOTTOM
            }
        }
    }
}
