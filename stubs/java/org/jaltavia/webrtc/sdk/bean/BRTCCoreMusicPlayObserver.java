/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** Hears how background music playback goes. */
public interface BRTCCoreMusicPlayObserver {
    void onStart(int musicId, int errorCode);

    void onPlayProgress(int musicId, long curPtsMS, long durationMS);

    void onComplete(int musicId, int errorCode);
}
