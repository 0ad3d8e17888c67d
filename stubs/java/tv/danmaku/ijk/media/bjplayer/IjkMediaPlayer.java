/*
 * Stand-in for IjkMediaPlayer of the ijkplayer fork (tv.danmaku.ijk.media.bjplayer), which no
 * registry serves and whose native decoder can't load on a desktop JVM. It decodes nothing: on
 * the main thread it reports prepared after prepareAsync, completion after start (unless looping)
 * and seek completion after seekTo through the registered listeners. Nothing is known of the
 * media, so duration and video size are 0; options, surfaces, speed and volume have no effect.
 */
package tv.danmaku.ijk.media.bjplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_ERROR = 6;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The buffering, video-size, error and info listeners are only stored here and never called,
     * unlike ijkplayer, which reports buffering progress, size changes, errors and info events
     * through them while it plays.
     */
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private String dataSource;
    private boolean looping;
    private boolean playing;
    private long currentPosition;

    private final Runnable completion = () -> {
        playing = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    };

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setLogFilePath(String path) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    /** The XOR-scrambled head of an encrypted file and the file's length go with the path. */
    public void setDataSource(String path, byte[] xorSource, long fileLength) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("prepareAsync called without a data source");
        }
        handler.post(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    public void start() {
        playing = true;
        if (!looping) {
            handler.post(completion);
        }
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void reset() {
        stop();
        dataSource = null;
        currentPosition = 0;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public void seekTo(long msec) {
        currentPosition = msec;
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * This changes only on seekTo and reset here, unlike ijkplayer, where the position advances
     * while the media plays.
     */
    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /**
     * This stub gives a fixed 1:1 sample aspect ratio, where ijkplayer reports the stream's own
     * ratio.
     */
    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    /**
     * This stub always gives 0, where ijkplayer reports the frame rate it is rendering.
     */
    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    /** 1: no decoded audio is waiting. */
    public int isAudioQueueEmpty() {
        return 1;
    }

    public int getAudioSessionId() {
        return 0;
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setSpeed(float speed) {
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
