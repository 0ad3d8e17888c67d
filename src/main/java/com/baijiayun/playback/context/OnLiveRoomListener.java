package com.baijiayun.playback.context;

/**
 * Lets the screen hosting a playback switch the replayed class tools on or off.
 */
public interface OnLiveRoomListener {
    /** Whether quiz and answer signals of the recording are shown. */
    boolean enablePlaybackQuizAndAnswer();

    /** Whether the question queue of the recording is shown. */
    boolean enablePlaybackQuestionAnswer();
}
