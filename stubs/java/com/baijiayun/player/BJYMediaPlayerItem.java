/*
 * Stand-in for the native media player of the video-on-demand SDK (com.baijiayun.player), whose
 * library no registry serves and which cannot load here. Only the members the project calls.
 */
package com.baijiayun.player;

/** A media to play: its address, start position (ms), definition and decoding choices. */
public class BJYMediaPlayerItem {
    public String path;
    public int startPos;
    public int defType;
    /** 1 hardware decoding, 0 software. */
    public int decodeType;
    public boolean is360Vr;
}
