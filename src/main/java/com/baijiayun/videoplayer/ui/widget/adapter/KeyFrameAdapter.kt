/*
 * Shows key frames as a list of rows, each with a time, a description and a rounded thumbnail, and
 * highlights the row for the current playback second. setData turns each item's "H:MM:SS" time
 * into seconds, fills map with second-to-position pairs and picks the highlighted position. update
 * then moves that highlight as the offset changes, redraws the old and new rows and scrolls to the
 * new one if bindRecycler was called first. A long description collapses to about two lines and
 * expands on click, and a tap on a row passes its item to action.
 */
package com.baijiayun.videoplayer.ui.widget.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameBean
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameModel
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbPlayerItemKeyFrameBinding

class KeyFrameAdapter(private val context: Context, private var currentOffset: Int, private val action: ((KeyFrameModel.KeyFrameInfo)-> Unit)? = null) : BaseAdapter<KeyFrameAdapter.KeyFrameViewHolder>() {
    /**
     * Set only by bindRecycler; while it is null, update still moves the highlight but does not
     * scroll.
     */
    private var recycler: RecyclerView? = null
    /**
     * Keys are times in seconds and values are list positions, kept in list order so
     * findRangePosition can stop at the first later time. A repeated time keeps its first slot but
     * maps to the later position.
     */
    private val map = LinkedHashMap<Int, Int>()
    /**
     * Position of the highlighted row, read by onBindViewHolder; -1 means no row is highlighted.
     */
    private var lastPosition = -1
    /**
     * Rebuilds the lookup and sets lastPosition to the last item at or before currentOffset. If no
     * item qualifies, lastPosition is -1.
     */
    private fun convertOffset2PositionMap() {
        map.clear()
        lastPosition = -1
        list.indices.forEach {
            // Every item is cast to KeyFrameInfo, so any other KeyFrameBean subtype throws
            // ClassCastException here.
            timeToSecond((list[it] as KeyFrameModel.KeyFrameInfo).timeOffset).run {
                map[this] = it
                if (this <= currentOffset) {
                    lastPosition = it
                }
            }
        }
    }

    /**
     * Walks the times in list order and returns the position of the last one not after
     * currentOffset, or -1 if the first time is already later. With times 0, 65 and 130 and an
     * offset of 100, it returns the position of 65. This matches the choice made in
     * convertOffset2PositionMap only when times ascend in list order.
     */
    private fun findRangePosition(): Int {
        var result = -1
        for (timeOffset in map.keys) {
            if (timeOffset > currentOffset) {
                break
            }
            result = map[timeOffset]!!
        }
        return result
    }

    /**
     * Needs at least three colon-separated numeric parts: "01:02:03" gives 3600 + 120 + 3 = 3723.
     * Fewer parts throw IndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private fun timeToSecond(time: String): Int {
        time.split(":").apply {
            return this[0].toInt() * 3600 + this[1].toInt() * 60 + this[2].toInt()
        }
    }

    fun bindRecycler(recyclerView: RecyclerView) {
        recycler = recyclerView
    }

    /**
     * The row background is a state list, so setting root.isSelected in onBindViewHolder switches
     * between the normal and selected fills without building new drawables.
     */
    class KeyFrameViewHolder(val binding: BjyPbPlayerItemKeyFrameBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.background = StateListDrawableBuilder()
                .normal(
                    DrawableBuilder()
                        .solidColor(Color.parseColor("#1AC7D0E6"))
                        .cornerRadius(4.dp)
                        .build()
                )
                .selected(
                    DrawableBuilder()
                        .solidColor(Color.parseColor("#FF1E5EFF"))
                        .cornerRadius(4.dp)
                        .build()
                )
                .build()
        }
    }

    override fun setData(list: MutableList<out KeyFrameBean>?) {
        this.list = list
        // The map is rebuilt before the full refresh so every row binds against the new
        // lastPosition.
        convertOffset2PositionMap()
        notifyDataSetChanged()
    }


    override fun update(currentOffset: Int) {
        this.currentOffset = currentOffset
        // Nothing is redrawn or scrolled unless the highlighted position actually changes.
        findRangePosition().apply {
            if (this != lastPosition) {
                // The old row is redrawn first so it loses the selected state, then the new row
                // gains it.
                notifyItemChanged(lastPosition)
                lastPosition = this
                notifyItemChanged(lastPosition)
                recycler?.apply {
                    layoutManager?.scrollToPosition(lastPosition)
                }
            }
        }
    }


    override fun onBindViewHolder(holder: KeyFrameViewHolder, position: Int) {
        val keyFrameInfo = list[position] as KeyFrameModel.KeyFrameInfo
        holder.binding.apply {
            root.isSelected = lastPosition == position
            keyframeTimeTv.text = keyFrameInfo.timeOffset
            keyFrameNameTv.text = keyFrameInfo.description
            // Posted so the text has been laid out and lineCount reflects the real width; if
            // layout is still null, nothing happens.
            keyFrameNameTv.post {
                keyFrameNameTv.layout?.apply {
                    // Longer than two lines: collapse to about two lines and toggle on click
                    if (lineCount > 2) {
                        // Collapsed text keeps 2 * first-line length - 1 characters, capped at the
                        // description length. A 20-character first line and a 70-character
                        // description show 39 characters.
                        var firstLineCount = getLineEnd(0) - getLineStart(0)
                        if (firstLineCount > keyFrameInfo.description.length){
                            firstLineCount = keyFrameInfo.description.length
                        }
                        keyFrameNameTv.text = keyFrameInfo.description.substring(
                            0,
                            minOf(2 * firstLineCount - 1, keyFrameInfo.description.length)
                        )
                        openName.visibility = View.VISIBLE
                        openName.rotation = -90f
                        openName.isSelected = false
                        // The listener captures firstLineCount. openName.isSelected records
                        // whether the full text is shown, with 90 degrees marking expanded and -90
                        // collapsed.
                        keyFrameNameTv.setOnClickListener {
                            if (openName.isSelected) {
                                keyFrameNameTv.text = keyFrameInfo.description.substring(
                                    0,
                                    minOf(2 * firstLineCount - 1, keyFrameInfo.description.length)
                                )
                                openName.rotation = -90f
                                openName.isSelected = false
                            } else {
                                keyFrameNameTv.text = keyFrameInfo.description.substring(
                                    0,
                                    keyFrameInfo.description.length
                                )
                                openName.rotation = 90f
                                openName.isSelected = true
                            }
                        }

                    } else {
                        // A recycled holder may still carry the toggle listener and arrow from a
                        // longer item, so both are cleared here.
                        openName.visibility = View.GONE
                        keyFrameNameTv.setOnClickListener(null)
                        keyFrameNameTv.isClickable = false
                    }
                }
            }

            // The thumbnail is drawn with 4 dp rounded corners.
            Glide.with(context).load(keyFrameInfo.imageUrl).apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        4.dp
                    )
                )
            ).into(keyFrameImageIv)

            root.setOnClickListener {
                action?.invoke(keyFrameInfo)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyFrameViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return KeyFrameViewHolder(
            BjyPbPlayerItemKeyFrameBinding.bind(
                LayoutInflater.from(context).inflate(
                    R.layout.bjy_pb_player_item_key_frame,
                    parent, false
                )
            )
        )
    }

    override fun getItemCount(): Int = list.size
}
