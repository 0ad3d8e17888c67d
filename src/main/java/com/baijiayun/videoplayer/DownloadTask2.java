/*
 * Runs one resumable file download on an AsyncTask background thread. doInBackground first fetches
 * the subtitle and whiteboard side files, then requests the main url with a Range header that
 * starts at the model's downloadLength. It streams the body into the target file through
 * ProgressRandomAccessFile, which keeps downloadLength and speed current and publishes progress at
 * most every 200 ms. Each outcome is written into the shared DownloadModel's status and the error
 * field, and publishProgress hands it to onProgressUpdate, which routes it to the listener by
 * status. Finish is reported only from onPostExecute, and onCancelled turns a cancelled run into
 * Pause.
 */
package com.baijiayun.videoplayer;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.network.HttpException;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.bean.SubtitleItem;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import okio.BufferedSink;
import okio.BufferedSource;
import retrofit2.Call;
import okhttp3.ResponseBody;
import retrofit2.Response;
import okio.Okio;

public class DownloadTask2 extends AsyncTask<Void, DownloadModel, DownloadModel> {
    public DownloadModel model;
    public DownloadListener2 listener;
    /**
     * Replaced on every run and on each failure path; onProgressUpdate passes it to
     * listener.onError only when the status is Error.
     */
    public HttpException error;
    /**
     * Separates a user cancel from a pause: once set on a cancelled task, onProgressUpdate drops
     * every update, so no listener callbacks follow.
     */
    public boolean cancelRequested = false;

    /**
     * Base time for the speed computed in ProgressRandomAccessFile.write; it is taken before the
     * side files are fetched, so their time counts too.
     */
    public long startTime;

