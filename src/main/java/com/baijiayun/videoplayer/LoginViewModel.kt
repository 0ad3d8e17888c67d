/*
 * Drives the SMS-code and password-login flows. Input is checked locally first, and any failure is
 * posted to errorMessage. Valid input starts a PlayerApiClient request whose success sets codeSent
 * or loginSuccess and whose error posts the throwable message. Each flow keeps one Disposable,
 * disposing the previous request before starting a new one, and onCleared disposes both.
 */
package com.baijiayun.videoplayer

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.ixtavan.live.R
import com.baijiahulian.android.base.user.UserAccount
import com.baijiayun.bjyutils.StringUtils
import com.baijiayun.liveuibase.base.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * 登录方式 ViewModel，处理验证码发送和登录两种流程。
 */
class LoginViewModel : BaseViewModel() {

    private var verifyCodeRequest: Disposable? = null
    private var loginRequest: Disposable? = null

    val errorMessage = MutableLiveData<String>()
    val codeSent = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Boolean>()

    override fun subscribe() {}

    fun sendVerifyCode(context: Context, phone: String) {
        // Only emptiness is checked here, not number format.
        if (phone.isNotEmpty()) {
            // Disposing first means only the latest request can set codeSent.
            verifyCodeRequest?.dispose()
            verifyCodeRequest = PlayerApiClient.getInstance().sendSmsCode(phone, "")
                .subscribe({ codeSent.value = true }, { errorMessage.value = it.message })
        } else {
            errorMessage.value = context.getString(R.string.hint_error_phone_number)
        }
    }

    fun login(context: Context, phone: String, verifyCode: String, pwd: String) {
        // Checks run in order and stop at the first failure: code, then phone format, then
        // password length within 8 to 20 inclusive; a 7-character password gets the password tip.
        if (TextUtils.isEmpty(verifyCode)) {
            errorMessage.value = context.getString(R.string.validate_code_hint)
            return
        } else if (!StringUtils.isMobileNumber(phone)) {
            errorMessage.value = context.getString(R.string.hint_error_phone_number)
            return
        } else if (pwd.length < 8 || pwd.length > 20) {
            errorMessage.value = context.getString(R.string.setting_update_password_tip)
            return
        }
        val currentUser = UserAccount.getInstance().getCurrentUser()
        // An empty partner id ends the call without posting any error.
        if (TextUtils.isEmpty(currentUser.getPartnerId())) {
            return
        }
        loginRequest?.dispose()
        loginRequest = PlayerApiClient.getInstance()
            .loginWithPassword(phone, verifyCode, pwd, currentUser.getPartnerId())
            .subscribe({ loginSuccess.value = true }, { errorMessage.value = it.message })
    }

    override fun onCleared() {
        super.onCleared()
        verifyCodeRequest?.dispose()
        loginRequest?.dispose()
    }
}
