/*
 * Stand-in for the item the vendor's native media player (com.baijiayun.player) plays; no registry
 * serves that player. Only the fields BJYMediaPlayer sets are kept.
 */
package com.baijiayun.player;

public class BJYMediaPlayerItem {
    /** A local file path or an http(s) url. */
    public String path;
    /** Where to start, in milliseconds. */
    public int startPos;
    public int defType;
    /** 1 hardware, 0 software decoding. */
    public int decodeType;
    public boolean is360Vr;
}
