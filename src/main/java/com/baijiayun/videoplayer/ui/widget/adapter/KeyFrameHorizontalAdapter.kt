/*
 * Shows key frames as rows with a time, a description and an optional action button, and
 * highlights the row for the current playback second. setData converts each "H:MM:SS" time to
 * seconds, records second-to-position pairs in map and chooses the highlighted position. update
 * moves the highlight, redraws the old and new rows and scrolls to the new one when a RecyclerView
 * was bound. Row taps and button taps go to the OnItemClickListener given to
 * setOnItemClickListener; with none set, taps do nothing.
 */
package com.baijiayun.videoplayer.ui.widget.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameBean
import com.baijiayun.videoplayer.bean.keyframe.KeyFrameModel
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbPlayerItemKeyFrameHorizontalBinding

class KeyFrameHorizontalAdapter(
    private val context: Context,
    private var currentOffset: Int
) : BaseAdapter<KeyFrameHorizontalAdapter.KeyFrameViewHolder>() {
    /**
     * Set only by bindRecycler; while it is null, highlight changes do not scroll.
     */
    private var recycler: RecyclerView? = null
    /**
     * Seconds mapped to list positions in list order; a repeated time keeps its first slot but
     * takes the later position.
     */
    private val map = LinkedHashMap<Int, Int>()
    /**
     * Highlighted position read by onBindViewHolder; -1 means no row is highlighted.
     */
    private var lastPosition = -1
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Sets lastPosition to the last item at or before currentOffset, or -1 when no item
     * qualifies.
     */
    private fun convertOffset2PositionMap() {
        map.clear()
        lastPosition = -1
        list.indices.forEach {
            timeToSecond((list[it] as KeyFrameModel.KeyFrameInfo).timeOffset).run {
                map[this] = it
                if (this <= currentOffset) {
                    lastPosition = it
                }
            }
        }
    }

    /**
     * onItemClick receives the tapped row's item, and onItemBtnClick receives that item's link
     * when the check button is tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(info: KeyFrameModel.KeyFrameInfo)

        fun onItemBtnClick(link: String)
    }

    /**
     * Returns the position of the last time, in list order, not after currentOffset, stopping at
     * the first later one. With times 0, 65 and 130 and an offset of 100, it yields the position
     * of 65.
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
     * "00:01:05" gives 0 + 60 + 5 = 65. Fewer than three parts or non-digit parts throw.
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
     * This state-list background follows the root's selected state, but onBindViewHolder here
     * marks the highlight through titleContainer instead.
     */
    class KeyFrameViewHolder(val binding: BjyPbPlayerItemKeyFrameHorizontalBinding) : RecyclerView.ViewHolder(binding.root) {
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
        convertOffset2PositionMap()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onClickListener: OnItemClickListener){
        this.onItemClickListener = onClickListener
    }

    override fun update(currentOffset: Int) {
        this.currentOffset = currentOffset
        findRangePosition().apply {
            if (this != lastPosition) {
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
            if(lastPosition == position){
                // The title background is rebuilt on every bind, so a recycled row never keeps
                // another row's highlight color.
                titleContainer.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#4D1E5EFF"))
                    .cornerRadius(8.dp)
                    .build()
            }else {
                titleContainer.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#66000000"))
                    .cornerRadius(8.dp)
                    .build()
            }

            timeTv.text = keyFrameInfo.timeOffset
            contentTv.text = keyFrameInfo.description
            if(keyFrameInfo.enableJump){
                // With jumping enabled, an empty link makes the button INVISIBLE rather than GONE,
                // so it still takes its space and the description gets two lines.
                checkBtn.visibility = if(TextUtils.isEmpty(keyFrameInfo.link)) View.INVISIBLE else View.VISIBLE
                contentTv.setLines(2)
            }else{
                // Without jumping, the button leaves the layout and the description gets a third
                // line.
                contentTv.setLines(3)
                checkBtn.visibility = View.GONE
            }

            // An empty or null btntxt falls back to the bjy_pb_check string.
            checkBtn.text = if(TextUtils.isEmpty(keyFrameInfo.btntxt)) context.getString(R.string.bjy_pb_check) else keyFrameInfo.btntxt
            checkBtn.setOnClickListener {
                onItemClickListener?.onItemBtnClick(keyFrameInfo.link)
            }
            root.setOnClickListener {
                onItemClickListener?.onItemClick(keyFrameInfo)
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyFrameViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return KeyFrameViewHolder(
            BjyPbPlayerItemKeyFrameHorizontalBinding.bind(
                LayoutInflater.from(context).inflate(
                    R.layout.bjy_pb_player_item_key_frame_horizontal,
                    parent, false
                )
            )
        )
    }

    override fun getItemCount(): Int = list.size
}
