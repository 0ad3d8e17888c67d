package com.baijiayun.liveshow.ui.wxapi;

/**
 * A signed WeChat Pay order, as the pay request takes it.
 */
public class SignModel {
    public String appId;
    public String mchId;
    public String prepayId;
    public String orderExtend;
    public String noncestr;
    public String timestamp;
    public String sign;
}
