/*
 * Looks up a grid row's cover, title and length views once, when the holder is made, so rebinding
 * a recycled row repeats no search.
 */
package com.baijiayun.videoplayer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R

/** A row of the mini-class (or white-board video) grid: cover, title, length. */
class MiniClassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Nullable: a row layout lacking one of these ids leaves that field null instead of throwing.
     */
    val itemLayout: View? = itemView.findViewById(R.id.mini_class_item_layout)
    val coverView: ImageView? = itemView.findViewById(R.id.mini_class_item_cover)
    val titleView: TextView? = itemView.findViewById(R.id.mini_class_item_title)
    val durationView: TextView? = itemView.findViewById(R.id.mini_class_item_duration)
}
