/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk;

import android.net.Uri;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreMediaPlayerSource;

/**
 * The core's media file player. The stand-in decodes nothing: a source opens when its file exists
 * or it is a network address, and the calls on an open source succeed (0) while those on an
 * unknown id fail (-1). Positions and durations stay 0.
 */
public class BRTCCoreMediaPlayer {
    private static final Map<Integer, BRTCCoreMediaPlayerSource> sources = new HashMap<>();
    private static BRTCCoreMediaPlayerObserver observer;

    public static synchronized void setObserver(BRTCCoreMediaPlayerObserver mediaPlayerObserver) {
        observer = mediaPlayerObserver;
    }

    public static synchronized int open(BRTCCoreMediaPlayerSource source) {
        String path = source.path == null ? "" : source.path;
        String scheme = Uri.parse(path).getScheme();
        boolean found = "http".equals(scheme) || "https".equals(scheme) || "rtmp".equals(scheme) || new File(path).isFile();
        int result = found ? 0 : -1;
        if (found) {
            sources.put(source.id, source);
        }
        if (observer != null) {
            observer.onOpen(source.id, result);
        }
        return result;
    }

    private static synchronized int ifOpen(int mediaId) {
        return sources.containsKey(mediaId) ? 0 : -1;
    }

    public static int play(int mediaId) {
        return ifOpen(mediaId);
    }

    public static int pause(int mediaId) {
        return ifOpen(mediaId);
    }

    public static int resume(int mediaId) {
        return ifOpen(mediaId);
    }

    public static synchronized int stop(int mediaId) {
        return sources.remove(mediaId) != null ? 0 : -1;
    }

    public static int seek(int mediaId, long positionMs) {
        return ifOpen(mediaId);
    }

    public static int muteAudio(int mediaId, boolean mute) {
        return ifOpen(mediaId);
    }

    public static int setAllAudioVolume(int mediaId, int volume) {
        return ifOpen(mediaId);
    }

    public static int setAudioPlayoutVolume(int mediaId, int volume) {
        return ifOpen(mediaId);
    }

    public static int setAudioPublishVolume(int mediaId, int volume) {
        return ifOpen(mediaId);
    }

    public static int setAudioPitch(int mediaId, float pitch) {
        return ifOpen(mediaId);
    }

    public static int setPlaybackSpeed(int mediaId, float speed) {
        return ifOpen(mediaId);
    }

    public static int setView(int mediaId, long nativeSink) {
        return ifOpen(mediaId);
    }

    public static long getCurrentPlayPosInMs(int mediaId) {
        return 0;
    }

    public static long getDurationInMs(int mediaId) {
        return 0;
    }
}
