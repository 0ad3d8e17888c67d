/*
 * Shows a key frame summary with an expand/collapse toggle above a clickable list of key frame
 * marks. Both come from the arguments that newInstance writes: a JSON list under "mark_data" and
 * text under "summary". onViewCreated binds the views, then sets up the summary, then the list.
 * Clicking a mark converts its timeOffset with VideoPlayerUtils.formatDuration, passes the Int to
 * the fragment's listener, and highlights the row 400 ms later. The host can also highlight a row
 * through updateSelectedItem, which does nothing until the list exists.
 */
package com.baijiayun.videoplayer.ui.component.roomoutline

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.baijiayun.playback.bean.models.LPKeyFrameModel
import com.baijiayun.playback.util.PBJsonUtils
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbFragmentMarkPointBinding
import com.baijiayun.videoplayer.ui.playback.viewsupport.LinearLayoutWrapManager
import com.baijiayun.videoplayer.util.VideoPlayerUtils
import com.google.gson.reflect.TypeToken

class MarkFragment : Fragment() {

    private lateinit var binding: BjyPbFragmentMarkPointBinding

    /**
     * false means the summary is clipped to SUMMARY_COLLAPSED_LINES. setupSummary resets it to
     * false.
     */
    private var isSummaryExpanded = false

    /**
     * An empty summary returns early and leaves the toggle in the state the caller set.
     */
    private fun checkSummaryToggleVisibility(summary: String) {
        if (TextUtils.isEmpty(summary)) {
            return
        }

        // Lifting the line limit first makes lineCount count the full text. post delays the read
        // until layout has measured it. updateSummaryToggleState then applies the collapsed limit
        // again. Example: 6 lines is more than 4, so the toggle is shown and the text is clipped
        // to 4 lines.
        binding.tvSummaryContent.setMaxLines(Integer.MAX_VALUE)
        binding.tvSummaryContent.post {
            val lineCount = binding.tvSummaryContent.lineCount
            val shouldShowToggle = lineCount > SUMMARY_COLLAPSED_LINES
            binding.tvSummaryToggle.visibility = if (shouldShowToggle) View.VISIBLE else View.GONE
            updateSummaryToggleState()
        }
    }

    /**
     * Stays null when there is no mark data, so updateSelectedItem and the delayed click callback
     * do nothing.
     */
    private var adapter: MarkAdapter? = null
    private fun setupKeyFrameList(view: View) {
        val keyFrameBeans: List<LPKeyFrameModel>
        val arguments = arguments
        val string = arguments?.getString("mark_data")
        // A missing or empty "mark_data" hides both the header and the list and builds no adapter.
        if (TextUtils.isEmpty(string)) {
            binding.tvKeyFrameHeader.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            return
        }
        // The TypeToken supplies the generic List<LPKeyFrameModel> type for parsing the JSON that
        // newInstance wrote.
        keyFrameBeans = PBJsonUtils.parseString<List<LPKeyFrameModel>>(
            string,
            object : TypeToken<List<LPKeyFrameModel>>() {}.type
        )

        binding.tvKeyFrameHeader.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.VISIBLE

        adapter = MarkAdapter(view.context, keyFrameBeans).apply {
            // position indexes keyFrameBeans, the same list the adapter displays.
            setOnItemClickListener { v, position ->

                val formatDuration = VideoPlayerUtils.formatDuration(keyFrameBeans[position].timeOffset)
               this@MarkFragment.itemClickListener?.invoke(v,formatDuration.toInt())
                // The fragment listener runs first. The highlight is queued on the view 400 ms
                // later.
                view.postDelayed({
                    adapter?.updateSelectedItem(position)
                },400)
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutWrapManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun setupSummary() {
        val keyframeSummary = arguments?.getString("summary") ?: ""
        // This listener is attached even when the summary is empty, where the toggle stays hidden.
        binding.tvSummaryToggle.setOnClickListener {
            isSummaryExpanded = !isSummaryExpanded
            updateSummaryToggleState()
        }

        // An empty summary shows the empty-state view in place of the content and toggle.
        if (TextUtils.isEmpty(keyframeSummary)) {
            binding.tvSummaryContent.visibility = View.GONE
            binding.tvSummaryToggle.visibility = View.GONE
            binding.tvSummaryEmpty.visibility = View.VISIBLE
            return
        } else {
            binding.tvSummaryContent.visibility = View.VISIBLE
            binding.tvSummaryEmpty.visibility = View.GONE
            binding.tvSummaryContent.text = keyframeSummary
            isSummaryExpanded = false
            // The toggle stays hidden until checkSummaryToggleVisibility has measured the line
            // count.
            binding.tvSummaryToggle.visibility = View.GONE
            checkSummaryToggleVisibility(keyframeSummary)
        }
    }

    /**
     * Both maxLines and the label text come from isSummaryExpanded alone, so every toggle click or
     * measurement calls this method again.
     */
    private fun updateSummaryToggleState() {
        binding.tvSummaryContent.maxLines =
            if (isSummaryExpanded) Integer.MAX_VALUE else SUMMARY_COLLAPSED_LINES
        binding.tvSummaryToggle.text = if (isSummaryExpanded) "收起" else "查看全部"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.bjy_pb_fragment_mark_point, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding must be set before the setup methods run, because both read it.
        binding = BjyPbFragmentMarkPointBinding.bind(view)
        setupSummary()
        setupKeyFrameList(view)
    }

    /**
     * Gets the clicked row view and the offset converted by formatDuration.
     */
    private var itemClickListener: ((View, Int)-> Unit)? = null
    fun setOnItemClickListener(listener: ((View, Int) -> Unit)?) {
        itemClickListener = listener
    }

    companion object {
        /**
         * The number of summary lines shown when collapsed. The toggle appears only when the text
         * is longer than this.
         */
        private const val SUMMARY_COLLAPSED_LINES = 4

        /**
         * The keys "mark_data" and "summary" must match the ones that setupKeyFrameList and
         * setupSummary read.
         */
        fun newInstance(
            keyframeModeList: List<LPKeyFrameModel>,
            summary: String,
        ): MarkFragment {
            val bundle = Bundle()
            bundle.putString("mark_data", PBJsonUtils.toString(keyframeModeList))
            bundle.putString(
                "summary",
                summary
            )
            val markFragment = MarkFragment()
            markFragment.arguments = bundle
            return markFragment
        }
    }

    /**
     * Negative indexes are ignored. Before the list is set up, adapter is null and the call does
     * nothing.
     */
    fun updateSelectedItem(i: Int) {
        if (i < 0) return
        adapter?.updateSelectedItem(i)
    }
}
