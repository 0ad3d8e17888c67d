/*
 * Plays a video through one player chosen at construction, either loading an online video's info
 * first or opening a local path directly. Every player event passes through onPlayerEvent, which
 * feeds the one-second timer, turns some codes into first-frame, seek and playing-time callbacks,
 * and then forwards the event to the general event listeners. Each timer tick (onCounterUpdated)
 * reports a newly played second and, when break-point play is on, records the position under the
 * video id; open later resumes from that recorded second. Seeks must go through seek() for the
 * seek listeners to get the position from before the seek.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.os.Bundle;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.constant.VideoType;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.player.BJYInternalMediaPlayer;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.event.OnErrorEventListener;
import com.baijiayun.videoplayer.event.OnPlayerEventListener;
import com.baijiayun.videoplayer.listeners.OnFirstFrameListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.listeners.OnVideoTypeChangeListener;
import com.baijiayun.videoplayer.player.BJYMediaPlayer;
import com.baijiayun.videoplayer.player.BaseMediaPlayer;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.InternalTimerCounter;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.player.ijk.IjkPlayer;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * The player on the vendor decoder (BJYMediaPlayer) where it is supported, else on ijkplayer. It
 * counts the played second once a second while playing and tells the playing-time listeners when
 * it changes; seeks are told with the second before and after.
 */
public class BJYVideoPlayerImpl implements IBJYVideoPlayer {
    /**
     * Codes the player sends through its event listener, matched in onPlayerEvent; every event,
     * matched or not, still reaches the general event listeners.
     */
    private static final int EVENT_DATA_SOURCE_SET = -99001;
    private static final int EVENT_STARTED = -99004;
    private static final int EVENT_SEEK_COMPLETE = -99014;
    private static final int EVENT_COMPLETED = -99016;
    /** To the player event listeners: the played second changed ("int_data", "int_arg1" the duration). */
    public static final int EVENT_PLAYING_TIME = -99019;
    /** To the player event listeners: the status changed ("serializable_data"). */
    public static final int EVENT_STATUS_CHANGE = -99031;

    /**
     * The application context rather than the caller's, so the player and the break-point helper
     * do not keep the caller's context.
     */
    private final Context context;
    private final BaseMediaPlayer mediaPlayer;
    /**
     * Fed every player event in onPlayerEvent; each of its ticks calls onCounterUpdated.
     */
    private final InternalTimerCounter timerCounter = new InternalTimerCounter(1000);
    private final BreakPointMemoryHelper breakPointMemoryHelper;
    /**
     * A PublishSubject only delivers items sent after subscribing, so a component that subscribes
     * after setup must read getVideoInfo for the current item.
     */
    private final PublishSubject<VideoItem> loadVideoInfoSubject = PublishSubject.create();
    /**
     * Copy-on-write lists iterate over a snapshot, so a listener can add or remove listeners
     * during a dispatch without a ConcurrentModificationException.
     */
    private final List<OnPlayingTimeChangeListener> playingTimeListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayerStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OnSeekCompleteListener> seekListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoTypeChangeListener> videoTypeListeners = new CopyOnWriteArrayList<>();
    private final List<OnFirstFrameListener> firstFrameListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayerEventListener> playerEventListeners = new CopyOnWriteArrayList<>();
    private final List<OnErrorEventListener> errorEventListeners = new CopyOnWriteArrayList<>();
    /**
     * The pending info load; it is disposed before a new load and on release, so only the newest
     * request's result sets up a video.
     */
    private Disposable loadDisposable;
    private VideoItem videoItem;
    /**
     * -1 means no second has been reported yet, so second 0 still counts as a change on the first
     * tick.
     */
    private int playingTimeSeconds = -1;
    /**
     * Only seek() sets this; it is reported as the start of the next seek completion.
     */
    private int secondsBeforeSeek;
    private boolean firstFrameShown;
    /**
     * Kept so open can apply the chosen rate again to each new data source.
     */
    private float playRate = 1f;
    private boolean supportBreakPointPlay;
    private boolean supportBackgroundAudio;

    public BJYVideoPlayerImpl(Context context) {
        this.context = context.getApplicationContext();
        // The player is chosen once; every later call goes to this same instance.
        mediaPlayer = BJYInternalMediaPlayer.isSupportBJYPlayer() ? new BJYMediaPlayer(this.context) : new IjkPlayer(this.context);
        breakPointMemoryHelper = new BreakPointMemoryHelper(this.context);
        mediaPlayer.setOnPlayerEventListener(this::onPlayerEvent);
        mediaPlayer.setOnErrorEventListener((eventCode, bundle) -> {
            for (OnErrorEventListener listener : errorEventListeners) {
                listener.onErrorEvent(eventCode, bundle);
            }
        });
        mediaPlayer.setOnPlayerStatusChangeListener(status -> {
            for (OnPlayerStatusChangeListener listener : statusListeners) {
                listener.onStatusChange(status);
            }
            // After the dedicated status listeners run, the status also goes to the general
            // listeners as EVENT_STATUS_CHANGE.
            Bundle bundle = new Bundle();
            bundle.putSerializable("serializable_data", status);
            for (OnPlayerEventListener listener : playerEventListeners) {
                listener.onPlayerEvent(EVENT_STATUS_CHANGE, bundle);
            }
        });
        timerCounter.setCounterListener(this::onCounterUpdated);
    }

