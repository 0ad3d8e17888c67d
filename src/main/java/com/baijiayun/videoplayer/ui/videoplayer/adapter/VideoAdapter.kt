/*
 * Binds a list of video entries to RecyclerView rows, showing each entry's title and loading its
 * cover image with Glide. setNewData replaces the adapter's own list with the given entries and
 * redraws every row. Later changes to the caller's list don't reach the adapter until it is set
 * again. The cover is shown when a row attaches to the window and hidden when it detaches.
 */
package com.baijiayun.videoplayer.ui.videoplayer.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel
import java.util.ArrayList

class VideoAdapter : RecyclerView.Adapter<VideoViewHolder>() {

    /**
     * The adapter owns this list, and both the row count and the bound positions come only from
     * it.
     */
    private val videoModelList = ArrayList<VideoInfoModel>()

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(data: ArrayList<VideoInfoModel>) {
        videoModelList.clear()
        videoModelList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * position indexes the list directly, so it is valid only while it stays below getItemCount.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val videoInfoModel = videoModelList[position]
        holder.titleTv.text = videoInfoModel.title
        Glide.with(holder.itemView.context).load(videoInfoModel.prefaceUrl).into(holder.prefaceIv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bjy_pb_item_video, parent, false)
        return VideoViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: VideoViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A recycled row that was hidden on detach gets its cover back before it is seen again.
        holder.setCoverVisibility(View.VISIBLE)
    }

    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.setCoverVisibility(View.GONE)
    }

    override fun getItemCount(): Int {
        return videoModelList.size
    }

}
