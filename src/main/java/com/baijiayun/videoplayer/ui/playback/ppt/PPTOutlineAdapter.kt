/*
 * Shows a RecyclerView of outline rows taken from a TripartiteScreen's txt.content, optionally
 * with a page thumbnail on each row. One row is selected at a time, tracked both by index and by
 * the rows' isChecked flags. setData loads rows and picks the starting row. setChecked moves the
 * selection to the row that PPTOutlineUtilsKt.findIndexWithTimes returns for a playback time. A
 * tap moves it the same way and passes the row's time to the listener. Until setData is called the
 * list is empty and setChecked returns at once.
 */
package com.baijiayun.videoplayer.ui.playback.ppt

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.kt.getDp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.videoplayer.bean.TripartiteScreen
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.utils.PPTOutlineUtilsKt

class PPTOutlineAdapter(private val hasImg: Boolean = false) : RecyclerView.Adapter<PPTOutlineAdapter.PPTOutlineViewHolder>() {
    private var tripartiteScreen: TripartiteScreen? = null
    /**
     * Position of the row whose isChecked is true; keeping it lets a selection change rebind only
     * the old and new rows instead of the whole list.
     */
    private var index = 0
    private var listener: ((time: Int) -> Unit)? = null


    /**
     * Maps a playback time to a row and moves the selection there. Nothing happens when no data is
     * set, the list is empty, or the row is unchanged.
     */
    fun setChecked(time: Int) {
        val data = tripartiteScreen?.txt?.content ?: return
        if (data.isNotEmpty()) {
            val newIndex = PPTOutlineUtilsKt.findIndexWithTimes(data, time)
            if (newIndex != index) {
                data[index].isChecked = false
                data[newIndex].isChecked = true
                notifyItemChanged(index)
                notifyItemChanged(newIndex)
                index = newIndex
            }
        }
    }

    fun setData(tripartiteScreen: TripartiteScreen) {
        this.tripartiteScreen = tripartiteScreen
        // The selection follows the row already checked in the new data, or the first row otherwise.
        val checkedIndex = tripartiteScreen.txt.content.indexOfFirst { it.isChecked }
        index = if (checkedIndex >= 0) checkedIndex else 0
        // Reached both when no row was checked and when row 0 already was; setting the flag again
        // in the second case changes nothing.
        if (index == 0) {
            if (tripartiteScreen.txt.content.isNotEmpty()) {
                tripartiteScreen.txt.content[0].isChecked = true
            }
        }

        notifyDataSetChanged()
    }

    /**
     * The click handler captures this bind's position; notifyItemChanged rebinds the row, so the
     * handler is replaced after each selection change.
     */
    override fun onBindViewHolder(holder: PPTOutlineViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val screen = tripartiteScreen
        if (screen != null) {
            val content = screen.txt.content[position]
            // A row with an empty outline shows the formatted page title instead, for example the
            // string resource filled with page 3.
            holder.contentTv.text = if (TextUtils.isEmpty(content.outline))
                holder.itemView.context.getString(R.string.bjy_player_video_ppt_page_title, content.page)
            else
                content.outline
            if (hasImg) {
                holder.playContentIv.visibility = View.VISIBLE
                // Page thumbnail: <baseUrl>/<fid>_<sn>_<page>.png
                val baseUrl = screen.ppt.url.baseUrl
                // For example, baseUrl "base", fid 10, sn 2 and page 3 give "base/10_2_3.png".
                val realUrl = baseUrl + "/" + screen.ppt.fid + "_" + screen.ppt.sn + "_" + content.page + ".png"
                val roundedCorners = RequestOptions.bitmapTransform(RoundedCorners(getDp(4)))
                Glide.with(holder.itemView.context).load(realUrl).apply(roundedCorners).into(holder.playContentIv)
            }
            // The three views share the checked state so the layout can style the selected row.
            holder.itemView.isSelected = content.isChecked
            holder.contentTv.isSelected = content.isChecked
            holder.playStatusIv.isSelected = content.isChecked
            // Tapping an unselected row does the same swap as setChecked and then reports that
            // row's time. Tapping the selected row does nothing and reports nothing.
            holder.itemView.setOnClickListener {
                if (index != position) {
                    screen.txt.content[index].isChecked = false
                    content.isChecked = true
                    notifyItemChanged(index)
                    notifyItemChanged(position)
                    index = position
                    listener?.invoke(content.time)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PPTOutlineViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bjy_pb_item_outline_triple, parent, false)
        return PPTOutlineViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tripartiteScreen?.txt?.content?.size ?: 0
    }

    inner class PPTOutlineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentTv: TextView = itemView.findViewById(R.id.content_tv)
        val playStatusIv: ImageView = itemView.findViewById(R.id.play_status_iv)
        val playContentIv: ImageView = itemView.findViewById(R.id.play_content_iv)
    }

    /**
     * The callback receives the tapped row's time; passing null stops tap reporting.
     */
    fun setListener(listener: ((time: Int) -> Unit)?) {
        this.listener = listener
    }
}
