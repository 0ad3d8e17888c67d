package com.ixtavan.live.data.model.playback;

import com.baijiayun.download.DownloadModel;
import com.google.gson.annotations.SerializedName;

/**
 * Whether a cached playback may still be played (available 1); the caller keeps the two
 * downloads it asked about with the answer.
 */
public class BJYPlaybackCheck {
    @SerializedName("available")
    public int available;

    public transient DownloadModel videoDownloadInfo;
    public transient DownloadModel signalDownloadInfo;
}
