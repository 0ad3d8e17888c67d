package com.baijiayun.liveshow.ui.wxapi;

/**
 * Hears the status of a paid order.
 */
public interface ResultCallback {

    void notifyCheckOrderStatus(int status, String orderNo);
}
