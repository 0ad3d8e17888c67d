/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk.bean;

/** Receives the audio the core captures, processes and plays. */
public interface BRTCCoreAudioFrameCallback {
    void onCapturedRawAudioFrame(BRTCCoreAudioFrame frame);

    void onLocalProcessedAudioFrame(BRTCCoreAudioFrame frame);

    void onPlayAudioFrame(BRTCCoreAudioFrame frame, String userId);

    void onMixedPlayAudioFrame(BRTCCoreAudioFrame frame);

    void onCustomAudioRenderingFrame(BRTCCoreAudioFrame frame);
}
