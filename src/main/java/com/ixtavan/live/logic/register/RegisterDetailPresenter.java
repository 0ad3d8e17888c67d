/*
 * Validates the company detail form and submits it through WebServer. On success it records in the
 * cache that the details are filled in, then tells the view. destroy clears the view reference,
 * and the network callbacks check it before use.
 */
package com.ixtavan.live.logic.register;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.model.RegisterDetailModel;
import com.ixtavan.live.network.WebServer;
import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiayun.bjyutils.StringUtils;

public class RegisterDetailPresenter implements RegisterContract.DetailPresenter {

    private RegisterContract.DetailView view;

    public RegisterDetailPresenter(RegisterContract.DetailView view) {
        this.view = view;
    }

    @Override
    public void sendDetailInfo(String email, String address, String companyName, String contact, String contactPhone,String userCount) {
        boolean valid = true;

        // All three checks run even after one fails, so every bad field is marked at once; the
        // flag then stops the request.
        if (StringUtils.isEmail(email)) view.showEmailValid();
        else {
            view.showEmailInvalid();
            valid = false;
        }
        if (!StringUtils.isEmpty(address)) view.showAddressValid();
        else {
            view.showAddressInvalid();
            valid = false;
        }
        if (!StringUtils.isEmpty(contact)) view.showContactValid();
        else {
            view.showContactInvalid();
            valid = false;
        }
        if (!valid) return;

        WebServer.getInstance().sendRegisterDetail(this, email, address, companyName,contact,contactPhone,userCount, new NetworkManager.NetworkListener<RegisterDetailModel>() {
            @Override
            public void onSuccess(RegisterDetailModel response, long time) {
                // The cache entries are written before the view null check, so they persist even
                // if the page has closed; the login type is stored as the text "2".
                CacheManager.getInstance().put(AppConstants.APP_CACHE_IS_REGISTER_DETAIL_FILLED, "yes");
                CacheManager.getInstance().put(AppConstants.APP_CACHE_LOGIN_TYPE, String.valueOf(2));
                if (view != null) view.showSendDetailSuccess(response.msg, response.url);
            }

            @Override
            public void onFailure(NetworkException e) {
                if (view != null) view.showSendDetailFail(e.getMessage());
            }
        });
    }

    @Override
    public void destroy() {
        view = null;
    }

}
