/*
 * Immutable snapshot of local sending statistics, built by native code through the CalledByNative
 * constructor and read through public final fields, with toString formatting it for logs.
 */
package org.jaltavia.webrtc.sdk.bean;

import com.baijiayun.CalledByNative;
import androidx.annotation.NonNull;

public class BRTCCoreLocalStatistics {

    public final int width;
    public final int height;
    public final int frameRate;
    public final int videoBitrate;
    public final int audioSampleRate;
    public final int audioBitrate;
    public final int availableSendBandwidth;
    public final BRTCCoreVideoStreamType streamType;

    @CalledByNative
    public BRTCCoreLocalStatistics(int width, int height, int frameRate, int videoBitrate,
            int audioSampleRate, int audioBitrate, int availableSendBandwidth,
            BRTCCoreVideoStreamType streamType) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.videoBitrate = videoBitrate;
        this.audioSampleRate = audioSampleRate;
        this.audioBitrate = audioBitrate;
        this.availableSendBandwidth = availableSendBandwidth;
        this.streamType = streamType;
    }

    @NonNull
    @Override
    public String toString() {
        // Produces, for example, "[Video: {1280x720@30fps, 1500kbps}, Audio:{sample: 48000,
        // 32kbps}, bandwidth: 2000, streamType: ...]". The kbps labels come only from this string;
        // no unit conversion is done here.
        return "[Video: {" + width + "x" + height + "@" + frameRate + "fps, " + videoBitrate
                + "kbps}, Audio:{sample: " + audioSampleRate + ", " + audioBitrate
                + "kbps}, bandwidth: " + availableSendBandwidth + ", streamType: " + streamType
                + "]";
    }
}
