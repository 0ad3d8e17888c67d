package com.baijiayun.live.ui.speakerlist

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.FragmentPadSpeakersBinding
import com.baijiayun.liveuibase.panel.BaseSpeakFragment

/**
 * The standard room's speak list: the speakers' videos (the current user's own first after the
 * presenter) in a row over the PPT.
 */
class SpeakFragment : BaseSpeakFragment() {

    private lateinit var binding: FragmentPadSpeakersBinding

    override fun getLayoutId(): Int = R.layout.fragment_pad_speakers

    override val speakContainer: ViewGroup
        get() = binding.fragmentSpeakersContainer

    override fun init(view: View) {
        binding = FragmentPadSpeakersBinding.bind(view)
        super.init(view)
    }

    override fun getSpeakLayoutParams(): ViewGroup.LayoutParams = LinearLayout.LayoutParams(160.dp, 90.dp)

    companion object {
        fun newInstance() = SpeakFragment()
    }
}
