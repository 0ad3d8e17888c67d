/*
 * Drives a login screen through RxJava calls on PlayerApiClient and reports to a
 * LoginContract.View. Requesting a code first makes sure an auth token exists, logging in
 * anonymously when none is stored, then sends an SMS and runs a 60-second countdown. A mobile
 * login saves its credentials in loginInfo and loads the partner list, then stops, logs in with
 * the only partner, or lets the user pick one for loginWithPartner. Each request keeps its
 * Disposable in a field and disposes the earlier one before replacing it; destroy disposes all of
 * them and drops the view. It also compares the privacy-policy timestamp with the cached one and
 * zips and uploads local logs.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavan.live.R;
import com.ixtavan.live.data.User;
import com.ixtavan.live.data.model.AutoLoginModel;
import com.ixtavan.live.data.model.LoginInfo;
import com.ixtavan.live.data.model.LoginModel;
import com.ixtavan.live.data.model.PartnerListModel;
import com.ixtavan.live.data.model.PrivacyCheckModel;
import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.StringUtils;
import com.baijiayun.bjyrtcengine.LogUtil;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.log.BJFileLog;
import com.baijiayun.network.HttpException;
import com.baijiayun.network.model.ProgressModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import androidx.annotation.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import org.jetbrains.annotations.NotNull;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.os.HandlerCompat;

public class LoginPresenter implements LoginContract.Presenter {

    public static final String TAG = "LoginPresenter";

    /**
     * There is one Disposable per kind of request, so starting a request again cancels only the
     * earlier call of the same kind.
     */
    public Disposable loginSubscription;
    public Disposable sendCodeSubscription;
    public Disposable countDownSubscription;
    public Disposable partnerListSubscription;
    public Disposable autoLoginSubscription;
    public Disposable loginRequestSubscription;
    public Disposable privacyCheckSubscription;
    public Disposable logUploadSubscription;
    public ArrayList<String> partnerList;
    /**
     * Saved by loginByMobile and read back by loginWithPartner, so a partner login needs an
     * earlier loginByMobile call on this presenter.
     */
    public LoginInfo loginInfo;
    /**
     * Bytes written when the current log upload last reported progress; reset to zero at the start
     * of each upload.
     */
    public long lastUploadedBytes;

    /**
     * destroy sets this to null, after which the callbacks that check it for null do nothing.
     */
    public LoginContract.View view;

    /**
     * Saves the token from the anonymous login on the current user, then goes on to the code
     * request that ensureLoginAndRequestCode was waiting to make.
     */
    private void onTokenReceived(String phoneNumber, LoginModel loginModel) throws Exception {
        UserInfo user = UserAccount.getInstance().getCurrentUser();
        user.setToken(loginModel.authToken);

        requestVerifyCode(phoneNumber);
    }

    /**
     * Re-enables clicks so the user can try again after the anonymous login fails.
     */
    private void onTokenError(Throwable throwable) throws Exception {
        if (view != null) {
            view.setNoClick(false);
            view.showError(throwable);
        }
    }

    /**
     * Picks the next step by partner count. With none, it shows an empty, non-selectable list and
     * goes to the boot page. With one, it logs in straight away with that partner's
     * superPartnerId. With two or more, it shows a selectable list.
     */
    private void onPartnerListLoaded(Context context, PartnerListModel partnerListModel) throws Exception {
        if (view != null) {
            if (partnerListModel.partnerModelList.size() == 0) {
                view.showPartnerList(partnerListModel.partnerModelList, false);
                view.jumpToBootpage();
            } else if (partnerListModel.partnerModelList.size() == 1) {
                view.showPartnerList(partnerListModel.partnerModelList, false);
                loginWithPartner(context, partnerListModel.partnerModelList.get(0).superPartnerId);
            } else {
                view.showPartnerList(partnerListModel.partnerModelList, true);
            }
        }
    }

    /**
     * Like the two handlers below, this shows only the throwable's message as a tip and does not
     * touch the view.
     */
    public static void showAutoLoginError(Throwable throwable) throws Exception {
        TipUtil.showError(throwable.getMessage());
    }

    public static void showLoginRequestError(Throwable throwable) throws Exception {
        TipUtil.showError(throwable.getMessage());
    }

    public static void showLoginError(Throwable throwable) throws Exception {
        TipUtil.showError(throwable.getMessage());
    }

    /**
     * Reuses the current user when already logged in, otherwise starts from a new User, then
     * applies the token, domain, mobile, name and partner. The custom domain is assigned to both
     * BJYPlayerSDK and LiveSDK before the base URL is reset. Navigation comes last, after
     * loginWithUserInfo.
     */
    private void onLoginSucceeded(String partnerId, LoginModel loginModel) throws Exception {
        UserInfo user = UserAccount.getInstance().getCurrentUser();
        if (!UserAccount.getInstance().isLogin()) {
            user = new User();
        }
        user.setToken(loginModel.authToken);
        BJYPlayerSDK.CUSTOM_DOMAIN = LiveSDK.customEnvironmentPrefix = loginModel.customDomain;
        AppConstants.userToken = loginModel.mobile;
        PlayerApiClient.getInstance().setBaseUrl(ApiUrls.getBaseUrl());
        user.setExtraInfo(loginModel.customDomain, loginModel.mobile);
        user.setUserInfo(loginModel.userName, loginModel.userNumber);
        user.setPartnerId(partnerId);
        UserAccount.getInstance().loginWithUserInfo(user);

        view.navigateToCourseListActivity();
    }

    /**
     * Turns an auto-login reply into a mobile login with verify type 3, an empty code and
     * password, and the returned automatic login token.
     */
    private void loginWithAutoLogin(Context context, AutoLoginModel autoLoginModel) throws Exception {
        loginByMobile(context, autoLoginModel.phoneNum, 3, "", "", autoLoginModel.automaticLoginToken);
    }

    /**
     * Starts the resend countdown only while a view is attached.
     */
    private void onSmsSent(String numberSent) throws Exception {
        if (view != null) {
            view.setNoClick(false);

            startCountDown();
        }
    }

    /**
     * Either way clicks are re-enabled so the user can retry. An error other than an HttpException
     * (a timeout, no network) is printed and shown.
     */
    private void onSmsError(Throwable throwable) throws Exception {
        if (view == null) {
            return;
        }
        if (throwable instanceof HttpException) {
            // Code 10040 sends the user to the boot page instead of showing an error.
            if (((HttpException) throwable).getCode() == 10040) {
                view.setNoClick(false);
                view.jumpToBootpage();
            } else {
                TipUtil.showError(((HttpException) throwable).getMessage());
                view.setNoClick(false);
            }
        } else {
            throwable.printStackTrace();
            view.setNoClick(false);
            view.showError(throwable);
        }
    }

    /**
     * Ticks count up from 0 once a second while the display counts down: tick 0 shows 60, tick 59
     * shows 1, and tick 60 shows 0 and disposes the interval. The 0 is still shown, because
     * dispose runs before showCountDown.
     */
    private void onCountDownTick(Long count) throws Exception {
        int showNum = 60 - count.intValue();
        if (showNum == 0) {
            RxUtils.dispose(countDownSubscription);
        }
        view.showCountDown(showNum);
    }

    private void onPrivacyCheckError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showError(throwable);
            // 本地没有记录隐私策略有无更新的时间戳
            if (StringUtils.parseLong(CacheManager.getInstance().getString("timestamp"), 0L) == 0L) {
                // When a timestamp is already cached, a failed check only shows the error. Without
                // one, the dialog still appears and is passed a fixed timestamp.
                view.showPrivacyDialog(1596211200L);
            }
        }
    }

    /**
     * A missing or unparsable cache counts as 0. A server timestamp newer than the cached one
     * schedules a re-login 500 ms later; an equal or older one does nothing.
     */
    public static void checkPrivacyTimestamp(PrivacyCheckModel privacyCheckModel) throws Exception {
        long cacheTime = StringUtils.parseLong(CacheManager.getInstance().getString("timestamp"), 0L);
        if (privacyCheckModel.timestamp > cacheTime) {
            // Posting to the main looper runs the re-login on the main thread, whichever thread
            // delivered the check result.
            HandlerCompat.createAsync(Looper.getMainLooper()).postDelayed(() -> reLoginOnPrivacyChange(privacyCheckModel), 500L);
        }
    }

    /**
     * The server timestamp is passed as text together with code 100002. A policy accepted since
     * the check (the privacy box ticked meanwhile) asks nothing again.
     */
    public static void reLoginOnPrivacyChange(PrivacyCheckModel privacyCheckModel) {
        if (privacyCheckModel.timestamp <= StringUtils.parseLong(CacheManager.getInstance().getString("timestamp"), 0L)) return;
        UserAccount.getInstance().reLogin(100002, String.valueOf(privacyCheckModel.timestamp));
    }

    @Override
    public void checkPrivacy() {
        RxUtils.dispose(privacyCheckSubscription);
        privacyCheckSubscription = PlayerApiClient.getInstance().checkPrivacy()
                .subscribe(LoginPresenter::checkPrivacyTimestamp, this::onPrivacyCheckError);
    }

    /**
     * Sends the SMS only for a number that StringUtils.isMobileNumber accepts. Otherwise it shows
     * the phone-number hint as an error and re-enables clicks without making any request.
     */
    public final void requestVerifyCode(@NonNull String phoneNumber) {
        if (StringUtils.isMobileNumber(phoneNumber)) {
            RxUtils.dispose(sendCodeSubscription);
            sendCodeSubscription = PlayerApiClient.getInstance().sendSmsCode(phoneNumber, "")
                    .subscribe(this::onSmsSent, this::onSmsError);
        } else {
            view.showError(new Throwable(view.getContext().getString(R.string.hint_error_phone_number)));
            view.setNoClick(false);
        }
    }

    @Override
    public void destroy() {
        // Disposes every kind of request this presenter can start, then clears partnerList and
        // drops the view.
        RxUtils.dispose(countDownSubscription);
        RxUtils.dispose(loginSubscription);
        RxUtils.dispose(sendCodeSubscription);
        RxUtils.dispose(partnerListSubscription);
        RxUtils.dispose(autoLoginSubscription);
        RxUtils.dispose(loginRequestSubscription);
        RxUtils.dispose(privacyCheckSubscription);
        RxUtils.dispose(logUploadSubscription);

        partnerList.clear();
        view = null;
    }

    /**
     * Emits 0, 1, 2 and so on once a second, starting immediately, on the main thread, where
     * onCountDownTick updates the view. Calling this again restarts the display from 60.
     */
    public final void startCountDown() {
        RxUtils.dispose(countDownSubscription);
        countDownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountDownTick, Throwable::printStackTrace);
    }

    /**
     * partnerList is created here so destroy can clear it.
     */
    public LoginPresenter(@NonNull LoginContract.View view) {
        this.view = view;
        partnerList = new ArrayList<>();
    }

    @Override
    public void autoLogin(Context context, String phoneNum, String automaticLoginToken) {
        RxUtils.dispose(autoLoginSubscription);
        autoLoginSubscription = PlayerApiClient.getInstance().autoLogin(phoneNum, automaticLoginToken)
                .subscribe(autoLoginModel -> loginWithAutoLogin(context, autoLoginModel)
                        , LoginPresenter::showAutoLoginError);
    }

    @Override
    public void ensureLoginAndRequestCode(@NonNull String phoneNumber, Context context) {
        if (TextUtils.isEmpty(UserAccount.getInstance().getCurrentUser().getToken())) {
            RxUtils.dispose(loginSubscription);
            loginSubscription = PlayerApiClient.getInstance().loginAnonymously()
                    .subscribe(loginModel -> onTokenReceived(phoneNumber, loginModel), this::onTokenError);
        } else {
            requestVerifyCode(phoneNumber);
        }
    }

    @Override
    public void loginWithPartner(Context context, String partnerId) {
        // Builds the request from the saved loginInfo plus the chosen partner. loginInfo is null
        // until loginByMobile has run.
        RxUtils.dispose(loginRequestSubscription);
        loginRequestSubscription = PlayerApiClient.getInstance().login(
                new LoginRequest(loginInfo.getPhoneNumber(),
                        loginInfo.getVerifyType(),
                        loginInfo.getVerifyCode(),
                        loginInfo.getPassword(),
                        loginInfo.getAutomaticLoginToken(),
                        partnerId))
                .subscribe(loginModel -> onLoginSucceeded(partnerId, loginModel), LoginPresenter::showLoginRequestError);
    }

    @Override
    public void loginByMobile(Context context, @NonNull String mobile, int verifyType, @NotNull String verifyCode, String password, String automaticLoginToken) {
        // Saved before the request so that loginWithPartner, called from onPartnerListLoaded or by
        // the view, can reuse these credentials with a partner id.
        loginInfo = new LoginInfo(verifyType, mobile, verifyCode, password, automaticLoginToken);
        RxUtils.dispose(partnerListSubscription);
        partnerListSubscription = PlayerApiClient.getInstance().loginByMobile(mobile, verifyType, verifyCode, password, automaticLoginToken)
                .subscribe(partnerListModel -> onPartnerListLoaded(context, partnerListModel), LoginPresenter::showLoginError);
    }

    @Override
    public void uploadMediaLog(Context context) {
        // getExternalFilesDir(null) returns null when shared storage is unavailable, and the
        // upload then ends with a failure message.
        File baseFileDir = context.getExternalFilesDir(null);
        if (baseFileDir == null) {
            view.showUploadMediaLogFailed(context.getString(R.string.failed_to_get_url));
            return;
        }
        String basePath = baseFileDir.getPath();
        File bjyLogFile = new File(basePath + File.separator + "bjyLogFile");
        // A missing or empty bjyLogFile directory means there is nothing new to upload.
        if (!bjyLogFile.exists() || bjyLogFile.list().length == 0) {
            view.showUploadMediaLogFailed(context.getString(R.string.no_new_log));
            return;
        }

        view.showUploadMediaLogProgress(context.getString(R.string.packing));

        LogUtil.getZipLogFile(context, new BJFileLog.IZipCallback() {
            @Override
            public void zipSuccess(String mZipPath) {
                // Reset for each upload so that progress steps are measured from zero.
                lastUploadedBytes = 0;
                view.showUploadMediaLogProgress(context.getString(R.string.uploading_log));
                RxUtils.dispose(logUploadSubscription);
                logUploadSubscription = PlayerApiClient.getInstance().uploadLogFiles(Collections.singletonList(mZipPath))
                        .subscribe(lpResponseWithProgressMergedModel -> {
                            ProgressModel progressModel = (ProgressModel) lpResponseWithProgressMergedModel.progress;
                            if (progressModel != null) {
                                // Reports progress only when more than 20% of the total has been
                                // written since the last report. With 1,000 total bytes, a report
                                // at 250 is followed by the next one only above 450.
                                if (progressModel.bytesWritten - lastUploadedBytes > progressModel.totalBytes * 0.2) {
                                    view.showUploadMediaLogProgress(context.getString(R.string.uploading_log_name) + progressModel.bytesWritten + "/" + progressModel.totalBytes + ")");
                                    lastUploadedBytes = progressModel.bytesWritten;
                                }
                            }
                            // A non-null response marks the upload as finished, and the local zip
                            // is then deleted.
                            if (lpResponseWithProgressMergedModel.response != null) {
                                view.showUploadMediaLogSucceed();
                                LogUtil.deleteFile(mZipPath);
                            }
                        }, throwable -> {
                            view.showUploadMediaLogFailed(context.getString(R.string.upload_fail));
                            throwable.printStackTrace();
                        });
            }

            @Override
            public void zipFailed(String message) {
                // A failure while packing is shown as an upload failure.
                view.showUploadMediaLogFailed(context.getString(R.string.upload_fail));
            }
        });
    }
}
