package com.baijiayun.videoplayer.ui.bean;

/** An on-demand video of a list: its id and play token, and what the list shows of it. */
public class VideoInfoModel {
    public long videoId;
    public String token;
    public String title;
    public String prefaceUrl;
    public String playUrl;
}
