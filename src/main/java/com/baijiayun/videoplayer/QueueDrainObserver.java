/*
 * Base for observers that either deliver a value straight to downstream or queue it for a drain
 * loop. The choice is made through the inherited wip counter. The thread that raises wip from 0
 * owns emission. Any other thread only enqueues and raises wip, and the owner then loops in
 * QueueDrainHelper.drainLoop until leave brings the count back to 0. Subclasses supply the
 * delivery step by overriding accept.
 */
package com.baijiayun.videoplayer;

public abstract class QueueDrainObserver<T, U, V> extends QueueDrainBase
        implements Observer<T>, ObserverQueueSink<U, V> {
    public final Observer<? super V> downstream;
    public final SimpleQueue<U> queue;

    /**
     * Volatile, so flags set on one thread are seen by the thread running the drain loop.
     */
    public volatile boolean cancelled;
    public volatile boolean done;
    public Throwable error;

    public QueueDrainObserver(Observer<? super V> actual, SimpleQueue<U> queue) {
        this.downstream = actual;
        this.queue = queue;
    }

    @Override
    public final boolean cancelled() {
        return cancelled;
    }

    @Override
    public final boolean done() {
        return done;
    }

    @Override
    public final Throwable error() {
        return error;
    }

    @Override
    public final boolean enter() {
        // True only for the caller that moved wip from 0 to 1; that caller must drain.
        return wip.getAndIncrement() == 0;
    }

    @Override
    public final int leave(int m) {
        // Pass a negative count of handled requests; a non-zero result means more arrived
        // meanwhile. Example: wip is 3 and leave(-1) returns 2, so the drain continues.
        return wip.addAndGet(m);
    }

    /**
     * The direct path skips the queue even if older items are still queued, so delivery order is
     * not guaranteed here.
     */
    public final void fastPathEmit(U value, boolean delayError, Disposable dispose) {
        final Observer<? super V> s = downstream;
        final SimpleQueue<U> q = queue;

        // 没有其他线程在发出时，直接发出值
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            accept(s, value);
            // 期间没有其他人进入发出逻辑时直接返回
            if (leave(-1) == 0) {
                return;
            }
        } else {
            // 入队，等待时机成熟后发出事件
            q.offer(value);
            // 其他线程正在发出时，由它负责排空队列
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainLoop(q, s, delayError, dispose, this);
    }

    // 保证顺序发出值的快速通道
    public final void fastPathOrderedEmit(U value, boolean delayError, Disposable dispose) {
        final Observer<? super V> observer = downstream;
        final SimpleQueue<U> q = queue;

        // 没有其他线程在发出时，尝试直接发出值
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            // 等待发出的队列为空，没有顺序问题，立即发出
            if (q.isEmpty()) {
                accept(observer, value);
                // 期间没有其他人进入发出逻辑时直接返回
                if (leave(-1) == 0) {
                    return;
                }
            } else {
                // 加入到待发出的队列中，保证事件顺序
                q.offer(value);
            }
        } else {
            // 加入到待发出的队列中，等待时机成熟后发出事件
            q.offer(value);
            // 其他线程正在发出时，由它负责排空队列
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainLoop(q, observer, delayError, dispose, this);
    }

    public final boolean tryAcquire() {
        // Takes ownership only from an idle state, without ever queuing.
        return wip.get() == 0 && wip.compareAndSet(0, 1);
    }

    @Override
    public void accept(Observer<? super V> observer, U value) {}
}
