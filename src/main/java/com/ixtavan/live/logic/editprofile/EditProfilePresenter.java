/*
 * Fills the profile screen with the current user's contact name and avatar as soon as it is built,
 * then uploads a new avatar on request. After a successful upload it stores the returned URL on
 * the cached current user before handing it to the view.
 */
package com.ixtavan.live.logic.editprofile;

import com.ixtavan.live.data.User;
import com.ixtavan.live.data.model.AvatarModel;
import com.ixtavan.live.network.WebServer;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserInfo;

public class EditProfilePresenter implements EditContract.EditProfilePresenter {

    private EditContract.EditProfileView profileView;

    public EditProfilePresenter(EditContract.EditProfileView profileView) {
        this.profileView = profileView;
        UserInfo info = UserAccount.getInstance().getCurrentUser();
        // The current user must be this app's User type and must not be null, or this cast or the
        // field reads below throw.
        User user = (User) info;
        // The user's contact field is what the screen shows as the name; the view gets both
        // initial values during construction.
        this.profileView.showNameInit(user.contact);
        this.profileView.showAvatarInit(user.avatar);
    }

    @Override
    public void uploadAvatar(String filePath) {
        WebServer.getInstance().uploadAvatar(this, filePath, new NetworkManager.NetworkProgressListener<AvatarModel>() {
            // Upload progress is received but not shown.
            @Override
            public void onProgress(long loaded, long total) {
            }

            // The cached user's avatar is set to the new URL before the view is told, so later
            // reads of the current user already see it.
            @Override
            public void onSuccess(AvatarModel data, long code) {
                ((User) UserAccount.getInstance().getCurrentUser()).avatar = data.url;
                profileView.uploadSuccess(data.url);

            }

            @Override
            public void onFailure(NetworkException e) {
                profileView.uploadFailed(e.getMessage());
            }
        });
    }


    @Override
    public void destroy() {
        profileView = null;
    }
}
