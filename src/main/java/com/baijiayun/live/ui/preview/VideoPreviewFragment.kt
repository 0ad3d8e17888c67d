/*
 * The screen shown before class starts: it holds a local camera preview and buttons to start
 * class, open beauty settings and open camera settings. Each emission of active users from the
 * speak queue asks for camera permission again. Once permission is granted, it sets
 * shouldAttachVideo to true and starts the local preview into cameraView, and the observer of that
 * flag makes the view visible. Every Rx subscription is tied to the view lifecycle's ON_DESTROY,
 * so none outlives the binding.
 */
package com.baijiayun.live.ui.preview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.BjyFragmentVideoPreviewBinding
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.PermissionTipBuilderFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class VideoPreviewFragment : BasePadFragment() {

    private var _binding: BjyFragmentVideoPreviewBinding? = null
    private val binding get() = _binding!!

    override fun getLayoutId() = R.layout.bjy_fragment_video_preview

    companion object {
        fun newInstance(): VideoPreviewFragment {
            val args = Bundle()
            val fragment = VideoPreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy, so one dialog instance of each kind is created on first tap and reused on later taps.
     */
    private val settingBeautyDialogFragment by lazy { SettingBeautyDialogFragment.newInstance() }
    private val settingCameraDialogFragment by lazy { SettingCameraDialogFragment.newInstance() }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Denial only shows a toast; the preview stays hidden until the next active-user emission asks
     * again.
     */
    private fun startLocalPreView() {
        AppPermissions.newPermissions(this@VideoPreviewFragment.activity)
            .request(
                PermissionTipBuilderFactory.createPermissionTipsView(
                    this@VideoPreviewFragment.context,
                    android.Manifest.permission.CAMERA
                ),
                android.Manifest.permission.CAMERA
            )
            .`as`(AutoDispose.autoDisposable<Boolean>(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { granted ->
                if (granted) {
                    // Set before the preview starts, so cameraView becomes visible through the
                    // observer below.
                    routerViewModel.shouldAttachVideo.value = true
                    routerViewModel.liveRoom.recorder.startLocalPreview(binding.cameraView)
                } else {
                    val str = context?.resources?.getString(R.string.live_no_camera_mic_permission)
                    Toast.makeText(context, str, Toast.LENGTH_LONG).show()
                }
            }
    }

    /**
     * The touch listener consumes every touch on the root so that touches do not reach windows
     * underneath, which is why the lint warning is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each click stream below uses throttleFirst over 1 second: taps at 0s, 0.4s and 1.2s let
        // through only the first and the third.
        _binding = BjyFragmentVideoPreviewBinding.bind(view)
        // 点击其他位置不处理，防止点透窗口
        view.setOnTouchListener { _, _ -> true }

        // 开始上课
        RxUtils.clicks(binding.startClassBtn)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Int>(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { routerViewModel.liveRoom.requestClassStart() }

        // 美颜
        RxUtils.clicks(binding.beautyTv)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Int>(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { showDialogFragment(settingBeautyDialogFragment) }

        // 摄像头设置
        RxUtils.clicks(binding.cameraSettingTv)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Int>(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { showDialogFragment(settingCameraDialogFragment) }

        // 本地预览视频开启与关闭
        routerViewModel.liveRoom.speakQueueVM.observableOfActiveUsers
            .`as`(AutoDispose.autoDisposable<List<IMediaModel>>(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { startLocalPreView() }
        // Visibility follows the flag, which this fragment only ever sets to true.
        routerViewModel.shouldAttachVideo.observe(viewLifecycleOwner) {
            binding.cameraView.isVisible = it
        }

        // Forces the beauty entry visible regardless of the layout default.
        binding.beautyTv.isVisible = true
    }
}
