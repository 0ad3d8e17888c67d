/*
 * Defines how a DownloadCall producing R is turned into another type T, with a Factory that
 * returns a matching adapter for a declared type, or null when it cannot handle it. The two static
 * helpers pass type inspection on to TypeUtils.
 */
package com.baijiayun.videoplayer;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * 适配器
 */
public interface CallAdapter<R, T> {
    T adapt(DownloadCall<R> call);

    Type responseType();

    abstract class Factory {
        @Nullable
        public abstract CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit);

        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            return TypeUtils.getParameterUpperBound(index, type);
        }

        public static Class<?> getRawType(Type type) {
            return TypeUtils.getRawType(type);
        }
    }
}
