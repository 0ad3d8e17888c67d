package com.baijiayun.live.ui.preview

import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingCameraFragment

/**
 * The camera settings (on or off, front or back, definition, mirror) beside the preview before
 * class.
 */
class SettingCameraDialogFragment : PreviewSettingDialogFragment() {

    override fun getSettingFragment(): BaseSettingFragment = SettingCameraFragment()

    companion object {
        fun newInstance() = SettingCameraDialogFragment()
    }
}
