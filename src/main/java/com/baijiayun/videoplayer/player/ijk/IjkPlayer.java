/*
 * Wraps a single IjkMediaPlayer as a BaseMediaPlayer. The constructor creates the native player,
 * and every open reuses it: the player is stopped, reset and given its options again. openVideo
 * attaches the callbacks and picks a direct local path or a cache-backed remote URL. It records
 * the disk cache entry on a background HandlerThread and then starts asynchronous preparation. The
 * native callbacks update the shared player status and forward numbered player and error events.
 * mTargetState holds the caller's latest request so that onPrepared can apply it, along with any
 * stored start position, once preparation ends. Errors during open or playback delete the cache
 * entry for the current md5Url.
 */
package com.baijiayun.videoplayer.player.ijk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.encrypt.MD5Utils;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.playback.bean.PBEv2FileData;
import com.baijiayun.videoplayer.cache.VideoLruCacheManager;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.player.BaseMediaPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.player.StreamQualityRtmp;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import tv.danmaku.ijk.media.bjplayer.IMediaPlayer;
import tv.danmaku.ijk.media.bjplayer.IjkMediaPlayer;

/**
 * Ijk播放器
 */
public class IjkPlayer extends BaseMediaPlayer implements StreamQualityRtmp.StreamQualityRtmpEvent {

    /**
     * Prefix that sends a remote URL through the native caching I/O layer; it is put in front of
     * the full URL, query and uuid included.
     */
    private static final String IJK_CACHE_HEAD = "ijkio:cache:ffio:";
    private final String TAG = "IjkPlayer";

    private Context context;
    private IjkMediaPlayer mMediaPlayer = null;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Latest state callers asked for, recorded even when the player cannot yet honour it;
     * onPrepared reads it to decide whether to start, pause or reset.
     */
    private PlayerStatus mTargetState;
    /**
     * Position in ms to seek to once prepared, zero meaning none; onPrepared clears it after
     * seeking, and the first-render info callback also clears it.
     */
    private int startSeekPos;
    /**
     * When false, onPrepared forces the target to paused, so finishing preparation never starts
     * playback.
     */
    private boolean autoPlay = true;
    /**
     * Kept so that a StreamQualityRtmp created later in openVideo receives the same flag.
     */
    private boolean isAudioPlay;

    private StreamQualityRtmp streamQualityRtmp;

    /**
     * MD5 of the cache path of the last opened remote source; it names the .v and .i cache files
     * and is the key for saving or deleting the LRU cache entry. It stays null until a remote
     * source is opened.
     */
    private String md5Url;
    /**
     * Background thread created on the first remote open and reused for cache save and delete
     * tasks; destroy quits it.
     */
    private HandlerThread handlerThread;
    private Handler threadHandler;

    public IjkPlayer(Context context) {
        super();
        this.context = context;
        init();
    }

    /**
     * Creates the directory and any missing parents when absent, so the native player can write
     * its cache files there.
     */
    private void checkPath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Applies the fixed option set once at creation; openVideo applies it again after each reset,
     * before the new source is set.
     */
    private IjkMediaPlayer createPlayer() {
        IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
        setOption(mediaPlayer);
        return mediaPlayer;
    }

    /**
     * Runs from every error path in openVideo and from onError; before any remote open the thread
     * does not exist, so nothing is posted.
     */
    private void deleteVideoCache() {
        if (threadHandler != null) {
            // The cache entry is deleted on the background thread, using the md5Url held when the
            // task is posted; with no remote source opened yet, nothing is deleted.
            final String cacheKey = md5Url;
            threadHandler.post(() -> {
                if (cacheKey != null) {
                    VideoLruCacheManager.deleteByKey(context, cacheKey);
                }
            });
        }
    }

