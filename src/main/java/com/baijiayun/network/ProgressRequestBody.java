/*
 * Wraps another `RequestBody` to report upload progress. `writeTo` routes the delegate's bytes
 * through `CountingSink`, which adds each chunk to one shared `ProgressModel` and pushes that same
 * mutable object to a `PublishSubject`. The subject completes once the written count equals the
 * total. Length and type come straight from the delegate. Subscribers must attach before writing
 * starts, since nothing is replayed.
 */
package com.baijiayun.network;

import com.baijiayun.network.model.ProgressModel;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okhttp3.MediaType;
import androidx.annotation.NonNull;
import io.reactivex.Observable;
import okio.Okio;
import io.reactivex.subjects.PublishSubject;
import okhttp3.RequestBody;
import okio.Sink;
import io.reactivex.subjects.Subject;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {
    // 实际的待包装请求体
    private final RequestBody delegate;

    private final Subject<ProgressModel> subject;

    /**
     * Never reset, so a second `writeTo` on this body keeps adding to the earlier count.
     */
    private ProgressModel progressModel = new ProgressModel();

    public ProgressRequestBody(RequestBody delegate) {
        this.delegate = delegate;
        this.subject = PublishSubject.create();//创建一个Subject
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // Buffered over the counting sink; the `flush` below is needed so the last buffered bytes
        // reach `CountingSink` and the real sink before `writeTo` returns.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    public Observable<ProgressModel> getProgressObservable() {
        return subject;
    }

    public class CountingSink extends ForwardingSink {

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(@NonNull Buffer source, long byteCount) throws IOException {
            progressModel.bytesWritten += byteCount;

            super.write(source, byteCount);

            // The total is fetched on the first write that finds it 0. If `contentLength()`
            // throws, the total stays 0 and is retried on the next write. An unknown length of -1
            // is stored as is, and then the completion check never matches.
            if (progressModel.totalBytes == 0) {
                try {
                    progressModel.totalBytes = contentLength();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            //发射当前的上传Model
            subject.onNext(progressModel);

            //当上传结束时关闭subject
            if (progressModel.bytesWritten == progressModel.totalBytes) {
                // For example, with a total of 2048 and two writes of 1024, the second write
                // emits, then completes the subject.
                subject.onComplete();
            }
        }
    }
}
