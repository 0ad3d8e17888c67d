/*
 * Declares the view and presenter pair for the account page: the view shows user details and
 * upgrade-check outcomes, and the presenter handles logout and two kinds of upgrade check.
 */
package com.ixtavan.live.logic.mine;

import android.content.Context;

import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

public interface MineContract {

    interface View extends BaseView<Presenter> {

        void showName(String name);

        void showRoomCapacity(int capacity);

        void showAvatar(String avatar);

        void showUpgradeStatus(boolean hasUpgrade);

        void showNoUpgrade();

        void showError(String error);

        /**
         * MinePresenter fills log with the update notice text.
         */
        void showHavingUpgrade(String log, String url);

        void showDownloading();
    }

    interface Presenter extends BasePresenter {

        void logout();

        void checkUpgrade(Context context);

        void checkUpgradeBrief(Context context);
    }
}
