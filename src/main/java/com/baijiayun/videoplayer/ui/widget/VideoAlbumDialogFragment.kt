/*
 * Shows the given video segments as a vertical list in a dimmed dialog, highlights the one at
 * currentIndex, and hands a listener the index of a clicked segment that is neither current nor
 * expired. init titles the dialog by isVideoPlay and attaches the lazily built adapter, while
 * setWindowParams sizes and anchors the window by orientation. currentIndex is state shared
 * between updateList, called from outside, and the adapter's click handler; each changes it and
 * redraws the affected rows. The adapter reads the constructor's list directly, so its size and
 * order define every row position.
 */
package com.baijiayun.videoplayer.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.videoplayer.bean.AlbumInfoModel
import com.baijiayun.videoplayer.ui.R
import androidx.core.content.ContextCompat

/**
 * 视频分段列表Dialog
 */
class VideoAlbumDialogFragment(
    private val list: List<AlbumInfoModel>,
    private val isVideoPlay: Boolean
) : BaseDialogFragment() {
    /** For the fragment manager, which recreates a shown dialog with its activity (empty: the list isn't kept). */
    constructor() : this(emptyList(), false)

    /**
     * Only one listener is held; setting another replaces it, and a null one makes clicks change
     * only the highlight.
     */
    private var onAlbumItemClickListener: OnAlbumItemClickListener? = null
    /**
     * Built on first access, so contextReference is read at that moment rather than at
     * construction.
     */
    private val adapter by lazy { AlbumAdapter(contextReference) }
    /**
     * -1 matches no row, so nothing is highlighted until updateList or a click sets a real
     * position.
     */
    private var currentIndex = -1
    override fun getLayoutId(): Int {
        return R.layout.bjy_layout_video_album_dialog
    }

    override fun init(bundle: Bundle?, savedBundle: Bundle?) {
        // The title depends only on isVideoPlay.
        title(getString(if (isVideoPlay) R.string.bjy_pb_menu else R.string.bjy_pb_video_list))
        setTitleTextColor(
            ContextCompat.getColor(
                contextReference,
                R.color.base_theme_window_main_text_color_dark
            )
        )
        showCross()
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.pb_window_color))
        val mRecyclerView: RecyclerView = contentView.findViewById(R.id.album_recycler)
        mRecyclerView.layoutManager = LinearLayoutManager(contextReference, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = adapter
    }

    fun setOnAlbumItemClickListener(onAlbumItemClickListener: OnAlbumItemClickListener) {
        this.onAlbumItemClickListener = onAlbumItemClickListener
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.dimAmount = 0.5f
        windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        if (hasWindowAnim()) {
            windowParams.windowAnimations = com.baijiayun.livebase.R.style.LiveBaseDialogAnim
        }
        // Both portrait and landscape sizes derive from the longer screen side, so the result
        // doesn't depend on which side the display reports as height.
        val screenEdge = Math.max(
            DisplayUtils.getScreenHeightPixels(contextReference),
            DisplayUtils.getScreenWidthPixels(contextReference)
        )
        // On a 1080x2340 screen, portrait gives full width and 1170 px height; landscape gives 936
        // px width and full height.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowParams.height = screenEdge / 2
        } else {
            windowParams.width = (screenEdge * 0.4f).toInt()
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Anchors the panel to the bottom in portrait and to the trailing edge in landscape.
        windowParams.gravity = Gravity.END or Gravity.BOTTOM
    }

    /**
     * Redraws every row because both the old and the new highlight must change and the old index
     * isn't kept.
     */
    fun updateList(index: Int) {
        currentIndex = index
        adapter.notifyDataSetChanged()
    }


    /**
     * 分段列表适配器
     */
    inner class AlbumAdapter(private val context: Context) :
        RecyclerView.Adapter<AlbumAdapter.AlbumHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.bjy_item_video_album_recycler, parent, false)
            return AlbumHolder(view)
        }

        /**
         * Each branch below sets both states of every property, since recycled holders keep the
         * previous row's image, filter, color and icon.
         */
        override fun onBindViewHolder(holder: AlbumHolder, pos: Int) {
            val info = list[pos]
            holder.albumTv.text = info.name
            // A row without a cover URL clears the view so it doesn't show a recycled image.
            info.prefaceUrl?.let {
                Glide.with(context).load(it).into(holder.albumIv)
            } ?: Glide.with(context).clear(holder.albumIv)
            //处于过期状态
            val cm = ColorMatrix()
            // Expired rows scale red, green and blue to 0.4 and keep alpha, dimming the cover;
            // others get the identity matrix.
            if (info.isExpired == 1) {
                cm.set(
                    floatArrayOf(
                        0.4f, 0f, 0f, 0f, 0f,
                        0f, 0.4f, 0f, 0f, 0f,
                        0f, 0f, 0.4f, 0f, 0f,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
            } else {
                //使用默认的SRC不进行过滤
                cm.reset()
            }
            val grayColorFilter = ColorMatrixColorFilter(cm)
            holder.albumIv.colorFilter = grayColorFilter
            if (pos == currentIndex) {//当前选中的视频
                holder.albumTv.setTextColor(ContextCompat.getColor(context, R.color.live_blue))
                holder.albumIconIv.visibility = View.VISIBLE
            } else {
                holder.albumTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.albumIconIv.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                // Clicking the current row does nothing, so the listener never fires twice for the
                // same selection.
                if (pos == currentIndex) return@setOnClickListener
                if (info.isExpired == 1) {//点击已过期视频，提示已过期
                    Toast.makeText(it.context, it.context.getString(R.string.bjy_pb_is_expired), Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                // The old index is saved before overwriting so both the previous and the new row
                // get redrawn.
                val originIndex = currentIndex
                // Uses the holder's live position rather than the captured pos, which can be stale
                // once rows move.
                currentIndex = holder.absoluteAdapterPosition
                notifyItemChanged(originIndex)
                notifyItemChanged(currentIndex)
                // The listener gets the list position, the same value updateList expects.
                onAlbumItemClickListener?.onAlbumItemClick(currentIndex)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * 分段item视图对象
         */
        inner class AlbumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val albumIv: ImageView = itemView.findViewById(R.id.album_item_iv)
            val albumTv: TextView = itemView.findViewById(R.id.album_item_tv)
            val albumIconIv: ImageView = itemView.findViewById(R.id.album_selected_icon_iv)

            /**
             * Gives the cover a 4 dp rounded-corner background once per holder, not on every bind.
             */
            init {
                albumIv.background = DrawableBuilder()
                    .cornerRadius(4.getDp())
                    .build()
            }
        }
    }

    interface OnAlbumItemClickListener {
        fun onAlbumItemClick(index: Int)
    }
}
