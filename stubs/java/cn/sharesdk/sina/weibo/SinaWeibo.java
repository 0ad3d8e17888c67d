/*
 * Stand-in for ShareSDK's SinaWeibo platform, which no registry serves: only the platform name the
 * project passes to ShareSDK.getPlatform and compares with Platform.getName.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
