/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no audio device is opened.
 */
package com.baijiayun.audio;

/** The audio device module's callbacks and capability queries. */
public class JavaAudioDeviceModule {
    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    public interface AudioRecordStateCallback {
        void onAudioRecordDeviceCreated();

        void onWebRtcAudioRecordStart();

        void onWebRtcAudioRecordStop();

        void onAudioRecordConflict(int source);

        void onAudioRecordSilenced();

        void onAudioRecordSilenceCancelled();
    }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackRun();

        void onWebRtcAudioTrackError(String errorMessage);
    }

    public interface AudioTrackStateCallback {
    }

    /** Recorded audio, as handed to a SamplesReadyCallback. */
    public static class AudioSamples {
        private final int audioFormat;
        private final int channelCount;
        private final int sampleRate;
        private final byte[] data;

        public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
            this.audioFormat = audioFormat;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.data = data;
        }

        public int getAudioFormat() {
            return audioFormat;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public byte[] getData() {
            return data;
        }
    }

    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    /**
     * Always false in this stub, unlike WebRTC's JavaAudioDeviceModule, which reports whether the
     * device offers a built-in hardware acoustic echo canceler.
     */
    public static boolean isBuiltInAcousticEchoCancelerSupported() {
        return false;
    }

    public static boolean isBuiltInAutomaticGainControlSupported() {
        return false;
    }

    /**
     * Also fixed at false here, while WebRTC's module asks the device whether a built-in hardware
     * noise suppressor is available.
     */
    public static boolean isBuiltInNoiseSuppressorSupported() {
        return false;
    }
}
