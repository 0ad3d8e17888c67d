/*
 * Adapts the shared BJYInternalMediaPlayer engine to the BaseMediaPlayer contract. Control calls
 * (setDataSource, start, pause, seekTo, stop, reset, destroy) forward to the engine, update the
 * PlayerStatus and post numbered player events carrying pooled Bundles. Engine callbacks arrive
 * through the anonymous listener, which turns buffering, size, completion and error reports into
 * events and runs the prepare, pending seek, then start sequence. Both sides share the isSeeking
 * flag, the pending start position and the looping flag. After destroy the engine reference is
 * null, so calls that forward to it do nothing.
 */
package com.baijiayun.videoplayer.player;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.baijiayun.player.BJYInternalMediaPlayer;
import com.baijiayun.player.BJYMediaPlayerItem;
import com.baijiayun.player.BJYMediaPlayerListener;
import com.baijiayun.player.IDisplayCallback;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.log.BJLog;
import com.baijiayun.videoplayer.util.Utils;
import com.baijiayun.videoplayer.util.VideoDataSourceHelper;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import tv.danmaku.ijk.media.bjplayer.IjkMediaPlayer;

public class BJYMediaPlayer extends BaseMediaPlayer {
    private static final String TAG = "BJYMediaPlayer";
    private Context context;
    private BJYInternalMediaPlayer mBJYInternalMediaPlayer = null;
    private SurfaceHolder mSurfaceHolder;
    private boolean mStayAwake;
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Set by seekTo and by openVideo when it starts from a positive position, and cleared by
     * onPrepared or the next position update. It is volatile, so a write on one thread is visible
     * to reads on another.
     */
    private volatile boolean isSeeking = false;
    private boolean isLooping = false;
    /**
     * Pending start position in ms; zero means none. start(int) stores it, openVideo copies it
     * into the item and clears it, and onPrepared seeks to it if a value was stored after
     * openVideo ran.
     */
    private int startSeekPos;

    private BJYMediaPlayerItem mediaPlayerItem;


