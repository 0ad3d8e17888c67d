/*
 * Stand-in for the BLive RTMP/FLV playback engine and its native player, which no registry serves
 * and which cannot load here. Only the members the project calls; no stream is fetched or decoded.
 */
package com.baijiayun.blive.player;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays RTMP/FLV streams, each under the id of its user. The stand-in keeps each stream's state and
 * the position it was last sought to; a stream plays from when playAV is called until playAVClose.
 */
public class BLiveRtmpEngine {
    private static BLiveRtmpEngine instance;

    private static class Stream {
        MediaPlayer.PLAYER_STATE state = MediaPlayer.PLAYER_STATE.PLAYING;
        long positionMs;
    }

    private final Map<String, Stream> streams = new HashMap<>();

    public static synchronized BLiveRtmpEngine getInstance(Context context) {
        if (instance == null) {
            instance = new BLiveRtmpEngine();
        }
        return instance;
    }

    public void setBufferTcp(float bufferSeconds) {
    }

    public void setDisplayMode(int displayMode) {
    }

    public synchronized void playAV(String userId, String url, boolean audioEnabled, boolean videoEnabled, SurfaceRenderView view, int session) {
        streams.put(userId, new Stream());
    }

    public synchronized void playAVClose(String userId, int session) {
        streams.remove(userId);
    }

    public synchronized MediaPlayer.PLAYER_STATE getState(String userId) {
        Stream stream = streams.get(userId);
        return stream == null ? MediaPlayer.PLAYER_STATE.UINT : stream.state;
    }

    public synchronized void pause(String userId) {
        Stream stream = streams.get(userId);
        if (stream != null) {
            stream.state = MediaPlayer.PLAYER_STATE.PAUSED;
        }
    }

    public synchronized void resume(String userId) {
        Stream stream = streams.get(userId);
        if (stream != null) {
            stream.state = MediaPlayer.PLAYER_STATE.PLAYING;
        }
    }

    public void setSpeed(String userId, float speed) {
    }

    public synchronized void seekTo(String userId, int positionMs) {
        Stream stream = streams.get(userId);
        if (stream != null) {
            stream.positionMs = positionMs;
        }
    }

    public synchronized long getCurrentPosition(String userId) {
        Stream stream = streams.get(userId);
        return stream == null ? 0 : stream.positionMs;
    }

    /** A live or not yet decoded stream has no known duration. */
    public long getDuration(String userId) {
        return 0;
    }
}
