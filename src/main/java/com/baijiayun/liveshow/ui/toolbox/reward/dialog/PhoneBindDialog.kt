/*
 * Dialog that takes a phone number and an SMS verification code, checks them through the
 * LiveShowVM and reports the outcome through BindPhoneCallback. onCreate builds the views, sizes
 * the window, wires the buttons and adds the input watchers. setViewModel must be called first,
 * because the send-code and confirm paths do nothing while the view model is null. A successful
 * code request starts a 60-second countdown that locks the send button. onStop disposes every
 * subscription and clears the binding.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.StringUtils
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.liveuibase.widgets.dialog.BaseDialog
import com.baijiayun.livecore.viewmodels.LiveShowVM
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowPhoneBindDialogBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 绑定手机号对话框
 */
class PhoneBindDialog(
        context: Context,
        private val bindCallback: BindPhoneCallback
) : BaseDialog(context, R.style.BJYBaseUIDialogFragmentStyle) {

    /**
     * bindSucceed receives the entered number and the string emitted by checkPhoneCode. bindFailed
     * is called only when the error carries a non-null message; errors without one are dropped.
     */
    interface BindPhoneCallback {
        fun bindSucceed(phoneNumber: String, magicNumber: String)
        fun bindFailed(error:String)
    }


    private var disposableOfSMSVerifyCode: Disposable? = null
    private var disposableOfCheckPhoneCode: Disposable? = null

    private var _binding: BjyShowPhoneBindDialogBinding? = null
    /**
     * Throws once onStop has set _binding to null, so no view access may happen after the dialog
     * stops.
     */
    private val binding get() = _binding!!

    private var liveShowVM: LiveShowVM? = null

    private var countDownSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = BjyShowPhoneBindDialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.bjy_show_phone_bind_dialog, null)).also {
            setContentView(it.root)
        }

        // If the window is null, wlp stays null and the size below is skipped. Otherwise the
        // window is fixed at 345 by 292 dp.
        var wlp: WindowManager.LayoutParams? = null
        window?.let {
            wlp = it.attributes
        }

        wlp?.run {
            width = 345.getDp()
            height = 292.getDp()
        }
        window?.attributes = wlp

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvGetVerifyCode.setOnClickListener {
            sendVerifyCode(binding.etPhone.text.toString())
        }

        binding.tvConfirm.setOnClickListener {
            // This repeats the watchers' rule that both fields must be non-empty, so a click while
            // the button state is stale does nothing.
            if (binding.etPhone.text.isNotEmpty() && binding.etVerifyCode.text.isNotEmpty()) {
                liveShowVM?.let {
                    val phoneNumber = binding.etPhone.text.toString()
                    // Any earlier check still in flight is cancelled, so only the latest tap can
                    // reach the callback or dismiss the dialog.
                    RxUtils.dispose(disposableOfCheckPhoneCode)
                    disposableOfCheckPhoneCode = it.checkPhoneCode(phoneNumber, binding.etVerifyCode.text.toString())
                            .subscribe({
                                bindCallback.bindSucceed(phoneNumber, it)
                                dismiss()
                            }, {
                                it.message?.let { message -> bindCallback.bindFailed(message) }
                            })
                }
            }
        }

        // The button starts disabled; only the watchers below turn it on.
        binding.tvConfirm.isEnabled = false;

        startCheckInput()
    }

    private fun sendVerifyCode(phoneNumber: String) {
        // An invalid number shows a toast and sends no request.
        if (StringUtils.isMobileNumber(phoneNumber)) {
            liveShowVM?.let {
                RxUtils.dispose(disposableOfSMSVerifyCode)
                disposableOfSMSVerifyCode = it.getVerificationCode(phoneNumber)
                        .subscribe({
                            // The countdown starts only when the request emits true; false leaves
                            // the button clickable with no message.
                            if (it) {
                                startCountDown()
                            }
                        }, {
                            ToastCompat.showToast(context, "发送验证码失败：${it.message}", 0)
                        })
            }
        } else {
            ToastCompat.showToast(context, "请输入正确的手机号", 0)
        }
    }


    /**
     * A second of 0 makes the button clickable again with its default text and blue colour. Any
     * other value shows the remaining seconds in grey and blocks clicks.
     */
    private fun showCountDown(second: Int) {
        if (second == 0) {
            binding.tvGetVerifyCode.isClickable = true
            binding.tvGetVerifyCode.text = "获取验证码"
            binding.tvGetVerifyCode.setTextColor(ContextCompat.getColor(binding.tvGetVerifyCode.context, R.color.live_blue))
        } else {
            binding.tvGetVerifyCode.isClickable = false
            binding.tvGetVerifyCode.text = binding.tvGetVerifyCode.context.getString(R.string.bjy_show_phone_bind_count_down, second)
            binding.tvGetVerifyCode.setTextColor(Color.parseColor("#FF9E9E9E"))
        }
    }

    private fun startCheckInput() {
        binding.etPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Each watcher checks its own new text together with the other field's current
                // text, so confirm is enabled only while both fields are non-empty.
                binding.tvConfirm.isEnabled = text?.let { it.isNotEmpty() && binding.etVerifyCode.text.isNotEmpty() } ?: false
            }
        })
        binding.etVerifyCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvConfirm.isEnabled = text?.let { it.isNotEmpty() && binding.etPhone.text.isNotEmpty() } ?: false
            }
        })
    }

    /**
     * interval fires its first tick at once with 0, so the label runs 60, 59, …, 0 over 60
     * seconds. At tick 60 the count is 0, so the subscription is disposed.
     */
    private fun startCountDown() {
        countDownSubscription = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ second ->
                    val count = 60 - second.toInt()
                    if (count == 0) {
                        RxUtils.dispose(countDownSubscription)
                    }
                    // This still runs on the final tick, so showCountDown(0) restores the button
                    // after disposal.
                    showCountDown(count)
                }, { e ->
                    e.printStackTrace()
                })
    }


    override fun onStop() {
        super.onStop()
        disposableOfSMSVerifyCode?.dispose()
        disposableOfCheckPhoneCode?.dispose()
        // Disposing here before the binding is cleared stops any further tick from reaching the
        // null binding.
        countDownSubscription?.dispose()
        _binding = null
    }

    /**
     * Must be called before the user taps send or confirm, or those taps have no effect.
     */
    fun setViewModel(liveShowVM: LiveShowVM) {
        this.liveShowVM = liveShowVM
    }

}
