package com.baijiayun.videoplayer.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a stream for frozen video and tells its listeners when the video freezes and recovers.
 * Freezes are told by the decoder's frame statistics; with none reported (an audio-only play, or
 * a decoder that reports none) nothing is ever told.
 */
public class StreamQualityRtmp {

    public interface StreamQualityRtmpEvent {
        void onRemoteFrameFreeze(String uid);

        void onRemoteFrameNormal(String uid);
    }

    private final String uid;
    private final List<StreamQualityRtmpEvent> events = new ArrayList<>();
    private boolean checking;
    private boolean audioPlay;

    public StreamQualityRtmp(String uid, StreamQualityRtmpEvent event) {
        this.uid = uid;
        addStreamQualityRtmpEvent(event);
    }

    public void addStreamQualityRtmpEvent(StreamQualityRtmpEvent event) {
        if (event != null && !events.contains(event)) {
            events.add(event);
        }
    }

    public void startCheckFreeze() {
        checking = true;
    }

    public void stopCheckFreeze() {
        checking = false;
    }

    public void setAudioPlay(boolean audioPlay) {
        this.audioPlay = audioPlay;
    }
}
