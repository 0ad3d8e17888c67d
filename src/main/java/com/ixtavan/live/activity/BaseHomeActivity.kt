/*
 * Base home screen that sets up shared state when created. It initializes MMKV, copies the
 * optional "data" bundle (position and partner list) into the view model, colors the status bar,
 * and starts the view model's network monitor, auto login/logout and download status adjustment.
 * It then observes view model LiveData. User info changes go to onUserInfoChanged, a login success
 * sets the per-user download folder and loads download records, and non-empty error messages show
 * as tips. logout cancels all download tasks and then opens the login screen.
 */
package com.ixtavan.live.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.ixtavan.live.R
import com.baijiahulian.android.base.user.UserAccount
import com.baijiahulian.android.base.utils.Screenutil
import com.baijiahulian.android.base.utils.TipUtil
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.download.DownloadManager
import com.baijiayun.download.DownloadTask
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.videoplayer.AppConstants
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable
import com.baijiayun.videoplayer.HomeViewModel
import com.baijiayun.videoplayer.onUserInfoChanged
import com.tencent.mmkv.MMKV
import java.io.File

/**
 *<pre>
 * Base Activity of Home
 *</pre>
 */
open class BaseHomeActivity : HandleUrlEvokeActivity() {

    /**
     * viewModels() scopes the model to this activity, so subclasses such as HomeActivity observe
     * and drive the same instance.
     */
    val viewModel: HomeViewModel by viewModels()

    private var disposable: Disposable? = null

    private var disposableSecond: Disposable? = null

    /**
     * Lazy because a color resource can only be resolved once the activity has a context;
     * subclasses reuse it to restore the themed status bar.
     */
    val statusBarColor: Int by lazy {
        ContextCompat.getColor(this, R.color.default_background_color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MMKV.initialize(application)
        val bundle = intent.getBundleExtra("data")
        // Without the "data" extra, the partner fields keep whatever values the view model already
        // holds.
        if (bundle != null) {
            viewModel.partnerPublicClassId = bundle.getInt("position")
            viewModel.partnerList = bundle.getParcelableArrayList("partnerList")
        }
        Screenutil.setStatusBarWithTheme(this, statusBarColor)

        viewModel.startNetworkChangeMonitor()
        viewModel.autoLoginOrLogOut()
        viewModel.downloadStatusAdjust()

        // Back always finishes this activity outright instead of returning to an earlier screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        viewModel.userInfo.observe(this) {
            onUserInfoChanged(applicationContext, viewModel)
        }

        viewModel.onLoginDPSuccess.observe(this) {
            //初始化下载路径
            viewModel.downloadPresenter.setTargetFolder(
                this.filesDir?.absolutePath + File.separator + "baijiayun_video_downloaded" + File.separator + AppConstants.userToken + File.separator + LiveSDK.customEnvironmentPrefix + File.separator
            )
            // The folder path nests user token and environment prefix, so each user and
            // environment gets its own download directory; the user id is null when no user is
            // logged in.
            viewModel.downloadPresenter.loadDownloadInfo(UserAccount.getInstance().currentUser?.userId?.toString(), true)
        }

        viewModel.errorMessageTip.observe(this) { errorMsg ->
            if (!TextUtils.isEmpty(errorMsg)) {
                TipUtil.showError(errorMsg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxUtils.dispose(disposable)
        RxUtils.dispose(disposableSecond)
    }

    override fun onResume() {
        super.onResume()
        // Only students whose big- or small-class scoring flag equals 1 trigger the fetch; a null
        // user info skips it entirely.
        viewModel.userInfo.value?.let { userInfo ->
            if (userInfo.isStudent) {
                if (userInfo.enableBigClassScore == 1 || userInfo.enableSmallClassScore == 1) {
                    viewModel.requestFetchStudentFunction()
                }
            }
        }
    }

    fun logout() {
        viewModel.logout()
        // Tasks are cancelled after the view model logout so no download keeps running for the old
        // user before the login screen opens.
        val downloadManager = DownloadManager.getInstance(applicationContext)
        val tasks: List<DownloadTask> = downloadManager.getAllTasks()
        for (task in tasks) {
            task.cancel()
        }
        BaseLoginActivity.start(this)
        finish()
    }
}
