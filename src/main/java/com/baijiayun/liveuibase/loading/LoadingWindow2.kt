/*
 * Shows launch progress as an inflated loading view whose progress bar animates from its current
 * value to step*100/total on each step. The binding is recreated on attach and cleared on detach,
 * and detaching also cancels the running animation. Progress calls made while detached are
 * dropped. At step 2, once the activity-scoped RouterViewModel holds a live room with partner
 * config, the background, logo and progress bar colors are themed from that config. The device
 * check passes straight through, and the error and success callbacks do nothing.
 */
package com.baijiayun.liveuibase.loading

import android.animation.Animator
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.log.LPLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentLoading2Binding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class LoadingWindow2(private val activity: FragmentActivity) :ILoadingWindow {
    /**
     * Inflated once on first use with no parent; the binding made in init and the attach listener
     * both work on this same view.
     */
    private val rootView : View by lazy { LayoutInflater.from(activity).inflate(R.layout.bjy_base_fragment_loading2, null) }
    private var _binding: BjyBaseFragmentLoading2Binding? = null
    private val binding: BjyBaseFragmentLoading2Binding
        get() = _binding!!
    private var animator: ObjectAnimator? = null
    /**
     * Obtained through the activity's ViewModelProvider, so it returns the RouterViewModel stored
     * for this activity rather than a private instance.
     */
    private val routerViewModel by lazy {
        ViewModelProvider(activity, BaseViewModelFactory { RouterViewModel() })[RouterViewModel::class.java]
    }

    init {
        _binding = BjyBaseFragmentLoading2Binding.bind(rootView)
        // rebind on attach, release the binding and stop the animation on detach
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                _binding = BjyBaseFragmentLoading2Binding.bind(rootView)
            }

            override fun onViewDetachedFromWindow(v: View) {
                _binding = null
                animator?.cancel()
            }
        })
    }

    /**
     * No check is made; the callback runs at once.
     */
    override  fun checkDevice(enterRoom:() -> Unit){
        enterRoom.invoke()
    }

    override fun onLaunchSteps(step: Int, total: Int) {
        // Null between detach and the next attach, so progress updates in that window are skipped
        // entirely.
        val binding = _binding ?: return
        val lastStep = binding.windowLoadingProgressbar.progress
        // Integer percent, e.g. step 3 of total 4 gives 300 / 4 = 75. A total of zero throws
        // ArithmeticException.
        val currentStep = step * 100 / total
        // Cancelling stops the old animator from moving the bar at the same time as the new one,
        // and the new one starts from wherever the bar stopped.
        if (animator != null && animator!!.isRunning) {
            animator?.cancel()
        }
        animator = ObjectAnimator.ofInt(binding.windowLoadingProgressbar, "progress", lastStep, currentStep)
        animator?.setDuration(200L)
        animator?.setInterpolator(AccelerateInterpolator())
        animator?.start()
        LPLogger.d("loadingWindow", "onLaunchSteps: 百分比=$step")
        if (routerViewModel.isLiveRoomInitialized) {
            // Theming happens only on step 2, so it is skipped if that step arrives before the
            // live room is initialized.
            if (routerViewModel.liveRoom.partnerConfig != null && step == 2) {
                val loadingCustomIconUrl = routerViewModel.liveRoom.partnerConfig.smallCourseLogo.loadingCustomIconUrl
                val logoPrefix = routerViewModel.liveRoom.partnerConfig.logoPrefix


                // An empty background URL falls back to the bundled dark loading color.
                if (!TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.smallCourseLogo.loadingBgUrl)) {
                    Glide.with(activity).load(routerViewModel.liveRoom.partnerConfig.smallCourseLogo.loadingBgUrl).into(binding.windowLoadingBgIv)
                } else {
                    binding.windowLoadingBgIv.setBackgroundColor(ContextCompat.getColor(activity, R.color.bjy_base_dark_loading_window_bg))
                }
                // The logo tries the partner prefix first, then the custom icon URL, then the
                // bundled logo, and network loads show the bundled logo on error.
                if (!TextUtils.isEmpty(logoPrefix)) {
                    Glide.with(activity).load("$logoPrefix/www-loading.png").apply(RequestOptions().error(R.drawable.base_ic_vector_logo_blue)).into(binding.windowLoadingLogoIv)
                } else if (!TextUtils.isEmpty(loadingCustomIconUrl)) {
                    Glide.with(activity).load(loadingCustomIconUrl).apply(RequestOptions().error(R.drawable.base_ic_vector_logo_blue)).into(binding.windowLoadingLogoIv)
                } else {
                    binding.windowLoadingLogoIv.setImageResource(R.drawable.base_ic_vector_logo_blue)
                }
                LPLogger.d("LPLaunchListener", "onLaunchSteps: text color=" + routerViewModel.liveRoom.partnerConfig.progressTextColor + "....." + "bar color=" + routerViewModel.liveRoom.partnerConfig.progressBarColor + "....step=" + step)
                binding.windowLoadingProgressbar.setDescColor(routerViewModel.liveRoom.partnerConfig.progressTextColor)
                binding.windowLoadingProgressbar.setProgressBarColor(routerViewModel.liveRoom.partnerConfig.progressBarColor)

            }
        }


    }

    override fun onLaunchError(error: LPError) {

    }

    override fun onLaunchSuccess(room: LiveRoom?) {

    }

    override fun getView(): View {
        return rootView

    }
}
