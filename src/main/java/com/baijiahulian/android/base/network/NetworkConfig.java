/*
 * Integer result codes shared by the network layer: NetworkManager compares the envelope code with
 * CODE_REQUEST_Success and substitutes -17 when a filter handles the error.
 */
package com.baijiahulian.android.base.network;

public class NetworkConfig {

    /**
     * 请求成功
     */
    public static final int CODE_REQUEST_Success = 0;
    /**
     * 异常，本地网络异常
     */
    public static final int CODE_REQUEST_Exception_Local = -1;
    /**
     * 请求成功的时候，返回有有关逻辑的异常，已被错误码过滤器处理
     */
    public static final int CODE_REQUEST_Response_interrupt = -17;
    /**
     * 请求成功的时候，登录状态失效
     */
    public static final int CODE_REQUEST_Response_login_failure = 100001;

}
