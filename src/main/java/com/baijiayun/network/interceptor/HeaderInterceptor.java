package com.baijiayun.network.interceptor;

import android.text.TextUtils;

import com.baijiayun.videoplayer.e83;
import com.baijiayun.videoplayer.ga5;
import com.baijiayun.videoplayer.ks6;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.io.IOException;

/**
 * 请求header时拦截 , 添加常规header数据
 */
public class HeaderInterceptor implements e83 {

    private final String realUaString;

    public HeaderInterceptor(String versionName) {
        // A null or empty versionName leaves User-Agent empty; otherwise the encoded value is sent
        // unchanged on every request.
        String realVersion = TextUtils.isEmpty(versionName) ? "" : VideoPlayerUtils.encodeHeadInfo(versionName);
        realUaString = realVersion;
    }

    @ga5
    @Override
    public ks6 intercept(@ga5 e83.a chain) throws IOException {
        // 在原请求上设置Version与User-Agent后继续请求
        return chain.c(chain.S().n()
                .n("Version", "4.27.0")
                .n("User-Agent", realUaString)
                .b());
    }
}
