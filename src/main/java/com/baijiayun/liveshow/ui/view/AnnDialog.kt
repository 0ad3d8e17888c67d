/*
 * Shows a room announcement in a centred, dimmed 300 by 340 dp dialog with a rounded confirm
 * button that closes it. The caller assigns annModel before the view is created. onViewCreated
 * reads it once, so changes made after that are not shown. When the announcement has a link, its
 * whole text is drawn underlined in blue, and a tap opens the link through CommonUtils.
 */
package com.baijiayun.liveshow.ui.view

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livecore.utils.CommonUtils
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livecore.models.imodels.IAnnouncementModel
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel
import com.baijiayun.liveshow.ui.databinding.BjyShowAnnDialogBinding

class AnnDialog : BaseDialogFragment2<BjyShowAnnDialogBinding>() {

    /**
     * Starts as an empty notice model so onViewCreated always has an object to read, and should be
     * replaced before the dialog is shown.
     */
    var annModel  : IAnnouncementModel = LPResRoomNoticeModel()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): BjyShowAnnDialogBinding {
        return BjyShowAnnDialogBinding.inflate(inflater, container, false)
    }

    override fun generateWindowParams(): WindowManager.LayoutParams? {
        // Edits the window's current attributes in place and returns that same object, so with no
        // dialog or window yet the result is null.
        dialog?.window?.attributes?.apply {
            dimAmount = 0.5f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            width = getDp(300)
            height = getDp(340)
            gravity = Gravity.CENTER
        }
        return dialog?.window?.attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnConfirm.background = DrawableBuilder()
            .solidColor(Color.parseColor("#1795ff"))
            .cornerRadius(getDp(20))
            .build()
        binding.btnConfirm.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // TextUtils.isEmpty treats a null link like an empty one, and both take the else branch,
        // which shows plain text with no click handler.
        if (!TextUtils.isEmpty(annModel.link)) {
            binding.tvAnnouncementContent.setOnClickListener { view->
                CommonUtils.startActivityByUrl(view.context, annModel.link)
            }
            val string = SpannableString(annModel.content)
            // Both spans run from 0 to the content length. For content of 12 characters, every
            // character from index 0 to 11 is underlined and coloured.
            string.setSpan(UnderlineSpan(), 0, annModel.content.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            string.setSpan(ForegroundColorSpan(Color.parseColor("#1795ff")), 0, annModel.content.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            binding.tvAnnouncementContent.text = string
        } else {
            binding.tvAnnouncementContent.text = annModel.content
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
