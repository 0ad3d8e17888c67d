/*
 * Callback that receives the platform and ErrorModel outcome of one share attempt.
 */
package com.baijiahulian.android.base.share;

/**
 * 分享结果回调
 */
public interface ShareListener {
    void onShareResult(SharePlatform platform, ErrorModel error);
}
