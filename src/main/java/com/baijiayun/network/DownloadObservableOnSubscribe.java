/*
 * Copies the body of a download call into a file and emits cumulative byte counts as ProgressModel
 * items. The call is executed synchronously inside subscribe and blocks until the copy ends, so
 * callers subscribe on a non-UI scheduler. Disposing the subscription sets a flag that stops the
 * copy loop before its next read.
 */
package com.baijiayun.network;

import com.baijiayun.network.model.ProgressModel;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import io.reactivex.ObservableOnSubscribe;
import okio.Okio;
import io.reactivex.disposables.Disposable;
import retrofit2.Call;
import io.reactivex.ObservableEmitter;
import okhttp3.ResponseBody;

import java.io.File;

public class DownloadObservableOnSubscribe implements ObservableOnSubscribe<ProgressModel> {
    private Call<ResponseBody> call;
    private File downloadFile;

    private boolean isDisposed;

    public DownloadObservableOnSubscribe(Call<ResponseBody> call, File downloadFile) {
        this.call = call;
        this.downloadFile = downloadFile;
    }

    @Override
    public void subscribe(final ObservableEmitter<ProgressModel> emitter) throws Exception {
        emitter.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                isDisposed = true;
            }

            @Override
            public boolean isDisposed() {
                return isDisposed;
            }
        });

        BufferedSource source = null;
        BufferedSink sink = null;

        try {
            // Retrofit gives a null body for a non-2xx status. That null throws
            // NullPointerException on the next line and ends in onError with
            // CODE_ERROR_DOWNLOAD_FILE.
            ResponseBody responseBody = call.execute().body();

            source = responseBody.source();
            sink = Okio.buffer(Okio.sink(downloadFile));

            long contentLength = responseBody.contentLength();

            Buffer sinkBuffer = new Buffer();
            long totalBytesRead = 0;
            long bytesRead;

            // Each read moves at most 8192 bytes. A 20000-byte body typically arrives as 8192,
            // 8192 and 3616, emitting progress 8192/20000, 16384/20000, then 20000/20000.
            while (!emitter.isDisposed() && (bytesRead = source.read(sinkBuffer, 8192)) != -1) {
                sink.write(sinkBuffer, bytesRead);
                totalBytesRead += bytesRead;
                emitter.onNext(new ProgressModel(totalBytesRead, contentLength));
            }
            sink.flush();

            // contentLength is -1 when the length is unknown. A final item whose total equals the
            // bytes read lets consumers reach 100%.
            if (contentLength == -1) {
                //chunked 数据传输的形式，在完成时走这里
                emitter.onNext(new ProgressModel(totalBytesRead, totalBytesRead));
            }
            emitter.onComplete();

        } catch (Exception e) {
            // After disposal nobody is subscribed, so the error is only printed.
            if(!emitter.isDisposed()) {
                emitter.onError(new HttpException(HttpException.CODE_ERROR_DOWNLOAD_FILE, e.getMessage()));
            } else {
                e.printStackTrace();
            }
        } finally {
            // 关闭流
            if (source != null) {
                source.close();
            }
            if (sink != null) {
                sink.close();
            }

        }
    }
}
