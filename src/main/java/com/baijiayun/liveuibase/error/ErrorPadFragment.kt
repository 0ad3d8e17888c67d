/*
 * Shows an error dialog whose state lives in an ErrorFragmentModel scoped to the activity. init
 * fetches that model, binds it and this fragment into the data-binding layout, and decides whether
 * to show the customer exception message. It then applies theme backgrounds and blocks touches
 * from passing through. onViewCreated labels the positive button from handlerWay, and retry acts
 * on that same value. Both read errorModel, so they depend on init having assigned it.
 */
package com.baijiayun.liveuibase.error

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.FragmentPadErrorBinding
import androidx.databinding.DataBindingUtil

/**
 *    Fragment for show error message when a live error occur.
 */
class ErrorPadFragment : BasePadFragment() {

    /**
     * Assigned only in init. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var errorModel: ErrorFragmentModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_pad_error
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun init(view: View) {
        // the model is scoped to the activity
        val parentActivity = activity ?: return
        // The factory runs only when the activity's store holds no ErrorFragmentModel yet.
        // Otherwise the existing instance, with its handlerWay already set, is returned.
        errorModel = ViewModelProvider(parentActivity, BaseViewModelFactory { ErrorFragmentModel() })
                .get(ErrorFragmentModel::class.java)
        // bind can return null, so every later binding access uses safe calls.
        val binding: FragmentPadErrorBinding? = DataBindingUtil.bind(view)
        binding?.lifecycleOwner = this
        binding?.errorModel = errorModel
        binding?.errorFragment = this
        // The line is shown only when all three hold: the room is initialized, the message is
        // non-empty and the model allows it. isLiveRoomInitialized is checked first, so liveRoom
        // is read only after it is set.
        if (routerViewModel.isLiveRoomInitialized &&
                !TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig?.customerDefaultExceptionMessage) &&
                errorModel.shouldShowTechContact) {
            binding?.liveBaseDialogTech?.visibility = View.VISIBLE
            // The "" fallback only satisfies the type, since the condition above already ensured
            // the message is non-empty.
            binding?.liveBaseDialogTech?.text = (routerViewModel.liveRoom.partnerConfig?.customerDefaultExceptionMessage
                    ?: "")
        } else {
            binding?.liveBaseDialogTech?.visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.live_common_dialog_root_container).background =
                ThemeDataUtil.getCommonWindowBg(context)
        requireView().findViewById<TextView>(R.id.live_base_dialog_negative)
                .background = ThemeDataUtil.getDrawableNegativeButtonBg(context)
        requireView().findViewById<TextView>(R.id.live_base_dialog_positive_red)
                .background = ThemeDataUtil.getDrawableProductButtonBg(context)
        // Returning true consumes every touch on the root, so touches do not reach views beneath
        // the dialog.
        view.setOnTouchListener { _: View?, _: MotionEvent? -> true }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (errorModel.handlerWay == ErrorType.ERROR_HANDLE_FINISH) {
            requireView().findViewById<TextView>(R.id.live_base_dialog_positive_red)
                    .text = getString(R.string.base_live_i_know)
        } else if (errorModel.handlerWay == ErrorType.ERROR_HANDLE_CONFLICT) {
            requireView().findViewById<TextView>(R.id.live_base_dialog_positive_red)
                    .text = getString(R.string.base_live_retry)
        } else {
            requireView().findViewById<TextView>(R.id.live_base_dialog_positive_red)
                    .text = getString(R.string.base_live_enter_room)
        }
    }

    /**
     * Does nothing when the fragment is detached and activity is null.
     */
    fun onBack() {
        activity?.finish()
    }

    /**
     * RECONNECT, REENTER and CONFLICT all post false to actionReEnterRoom, and FINISH closes the
     * activity. Any other value posts Unit to actionDismissError.
     */
    fun retry() {
        if (errorModel.handlerWay == ErrorType.ERROR_HANDLE_RECONNECT) {
            routerViewModel.actionReEnterRoom.setValue(false)
        } else if (errorModel.handlerWay == ErrorType.ERROR_HANDLE_REENTER) {
            routerViewModel.actionReEnterRoom.setValue(false)
        } else if (errorModel.handlerWay == ErrorType.ERROR_HANDLE_CONFLICT) {
            routerViewModel.actionReEnterRoom.setValue(false)
        } else if (errorModel.handlerWay == ErrorType.ERROR_HANDLE_FINISH) {
            activity?.finish()
        } else {
            routerViewModel.actionDismissError.setValue(Unit)
        }
    }
}
