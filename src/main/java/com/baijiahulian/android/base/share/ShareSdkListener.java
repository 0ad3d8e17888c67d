/*
 * Adapts ShareSDK's PlatformActionListener to ShareListener. It maps the SDK Platform to a
 * SharePlatform by name and each outcome to an ErrorModel: 0 for complete, and distinct nonzero
 * codes for cancel and error. Results always reach the listener on the main thread, called
 * directly when already there and otherwise posted through a main-looper Handler. setListener must
 * be called before the SDK reports, or results are dropped.
 */
package com.baijiahulian.android.base.share;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSdkListener implements PlatformActionListener {

    private Handler mMainHandler;
    private ShareListener mListener;
    /**
     * Compares the SDK name with each platform class's NAME constant in turn; for example, a
     * Wechat.NAME match gives WECHAT. A name that matches none gives UNKNOWN.
     */
    private SharePlatform convertPlatform(Platform platform) {
        SharePlatform txPlatform = SharePlatform.UNKNOWN;
        if (Wechat.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.WECHAT;
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.FRIEND_CIRCLE;
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.WEIBO;
        } else if (QQ.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.QQ;
        } else if (QZone.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.QZONE;
        } else if (ShortMessage.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.SMS;
        }

        return txPlatform;
    }

    public ShareSdkListener() {
        // Bound to the main looper, so posts run on the UI thread whichever thread built the
        // listener.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCancel(final Platform platform, int action) {
        // A result that arrives with no listener set is discarded, not queued.
        if (mListener == null) {
            return;
        }
        final SharePlatform txPlatform = convertPlatform(platform);
        // On the main thread the callback runs synchronously, before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mListener.onShareResult(txPlatform, ErrorModel.errorWithCode(1012020009L, ""));// 取消提示
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onShareResult(txPlatform, ErrorModel.errorWithCode(1012020009L, ""));// 取消提示
                }
            });
        }
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
        if (mListener == null) {
            return;
        }
        final SharePlatform txPlatform = convertPlatform(platform);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Code 0 is the value ShareUtil and ShareResultUtil treat as success.
            mListener.onShareResult(txPlatform, ErrorModel.errorWithCode(0L, ""));// 成功提示
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onShareResult(txPlatform, ErrorModel.errorWithCode(0L, ""));// 成功提示
                }
            });
        }
    }

    @Override
    public void onError(final Platform platform, int action, final Throwable throwable) {
        if (mListener == null) {
            return;
        }
        final SharePlatform txPlatform = convertPlatform(platform);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The throwable's message becomes the error text and may be null.
            mListener.onShareResult(txPlatform, ErrorModel.errorWithCode(1012020002L, throwable.getMessage()));// 失败提示
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onShareResult(txPlatform, ErrorModel.errorWithCode(1012020002L, throwable.getMessage()));// 失败提示
                }
            });
        }
    }

    public void setListener(ShareListener listener) {
        mListener = listener;
    }
}
