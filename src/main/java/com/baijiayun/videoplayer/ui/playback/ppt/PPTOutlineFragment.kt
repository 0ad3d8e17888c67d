/*
 * Shows one outline list whose data comes from the host activity's VideoPlayViewModel. The
 * IS_OUTLINE argument chooses a text-only list (true) or a list with thumbnails (false).
 * tripartiteScreenLiveData loads the rows and playingTimeLiveData moves the selection as playback
 * advances. A tapped row asks the view model to seek to that row's time. The observers are tied to
 * viewLifecycleOwner, so they stop when the view is destroyed.
 */
package com.baijiayun.videoplayer.ui.playback.ppt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbFragmentPptOutlineBinding
import com.baijiayun.videoplayer.ui.playback.viewsupport.LinearLayoutWrapManager
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel

class PPTOutlineFragment : Fragment() {
    companion object {
        const val IS_OUTLINE = "is_outline"

        /**
         * Arguments are stored in a Bundle so the mode survives when the system recreates the
         * fragment.
         */
        fun newInstance(isOutline: Boolean): PPTOutlineFragment {
            val fragment = PPTOutlineFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_OUTLINE, isOutline)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: BjyPbFragmentPptOutlineBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: BjyPbFragmentPptOutlineBinding get() = _binding!!
    /**
     * Scoped to the activity, so every fragment of that activity asking for VideoPlayViewModel
     * gets the same instance. The lazy body needs the fragment to be attached, which holds when
     * onViewCreated first uses it.
     */
    private val viewModel: VideoPlayViewModel by lazy {
        ViewModelProvider(activity!!, BaseViewModelFactory { VideoPlayViewModel() })[VideoPlayViewModel::class.java]
    }
    private var adapter: PPTOutlineAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.bjy_pb_fragment_ppt_outline, container, false)
        _binding = BjyPbFragmentPptOutlineBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument counts as false, which turns thumbnails on.
        val isOutLine = arguments?.getBoolean(IS_OUTLINE) ?: false
        // Thumbnails are shown only when the page is not the outline page.
        adapter = PPTOutlineAdapter(!isOutLine).apply {
            setListener {
                viewModel.seek(it)
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutWrapManager(view.context)

        binding.recyclerView.addItemDecoration(ListSpacingDecoration(getDp(12)))
        binding.recyclerView.adapter = adapter
        // Null emissions are skipped, so the adapter keeps its last rows.
        viewModel.tripartiteScreenLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter?.setData(it)
            }
        }
        viewModel.playingTimeLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter?.setChecked(it)
            }
        }
    }
}
