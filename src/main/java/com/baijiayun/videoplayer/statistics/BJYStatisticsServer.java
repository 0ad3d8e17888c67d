/*
 * Sends statistics HTTP requests asynchronously through one BJNetRequestManager built in the
 * constructor. requestGet and requestPost check their input, attach a User-Agent header made of
 * fixed text and the UI SDK version, and tag each call with this instance. That tag lets cancel
 * drop every pending call at once. cancel also clears the manager that both request methods depend
 * on, so it ends the instance's use.
 */
package com.baijiayun.videoplayer.statistics;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.log.BJLog;

import java.util.HashMap;
import java.util.Map;

public class BJYStatisticsServer {
    /**
     * 网络请求管理类
     */
    private BJNetRequestManager mRequestManager;

    public BJYStatisticsServer() {
        BJNetworkClient networkClient = new BJNetworkClient.Builder().setUnCheckCertificate(false).build();
        mRequestManager = new BJNetRequestManager(networkClient);
    }

    public BJNetRequestManager getmRequestManager() {
        return mRequestManager;
    }

    public void requestGet(String url, BJNetCallback bjNetCallback ) {
        // An empty URL is logged and dropped, and the callback is not invoked.
        if (TextUtils.isEmpty(url)) {
            BJLog.e("player statistics : ", "url is empty");
            return;
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", "BJVideoPlayBack" + "2.1.5" + "|" + PBUtils.getUiSdkVersion());

        // Using this instance as the tag is what lets cancel() find and cancel the call.
        mRequestManager.newGetCall(url, headerMap).executeAsync(this, bjNetCallback);
    }

    public void requestPost(String url, String postParam, BJNetCallback bjNetCallback) {
        // If either the URL or the body is empty, the request is logged and dropped without
        // invoking the callback.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(postParam)) {
            BJLog.e("player statistics : ", "postParam or url is empty");
            return;
        }
        String userAgent = "report(Android)" + "|BJVideoPlayBack"
                + "2.1.5" + "|" + PBUtils.getUiSdkVersion();

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", userAgent);

        // postParam is sent as a JSON request body.
        getmRequestManager().newPostCall(url, BJRequestBody.createWithJson(postParam), headerMap).executeAsync(this, bjNetCallback);
    }

    public void cancel() {
        mRequestManager.cancelCalls(this);
        mRequestManager = null;
    }
}
