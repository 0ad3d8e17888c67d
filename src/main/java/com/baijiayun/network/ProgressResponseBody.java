/*
 * Wraps a `ResponseBody` so that bytes read through `source()` are counted into a `ProgressModel`.
 * The first `source()` call stores the total from `contentLength()` and builds a counting,
 * buffered source, which is cached for later calls. Length and type are taken from the wrapped
 * body.
 */
package com.baijiayun.network;

import com.baijiayun.network.model.ProgressModel;
import okio.Buffer;
import okio.BufferedSource;
import okhttp3.ResponseBody;
import okio.ForwardingSource;
import okhttp3.MediaType;
import androidx.annotation.NonNull;
import io.reactivex.Observable;
import okio.Okio;
import io.reactivex.subjects.PublishSubject;
import okio.Source;
import io.reactivex.subjects.Subject;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;

    private final Subject<ProgressModel> subject;

    /**
     * Cached so every caller reads the same counting stream; a second wrapper over the same
     * underlying source would double-count.
     */
    private BufferedSource bufferedSource;

    private ProgressModel progressModel = new ProgressModel();

    public ProgressResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
        subject = PublishSubject.create();
    }

    @Override
    @NonNull
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        // -1 when the server gave no length.
        progressModel.totalBytes = contentLength();
        return new ForwardingSource(source) {
            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream (-1) adds nothing, so reads of 8192, 100, then -1 leave the count
                // at 8292.
                progressModel.bytesWritten += bytesRead != -1 ? bytesRead : 0;
                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    public Observable<ProgressModel> getProgressObservable() {
        return subject;
    }
}
