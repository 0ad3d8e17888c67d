package com.baijiayun.videoplayer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * DisposableObserver的抽象基类
 * 只需要重写{@link #onNext(Object)}, {@link #onError(Throwable)}, {@link #onComplete()}
 * 方法就可以使用。也可重写{@link #onStart()}方法，在{@link #onSubscribe(Disposable)}回调时执行。
 * <br>
 * 使用{@link #dispose()}来取消操作；所有重写的方法也可以使用{@link #isDisposed()}来查询。
 * <br>
 *
 * @param <T> 消息类型
 */
public abstract class DisposableObserver<T> implements Observer<T>, Disposable {

    /**
     * 发送数据的
     */
    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();
    /**
     * {@link #addResource(Disposable)}使用的
     */
    public final DisposableList resources = new DisposableList();

    /**
     * 在此添加额外的资源，比如定时工作或其他反订阅操作。
     * 解除订阅时，他们将被移除。
     *
     * @param resource 需要绑定给此订阅
     */
    public final void addResource(@Nullable2 Disposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    /**
     * 在{@link #onSubscribe(Disposable)}成功设置上游之后立即调用。可重写的方法。
     */
    public void onStart() {
    }

    @Override
    public final void onSubscribe(@Nullable2 Disposable d) {
        // onStart runs only when setOnce accepts the first upstream, never on a repeated
        // onSubscribe.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }

    /**
     * 取消订阅，并且同时清除{@link #addResource(Disposable)}添加的资源。
     */
    @Override
    public final void dispose() {
        // Resources are disposed only by the call that actually disposes upstream, so a repeated
        // dispose() does nothing more.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
        }

    }

    /**
     * 询问是否此订阅已被关闭。
     *
     * @return 若已被关闭，返回true。
     */
    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }
}
