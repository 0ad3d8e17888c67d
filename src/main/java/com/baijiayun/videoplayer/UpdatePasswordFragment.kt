/*
 * Drives a password-change screen. The toolbar's complete button sends the phone number,
 * verification code and new password to LoginViewModel.login, and the send-code link asks the same
 * view model to send a code. Results come back through three LiveData values: errorMessage fills
 * the error text, codeSent starts a 60-second resend countdown, and loginSuccess shows a toast and
 * pops this screen off the parent's child back stack. The countdown subscription is kept in one
 * field so it can be replaced or disposed.
 */
package com.baijiayun.videoplayer

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixtavan.live.R
import com.baijiahulian.android.base.user.UserAccount
import com.baijiayun.bjyutils.reactivex.RxUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class UpdatePasswordFragment : Fragment() {
    private val viewModel by viewModels<LoginViewModel>()
    /**
     * Holds the running resend countdown. It is disposed before a new one starts, when it reaches
     * zero, and in onDestroy.
     */
    private var countdownDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with a null parent, so layout parameters from the container are not applied.
        return inflater.inflate(R.layout.setting_update_pwd_layout,null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown ticks, then hides the keyboard and sets both view model flags back
        // to false.
        RxUtils.dispose(countdownDisposable)
        hideKeyboard()
        viewModel.codeSent.value = false
        viewModel.loginSuccess.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_error).text = it
        }
        viewModel.codeSent.observe(viewLifecycleOwner) { sent ->
            if (sent == true){
                requireView().findViewById<TextView>(R.id.tv_error).text = ""
                // Without this, a second codeSent=true would leave two timers writing the same
                // label.
                RxUtils.dispose(countdownDisposable)
                countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // interval emits 0 at once, so the label starts at 60 and reaches 0 on the
                        // 61st tick, sixty seconds later; for example, tick 15 gives count 45.
                        val count = 60 - it.toInt()
                        // At zero the timer stops itself, and the link becomes clickable again
                        // with its original text.
                        if (count == 0) {
                            RxUtils.dispose(countdownDisposable)
                            requireView().findViewById<TextView>(R.id.tv_send_verify_code).apply {
                                isClickable = true
                                setText(R.string.mobile_login_send_code)
                            }
                        }else {
                            // 正在倒数
                            requireView().findViewById<TextView>(R.id.tv_send_verify_code).apply {
                                // While counting, the link shows the remaining seconds and ignores
                                // clicks.
                                text = String.format(Locale.CHINESE, "重新发送(%ds)", count)
                                isClickable = false
                            }
                        }
                    }, {
                        it.printStackTrace()
                    })
            }
        }
        viewModel.loginSuccess.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                requireView().findViewById<TextView>(R.id.tv_error).text = ""
                Toast.makeText(
                    activity, getString(R.string.success_changed),
                    Toast.LENGTH_LONG
                ).show()
                // Leaves this screen by popping the parent's child back stack, the same route the
                // back arrow uses.
                parentFragment?.childFragmentManager?.popBackStack()
            }
        }
    }

    private fun login() {
        // Reads the three fields at click time. Nothing is sent when the fragment has no context.
        context?.let {
            viewModel.login(
                it,
                requireView().findViewById<EditText>(R.id.et_mobile_phone).text.toString(),
                requireView().findViewById<EditText>(R.id.et_verify_code).text.toString(),
                requireView().findViewById<EditText>(R.id.et_pwd).text.toString(),
            )
        }
    }

    private fun setPasswordVisible(visible: Boolean) {
        // The icon's selected state is the only record of visibility, and the icon's click handler
        // reads it back to toggle.
        requireView().findViewById<ImageView>(R.id.iv_show_password).isSelected = visible
        requireView().findViewById<EditText>(R.id.et_pwd).apply {
            inputType = if (visible) {
                InputType.TYPE_CLASS_TEXT
            } else {
                // Adding the password variation to the text class masks the characters, while the
                // plain text class shows them.
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            if (isFocused) {
                // Puts the cursor back at the end of the text after the input type is replaced,
                // but only when the field has focus.
                setSelection(text.toString().length)
            }
        }
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.toolbar_complete_tv).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                login()
            }
        }
        requireView().findViewById<TextView>(R.id.toolbar_title_tv).text = getString(R.string.update_password)
        requireView().findViewById<AppCompatImageView>(R.id.toolbar_back_iv).apply {
            setOnClickListener {
                parentFragment?.childFragmentManager?.popBackStack()
            }
        }
        // A logged-in user with a mobile number gets it filled in and locked, shown in the normal
        // color. With no user, or a user without a number, the field is left empty and editable.
        UserAccount.getInstance().currentUser?.let {
            if (it.mobile.isNullOrEmpty()) {
                requireView().findViewById<EditText>(R.id.et_mobile_phone).setText("")
                requireView().findViewById<EditText>(R.id.et_mobile_phone).apply {
                    isEnabled = true
                }
            }else {
                requireView().findViewById<EditText>(R.id.et_mobile_phone).setText(it.mobile)
                requireView().findViewById<EditText>(R.id.et_mobile_phone).apply {
                    isEnabled = false
                    setTextColor(resources.getColor(R.color.login_type_normal))
                }
            }
        } ?: let {
            requireView().findViewById<EditText>(R.id.et_mobile_phone).setText("")
            requireView().findViewById<EditText>(R.id.et_mobile_phone).apply {
                isEnabled = true
            }
        }
        requireView().findViewById<TextView>(R.id.tv_send_verify_code).apply {
            setOnClickListener {
                this@UpdatePasswordFragment.context?.let { ctx ->
                    viewModel.sendVerifyCode(ctx, requireView().findViewById<EditText>(R.id.et_mobile_phone).text.toString())
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_show_password).apply {
            setOnClickListener {
                setPasswordVisible(!isSelected)
            }
        }
        // Starts with the password hidden and the icon unselected.
        setPasswordVisible(false)
        requireView().findViewById<EditText>(R.id.et_verify_code).apply {
            // Posting defers the clear until after the current pass, so text already present once
            // the view is set up, such as restored state, is removed.
            post { text.clear() }
        }
    }

    private fun hideKeyboard() {
        activity?.let {
            // Hides the keyboard from whichever view in the activity has focus. When no view has
            // focus, nothing happens.
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = it.currentFocus
            if (view != null) {
                imm.hideSoftInputFromWindow(
                    view.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
