/*
 * Application class that fills in its base class's startup hooks: user account, server setup,
 * channel caching, tips and JSON adapters. initUserAccount subscribes to account state changes on
 * the main thread. On logout it opens the login screen, clears a cached registration flag and logs
 * in anonymously through PlayerApiClient. loginSubscription keeps only one such request running at
 * a time. initWebServer sets the deploy mode and the base URL before it initialises the API
 * clients.
 */
package com.ixtavan.live;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ixtavan.live.activity.LoginActivity;
import com.ixtavan.live.data.User;
import com.ixtavan.live.data.model.LoginModel;
import com.ixtavan.live.network.WebServer;
import com.ixtavan.live.utils.JsonUtils;
import com.baijiahulian.android.base.SimpleBaseApplication;
import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.share.ShareManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.DeployManager;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.videoplayer.ChannelUtils;
import io.reactivex.disposables.Disposable;
import com.baijiayun.videoplayer.PlayerApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.tencent.mmkv.MMKV;

public class MyApplication extends SimpleBaseApplication {

    /**
     * Cache key under which the install channel is stored.
     */
    public static final String CHANNEL = "channel";
    /**
     * Shared by initUserAccount and both login callbacks; each new request disposes the previous
     * one first, and either callback disposes it when it ends.
     */
    public Disposable loginSubscription;

    @Override
    public void initShare(ShareManager shareManager) {
    }

    @Override
    @SuppressLint("CheckResult")
    public void initUserAccount(UserAccount userAccount) {
        userAccount.initialize(this, User.class);
        userAccount.subscribeUserAccount().observeOn(AndroidSchedulers.mainThread()).subscribe(userAccountState -> {
            if (userAccountState == UserAccount.UserAccountState.LOGOUT) {
                // Code 100001 opens the login screen with a dialog. The dialog uses the state's
                // reason when there is one and a fixed conflict message otherwise. Other logout
                // codes open the login screen without a dialog.
                if (userAccountState.getCode() == 100001) {
                    if (TextUtils.isEmpty(userAccountState.getReason())) {
                        LoginActivity.launchWithDialog(this, getString(R.string.check_login_conflict));
                    } else {
                        LoginActivity.launchWithDialog(this, userAccountState.getReason());
                    }
                } else {
                    LoginActivity.launch(MyApplication.this);
                }

                CacheManager.getInstance().remove(AppConstants.APP_CACHE_IS_REGISTER_DETAIL_FILLED);
                RxUtils.dispose(loginSubscription);
                // Disposing first stops an earlier anonymous login from also setting the token
                // after this one.
                loginSubscription = PlayerApiClient.getInstance().loginAnonymously().subscribe(this::onLoginSuccess, this::onLoginError);
            } else if (userAccountState == UserAccount.UserAccountState.RELOGIN) {
                // A RELOGIN with any other code is ignored.
                if (userAccountState.getCode() == 100002) {
                    // 重新进行强制登录，进行隐私条款更新
                    LoginActivity.launchWithPrivacyUpdate(this, userAccountState.getReason());
                }
            }
        }, Throwable::printStackTrace);
    }

    private void onLoginSuccess(LoginModel loginModel) throws Exception {
        RxUtils.dispose(loginSubscription);
        // The anonymous token is stored on the current user held by UserAccount.
        UserAccount.getInstance().getCurrentUser().setToken(loginModel.authToken);
    }

    private void onLoginError(Throwable throwable) throws Exception {
        RxUtils.dispose(loginSubscription);
    }

    @Override
    public void onCreateWithOtherProcess() {
    }

    public final void initChannel() {
        // The channel is read only once it is not yet cached. An empty channel is not stored, so
        // it is read again on the next start.
        if (!CacheManager.getInstance().contains(CHANNEL)) {
            String channel = ChannelUtils.getChannel(this);
            if (!TextUtils.isEmpty(channel)) {
                CacheManager.getInstance().put(CHANNEL, channel);
            }
        }
    }

    @Override
    public void initOthers() {
        TipUtil.initialize(this);
        initChannel();
    }

    @Override
    public void initWebServer() {
        String deployModeStr = CacheManager.getInstance().getString("DEPLOY");
        if (TextUtils.isEmpty(deployModeStr)) {
            // With no cached DEPLOY value the mode is RELEASE; a cached value is parsed as it is.
            DeployManager.getInstance().setMode(DeployManager.DeployMode.parse("RELEASE".toUpperCase()));
        } else {
            DeployManager.getInstance().setMode(DeployManager.DeployMode.parse(deployModeStr));
        }

        // The backend that the runner names (-Dixtavan.backend=http://127.0.0.1:8090, e.g. the
        // stand-in of stubs/server) takes the place of the host of every address the app builds.
        LiveSDK.customTransformBaseUrl = System.getProperty("ixtavan.backend", LiveSDK.customTransformBaseUrl);

        // Both clients are set up only after the deploy mode and base URL above are in place.
        PlayerApiClient.getInstance().init(this);
        WebServer.getInstance().init(this, NetworkManager.getInstance());
    }

    @Override
    public void onCreateWithMainProcess() {
        super.onCreateWithMainProcess();
        // MMKV storage is set up only in the main process, after the base class's setup for that
        // process.
        MMKV.initialize(this);
    }

    @Override
    public void initCommonParams() {
        // Registers the app's JSON adapters on a new builder derived from the live SDK's shared
        // Gson instance.
        JsonUtils.registerAdapters(LPJsonUtils.gson.newBuilder());
    }
}
