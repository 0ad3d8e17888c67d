/*
 * Forwards a share request to Share.getInstance(context), passing the platform, message and result
 * listener unchanged.
 */
package com.baijiahulian.android.base.share;

import android.content.Context;

import androidx.annotation.NonNull;

public class ShareTXSharePreProcessor {
    private static final String SHARE_CHANNEL_WECHAT = "sj_wxhy_fx_act";
    private static final String SHARE_CHANNEL_FRIEND_CIRCLE = "sj_wxpyq_fx_act";
    private static final String SHARE_CHANNEL_WEIBO = "sj_sinawb_fx_act";
    private static final String SHARE_CHANNEL_QQ = "sj_qqhy_fx_act";
    private static final String SHARE_CHANNEL_QZONE = "sj_qqkj_fx_act";
    private static final String SHARE_CHANNEL_SMS = "sj_sjdx_fx_act";
    private static final String SHARE_CHANNEL_TRAINEE = "sj_qqhy_fx_act";

    /**
     * ShareFragment calls this with its activity and with a listener that relays results to
     * ShareFragmentListener.onShare.
     */
    public static void share(Context context, SharePlatform platform, ShareMessage shareMessage, @NonNull ShareListener listener) {
        Share.getInstance(context).share(platform, shareMessage, listener);
    }
}
