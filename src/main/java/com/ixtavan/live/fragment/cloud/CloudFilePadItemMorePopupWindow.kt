/*
 * Shows a popup menu of five actions for one cloud file item: rename, move, copy, details and
 * delete. It reports the tapped action to a MoreActionListener. The constructor inflates and wires
 * the content view once through initView, so the listener can be set later. Each tap forwards to
 * the listener if one is set and then dismisses the popup.
 */
package com.ixtavan.live.fragment.cloud

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ixtavan.live.R
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow
import androidx.core.content.ContextCompat

class CloudFilePadItemMorePopupWindow(context: Context) : BaseAutoArrangePopupWindow(context) {
    /**
     * Stays null until setListener is called; taps before then only dismiss the popup.
     */
    private var listener: MoreActionListener? = null

    init {
        initView()
    }

    override fun initViewDataHashMap() {}

    /**
     * Each click handler calls the listener before dismissing, so the listener runs while the
     * popup is still showing.
     */
    fun initView() {
        val contentView = View.inflate(context, R.layout.cloud_file_pad_item_more_popup_window_layout, null)
        val tvRename = contentView.findViewById<TextView>(R.id.cloud_file_item_pad_more_rename_tv)
        tvRename.setOnClickListener {
            listener?.onRename()
            dismiss()
        }
        val tvMove = contentView.findViewById<TextView>(R.id.cloud_file_item_pad_more_move_tv)
        tvMove.setOnClickListener {
            listener?.onMove()
            dismiss()
        }
        val tvCopy = contentView.findViewById<TextView>(R.id.cloud_file_item_pad_more_copy_tv)
        tvCopy.setOnClickListener {
            listener?.onCopy()
            dismiss()
        }
        val tvDetails = contentView.findViewById<TextView>(R.id.cloud_file_item_pad_more_details_tv)
        tvDetails.setOnClickListener {
            listener?.onDetails()
            dismiss()
        }
        val tvDelete = contentView.findViewById<TextView>(R.id.cloud_file_item_pad_more_delete_tv)
        tvDelete.setOnClickListener {
            listener?.onDelete()
            dismiss()
        }
        // Builds a rounded background with a white fill and a white stroke of width 1, using the
        // shared base corner radius.
        val redBg = DrawableBuilder()
            .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .strokeColor(ContextCompat.getColor(context, R.color.white))
            .strokeWidth(1)
            .solidColor(ContextCompat.getColor(context, R.color.white))
            .build()
        contentView.background = redBg
        setDirectionMode(2)
        createView(contentView, false)
    }

    /**
     * Replaces any earlier listener; only the most recent one receives taps.
     */
    fun setListener(listener: MoreActionListener) {
        this.listener = listener
    }

    /**
     * Routes every show through the directional variant anchored to the given view.
     */
    override fun show(anchor: View?) {
        showWithViewOfDirection(anchor, -1)
    }

    interface MoreActionListener {
        fun onDetails()
        fun onRename()
        fun onCopy()
        fun onMove()
        fun onDelete()
    }
}
