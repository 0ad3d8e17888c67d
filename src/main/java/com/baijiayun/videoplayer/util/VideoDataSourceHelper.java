package com.baijiayun.videoplayer.util;

import android.text.TextUtils;

import com.baijiayun.download.DownloadClient;
import com.baijiayun.playback.bean.PBEv2FileData;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The source a player opens: a url or a local path. An encrypted (.ev2) source also needs the
 * scrambled head of the file and the file's length, fetched here.
 */
public class VideoDataSourceHelper {
    private static final String XOR_HEAD_RANGE = "bytes=0-1023";
    private final String videoUri;

    public VideoDataSourceHelper(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoUri() {
        return videoUri;
    }

    /** The head and length of an encrypted file at url; null for any other source. Blocks. */
    public PBEv2FileData getXorSourceData(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || !url.endsWith(".ev2")) {
            return null;
        }
        Response<ResponseBody> response = DownloadClient.getApiService().getXorSourceData(url, XOR_HEAD_RANGE).blockingFirst();
        ResponseBody body = response.body();
        String contentRange = response.headers().get("Content-Range");
        if (body == null || contentRange == null || !contentRange.contains("/")) {
            if (body != null) {
                body.close();
            }
            return null;
        }
        try {
            PBEv2FileData data = new PBEv2FileData();
            data.xorSource = body.bytes();
            data.fileLength = Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim());
            return data;
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }
}
