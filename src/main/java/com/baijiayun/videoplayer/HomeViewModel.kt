package com.baijiayun.videoplayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiahulian.android.base.user.UserAccount
import com.ixtavan.live.data.model.UserInfoModel
import com.ixtavan.live.data.model.cloud.CloudFileModel

/**
 * State of the home screen that its tabs share (ViewModelProvider of the home activity).
 */
class HomeViewModel : ViewModel() {

    /** Visibility (View.VISIBLE, INVISIBLE or GONE) of the home's bottom navigation. */
    val showNav = MutableLiveData<Int>()

    /** The logged-in user. */
    val userInfo = MutableLiveData<UserInfoModel>()

    /** The cloud file the pad opens in its preview pane. */
    val cloudFile = MutableLiveData<CloudFileModel>()

    /** Hands callback the login token the player of video vid uses for the user: the user's own. */
    fun loginWithToken(vid: String, callback: (String?) -> Unit) {
        callback(UserAccount.getInstance().currentUser?.token)
    }
}
