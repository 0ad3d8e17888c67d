package com.baijiahulian.android.base.network;

import java.util.Map;

/**
 * 直播项目公共参数签名，通用接口些在此库内提供
 */

public interface ApiSignature {
    /**
     * 直播项目公共请求参数，加入到封装的参数中
     */
    void insertApiCommonParams(Map<String, String> params);

    /**
     * 对接口加签名
     */
    String signatureApi(String method, Map<String, String> data);
}
