package com.baijiayun.liveuibase.speaklist;

import com.baijiayun.livebase.models.imodels.IUserModel;

/**
 * A speak item that plays (or, for the local user, publishes) a user's audio and video.
 */
public interface Playable extends SpeakItem {

    IUserModel getUser();

    void refreshPlayable();

    void refreshPlayable(boolean withAudio, boolean withVideo);

    boolean hasAudio();

    boolean hasVideo();

    boolean isStreaming();

    boolean isVideoStreaming();

    boolean isAudioStreaming();

    void stopStreaming();

    void showOptionDialog();

    void notifyAwardChange(int count);
}
