/*
 * Defines the presenter and view contracts for two screens: editing the user name and editing the
 * profile (name display and avatar upload). Each presenter issues requests and each view receives
 * initial values and success or failure results.
 */
package com.ixtavan.live.logic.editprofile;

import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

public interface EditContract {
    interface EditNamePresenter extends BasePresenter {

        void submitNameInfo(String params);

        /**
         * The view is expected to show the delete icon for non-empty input and hide it for empty
         * input.
         */
        void checkNameValidation(String name);
    }

    interface EditNameView extends BaseView<EditNamePresenter> {

        void showDeleteIcon();

        void hideDeleteIcon();

        void modifyNameSuccess();

        void modifyNameFailed(String errMsg);

    }

    interface EditProfilePresenter extends BasePresenter{

        void uploadAvatar(String filePath);
    }

    interface EditProfileView extends BaseView<EditProfilePresenter>{

        void showNameInit(String userName);

        /**
         * Called with the current avatar value when the profile presenter is created.
         */
        void showAvatarInit(String userAvatar);

        void uploadSuccess(String serverPath);

        void uploadFailed(String errMsg);

    }
}
