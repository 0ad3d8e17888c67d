/*
 * Lists the share targets, each pairing a string resource for its label with a drawable for its
 * icon. UNKNOWN carries 0 for both and is what ShareSdkListener returns for a platform name it
 * does not recognise.
 */
package com.baijiahulian.android.base.share;

import com.baijiahulian.android.base.R;

/**
 * 分享平台
 */
public enum SharePlatform {
    WECHAT(R.string.tx_wechat, R.drawable.tx_ic_share_wechat),
    FRIEND_CIRCLE(R.string.tx_friend_circle, R.drawable.tx_ic_share_friend_circle),
    WEIBO(R.string.tx_sina, R.drawable.tx_ic_share_sina),
    QQ(R.string.tx_qq, R.drawable.tx_ic_share_qq),
    QZONE(R.string.tx_qzone, R.drawable.tx_ic_share_qzone),
    SMS(R.string.tx_sms, R.drawable.tx_ic_share_sms),
    COPY(R.string.tx_copy_link, R.drawable.tx_ic_share_copy_link),
    /**
     * A resource id of 0 is never a valid resource, so UNKNOWN must not be shown as a grid item.
     */
    UNKNOWN(0, 0);

    private int mPlatformNameId;
    private int mPlatformIconId;

    SharePlatform(int nameId, int iconId) {
        mPlatformNameId = nameId;
        mPlatformIconId = iconId;
    }

    public int getIconId() {
        return mPlatformIconId;
    }

    public int getNameId() {
        return mPlatformNameId;
    }
}
