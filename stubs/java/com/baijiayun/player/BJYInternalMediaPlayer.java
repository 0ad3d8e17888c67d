/*
 * Stand-in for the native media player of the video-on-demand SDK (com.baijiayun.player), whose
 * library no registry serves and which cannot load here. Only the members the project calls.
 */
package com.baijiayun.player;

import android.view.SurfaceView;
import android.view.TextureView;

/**
 * The native player. Its library is not present, so isSupportBJYPlayer() reports false, as on a
 * device the library does not support: nothing is prepared or played, the play controls report
 * failure and the player's position, duration and size stay 0.
 */
public class BJYInternalMediaPlayer {
    private static BJYInternalMediaPlayer instance;

    public static synchronized BJYInternalMediaPlayer getInstance() {
        if (instance == null) {
            instance = new BJYInternalMediaPlayer();
        }
        return instance;
    }

    public static boolean isSupportBJYPlayer() {
        return false;
    }

    public void setAppFilesPath(String path) {
    }

    public void setPlayListener(BJYMediaPlayerListener listener) {
    }

    public void init(int maxWidth, int maxHeight) {
    }

    public void setDisplay(SurfaceView surfaceView) {
    }

    public void setTextureDisplay(TextureView textureView) {
    }

    public void setDisplayCallback(IDisplayCallback callback) {
    }

    public void setDataSource(BJYMediaPlayerItem item) {
    }

    public void prepareAsync(int startPositionMs) {
    }

    public boolean play() {
        return false;
    }

    public boolean pause() {
        return false;
    }

    public boolean stop() {
        return false;
    }

    public void release() {
    }

    public void seekTo(int positionMs) {
    }

    public void setVolume(int volume) {
    }

    public void SetPlaybackRate(float rate) {
    }

    public boolean isPlaying() {
        return false;
    }

    public int getPlayPostion() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }
}
