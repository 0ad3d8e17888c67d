package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The play info of a video (vod/video/getPlayUrl, or the video of a playback). */
public class VideoItem implements Serializable {
    @SerializedName("video_id")
    public long videoId;
    @SerializedName("room_id")
    public long roomId;
    @SerializedName("session_id")
    public long sessionId;
    @SerializedName("guid")
    public String guid;
    @SerializedName("player_token")
    public String playerToken;
    /** Seconds. */
    @SerializedName("duration")
    public int duration;
    @SerializedName("definition")
    public List<DefinitionItem> definition;
    @SerializedName("default_definition")
    public String vodDefaultDefinition;
    @SerializedName("play_info")
    public PlayInfo playInfo;
    @SerializedName("video_info")
    public SectionItem videoInfo;
    @SerializedName("init_picture")
    public String initPicture;
    @SerializedName("audio_url")
    public String audioUrl;
    @SerializedName("audio_size")
    public long audioSize;
    @SerializedName("subtitle_list")
    public List<SubtitleItem> subtitleItems;
    /** Seconds between play reports. */
    @SerializedName("report_interval")
    public int reportInterval;
    @SerializedName("custom_video_report_url")
    public String customVideoReportUrl;
    @SerializedName("custom_video_report_interval")
    public int customVideoReportInterval;
    @SerializedName("partner_config")
    public PartnerConfig partnerConfig;
    /** Documents and outline shown beside the video, for a three-screen video. */
    @SerializedName("tripartite_screen")
    public TripartiteScreen tripartiteScreen;

    /** A definition the video has: type as in PlayInfo ("low", "high", ...) and its display name. */
    public static class DefinitionItem implements Serializable {
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
    }

    /** The copies of the video per definition; null where the video lacks it. */
    public static class PlayInfo implements Serializable {
        @SerializedName("low")
        public PlayItem low;
        @SerializedName("high")
        public PlayItem high;
        @SerializedName("superHD")
        public PlayItem superHD;
        @SerializedName("720p")
        public PlayItem _720p;
        @SerializedName("1080p")
        public PlayItem _1080p;
        @SerializedName("audio")
        public PlayItem audio;
    }
}
