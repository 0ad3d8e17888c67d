package org.jaltavia.sdk;

/**
 * Types of the BRTC interface: enums, parameters and the values the listener reports.
 */
public class BRTCDef {

    public enum BRTCRoleType {
        BRTCRoleAnchor,
        BRTCRoleAudience
    }

    /** Video streams of a user; the value is the index the engine uses. */
    public enum BRTCVideoStreamType {
        BRTCVideoStreamTypeBig(0),
        BRTCVideoStreamTypeSmall(1),
        BRTCVideoStreamTypeSub(2);

        private final int value;

        BRTCVideoStreamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** An index that names no stream gives the big stream. */
        public static BRTCVideoStreamType fromInt(int value) {
            for (BRTCVideoStreamType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return BRTCVideoStreamTypeBig;
        }
    }

    /** In the order of the engine's audio qualities. */
    public enum BRTCAudioQuality {
        BRTCAudioQualitySpeech,
        BRTCAudioQualityDefault,
        BRTCAudioQualityMusic
    }

    public enum BRTCAudioRoute {
        BRTCAudioModeSpeakerphone,
        BRTCAudioModeEarpiece,
        BRTCAudioModeWiredHeadset,
        BRTCAudioModeBlueTooth
    }

    public enum BRTCLogLevel {
        BRTCLogLevelVerbose,
        BRTCLogLevelDebug,
        BRTCLogLevelInfo,
        BRTCLogLevelWarn,
        BRTCLogLevelError,
        BRTCLogLevelNone
    }

    /** Whether the encoder follows the gravity sensor. */
    public enum BRTCGSensorMode {
        BRTC_GSENSOR_MODE_DISABLE,
        BRTC_GSENSOR_MODE_ENABLE
    }

    public enum BRTCSystemVolumeType {
        BRTCSystemVolumeTypeAuto,
        BRTCSystemVolumeTypeMedia,
        BRTCSystemVolumeTypeVOIP
    }

    public enum BRTCNSMode {
        BRTCNSModeDefault,
        BRTCNSModeNormal,
        BRTCNSModeHigh
    }

    /** In the order of the engine's encoder rotations. */
    public enum BRTCVideoRotation {
        BRTCVideoRotation_0,
        BRTCVideoRotation_90,
        BRTCVideoRotation_180,
        BRTCVideoRotation_270
    }

    public enum BRTCVideoEncodeMirrorMode {
        NONE,
        HORIZONTAL,
        VERTICAL,
        HORIZONTAL_VERTICAL;

        /** An index that names no mode gives NONE. */
        public static BRTCVideoEncodeMirrorMode fromIndex(int index) {
            return index >= 0 && index < values().length ? values()[index] : NONE;
        }
    }

    public enum BRTCVideoMirrorType {
        BRTCVideoMirrorTypeAuto,
        BRTCVideoMirrorTypeEnable,
        BRTCVideoMirrorTypeDisable
    }

    public enum BRTCVideoResolutionMode {
        BRTCVideoResolutionModeAuto,
        BRTCVideoResolutionModeLandscape,
        BRTCVideoResolutionModePortrait
    }

    public enum BRTCVideoQosPreference {
        BRTCVideoQosPreferenceSmooth,
        BRTCVideoQosPreferenceClear
    }

    /** Network quality levels, best first after Unknown. */
    public enum BRTCNetworkQuality {
        BRTCNetworkQualityUnknown,
        BRTCNetworkQualityExcellent,
        BRTCNetworkQualityGood,
        BRTCNetworkQualityPoor,
        BRTCNetworkQualityBad,
        BRTCNetworkQualityVeryBad,
        BRTCNetworkQualityDown;

        /** A level the engine does not know gives Unknown. */
        public static BRTCNetworkQuality fromIndex(int index) {
            return index >= 0 && index < values().length ? values()[index] : BRTCNetworkQualityUnknown;
        }
    }

    /** Why the user left the room. */
    public enum BRTC_EXIT_ROOM_REASON {
        BRTC_EXIT_ROOM_REASON_USER_LEAVE,
        BRTC_EXIT_ROOM_REASON_KICKED_OUT
    }

    /** The room to enter and who enters it. */
    public static class BRTCParams {
        public String appId;
        public String roomId;
        public String userId;
        public String token;

        public BRTCParams(String appId, String roomId, String userId, String token) {
            this.appId = appId;
            this.roomId = roomId;
            this.userId = userId;
            this.token = token;
        }
    }

    /** Encoder settings. bandWidth is in kbps. */
    public static class BRTCVideoEncParam {
        public int width = 640;
        public int height = 360;
        public int fps = 15;
        public int bandWidth = 600;
        public BRTCVideoResolutionMode resolutionMode = BRTCVideoResolutionMode.BRTCVideoResolutionModeAuto;
    }

    public static class BRTCRenderParams {
        public BRTCVideoMirrorType mirrorType = BRTCVideoMirrorType.BRTCVideoMirrorTypeAuto;

        public void cloneFrom(BRTCRenderParams other) {
            if (other != null) {
                mirrorType = other.mirrorType;
            }
        }
    }

    public static class BRTCNetworkQosParam {
        private final BRTCVideoQosPreference preference;
        private final int streamType;

        public BRTCNetworkQosParam(BRTCVideoQosPreference preference, int streamType) {
            this.preference = preference;
            this.streamType = streamType;
        }

        public BRTCVideoQosPreference getPreference() {
            return preference;
        }

        public int getStreamType() {
            return streamType;
        }

        @Override
        public String toString() {
            return "BRTCNetworkQosParam{preference=" + preference + ", streamType=" + streamType + "}";
        }
    }

    /** PCM audio. */
    public static class BRTCAudioFrame {
        public byte[] data = new byte[0];
        public int length;
        public int sampleRate;
        public int channel;
        public long timestamp;
    }

    public static class BRTCCameraCaptureFormat {
        public final int width;
        public final int height;

        public BRTCCameraCaptureFormat(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class BRTCVolumeInfo {
        public final String userId;
        public final int volume;

        public BRTCVolumeInfo(String userId, int volume) {
            this.userId = userId;
            this.volume = volume;
        }
    }

    public static class BRTCNetworkQualityInfo {
        public final String userId;
        public final BRTCNetworkQuality quality;

        public BRTCNetworkQualityInfo(String userId, BRTCNetworkQuality quality) {
            this.userId = userId;
            this.quality = quality;
        }
    }

    /** Addresses of a mixed stream, as the mixing service reports them. */
    public static class MixSteamAddressBean {
    }

    /** A stream mixing task running in the room. */
    public static class MixStreamTask {
    }
}