    /**
     * Engine callbacks. Each handler either only logs or converts the report into a status change
     * and a player event.
     */
    private BJYMediaPlayerListener mBJYMediaPlayerListener = new BJYMediaPlayerListener() {

        @Override
        public void onDLNANewVideoUrl(String s) {

        }

        @Override
        public void onBufferingUpdate(int info, int speed) {
            BJLog.d(TAG, "onBufferingUpdate, percent:" + info + "， speed=" + speed);
            // Only the first value is forwarded; speed appears only in the log.
            submitBufferingUpdate(info);
        }

        @Override
        public void onBufferingStart() {
            BJLog.d(TAG, "onBufferingStart");
            Bundle bundle = BundlePool.obtain();
            // Carries the position at which buffering began.
            bundle.putInt("int_arg1", getCurrentPosition());
            submitPlayerEvent(-99010, bundle);
        }

        @Override
        public void onCatonAnalysis(String s) {
            BJLog.d(TAG, "onCatonAnalysis, info:" + s);
        }

        @Override
        public void onComplete() {
            BJLog.d(TAG, "onComplete()");
            updateStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
            submitPlayerEvent(-99016, null);
            // With looping on, start() sees STATE_PLAYBACK_COMPLETED, resets the status to
            // INITIALIZED and seeks to 0 before playing again.
            if (isLooping) {
                start();
            }
        }

        @Override
        public void onDecodeTypeChange(int i) {
            BJLog.d(TAG, "onDecodeTypeChange, type:" + i);
        }

        @Override
        public void onDecoderStatusReport(int i, String s) {

        }

        @Override
        public void onEncodeGifComplete(int i) {

        }

        @Override
        public void onErrorReport(int code, int extra) {
            BJLog.d(TAG, "onErrorReport, code:" + code + ", extra:" + extra);
            // The engine is stopped and keep-awake released before the error is reported. Once the
            // status is STATE_ERROR, isPlaying returns false whatever the engine says.
            if (mBJYInternalMediaPlayer != null) {
                mBJYInternalMediaPlayer.stop();
            }
            stayAwake(false);
            Bundle bundle = BundlePool.obtain();
            bundle.putString("string_data", "framework code:" + code + ", extra:" + extra);
            submitErrorEvent(-88011, bundle);
            updateStatus(PlayerStatus.STATE_ERROR);
        }

        @Override
        public void onFirstFrame(int i) {

        }

        @Override
        public void onPrepared() {
            BJLog.d(TAG, "onPrepared()");
            // Example: openVideo runs with no pending position, so it prepares from 0. Then
            // start(5000) arrives while isPrepared() is false, so it stores 5000. Here that
            // position is sought and cleared.
            if (startSeekPos > 0) {
                seekTo(startSeekPos);
                startSeekPos = 0;
            }
            // Also true right after the seekTo above, because seekTo sets isSeeking. A
            // prepared-with-seek therefore emits both events here at once and clears the flag.
            if (isSeeking) {
                submitPlayerEvent(-99014, null);
                submitPlayerEvent(-99011, null);
                isSeeking = false;
            }
            // Only a prepare that starts from INITIALIZED emits the prepared event and moves the
            // status. start() follows in every case, so preparing always leads straight into
            // playback.
            if (getPlayerState() == PlayerStatus.STATE_INITIALIZED) {
                submitPlayerEvent(-99018, BundlePool.obtain());
                updateStatus(PlayerStatus.STATE_PREPARED);
            }
            start();
        }

        @Override
        public void onRecvAudioData(byte[] bytes) {

        }

        @Override
        public void onUpdateDuration(int i) {
            BJLog.d(TAG, "onUpdateDuration:" + i);
        }

        @Override
        public void onUpdatePlayPosition(int i) {
            // Only the first position update after a seek emits the event. Later updates find the
            // flag cleared and do nothing.
            if (isSeeking) {
                submitPlayerEvent(-99014, null);
                isSeeking = false;
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            BJLog.d(TAG, "onVideoSizeChanged, width:" + width + ", height:" + height);
            Bundle data = BundlePool.obtain();
            data.putInt("int_arg1", width);
            data.putInt("int_arg2", height);
            // The last two arguments are always 0 here.
            data.putInt("int_arg3", 0);
            data.putInt("int_arg4", 0);

            submitPlayerEvent(-99017, data);
        }
    };

    public BJYMediaPlayer(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // The engine reference is kept even when the device is unsupported. In that case the early
        // return skips the files path, the listener and init, yet later calls still reach the
        // engine.
        mBJYInternalMediaPlayer = BJYInternalMediaPlayer.getInstance();
        boolean isSupportBJYPlayer = BJYInternalMediaPlayer.isSupportBJYPlayer();
        if (!isSupportBJYPlayer) {
            return;
        }
        // 播放器文件路径设为应用数据目录
        String path = context.getApplicationInfo().dataDir + File.separator;
        mBJYInternalMediaPlayer.setAppFilesPath(path);
        mBJYInternalMediaPlayer.setPlayListener(mBJYMediaPlayerListener);
        mBJYInternalMediaPlayer.init(1960, 480);
    }

    @Override
    public void setDisplayForBJYMediaPlayer(SurfaceView surfaceView) {
        BJLog.d(TAG, "setDisplay surfaceView");
        // The holder is kept so updateSurfaceScreenOn can apply the keep-screen-on flag. The
        // TextureView overload stores no holder, so that flag is not managed there.
        mSurfaceHolder = surfaceView.getHolder();
        if (mBJYInternalMediaPlayer != null) {
            mBJYInternalMediaPlayer.setDisplay(surfaceView);
        }
    }

    @Override
    public void setDisplayForBJYMediaPlayer(TextureView textureView) {
        BJLog.d(TAG, "setDisplay textureView");
        if (mBJYInternalMediaPlayer != null) {
            mBJYInternalMediaPlayer.setTextureDisplay(textureView);
        }
    }

    @Override
    public void setDataSource(VideoDataSourceHelper dataSource) {
        String uri = dataSource.getVideoUri();
        // A null or empty URI leaves the item, the status and the engine untouched.
        if (!TextUtils.isEmpty(uri)) {
            openVideo(uri);
        }
    }

    @Override
    public String getDataSource() {
        // Returns the path as openVideo built it, including any appended uuid parameter.
        return mediaPlayerItem.path;
    }

    private void openVideo(String extra) {
        if (mBJYInternalMediaPlayer != null) {
            mediaPlayerItem = new BJYMediaPlayerItem();
            String path = extra;
            if (!path.startsWith("/")) {//网络地址
                String uuid = Utils.getUUID();
                try {
                    URI mUri = new URI(path);
                    if (mUri.getQuery() == null) {//第一个参数
                        path = path + "?uuid=" + uuid;
                    } else {//多个参数
                        path = path + "&uuid=" + uuid;
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            mediaPlayerItem.path = path;
            // Takes over any position stored by start(int) before the source was set.
            mediaPlayerItem.startPos = startSeekPos;
            mediaPlayerItem.defType = 0;//当前播放清晰度
            mediaPlayerItem.decodeType = 1;//硬解码，0软解
            /**
             * 是否全景视频
             */
            mediaPlayerItem.is360Vr = false;
            mBJYInternalMediaPlayer.setDataSource(mediaPlayerItem);
            setAudioStreamType(3);
            stayAwake(true);
            // The status must be INITIALIZED before prepareAsync, because onPrepared emits the
            // prepared event only from that state.
            updateStatus(PlayerStatus.STATE_INITIALIZED);
            mBJYInternalMediaPlayer.prepareAsync(mediaPlayerItem.startPos);
            // Makes onPrepared emit the seek-complete events for a prepare that starts mid-stream.
            if (mediaPlayerItem.startPos > 0) {
                isSeeking = true;
            }
            // Cleared so onPrepared does not seek again to a position the engine already prepared
            // from.
            startSeekPos = 0;

            Bundle data = BundlePool.obtain();
            data.putString("string_data", path);
            submitPlayerEvent(-99001, data);
        }
    }

    @Override
    public void start() throws IllegalStateException {
        BJLog.d(TAG, "start()");
        // A second start while playing emits no event.
        if (isPlaying()) return;
        // Restarting after completion rewinds to 0 and reuses the INITIALIZED path.
        if (getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
            updateStatus(PlayerStatus.STATE_INITIALIZED);
            seekTo(0);
        }
        stayAwake(true);
        // Keep-awake is already on, but the status change and event happen only if the engine's
        // play() returns true.
        if (mBJYInternalMediaPlayer != null && mBJYInternalMediaPlayer.play()) {
            updateStatus(PlayerStatus.STATE_STARTED);
            Bundle data = BundlePool.obtain();
            data.putInt("int_arg2", getCurrentPosition());
            submitPlayerEvent(-99004, data);
        }
    }

    @Override
    public void start(int startPosMs) {
        // Non-positive positions are ignored. Once prepared, the position is sought right after
        // start(); otherwise it is stored and read by the next openVideo or onPrepared.
        if (startPosMs > 0 && isPrepared()) {
            start();
            seekTo(startPosMs);
            return;
        }
        if (startPosMs > 0) {
            startSeekPos = startPosMs;
        }
        start();
    }


    @Override
    public void resume() {
        //什么都不做
    }

    @Override
    public void stop() throws IllegalStateException {
        BJLog.d(TAG, "stop()");
        stayAwake(false);
        // Keep-awake is released whether or not the engine reports a successful stop. The status
        // and event depend on that result.
        if (mBJYInternalMediaPlayer != null && mBJYInternalMediaPlayer.stop()) {
            updateStatus(PlayerStatus.STATE_STOPPED);
            Bundle data = BundlePool.obtain();
            data.putInt("int_arg1", getCurrentPosition());
            submitPlayerEvent(-99007, data);
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        BJLog.d(TAG, "pause()");
        // Pause is ignored unless playing, which also covers the error state, since isPlaying is
        // false there.
        if (!isPlaying()) return;
        stayAwake(false);
        if (mBJYInternalMediaPlayer != null && mBJYInternalMediaPlayer.pause()) {
            BJLog.d(TAG, "mSohuMediaPlayer.pause()");
            updateStatus(PlayerStatus.STATE_PAUSED);
            Bundle data = BundlePool.obtain();
            data.putInt("int_arg1", getCurrentPosition());
            submitPlayerEvent(-99005, data);
        }
    }

    @Override
    public void seekTo(int msec) {
        BJLog.d(TAG, "seekTo, msec:" + msec);
        if (mBJYInternalMediaPlayer != null) {
            // The event and the flag are set without checking the engine's result. The flag is
            // cleared by the next prepare or position callback.
            mBJYInternalMediaPlayer.seekTo(msec);
            Bundle data = BundlePool.obtain();
            data.putInt("int_data", msec);
            submitPlayerEvent(-99013, data);
            isSeeking = true;
        }
    }

    @Override
    public int getVideoWidth() {
        int width = mBJYInternalMediaPlayer == null ? 0 : mBJYInternalMediaPlayer.getVideoWidth();
        BJLog.d(TAG, "getVideoWidth:" + width);
        return width;
    }

    @Override
    public int getVideoHeight() {
        int height = mBJYInternalMediaPlayer == null ? 0 : mBJYInternalMediaPlayer.getVideoHeight();
        BJLog.d(TAG, "getVideoHeight:" + height);
        return height;
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // Once in STATE_ERROR this returns false without asking the engine.
        if (mBJYInternalMediaPlayer != null && getPlayerState() != PlayerStatus.STATE_ERROR) {
            return mBJYInternalMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public int getCurrentPosition() {
        int pos = mBJYInternalMediaPlayer == null ? 0 : mBJYInternalMediaPlayer.getPlayPostion();
        // Negative engine positions are clamped to 0. getDuration does the same.
        return pos < 0 ? 0 : pos;
    }

    @Override
    public int getDuration() {
        int duration = mBJYInternalMediaPlayer == null ? 0 : mBJYInternalMediaPlayer.getDuration();
        return duration < 0 ? 0 : duration;
    }

    @Override
    public void setSpeed(float speed) {
        if (mBJYInternalMediaPlayer != null) {
            mBJYInternalMediaPlayer.SetPlaybackRate(speed);
        }
    }

    @Override
    public void reset() {
        BJLog.d(TAG, "reset()");
        // Besides stopping, this only drops a pending start position. The current item and the
        // looping flag are kept.
        stop();
        startSeekPos = 0;
    }

    @Override
    public void destroy() {
        BJLog.d(TAG, "release");
        stayAwake(false);
        updateSurfaceScreenOn();
        if (mBJYInternalMediaPlayer != null) {
            // The listener is detached before stop and release, and then the reference is nulled.
            // After that, every method that checks the engine for null skips it.
            mBJYInternalMediaPlayer.setPlayListener(null);
            mBJYInternalMediaPlayer.stop();
            mBJYInternalMediaPlayer.release();
            mBJYInternalMediaPlayer = null;
        }
        mBJYMediaPlayerListener = null;
        mSurfaceHolder = null;
        mWakeLock = null;
        // Status returns to IDLE and a final event is posted even when no engine was present.
        updateStatus(PlayerStatus.STATE_IDLE);
        submitPlayerEvent(-99009, null);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mBJYInternalMediaPlayer != null) {
            // Only leftVolume reaches the engine, cast to int, so 2.7f becomes 2.
            mBJYInternalMediaPlayer.setVolume((int) leftVolume);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.isLooping = looping;
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    /**
     * The wake lock is acquired or released only when it exists and its held state differs, so
     * repeated calls do not stack. The requested state is always recorded and pushed to the
     * surface.
     */
    private void stayAwake(boolean awake) {
        BJLog.d(TAG, "stayAwake, awake:" + awake);
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            BJLog.d(TAG, "updateSurfaceScreenOn");
            // Has effect only when a SurfaceView holder was supplied.
            mSurfaceHolder.setKeepScreenOn(mStayAwake);
        }
    }

    /**
     * Forwards to the engine; does nothing after destroy.
     */
    public void setDisplayCallback(IDisplayCallback callback) {
        if (mBJYInternalMediaPlayer != null) {
            mBJYInternalMediaPlayer.setDisplayCallback(callback);
        }
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        // do nothing
    }

    @Override
    public IjkMediaPlayer getMediaPlayer() {
        // Always null; no IjkMediaPlayer backs this player.
        return null;
    }
}
