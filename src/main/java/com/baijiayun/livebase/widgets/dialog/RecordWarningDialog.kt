/*
 * Shows a warning that cannot be cancelled by touching outside or pressing back, counts down from
 * 5 seconds, then dismisses itself and finishes the host activity. Tapping the confirm text does
 * the same at once. The countdown subscription is kept in a field so that the tap handler, the
 * last tick and onDestroyView can each dispose it.
 */
package com.baijiayun.livebase.widgets.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.R
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.databinding.BjyBaseRecordWarningDialogBinding
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 录制警告弹窗
 */
class RecordWarningDialog:BaseDialogFragment2<BjyBaseRecordWarningDialogBinding>() {
    private var disposeOfTimer: Disposable? = null

    override fun generateWindowParams(): WindowManager.LayoutParams? {
        // Returns null when there is no dialog window yet.
        dialog?.window?.attributes ?: return null
        return dialog?.window?.attributes?.apply {
            dimAmount = 0.5f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            width = 260.getDp()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending ticks so they do not write to the binding after the view is gone.
        RxUtils.dispose(disposeOfTimer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.container.background = DrawableBuilder().cornerRadius(12.getDp())
            .solidColor(Color.WHITE).build()

        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Shows 5 right away, because the first tick arrives only after one second.
        binding.confirmTv.text = getString(R.string.bjy_base_record_warning_exit, 5)
        // Ticks 0 to 4 arrive once per second and show 4 minus the tick, so 4 down to 0. Posting
        // through the view runs each tick on the view's thread.
        disposeOfTimer = Observable.interval(1, TimeUnit.SECONDS).take(5)
            .observeOn(Schedulers.from { view.post(it) }).subscribe {
            binding.confirmTv.text =
                getString(R.string.bjy_base_record_warning_exit, 4 - it)
            // The fifth tick shows 0, then closes the dialog and the activity.
            if (it == 4L) {
                RxUtils.dispose(disposeOfTimer)
                dismissAllowingStateLoss()
                activity?.finish()
            }
        }
        binding.confirmTv.setOnClickListener {
            RxUtils.dispose(disposeOfTimer)
            dismissAllowingStateLoss()
            activity?.finish()
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BjyBaseRecordWarningDialogBinding {
        return BjyBaseRecordWarningDialogBinding.inflate(inflater, container, false)
    }

}
