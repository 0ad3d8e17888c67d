/*
 * OkHttp interceptor that copies each outgoing request with two headers set and passes the copy
 * down the chain. Version gets a fixed value, and User-Agent gets a string built once from the
 * version name.
 */
package com.baijiayun.network.interceptor;

import android.text.TextUtils;

import okhttp3.Interceptor;
import androidx.annotation.NonNull;
import okhttp3.Response;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.io.IOException;

/**
 * 请求header时拦截 , 添加常规header数据
 */
public class HeaderInterceptor implements Interceptor {

    private final String realUaString;

    public HeaderInterceptor(String versionName) {
        // A null or empty version name gives an empty User-Agent. Any other name goes through
        // VideoPlayerUtils.encodeHeadInfo.
        String realVersion = TextUtils.isEmpty(versionName) ? "" : VideoPlayerUtils.encodeHeadInfo(versionName);
        realUaString = realVersion;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        // 在原请求上设置Version与User-Agent后继续请求
        return chain.proceed(chain.request().newBuilder()
                .header("Version", "4.27.0")
                .header("User-Agent", realUaString)
                .build());
    }
}
