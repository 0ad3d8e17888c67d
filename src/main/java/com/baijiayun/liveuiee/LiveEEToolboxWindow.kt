/*
 * Titled window that hosts a ToolboxWindow's content inside the base window's content container
 * and styles its own background. onCreateContentView sizes the toolbox from orientation and screen
 * width, centers it, turns touch off on both the toolbox and this window, and rounds two corners
 * with a 12dp radius, a different pair per orientation. Clicks reach the inner toolbox only
 * through setClickListener, which depends on onCreateContentView having assigned the lateinit
 * toolboxWindow. Closing is reported to an optional WindowCloseListener.
 */
package com.baijiayun.liveuiee

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.base.BaseTitleWindow
import com.baijiayun.liveuibase.toolbox.ToolboxWindow

class LiveEEToolboxWindow(context: Context) : BaseTitleWindow(context) {
    private lateinit var toolboxWindow: ToolboxWindow

    override fun onCreateContentView(context: Context?) {
        var layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.bottomMargin = 20.getDp()
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // Landscape means only a context that is an Activity whose requested orientation equals
        // SCREEN_ORIENTATION_LANDSCAPE; sensor or reverse landscape values take the portrait
        // branch.
        val isLandscapeScreen = context is Activity && (context as? Activity)?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        toolboxWindow = if (isLandscapeScreen){
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Screens at least 700dp wide get a 350dp-wide layout built with arguments 350 and 4,
            // narrower ones 264dp with 264 and 3; for example, a 640dp-wide screen takes the 264
            // branch. In both cases the dp width passed to ToolboxWindow matches
            // layoutParams.width.
            if (DisplayUtils.getScreenWidthPixels(context) >= 700.getDp()) {
                layoutParams.width = 350.getDp()
                ToolboxWindow(context!!, 350, 4, true)
            } else {
                layoutParams.width = 264.getDp()
                ToolboxWindow(context!!, 264, 3, true)
            }
        }else{
            // Portrait keeps the wrap-content params, so only the bottom margin and centering
            // shape the toolbox here.
            ToolboxWindow(context!!, isEE = true)
        }
        toolboxWindow.isTouchable = false
        allowTouch = false
        clContentContainer.addView(toolboxWindow.contentView, layoutParams)
        // The drawable takes the theme's window background color and is set on view, replacing any
        // earlier background.
        DrawableBuilder()
                .rectangle()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .apply {
                    // In landscape, the first and last radius slots are 12dp and the middle two
                    // are square.
                    if (isLandscapeScreen){
                        cornerRadii(
                                getDp(12f).toInt(),
                                0,
                                0,
                                getDp(12f).toInt()
                        )
                    }else{
                        // In portrait, the first two radius slots are 12dp and the last two are
                        // square.
                        cornerRadii(
                                getDp(12f).toInt(),
                                getDp(12f).toInt(),
                                0,
                                0
                        )
                    }
                }.build().apply { view.background = this }
    }

    /**
     * Calling this before onCreateContentView assigns toolboxWindow throws
     * UninitializedPropertyAccessException.
     */
    fun setClickListener(clickListener: ToolboxWindow.OnClickListener) {
        toolboxWindow.setClickListener(clickListener)
    }

    init {
        title = context.getString(R.string.bjy_ee_toolbox)
    }

    interface WindowCloseListener {
        fun onCloseWindow()
    }

    private var windowCloseListener: WindowCloseListener? = null
    fun setWindowCloseListener(listener: WindowCloseListener) {
        windowCloseListener = listener
    }

    /**
     * Forwards the base window's close callback; with no listener set, closing triggers nothing
     * here.
     */
    override fun onCloseWindow() {
        windowCloseListener?.onCloseWindow()
    }

}
