/*
 * Runs the SDK's initial task queue and reports its progress and failures to the launch screen
 * through LPInitFragmentInterface. As the queue's listener it counts successful tasks for the
 * progress display, decides on each failure whether to pause the queue and which screen to show,
 * and navigates to the main view once all tasks finish. A ten-second timer, replaced whenever the
 * queue starts, shows the time-exceeded screen unless completion or a recognised error cancels it
 * first. onDestroy stops the queue and the timer.
 */
package com.baijiahulian.liveplayer.viewmodels;

import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.utils.LPError;
import com.baijiahulian.liveplayer.utils.LPLogger;
import com.baijiahulian.liveplayer.utils.LPRxUtils;
import com.baijiahulian.liveplayer.utils.LPSDKTaskQueue;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 负责初始化的VM
 */
public class LPLaunchViewModel extends LPBaseViewModel implements LPSDKTaskQueue.LPTaskQueueListener {

    private Subscription timeExceedSubscription;
    /**
     * 初始化livePlayer的接口,
     */
    private LPInitFragmentInterface lpInitFragmentInterface;

    private LPSDKTaskQueue lpTaskQueue;

    /**
     * Successful tasks counted since the last queue start; reset to 0 in onTaskQueueShouldStart.
     */
    private int initSteps;
    /**
     * Fixed at construction from the queue's task count, so progress can be shown as initSteps out
     * of this total, for example 3 of 5.
     */
    private int totalSteps;

    public LPLaunchViewModel(final LPSDKContext lpSDKContext, LPInitFragmentInterface
            lpInitFragmentInterface) {
        super(lpSDKContext);

        this.lpInitFragmentInterface = lpInitFragmentInterface;
        // Registers this object as the queue's listener, so the callbacks below drive progress,
        // errors and completion.
        lpTaskQueue = getLPSDKContext().createInitialTaskQueue(this);
        totalSteps = lpTaskQueue.getTaskCount();
    }

    public void start() {
        if (lpTaskQueue != null) {
            lpTaskQueue.start();
        }
    }

    /**
     * Both server connections are dropped before the queue restarts.
     */
    public void restart() {
        getLPSDKContext().getRoomServer().disconnect();
        getLPSDKContext().getChatServer().disconnect();
        if (lpTaskQueue != null) {
            lpTaskQueue.restart();
        }
    }

    public void resume() {
        if (lpTaskQueue != null) {
            lpTaskQueue.resume();
        }
        // A new timer is started only if none is running, so resuming while a timer is live keeps
        // its original deadline rather than granting another ten seconds.
        if (timeExceedSubscription == null || timeExceedSubscription.isUnsubscribed()) {
            timeExceedSubscription = Observable
                    .timer(10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (lpInitFragmentInterface != null) {
                                lpInitFragmentInterface.showTimeExceeded();
                            }
                        }
                    });
        }
    }

    @Override
    public void onTaskQueueShouldStart(LPSDKTaskQueue lpsdkTaskQueue) {
        // Each queue start resets the step count and replaces any running timer, so every run gets
        // a full ten seconds.
        initSteps = 0;
        LPRxUtils.unSubscribe(timeExceedSubscription);
        timeExceedSubscription = Observable
                .timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (lpInitFragmentInterface != null) {
                            lpInitFragmentInterface.showTimeExceeded();
                        }
                    }
                });
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    @Override
    public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue lpsdkTaskQueue, LPSDKTaskQueue.TaskItem taskItem) {
        boolean pauseQueue = false;
        // A task without error advances the count and reports it: the third successful task calls
        // showLoadingPercent(3), a step number rather than a percentage.
        if (taskItem.getError() == null) {
            if (lpInitFragmentInterface != null) {
                initSteps++;
                lpInitFragmentInterface.showLoadingPercent(initSteps);
            }
        } else {
            LPError error = taskItem.getError();
            LPLogger.e(error.getMessage());
            // Every error pauses the queue; the four listed codes also cancel the timer and show
            // their screen, while any other code pauses without cancelling it, so the
            // time-exceeded screen can still appear.
            if (lpInitFragmentInterface == null) {
                pauseQueue = true;
            } else if (error.getCode() == -1L) {
                LPRxUtils.unSubscribe(timeExceedSubscription);
                lpInitFragmentInterface.showNoNetwork();
                pauseQueue = true;
            } else if (error.getCode() == -2L) {
                LPRxUtils.unSubscribe(timeExceedSubscription);
                lpInitFragmentInterface.showMobileNetwork();
                pauseQueue = true;
            } else if (error.getCode() == -7L) {
                LPRxUtils.unSubscribe(timeExceedSubscription);
                lpInitFragmentInterface.showRoomserverFailed();
                pauseQueue = true;
            } else if (error.getCode() == -10L) {
                LPRxUtils.unSubscribe(timeExceedSubscription);
                lpInitFragmentInterface.showStudentFull();
                pauseQueue = true;
            } else {
                pauseQueue = true;
            }
        }
        return pauseQueue;
    }

    @Override
    public void onTaskQueueFinished(LPSDKTaskQueue lpsdkTaskQueue) {
        // The timer is cancelled first so the time-exceeded screen cannot appear after a
        // successful launch; the queue is then stopped whether or not navigation happened.
        LPRxUtils.unSubscribe(timeExceedSubscription);

        getLPSDKContext().getHubbleManager().enterRoom("0");

        if (lpInitFragmentInterface != null) {
            getRouterViewModel().navigateToMain();
        }
        lpTaskQueue.stop();
    }

    public void onDestroy() {
        // A queue still in its Initial state is not stopped; the timer is released either way.
        if (lpTaskQueue != null &&
                lpTaskQueue.getState() != LPSDKTaskQueue.TaskQueueState.Initial) {
            lpTaskQueue.stop();
        }
        LPRxUtils.unSubscribe(timeExceedSubscription);
    }

    /**
     * showTimeExceeded is called on the Android main thread; the other methods run on whatever
     * thread the task queue calls its listener on.
     */
    public interface LPInitFragmentInterface {

        /**
         * 出现10秒过后队列依旧没有执行完的错误
         */
        void showTimeExceeded();

        /**
         * 当前队列初始化进度
         *
         * @param task
         */
        void showLoadingPercent(int task);

        void showNoNetwork();

        void showMobileNetwork();

        void showRoomserverFailed();

        void showStudentFull();
    }
}
