/*
 * Holds one share payload per social platform and picks the payload that matches a given
 * SharePlatform.
 */
package com.ixtavan.live.data.model;

import com.ixtavan.live.data.Share;
import com.baijiahulian.android.base.share.ShareMessage;
import com.baijiahulian.android.base.share.SharePlatform;

public class ShareModel {
    public Share share_qq;
    public Share share_weixin;
    public Share share_weibo;
    public Share share_pyq;
    public Share share_qqzone;
    public Share share_sms;
    public Share share_link;

    /**
     * Each known platform returns the message of its own Share field, with FRIEND_CIRCLE reading
     * share_pyq and COPY reading share_link. UNKNOWN, or any value not listed, gets a new empty
     * ShareMessage.
     */
    public ShareMessage getShareMessageByPlatform(SharePlatform platform) {

        switch (platform) {
            case QQ:
                return share_qq.getShareMessage();
            case WECHAT:
                return share_weixin.getShareMessage();
            case WEIBO:
                return share_weibo.getShareMessage();
            case FRIEND_CIRCLE:
                return share_pyq.getShareMessage();
            case QZONE:
                return share_qqzone.getShareMessage();
            case SMS:
                return share_sms.getShareMessage();
            case COPY:
                return share_link.getShareMessage();
            case UNKNOWN:
                return new ShareMessage();
            default:
                return new ShareMessage();
        }
    }
}
