package com.baijiayun.live.ui.preview

import com.baijiayun.live.ui.R
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingBeautyFragment

/**
 * The beauty settings (smoothing, whitening) beside the preview before class, in the beauty
 * dialog's own layout.
 */
class SettingBeautyDialogFragment : PreviewSettingDialogFragment() {

    override fun getLayoutId() = R.layout.bjy_fragment_setting_beauty_dialog

    override fun getSettingFragment(): BaseSettingFragment = SettingBeautyFragment()

    companion object {
        fun newInstance() = SettingBeautyDialogFragment()
    }
}
