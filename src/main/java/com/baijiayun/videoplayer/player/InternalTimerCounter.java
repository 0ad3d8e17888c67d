/*
 * Runs a repeating callback on the main thread at a set interval while incoming player events
 * allow it. proxyPlayEvent maps event codes to start or cancel. start posts an immediate message,
 * and each handled message calls the listener and re-arms itself through nextLoop. Ticks continue
 * until cancel clears start and removes the pending message, since both start and isLegal must be
 * true for a tick to fire and re-arm.
 */
package com.baijiayun.videoplayer.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baijiayun.videoplayer.event.OnCounterListener;

public class InternalTimerCounter {

    private OnCounterListener counterListener;
    /**
     * True from start() until cancel(), so a second start event does not post an extra tick or
     * reset the timing.
     */
    private boolean start;
    /**
     * Set by each start or stop event. While it is false, a handled tick neither calls the
     * listener nor re-arms.
     */
    private boolean isLegal;
    /**
     * Delay in milliseconds between ticks. It is read at every nextLoop, so setCounterInterval
     * takes effect from the next re-arm.
     */
    private int counterInterval;
    private final int MSG_CODE_COUNTER = 1;

    public InternalTimerCounter(int counterInterval) {
        this.counterInterval = counterInterval;
    }

    private void cancel() {
        start = false;
        mHandler.removeMessages(MSG_CODE_COUNTER);
    }

    private void nextLoop() {
        // Clearing any queued tick before posting keeps at most one tick pending.
        mHandler.removeMessages(MSG_CODE_COUNTER);
        mHandler.sendEmptyMessageDelayed(MSG_CODE_COUNTER, counterInterval);
    }

    private void start() {
        if (start) {
            return;
        }
        start = true;
        mHandler.removeMessages(MSG_CODE_COUNTER);
        // The first tick is sent without delay, so the listener runs at once and then once per
        // counterInterval.
        mHandler.sendEmptyMessage(MSG_CODE_COUNTER);
    }

    public void proxyPlayEvent(int eventCode, Bundle extra) {
        boolean needStart = false, needCancel = false;
        // Codes not listed here change neither flag, so the counter keeps its current state.
        switch (eventCode) {
            // events that stop the counter
            case -99009:
            case -99008:
            case -99007:
            case -99005:
                isLegal = false;
                needCancel = true;
                break;
            // events that (re)start the counter
            case -99006:
            case -99004:
                isLegal = true;
                needStart = true;
                break;
            case -99016:
                isLegal = false;
                needCancel = true;
                break;
            case -99001:
                isLegal = true;
                needStart = true;
                break;
            default:
                break;
        }
        if (needStart) {
            start();
        }
        if (needCancel) {
            cancel();
        }
    }

    public void setCounterInterval(int msc) {
        this.counterInterval = msc;
    }

    /**
     * Bound to the main looper, so the listener runs on the main thread whichever thread calls
     * proxyPlayEvent.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_COUNTER:
                    if (start && isLegal) {
                        if (counterListener != null) {
                            counterListener.onCounterUpdated();
                        }
                        nextLoop();
                    }
                    break;
            }
        }
    };

    public void setCounterListener(OnCounterListener counterListener) {
        this.counterListener = counterListener;
    }
}
