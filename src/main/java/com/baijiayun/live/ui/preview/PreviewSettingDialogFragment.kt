/*
 * An abstract dialog that docks a settings panel to the end edge of the screen at full height. Its
 * width is realWindowWidth converted to dp. A subclass supplies the panel through
 * getSettingFragment, which is placed into the container when the view is created. The close icon
 * dismisses the dialog. The binding is valid only between onViewCreated and onDestroyView.
 */
package com.baijiayun.live.ui.preview

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.live.ui.databinding.BjyFragmentSettingPreviewDialogBinding
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

abstract class PreviewSettingDialogFragment : BaseDialogFragment() {
    private var _binding: BjyFragmentSettingPreviewDialogBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun getLayoutId() = com.baijiayun.live.ui.R.layout.bjy_fragment_setting_preview_dialog

    /**
     * 由于窗口宽度通过getDp()方法统一进行转换，所以这里需要返回的是没有被转换的窗口宽度
     */
    open fun realWindowWidth() = 300

    override fun init(arguments: Bundle?, savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Only the left corners are rounded, because the right side sits flush with the screen
        // edge (Gravity.END).
        dialog?.window?.setBackgroundDrawable(
            DrawableBuilder().rectangle()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .topLeftRadius(4.dp).bottomLeftRadius(4.dp)
                .build()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the base class's contentView, not the view parameter.
        _binding = BjyFragmentSettingPreviewDialogBinding.bind(contentView)
        hideTitleBar()
        // A new instance from getSettingFragment replaces whatever the container holds.
        childFragmentManager.beginTransaction().replace(binding.settingContainer.id, getSettingFragment()).commit()
        binding.closeIv.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // The default 300 becomes 300.dp.
        windowParams.width = realWindowWidth().dp
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.END
    }

    abstract fun getSettingFragment(): BaseSettingFragment
}
