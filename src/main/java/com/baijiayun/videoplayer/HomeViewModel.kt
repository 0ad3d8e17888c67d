package com.baijiayun.videoplayer

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel
import com.baijiahulian.android.base.cache.CacheManager
import com.baijiahulian.android.base.exceptions.NetworkException
import com.baijiahulian.android.base.network.NetworkManager
import com.baijiahulian.android.base.user.UserAccount
import com.baijiahulian.android.base.user.UserAccountImpl
import com.baijiahulian.android.base.utils.JsonUtils
import com.baijiayun.BJYPlayerSDK
import com.baijiayun.download.DownloadManager
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.OnNetChangeListener
import com.baijiayun.download.constant.TaskStatus
import com.baijiayun.livecore.LiveSDK
import com.google.gson.reflect.TypeToken
import com.ixtavan.live.data.User
import com.ixtavan.live.data.model.EmptyModel
import com.ixtavan.live.data.model.LoginModel
import com.ixtavan.live.data.model.PartnerModel
import com.ixtavan.live.data.model.UserInfoModel
import com.ixtavan.live.data.model.cloud.CloudFileModel
import com.ixtavan.live.network.WebServer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/** The settings screens of the pad home ask for logout through the home's view model. */
typealias UserViewModel = HomeViewModel

/**
 * State of the home screen that its tabs share (ViewModelProvider of the home activity): the
 * logged-in user and the organisations, the login check and logout, and the downloads of the
 * account.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {

    /** Visibility (View.VISIBLE, INVISIBLE or GONE) of the home's bottom navigation. */
    val showNav = MutableLiveData<Int>()

    /** The logged-in user. */
    val userInfo = MutableLiveData<UserInfoModel>()

    /** The student's scores as fetched again on return to the home. */
    val score = MutableLiveData<UserInfoModel>()

    /** The cloud file the pad opens in its preview pane. */
    val cloudFile = MutableLiveData<CloudFileModel>()

    /**
     * The home has no login (it started without one): it goes back to login. A logout of the
     * account (here, or by the server) opens the login from the application (MyApplication).
     */
    val logoutLiveData = MutableLiveData<String>()

    /** The user asked to log out (the pad asks to confirm first). */
    val logoutEvent = MutableLiveData<Unit>()

    /** The user's login is in place: the account's downloads can be loaded. */
    val onLoginDPSuccess = MutableLiveData<Boolean>()

    /** A message for the user about a failed request. */
    val errorMessageTip = MutableLiveData<String>()

    /** The organisation supports mini classes (the mini-class entries show). */
    val miniClassVisible = MutableLiveData<Boolean>()

    /** A study question the tutor chose to tutor in its room (from its answer dialog). */
    val events = MutableLiveData<LPStudyRoomQuestionModel?>()

    private val loginModel = MutableLiveData<LoginModel>()

    /** The search of the list tabs: (searching, keyword). */
    private val search = MutableLiveData(Pair(false, ""))

    /** The order of the list tabs: by time (else by name), and each one's direction. */
    private var timeSort = true
    private var timeAscending = false
    private var nameAscending = true

    /** Position of the user's organisation in partnerList. */
    var partnerPublicClassId: Int = CacheManager.getInstance().getString(UserAccountImpl.SELECTED_PARTNER_POSITION)?.toIntOrNull() ?: 0

    /** The user's organisations, as the login left them. */
    var partnerList: ArrayList<PartnerModel>? = cachedPartners()

    val downloadPresenter: DownloadManager
        get() = DownloadManager.getInstance(getApplication())

    private val disposables = CompositeDisposable()

    /** The interval (seconds) of the login check that the server last gave. */
    private var checkLoginInterval = 0L

    /** A login (or a switch of organisation) that the home's tabs follow. */
    fun loginModel(): LiveData<LoginModel> = loginModel

    fun questionEvents(): LiveData<LPStudyRoomQuestionModel?> = events

    fun searchState(): MutableLiveData<Pair<Boolean, String>> = search

    fun isTimeSort(): Boolean = timeSort

    /** The direction of the time order (true: oldest first). */
    fun isTimeAscending(): Boolean = timeAscending

    /** The direction of the name order (true: A to Z). */
    fun isNameAscending(): Boolean = nameAscending

    fun setOrder(byTime: Boolean, ascending: Boolean) {
        timeSort = byTime
        if (byTime) timeAscending = ascending else nameAscending = ascending
    }

    /** The login token the player of a tapped video uses (loginWithToken). */
    fun loginWithTokenOrEmpty(vid: String, callback: (String) -> Unit) = loginWithToken(vid) { callback(it ?: "") }

    fun setPartners(partners: List<PartnerModel>) {
        partnerList = ArrayList(partners)
        CacheManager.getInstance().put(UserAccountImpl.PARTNER_LIST, JsonUtils.gson.toJson(partners))
    }

    /**
     * The login check: without a logged-in user the home logs out at once; else it loads the
     * user, announces the login, and asks the server whether the login still holds, again at the
     * interval the server gives (its code 100001 logs the account out).
     */
    fun autoLoginOrLogOut() {
        val account = UserAccount.getInstance()
        if (!account.isLogin) {
            logoutLiveData.value = "logout"
            return
        }
        onLoginDPSuccess.value = true
        requestUserInfo()
        checkLogin()
    }

    private fun requestUserInfo() {
        disposables.add(PlayerApiClient.getInstance().userInfo().subscribe({
            userInfo.value = it
        }, { errorMessageTip.value = it.message }))
    }

    private fun checkLogin() {
        disposables.add(PlayerApiClient.getInstance().checkLogin().subscribe({ result ->
            checkLoginInterval = result.checkLoginInterval.toLong()
            scheduleCheckLogin()
        }, { scheduleCheckLogin() }))
    }

    private fun scheduleCheckLogin() {
        val interval = checkLoginInterval
        if (interval > 0) {
            disposables.add(Observable.timer(interval, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (UserAccount.getInstance().isLogin) checkLogin() })
        }
    }

    /** The organisations of the user and whether mini classes are on, after the user is known. */
    fun fetchConfigSync() {
        disposables.add(PlayerApiClient.getInstance().partnerList().subscribe({ model ->
            val partners = model.partnerModelList ?: return@subscribe
            setPartners(partners)
            val current = UserAccount.getInstance().currentUser?.partnerId
            val index = partners.indexOfFirst { it.superPartnerId == current }
            if (index >= 0) partnerPublicClassId = index
        }, { errorMessageTip.value = it.message }))
        disposables.add(PlayerApiClient.getInstance().miniClassSupport().subscribe({
            miniClassVisible.value = it.status == 1
        }, { }))
    }

    /** A student's scores, which the home shows (again on each return to it). */
    fun requestFetchStudentFunction() {
        disposables.add(PlayerApiClient.getInstance().userInfo().subscribe({
            score.value = it
        }, { errorMessageTip.value = it.message }))
    }

    /**
     * Switches to another organisation of the user: the new token and domain are kept as the
     * login keeps them, and the tabs follow the new login.
     */
    fun switchPartner(position: Int) {
        val partner = partnerList?.getOrNull(position) ?: return
        disposables.add(PlayerApiClient.getInstance().superPartnerLogin(partner.superPartnerId).subscribe({ model ->
            val user = UserAccount.getInstance().currentUser
            user.token = model.authToken
            BJYPlayerSDK.CUSTOM_DOMAIN = model.customDomain
            LiveSDK.customEnvironmentPrefix = model.customDomain
            AppConstants.userToken = model.mobile
            PlayerApiClient.getInstance().setBaseUrl(ApiUrls.getBaseUrl())
            user.setExtraInfo(model.customDomain, model.mobile)
            user.setUserInfo(model.userName, model.userNumber)
            user.partnerId = partner.superPartnerId
            UserAccount.getInstance().loginWithUserInfo(user)
            partnerPublicClassId = position
            CacheManager.getInstance().put(UserAccountImpl.SELECTED_PARTNER_POSITION, position.toString())
            loginModel.value = model
            requestUserInfo()
        }, { errorMessageTip.value = it.message }))
    }

    /** Logs out here and at the server; the home then returns to the login screen. */
    fun logout() {
        disposables.clear()
        WebServer.getInstance().logoutNew(this, object : NetworkManager.NetworkListener<EmptyModel> {
            override fun onSuccess(result: EmptyModel?, timestamp: Long) {}

            override fun onFailure(e: NetworkException?) {}
        })
        LiveSDK.customEnvironmentPrefix = ""
        BJYPlayerSDK.CUSTOM_DOMAIN = ""
        PlayerApiClient.getInstance().setBaseUrl(ApiUrls.getBaseUrl())
        UserAccount.getInstance().logout()
    }

    /** Downloads follow the network: on mobile data or without a network the running ones pause. */
    fun startNetworkChangeMonitor() {
        downloadPresenter.registerNetReceiver(object : OnNetChangeListener {
            override fun onWifi() {}

            override fun onMobile() = pauseDownloads()

            override fun onDisConnect() = pauseDownloads()

            override fun onNoAvailable() = pauseDownloads()
        })
    }

    /** Downloads that were running when the app last stopped are shown as paused. */
    fun downloadStatusAdjust() {
        pauseDownloads()
    }

    private fun pauseDownloads() {
        for (task: DownloadTask in downloadPresenter.allTasks) {
            if (task.taskStatus == TaskStatus.Downloading) task.pause()
        }
    }

    /** Hands callback the login token the player of video vid uses for the user: the user's own. */
    fun loginWithToken(vid: String, callback: (String?) -> Unit) {
        callback(UserAccount.getInstance().currentUser?.token)
    }

    override fun onCleared() {
        disposables.dispose()
        downloadPresenter.unregisterNetReceiver()
    }

    private fun cachedPartners(): ArrayList<PartnerModel>? {
        val json = CacheManager.getInstance().getString(UserAccountImpl.PARTNER_LIST) ?: return null
        return JsonUtils.gson.fromJson(json, object : TypeToken<ArrayList<PartnerModel>>() {}.type)
    }
}

/** The home's user changed: the account keeps the name the server now gives. */
fun onUserInfoChanged(context: Context, viewModel: HomeViewModel) {
    val info = viewModel.userInfo.value ?: return
    val user = UserAccount.getInstance().currentUser as? User ?: return
    user.setUserInfo(info.name, user.userNumber)
}
