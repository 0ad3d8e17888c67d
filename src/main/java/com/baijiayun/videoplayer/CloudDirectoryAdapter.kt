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
 * The folder tree of the pad's move/copy dialog. A tap on a folder selects it and opens or closes
 * the folders under it (indented by their level); a folder added with addItem goes under the
 * selected one. With nothing selected the target is the root "0".
 */
class CloudDirectoryAdapter(private val context: Context) : RecyclerView.Adapter<CloudDirectoryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.cloud_directory_item_name_tv)
        val startPadding = view.paddingLeft
    }

    /** The rows shown: every folder whose parents are all open, in tree order. */
    private val rows = mutableListOf<CloudDirectoryModel>()
    private var selected: CloudDirectoryModel? = null

    fun setData(list: List<CloudDirectoryModel>) {
        rows.clear()
        rows.addAll(list)
        selected = null
        notifyDataSetChanged()
    }

    fun getSelectedFinderId(): String = selected?.finderId ?: "0"

    fun addItem(directory: CloudDirectoryModel) {
        val parent = selected
        if (parent == null) {
            directory.level = 0
            rows.add(directory)
        } else {
            val children = parent.children.toMutableList()
            children.add(directory)
            parent.children = children
            if (!parent.isExpand) {
                expand(parent)
            } else {
                directory.level = parent.level + 1
                rows.add(rows.indexOf(parent) + 1 + countOpenBelow(parent), directory)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.cloud_directory_item, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val directory = rows[position]
        holder.nameView.text = directory.name
        holder.itemView.setPadding(holder.startPadding + directory.level * context.resources.getDimensionPixelSize(R.dimen.cloud_directory_level_indent),
            holder.itemView.paddingTop, holder.itemView.paddingRight, holder.itemView.paddingBottom)
        holder.itemView.isSelected = directory === selected
        holder.itemView.setOnClickListener {
            selected = directory
            if (directory.isExpand) collapse(directory) else expand(directory)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = rows.size

    private fun expand(directory: CloudDirectoryModel) {
        directory.isExpand = true
        val at = rows.indexOf(directory) + 1
        directory.children.forEach { it.level = directory.level + 1; it.isExpand = false }
        rows.addAll(at, directory.children)
    }

    private fun collapse(directory: CloudDirectoryModel) {
        directory.isExpand = false
        val at = rows.indexOf(directory) + 1
        repeat(countOpenBelow(directory)) { rows.removeAt(at) }
    }

    /** The number of rows shown under an open folder. */
    private fun countOpenBelow(directory: CloudDirectoryModel): Int {
        var count = 0
        var i = rows.indexOf(directory) + 1
        while (i < rows.size && rows[i].level > directory.level) {
            count++
            i++
        }
        return count
    }
}