    /**
     * Paths starting with "/" are set directly, with XOR decoding data when given; anything else
     * is treated as a URL, tagged with a uuid parameter and read through the cache layer. Status
     * becomes INITIALIZED before the data source is set. Any exception sets both status and target
     * to ERROR, reports IJK_OPEN_VIDEO_ERROR and drops the cache entry.
     */
    private void openVideo(String url, PBEv2FileData xorSourceData) {
        try {
            // Reuses the one native player: stop and reset discard the previous source, and the
            // options are set again before the new source is applied.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                setOption(mMediaPlayer);
            }
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            // The native log file has a fixed name in the app files directory and is deleted
            // first, so each open starts a fresh log.
            File file = new File(context.getFilesDir(), "ijk_-10000");
            LPLogger.d(TAG, "ijk_-1000 delete:" + file.delete());
            mMediaPlayer.setLogFilePath(file.getAbsolutePath());
            updateStatus(PlayerStatus.STATE_INITIALIZED);
            // Absolute local paths skip both the uuid parameter and the disk cache.
            if (url.startsWith("/")) {
                if (xorSourceData != null) {
                    mMediaPlayer.setDataSource(url, xorSourceData.xorSource, xorSourceData.fileLength);
                } else {
                    mMediaPlayer.setDataSource(url);
                }
            } else {
                String uuid = VideoPlayerUtils.getUUID(context);
                try {
                    //添加 uuid 参数
                    URI u = new URI(url);
                    if (u.getQuery() == null) {
                        url = url + "?uuid=" + uuid;
                    } else {
                        url = url + "&uuid=" + uuid;
                    }

                    // 缓存 key 取去掉参数后从 "/video/" 开始的路径
                    int queryTag = url.indexOf("?");
                    String cachePathTag = "/video/";
                    String pathWhitoutQuery = url;
                    if (queryTag != -1) {
                        pathWhitoutQuery = pathWhitoutQuery.substring(0, queryTag);
                    }
                    int videoSubIndex = pathWhitoutQuery.indexOf(cachePathTag);
                    if (videoSubIndex != -1) {
                        pathWhitoutQuery = pathWhitoutQuery.substring(videoSubIndex);
                    }
                    // The cache URL keeps the full query, uuid included; only the cache key drops
                    // it.
                    String cacheUrl = IJK_CACHE_HEAD + url;
                    md5Url = MD5Utils.getMD5(pathWhitoutQuery);

                    // The default directory lies under the external cache dir, and a non-empty
                    // VideoLruCacheManager.cacheFilePath replaces it. The value is used as a plain
                    // prefix for file names, so it must end with a separator.
                    String cache_file_path = context.getExternalCacheDir() + "/video_cache/";
                    if (!TextUtils.isEmpty(VideoLruCacheManager.cacheFilePath)) {
                        cache_file_path = VideoLruCacheManager.cacheFilePath;
                    }
                    checkPath(cache_file_path);
                    //缓存文件
                    String v = cache_file_path + md5Url + ".v";
                    //缓存map
                    String i = cache_file_path + md5Url + ".i";

                    // Points the native cache at the data (.v) and map (.i) files for this key;
                    // together with parse_cache_map and auto_save_map from setOption, a reopened
                    // video can read its saved map.
                    mMediaPlayer.setOption(1, "cache_file_path", v);
                    mMediaPlayer.setOption(1, "cache_map_path", i);

                    if (xorSourceData != null) {
                        mMediaPlayer.setDataSource(cacheUrl, xorSourceData.xorSource, xorSourceData.fileLength);
                    } else {
                        mMediaPlayer.setDataSource(cacheUrl);
                    }
                    // The thread is created once and reused by later opens; destroy removes its
                    // pending tasks and quits it.
                    if (threadHandler == null) {
                        handlerThread = new HandlerThread("save_video_cache");
                        handlerThread.start();
                        threadHandler = new Handler(handlerThread.getLooper());
                    }
                    // The key is copied when the task is posted, so a later open cannot change it.
                    final String cacheKey = md5Url;
                    // The save is posted only after setDataSource returns, so if setting the
                    // source throws, the save is skipped.
                    threadHandler.post(() -> VideoLruCacheManager.saveVideoCache(context, cacheKey, v, i));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // 出错时清除缓存
                    deleteVideoCache();
                }
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            try {
                // The target is set to PREPARED before prepareAsync, so a start, pause, stop or
                // reset arriving while preparing overwrites it, and onPrepared applies that latest
                // request.
                mTargetState = PlayerStatus.STATE_PREPARED;
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // A synchronous prepare failure reports IJK_PREPARE_ERROR, and the method still
                // goes on to the data-source event and freeze check below.
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg1", LPError.IJK_PREPARE_ERROR);
                submitErrorEvent(-88011, bundle);
                // 出错时清除缓存
                deleteVideoCache();
            }

            // The reported URL is the final one, which for remote sources includes the appended
            // uuid but not the cache prefix.
            Bundle bundle = BundlePool.obtain();
            bundle.putString("string_data", url);
            submitPlayerEvent(-99001, bundle);
            // The freeze checker is created once with an empty id; each open registers this
            // instance as its listener and restarts checking, and destroy stops it.
            if (streamQualityRtmp == null) {
                streamQualityRtmp = new StreamQualityRtmp("", this);
            }
            streamQualityRtmp.addStreamQualityRtmpEvent(this);
            streamQualityRtmp.startCheckFreeze();
            streamQualityRtmp.setAudioPlay(isAudioPlay);
        } catch (Exception ex) {
            ex.printStackTrace();
            updateStatus(PlayerStatus.STATE_ERROR);
            mTargetState = PlayerStatus.STATE_ERROR;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", LPError.IJK_OPEN_VIDEO_ERROR);
            submitErrorEvent(-88011, bundle);
            // 出错时清除缓存
            deleteVideoCache();
        }
    }

