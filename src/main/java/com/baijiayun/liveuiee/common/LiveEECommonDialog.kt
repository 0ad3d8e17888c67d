/*
 * Shows a titled grid of CommonModel entries, four per row, and reports the tapped entry's type to
 * commonClickListener before closing. newInstance stores the list and title in the fragment
 * arguments, and init reads the list back into commonChannels before it attaches the adapter. The
 * inner adapter reads commonChannels straight from the dialog, so setNewData only has to swap that
 * field and rebind one row. setWindowParams picks the window's placement from the activity's
 * requested orientation: a full-width sheet at the bottom in portrait, a right-hand panel at half
 * the screen width otherwise.
 */
package com.baijiayun.liveuiee.common

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.liveuibase.R as BaseR
import com.baijiayun.liveuiee.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.utils.LPRecyclerItemClickSupport
import androidx.core.content.ContextCompat
import java.util.ArrayList

class LiveEECommonDialog : BaseDialogFragment() {
    private val adapter by lazy {
        CommonAdapter()
    }
    /**
     * Receives the converted type of the tapped entry; when it is null the tap only closes the
     * dialog.
     */
    var commonClickListener: CommonClickListener? = null
    private var commonChannels: ArrayList<CommonModel>? = null
    private lateinit var recyclerView: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.bjy_ee_dialog_common
    }

    override fun init(savedInstanceState: Bundle?, bundle: Bundle?) {
        super.hideTitleBar().contentBackgroundColor(
            ContextCompat.getColor(requireContext(), BaseR.color.base_transparent)
        )
        // The rounded background is chosen by whether the activity requests landscape orientation.
        contentView.background = ThemeDataUtil.getBiggerHalfCornerWindowBg(
            context,
            activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        )
        // This runs before the adapter is attached, so getItemCount and onBindViewHolder can rely
        // on commonChannels being set.
        commonChannels =
            requireArguments().getSerializable(COMMON_CHANNELS) as ArrayList<CommonModel>?
        var title: String = ""
        val windowTitle = contentView.findViewById<TextView>(R.id.tv_window_title)
        // The title comes from the second init parameter rather than from requireArguments, and
        // falls back to an empty title when that parameter is null.
        if (bundle != null) {
            title = bundle.getString(WINDOW_TITLE) ?: ""
        }
        windowTitle.text = title
        recyclerView = contentView.findViewById<View>(R.id.common_recycler) as RecyclerView//初始化RecyclerView
        val gridLayoutManager =
            GridLayoutManager(activity, 4)//构造GridLayoutManager,第一个参数context，第二个列数
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        LPRecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener { recyclerView, position, v ->
            val type = commonChannels!![position].type?.toInt()
            type?.let { commonClickListener?.onCommonClick(it) }
            dismissAllowingStateLoss()
        }
        contentView.findViewById<ImageView>(R.id.window_exit).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Only the row at position is rebound, so this call only makes that one row reflect the new
     * list.
     */
    fun setNewData(menuList: ArrayList<CommonModel>, position: Int) {
        commonChannels = menuList
        adapter.notifyItemChanged(position)
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams?) {
        windowParams?.let {
            // Every orientation other than the two portrait values, including unspecified, uses
            // the right-hand panel.
            when (activity?.requestedOrientation) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> {
                    windowParams.gravity = Gravity.BOTTOM
                    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    windowParams.windowAnimations =
                        R.style.BJYEELiveBaseDialogAnimBottomToTop
                }
                else -> {
                    windowParams.gravity = Gravity.RIGHT
                    windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
                    // Half the screen width; for example, a 2400 px wide screen gives a 1200 px
                    // panel.
                    val widthPixels =
                        DisplayUtils.getScreenWidthPixels(requireContext()) / 2
                    windowParams.width = widthPixels
                    windowParams.windowAnimations =
                        R.style.BJYEELiveBaseDialogAnimRightToLeft
                }
            }
        }
    }

    interface CommonClickListener {
        fun onCommonClick(type: Int)
    }


    companion object {
        private const val COMMON_CHANNELS = "COMMON_CHANNELS"
        private const val WINDOW_TITLE = "WINDOW_TITLE"

        @JvmStatic
        fun newInstance(
            commonChannels: ArrayList<CommonModel>,
            windowTitle: String
        ): LiveEECommonDialog {
            val fragment = LiveEECommonDialog()
            val bundle = Bundle()
            // The list is stored as a Serializable and read back with getSerializable in init.
            bundle.putSerializable(COMMON_CHANNELS, commonChannels)
            bundle.putString(WINDOW_TITLE, windowTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The adapter is an inner class so it reads the dialog's current commonChannels each time it
     * binds a row.
     */
    inner class CommonAdapter : RecyclerView.Adapter<CommonViewHolder>() {


        override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
            commonChannels?.let {
                val item = it[position]
                // The icon is set only when iconRes is present, using its toInt value as a
                // drawable resource id.
                item.iconRes?.let { res ->
                    holder.ivCommonIcon.setImageResource(res.toInt())
                }
                holder.tvCommonTitle.text = item.title
                holder.tvCommonCorner.apply {
                    // Rows without a corner badge are hidden with GONE, so they take no space.
                    if (item.hasCorner) {
                        text = item.cornerText
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CommonViewHolder {
            return CommonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.bjy_ee_item_common,
                    parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            // The non-null assertion depends on init having filled commonChannels before the
            // RecyclerView asks for a count.
            return commonChannels!!.size
        }
    }

    inner class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCommonIcon: ImageView = itemView.findViewById(R.id.item_common_icon)
        val tvCommonTitle: TextView = itemView.findViewById(R.id.item_common_title)
        val tvCommonCorner: TextView = itemView.findViewById(R.id.item_common_corner)

    }
}
