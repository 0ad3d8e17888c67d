/*
 * Function from a non-null T to R that may throw checked exceptions.
 */
package com.baijiayun.videoplayer;

public interface ThrowingFunction<T,  R> {
    R apply(@NotNull T value) throws Exception;
}
