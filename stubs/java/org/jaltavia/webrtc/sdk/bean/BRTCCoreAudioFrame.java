/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** PCM audio handed between the core and the app. */
public class BRTCCoreAudioFrame {
    public byte[] audioData;
    public int length;
    public int sampleRate;
    public int channel;
    public long timestamp;

    public BRTCCoreAudioFrame(byte[] audioData, int length, int sampleRate, int channel, long timestamp) {
        this.audioData = audioData;
        this.length = length;
        this.sampleRate = sampleRate;
        this.channel = channel;
        this.timestamp = timestamp;
    }
}
