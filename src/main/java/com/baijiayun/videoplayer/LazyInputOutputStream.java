/*
 * An output stream wrapper that also holds a paired input stream, created on first request by the
 * abstract createInputStream. The input stream is cached under streamLock, so concurrent
 * getInputStream callers share one instance. closeInputStream closes the output side first, then
 * closes and clears the cached input, so the next getInputStream call creates a fresh one.
 */
package com.baijiayun.videoplayer;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class LazyInputOutputStream extends FilterOutputStream {
    public final Object streamLock;
    public InputStream cachedStream;

    public LazyInputOutputStream(OutputStream outputStream) {
        super(outputStream);
        streamLock = new Object();
    }

    public LazyInputOutputStream() {
        this(null);
    }

    public InputStream getInputStream() throws IOException {
        synchronized (streamLock) {
            if (cachedStream == null) {
                cachedStream = createInputStream();
            }
        }
        return cachedStream;
    }

    public abstract InputStream createInputStream() throws IOException;

    public void closeInputStream() throws IOException {
        close();
        synchronized (streamLock) {
            if (cachedStream != null) {
                cachedStream.close();
                cachedStream = null;
            }
        }
    }
}
