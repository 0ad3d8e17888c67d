/*
 * Posts JSON log payloads asynchronously on the shared OkHttp client, adding the log API version,
 * raw body size and JSON content-type headers to each request.
 */
package com.baijiayun.livebase.network.alilog;

import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.OkHttpHelper;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.Map;

public class AliYunLogServer {

    private OkHttpClient okHttpClient;

    public AliYunLogServer() {
        okHttpClient = OkHttpClientSingleton.getInstance();
    }

    /**
     * An empty or null url or body is logged and dropped without calling the callback; otherwise
     * the request is enqueued and callback runs on OkHttp's thread.
     */
    public void requestPost(String url, String jsonObj, Callback callback) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(jsonObj)) {
            LPLogger.e("postParam or url is empty");
            return;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("x-log-apiversion", AliYunLogConfig.LOG_API_VERSION);
        // The size is the string's char count, for example {"a":1} gives 7.
        headers.put("x-log-bodyrawsize", String.valueOf(jsonObj.length()));
        headers.put("Content-Type", "application/json");
        okHttpClient.newCall(OkHttpHelper.newPostCall(url, OkHttpHelper.createWithJson(jsonObj), headers)).enqueue(callback);
    }

}
