package com.baijiayun.liveshow.ui.wxapi;

import android.content.Context;

/**
 * Pays a recharge order through WeChat Pay and reports the order's status back.
 */
public interface WePayAPI {

    void registerApp(Context context, String appId);

    void unRegisterApp();

    /**
     * Opens WeChat with the order; false when the request could not be sent.
     */
    boolean requestWePay(SignModel signModel);

    boolean isWxAppInstalled();

    boolean isWxApiSupported();

    void registerPayCallback(ResultCallback callback);

    void notifyPaymentCallback(int status, String orderNo);
}