    private void onPlayerEvent(int eventCode, Bundle bundle) {
        // The timer sees each event before any handling here.
        timerCounter.proxyPlayEvent(eventCode, bundle);
        switch (eventCode) {
            // A new data source resets both flags, so the next video reports its first frame and
            // its second 0 again.
            case EVENT_DATA_SOURCE_SET:
                firstFrameShown = false;
                playingTimeSeconds = -1;
                break;
            case EVENT_STARTED:
                // Only the first start after a data source counts as the first frame; resuming
                // after a pause does not fire it again.
                if (!firstFrameShown) {
                    firstFrameShown = true;
                    for (OnFirstFrameListener listener : firstFrameListeners) {
                        listener.onFirstFrame();
                    }
                }
                break;
            case EVENT_SEEK_COMPLETE:
                // Seconds after the seek; for example, seek(90) called at second 30 gives
                // onSeekComplete(30, 90) once the player reports 90000 ms.
                int current = getCurrentPosition();
                for (OnSeekCompleteListener listener : seekListeners) {
                    listener.onSeekComplete(secondsBeforeSeek, current);
                }
                break;
            case EVENT_COMPLETED:
                // One more update on completion, so the final position is reported and the break
                // point is saved.
                onCounterUpdated();
                break;
            default:
                break;
        }
        for (OnPlayerEventListener listener : playerEventListeners) {
            listener.onPlayerEvent(eventCode, bundle);
        }
    }