    /**
     * Detaches all seven callbacks that openVideo attaches, so native events after release do not
     * reach this object; destroy calls it just before release.
     */
    private void resetListener() {
        if (mMediaPlayer == null) return;
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnVideoSizeChangedListener(null);
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setOnInfoListener(null);
        mMediaPlayer.setOnBufferingUpdateListener(null);
        mMediaPlayer.setOnSeekCompleteListener(null);
    }

    /**
     * The log level call is static and so affects the native library globally: debug in develop
     * mode, errors only otherwise.
     */
    private void setOption(IjkMediaPlayer mediaPlayer) {
        IjkMediaPlayer.native_setLogLevel(BJYPlayerSDK.IS_DEVELOP_MODE ?
                IjkMediaPlayer.IJK_LOG_DEBUG : IjkMediaPlayer.IJK_LOG_ERROR);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

        // With start-on-prepared off, preparation never starts playback by itself; onPrepared
        // decides from mTargetState and autoPlay.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        // 最大缓冲大小
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_buffer_size", 1024 * 1024);

        /* 设置超时时间 */
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10 * 1000 * 1000);

        /* 断线重连 */
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);

        // cache map解析
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "parse_cache_map", 1);
        //保存cache map功能
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auto_save_map", 1);
    }

    /**
     * Pending cache tasks are removed before the thread quits, so a queued save or delete may
     * never run. The native player is released only when it exists, after status goes to IDLE and
     * the listeners are detached.
     */
    @Override
    public void destroy() {
        if (threadHandler != null) {
            threadHandler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (streamQualityRtmp != null) {
            streamQualityRtmp.stopCheckFreeze();
        }
        if (available()) {
            updateStatus(PlayerStatus.STATE_IDLE);
            resetListener();
            mMediaPlayer.release();
            submitPlayerEvent(-99009, null);
        }
    }

    @Override
    public int getAudioSessionId() {
        if (available()) return mMediaPlayer.getAudioSessionId();
        return 0;
    }

    /**
     * Returns 0 outside the prepared, started, paused and completed states, for example while
     * preparing or after stop.
     */
    @Override
    public int getCurrentPosition() {
        if (available() && (getPlayerState() == PlayerStatus.STATE_PREPARED || getPlayerState() == PlayerStatus.STATE_STARTED ||
                getPlayerState() == PlayerStatus.STATE_PAUSED || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED))
            return (int) mMediaPlayer.getCurrentPosition();
        return 0;
    }

    @Override
    public String getDataSource() {
        if (available()) return mMediaPlayer.getDataSource();
        return null;
    }

    /**
     * Returns 0 while idle, initialized or in error, before the native duration is known.
     */
    @Override
    public int getDuration() {
        if (available() && getPlayerState() != PlayerStatus.STATE_ERROR && getPlayerState() != PlayerStatus.STATE_INITIALIZED
                && getPlayerState() != PlayerStatus.STATE_IDLE)
            return (int) mMediaPlayer.getDuration();
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (available()) return mMediaPlayer.getVideoHeight();
        return 0;
    }

    /**
     * Returns a fixed 20 when not started; only a missing native player gives 0.
     */
    public float getVideoOutputFps() {
        if (getPlayerState() != PlayerStatus.STATE_STARTED) {
            return 20f;
        }
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoOutputFramesPerSecond();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (available()) return mMediaPlayer.getVideoWidth();
        return 0;
    }

    /**
     * The native call returns an int, where 1 means the audio queue is empty; any state but
     * STARTED gives false.
     */
    public boolean isAudioQueueEmpty() {
        if (getPlayerState() != PlayerStatus.STATE_STARTED) {
            return false;
        }
        if (mMediaPlayer != null) {
            return mMediaPlayer.isAudioQueueEmpty() == 1;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (available() && getPlayerState() != PlayerStatus.STATE_ERROR) return mMediaPlayer.isPlaying();
        return false;
    }

    /**
     * The target becomes PAUSED even without a player or when the native call throws, so a pause
     * before preparation is applied in onPrepared. The event carries the current position.
     */
    @Override
    public void pause() {
        try {
            if (available()) {
                mMediaPlayer.pause();
                updateStatus(PlayerStatus.STATE_PAUSED);
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg1", getCurrentPosition());
                submitPlayerEvent(-99005, bundle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mTargetState = PlayerStatus.STATE_PAUSED;
    }

    /**
     * The target becomes IDLE, so a reset issued while preparing makes onPrepared reset the
     * player.
     */
    @Override
    public void reset() {
        if (available()) {
            mMediaPlayer.reset();
            updateStatus(PlayerStatus.STATE_IDLE);
            submitPlayerEvent(-99008, null);
        }
        mTargetState = PlayerStatus.STATE_IDLE;
    }

    /**
     * Resumes only from PAUSED, yet records STARTED as the target in every case.
     */
    @Override
    public void resume() {
        try {
            if (available() && getPlayerState() == PlayerStatus.STATE_PAUSED) {
                mMediaPlayer.start();
                updateStatus(PlayerStatus.STATE_STARTED);
                submitPlayerEvent(-99006, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mTargetState = PlayerStatus.STATE_STARTED;
    }

    /**
     * The position must be below the current duration, so seeks at or past the end are dropped.
     * Seeks while getDuration returns 0 (idle, initialized or error) are dropped too. The event is
     * sent before the native seek, and completion arrives through mOnSeekCompleteListener.
     */
    @Override
    public void seekTo(int msc) {
        if (available() && msc < getDuration() && (getPlayerState() == PlayerStatus.STATE_PREPARED
                || getPlayerState() == PlayerStatus.STATE_STARTED || getPlayerState() == PlayerStatus.STATE_PAUSED
                || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", msc);
            submitPlayerEvent(-99013, bundle);
            mMediaPlayer.seekTo(msc);
        }
    }

    @Override
    public void setAudioPlay(boolean isAudioPlay) {
        this.isAudioPlay = isAudioPlay;
        if (streamQualityRtmp != null) {
            streamQualityRtmp.setAudioPlay(isAudioPlay);
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        if (available()) {
            mMediaPlayer.setAudioStreamType(streamtype);
        }
    }

    /**
     * The XOR data is looked up by the URL without parameters, while openVideo gets the full
     * source. An empty or null URI opens nothing.
     */
    @Override
    public void setDataSource(VideoDataSourceHelper sourceHelper) {
        String dataSource = sourceHelper.getVideoUri();
        if (!TextUtils.isEmpty(dataSource)) {
            String url = VideoPlayerUtils.getUrlWithoutParams(dataSource);
            PBEv2FileData xorSourceData = sourceHelper.getXorSourceData(url);
            openVideo(dataSource, xorSourceData);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            if (available()) {
                mMediaPlayer.setDisplay(surfaceHolder);
                submitPlayerEvent(-99002, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (available()) mMediaPlayer.setLooping(looping);
    }

    @Override
    public void setSpeed(float speed) {
        if (available()) {
            mMediaPlayer.setSpeed(speed);

            Bundle bundle = BundlePool.obtain();
            bundle.putFloat("float_data", speed);
            submitPlayerEvent(-99053, bundle);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (available()) {
                mMediaPlayer.setSurface(surface);
                submitPlayerEvent(-99003, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (available()) mMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * Outside prepared, paused or completed, only the target is recorded, so a start issued while
     * preparing takes effect in onPrepared.
     */
    @Override
    public void start() {
        if (available() && (getPlayerState() == PlayerStatus.STATE_PREPARED || getPlayerState() == PlayerStatus.STATE_PAUSED || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            mMediaPlayer.start();
            updateStatus(PlayerStatus.STATE_STARTED);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg2", getCurrentPosition());
            submitPlayerEvent(-99004, bundle);
        }
        mTargetState = PlayerStatus.STATE_STARTED;
        LPLogger.d(TAG, "start()---" + mTargetState);
    }

    /**
     * Stops only from the four playable states, but always records STOPPED, which makes onPrepared
     * reset if it is still pending.
     */
    @Override
    public void stop() {
        if (available() && (getPlayerState() == PlayerStatus.STATE_PREPARED || getPlayerState() == PlayerStatus.STATE_STARTED ||
                getPlayerState() == PlayerStatus.STATE_PAUSED || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            mMediaPlayer.stop();
            updateStatus(PlayerStatus.STATE_STOPPED);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", getCurrentPosition());
            submitPlayerEvent(-99007, bundle);
        }
        mTargetState = PlayerStatus.STATE_STOPPED;
    }

    @Override
    public void setDataSource(String path) {
        openVideo(path, null);
    }

    /**
     * Example: start(5000) while preparing stores 5000, and onPrepared seeks there before
     * starting; start(0) only starts.
     */
    @Override
    public void start(int msc) {
        // Only a positive position is used. Once prepared, it is sought right after start();
        // otherwise it is stored and takes effect at the next onPrepared.
        if (msc > 0 && available() && isPrepared()) {
            start();
            seekTo(msc);
            return;
        }
        if (msc > 0) {
            startSeekPos = msc;
        }
        if (available()) {
            start();
        }
    }

    /**
     * The field is set in the constructor and never cleared in this class.
     */
    private boolean available() {
        if (mMediaPlayer != null) {
            return true;
        }
        return false;
    }

    private void init() {
        mMediaPlayer = createPlayer();
    }

    /**
     * Status becomes PREPARED first so that getCurrentPosition and seekTo accept the state. The
     * stored seek runs before the target is applied, and autoPlay false overrides the target. If
     * no request arrived while preparing, the target is still PREPARED, no branch matches, and the
     * player stays prepared.
     */
    private IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            LPLogger.d(TAG, "onPrepared...");
            updateStatus(PlayerStatus.STATE_PREPARED);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", getCurrentPosition());
            submitPlayerEvent(-99018, bundle);
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if (startSeekPos != 0) {
                seekTo(startSeekPos);
                startSeekPos = 0;
            }
            if (!autoPlay) {
                mTargetState = PlayerStatus.STATE_PAUSED;
            }
            LPLogger.d(TAG, "mTargetState = " + mTargetState);
            if (mTargetState == PlayerStatus.STATE_STARTED) {
                start();
            } else if (mTargetState == PlayerStatus.STATE_PAUSED) {
                pause();
            } else if (mTargetState == PlayerStatus.STATE_STOPPED || mTargetState == PlayerStatus.STATE_IDLE) {
                reset();
            }
        }
    };
    /**
     * Refreshes the cached size from the player and reports width, height and the sample aspect
     * ratio numerator and denominator.
     */
    private IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", mVideoWidth);
            bundle.putInt("int_arg2", mVideoHeight);
            bundle.putInt("int_arg3", sar_num);
            bundle.putInt("int_arg4", sar_den);
            submitPlayerEvent(-99017, bundle);
        }
    };
    /**
     * Records completion as both target and status; start() accepts the completed state and plays
     * again.
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mTargetState = PlayerStatus.STATE_PLAYBACK_COMPLETED;
            LPLogger.d(TAG, "onCompletion");
            updateStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
            submitPlayerEvent(-99016, null);
        }
    };
    /**
     * Every code is reported as handled by returning true; unlisted codes are ignored.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                // 视频开始渲染
                case 3:
                    // A pending start seek is dropped once rendering begins, so a later onPrepared
                    // will not apply it.
                    startSeekPos = 0;
                    submitPlayerEvent(-99015, null);
                    break;
                // 开始缓冲数据
                case 701: {
                    Bundle bundle = BundlePool.obtain();
                    bundle.putInt("int_arg1", getCurrentPosition());
                    submitPlayerEvent(-99010, bundle);
                    break;
                }
                // 缓冲数据结束
                case 702: {
                    Bundle bundle = BundlePool.obtain();
                    bundle.putInt("int_arg2", getCurrentPosition());
                    submitPlayerEvent(-99011, bundle);
                    break;
                }
                case 10001: {
                    Bundle bundle = BundlePool.obtain();
                    // The player's extra value is forwarded as int_data.
                    bundle.putInt("int_data", extra);
                    submitPlayerEvent(99020, bundle);
                    break;
                }
                case 10002:
                    submitPlayerEvent(-99021, null);
                    break;
                case 800:
                    submitPlayerEvent(-99025, null);
                    break;
                case 801:
                    submitPlayerEvent(-99026, null);
                    break;
                case 802:
                    submitPlayerEvent(-99027, null);
                    break;
                case 900:
                    submitPlayerEvent(-99028, null);
                    break;
                case 901:
                    submitPlayerEvent(-99029, null);
                    break;
                case 902:
                    submitPlayerEvent(-99030, null);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = mp -> {
        submitPlayerEvent(-99014, null);
    };

    /**
     * Reports both native error codes, drops the current cache entry, and returns true to mark the
     * error handled.
     */
    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            LPLogger.d(TAG, "Error: " + framework_err + "," + impl_err);
            updateStatus(PlayerStatus.STATE_ERROR);
            mTargetState = PlayerStatus.STATE_ERROR;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", framework_err);
            bundle.putInt("int_arg2", impl_err);
            submitErrorEvent(-88011, bundle);
            deleteVideoCache();
            return true;
        }
    };

    /**
     * Forwards the buffering percentage unchanged.
     */
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener =
            (mp, percent) -> submitBufferingUpdate(percent);

    @Override
    public IjkMediaPlayer getMediaPlayer() {
        return available() ? mMediaPlayer : null;
    }

    /**
     * Returns 1 without a player, so a ratio of num over den stays 1.
     */
    @Override
    public int getVideoSarDen() {
        if (available()) return mMediaPlayer.getVideoSarDen();
        return 1;
    }

    @Override
    public int getVideoSarNum() {
        if (available()) return mMediaPlayer.getVideoSarNum();
        return 1;
    }

    @Override
    public boolean isLooping() {
        return available() ? mMediaPlayer.isLooping() : false;
    }

    /**
     * Both freeze callbacks ignore uid and send an empty bundle.
     */
    @Override
    public void onRemoteFrameFreeze(String uid) {
        submitErrorEvent(-88020, BundlePool.obtain());
    }

    @Override
    public void onRemoteFrameNormal(String uid) {
        submitErrorEvent(-88021, BundlePool.obtain());
    }

    /**
     * Read only in onPrepared, so a change affects the next preparation, not current playback.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
