/*
 * Shows an error page whose texts and button action come from an ErrorFragmentModel shared at
 * activity scope. init binds that model and this fragment to the layout, then picks the title and
 * button text from the model's handlerWay; retry later branches on the same handlerWay to finish,
 * re-enter or dismiss. init must run first, since retry reads errorModel.
 */
package com.baijiayun.liveshow.ui.error

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPadErrorBinding
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.error.ErrorFragmentModel
import com.baijiayun.liveuibase.error.ErrorType
import androidx.databinding.DataBindingUtil

class LiveShowErrorFragment : BasePadFragment() {

    /**
     * Set only in init, and only when the fragment has an activity; reading it before then throws.
     */
    private lateinit var errorModel: ErrorFragmentModel

    @SuppressLint("ClickableViewAccessibility")
    override fun init(view: View) {
        super.init(view)
        // When detached, returns before errorModel or the binding is set up.
        val activity = activity ?: return
        errorModel = ViewModelProvider(activity, BaseViewModelFactory { ErrorFragmentModel() }).get(ErrorFragmentModel::class.java)
        val binding: BjyShowFragmentPadErrorBinding? = DataBindingUtil.bind(view)
        binding?.lifecycleOwner = this
        binding?.errorModel = errorModel
        binding?.errorFragment = this
        if (routerViewModel.isLiveRoomInitialized) {
            // The suggestion is shown only when the partner message is non-empty and the model
            // allows tech contact; if the room is not initialized, visibility keeps its layout
            // default.
            if (!TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig?.customerDefaultExceptionMessage) && errorModel.shouldShowTechContact) {
                binding?.fragmentErrorSuggestion?.visibility = View.VISIBLE
                binding?.fragmentErrorSuggestion?.text = routerViewModel.liveRoom.partnerConfig?.customerDefaultExceptionMessage
										?: ""
            } else {
                binding?.fragmentErrorSuggestion?.visibility = View.GONE
            }
        }
        binding?.fragmentErrorTitle?.text = errorModel.title

        when (errorModel.handlerWay) {
            ErrorType.ERROR_HANDLE_FINISH -> {
                binding?.fragmentErrorRetry?.text = getString(R.string.base_live_i_know)
            }
            // Conflict also replaces the title set from the model just above.
            ErrorType.ERROR_HANDLE_CONFLICT -> {
                binding?.fragmentErrorTitle?.text = getString(R.string.live_show_teacher_in)
                binding?.fragmentErrorRetry?.text = getString(R.string.base_live_retry)
            }
            else -> {
                binding?.fragmentErrorRetry?.text = getString(R.string.bjy_base_retry)
            }
        }
        // Consumes every touch so it never reaches views underneath.
        view.setOnTouchListener { _, _ -> true }
    }

    fun showTechSupport(): Boolean {
        return LiveSDK.SHOW_LIVE_SHOW_TECH_SUPPORT
    }

    fun retry() {
        when (errorModel.handlerWay) {
            ErrorType.ERROR_HANDLE_FINISH -> activity?.finish()
            // Conflict, reconnect and re-enter all post false to actionReEnterRoom; any other type
            // only dismisses the error.
            ErrorType.ERROR_HANDLE_CONFLICT, ErrorType.ERROR_HANDLE_RECONNECT, ErrorType.ERROR_HANDLE_REENTER -> routerViewModel.actionReEnterRoom.postValue(false)
            else -> routerViewModel.actionDismissError.postValue(Unit)
        }
    }

    fun onBack() {
        activity?.finish()
    }

    override fun getLayoutId() = R.layout.bjy_show_fragment_pad_error

}
