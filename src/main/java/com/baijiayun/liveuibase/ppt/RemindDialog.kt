package com.baijiayun.liveuibase.ppt

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R

class RemindDialog(private val remindClickListener: RemindClickListener) : BaseDialogFragment() {
    interface RemindClickListener {
        fun eraseAll()
        fun check(check: Boolean)
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
        `$`.id(R.id.dialog_confirm_tv).view<TextView>().run {
            background = ThemeDataUtil.getDrawableProductButtonBg(requireContext())
            setOnClickListener {
                remindClickListener.eraseAll()
                dismissAllowingStateLoss()
            }
        }
        `$`.id(R.id.dialog_not_remind_cb).view<CheckBox>().run {
            setOnCheckedChangeListener { buttonView, isChecked ->
                remindClickListener.check(isChecked)
            }
        }
        // tapping the label toggles the checkbox
        `$`.id(R.id.dialog_not_remind_tv).clicked{
            val isChecked = `$`.id(R.id.dialog_not_remind_cb).view<CheckBox>().isChecked
            `$`.id(R.id.dialog_not_remind_cb).view<CheckBox>().isChecked = !isChecked
        }
    }

    override fun setWindowParams(params: WindowManager.LayoutParams?) {
        super.setWindowParams(params)
        params?.run {
            width = if (DisplayUtils.isPortrait(requireContext())) {
                getDp(280)
            } else {
                getDp(420)
            }
            height = getDp(200)
            gravity = Gravity.CENTER
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_ppt_clear_all_dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
