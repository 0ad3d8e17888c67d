/*
 * Shows the folders of one level as a flat list. updateItems swaps the whole list and redraws
 * every row. A tap is only passed on to the listener, which decides what opens next.
 */
package com.baijiayun.videoplayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.cloud.CloudDirectoryModel

/**
 * The folders of one level of the phone's move/copy picker; a tap on a row opens that folder.
 */
class DirectoryAdapter(private val context: Context) : RecyclerView.Adapter<DirectoryAdapter.Holder>() {

    interface DirectoryClickListener {
        fun onDirectoryClick(directory: CloudDirectoryModel)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.cloud_directory_item_name_tv)
    }

    /**
     * Kept by reference, not copied.
     */
    private var items: List<CloudDirectoryModel> = emptyList()
    /**
     * While this is null, taps on rows do nothing.
     */
    private var listener: DirectoryClickListener? = null

    fun setOnDirectoryClickListener(listener: DirectoryClickListener) {
        this.listener = listener
    }

    fun updateItems(list: List<CloudDirectoryModel>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.cloud_directory_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val directory = items[position]
        holder.nameView.text = directory.name
        // The listener is read at tap time, so one set after binding still gets the taps.
        holder.itemView.setOnClickListener { listener?.onDirectoryClick(directory) }
    }

    override fun getItemCount() = items.size
}
