package com.baijiayun.videoplayer;

/**
 * The returned parent observer takes Upstream values and must feed the given Downstream observer.
 */
public interface ObserverOperator<Downstream, Upstream> {
  /**
   * Applies a function to the child Observer and returns a new parent Observer.
   * @param observer the child Observer instance
   * @return the parent Observer instance
   * @throws Exception on failure
   */
  @NotNull
  SingleObserver<? super Upstream> apply(@NotNull SingleObserver<? super Downstream> observer) throws Exception;
}
