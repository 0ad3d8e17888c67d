/*
 * Bridges the core engine's audio frame callbacks to an application-supplied
 * BRTCAudioFrameListener. Each of the five callback methods reads the listener field once into a
 * local and does nothing if it is null. Otherwise it converts the core frame into a
 * BRTCDef.BRTCAudioFrame and forwards it to the listener method of the same name, and played
 * frames also pass the user id through. The listener can be replaced or cleared at any time
 * through the setter, and no frames are forwarded until one is set.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import androidx.annotation.Nullable;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioFrame;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioFrameCallback;

public class BRTCInnerAudioFrameListener implements BRTCCoreAudioFrameCallback {

    private BRTCListener.BRTCAudioFrameListener externalAudioFrameListener;

    /**
     * Copies data, length, sample rate, channel and timestamp field by field, and the data array
     * reference is shared rather than copied. Returns null for a null frame or an empty data
     * array. Callers still forward that null to the listener instead of skipping the call, so
     * listeners receive null frames in those cases.
     */
    @Nullable
    private BRTCDef.BRTCAudioFrame convertCoreAudioFrameToBRTCAudioFrame(BRTCCoreAudioFrame coreAudioFrame) {
        if (coreAudioFrame == null || coreAudioFrame.audioData.length == 0) {
            return null;
        }
        BRTCDef.BRTCAudioFrame audioFrame = new BRTCDef.BRTCAudioFrame();
        audioFrame.data = coreAudioFrame.audioData;
        audioFrame.length = coreAudioFrame.length;
        audioFrame.sampleRate = coreAudioFrame.sampleRate;
        audioFrame.channel = coreAudioFrame.channel;
        audioFrame.timestamp = coreAudioFrame.timestamp;
        return audioFrame;
    }

    @Override
    public void onCapturedRawAudioFrame(BRTCCoreAudioFrame brtcCoreAudioFrame) {
        // Reading the field once into a local means that clearing the listener between the null
        // check and the call cannot cause a NullPointerException here.
        BRTCListener.BRTCAudioFrameListener externalAudioFrameListener = this.externalAudioFrameListener;
        if (externalAudioFrameListener != null) {
            externalAudioFrameListener.onCapturedRawAudioFrame(convertCoreAudioFrameToBRTCAudioFrame(brtcCoreAudioFrame));
        }
    }

    @Override
    public void onCustomAudioRenderingFrame(BRTCCoreAudioFrame brtcCoreAudioFrame) {
        BRTCListener.BRTCAudioFrameListener externalAudioFrameListener = this.externalAudioFrameListener;
        if (externalAudioFrameListener != null) {
            externalAudioFrameListener.onCustomAudioRenderingFrame(convertCoreAudioFrameToBRTCAudioFrame(brtcCoreAudioFrame));
        }
    }

    @Override
    public void onLocalProcessedAudioFrame(BRTCCoreAudioFrame brtcCoreAudioFrame) {
        BRTCListener.BRTCAudioFrameListener externalAudioFrameListener = this.externalAudioFrameListener;
        if (externalAudioFrameListener != null) {
            externalAudioFrameListener.onLocalProcessedAudioFrame(convertCoreAudioFrameToBRTCAudioFrame(brtcCoreAudioFrame));
        }
    }

    @Override
    public void onMixedPlayAudioFrame(BRTCCoreAudioFrame brtcCoreAudioFrame) {
        BRTCListener.BRTCAudioFrameListener externalAudioFrameListener = this.externalAudioFrameListener;
        if (externalAudioFrameListener != null) {
            externalAudioFrameListener.onMixedPlayAudioFrame(convertCoreAudioFrameToBRTCAudioFrame(brtcCoreAudioFrame));
        }
    }

    @Override
    public void onPlayAudioFrame(BRTCCoreAudioFrame brtcCoreAudioFrame, String userId) {
        BRTCListener.BRTCAudioFrameListener externalAudioFrameListener = this.externalAudioFrameListener;
        if (externalAudioFrameListener != null) {
            externalAudioFrameListener.onPlayAudioFrame(convertCoreAudioFrameToBRTCAudioFrame(brtcCoreAudioFrame), userId);
        }
    }

    public void setExternalAudioFrameListener(BRTCListener.BRTCAudioFrameListener externalAudioFrameListener) {
        this.externalAudioFrameListener = externalAudioFrameListener;
    }
}
