/*
 * Maps a downstream MaybeObserver to one that accepts upstream values; apply may throw.
 */
package com.baijiayun.videoplayer;

public interface ObservableOperator<Downstream, Upstream> {

    @NotNull
    MaybeObserver<? super Upstream> apply(@NotNull MaybeObserver<? super Downstream> observer) throws Exception;
}
