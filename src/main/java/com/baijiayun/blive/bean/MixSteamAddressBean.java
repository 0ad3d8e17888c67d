package com.baijiayun.blive.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Where a mixed stream can be pulled from, per CDN; pull tells whether it may be pulled now. */
public class MixSteamAddressBean {
    @SerializedName("stream_resolution_list")
    private List<StreamResolution> streamResolutionList;
    @SerializedName("pull")
    private boolean pull;

    public List<StreamResolution> getStreamResolutionList() {
        return streamResolutionList;
    }

    public boolean getPull() {
        return pull;
    }
}
