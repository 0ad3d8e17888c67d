/*
 * Shows a loading screen with a progress bar that animates toward each launch step's share of the
 * total. At step 2 it also shows or hides a tech-support row based on the room's partner config.
 * Touches on the screen are consumed so views beneath it get none. The back image finishes the
 * host activity.
 */
package com.baijiayun.liveshow.ui.loading

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.launch.LPEnterRoomNative
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentLoadingPadBinding
import com.baijiayun.liveuibase.base.BasePadFragment

class LoadingPadFragment : BasePadFragment() {

    /**
     * Holds the last progress animation so a later step can cancel it before starting a new one.
     */
    private var animator: ObjectAnimator? = null
    private lateinit var progressBar: ProgressBar


    companion object {
        fun newInstance(): LoadingPadFragment {
            return LoadingPadFragment()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun init(view: View) {
        super.init(view)
        // Gives the layout binding this fragment and its lifecycle, so layout expressions can call
        // into it and follow its lifecycle.
        BjyShowFragmentLoadingPadBinding.bind(view).run {
            lifecycleOwner = this@LoadingPadFragment
            loadingFragment = this@LoadingPadFragment
        }
        progressBar = view.findViewById(R.id.fragment_loading_pb)
        // Returns true for every touch, so the loading screen swallows all input and nothing
        // behind it reacts.
        view.setOnTouchListener(
            View.OnTouchListener { v: View?, motionEvent: MotionEvent? -> true })
        getView()!!.findViewById<ImageView>(R.id.fragment_loading_back).setOnClickListener { activity?.finish() }
    }

    fun onLaunchSteps(currentStep: Int, stepsCount: Int) {
        val startProgress: Int = progressBar.progress
        // Integer percent that truncates, so step 1 of 3 gives 33. stepsCount must not be zero.
        val endProgress = currentStep * 100 / stepsCount
        // Cancelling first lets the new animation start from the bar's current value instead of
        // two animators fighting over it.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        animator = ObjectAnimator.ofInt(progressBar, "progress", startProgress, endProgress)
        animator?.run {
            duration = 400
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
        if (currentStep == 2) {
            val config: LPEnterRoomNative.LPPartnerConfig? = getRouterViewModel().liveRoom.partnerConfig
            // 未配置合作方时默认隐藏技术支持
            val hide = !(config != null && config.hideBJYSupportMessage == 0)
            getView()!!.findViewById<LinearLayout>(R.id.tv_fragment_loading_tech_support)?.run {
                visibility = if (hide) View.GONE else View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_loading_pad
    }

    //是否显示技术支持方
    fun showTechSupport(): Boolean {
        // Returns the SDK-wide static flag unchanged.
        return LiveSDK.SHOW_LIVE_SHOW_TECH_SUPPORT
    }
}
