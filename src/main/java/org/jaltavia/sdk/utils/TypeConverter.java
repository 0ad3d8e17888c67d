/*
 * Maps the public SDK's stream type, orientation mode and audio frame onto the core engine's types
 * with static methods that keep no state.
 */
package org.jaltavia.sdk.utils;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioFrame;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoEncParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;

/**
 * Converts the interface's types into the core's.
 */
public class TypeConverter {
    public static BRTCCoreVideoStreamType convertToBRTCCoreVideoStreamType(BRTCDef.BRTCVideoStreamType streamType) {
        // The lookup goes by number: the interface enum's getValue must match the core type's
        // index, not its name.
        return BRTCCoreVideoStreamType.getTypeByIndex(streamType.getValue());
    }

    public static BRTCCoreVideoEncParam.BRTCCoreOrientationMode toBRTCCoreOrientationMode(BRTCSendVideoConfig.ORIENTATION_MODE mode) {
        switch (mode) {
            case ORIENTATION_MODE_FIXED_LANDSCAPE:
                return BRTCCoreVideoEncParam.BRTCCoreOrientationMode.LANDSCAPE;
            case ORIENTATION_MODE_FIXED_PORTRAIT:
                return BRTCCoreVideoEncParam.BRTCCoreOrientationMode.PORTRAIT;
            // Any mode other than the fixed landscape and fixed portrait ones becomes AUTO.
            default:
                return BRTCCoreVideoEncParam.BRTCCoreOrientationMode.AUTO;
        }
    }

    public static BRTCCoreAudioFrame convertToBRTCCoreAudioFrame(BRTCDef.BRTCAudioFrame frame) {
        // Field values go through unchanged, in the constructor's order: data, length, sample
        // rate, channel and timestamp.
        return new BRTCCoreAudioFrame(frame.data, frame.length, frame.sampleRate, frame.channel, frame.timestamp);
    }
}
