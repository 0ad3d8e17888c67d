/*
 * Shows a room outline list inside a fragment. newInstance stores the entries as JSON in the
 * arguments, and onViewCreated parses them back into a PPTListAdapter. A row click becomes a seek
 * time in whole seconds for the listener given through setOnItemClickListener, and the highlight
 * follows 400 ms later. A selection requested before the adapter exists is kept in currentPosition
 * and applied once the adapter is created.
 */
package com.baijiayun.videoplayer.ui.component.roomoutline

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean
import com.baijiayun.playback.util.PBJsonUtils
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbFragmentPptPointBinding
import com.baijiayun.videoplayer.ui.playback.viewsupport.LinearLayoutWrapManager
import com.google.gson.reflect.TypeToken

class PPTPointsFragment : Fragment() {
    private var adapter: PPTListAdapter? = null
    private var itemClickListener: ((View, Int) -> Unit)? = null
    private lateinit var binding: BjyPbFragmentPptPointBinding
    /**
     * Holds a selection requested while adapter was still null; -1 means none is pending.
     */
    private var currentPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bjy_pb_fragment_ppt_point, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = BjyPbFragmentPptPointBinding.bind(view)
        // The arguments must be set, as newInstance does. If the string is empty, no adapter is
        // created and the list stays blank.
        val dataString = arguments!!.getString("room_outline_data")
        if (!TextUtils.isEmpty(dataString)) {
            val outlineBeans: List<RoomOutlineBean> = PBJsonUtils.parseString(dataString, object : TypeToken<List<RoomOutlineBean?>?>() {}.type)
            adapter = PPTListAdapter(view.context, outlineBeans)
            // The listener gets seconds, not the row index: offsetTimeStampMs is rounded up, so
            // 12345 ms becomes 13 and 12000 ms stays 12.
            adapter?.setOnItemClickListener { itemView, pos ->
                val seek = Math.ceil(outlineBeans[pos].offsetTimeStampMs / 1000.0).toInt()
                itemClickListener?.invoke(itemView, seek)
                // 延迟刷新选中状态
                view.postDelayed({ adapter?.updateSelectedItem(pos) }, 400)
            }
            binding.recyclerView.setLayoutManager(LinearLayoutWrapManager(context))
            binding.recyclerView.adapter = adapter
            if (currentPosition != -1) {
                adapter?.updateSelectedItem(currentPosition)
            }
        }
    }

    /**
     * Negative positions are ignored. Without an adapter the position is only remembered, and a
     * later call replaces an earlier one.
     */
    fun updateSelectedItem(position: Int) {
        if (position < 0) return
        if (adapter == null) {
            currentPosition = position
            return
        }
        adapter?.updateSelectedItem(position)
    }

    fun setOnItemClickListener(itemClickListener: ((View, Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    companion object {
        /**
         * 新建一个Fragment,传递数据
         */
        fun newInstance(roomOutlineBeanList: List<RoomOutlineBean>): PPTPointsFragment {
            val args = Bundle()
            // This key must match the one onViewCreated reads.
            args.putString("room_outline_data", PBJsonUtils.toString(roomOutlineBeanList))
            val fragment = PPTPointsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
