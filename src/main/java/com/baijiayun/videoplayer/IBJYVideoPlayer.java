package com.baijiayun.videoplayer;

import com.baijiayun.constant.VideoType;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.event.OnErrorEventListener;
import com.baijiayun.videoplayer.event.OnPlayerEventListener;
import com.baijiayun.videoplayer.listeners.OnFirstFrameListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.listeners.OnVideoTypeChangeListener;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;

import io.reactivex.Observable;

/**
 * The video player the screens use: it sets up an on-demand, playback or local video on a media
 * engine and reports in seconds.
 */
public interface IBJYVideoPlayer {
    /** Fetches the play info of the on-demand video and plays it. */
    void setupOnlineVideoWithId(long videoId, String token);

    /** The same, for a token encrypted with aesKey. */
    void setupOnlineVideoWithId(long videoId, String token, String aesKey);

    /** Plays a video whose play info is known (the video of a playback). */
    void setupPlaybackVideo(VideoItem videoItem);

    void setupLocalVideoWithFilePath(String path);

    /** The play info of each online video set up, as it arrives. */
    Observable<VideoItem> getLoadVideoInfoObservable();

    VideoItem getVideoInfo();

    /** The engine, for binding a render view to. */
    IPlayer getMediaPlayer();

    void play();

    /** Plays from that second. */
    void play(int startSeconds);

    void pause();

    void stop();

    /** Seconds. */
    void seek(int seconds);

    void release();

    boolean isPlaying();

    /** Seconds. */
    int getCurrentPosition();

    /** Seconds. */
    int getDuration();

    PlayerStatus getPlayerStatus();

    void setPlayRate(float rate);

    float getPlayRate();

    VideoType getVideoType();

    /** Where this video was left last time (seconds), 0 without break-point play. */
    int getVideoMemoryPoint();

    void setSupportBreakPointPlay(boolean supportBreakPointPlay);

    void setSupportLooping(boolean supportLooping);

    void supportBackgroundAudio(boolean supportBackgroundAudio);

    boolean getSupportBackgroundAudio();

    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener);

    void removeOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener);

    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);

    void addOnSeekCompleteListener(OnSeekCompleteListener listener);

    void addOnVideoTypeChangeListener(OnVideoTypeChangeListener listener);

    void addOnFirstFrameListener(OnFirstFrameListener listener);

    void addOnPlayerEventListener(OnPlayerEventListener listener);

    void addOnErrorEventListener(OnErrorEventListener listener);
}
