/*
 * Function mapping a nullable RxJava Observer to another nullable Observer, allowed to throw.
 */
package com.baijiayun.videoplayer;

import io.reactivex.Observer;
import org.jetbrains.annotations.Nullable;

public interface ResultMapper {

  @Nullable
  Observer apply(@Nullable Observer result) throws Exception;
}
