package com.baijiayun.videoplayer.bean;

/** Answer of appapi/playback/getRedPackageConfig; nothing in it is read yet. */
public class RedPacketConfigBean {
}
