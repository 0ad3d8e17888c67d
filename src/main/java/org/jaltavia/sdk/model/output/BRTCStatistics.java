/*
 * Holds one statistics report as plain public fields: session totals at the top level, and one
 * nested entry per local stream and per remote stream in two lists. The lists are final, but
 * whoever builds the report fills their contents. toString prints the whole report, nesting each
 * entry's own toString.
 */
package org.jaltavia.sdk.model.output;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * One statistics report: totals of the session and one entry per local and remote stream.
 */
public class BRTCStatistics {
    public int appCpu;
    public int rtt;
    public int upLoss;
    public int downLoss;
    public long sendBytes;
    public long receiveBytes;
    /**
     * Final references that start empty and are never null.
     */
    public final ArrayList<BRTCLocalStatistics> localArray = new ArrayList<>();
    public final ArrayList<BRTCRemoteStatistics> remoteArray = new ArrayList<>();

    public static class BRTCLocalStatistics {
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioSampleRate;
        public int audioBitrate;
        public int streamType;

        @NonNull
        @Override
        public String toString() {
            // Prints e.g. {640x360@15fps, video 600kbps, audio 48000Hz 64kbps, stream 0}.
            return "{" + width + "x" + height + "@" + frameRate + "fps, video " + videoBitrate + "kbps, audio "
                    + audioSampleRate + "Hz " + audioBitrate + "kbps, stream " + streamType + "}";
        }
    }

    public static class BRTCRemoteStatistics {
        public String userId;
        public int finalLoss;
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioSampleRate;
        public int audioBitrate;
        public int jitterBufferDelay;
        public int streamType;

        @NonNull
        @Override
        public String toString() {
            // Puts the userId first and adds the values only remote entries have, with loss
            // printed bare and jitter printed in ms.
            return "{" + userId + ": " + width + "x" + height + "@" + frameRate + "fps, video " + videoBitrate
                    + "kbps, audio " + audioSampleRate + "Hz " + audioBitrate + "kbps, loss " + finalLoss
                    + ", jitter " + jitterBufferDelay + "ms, stream " + streamType + "}";
        }
    }

    @NonNull
    @Override
    public String toString() {
        // The lists print through ArrayList's toString, e.g. local=[{...}, {...}], or local=[]
        // when empty.
        return "BRTCStatistics{appCpu=" + appCpu + ", rtt=" + rtt + ", upLoss=" + upLoss + ", downLoss=" + downLoss
                + ", sendBytes=" + sendBytes + ", receiveBytes=" + receiveBytes
                + ", local=" + localArray + ", remote=" + remoteArray + "}";
    }
}
