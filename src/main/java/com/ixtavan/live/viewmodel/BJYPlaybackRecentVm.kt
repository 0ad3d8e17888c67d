/*
 * Loads recent playback courses and recent rooms in two independent requests, and each posts its
 * result or error message to its own LiveData. switchLogin re-authenticates for a given partner.
 * On success it rewrites global SDK settings, the network end point and the account before
 * announcing the new login. enterPBRoom makes no request and only hands a chosen course to
 * observers, which handle the navigation.
 */
package com.ixtavan.live.viewmodel

import androidx.lifecycle.MutableLiveData

import com.ixtavan.live.AppConstants
import com.ixtavan.live.data.User
import com.ixtavan.live.data.model.LoginModel
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.data.model.playback.BJYPlaybackCourseList
import com.ixtavan.live.network.WebServer
import com.ixtavan.live.utils.DeployUtil
import com.baijiahulian.android.base.exceptions.NetworkException
import com.baijiahulian.android.base.network.NetworkManager
import com.baijiahulian.android.base.user.UserAccount
import com.baijiahulian.android.base.user.UserInfo
import com.baijiayun.BJYPlayerSDK
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.livecore.LiveSDK

class BJYPlaybackRecentVm : BaseViewModel() {
    val switchLoginSuccess = MutableLiveData<LoginModel>()
    val switchLoginFail = MutableLiveData<String>()
    val playbackCourseList = MutableLiveData<BJYPlaybackCourseList>()
    val playbackRoomList = MutableLiveData<BJYPlaybackCourseList>()
    val playbackCourseError = MutableLiveData<String>()
    val playbackRoomError = MutableLiveData<String>()
    val enterRoom = MutableLiveData<BJYPlaybackCourse>()
    override fun subscribe() {

    }

    fun getRecentCourseList() {
        WebServer.getInstance().getRecentCourseList(this, object : NetworkManager.NetworkListener<BJYPlaybackCourseList> {
            // The result may be null and is posted as it is, so observers must handle a null list.
            override fun onSuccess(data: BJYPlaybackCourseList?, timestamp: Long) {
                playbackCourseList.value = data
            }

            override fun onFailure(e: NetworkException) {
                playbackCourseError.value = e.message
            }

        })
    }

    fun getRecentRoomList() {
        WebServer.getInstance().getRecentRoomList(this, object : NetworkManager.NetworkListener<BJYPlaybackCourseList> {
            override fun onSuccess(data: BJYPlaybackCourseList?, timestamp: Long) {
                playbackRoomList.value = data
            }

            override fun onFailure(e: NetworkException) {
                playbackRoomError.value = e.message
            }

        })
    }

    /**
     * On success the steps run in order: the token and custom domains are stored, the network end
     * point is refreshed, the user details are filled, and only then is the account logged in.
     */
    fun switchLogin(partnerId: String) {
        WebServer.getInstance().switchLogin(this, partnerId, object : NetworkManager.NetworkListener<LoginModel> {
            override fun onSuccess(result: LoginModel, timestamp: Long) {
                var mUser: UserInfo = UserAccount.getInstance().getCurrentUser()
                // Without a logged-in account, a fresh User is filled instead of the current one.
                if (!UserAccount.getInstance().isLogin()) {
                    mUser = User()
                }
                mUser.setToken(result.authToken)
                LiveSDK.customEnvironmentPrefix = result.customDomain
                BJYPlayerSDK.CUSTOM_DOMAIN = result.customDomain
                AppConstants.mobile = result.mobile
                // Runs after the custom domain values are set, so an end point built here is
                // rebuilt after those values change.
                NetworkManager.getInstance().updateEndPoint(DeployUtil.getDeployEndPoint())
                mUser.setExtraInfo(result.customDomain, result.mobile)
                mUser.setUserInfo(result.userName, result.userNumber)
                // Observers hear of success only after the account has been logged in with the
                // updated user.
                UserAccount.getInstance().loginWithUserInfo(mUser)
                switchLoginSuccess.value = result
            }

            override fun onFailure(e: NetworkException) {
                switchLoginFail.value = e.message
            }

        })
    }

    /**
     * Makes no network call and just posts the course to enterRoom.
     */
    fun enterPBRoom(bjyPlaybackCourse: BJYPlaybackCourse) {
        enterRoom.value = bjyPlaybackCourse
    }
}
