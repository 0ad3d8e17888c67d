/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk;

/** Hears the core media player's results. */
public interface BRTCCoreMediaPlayerObserver {
    void onOpen(int mediaId, int errorCode);
}
