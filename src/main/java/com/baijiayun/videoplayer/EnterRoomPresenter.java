/*
 * Drives joining a room by join code. enterRoom first makes sure the current user has an auth
 * token, fetching one by anonymous login if it is empty, and then login calls the join-code API
 * and classifies the result. A finished room leads to an end count-down, or through
 * fetchClassEndLink to a playback, URL or link page. Otherwise onJoinCodeResult routes teachers,
 * assistants and students to the live room, a count-down, an interactive room or a lesson picker.
 * Each of the three disposables is disposed before it is replaced, and destroy disposes all of
 * them and nulls the view so late callbacks return early.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavan.live.R;
import com.ixtavan.live.activity.CountDownActivity;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.LiveSDK;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import androidx.annotation.NonNull;
import io.reactivex.disposables.Disposable;

public class EnterRoomPresenter implements EnterRoomContract.Presenter {
    public static final String TAG = "EnterRoomPresenter";
    /**
     * Set to null by destroy; the request callbacks check it before touching the view.
     */
    public EnterRoomContract.View view;
    public ArrayList<String> tokens;

    public Disposable tokenDisposable;
    public Disposable loginDisposable;
    public Disposable enterRoomDisposable;

    public EnterRoomPresenter(@NonNull EnterRoomContract.View view) {
        this.view = view;
        this.tokens = new ArrayList<>();
    }

    @Override
    public void login(int type, String loginStr, String userName, String pwd, boolean loadingState) {
        // Only type 0 issues a request; any other value makes login do nothing.
        if (type == 0) {
            // Disposing the previous subscription drops an earlier login still in flight, so only
            // the latest response reaches the view.
            RxUtils.dispose(loginDisposable);
            loginDisposable = PlayerApiClient.getInstance().loginByJoinCode(userName, pwd).subscribe(loginModel -> {
                if (view == null) return;

                long timestamp = loginModel.ts;
                // A room-type response without room data counts as a login failure; this also
                // guards the room field reads below.
                if ("room".equals(loginModel.type) && loginModel.room == null) {
                    showLoginError();
                    return;
                }
                // && binds tighter than ||. A room is finished if endTime is non-zero and ts minus
                // endTime exceeds postEnterTime, or if a student sees isClassEnd 1. For example,
                // endTime 1000, postEnterTime 300 and ts 1400 give 400 > 300, so the room is
                // finished, while ts 1200 gives 200, which is not.
                boolean isFinished = "room".equals(loginModel.type)
                        && (timestamp - loginModel.room.endTime > loginModel.room.postEnterTime && loginModel.room.endTime != 0
                        || loginModel.userType == AppConstants.UserRole.STUDENT && loginModel.room.isClassEnd == 1);
                if (isFinished) {
                    BJYPlayerSDK.CUSTOM_DOMAIN = LiveSDK.customEnvironmentPrefix = loginModel.room.customDomain;
                    PlayerApiClient.getInstance().setBaseUrl(ApiUrls.getBaseUrl());
                    // With loadingState true the end count-down opens at once with the
                    // credentials; with false the server is asked for a class-end destination
                    // first.
                    if (loadingState) {
                        view.navigateToCountDown(userName, pwd, loginModel.room.invitationUrl, CountDownActivity.Status.END);
                    } else {
                        fetchClassEndLink(loginModel.room);
                    }
                    return;
                }
                // The credentials are copied onto the model so the count-down screens reached
                // later can pass them on.
                loginModel.userName = userName;
                loginModel.pwd = pwd;
                onJoinCodeResult(loginModel, timestamp);
            }, throwable -> {
                if (view != null) view.showError(throwable);
            });
        }
    }

    /**
     * Routes by the response type. Type 0 opens playback only with a non-empty playToken and a
     * positive roomId, type 2 opens a URL only if it is non-empty, and type 3 opens the link
     * unchecked. Any other type, a null response or data, or a request error falls back to the end
     * count-down with empty credentials.
     */
    public final void fetchClassEndLink(final JoinCodeLoginModel.Room room) {
        RxUtils.dispose(enterRoomDisposable);
        enterRoomDisposable = PlayerApiClient.getInstance().getClassEndLink(room.roomId).subscribe(classEndLinkModel -> {
            if (view == null) return;
            if (classEndLinkModel != null && classEndLinkModel.data != null) {
                if (classEndLinkModel.type == 0) {
                    if (TextUtils.isEmpty(classEndLinkModel.data.playToken) || classEndLinkModel.data.roomId <= 0) {
                        view.navigateToCountDown("", "", room.invitationUrl, CountDownActivity.Status.END);
                    } else {
                        view.navigateToPlayback(classEndLinkModel);
                    }
                } else if (classEndLinkModel.type == 2) {
                    if (TextUtils.isEmpty(classEndLinkModel.data.url)) {
                        view.navigateToCountDown("", "", room.invitationUrl, CountDownActivity.Status.END);
                    } else {
                        view.navigateToUrl(classEndLinkModel);
                    }
                } else if (classEndLinkModel.type == 3) {
                    view.navigateToLink(classEndLinkModel);
                } else {
                    view.navigateToCountDown("", "", room.invitationUrl, CountDownActivity.Status.END);
                }
            } else {
                view.navigateToCountDown("", "", room.invitationUrl, CountDownActivity.Status.END);
            }
        }, throwable -> {
            if (view != null) {
                view.navigateToCountDown("", "", room.invitationUrl, CountDownActivity.Status.END);
            }
        });
    }


    @Override
    public void destroy() {
        RxUtils.dispose(tokenDisposable);
        RxUtils.dispose(loginDisposable);
        RxUtils.dispose(enterRoomDisposable);
        this.tokens.clear();
        this.view = null;
    }

    @Override
    public void enterRoom(Context context, int type, String loginStr, String userName, String pwd, boolean loadingState) {
        // The anonymous-login token is stored on the current user before login runs, so the
        // join-code request happens only once a token exists.
        if (TextUtils.isEmpty(UserAccount.getInstance().getCurrentUser().getToken())) {
            RxUtils.dispose(tokenDisposable);
            tokenDisposable = PlayerApiClient.getInstance().loginAnonymously().subscribe(
                    loginModel -> {
                        UserAccount.getInstance().getCurrentUser().setToken(loginModel.authToken);
                        login(type, loginStr, userName, pwd, loadingState);
                    },throwable -> {
                        if (view != null) view.showError(throwable);
                    });
        } else {
            login(type, loginStr, userName, pwd, loadingState);
        }
    }

    @Override
    public void onJoinCodeResult(JoinCodeLoginModel joinCodeLoginModel, long timestamp) {
        boolean rt = "room".equals(joinCodeLoginModel.type);
        if (rt) {
            // The crash-report user ID takes the form roomId_userName.
            CrashReport.setUserId(joinCodeLoginModel.room.roomId + "_" + joinCodeLoginModel.userName);
            BJYPlayerSDK.CUSTOM_DOMAIN = LiveSDK.customEnvironmentPrefix = joinCodeLoginModel.room.customDomain;
            // NewSmallGroup rooms are routed by room status whatever the user's role.
            if (joinCodeLoginModel.room.classType == LPConstants.LPRoomType.NewSmallGroup.getType()) {
                navigateByRoomStatus(joinCodeLoginModel);
            } else if (joinCodeLoginModel.userType == AppConstants.UserRole.ASSISTANT || joinCodeLoginModel.userType == AppConstants.UserRole.TEACHER) {
                view.navigateToLiveRoom(joinCodeLoginModel);
            } else {
                // Students may enter once the time left before start is under preEnterTime, and a
                // preEnterTime of 0 lets them in at any time. For example, startTime 1000, ts 700
                // and preEnterTime 600 give 300 < 600, so the live room opens; ts 300 gives 700,
                // so a NOT_START count-down opens.
                if (joinCodeLoginModel.room.startTime - joinCodeLoginModel.ts < joinCodeLoginModel.room.preEnterTime || joinCodeLoginModel.room.preEnterTime == 0) {
                    view.navigateToLiveRoom(joinCodeLoginModel);
                } else {
                    view.navigateToCountDown(joinCodeLoginModel.userName,
                            joinCodeLoginModel.pwd, joinCodeLoginModel.room.invitationUrl,
                            CountDownActivity.Status.NOT_START);
                }
            }
        } else {
            // For non-room results, no lessons is an error, one lesson is routed directly, and
            // more than one is handed to the view to choose from.
            if (joinCodeLoginModel.lessonList.size() == 0) {
                showLoginError();
            } else if (joinCodeLoginModel.lessonList.size() == 1) {
                navigateByRoomStatus(joinCodeLoginModel);
            } else {
                view.onJoinCodeLoginResult(joinCodeLoginModel);
            }
        }
        // The base URL is reset after every branch, including the error path.
        PlayerApiClient.getInstance().setBaseUrl(ApiUrls.getBaseUrl());
    }

    /**
     * Reads status, domain, entry type, params and invitation URL from the room for type room, or
     * otherwise from the first lesson, copying that lesson's params into a new Params. Status 1
     * opens a NOT_START count-down and 3 opens an END count-down. Any other status sets both
     * domain fields, tags crash reports as roomId_userName_userNumber and opens the interactive
     * room.
     */
    public final void navigateByRoomStatus(JoinCodeLoginModel joinCodeLoginModel) {
        int status;
        String customDomain;
        String enterType;
        JoinCodeLoginModel.Params params;
        String invitationUrl;
        if (joinCodeLoginModel.type.equals("room")) {
            JoinCodeLoginModel.Room room = joinCodeLoginModel.room;
            status = room.status;
            customDomain = room.customDomain;
            enterType = room.enterType;
            params = room.enterParams;
            invitationUrl = room.invitationUrl;
        } else {
            status = joinCodeLoginModel.lessonList.get(0).status;
            customDomain = joinCodeLoginModel.lessonList.get(0).customDomain;
            params = new JoinCodeLoginModel.Params(joinCodeLoginModel.lessonList.get(0).enterParams);
            enterType = joinCodeLoginModel.lessonList.get(0).enterType;
            invitationUrl = joinCodeLoginModel.lessonList.get(0).invitationUrl;
        }
        if (status == 1) {
            view.navigateToCountDown(joinCodeLoginModel.userName,
                    joinCodeLoginModel.pwd, invitationUrl,
                    CountDownActivity.Status.NOT_START);
        } else if (status == 3) {
            view.navigateToCountDown(joinCodeLoginModel.userName, joinCodeLoginModel.pwd, invitationUrl, CountDownActivity.Status.END);
        } else {
            LiveSDK.customEnvironmentPrefix = customDomain;
            BJYPlayerSDK.CUSTOM_DOMAIN = customDomain;
            CrashReport.setUserId(params.roomId + "_" + params.userName + "_" + params.userNumber);
            view.navigateToInteractiveRoom(params, enterType);
        }
    }

    /**
     * Uses the view without a null check; every caller in this class reaches it only after the
     * view has been checked.
     */
    public final void showLoginError() {
        view.showError(new Throwable(view.getContext().getString(R.string.join_code_login_error)));
    }

}
