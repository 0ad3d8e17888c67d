package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The watching time reported every 30 seconds: in this window and in all, in milliseconds.
 */
public class LPWatchRewardEventModel extends LPDataModel {

    @SerializedName("live_status")
    public int liveStatus;
    @SerializedName("section_duration")
    public long sectionDuration;
    @SerializedName("section_view_duration")
    public long sectionViewDuration;
    @SerializedName("view_duration")
    public long viewDuration;
    public String ext;
}
