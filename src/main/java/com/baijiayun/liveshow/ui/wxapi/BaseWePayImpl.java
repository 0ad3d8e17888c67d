/*
 * Adapts the WePayAPI contract to the WX open SDK. registerApp creates and registers the single
 * IWXAPI that requestWePay, unRegisterApp and the support and install checks all use, so it must
 * run before them. requestWePay copies a SignModel field by field into a PayReq and returns
 * sendReq's result. registerPayCallback stores one ResultCallback, and notifyPaymentCallback
 * forwards order status to it until unRegisterApp clears it.
 */
package com.baijiayun.liveshow.ui.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class BaseWePayImpl implements WePayAPI {
    private IWXAPI iwxapi;
    private ResultCallback callback;

    @Override
    public void notifyPaymentCallback(final int status, final String orderNo) {
        if (callback != null) {
            callback.notifyCheckOrderStatus(status, orderNo);
        }
    }

    @Override
    public void registerApp(Context context, String appId) {
        // Only the first call creates the API; later calls keep that instance and ignore their
        // appId.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, null);
            iwxapi.registerApp(appId);
        }
    }

    @Override
    public boolean requestWePay(SignModel s) {
        PayReq payReq = new PayReq();
        payReq.appId = s.appId;
        payReq.partnerId = s.mchId;
        payReq.prepayId = s.prepayId;
        payReq.packageValue = s.orderExtend;
        payReq.nonceStr = s.noncestr;
        payReq.timeStamp = s.timestamp;
        payReq.sign = s.sign;
        return iwxapi.sendReq(payReq);
    }

    @Override
    public void unRegisterApp() {
        iwxapi.unregisterApp();
        callback = null;
    }

    @Override
    public boolean isWxApiSupported() {
        return iwxapi.getWXAppSupportAPI() >= 570425345;
    }

    @Override
    public boolean isWxAppInstalled() {
        return iwxapi.isWXAppInstalled();
    }

    @Override
    public void registerPayCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
