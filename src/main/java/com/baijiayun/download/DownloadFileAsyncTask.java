/*
 * Downloads one DownloadModel's media file on a background thread, resuming from
 * model.downloadLength with an HTTP Range header, after first fetching its subtitle files and
 * whiteboard background. doInBackground moves model.status between Downloading, Pause, Error and
 * Finish and publishes the model; onProgressUpdate then routes each status to the
 * DownloadInternalListener on the UI thread. ProgressRandomAccessFile updates downloadLength and
 * speed on every write and publishes at most once per 200 ms. AsyncTask cancellation pauses the
 * task, and setCancelSymbol(true) turns that pause into a full cancel.
 */
package com.baijiayun.download;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;
import com.baijiayun.playback.util.PBUtils;
import okio.BufferedSink;
import okio.BufferedSource;
import retrofit2.Call;
import okio.Okio;
import retrofit2.Response;
import okhttp3.ResponseBody;
import com.baijiayun.videoplayer.bean.SubtitleItem;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件子线程任务
 */
public class DownloadFileAsyncTask extends AsyncTask<Void, DownloadModel, DownloadModel> {
    /**
     * Used both as the read chunk size and as the BufferedInputStream buffer size.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    private DownloadModel model;
    private DownloadInternalListener internalListener;
    /**
     * 错误信息
     */
    private HttpException exception;
    /**
     * 取消下载符号
     */
    private boolean isCancel = false;

    /**
     * Start time of this run, set in doInBackground before any bytes arrive;
     * ProgressRandomAccessFile divides bytes written by whole seconds since this moment to get the
     * speed.
     */
    private long mPreviousTime;

    public DownloadFileAsyncTask(DownloadModel model, DownloadInternalListener listener) {
        this.model = model;
        this.internalListener = listener;
    }

