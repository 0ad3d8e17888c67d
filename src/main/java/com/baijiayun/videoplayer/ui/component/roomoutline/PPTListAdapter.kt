/*
 * Feeds a RecyclerView with room outline entries. Each entry's type picks the row: type 0 shows
 * only a document name, and any other type shows page text, a formatted time offset, a selection
 * background and a page image loaded with Glide. Callers pass the list to a constructor or replace
 * it with setNewData, then move the highlight with updateSelectedItem. That method keeps lastIndex
 * so that only the old and new rows are redrawn. Row clicks go to the listener set through
 * setOnItemClickListener, together with the bound position.
 */
package com.baijiayun.videoplayer.ui.component.roomoutline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.kt.getDp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.util.VideoPlayerUtils

//知识点列表适配器
class PPTListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private lateinit var context: Context
    /**
     * Empty until a list is passed in, so getItemCount reports 0 and no row is bound.
     */
    private var roomOutlineBeanList: List<RoomOutlineBean> = ArrayList()
    /**
     * Position of the row currently marked selected, or -1 when none is; updateSelectedItem reads
     * it to know which row to clear.
     */
    private var lastIndex: Int = -1
    /**
     * Receives the clicked row view and its adapter position; while it is null, clicks do nothing.
     */
    private var itemClickListener: ((View, Int) -> Unit)? = null

    constructor(context: Context) {
        this.context = context
    }

    constructor(context: Context, roomOutlineBeanList: List<RoomOutlineBean>) {
        this.context = context
        this.roomOutlineBeanList = roomOutlineBeanList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is PPTTextViewHolder) {
            holder.tvPPTName.text = roomOutlineBeanList[position].docName
        } else {
            // Every type other than 0 lands here, so onCreateViewHolder and this cast must agree
            // that only type 0 builds a PPTTextViewHolder.
            holder as PPTListViewHolder
            holder.tvPageText.text = roomOutlineBeanList[position].text
            holder.tvPageTime.text = VideoPlayerUtils.formatDurationMs(roomOutlineBeanList[position].offsetTimeStampMs)
            if (roomOutlineBeanList[position].isSelected) {
                holder.container.setBackgroundResource(R.drawable.bg_ppt_catalogue_item_selected)
            } else {
                holder.container.setBackgroundResource(R.drawable.bg_ppt_catalogue_item_normal)
            }
            holder.tvPageText.setTextColor(context.resources.getColor(R.color.live_white))
            holder.tvPageTime.setTextColor(context.resources.getColor(R.color.live_white))
            // The image view is tagged with the entry's hash so the asynchronous Glide callback
            // can tell whether this holder still shows the same entry; if the holder was rebound
            // to another entry before the bitmap arrived, the tags differ and the late image is
            // dropped.
            holder.ivPage.tag = roomOutlineBeanList[position].hashCode()
            //先显示Placeholder,隐藏ppt图片
            holder.placeHolder.visibility = View.VISIBLE
            holder.ivPage.visibility = View.GONE
            if (!TextUtils.isEmpty(roomOutlineBeanList[position].pageUrl)) {
                // Loads the page as a bitmap, first showing a thumbnail at one tenth of the full
                // size, with corners rounded to 12 dp.
                Glide.with(context)
                        .asBitmap()
                        .load(roomOutlineBeanList[position].pageUrl)
                        .thumbnail(0.1f)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(getDp(12))))
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                if (holder.ivPage.tag == roomOutlineBeanList[position].hashCode()) {
                                    //隐藏Placeholder,显示ppt图片
                                    holder.placeHolder.visibility = View.GONE
                                    holder.ivPage.visibility = View.VISIBLE
                                    holder.ivPage.setImageBitmap(resource)
                                }
                            }
                        })
            } else {
                //没有图片地址,Placeholder和ppt图片都隐藏
                holder.placeHolder.visibility = View.GONE
                holder.ivPage.visibility = View.GONE
            }
            // The listener gets the position captured at this bind, not one looked up at click
            // time.
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(it, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 gets the name-only holder; any other value, such as 1, gets the page holder.
        return if (viewType == 0) {
            PPTTextViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_pb_player_item_ppt_room_outline, parent, false))
        } else {
            PPTListViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_pb_player_item_room_outline_text, parent, false))
        }
    }

    /**
     * The whole list is replaced and every row is redrawn. lastIndex is set to the first row the
     * new list already marks as selected, or -1 if there is none.
     */
    fun setNewData(roomOutlineBeanList: List<RoomOutlineBean>) {
        this.roomOutlineBeanList = roomOutlineBeanList
        // The old lastIndex is discarded, and indexOfFirst gives -1 when no entry is selected.
        lastIndex = roomOutlineBeanList.indexOfFirst { it.isSelected }
        notifyDataSetChanged()
    }

    /**
     * Moves the highlight to position, which must be a valid index. For example, with lastIndex 2
     * and position 5, entry 5 is marked and redrawn, entry 2 is cleared and redrawn, and lastIndex
     * becomes 5. A second call with 5 then does nothing.
     */
    fun updateSelectedItem(position: Int) {
        if (lastIndex != position) {
            roomOutlineBeanList[position].isSelected = true
            notifyItemChanged(position)
            if (lastIndex != -1) {
                roomOutlineBeanList[lastIndex].isSelected = false
                notifyItemChanged(lastIndex)
            }
            lastIndex = position
        }
    }

    override fun getItemCount(): Int {
        return roomOutlineBeanList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The entry's own type field decides which holder onCreateViewHolder builds.
        return roomOutlineBeanList[position].type
    }

    fun setOnItemClickListener(itemClickListener: ((View, Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    inner class PPTListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvPageText: TextView = itemView.findViewById(R.id.bjplayer_tv_ppt_room_outline_name)
        var tvPageTime: TextView = itemView.findViewById(R.id.bjplayer_tv_ppt_room_outline_time)
        var container: RelativeLayout = itemView.findViewById(R.id.bjplayer_ppt_room_out_line_item_container)
        var ivPage: ImageView = itemView.findViewById(R.id.bjplayer_iv_ppt_room_outline_page)
        var placeHolder: LinearLayout = itemView.findViewById(R.id.bjplayer_ppt_place_holder)
    }

    inner class PPTTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvPPTName: TextView = itemView.findViewById(R.id.bjplayer_tv_ppt_name)
    }
}
