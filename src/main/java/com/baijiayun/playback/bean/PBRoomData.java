package com.baijiayun.playback.bean;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.bean.PartnerConfig;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.Map;

/**
 * Answer of appapi/playback/getPlayInfo: the video of a playback and its signal files. An offline
 * playback builds one from the unpacked signal package instead (UnzipSignalTask).
 */
public class PBRoomData {
    @SerializedName("signal")
    public PBSignal signal;
    @SerializedName("video")
    public VideoItem videoItem;
    @SerializedName("whiteboard_url")
    public String whiteboardUrl;
    @SerializedName("anim_ppt_url")
    public String animPPTUrl;
    @SerializedName("partner_config")
    public PartnerConfig partnerConfig;

    /** Document images of an offline playback, by file name. */
    public transient Map<String, String> pptFiles;
    /** The downloaded video of an offline playback. */
    public transient DownloadModel videoDownloadModel;

    public static class PBSignal {
        /** 0 for the current signal format. */
        @SerializedName("version")
        public int version;
        @SerializedName("all")
        public FileUrl all;
        @SerializedName("command")
        public FileUrl command;
        @SerializedName("user")
        public FileUrl user;
        @SerializedName("chat")
        public FileUrl[] chat;
        @SerializedName("virtual_chat_art")
        public FileUrl virtualChatArt;
        @SerializedName("expression")
        public FileUrl expression;
        public transient FileUrl expressionDir;
        /** Every signal file in one tar, for downloading the playback. */
        @SerializedName("package")
        public FileUrl signalPackage;
    }

    public static class FileUrl {
        @SerializedName("url")
        public String url;
        @SerializedName("name")
        public String name;
        @SerializedName("size")
        public long size;
        /** Where the file is once downloaded or unpacked. */
        public transient File localFile;
    }
}
