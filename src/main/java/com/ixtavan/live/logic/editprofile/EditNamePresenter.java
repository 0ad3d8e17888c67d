/*
 * Submits a new user name through WebServer.modifyName and passes the outcome to the view. It also
 * shows or hides the view's delete icon depending on whether the input is empty. destroy clears
 * the view reference, so results that arrive afterwards are dropped.
 */
package com.ixtavan.live.logic.editprofile;

import com.ixtavan.live.data.model.EmptyModel;
import com.ixtavan.live.network.WebServer;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;

public class EditNamePresenter implements EditContract.EditNamePresenter {

    private EditContract.EditNameView editNameView;

    public EditNamePresenter(EditContract.EditNameView view) {
        this.editNameView = view;
    }

    @Override
    public void submitNameInfo(String name) {
        // Success and failure go to the view callbacks while the view is attached. A failure passes only the exception
        // message.
        WebServer.getInstance().modifyName(this, name, new NetworkManager.NetworkListener<EmptyModel>() {
            @Override
            public void onSuccess(EmptyModel data, long code) {
                if (editNameView == null) return;
                editNameView.modifyNameSuccess();
            }

            @Override
            public void onFailure(NetworkException e) {
                if (editNameView == null) return;
                editNameView.modifyNameFailed(e.getMessage());
            }
        });
    }

    @Override
    public void checkNameValidation(String name) {
        // Any character counts, including spaces, since the input is not trimmed; a null name
        // would throw here.
        if (name.length() > 0) {
            editNameView.showDeleteIcon();
        } else {
            editNameView.hideDeleteIcon();
        }
    }

    @Override
    public void destroy() {
        // Once this runs, submit callbacks return early without calling the view.
        editNameView = null;
    }
}
