/*
 * Base dialog fragment for the group class UI that lays its window out as a fixed-width panel
 * pinned top-left, below a vertical offset read from arguments. It also keeps a chat message
 * callback, which two setters write and onDestroy releases. Toasts are shown through ToastUtil,
 * and the content background is half-black.
 */
package com.baijiayun.groupclassui.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.chat.preview.IChatMessageCallback
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.ToastUtil
import androidx.core.content.ContextCompat

/**
 * Description：groupclass UI模块所有对话框基类
 */
abstract class BaseGroupDialogFragment : BaseDialogFragment() {

    private var callback: IChatMessageCallback? = null
    fun getCallback(): IChatMessageCallback? {
        return callback
    }

    fun setCallback(callback: IChatMessageCallback?) {
        this.callback = callback
    }

    /**
     * Same as setCallback; both write one field.
     */
    fun setChatMsgCallback(callback: IChatMessageCallback?) {
        this.callback = callback
    }

    private var offsetY = 0

    /**
     * dialog隐藏系统ui
     *
     * @return true隐藏系统ui , false 不隐藏
     */
    open fun hideUIMenu(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the callback here releases the object it references.
        if (callback != null) {
            callback = null
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        // Subclasses return false from hideUIMenu to keep the system bars visible.
        if (hideUIMenu() && dialog != null && dialog!!.window != null) {
            DisplayUtils.hideBottomUIMenu(dialog!!.window)
        }
        // Bundle.getInt gives 0 when the key is absent; with no arguments the previous offsetY
        // stays.
        arguments?.let {
            offsetY = it.getInt(OFFSET_Y)
        }
        windowParams.width = 330.dp
        // The height fills from the offset down to the screen bottom: a screen 1080px high with
        // offsetY 100 gives height 980 and y 100.
        windowParams.height = DisplayUtils.getScreenHeightPixels(context!!) - offsetY
        windowParams.y = offsetY
        windowParams.gravity = Gravity.START or Gravity.TOP
    }

    override fun showToast(msg: String) {
        ToastUtil(context).setText(msg).show()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(context!!)
    }

    override fun getContentBackgroundColor(): Int {
        return ContextCompat.getColor(contextReference, R.color.bjysc_half_black)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        protected const val OFFSET_Y = "offsetY"
    }
}
