/*
 * Holds the title, cover image and video container views of one inflated row. They are looked up
 * once when the holder is created, so binding needs no view search.
 */
package com.baijiayun.videoplayer.ui.videoplayer.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.videoplayer.ui.R

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var videoContainer: FrameLayout
    lateinit var prefaceIv: ImageView
    lateinit var titleTv: TextView

    init {
        itemView.apply {
            titleTv = findViewById(R.id.title_tv)
            prefaceIv = findViewById(R.id.preface_iv)
            videoContainer = findViewById(R.id.video_container)
        }
    }

    /**
     * Changes only the cover image; the title and the container keep their state.
     */
    fun setCoverVisibility(visibility: Int) {
        prefaceIv.visibility = visibility
    }

}
