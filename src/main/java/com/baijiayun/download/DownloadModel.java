package com.baijiayun.download;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.videoplayer.bean.SubtitleItem;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * One file to download (the video of a playback, or its signal package) with where it goes and how
 * far it got. Stored as JSON by DownloadManager, so a task resumes after a restart.
 */
public class DownloadModel implements Serializable {
    public long roomId;
    public long sessionId;
    public long videoId;
    public String videoToken;
    public String videoName;
    /** Seconds. */
    public long videoDuration;
    /** Free text the caller passed when creating the task. */
    public String extraInfo;
    /** Signal version of the playback; 0 for the current signal format. */
    public int version;
    public VideoDefinition definition;

    public String url;
    /** Every CDN url of the file; the next run takes the first. */
    public LinkedList<String> availableCDN = new LinkedList<>();
    public String whiteboardUrl;
    public List<SubtitleItem> subtitleItems;

    public String targetFolder;
    public String targetName;

    public TaskStatus status = TaskStatus.New;
    public long downloadLength;
    public long totalLength;
    /** Bytes per second of the running download. */
    public transient long speed;
}
