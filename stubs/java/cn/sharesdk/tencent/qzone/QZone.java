/*
 * Stand-in for ShareSDK's QZone platform, which no registry serves: only the platform name the
 * project passes to ShareSDK.getPlatform and compares with Platform.getName.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
