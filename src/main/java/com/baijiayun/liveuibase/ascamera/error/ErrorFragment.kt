/*
 * Shows a full-screen error panel whose message, button labels and positive action come from an
 * ErrorViewModel scoped to the host activity. The text and action therefore depend on whatever
 * configured that shared model before the panel was shown. The layout is inflated plainly and then
 * bound in onViewCreated, where the model and this fragment are handed to the binding so the
 * layout can use checkVisibility, onPositive and onNegative. The host activity must implement
 * AsCameraListener.
 */
package com.baijiayun.liveuibase.ascamera.error

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.AsCameraListener
import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBinding
import androidx.databinding.DataBindingUtil

class ErrorFragment : Fragment() {

    enum class ErrorType {
        ERROR_HANDLE_RECONNECT,// 重连
        ERROR_HANDLE_REENTER,// 重进房间
        ERROR_HANDLE_NOTHING,// 啥都不做
        ERROR_HANDLE_CONFILICT,//连接冲突
        ERROR_HANDLE_FINISH, // 关闭
    }

    fun checkVisibility(content: String): Int {
        // Returns GONE for null or empty text, so for example an empty content string hides its
        // view.
        return if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

    /**
     * The cast runs on first use and throws there if the host activity is missing or does not
     * implement the listener.
     */
    private val listener by lazy {
        activity as AsCameraListener
    }

    /**
     * This is assigned only in onViewCreated while an activity is attached, so calling onPositive
     * before then throws.
     */
    private lateinit var errorModel: ErrorViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.uibase_fragment_error, container, false)
    }

    fun onPositive() {
        when (errorModel.handlerWay) {
            ErrorType.ERROR_HANDLE_RECONNECT, ErrorType.ERROR_HANDLE_REENTER -> {
                // The first argument is false, and the second is the inverse of the listener's
                // current reconnect state.
                listener.reEnterRoom(false, !listener.isReconnect())
            }
            ErrorType.ERROR_HANDLE_CONFILICT -> {
                listener.reEnterRoom(false, !listener.isReconnect())
            }
            ErrorType.ERROR_HANDLE_FINISH -> {
                activity?.finish()
            }
            else -> {
                listener.dismissErrorDlg()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Using the activity as the scope returns the same instance that other code
            // initialized with init.
            errorModel = ViewModelProvider(it, BaseViewModelFactory {
                ErrorViewModel()
            })[ErrorViewModel::class.java]
            DataBindingUtil.bind<UibaseFragmentErrorBinding>(view)?.apply {
                lifecycleOwner = this@ErrorFragment
                this.errorModel = this@ErrorFragment.errorModel
                this.errorFragment = this@ErrorFragment
            }
            // Consumes every touch so input does not reach views beneath the panel.
            view.setOnTouchListener { _, _ -> true }
            requireView().findViewById<ConstraintLayout>(R.id.base_error_main_container)
                .background = ThemeDataUtil.getCommonWindowBg(context)
        }
    }

    fun onNegative() {
        // The negative button always finishes the host activity, whatever the handling type.
        activity?.finish()
    }
}
