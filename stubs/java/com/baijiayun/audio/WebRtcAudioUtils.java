/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no audio device is opened.
 */
package com.baijiayun.audio;

import android.media.AudioManager;

/** Audio helpers. */
public class WebRtcAudioUtils {
    /** Sets the voice-call stream to the given percentage of its maximum volume. */
    public static void adjustSpeakerVolume(AudioManager audioManager, int volumePercent) {
        if (audioManager == null) {
            return;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int volume = Math.max(0, Math.min(max, max * volumePercent / 100));
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
    }
}
