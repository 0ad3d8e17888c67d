/*
 * A floating window that shows a spinning TurntableView and a round close button, both themed from
 * the current theme attributes. On the teacher side teacherTurn draws a value from 1 to 6, starts
 * the spin and returns that value. On the student side studentTurn spins to a value it is given.
 * The close button only calls back to whoever registered through setCloseListener. Every setter
 * works through the views found in onCreateView, so calls made before the view is built do
 * nothing.
 */
package com.baijiayun.groupclassui.window.toolbox.turntable

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.groupclassui.R
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.widgets.TurntableView
import androidx.core.content.ContextCompat

class TurntableWindow(context: Context) : BaseWindow(context) {
    private var turntable: TurntableView? = null
    private var closeBtn: LinearLayout? = null
    /**
     * Stays null until setCloseListener is called, so tapping close before then does nothing.
     */
    private var onClose: (() -> Unit)? = null

    override fun onCreateView(context: Context?): View {
        val view = View.inflate(context, R.layout.bjy_group_layout_turntable_window, null)
        this.turntable = view.findViewById<TurntableView>(R.id.bjy_group_turntable_view)
        this.closeBtn = view.findViewById<LinearLayout?>(R.id.bjy_group_turntable_close)
        this.turntable?.apply {
            setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
            setSectorColor(ThemeDataUtil.getColorFromThemeConfigByAttrIdWithAlpha(context, R.attr.base_theme_bottom_menu_text_color, 0.2f))
            setCenterBottomColor(ThemeDataUtil.getColorFromThemeConfigByAttrIdWithAlpha(context, R.attr.base_theme_bottom_menu_text_color, 0.2f))
        }

        this.closeBtn?.apply {
            // Oval 40 by 40 filled with the window background colour, with a thin outline so it
            // stays visible against the window.
            background = DrawableBuilder()
                    .shape(GradientDrawable.OVAL)
                    .size(40, 40)
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .strokeWidth(1)
                    .strokeColor(ContextCompat.getColor(context!!, R.color.base_main_color_layer_10))
                    .build()
        }

        this.closeBtn?.setOnClickListener {
            this.onClose?.invoke()
        }

        allowTouch = true
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the turntable's own resources after the base window has torn down.
        this.turntable?.release()
    }

    fun setCloseListener(close: (() -> Unit)) {
        this.onClose = close
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.turntable?.setOnClickListener(listener)
    }

    /**
     * A request that arrives while the wheel is still spinning is dropped, so a running spin is
     * never restarted.
     */
    fun studentTurn(select: String) {
        if (this.turntable?.isTurning() == true) {
            return
        }
        this.turntable?.startTurn(select, 5)
    }

    fun teacherTurn(): Int {
        // Math.random() in [0, 1) times 100 truncates to 0..99, and mod 6 gives 0..5. For example
        // 0.47 gives 47, 47 % 6 = 5, and the caller gets 6.
        val radom = (Math.random() * 100).toInt()
        val select = radom % 6
        // While a spin is running a value is still drawn and returned, but no new spin starts.
        if (this.turntable?.isTurning() == true) {
            return (select + 1)
        }
        this.turntable?.startTurn((select + 1).toString(), 5)

        return select + 1
    }

    fun setClickable(clickable: Boolean) {
        this.turntable?.isClickable = clickable

    }

    /**
     * Hides the close button instead of disabling it.
     */
    fun setCloseEnable(enable: Boolean) {
        this.closeBtn?.isVisible = enable
    }
}
