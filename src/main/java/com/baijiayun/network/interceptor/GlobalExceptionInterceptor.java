/*
 * Interceptor that forwards every request unchanged and logs the URL, status code and message
 * under tag "globalException" whenever the code is not exactly 200, so 204 or redirects are logged
 * too. The response is always returned as received.
 */
package com.baijiayun.network.interceptor;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class GlobalExceptionInterceptor implements Interceptor {
    private static final String TAG = "globalException";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(chain.request());
        if (response.code() != 200) {
            Log.e(TAG, "url=" + request.url() + ", response.code=" + response.code() + ", response.message=" + response.message());
        }
        return response;
    }
}
