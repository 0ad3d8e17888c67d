package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livecore.models.LPLoginModel;

import java.util.TreeMap;

/**
 * Where the room's media goes: the RTC kind and addresses the master server handed out.
 */
public class LPMediaServerInfoModel {
    public long roomId;
    public int rtcType;
    public LPLoginModel.LPWebRTCInfo webRTCInfo;
    public String webRTCSignalUrl;
    public TreeMap<Integer, LPLoginModel.LPNetworkCDN> cdnDomains;
}
