package com.baijiayun.blive.bean;

import com.baijiayun.blive.context.BLiveDef;
import com.google.gson.annotations.SerializedName;

/** Pull addresses of one copy of a mixed stream on one CDN. */
public class StreamCDNInfo {
    @SerializedName("resolution")
    private BLiveDef.BLiveResolution resolution;
    @SerializedName("rtmp_url")
    private String rtmpUrl;
    @SerializedName("flv_url")
    private String flvUrl;

    public BLiveDef.BLiveResolution getResolution() {
        return resolution;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getFlvUrl() {
        return flvUrl;
    }
}
