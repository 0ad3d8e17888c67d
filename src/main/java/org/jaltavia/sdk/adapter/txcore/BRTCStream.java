/*
 * Holds the state of one user's audio/video stream, identified by a user id and stream id given at
 * construction and replaceable later through setters. Six boolean flags record whether the stream
 * carries audio and video, whether each is muted, and whether each is available. Only the two mute
 * flags are read and written through methods synchronized on the instance, so those accessors
 * exclude each other across threads. The remaining flags and ids are plain field reads and writes.
 */
package org.jaltavia.sdk.adapter.txcore;

import androidx.annotation.NonNull;

// 代表一路音视频流
public class BRTCStream {

    private boolean hasVideo = true;
    private boolean hasAudio = true;
    private boolean isMuteAudio = true; // 默认静音
    private boolean isMuteVideo = true; // 默认关闭视频
    /**
     * Both availability flags start false and change only through their setters, independently of
     * the has and mute flags.
     */
    private boolean isVideoAvailable = false;
    private boolean isAudioAvailable = false;

    private String userId;
    private String streamId;

    public BRTCStream(@NonNull String userId, @NonNull String streamId) {
        this.userId = userId;
        this.streamId = streamId;
    }

    /**
     * Locks on this instance, the same lock used by the other three mute accessors.
     */
    public synchronized boolean isMuteAudio() {
        return isMuteAudio;
    }

    public synchronized boolean isMuteVideo() {
        return isMuteVideo;
    }

    public synchronized void setMuteAudio(boolean muteAudio) {
        isMuteAudio = muteAudio;
    }

    public synchronized void setMuteVideo(boolean muteVideo) {
        isMuteVideo = muteVideo;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAudioAvailable() {
        return isAudioAvailable;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isVideoAvailable() {
        return isVideoAvailable;
    }

    public void setAudioAvailable(boolean audioAvailable) {
        isAudioAvailable = audioAvailable;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoAvailable(boolean videoAvailable) {
        isVideoAvailable = videoAvailable;
    }

    @Override
    public String toString() {
        // For user "u1" with audio and video present and both muted, and stream "s1", the result
        // is BRTCStream(u1), audio=(true,true), video_mute=(true, true), streamId=s1, where the
        // video pair has a space after its comma.
        return "BRTCStream(" +
                userId + ")" +", audio=("+hasAudio+","+isMuteAudio+"), video_mute=("+hasVideo+", "+isMuteVideo+"), streamId=" + streamId;
    }
}
