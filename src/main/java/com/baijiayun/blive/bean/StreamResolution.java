package com.baijiayun.blive.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The copies of a mixed stream that one CDN serves. */
public class StreamResolution {
    @SerializedName("cdn_list")
    private List<StreamCDNInfo> cdnList;

    public List<StreamCDNInfo> getCdnList() {
        return cdnList;
    }
}
