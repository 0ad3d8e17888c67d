/*
 * Stand-in for the BLive RTMP/FLV playback engine and its native player, which no registry serves
 * and which cannot load here. Only the members the project calls; no stream is fetched or decoded.
 */
package com.baijiayun.blive.player;

/** A native player of one stream. */
public class MediaPlayer {
    /** In the order of a stream's life: UINT (none) before the playing states, STOPPING after. */
    public enum PLAYER_STATE { UINT, PREPARING, PLAYING, PAUSED, STOPPING, STOPPED }
}
