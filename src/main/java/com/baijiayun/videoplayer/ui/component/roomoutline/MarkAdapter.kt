/*
 * Shows key frame models as a list of text rows (description and time offset) and marks one row as
 * selected. The selection is kept on the models through their isSelected flag, and lastIndex
 * tracks which row holds it. updateSelectedItem sets the flag on the new row, clears it on the old
 * one, and redraws every row, so the background comes from the flags during binding. Row clicks go
 * to an outside listener along with the position. Every row hides its image and placeholder views.
 */
package com.baijiayun.videoplayer.ui.component.roomoutline

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.playback.bean.models.LPKeyFrameModel
import com.baijiayun.videoplayer.ui.R

/**
 * With only this constructor the list stays empty, so getItemCount returns 0 and no rows are
 * drawn.
 */
class MarkAdapter(private var context: Context) :
    RecyclerView.Adapter<MarkAdapter.PPTListViewHolder>() {

    private var keyFrameModelList: List<LPKeyFrameModel> =
        mutableListOf()

    /**
     * The given list reference becomes the list the adapter reads, so the isSelected flags changed
     * here are on the caller's model objects.
     */
    constructor(
        context: Context,
        roomOutlineBeanList: List<LPKeyFrameModel>,
    ) : this(
        context
    ) {
        this.keyFrameModelList = mutableListOf<LPKeyFrameModel>()
        this.lastIndex = -1
        this.context = context
        this.keyFrameModelList = roomOutlineBeanList
    }

    /**
     * -1 means no row is selected yet, so the first updateSelectedItem call has no old flag to
     * clear.
     */
    private var lastIndex = -1

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedItem(lastIndex: Int) {
        // Calling again with the current index does nothing and skips the redraw. Example:
        // lastIndex 2, call with 5: model 5 becomes true, model 2 becomes false, and lastIndex
        // becomes 5.
        if (this.lastIndex != lastIndex) {
            keyFrameModelList[lastIndex].isSelected = true
            if (this.lastIndex != -1) {
                this.keyFrameModelList[this.lastIndex].isSelected = false
            }
            this.lastIndex = lastIndex

            // Rebinding every row updates the backgrounds of both the old and the new selected
            // row.
            notifyDataSetChanged()
        }
    }
    private var itemClickListener: ((View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: ((View, Int) -> Unit)?) {
        itemClickListener = listener
    }

    /**
     * The background depends on isSelected. Both text colours are set to the same white whatever
     * the state.
     */
    override fun onBindViewHolder(holder: PPTListViewHolder, @SuppressLint("RecyclerView") i: Int) {
        holder.tvPageText.text = this.keyFrameModelList[i].desc
        holder.tvPageTime.text = this.keyFrameModelList[i].timeOffset
        if (this.keyFrameModelList[i].isSelected) {
            holder.container.setBackgroundResource(R.drawable.bg_ppt_catalogue_item_selected)
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_ppt_catalogue_item_normal)
        }
        holder.tvPageText.setTextColor(context.resources.getColor(R.color.live_white))
        holder.tvPageTime.setTextColor(context.resources.getColor(R.color.live_white))
        // The image view is tagged with the model's hash code, but it stays hidden, as does the
        // placeholder.
        holder.ivPage.tag = this.keyFrameModelList[i].hashCode()
        holder.placeHolder.visibility = View.GONE
        holder.ivPage.visibility = View.GONE
        // The listener gets the position i captured when this row was bound, not a position looked
        // up at click time.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(it, i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PPTListViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.bjy_pb_player_item_room_outline_text, parent, false)
        return PPTListViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return keyFrameModelList.size
    }

    /**
     * Each inflated row looks up its child views once, and binding reuses them.
     */
    inner class PPTListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvPageText: TextView = itemView.findViewById(R.id.bjplayer_tv_ppt_room_outline_name)
        var tvPageTime: TextView = itemView.findViewById(R.id.bjplayer_tv_ppt_room_outline_time)
        var container: RelativeLayout = itemView.findViewById(R.id.bjplayer_ppt_room_out_line_item_container)
        var ivPage: ImageView = itemView.findViewById(R.id.bjplayer_iv_ppt_room_outline_page)
        var placeHolder: LinearLayout = itemView.findViewById(R.id.bjplayer_ppt_place_holder)
    }

}