    /**
     * Copies the stream into the file until end of stream or cancellation, then closes the file
     * and both streams even on failure. If any read completed, model.url is appended back onto
     * availableCDN, which doInBackground removed it from; a failure before the first read leaves
     * it removed.
     */
    private void download(InputStream inputStream, RandomAccessFile randomAccessFile) throws Exception {
        if (inputStream == null || randomAccessFile == null)
            return;

        //从输入流中写入到输出流
        byte[] data = new byte[BUFFER_SIZE];
        int count = 0;
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, BUFFER_SIZE);
        try {
            // isCancelled() is checked after each read, so cancelling stops within one chunk, and
            // the chunk just read is not written.
            while ((count = bufferedInputStream.read(data, 0, BUFFER_SIZE)) != -1 && !isCancelled()) {  //循环读取写入
                randomAccessFile.write(data, 0, count);
            }
        } finally {
            randomAccessFile.close();
            bufferedInputStream.close();
            inputStream.close();
            if (count > 0 || count == -1) {//-1为结束符
                LPLogger.e("download" + " addLast " + model.availableCDN.size() + ", " + model.url);
                model.availableCDN.addLast(model.url);
            }
        }
    }

    /**
     * Saves the whiteboard image under targetFolder/whiteboard/videoId and, only after a
     * successful write, replaces model.whiteboardUrl with the local path. The folder is created
     * even when nothing is fetched; IO failures are printed and leave the remote URL in place.
     */
    private void downloadBlackboardBg() {
        if (TextUtils.isEmpty(model.whiteboardUrl)) {
            return;
        }
        File bgFileFolder = new File(model.targetFolder + "/whiteboard/" + model.videoId);
        bgFileFolder.mkdirs();
        // A local path stored by an earlier run does not start with http, so a resumed task skips
        // fetching again.
        if (!model.whiteboardUrl.startsWith("http")) return;
        File bgFile = new File(bgFileFolder, VideoPlayerUtils.getUrlFileName(model.whiteboardUrl));

        Call<ResponseBody> call = DownloadClient.getApiService().downloadFile(model.whiteboardUrl);
        BufferedSource bufferedSource = null;
        BufferedSink sink = null;
        try {
            Response<ResponseBody> response = call.execute();
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return;
            }
            sink = Okio.buffer(Okio.sink(bgFile));
            bufferedSource = responseBody.source();
            sink.writeAll(bufferedSource);
            model.whiteboardUrl = bgFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            PBUtils.closeQuietly(bufferedSource);
            PBUtils.closeQuietly(sink);
        }
    }

    /**
     * Items missing either the Chinese or the English URL fetch only the generic url (language 0);
     * items with both fetch the two language files. The model is saved afterwards so rewritten
     * local paths persist even if the main download later fails.
     */
    private void downloadSubtitleFiles() {
        if (VideoPlayerUtils.isEmptyList(model.subtitleItems)) {
            return;
        }

        File subtitleFileFolder = new File(model.targetFolder + "/subtitle/" + model.videoId);
        subtitleFileFolder.mkdirs();
        for (SubtitleItem subtitleItem : model.subtitleItems) {
            if (TextUtils.isEmpty(subtitleItem.zhUrl) || TextUtils.isEmpty(subtitleItem.enUrl)) {
                downloadSubtitle(subtitleItem, subtitleFileFolder, 0);
            } else {
                downloadSubtitle(subtitleItem, subtitleFileFolder, 1);
                downloadSubtitle(subtitleItem, subtitleFileFolder, 2);
            }
        }
        internalListener.onSave(model);
    }

    /**
     * Language 1 selects zhUrl, 2 selects enUrl and anything else url; the same choice decides
     * which field receives the local path after a successful write.
     */
    private void downloadSubtitle(SubtitleItem subtitleItem, File subtitleFileFolder, int language) {
        String url;
        if (language == 1) {
            url = subtitleItem.zhUrl;
        } else if (language == 2) {
            url = subtitleItem.enUrl;
        } else {
            url = subtitleItem.url;
        }
        // Non-http values, such as a local path saved by an earlier run, are skipped.
        if (!url.startsWith("http")) return;
        File subtitleFile = new File(subtitleFileFolder, VideoPlayerUtils.getUrlFileName(url));

        Call<ResponseBody> call = DownloadClient.getApiService().downloadFile(url);
        BufferedSource bufferedSource = null;
        BufferedSink sink = null;
        try {
            Response<ResponseBody> response = call.execute();
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return;
            }
            sink = Okio.buffer(Okio.sink(subtitleFile));
            bufferedSource = responseBody.source();
            sink.writeAll(bufferedSource);

            if (language == 1) {
                subtitleItem.zhUrl = subtitleFile.getAbsolutePath();
            } else if (language == 2) {
                subtitleItem.enUrl = subtitleFile.getAbsolutePath();
            } else {
                subtitleItem.url = subtitleFile.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            PBUtils.closeQuietly(bufferedSource);
            PBUtils.closeQuietly(sink);
        }

    }

    @Override
    public DownloadModel doInBackground(Void... voids) {
        // Reset on every run so an error without a specific cause still reports a message.
        exception = new HttpException(new Exception("未知错误"));
        // Cancelled before starting: a full cancel becomes Cancel, a New task becomes Pause, and
        // other statuses are published unchanged; onProgressUpdate drops the publish when the
        // cancel symbol is set.
        if (isCancelled()) {
            if (isCancel) {
                model.status = TaskStatus.Cancel;
            } else if (model.status == TaskStatus.New) {
                model.status = TaskStatus.Pause;
            }
            publishProgress(model);
            return model;
        }

        // Set before the subtitle and whiteboard fetches, so their time also counts toward the
        // elapsed seconds used for speed.
        mPreviousTime = System.currentTimeMillis();

        //当前下载进度
        long localDownloadedIndex = model.downloadLength;
        //下载速度
        model.speed = 0L;

        //下载字幕文件，黑板背景
        downloadSubtitleFiles();
        downloadBlackboardBg();

        Response<ResponseBody> response;
        try {
            //创建请求对象
            String url = model.url;

            // Asks the server to resume at the saved length, e.g. "bytes=1048576-" after 1 MiB; a
            // server that ignores the range answers 200 with the whole file.
            Map<String, String> headers = new HashMap<>(1);
            headers.put("RANGE", "bytes=" + localDownloadedIndex + "-");
            Call<ResponseBody> call = DownloadClient.getApiService().downloadFile(url, headers);
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
            model.status = TaskStatus.Error;
            exception = new HttpException(1000, e.getMessage());
            publishProgress(model);
            return model;
        } finally {
            // The URL leaves availableCDN whether or not the request succeeds; download() puts it
            // back at the end only once a read completes, so a URL whose request threw stays
            // removed.
            model.availableCDN.remove(model.url);
        }

        int responseCode = response.code();

        // Only 403, 404 and 5xx are rejected here; other unsuccessful codes such as 416 have no
        // body in Retrofit and fail at the null-body check below.
        if (responseCode == 403 || responseCode == 404 || responseCode >= 500) {
            exception = new HttpException(responseCode, "服务器内部错误");
            model.status = TaskStatus.Error;
            publishProgress(model);
            return model;
        }

        if (!TextUtils.isEmpty(model.targetFolder)) {
            File folder = new File(model.targetFolder);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else {
            exception = new HttpException(new Exception("文件路径异常"));
            model.status = TaskStatus.Error;
            publishProgress(model);
            return model;
        }

        //已经下载完毕
        if (localDownloadedIndex > model.totalLength) {
            exception = new HttpException(new Exception("断点文件异常，需要删除后重新下载"));
            model.status = TaskStatus.Error;
            closeResponse(response);
            publishProgress(model);
            return model;
        } else if (localDownloadedIndex == model.totalLength && localDownloadedIndex > 0) {
            model.status = TaskStatus.Finish;
            closeResponse(response);
            return model;
        }

        // A 200 answer carries the whole file, so writing starts again from the beginning.
        if (responseCode == 200) {
            localDownloadedIndex = 0;
        }

        if (response.body() == null) {
            exception = new HttpException(responseCode, response.message());
            model.status = TaskStatus.Error;
            publishProgress(model);
            return model;
        }

        //创建随机读写对象，就是本地下载下来保存的文件
        File file = new File(model.targetFolder, model.targetName);
        ProgressRandomAccessFile accessFile;

        try {
            // The wrapper's running total starts at the resume offset so model.downloadLength
            // continues from there, and seek places the writes at that offset; after a 200 both
            // are 0 and the file is rewritten from the start.
            accessFile = new ProgressRandomAccessFile(file, "rw", localDownloadedIndex);
            accessFile.seek(localDownloadedIndex);
        } catch (Exception e) {
            e.printStackTrace();
            model.status = TaskStatus.Error;
            exception = new HttpException(e);
            closeResponse(response);
            publishProgress(model);
            return model;
        }

        InputStream inputStream = response.body().byteStream();

        try {
            // Saving here records the task as Downloading before any bytes are written.
            model.status = TaskStatus.Downloading;
            internalListener.onSave(model);

            download(inputStream, accessFile);//下载
        } catch (Exception e) {
            e.printStackTrace();
            model.speed = 0;
            model.status = TaskStatus.Error;
            exception = new HttpException(1001, e.getMessage());
            publishProgress(model);
            return model;
        }

        //下载完成后,验证文件
        if (isCancelled()) {
            model.speed = 0;
            model.status = TaskStatus.Pause;
        } else if (file.length() == model.totalLength && model.status == TaskStatus.Downloading) {
            model.speed = 0;
            model.status = TaskStatus.Finish;
        } else if (file.length() != model.totalLength) {
            model.speed = 0;
            model.status = TaskStatus.Error;
            Log.e("download", "文件大小校验失败 " + model.targetName);
            exception = new HttpException(new Exception("文件大小校验失败"));
        }
        // For Finish this publish has no effect in onProgressUpdate; onPostExecute reports
        // completion instead.
        publishProgress(model);

        return model;
    }

    /**
     * Runs on the UI thread instead of onPostExecute once the task is cancelled. The returned
     * model is reported as Pause, but onProgressUpdate ignores it when the cancel symbol is set,
     * so a full cancel sends no callback.
     */
    @Override
    public void onCancelled(DownloadModel downloadModel) {
        super.onCancelled(downloadModel);
        if (downloadModel != null) {
            downloadModel.status = TaskStatus.Pause;
            onProgressUpdate(downloadModel);
        }
    }

    @Override
    public void onPostExecute(DownloadModel downloadModel) {
        super.onPostExecute(downloadModel);
        if (internalListener != null && model.status == TaskStatus.Finish) {
            internalListener.onSave(model);
            internalListener.onFinish(downloadModel);
        }
    }

    @Override
    public void onProgressUpdate(DownloadModel... values) {
        // Once a full cancel is flagged, every later update is dropped.
        if (isCancelled() && isCancel) {
            return;
        }
        super.onProgressUpdate(values);
        if (internalListener != null) {
            // New saves and reports progress, Downloading only reports progress, and Pause and
            // Error save before notifying; Finish and Cancel trigger nothing here.
            switch (values[0].status) {
                case New:
                    internalListener.onSave(values[0]);
                    internalListener.onProgress(values[0]);
                    break;
                case Downloading:
                    internalListener.onProgress(values[0]);
                    break;
                case Pause:
                    internalListener.onSave(values[0]);
                    internalListener.onPaused(values[0]);
                    break;
                case Error:
                    internalListener.onSave(values[0]);
                    internalListener.onError(values[0], exception);
                    break;
                case Finish:
                    break;
            }
        }
    }

    /**
     * 是否取消下载操作
     *
     * @param isCancel 为 true 时取消下载
     */
    public void setCancelSymbol(boolean isCancel) {
        // Read together with isCancelled() in doInBackground and onProgressUpdate; setting it
        // before cancelling the task makes the cancel a full cancel instead of a pause.
        this.isCancel = isCancel;
    }

    /**
     * Releases the response on early returns where the body will not be read, closing the success
     * body and the error body when present.
     */
    private static void closeResponse(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body != null) body.close();
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) errorBody.close();
    }

    /**
     * Wraps the output file so every write updates the shared model: downloadLength becomes resume
     * offset plus bytes written, and speed is this run's bytes over whole seconds since
     * mPreviousTime.
     */
    public final class ProgressRandomAccessFile extends RandomAccessFile {
        private long curDownloadLength = 0;
        private long lastDownloadLength;
        private long lastRefreshUiTime;

        public ProgressRandomAccessFile(File file, String mode, long downloadLength) throws FileNotFoundException {
            super(file, mode);
            lastDownloadLength = downloadLength;
            lastRefreshUiTime = System.currentTimeMillis();
        }

        @Override
        public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            super.write(buffer, byteOffset, byteCount);
            //局部更新接口
            lastDownloadLength += byteCount;
            curDownloadLength += byteCount;
            model.downloadLength = lastDownloadLength;
            // Elapsed time is truncated to whole seconds and raised from 0 to 1, so within the
            // first second speed equals the bytes written; e.g. 307200 bytes after 2.7 s gives
            // 307200 / 2 = 153600 bytes per second.
            long time = (System.currentTimeMillis() - mPreviousTime) / 1000;

            if (time == 0) {
                time += 1;
            }
            model.speed = curDownloadLength / time;

            // At most one publish every 200 ms; writes in between only update downloadLength and
            // speed.
            if (System.currentTimeMillis() - lastRefreshUiTime >= 200) {
                model.status = TaskStatus.Downloading;
                publishProgress(model);
                lastRefreshUiTime = System.currentTimeMillis();
            }
        }
    }
}