    public DownloadTask2(DownloadModel model, DownloadListener2 listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public DownloadModel doInBackground(Void... voids) {
        // Reset first so that an Error status with no more specific cause still carries a generic
        // error.
        error = new HttpException(new Exception("未知错误"));
        // The task was cancelled before work began: a requested cancel becomes Cancel, a New task
        // becomes Pause, and any other status is left as it is. A Cancel status is then dropped by
        // onProgressUpdate.
        if (isCancelled()) {
            if (cancelRequested)
                model.status = TaskStatus.Cancel;
            else if (model.status == TaskStatus.New)
                model.status = TaskStatus.Pause;
            publishProgress(model);
            return model;
        }
        startTime = System.currentTimeMillis();
        // Resume point. For example, 1000 bytes already on disk sends "bytes=1000-".
        long startPos = model.downloadLength;
        model.speed = 0;
        // Both side downloads run synchronously before the main request, and their failures never
        // stop it.
        downloadSubtitles();
        downloadWhiteboard();
        Response<ResponseBody> response;
        try {
            Map<String, String> header = new HashMap<>(1);
            header.put("RANGE", "bytes=" + startPos + "-");
            Call<ResponseBody> call = DownloadService.getInstance().downloadFile(model.url, header);
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
            AliYunLogHelper.getInstance().addErrorLog("下载失败\n" + Log.getStackTraceString(e));
            model.status = TaskStatus.Error;
            error = new HttpException(1000, e.getMessage());
            publishProgress(model);
            return model;
        } finally {
            // The url is taken off availableCDN whether or not the request succeeded; copyStream
            // adds it back at the end of the list once a transfer has run.
            model.availableCDN.remove(model.url);
        }
        int code = response.code();
        // 403, 404 and every 5xx are errors; any other unsuccessful code is an error once the
        // completeness checks below pass.
        if (code != HttpURLConnection.HTTP_FORBIDDEN && code != HttpURLConnection.HTTP_NOT_FOUND && code < 500) {
            if (!TextUtils.isEmpty(model.targetFolder)) {
                File folder = new File(model.targetFolder);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // A recorded length above the expected total cannot be resumed, for example
                // downloadLength 1200 against totalLength 1000, so the task fails and asks for the
                // file to be deleted.
                if (startPos > model.totalLength) {
                    model.status = TaskStatus.Error;
                    AliYunLogHelper.getInstance().addErrorLog("下载失败,断点文件异常，需要删除后重新下载");
                    error = new HttpException(new Exception("断点文件异常，需要删除后重新下载"));
                    closeResponse(response);
                    publishProgress(model);
                    return model;
                }
                // The file is already complete. Nothing is published here; onPostExecute reports
                // Finish. The startPos > 0 test keeps a zero-length, unknown total from counting
                // as done.
                if (startPos == model.totalLength && startPos > 0) {
                    model.status = TaskStatus.Finish;
                    closeResponse(response);
                    return model;
                }
                if (!response.isSuccessful()) {
                    closeResponse(response);
                    AliYunLogHelper.getInstance().addErrorLog("下载失败 code:" + code);
                    model.status = TaskStatus.Error;
                    error = new HttpException(code, "服务器内部错误");
                    publishProgress(model);
                    return model;
                }
                // A 200 answer carries the whole content, so writing starts over from the beginning.
                if (code == HttpURLConnection.HTTP_OK && startPos > 0) {
                    startPos = 0;
                }
                File targetFile = new File(model.targetFolder, model.targetName);
                RandomAccessFile fileOut;
                try {
                    // The start offset makes downloadLength continue from startPos, and seek
                    // places the first write there. Mode "rw" creates the file if it is missing.
                    fileOut = new ProgressRandomAccessFile(targetFile, "rw", startPos);
                    fileOut.seek(startPos);
                } catch (Exception e) {
                    e.printStackTrace();
                    AliYunLogHelper.getInstance().addErrorLog("下载失败\n" + Log.getStackTraceString(e));
                    model.status = TaskStatus.Error;
                    error = new HttpException(e);
                    closeResponse(response);
                    publishProgress(model);
                    return model;
                }
                InputStream input = response.body().byteStream();
                try {
                    // The status is set to Downloading and saved before copying, because the
                    // completion check below requires it to still be Downloading.
                    model.status = TaskStatus.Downloading;
                    listener.updateDownloadModel(model);
                    // copyStream closes fileOut and the body stream itself, whether it ends
                    // normally or by exception.
                    copyStream(input, fileOut);
                } catch (Exception e) {
                    e.printStackTrace();
                    model.speed = 0;
                    model.status = TaskStatus.Error;
                    AliYunLogHelper.getInstance().addErrorLog("下载失败\n" + Log.getStackTraceString(e));
                    // Code 1001 marks a failure while writing the stream, as distinct from 1000
                    // for a failed request.
                    error = new HttpException(1001, e.getMessage());
                    publishProgress(model);
                    return model;
                }
                // A cancel makes copyStream stop its loop early, so the partial file is kept as
                // Pause for a later resume.
                if (isCancelled()) {
                    model.speed = 0;
                    model.status = TaskStatus.Pause;
                } else {
                    // The on-disk length is the check. For example, with totalLength 5000 a file
                    // of 5000 bytes is Finish and one of 4800 bytes is a size-check Error. If the
                    // length matches but the status is no longer Downloading, the status is left
                    // as it is.
                    boolean isFinish = targetFile.length() == model.totalLength && model.status == TaskStatus.Downloading;
                    if (isFinish) {
                        model.speed = 0;
                        model.status = TaskStatus.Finish;
                    } else if (targetFile.length() != model.totalLength) {
                        model.speed = 0;
                        model.status = TaskStatus.Error;
                        AliYunLogHelper.getInstance().addErrorLog("下载失败,文件大小校验失败:" + model.targetName);
                        Log.e("download", "文件大小校验失败 " + model.targetName);
                        error = new HttpException(new Exception("文件大小校验失败"));
                    }
                }
                // A Finish status is ignored by onProgressUpdate's switch; only onPostExecute
                // delivers it.
                publishProgress(model);
                return model;
            } else {
                model.status = TaskStatus.Error;
                AliYunLogHelper.getInstance().addErrorLog("下载失败,文件路径异常");
                error = new HttpException(new Exception("文件路径异常"));
                publishProgress(model);
                return model;
            }
        } else {
            AliYunLogHelper.getInstance().addErrorLog("下载失败 code:" + code);
            model.status = TaskStatus.Error;
            error = new HttpException(code, "服务器内部错误");
            publishProgress(model);
            return model;
        }
    }

    /*
     * 下载字幕文件
     */
    public final void downloadSubtitles() {
        // With no subtitle items, listener.updateDownloadModel is not called here either.
        if (VideoPlayerUtils.isEmptyList(model.subtitleItems))
            return;

        // Subtitles go under targetFolder/subtitle/videoId; mkdirs does nothing if the directory
        // already exists.
        File file = new File(model.targetFolder + "/subtitle/" + model.videoId);
        file.mkdirs();
        for (SubtitleItem item : model.subtitleItems) {
            // An item with both Chinese and English urls fetches both (modes 1 and 2); otherwise
            // only its plain url is fetched (mode 0).
            if (!TextUtils.isEmpty(item.zhUrl) && !TextUtils.isEmpty(item.enUrl)) {
                downloadSubtitle(item, file, 1);
                downloadSubtitle(item, file, 2);
            } else {
                downloadSubtitle(item, file, 0);
            }
        }
        // Saves the model so that rewritten local subtitle paths persist.
        listener.updateDownloadModel(model);
    }

    /**
     * mode selects the field: 1 is zhUrl, 2 is enUrl, anything else is url. The same field is
     * later overwritten with the local path.
     */
    public final void downloadSubtitle(SubtitleItem subtitleItem, File subDir, int mode) {
        String subtitleUrl;
        if (mode == 1) {
            subtitleUrl = subtitleItem.zhUrl;
        } else if (mode == 2) {
            subtitleUrl = subtitleItem.enUrl;
        } else {
            subtitleUrl = subtitleItem.url;
        }

        // A url already rewritten to a local absolute path does not start with "http", so a rerun
        // of the task does not fetch it again.
        if (!subtitleUrl.startsWith("http")) {
            return;
        }

        // The local file is named after the url's file name, so two urls with the same name
        // overwrite each other in this directory.
        File target = new File(subDir, VideoPlayerUtils.getUrlFileName(subtitleUrl));
        BufferedSink sink = null;
        BufferedSource source = null;

        Call<ResponseBody> call = DownloadService.getInstance().downloadFile(subtitleUrl);
        try {
            Response<ResponseBody> result = call.execute();
            ResponseBody body = result.body();
            // With no body, the url field keeps its remote value.
            if (body == null)
                return;

            sink = Okio.buffer(Okio.sink(target));

            source = body.source();

            sink.writeAll(source);

            if (mode == 1) {
                subtitleItem.zhUrl = target.getAbsolutePath();
            } else if (mode == 2) {
                subtitleItem.enUrl = target.getAbsolutePath();
            } else {
                subtitleItem.url = target.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            PBUtils.closeQuietly(source);
            PBUtils.closeQuietly(sink);
        }
    }


    /*
     * 下载白板文件
     */
    public final void downloadWhiteboard() {
        // Works like downloadSubtitle for the single whiteboard url, storing it under
        // targetFolder/whiteboard/videoId.
        if (TextUtils.isEmpty(model.whiteboardUrl))
            return;

        File file = new File(model.targetFolder + "/whiteboard/" + model.videoId);
        file.mkdirs();
            if (!model.whiteboardUrl.startsWith("http")) {
                return;
            }

            File target = new File(file, VideoPlayerUtils.getUrlFileName(model.whiteboardUrl));
            BufferedSink sink = null;
            BufferedSource source = null;

            Call<ResponseBody> call = DownloadService.getInstance().downloadFile(model.whiteboardUrl);
            try {
                Response<ResponseBody> result = call.execute();
                ResponseBody body = result.body();
                if (body == null)
                    return;

                sink = Okio.buffer(Okio.sink(target));

                source = body.source();

                sink.writeAll(source);

                // After a successful write, the model points at the local copy, which stops later
                // runs from fetching it again.
                model.whiteboardUrl = target.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                PBUtils.closeQuietly(source);
                PBUtils.closeQuietly(sink);
            }
    }

    public final void copyStream(final InputStream inputStream, final RandomAccessFile fileOutputStream) throws Exception {
        // If either stream is null it returns at once, without closing anything and without
        // re-adding the url.
        if (inputStream == null || fileOutputStream == null)
            return;
        final byte data[] = new byte[8192];
        int count = 0;
        BufferedInputStream input = new BufferedInputStream(inputStream, 8192);
        try {
            while ((count = input.read(data, 0, 8192)) != -1) {
                // The cancel check comes after a read, so a chunk read just before a cancel is
                // thrown away, not written.
                if (isCancelled()) break;
                fileOutputStream.write(data, 0, count);
            }
        } finally {
            fileOutputStream.close();
            input.close();
            inputStream.close();
            // count is -1 at end of stream and positive when the loop broke on cancel or a write
            // failed. It stays 0 only if the first read threw, and then the url is not re-added.
            if (count > 0 || count == -1) { //代表下载完成或者正在下载
                LPLogger.e("download addLast " + model.availableCDN.size() + ", " + model.url);
                model.availableCDN.addLast(model.url);
            }
        }
    }

    /**
     * Tracks the absolute write position in offset and this run's bytes in bytesWritten, so
     * progress survives a resume.
     */
    public final class ProgressRandomAccessFile extends RandomAccessFile {
        public long offset;
        public long bytesWritten;
        public long lastUpdateTime;

        public ProgressRandomAccessFile(File file, String mode, long startOffset) throws FileNotFoundException {
            super(file, mode);
            bytesWritten = 0;
            offset = startOffset;
            lastUpdateTime = System.currentTimeMillis();
        }

        @Override
        public void write(byte[] buffer, int offset, int end) throws IOException {
            super.write(buffer, offset, end);
            this.offset += end;
            bytesWritten += end;

            model.downloadLength = this.offset;
            // Speed is bytes written this run divided by whole seconds since startTime, with 0
            // raised to 1. For example, 3,000,000 bytes after 2.7 s gives 3,000,000 / 2 =
            // 1,500,000 bytes/s.
            long delta = (System.currentTimeMillis() - startTime) / 1000;
            if (delta == 0) ++delta;
            model.speed = bytesWritten / delta;

            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - lastUpdateTime;
            // Progress is published at most once every 200 ms, so a fast stream does not flood the
            // main thread.
            if (elapsedTime >= 200) {
                model.status = TaskStatus.Downloading;
                publishProgress(model);
                lastUpdateTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Closes both the body and the error body on early returns, so the connection is released when
     * nothing is streamed.
     */
    private static void closeResponse(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body != null) body.close();
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) errorBody.close();
    }

    public void setCancelRequested(boolean cancelled) {
        cancelRequested = cancelled;
    }

    @Override
    public void onProgressUpdate(DownloadModel... values) {
        // After a user cancel, every update is swallowed, including the Pause sent from
        // onCancelled.
        if (isCancelled() && cancelRequested) return;
        super.onProgressUpdate(values);
        if (listener != null) {
            // Downloading only reports progress without saving the model. New, Pause and Error
            // also save it. Finish and Cancel fall to default and do nothing here.
            switch (values[0].status) {
                case New:
                    listener.updateDownloadModel(values[0]);
                    listener.onProgress(values[0]);
                    break;
                case Downloading:
                    listener.onProgress(values[0]);
                    break;
                case Pause:
                    listener.updateDownloadModel(values[0]);
                    listener.onPause(values[0]);
                    break;
                case Error:
                    listener.updateDownloadModel(values[0]);
                    listener.onError(values[0], error);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPostExecute(DownloadModel downloadModel) {
        super.onPostExecute(downloadModel);
        // This checks the field, which is the same object that doInBackground returns. Only Finish
        // produces a callback.
        if (listener != null && model.status == TaskStatus.Finish) {
            listener.updateDownloadModel(model);
            listener.onFinish(downloadModel);
        }
    }

    @Override
    public void onCancelled(DownloadModel model) {
        super.onCancelled(model);
        if (model != null) {
            model.status = TaskStatus.Pause;
            onProgressUpdate(model);
        }
    }
}