    /** Once a second while playing: tells a new played second, and keeps the break point. */
    private void onCounterUpdated() {
        // Both values are whole seconds: the milliseconds are divided by 1000, which truncates, so
        // 1999 ms gives 1.
        int current = getCurrentPosition();
        int duration = getDuration();
        // The break point is only kept when support is on and a video is set.
        if (supportBreakPointPlay && videoItem != null) {
            breakPointMemoryHelper.onCounter(videoItem.videoId, current, duration);
        }
        // Listeners hear only of a change: two ticks within the same second, such as while paused,
        // report nothing.
        if (current != playingTimeSeconds) {
            playingTimeSeconds = current;
            for (OnPlayingTimeChangeListener listener : playingTimeListeners) {
                listener.onPlayingTimeChange(current, duration);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("int_data", current);
            bundle.putInt("int_arg1", duration);
            for (OnPlayerEventListener listener : playerEventListeners) {
                listener.onPlayerEvent(EVENT_PLAYING_TIME, bundle);
            }
        }
    }

    /** The last second told to the playing-time listeners. */
    public int getPlayingTimeSeconds() {
        // Before the first report this gives 0, not -1.
        return Math.max(playingTimeSeconds, 0);
    }

    @Override
    public void setupOnlineVideoWithId(long videoId, String token) {
        // The call with no key passes null as aesKey.
        setupOnlineVideoWithId(videoId, token, null);
    }

    @Override
    public void setupOnlineVideoWithId(long videoId, String token, String aesKey) {
        // An earlier load still running is dropped, so its result cannot override this one.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        // observeOn moves the result and the error onto the main thread before setupPlaybackVideo
        // or the error listeners run.
        loadDisposable = PlayerDataLoader.getInstance(context).getLoadVideoInfoObservable(videoId, token, aesKey, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setupPlaybackVideo, throwable -> {
                    // A failed load reaches the error listeners with code -88011 and the
                    // exception's message as "string_data", the same code used when no definition
                    // can play.
                    Bundle bundle = new Bundle();
                    bundle.putString("string_data", throwable.getMessage());
                    for (OnErrorEventListener listener : errorEventListeners) {
                        listener.onErrorEvent(-88011, bundle);
                    }
                });
    }

    /** Plays the video's default definition (or its first) from its first CDN copy. */
    @Override
    public void setupPlaybackVideo(VideoItem videoItem) {
        // The item is stored and sent before checking whether it can play, so listeners learn of
        // it even when the error below follows.
        this.videoItem = videoItem;
        loadVideoInfoSubject.onNext(videoItem);
        PlayItem playItem = playItemOf(videoItem, VideoDefinition.from(videoItem.vodDefaultDefinition));
        // Fallback: when the default definition has no entry in playInfo, the first definition the
        // item lists is tried instead.
        if (playItem == null && videoItem.definition != null && !videoItem.definition.isEmpty()) {
            playItem = playItemOf(videoItem, VideoDefinition.from(videoItem.definition.get(0).type));
        }
        // No play item, or one without any CDN copy, ends in an error, and nothing is opened.
        if (playItem == null || playItem.cdnList == null || playItem.cdnList.length == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("string_data", "no playable definition");
            for (OnErrorEventListener listener : errorEventListeners) {
                listener.onErrorEvent(-88011, bundle);
            }
            return;
        }
        open(playItem.cdnList[0].url);
    }

    private static PlayItem playItemOf(VideoItem videoItem, VideoDefinition definition) {
        // A null playInfo gives null for every definition, which leads to the error path in
        // setupPlaybackVideo.
        if (videoItem.playInfo == null) {
            return null;
        }
        switch (definition) {
            case SD:
                return videoItem.playInfo.low;
            case SHD:
                return videoItem.playInfo.superHD;
            case _720P:
                return videoItem.playInfo._720p;
            case _1080P:
                return videoItem.playInfo._1080p;
            case Audio:
                return videoItem.playInfo.audio;
            default:
                // Every definition not named above maps to playInfo.high.
                return videoItem.playInfo.high;
        }
    }

    @Override
    public void setupLocalVideoWithFilePath(String path) {
        // A local file comes with no video info: an empty item of its own tells the components, as
        // an online video's does, that a video is set up.
        videoItem = new VideoItem();
        loadVideoInfoSubject.onNext(videoItem);
        open(path);
    }

    private void open(String uri) {
        // The speed is set again after each new data source, so a rate chosen earlier carries over
        // to the new video.
        mediaPlayer.setDataSource(new VideoDataSourceHelper(uri));
        mediaPlayer.setSpeed(playRate);
        // The memory is in seconds and start takes milliseconds: a memory of 75 gives
        // start(75000); 0 (none) starts from the beginning.
        int memory = getVideoMemoryPoint();
        if (memory > 0) {
            mediaPlayer.start(memory * 1000);
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public Observable<VideoItem> getLoadVideoInfoObservable() {
        // This is the subject itself; it completes on release.
        return loadVideoInfoSubject;
    }

    @Override
    public VideoItem getVideoInfo() {
        return videoItem;
    }

    @Override
    public IPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void play() {
        mediaPlayer.start();
    }

    @Override
    public void play(int startSeconds) {
        // Seconds are converted to the player's milliseconds.
        mediaPlayer.start(startSeconds * 1000);
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void seek(int seconds) {
        // The position before the seek is taken in seconds, before the player moves.
        secondsBeforeSeek = getCurrentPosition();
        mediaPlayer.seekTo(seconds * 1000);
    }

    @Override
    public void release() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (supportBreakPointPlay && videoItem != null) {
            // The position is saved at once rather than waiting for a tick; it is read from the
            // live player, so this must come before destroy.
            breakPointMemoryHelper.updateImmediately(videoItem.videoId, getCurrentPosition(), getDuration());
        }
        mediaPlayer.destroy();
        breakPointMemoryHelper.release();
        // Subscribers are completed; a PublishSubject ignores any onNext after onComplete.
        loadVideoInfoSubject.onComplete();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        // Integer division truncates to whole seconds.
        return mediaPlayer.getCurrentPosition() / 1000;
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration() / 1000;
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        return mediaPlayer.getPlayerState();
    }

    @Override
    public void setPlayRate(float rate) {
        // Stored as well as applied, so open can apply it to later videos.
        playRate = rate;
        mediaPlayer.setSpeed(rate);
    }

    @Override
    public float getPlayRate() {
        return playRate;
    }

    /** Only the lesson itself is played: no start or end clips are set up. */
    @Override
    public VideoType getVideoType() {
        return VideoType.ContentVideo;
    }

    @Override
    public int getVideoMemoryPoint() {
        // 0 means no break point, and open then starts from the beginning.
        if (!supportBreakPointPlay || videoItem == null) {
            return 0;
        }
        return breakPointMemoryHelper.getPlayedPositionByVideoId(videoItem.videoId);
    }

    @Override
    public void setSupportBreakPointPlay(boolean supportBreakPointPlay) {
        this.supportBreakPointPlay = supportBreakPointPlay;
    }

    @Override
    public void setSupportLooping(boolean supportLooping) {
        mediaPlayer.setLooping(supportLooping);
    }

    @Override
    public void supportBackgroundAudio(boolean supportBackgroundAudio) {
        this.supportBackgroundAudio = supportBackgroundAudio;
    }

    @Override
    public boolean getSupportBackgroundAudio() {
        return supportBackgroundAudio;
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        playingTimeListeners.add(listener);
    }

    @Override
    public void removeOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        playingTimeListeners.remove(listener);
    }

    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekListeners.add(listener);
    }

    @Override
    public void addOnVideoTypeChangeListener(OnVideoTypeChangeListener listener) {
        videoTypeListeners.add(listener);
    }

    @Override
    public void addOnFirstFrameListener(OnFirstFrameListener listener) {
        firstFrameListeners.add(listener);
    }

    @Override
    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListeners.add(listener);
    }

    @Override
    public void addOnErrorEventListener(OnErrorEventListener listener) {
        errorEventListeners.add(listener);
    }
}
