/*
 * Wraps OkHttp's HttpLoggingInterceptor so callers pick a level from this class's own enum instead
 * of OkHttp's. intercept passes each chain straight to the wrapped interceptor, which logs nothing
 * until setLevel raises it above NONE.
 */
package com.baijiayun.network.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and its response to logcat, as much of them as the level asks for (through
 * OkHttp's HttpLoggingInterceptor).
 */
public class BJYHttpLoggingInterceptor implements Interceptor {

    /**
     * Each constant maps to OkHttp's level of the same name. NONE logs nothing, BASIC logs the
     * request line and response status, HEADERS adds the headers, and BODY adds the bodies.
     */
    public enum Level {
        NONE(HttpLoggingInterceptor.Level.NONE),
        BASIC(HttpLoggingInterceptor.Level.BASIC),
        HEADERS(HttpLoggingInterceptor.Level.HEADERS),
        BODY(HttpLoggingInterceptor.Level.BODY);

        private final HttpLoggingInterceptor.Level level;

        Level(HttpLoggingInterceptor.Level level) {
            this.level = level;
        }
    }

    private final HttpLoggingInterceptor delegate = new HttpLoggingInterceptor();

    /**
     * Returns this so the call can be chained when the interceptor is built and added to a client.
     */
    public BJYHttpLoggingInterceptor setLevel(Level level) {
        delegate.setLevel(level.level);
        return this;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
