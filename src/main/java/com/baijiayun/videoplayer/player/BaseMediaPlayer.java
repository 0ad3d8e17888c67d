/*
 * Abstract base for IPlayer implementations that keeps the last reported buffer percentage and
 * player status and forwards buffering, error, player and status events to one registered listener
 * of each kind. Subclasses report through the final submit and update methods, which store any
 * state first and then notify the listener. The getters read back those stored values. The display
 * methods do nothing here, so each subclass overrides the ones it needs.
 */
package com.baijiayun.videoplayer.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.baijiayun.videoplayer.event.OnErrorEventListener;
import com.baijiayun.videoplayer.event.OnPlayerEventListener;
import com.baijiayun.videoplayer.listeners.OnBufferedUpdateListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;

public abstract class BaseMediaPlayer implements IPlayer {
    /**
     * Last value passed to submitBufferingUpdate. It is 0 until the first update and is returned
     * unchanged by getBufferedPercentage.
     */
    private int mBufferPercentage;


    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;
    private OnPlayerStatusChangeListener onPlayerStatusChangeListener;
    private OnBufferedUpdateListener onBufferingUpdateListener;
    /**
     * Starts idle and is assigned only in updateStatus, which is how getPlayerState and isPrepared
     * see a subclass's state changes.
     */
    private PlayerStatus status = PlayerStatus.STATE_IDLE;

    /**
     * Empty here, so a subclass that renders video must override the display setter it uses.
     */
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void setDisplayForBJYMediaPlayer(SurfaceView surfaceView) {

    }

    @Override
    public void setDisplayForBJYMediaPlayer(TextureView textureView) {

    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public int getBufferedPercentage() {
        return mBufferPercentage;
    }

    @Override
    public PlayerStatus getPlayerState() {
        return status;
    }

    /** Prepared, started, paused or completed: the states in which a position can be sought. */
    protected boolean isPrepared() {
        return status == PlayerStatus.STATE_PREPARED || status == PlayerStatus.STATE_STARTED
                || status == PlayerStatus.STATE_PAUSED || status == PlayerStatus.STATE_PLAYBACK_COMPLETED;
    }

    /**
     * The percent is stored before the listener runs, so a callback that calls
     * getBufferedPercentage sees the new value. No range check is made.
     */
    public final void submitBufferingUpdate(int percent) {
        this.mBufferPercentage = percent;
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferedPercentageChange(percent);
        }
    }

    /**
     * With no listener set, the event is dropped rather than queued.
     */
    public final void submitErrorEvent(int eventCode, Bundle extra) {
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(eventCode, extra);
        }
    }

    public final void submitPlayerEvent(int eventCode, Bundle extra) {
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, extra);
        }
    }

    /**
     * The field is set before the listener runs, so getPlayerState and isPrepared inside the
     * callback reflect the new status. The listener is called even when the status has not
     * changed.
     */
    public final void updateStatus(PlayerStatus status) {
        this.status = status;
        if (onPlayerStatusChangeListener != null) {
            onPlayerStatusChangeListener.onStatusChange(status);
        }
    }

    /**
     * Each setter replaces the previous listener, and passing null stops that kind of
     * notification.
     */
    public void setOnBufferingUpdateListener(OnBufferedUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    @Override
    public void setOnErrorEventListener(OnErrorEventListener mOnErrorEventListener) {
        this.mOnErrorEventListener = mOnErrorEventListener;
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener mOnPlayerEventListener) {
        this.mOnPlayerEventListener = mOnPlayerEventListener;
    }

    @Override
    public void setOnPlayerStatusChangeListener(OnPlayerStatusChangeListener onPlayerStatusChangeListener) {
        this.onPlayerStatusChangeListener = onPlayerStatusChangeListener;
    }
}
