package com.baijiayun.videoplayer.ui.bean;

import java.io.Serializable;

/** How the player screens play: who watches, and the play options. */
public class VideoPlayerConfig implements Serializable {
    public String userName;
    public String userId;
    /** Sent as the bearer token of the comment calls. */
    public String loginToken;
    /** Keep playing the sound while the screen is in the background. */
    public boolean supportBackgroundAudio;
    /** Resume a video where it was left. */
    public boolean supportBreakPointPlay;
    public boolean supportLooping;
    public boolean enableToggleScreen = true;

    public VideoPlayerConfig() {
    }

    public VideoPlayerConfig(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }
}
