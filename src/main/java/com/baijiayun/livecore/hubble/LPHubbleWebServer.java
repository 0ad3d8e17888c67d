/*
 * Sends analytics events as asynchronous HTTP GET calls built by OkHttpHelper.newGetCall from the
 * event map, to one of two endpoints fixed once per process. Holder creates the single instance
 * lazily on the first getInstance call. Its constructor rebuilds the static HOSTS table from
 * LiveSDK's custom prefix and suffix, then picks an entry of HOSTS and of NEW_HOSTS by deploy
 * type, so those LiveSDK settings must be set before that first call. onEvent and onNewEvent both
 * go through request, which shares one OkHttp client.
 */
package com.baijiayun.livecore.hubble;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.utils.LPSdkVersionUtils;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.OkHttpHelper;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class LPHubbleWebServer {
    private static String[] HOSTS = new String[]{"https://test-click.live-vendor.example", "https://click.live-vendor.example", "https://click.live-vendor.example"};
    private static String[] NEW_HOSTS = new String[]{"http://test-qs.live-vendor.example", "http://qs.live-vendor.example", "http://qs.live-vendor.example"};
    private static final String TAG = LPHubbleWebServer.class.getSimpleName();
    private final String url;
    private final String newUrl;

    private final OkHttpClient client;

    /**
     * Returns without sending, and logs the reason, when the url is empty or the map is null or
     * empty. enqueue runs the call on OkHttp's dispatcher, so this method returns before any
     * response arrives.
     */
    public void request(String url, Map<String, String> param) {
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "requestPost-> Error, url is null!");
            return;
        }
        if (param == null || param.size() == 0) {
            Log.e(TAG, "requestPost-> Error, postParam is empty!");
            return;
        }

        Map<String, String> headers = new HashMap<>();
        // Every request carries the SDK version string as its User-Agent.
        headers.put("User-Agent", LPSdkVersionUtils.getSdkVersion());
        Call call = client.newCall(OkHttpHelper.newGetCall(url, param, headers));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Closing the response releases its connection. Neither the response nor a failure
                // is passed back to the caller.
                response.close();
            }
        });
    }

    private LPHubbleWebServer() {
        if ("www".equals(LiveSDK.customAPIPrefix)) {
            HOSTS = new String[]{"https://test-click.".concat(LiveSDK.customEnvironmentSuffix), "https://click.".concat(LiveSDK.customEnvironmentSuffix), "https://click.".concat(LiveSDK.customEnvironmentSuffix)};
        } else if (LiveSDK.customAPIPrefix.endsWith("www")) {
            // The part before the last www is placed in front of click. For example, prefix
            // demowww gives sub demo, and all three entries become https plus democlick. plus the
            // suffix, so the test and production slots share one host.
            String sub = LiveSDK.customAPIPrefix.substring(0, LiveSDK.customAPIPrefix.lastIndexOf("www"));
            HOSTS = new String[]{"https://".concat(sub).concat("click.").concat(LiveSDK.customEnvironmentSuffix), "https://".concat(sub).concat("click.").concat(LiveSDK.customEnvironmentSuffix), "https://".concat(sub).concat("click.").concat(LiveSDK.customEnvironmentSuffix)};
        } else {
            HOSTS = new String[]{"https://test-click.".concat(LiveSDK.customEnvironmentSuffix), "https://click.".concat(LiveSDK.customEnvironmentSuffix), "https://click.".concat(LiveSDK.customEnvironmentSuffix)};
        }
        // getType indexes three-entry tables, so it must return 0, 1 or 2. Any other value throws
        // ArrayIndexOutOfBoundsException here.
        url = HOSTS[LiveSDK.deployType.getType()] + "/video/info";
        newUrl = NEW_HOSTS[LiveSDK.deployType.getType()].concat("/heart");
        client = OkHttpClientSingleton.getInstance();
    }

    public static class Holder {
        /**
         * Loading Holder creates the instance on the first access to INSTANCE, so it is built
         * once, on the thread that first calls getInstance.
         */
        private static final LPHubbleWebServer INSTANCE = new LPHubbleWebServer();

        private Holder() {
        }
    }

    public static LPHubbleWebServer getInstance() {
        return Holder.INSTANCE;
    }

    public void onEvent(Map<String, String> param) {
        request(url, param);
    }

    public void onNewEvent(Map<String, String> param) {
        request(newUrl, param);
    }
}
