package com.baijiayun.videoplayer.bean;

/** Answer of appapi/playback/receiveRedPackage; nothing in it is read yet. */
public class RedPacketBean {
}
