package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;

/**
 * The last cloud-video broadcast of a main-media stream: its address, status (0 stop, 1 play,
 * 2 pause), position in seconds and rate.
 */
public class LPRtmpStreamModel {
    public String url;
    public int status;
    public int currentTime;
    public float rate;

    public LPRtmpStreamModel(LPPlayCloudVideoModel playCloudVideoModel) {
        this.url = playCloudVideoModel.getUrl();
        this.status = playCloudVideoModel.status;
        this.currentTime = playCloudVideoModel.currentTime;
        this.rate = playCloudVideoModel.playbackRate;
    }
}
