package com.baijiayun.livecore.network;

/**
 * 信令事件通知相关常量
 */
public class NetSignallingConstants {
    /**
     * 用户数变化事件通知的key
     */
    public static String KEY_USER_COUNT_CHANGE = "user_count_change";
    /**
     * 接收到命令事件通知的key
     */
    public static String KEY_COMMAND_RECEIVE = "command_receive";
}
