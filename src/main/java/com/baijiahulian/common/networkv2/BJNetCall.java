/*
 * Runs one prepared OkHttp request, either blocking or queued. executeAsync picks a path by the
 * callback's type. A BJProgressCallback gets its request body wrapped in ProgressBody. A
 * BJDownloadCallback has the response streamed into downloadTarget. Any other callback gets a
 * BJResponse whose body was already read on OkHttp's thread. Each callback call is posted to the
 * main looper through onMain, and the field call keeps the latest OkHttp call for cancel.
 */
package com.baijiahulian.common.networkv2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One request, run on the caller's thread (executeSync) or on OkHttp's threads (executeAsync),
 * whose callbacks are delivered on the main thread.
 */
public class BJNetCall {


    private final OkHttpClient client;
    private final Request request;
    private final File downloadTarget;
    /**
     * Replaced by each execute, so cancel reaches only the most recent run; null until one has
     * run.
     */
    private Call call;

    /**
     * downloadTarget is read only by download.
     */
    BJNetCall(OkHttpClient client, Request request, File downloadTarget) {
        this.client = client;
        this.request = request;
        this.downloadTarget = downloadTarget;
    }

    /** Runs the call now; a failure to reach the server throws an HttpException with code -1. */
    public BJResponse executeSync(Object tag) {
        // The tag goes on a copy, so BJNetRequestManager.cancelCalls(tag) can find this call while
        // the stored request stays untagged for later runs.
        call = client.newCall(request.newBuilder().tag(tag).build());
        try {
            // BJResponse reads the whole body here, on the caller's thread; a read error also
            // becomes an HttpException.
            return new BJResponse(call.execute());
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    public void executeAsync(Object tag, final BJNetCallback callback) {
        Request.Builder builder = request.newBuilder().tag(tag);
        // A GET has no body, so a progress callback on it never hears onProgress.
        if (callback instanceof BJProgressCallback && request.body() != null) {
            builder.method(request.method(), new ProgressBody(request.body(), (BJProgressCallback) callback));
        }
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // OkHttp calls this on its own thread; posting lets the callback touch views.
                onMain(() -> callback.onFailure(new HttpException(e)));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // Checked first because BJDownloadCallback.onResponse does nothing; a download
                    // reports only through onProgress, onDownloadFinish or onFailure.
                    if (callback instanceof BJDownloadCallback) {
                        download(response, (BJDownloadCallback) callback);
                        return;
                    }
                    BJResponse bjResponse = new BJResponse(response);
                    onMain(() -> callback.onResponse(bjResponse));
                } catch (IOException e) {
                    onMain(() -> callback.onFailure(new HttpException(e)));
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        // Posts from one thread to the main looper run in the order posted, so progress always
        // arrives before onDownloadFinish.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void download(Response response, BJDownloadCallback callback) throws IOException {
        // A non-2xx answer writes no file; its body is read into the BJResponse handed to
        // onFailure.
        if (!response.isSuccessful()) {
            BJResponse failed = new BJResponse(response);
            onMain(() -> callback.onFailure(new HttpException(failed)));
            return;
        }
        File file = downloadTarget;
        if (file.isDirectory()) {
            // Decoded last path segment: "/files/a.zip" gives "a.zip", and getName keeps only the
            // part after a decoded slash. A url ending in "/" has an empty last segment and falls
            // back to "download".
            String name = new File(response.request().url().pathSegments().get(response.request().url().pathSize() - 1)).getName();
            file = new File(file, name.isEmpty() || name.equals(".") || name.equals("..") ? "download" : name);
        }
        ResponseBody body = response.body();
        // -1 when the server sends no length, and onProgress then gets -1 as totalSize.
        long total = body.contentLength();
        byte[] buffer = new byte[8192];
        long read = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                final long soFar = read;
                // One post per chunk of up to 8192 bytes, so a 1 MB body makes at least 128
                // onProgress posts.
                onMain(() -> callback.onProgress(soFar, total));
            }
        }
        final File done = file;
        // The body has been streamed to the file, so the constructor that leaves it unread is
        // used.
        BJResponse bjResponse = new BJResponse(response, true);
        onMain(() -> callback.onDownloadFinish(bjResponse, done));
    }

    /** Tells the callback how many bytes of the body have been written. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final BJProgressCallback callback;

        ProgressBody(RequestBody delegate, BJProgressCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // -1 when the wrapped body does not know its length.
            final long total = contentLength();
            // The forwarding sink counts each write on its way to OkHttp's sink, and Okio.buffer
            // gives the delegate the BufferedSink it writes to.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long soFar = written;
                    onMain(() -> callback.onProgress(soFar, total));
                }
            });
            delegate.writeTo(counting);
            // The buffer holds the last bytes until flushed; without this they would not reach the
            // sink and their progress would not be reported.
            counting.flush();
        }
    }
}
