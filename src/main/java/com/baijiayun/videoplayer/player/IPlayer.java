package com.baijiayun.videoplayer.player;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.baijiayun.videoplayer.event.OnErrorEventListener;
import com.baijiayun.videoplayer.event.OnPlayerEventListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;

import tv.danmaku.ijk.media.bjplayer.IjkMediaPlayer;

/**
 * A media player engine (BJYMediaPlayer on the vendor decoder, IjkPlayer on ijkplayer). Positions
 * are milliseconds; events go to the player and error event listeners.
 */
public interface IPlayer {
    void setDisplay(SurfaceHolder surfaceHolder);

    void setDisplayForBJYMediaPlayer(SurfaceView surfaceView);

    void setDisplayForBJYMediaPlayer(TextureView textureView);

    void setSurface(Surface surface);

    int getBufferedPercentage();

    PlayerStatus getPlayerState();

    void setOnErrorEventListener(OnErrorEventListener onErrorEventListener);

    void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener);

    void setOnPlayerStatusChangeListener(OnPlayerStatusChangeListener onPlayerStatusChangeListener);

    void setDataSource(VideoDataSourceHelper dataSource);

    /** Plays a path as it is; an engine that only takes a VideoDataSourceHelper ignores it. */
    default void setDataSource(String path) {
    }

    String getDataSource();

    void start();

    /** Starts at startPosMs once prepared. */
    void start(int startPosMs);

    void resume();

    void stop();

    void pause();

    void seekTo(int msec);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void setSpeed(float speed);

    void reset();

    void destroy();

    void setVolume(float leftVolume, float rightVolume);

    void setLooping(boolean looping);

    boolean isLooping();

    int getAudioSessionId();

    void setAudioStreamType(int streamType);

    IjkMediaPlayer getMediaPlayer();

    /** Audio-only playback of the source; engines without the distinction ignore it. */
    default void setAudioPlay(boolean isAudioPlay) {
    }

    /** Whether playing starts once prepared; engines that always start ignore it. */
    default void setAutoPlay(boolean autoPlay) {
    }
}
