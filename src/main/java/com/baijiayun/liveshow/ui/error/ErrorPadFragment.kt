/*
 * Shows a full-screen error panel that is data-bound to an activity-scoped ErrorFragmentModel and
 * to the router view model, and turns its retry and back actions into router events or a finished
 * activity. init binds the view, shows the optional custom exception message once the room exists,
 * and swallows touches so nothing beneath the panel reacts; retry then acts on the model's
 * handlerWay.
 */
package com.baijiayun.liveshow.ui.error

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowBaseFragment
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPadErrorBinding
import com.baijiayun.liveuibase.error.ErrorFragmentModel
import com.baijiayun.liveuibase.error.ErrorType

class ErrorPadFragment : LiveShowBaseFragment() {
    private lateinit var errorModel: ErrorFragmentModel

    @SuppressLint("ClickableViewAccessibility")
    override fun init(view: View) {
        super.init(view)

        activity?.apply {
            // The model is scoped to the activity, so every fragment of this activity gets the
            // same instance; the factory runs only when none exists yet.
            errorModel = ViewModelProvider(this, BaseViewModelFactory { ErrorFragmentModel() }).get(ErrorFragmentModel::class.java)
            DataBindingUtil.bind<BjyShowFragmentPadErrorBinding>(view)?.apply {
                lifecycleOwner = this@ErrorPadFragment
                checkUnique = liveShowRouterViewModel.checkUnique
                errorModel = this@ErrorPadFragment.errorModel
                errorFragment = this@ErrorPadFragment

                // liveRoom is read only after this check; otherwise the suggestion view keeps the
                // visibility set in its layout.
                if (liveShowRouterViewModel.isLiveRoomInitialized) {
                    val partnerConfig = liveShowRouterViewModel.liveRoom.partnerConfig
                    // A null config or a null message counts as empty, and the suggestion also
                    // needs shouldShowTechContact to be true before it appears.
                    if (!TextUtils.isEmpty(partnerConfig?.customerDefaultExceptionMessage)
                            && this@ErrorPadFragment.errorModel.shouldShowTechContact) {
                        fragmentErrorSuggestion.run {
                            visibility = View.VISIBLE
                            text = liveShowRouterViewModel.liveRoom.partnerConfig?.customerDefaultExceptionMessage ?: ""
                        }
                    } else {
                        fragmentErrorSuggestion.visibility = View.GONE
                    }
                }
            }

            // intercept touch events
            view.setOnTouchListener { _, _ -> true }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_pad_error
    }

    fun retry() {
        // The conflict case differs from reconnect and re-enter only in passing checkUnique
        // instead of false as the first element; any way not listed just dismisses the error.
        when (errorModel.handlerWay) {
            ErrorType.ERROR_HANDLE_RECONNECT,ErrorType.ERROR_HANDLE_REENTER -> {
                liveShowRouterViewModel.actionReEnterRoom.onNext(
                        Pair(false, !liveShowRouterViewModel.isReConnect)
                )
            }
            ErrorType.ERROR_HANDLE_CONFLICT -> {
                liveShowRouterViewModel.actionReEnterRoom.onNext(
                        Pair(liveShowRouterViewModel.checkUnique, !liveShowRouterViewModel.isReConnect)
                )
            }
            ErrorType.ERROR_HANDLE_FINISH -> {
                activity?.finish()
            }
            else -> {
                liveShowRouterViewModel.actionDismissError.onNext(Unit)
            }
        }
    }

    fun onBack(){
        activity?.finish()
    }


    fun showTechSupport() = LiveSDK.SHOW_LIVE_SHOW_TECH_SUPPORT

}
