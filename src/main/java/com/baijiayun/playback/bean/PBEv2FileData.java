package com.baijiayun.playback.bean;

/** The head of an encrypted (ev2) video file the player needs to open it. */
public class PBEv2FileData {
    public byte[] xorSource;
    public long fileLength;
}
