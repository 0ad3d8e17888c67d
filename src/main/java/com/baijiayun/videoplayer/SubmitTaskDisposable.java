/*
 * Runs a task over and over on an executor, resubmitting itself after each successful run until it
 * is disposed. The caller records the future of the first submission through setFirstFuture. Each
 * run stores its own resubmission through setSecondFuture. Both slots share the CANCELLED
 * sentinel, so dispose can stop whichever future is pending. A store that arrives after dispose
 * cancels the new future at once.
 */
package com.baijiayun.videoplayer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class SubmitTaskDisposable implements Callable<Void>, Disposable {
    /**
     * An identity-compared marker for a disposed slot. It is never submitted or run.
     */
    public static final FutureTask<Void> CANCELLED = new FutureTask<>(EmptyRunnable.EMPTY_RUNNABLE, null);

    public final ExecutorService executor;
    public final Runnable task;
    public final AtomicReference<Future<?>> firstFuture = new AtomicReference<>();
    public final AtomicReference<Future<?>> secondFuture = new AtomicReference<>();
    public Thread runnerThread;

    public SubmitTaskDisposable(Runnable runnable, ExecutorService executorService) {
        this.task = runnable;
        this.executor = executorService;
    }

    @Override
    public Void call() throws Exception {

        runnerThread = Thread.currentThread();
        try {
            task.run();
            // Resubmits itself only after the task succeeds. If the task throws, the error goes to
            // RxErrorHandler and the loop stops.
            setSecondFuture(executor.submit(this));
            runnerThread = null;
            return null;
        } catch (Throwable th) {
            runnerThread = null;
            RxErrorHandler.onError(th);
            return null;
        }
    }

    public void setFirstFuture(Future<?> future) {
        // A compare-and-set loop, so a concurrent dispose cannot be overwritten by a future stored
        // at the same moment.
        while (true) {
            Future<?> future2 = firstFuture.get();
            if (future2 == CANCELLED) {
                // Interrupts only when cancelling from another thread, so a task is never
                // interrupted from its own run.
                future.cancel(runnerThread != Thread.currentThread());
                return;
            } else if (firstFuture.compareAndSet(future2, future)) {
                return;
            }
        }
    }

    public void setSecondFuture(Future<?> future) {
        while (true) {
            Future<?> future2 = secondFuture.get();
            if (future2 == CANCELLED) {
                future.cancel(runnerThread != Thread.currentThread());
                return;
            } else if (secondFuture.compareAndSet(future2, future)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        // getAndSet marks the slot disposed and returns the previous future in one atomic step, so
        // each future is cancelled at most once.
        Future<?> andSet = firstFuture.getAndSet(CANCELLED);
        if (!(andSet == null || andSet == CANCELLED)) {
            andSet.cancel(runnerThread != Thread.currentThread());
        }
        Future<?> andSet2 = secondFuture.getAndSet(CANCELLED);
        if (andSet2 == null || andSet2 == CANCELLED) {
            return;
        }
        andSet2.cancel(runnerThread != Thread.currentThread());
    }

    @Override
    public boolean isDisposed() {
        // Only the first slot is checked, and dispose sets it to CANCELLED first.
        return firstFuture.get() == CANCELLED;
    }
}
