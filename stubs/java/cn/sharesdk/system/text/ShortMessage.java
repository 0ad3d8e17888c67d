/*
 * Stand-in for ShareSDK's ShortMessage platform, which no registry serves: only the platform name the
 * project passes to ShareSDK.getPlatform and compares with Platform.getName.
 */
package cn.sharesdk.system.text;

public class ShortMessage {

    public static final String NAME = "ShortMessage";
}
