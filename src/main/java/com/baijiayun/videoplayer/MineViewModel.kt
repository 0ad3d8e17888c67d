package com.baijiayun.videoplayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.baijiahulian.android.base.exceptions.NetworkException
import com.baijiahulian.android.base.network.NetworkManager
import com.baijiahulian.android.base.user.UserAccount
import com.ixtavan.live.data.model.EmptyModel
import com.ixtavan.live.data.model.UserInfoModel
import com.ixtavan.live.network.WebServer
import io.reactivex.disposables.CompositeDisposable

/**
 * State of the mine tab: the user as the server gives it (identity and scores) and whether the
 * organisation offers mini classes. refreshTrigger is set when the settings screen comes back
 * with its logout result (SettingActivity.RESULT_CODE_OF_LOGOUT): the login ends here and at the
 * server, and the account's logout takes the app back to login.
 */
class MineViewModel : ViewModel() {

    val userInfo = MutableLiveData<UserInfoModel>()
    val miniClassVisible = MutableLiveData<Boolean>()
    val refreshTrigger = MutableLiveData<Unit>()

    private val disposables = CompositeDisposable()
    private val logoutObserver = Observer<Unit> { logout() }

    init {
        refreshTrigger.observeForever(logoutObserver)
        if (UserAccount.getInstance().isLogin) {
            disposables.add(PlayerApiClient.getInstance().userInfo().subscribe({ userInfo.value = it }, { it.printStackTrace() }))
            disposables.add(PlayerApiClient.getInstance().miniClassSupport().subscribe({ miniClassVisible.value = it.status == 1 }, { it.printStackTrace() }))
        }
    }

    private fun logout() {
        if (!UserAccount.getInstance().isLogin) {
            return
        }
        WebServer.getInstance().logoutNew(this, object : NetworkManager.NetworkListener<EmptyModel> {
            override fun onSuccess(result: EmptyModel?, timestamp: Long) {}

            override fun onFailure(e: NetworkException?) {}
        })
        UserAccount.getInstance().logout()
    }

    override fun onCleared() {
        refreshTrigger.removeObserver(logoutObserver)
        disposables.dispose()
    }
}
