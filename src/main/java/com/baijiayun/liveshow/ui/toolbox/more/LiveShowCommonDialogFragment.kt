/*
 * Abstract base for dialogs that share one layout with a title text and a close icon. Subclasses
 * supply the title through getTitle and build their own content in initContent, which
 * onViewCreated calls after the title is set. The window takes full width and screen height and
 * uses the send-message animation. A listener set with setOnDismissListener is called after the
 * base dismissal runs.
 */
package com.baijiayun.liveshow.ui.toolbox.more

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveshow.ui.R

/**
 * 作用:封装了不同dialog的不同布局
 */
abstract class LiveShowCommonDialogFragment : BaseDialogFragment() {
    private var clickListener: DialogInterface.OnDismissListener? = null
    abstract fun getTitle(): String
    abstract fun initContent()

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_common_layout_fragment
    }

    override fun init(savedInstanceState: Bundle?, args: Bundle?) {
        hideTitleBar()
        // A transparent content background leaves all visible drawing to the layout.
        contentBackgroundColor(resources.getColor(R.color.base_transparent))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after super.onDismiss, so the base teardown finishes first; with no listener
        // set, nothing more happens.
        clickListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_title).setText(getTitle())
        // The view exists by now, so subclasses can look up their content views inside
        // initContent.
        initContent()
        requireView().findViewById<AppCompatImageView>(R.id.close_iv).setOnClickListener {
            // Dismissing while allowing state loss keeps the close tap from throwing if the host
            // state is already saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        clickListener = listener
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // With no attached context, the height falls back to 0.
        windowParams.height = context?.let { DisplayUtils.getScreenHeightPixels(it) } ?: 0
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }
}
