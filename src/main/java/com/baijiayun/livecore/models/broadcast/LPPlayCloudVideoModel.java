package com.baijiayun.livecore.models.broadcast;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A cloud video played into the class: who plays it, status (0 stop, 1 play, 2 pause),
 * position in seconds and rate; isFromBroadcastCache marks a value read back from the cache.
 */
public class LPPlayCloudVideoModel extends LPDataModel {

    @SerializedName("from_id")
    public String fromId;
    public int status;
    public String url;
    @SerializedName("current_time")
    public int currentTime;
    @SerializedName("playback_rate")
    public float playbackRate;
    @SerializedName("is_from_broadcast_cache")
    public boolean isFromBroadcastCache;

    public String getUrl() {
        return url;
    }
}
