/*
 * Drives the account page. On construction it pushes the logged-in user's name, room capacity and
 * avatar to the view, then it answers upgrade checks and logout. Upgrade checks go through the
 * shared UpgradeManager and report back through callbacks. Each callback returns early once
 * destroy has cleared the view, so responses that arrive after the page closes are dropped.
 */
package com.ixtavan.live.logic.mine;

import android.content.Context;

import com.ixtavan.live.data.User;
import com.ixtavan.live.data.model.AppUpdateModel;
import com.ixtavan.live.upgrade.UpgradeManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiayun.network.HttpException;
import com.baijiayun.livecore.LiveSDK;

public class MinePresenter implements MineContract.Presenter {

    private MineContract.View view;

    public MinePresenter(MineContract.View view) {
        this.view = view;

        // Nothing is shown when no one is logged in; the cast assumes the current user is the
        // app's User type.
        if (UserAccount.getInstance().isLogin()) {
            User user = (User) UserAccount.getInstance().getCurrentUser();
            view.showName(user.contact);
            view.showRoomCapacity(user.userLimit);
            view.showAvatar(user.avatar);
        }
    }

    @Override
    public void checkUpgrade(Context context) {
        // While a download is already running, no new check is made; the view is only told that a
        // download is in progress.
        if (UpgradeManager.getInstance().isDownloading()) {
            if (view == null) return;
            view.showDownloading();
            return;
        }

        UpgradeManager.getInstance().checkUpgrade(context, new UpgradeManager.UpgradeCheckListener() {
            @Override
            public void onSuccess(AppUpdateModel model) {
                if (view == null) return;

                if (model.hasUpdate) {
                    view.showHavingUpgrade(model.notice, model.url);
                } else {
                    view.showNoUpgrade();
                }
            }

            @Override
            public void onError(HttpException e) {
                if (view == null) return;
                // A code of -1 with no response gets a fixed network message; any other error
                // shows its own message.
                if (e.getResponse() == null && e.getCode() == -1) view.showError("请检查网络连接");
                else view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void checkUpgradeBrief(Context context) {
        UpgradeManager.getInstance().checkUpgrade(context, new UpgradeManager.UpgradeCheckListener() {
            @Override
            public void onSuccess(AppUpdateModel model) {
                if (view == null) return;
                view.showUpgradeStatus(model.hasUpdate);
            }

            @Override
            public void onError(HttpException e) {
                if (view == null) return;
                if (e.getResponse() == null && e.getCode() == -1) view.showError("请检查网络连接");
                else view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void logout() {
        LiveSDK.customEnvironmentPrefix = null;
        UserAccount.getInstance().getCacheManager().remove("custom_domain");
        UserAccount.getInstance().logout();
    }

    @Override
    public void destroy() {
        this.view = null;
    }
}
