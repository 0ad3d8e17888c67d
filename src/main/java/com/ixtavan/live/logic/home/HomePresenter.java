/*
 * Drives the home screen: logout clears the custom domains, points the network layer back at the
 * deploy endpoint and logs the account out, while getUserInfo fetches the user's name and role
 * asynchronously. destroy nulls the view, so each callback checks it before reporting.
 */
package com.ixtavan.live.logic.home;

import com.ixtavan.live.data.model.UserInfoModel;
import com.ixtavan.live.network.WebServer;
import com.ixtavan.live.utils.DeployUtil;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livecore.LiveSDK;

public class HomePresenter implements HomeContract.Presenter {
    private HomeContract.View mView;

    public HomePresenter(HomeContract.View view) {
        this.mView = view;
    }

    @Override
    public void logout() {
        // Without a view the whole logout is skipped, so domains and account stay as they were.
        if (mView == null) {
            return;
        }
        // Empties the custom domains that LoginPresenter sets when entering a room or after mobile
        // login.
        LiveSDK.customEnvironmentPrefix = "";
        BJYPlayerSDK.CUSTOM_DOMAIN = "";
        NetworkManager.getInstance().updateEndPoint(DeployUtil.getDeployEndPoint());
        UserAccount.getInstance().logout();
        mView.onLogoutSuccess();
    }

    @Override
    public void getUserInfo() {
        WebServer.getInstance().getUserInfoNew(this, new NetworkManager.NetworkListener<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel result, long timestamp) {
                if (mView != null) {
                    // A null result is dropped, so the view gets neither the success nor the
                    // failure callback.
                    if (result != null) {
                        mView.onGetUserInfoSuccess(result.name, result.role);
                    }
                }
            }

            @Override
            public void onFailure(NetworkException error) {
                if (mView != null) {
                    mView.onGetUserInfoFail(error.getMessage());
                }
            }
        });
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
