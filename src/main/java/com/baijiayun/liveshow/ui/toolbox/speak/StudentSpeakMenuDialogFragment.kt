/*
 * Shows a bottom sheet where a student picks video-and-audio or audio-only speaking, writes that
 * choice into the shared LiveShowRouterViewModel passed to the constructor, and then closes. Each
 * choice button sets isVideoOn and isAudioOn before it pushes 1 to speakStatus, so anything
 * observing speakStatus sees the flags already updated.
 */
package com.baijiayun.liveshow.ui.toolbox.speak

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import androidx.core.content.ContextCompat

class StudentSpeakMenuDialogFragment(private val routerViewModel: LiveShowRouterViewModel) : BaseDialogFragment() {

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
        // The transparent content background means only the inflated layout's own views show over
        // the slide-up window.
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.base_transparent))
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.BOTTOM
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    override fun getLayoutId() = R.layout.bjy_show_speak_menu

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.speak_menu_cancel_button).setOnClickListener {
            // Allowing state loss avoids the exception a plain dismiss throws if the host has
            // already saved its state.
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.speak_menu_container).setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<Button>(R.id.speak_menu_video_button).setOnClickListener {
            routerViewModel.isVideoOn = true
            routerViewModel.isAudioOn = true
            routerViewModel.speakStatus.setValue(1)
            dismissAllowingStateLoss()
        }
        requireView().findViewById<Button>(R.id.speak_menu_audio_button).setOnClickListener {
            // Audio-only differs from the video choice only in this flag, and both choices write
            // the same speakStatus value.
            routerViewModel.isVideoOn = false
            routerViewModel.isAudioOn = true
            routerViewModel.speakStatus.setValue(1)
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
