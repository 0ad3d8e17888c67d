/*
 * Stand-in for ShareSDK's Wechat platform, which no registry serves: only the platform name the
 * project passes to ShareSDK.getPlatform and compares with Platform.getName.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
