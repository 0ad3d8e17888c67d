/*
 * Singleton wrapper around ShareSDK that sends a ShareMessage to one SharePlatform and reports the
 * outcome to a ShareListener. getInstance builds it once with the application context, which also
 * initializes the SDK. share maps the platform to an SDK name, fills the share parameters from the
 * message and starts the SDK share, with the shared ShareSdkListener holding the caller's
 * listener. COPY skips the SDK and puts the link on the clipboard.
 */
package com.baijiahulian.android.base.share;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import androidx.annotation.NonNull;

public class Share {

    private Context mContext;

    private ShareSdkListener mListener;

    /**
     * Built once by getInstance; later calls return the same instance and ignore their context
     * argument.
     */
    private static Share mInstance;

    private Share(Context context) {
        mContext = context;
        mListener = new ShareSdkListener();
        ShareSDK.initSDK(context);
    }

    public static Share getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Share.class) {
                if (mInstance == null) {
                    // Storing the application context keeps the singleton from holding a reference
                    // to an activity.
                    mInstance = new Share(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private void copyShareUrl(ShareMessage message, ShareListener listener) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboard.setText(message.titleUrl);
        // The copy finishes synchronously, so the listener receives code 0, the value of
        // ShareErrorConst.ERROR_CODE_SUCCESS, before share returns.
        listener.onShareResult(SharePlatform.COPY, ErrorModel.errorWithCode(0, ""));
    }

    private void shareByPlatform(String platformName, ShareMessage message, ShareListener listener) {
        // getSharePlatformName returns an empty name for COPY and for any platform outside its
        // switch; an empty name makes this method a no-op, so the listener is never called.
        if (TextUtils.isEmpty(platformName))
            return;

        Platform.ShareParams shareParams = new Platform.ShareParams();
        Platform platform = ShareSDK.getPlatform(platformName);

        setShareData(platformName, shareParams, message);

        // The one ShareSdkListener created in the constructor is reused, and each call hands it
        // the caller's listener before the share starts.
        mListener.setListener(listener);
        platform.setPlatformActionListener(mListener);
        platform.share(shareParams);
    }

    private void setShareData(String platformName, Platform.ShareParams shareParams, ShareMessage message) {
        shareParams.setTitle(message.title);
        shareParams.setText(message.content);
        shareParams.setTitleUrl(message.titleUrl); // 标题的超链接
        shareParams.setSite(message.site);
        shareParams.setSiteUrl(message.siteUrl);

        // A webpage share needs both an image URL and a link. For example, a message with imageUrl
        // set but titleUrl empty falls back to plain text, and the image is not sent.
        if (TextUtils.isEmpty(message.imageUrl) || TextUtils.isEmpty(message.titleUrl)) {
            shareParams.setShareType(Platform.SHARE_TEXT);
        } else {
            shareParams.setImageUrl(message.imageUrl);
            shareParams.setUrl(message.titleUrl);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }
    }

    private String getSharePlatformName(SharePlatform platform) {
        String platformName = "";
        switch (platform) {
            case WECHAT:
                platformName = Wechat.NAME;
                break;
            case FRIEND_CIRCLE:
                platformName = WechatMoments.NAME;
                break;
            case SMS:
                platformName = ShortMessage.NAME;
                break;
            case WEIBO:
                platformName = SinaWeibo.NAME;
                break;
            case QQ:
                platformName = QQ.NAME;
                break;
            case QZONE:
                platformName = QZone.NAME;
                break;
        }
        return platformName;
    }

    public void share(SharePlatform platform, ShareMessage message, @NonNull ShareListener listener) {
        String platformName = getSharePlatformName(platform);
        switch (platform) {
            case SMS:
                // Clearing imageUrl forces a text share in setShareData; this changes the caller's
                // ShareMessage object.
                message.imageUrl = null;
                break;
            case COPY:
                copyShareUrl(message, listener);
                return;
        }
        shareByPlatform(platformName, message, listener);
    }
}
