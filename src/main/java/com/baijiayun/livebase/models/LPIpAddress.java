package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * Address of a signalling or media server: a full url, or a host and port.
 */
public class LPIpAddress extends LPDataModel {

    public String url;
    @SerializedName("ip")
    public String ipAddr;
    public int port;
}
