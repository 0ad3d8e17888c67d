package com.baijiayun.network;

import com.baijiayun.network.model.ProgressModel;
import com.baijiayun.videoplayer.Buffer;
import com.baijiayun.videoplayer.BufferedSourceReader;
import com.baijiayun.videoplayer.DownloadResponseBody;
import com.baijiayun.videoplayer.ForwardingSource;
import com.baijiayun.videoplayer.MediaType;
import com.baijiayun.videoplayer.NonNull;
import com.baijiayun.videoplayer.Observable;
import com.baijiayun.videoplayer.OkioUtils;
import com.baijiayun.videoplayer.PublishSubject;
import com.baijiayun.videoplayer.Source;
import com.baijiayun.videoplayer.Subject;

import java.io.IOException;

/**
 * Wraps a download body and counts bytes read from it into progressModel.
 */
public class ProgressResponseBody extends DownloadResponseBody {
    private final DownloadResponseBody responseBody;

    private final Subject<ProgressModel> subject;

    private BufferedSourceReader bufferedSource;

    private ProgressModel progressModel = new ProgressModel();

    public ProgressResponseBody(DownloadResponseBody responseBody) {
        this.responseBody = responseBody;
        subject = PublishSubject.create();
    }

    @Override
    @NonNull
    public BufferedSourceReader source() {
        // The wrapped source is built once and cached, so repeated source() calls share one
        // counting stream and count each byte once.
        if (bufferedSource == null) {
            bufferedSource = OkioUtils.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        // totalBytes is taken once, when the source is first wrapped.
        progressModel.totalBytes = contentLength();
        return new ForwardingSource(source) {
            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 marks the end of the stream and adds nothing.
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
