/*
 * Stand-in for ShareSDK's WechatMoments platform, which no registry serves: only the platform name the
 * project passes to ShareSDK.getPlatform and compares with Platform.getName.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
