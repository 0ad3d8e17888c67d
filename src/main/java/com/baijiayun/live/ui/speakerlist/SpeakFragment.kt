package com.baijiayun.live.ui.speakerlist

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.FragmentPadSpeakersBinding
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.panel.BaseSpeakFragment

/**
 * The speak list of the standard and single-video rooms: the speakers' videos (the current user's
 * own first after the presenter) in a row. The teacher's own item stays while the camera and the
 * microphone are off; while the class runs the teacher's microphone is on, and the camera too
 * when the preview before class left it on.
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

    override fun initSuccess() {
        super.initSuccess()
        routerViewModel.isClassStarted.observe(viewLifecycleOwner) { started ->
            val recorder = routerViewModel.liveRoom.recorder
            if (started != true || !isTeacher() || recorder.isPublishing) return@observe
            if (routerViewModel.shouldAttachVideoValue) {
                routerViewModel.actionAttachLocalAVideo.value = true
            } else {
                routerViewModel.actionAttachLocalAudio.value = true
            }
        }
    }

    /** The class ended: the teacher's camera and microphone go off with the list. */
    override fun showClassEnd() {
        if (isTeacher()) detachLocalAVideo()
        super.showClassEnd()
    }

    override fun forceKeepAlive(): Boolean = isTeacher()

    private fun isTeacher() = routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher

    override fun getSpeakLayoutParams(): ViewGroup.LayoutParams = LinearLayout.LayoutParams(160.dp, 90.dp)

    companion object {
        fun newInstance() = SpeakFragment()
    }
}
