package com.baijiahulian.common.networkv2;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Makes the calls of one BJNetworkClient. A call is tagged when it runs; cancelCalls(tag) cancels
 * every call of this manager's client that runs or waits under that tag.
 */
public class BJNetRequestManager {

    public enum HttpMethod {
        GET, POST
    }

    private final BJNetworkClient networkClient;

    public BJNetRequestManager(BJNetworkClient networkClient) {
        this.networkClient = networkClient;
    }

    public BJNetCall newGetCall(String url) {
        return newGetCall(url, null);
    }

    public BJNetCall newGetCall(String url, Map<String, String> headers) {
        return new BJNetCall(client(), request(url, headers).get().build(), null);
    }

    public BJNetCall newPostCall(String url, BJRequestBody requestBody) {
        return newPostCall(url, requestBody, null);
    }

    public BJNetCall newPostCall(String url, BJRequestBody requestBody, Map<String, String> headers) {
        return new BJNetCall(client(), request(url, headers).post(requestBody.getRequestBody()).build(), null);
    }

    /** Downloads the url into the file, or into a file named after the url's last path segment when it is a directory. */
    public BJNetCall newDownloadCall(String url, File target) {
        return new BJNetCall(client(), request(url, null).get().build(), target);
    }

    public void cancelCalls(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private OkHttpClient client() {
        return networkClient.getOkHttpClient();
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return builder;
    }
}
