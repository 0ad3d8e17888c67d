/*
 * Full-screen dialog that lists partners as stacked rows, highlights one and reports the chosen
 * position. setPartners inflates one row per partner and keys each row's views by its generated
 * view id; show only opens when there are two or more partners. A row tap, or selectPosition
 * simulating one, moves the highlight, notifies the listener and dismisses, and every dismiss then
 * calls onDismiss.
 */
package com.baijiayun.videoplayer

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDelegate
import com.ixtavan.live.R
import com.ixtavan.live.data.model.PartnerModel
import com.baijiayun.bjyutils.kt.getDp
import androidx.core.content.ContextCompat

internal class PartnerSelectorDialog(context: Context, @StyleRes themeResId: Int = R.style.TransparentDialogTheme) :
    Dialog(context, themeResId) {

    /**
     * Callbacks for a chosen row position and for any dismissal, including the one that follows a
     * selection.
     */
    interface OnPartnerSelectListener {
        fun onItemSelected(position: Int)

        fun onDismiss()
    }

    private var listener: OnPartnerSelectListener? = null
    private var partners: List<PartnerModel>? = null

    private val selectedColor by lazy {
        ContextCompat.getColor(context, R.color.classes_blue)
    }

    private val normalColor by lazy {
        ContextCompat.getColor(context, R.color.base_theme_window_main_text_color_light)
    }

    /**
     * View id of the highlighted row. It starts at 0, which View.generateViewId never returns, so
     * the first click has no old highlight to clear.
     */
    private var selectedId: Int = 0
    /**
     * Maps a row position to its view id, so selectPosition can find the row to click.
     */
    private var positionToViewId = HashMap<Int, Int>()
    /**
     * Row views, titles and check icons, all keyed by the row's generated view id.
     */
    private val itemViews = HashMap<Int, View>()
    private val itemTextViews = HashMap<Int, TextView>()
    private val itemImageViews = HashMap<Int, ImageView>()

    fun setClickListener(clickListener: OnPartnerSelectListener): PartnerSelectorDialog {
        this.listener = clickListener
        return this
    }

    /**
     * Must be called before show, which stays closed until partners holds at least two entries.
     */
    fun setPartners(dataList: List<PartnerModel>): PartnerSelectorDialog {
        this.partners = dataList
        inflateContent()
        return this
    }

    /**
     * Goes through a real click, so it also notifies the listener and dismisses if the dialog is
     * showing; an unknown position does nothing.
     */
    fun selectPosition(selectedPosition: Int): PartnerSelectorDialog {
        positionToViewId[selectedPosition]?.let { itemViews[it]?.performClick() }
        return this
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onItemClick(position: Int, view: View) {
        // Clears the previous row's highlight before marking the tapped one, so at most one row
        // stays highlighted.
        itemTextViews[selectedId]?.setTextColor(normalColor)
        itemImageViews[selectedId]?.visibility = View.GONE

        itemTextViews[view.id]?.setTextColor(selectedColor)
        itemImageViews[view.id]?.visibility = View.VISIBLE

        selectedId = view.id

        listener?.onItemSelected(position)
        if (isShowing) {
            dismiss()
        }
    }

    override fun dismiss() {
        // onDismiss runs after the window closes, for backdrop taps and selections alike.
        super.dismiss()
        listener?.onDismiss()
    }

    private fun inflateContent() {
        val containerView = LayoutInflater.from(context)
            .inflate(R.layout.partner_selector_container, findViewById<FrameLayout>(R.id.container))
        // A tap on the container outside any row dismisses the dialog without a selection.
        containerView.setOnClickListener { onCancelClick(it) }
        val rlTrackContainerView = containerView.findViewById<RelativeLayout>(R.id.rl_container)

        // Each row is placed BELOW the previous one; the first row gets NO_ID and sits at the top.
        var previousItemId = RelativeLayout.NO_ID


        partners?.forEachIndexed { position, partner ->
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.partner_selector_item, null)
            itemView.id = View.generateViewId()
            itemView.setOnClickListener {
                onItemClick(position, it)
            }
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                40.getDp()
            )
            layoutParams.addRule(RelativeLayout.BELOW, previousItemId)
            rlTrackContainerView.addView(itemView, layoutParams)
            previousItemId = itemView.id

            val txtTitle = itemView.findViewById<TextView>(R.id.item_tv)
            txtTitle.text = partner.company

            val ivSelected = itemView.findViewById<ImageView>(R.id.item_iv)

            positionToViewId[position] = itemView.id
            itemViews[itemView.id] = itemView
            itemTextViews[itemView.id] = txtTitle
            itemImageViews[itemView.id] = ivSelected
        }
        setContentView(containerView)
    }

    private fun hasMultiplePartners(): Boolean {
        val dataList = this@PartnerSelectorDialog.partners
        return dataList != null &&
                dataList.size > 1
    }

    override fun show() {
        // With null or a single partner, nothing opens and onDismiss is not called.
        if (!hasMultiplePartners()) {
            return
        }

        // 宽高占满
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        lp.windowAnimations = 0
        window?.let { window ->
            window.attributes = lp
            val isNotchScreen = ScreenUtils.isNotchScreen(window.context)
            // On a screen that ScreenUtils reports as notched, the status bar is hidden; otherwise
            // it is drawn in the default background color.
            if (isNotchScreen) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(window.context, R.color.default_background_color)
                // Outside night mode, LIGHT_STATUS_BAR gives dark icons over the light bar; in
                // night mode the icons stay light.
                window.decorView.systemUiVisibility = if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                } else {
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }

        super.show()
    }
}
