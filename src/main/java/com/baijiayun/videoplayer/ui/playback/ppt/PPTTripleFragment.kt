/*
 * Hosts a two-page pager in which each page is a PPTOutlineFragment. Page 0 is the text outline
 * and page 1 is the preview with thumbnails. The tab strip is linked to the pager and takes its
 * labels from getPageTitle. Both pages read the same activity-scoped view model, so they stay in
 * step with playback.
 */
package com.baijiayun.videoplayer.ui.playback.ppt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbFragmentPptTripleBinding
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter

class PPTTripleFragment : Fragment() {
    private var _binding: BjyPbFragmentPptTripleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; _binding is cleared there so the
     * destroyed view is not held.
     */
    private val binding: BjyPbFragmentPptTripleBinding get() = _binding!!

    companion object {
        fun newInstance(): PPTTripleFragment {
            val fragment = PPTTripleFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bjy_pb_fragment_ppt_triple, container, false)
        _binding = BjyPbFragmentPptTripleBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using childFragmentManager makes the pages children of this fragment.
        // FragmentPagerAdapter calls getItem only when no fragment already exists for a position,
        // so a page is not rebuilt on every swipe.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return if (position == 0) {
                    PPTOutlineFragment.newInstance(true)
                } else {
                    PPTOutlineFragment.newInstance(false)
                }
            }

            override fun getCount(): Int {
                // Matches the two branches in getItem and getPageTitle; any position other than 0
                // maps to the preview page.
                return 2
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return getString(
                    if (position == 0) {
                        R.string.bjy_player_video_ppt_outline
                    } else {
                        R.string.bjy_player_video_ppt_preview
                    }
                )
            }
        }
        binding.tab.apply {
            // The first color is for unselected tabs and the second for the selected tab, which
            // also matches the indicator color.
            setTabTextColors(
                ContextCompat.getColor(view.context, R.color.pb_main_color),
                ContextCompat.getColor(view.context, R.color.pb_product_color)
            )
            setSelectedTabIndicatorColor(ContextCompat.getColor(view.context, R.color.pb_product_color))
            // Creates one tab per pager page, labelled by getPageTitle, and keeps the selected tab
            // and the current page in sync.
            setupWithViewPager(binding.viewPager)
        }
    }
}
