/*
 * Loads the lesson calendar for the view: daily counts over a date range, one day's lessons, the
 * partner list, a partner switch and a room's app template. Each query's arguments are remembered
 * so refresh can repeat them. Every callback checks mView, which destroy clears, before reporting.
 * A successful partner switch rewrites the global account, the SDK domain and the network endpoint
 * before the view hears of it.
 */
package com.ixtavan.live.logic.classcalendar;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.User;
import com.ixtavan.live.data.model.ClassCalendarModel;
import com.ixtavan.live.data.model.LessonListModel;
import com.ixtavan.live.data.model.LoginModel;
import com.ixtavan.live.data.model.PartnerListModel;
import com.ixtavan.live.network.WebServer;
import com.ixtavan.live.utils.DeployUtil;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.videoplayer.PlayerApiClient;

import io.reactivex.disposables.Disposable;

public class ClassCalendarPresenter implements ClassCalendarContract.Presenter {
    private ClassCalendarContract.View mView;
    private String lastStartDate;
    private String lastEndDate;
    private String lastDay;
    /**
     * Holds the one template lookup in flight; each click and destroy dispose it, so a stale
     * lookup's result is not delivered to the view.
     */
    private Disposable templateDisposable;

    public ClassCalendarPresenter(ClassCalendarContract.View view) {
        mView = view;
    }

    @Override
    public void destroy() {
        mView = null;
        // Only the template lookup is disposed here; the other requests' callbacks stay silent
        // through their mView null checks.
        RxUtils.dispose(templateDisposable);
    }

    @Override
    public void getDailyLessonCount(String startDate, String endDate) {
        // Stored before the request, so refresh repeats the range even when this request failed.
        lastStartDate = startDate;
        lastEndDate = endDate;
        WebServer.getInstance().getDailyClassCount(this, startDate, endDate, new NetworkManager.NetworkListener<ClassCalendarModel>() {
            @Override
            public void onSuccess(ClassCalendarModel model, long systemTime) {
                if (null != mView) {
                    mView.onGetDailyLessonCountSuccess(model.dailyClassCount);
                }
            }

            @Override
            public void onFailure(NetworkException error) {
                if (null != mView) {
                    mView.onFail(error.getMessage());
                }
            }
        });
    }

    @Override
    public void getDayLessonList(String ts) {
        // Stored first for refresh, like the date range.
        lastDay = ts;
        WebServer.getInstance().getDayLessonListNew(this, ts, new NetworkManager.NetworkListener<LessonListModel>() {
            @Override
            public void onSuccess(LessonListModel model, long systemTime) {
                if (null != mView) {
                    mView.onGetDayLessonListSuccess(model.lessonList, model.totalCount);
                }
            }

            @Override
            public void onFailure(NetworkException error) {
                if (null != mView) {
                    mView.onFail(error.getMessage());
                }
            }
        });
    }

    @Override
    public void switchLogin(String partnerId) {
        WebServer.getInstance().switchLogin(this, partnerId, new NetworkManager.NetworkListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel registerModel, long systemTime) {
                UserInfo userInfo = UserAccount.getInstance().getCurrentUser();
                // Without a logged-in account, a new User is filled in place of the current one
                // and then logged in below.
                if (!UserAccount.getInstance().isLogin()) {
                    userInfo = new User();
                }
                userInfo.setToken(registerModel.authToken);
                LiveSDK.customEnvironmentPrefix = registerModel.customDomain;
                BJYPlayerSDK.CUSTOM_DOMAIN = LiveSDK.customEnvironmentPrefix;
                AppConstants.mobile = registerModel.mobile;
                // The endpoint is refreshed only after the new domain has been stored in LiveSDK
                // and BJYPlayerSDK.
                NetworkManager.getInstance().updateEndPoint(DeployUtil.getDeployEndPoint());
                userInfo.setExtraInfo(registerModel.customDomain, registerModel.mobile);
                userInfo.setUserInfo(registerModel.userName, registerModel.userNumber);
                // Login comes after the token, domain, mobile, name and number are set on
                // userInfo, so the account receives the complete record.
                UserAccount.getInstance().loginWithUserInfo(userInfo);
                if (null != mView) {
                    mView.onSwitchLogin(registerModel);
                }
            }

            @Override
            public void onFailure(NetworkException error) {
                if (null != mView) {
                    mView.onFail(error.getMessage());
                }
            }
        });
    }

    @Override
    public void getPartnerList() {
        WebServer.getInstance().getPartnerList(this, new NetworkManager.NetworkListener<PartnerListModel>() {
            @Override
            public void onSuccess(PartnerListModel model, long systemTime) {
                if (null != mView) {
                    mView.updatePartnerList(model.partnerModelList);
                }
            }

            @Override
            public void onFailure(NetworkException error) {
                if (null != mView) {
                    mView.onFail(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onLessonClick(String roomId) {
        // Disposing the previous subscription first means a quick second tap reports only the
        // latest room's template.
        RxUtils.dispose(templateDisposable);
        templateDisposable = PlayerApiClient.getInstance().appTemplate(roomId).subscribe(model -> {
            if (null != mView) {
                mView.onGetAppTemplate(model.appTemplate);
            }
        }, error -> {
            if (null != mView) {
                mView.onGetAppTemplate(-1);
            }
        });
    }

    @Override
    public void refresh() {
        // Each part is repeated only once it has been asked for; lastEndDate is set together with
        // lastStartDate, so checking the start is enough.
        if (lastDay != null) {
            getDayLessonList(lastDay);
        }
        if (lastStartDate != null) {
            getDailyLessonCount(lastStartDate, lastEndDate);
        }
        // The partner list takes no arguments, so it is always fetched again.
        getPartnerList();
    }
}
