/*
 * Stand-in for the screen-mirroring SDK (com.hpplay), which no registry serves: the mirror settings the
 * project fills in before LelinkSourceSDK.startMirror.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Holds the mirror settings; only the receiver is read back, by LelinkSourceSDK.startMirror, and
 * the other settings go unused.
 */
public class LelinkPlayerInfo {

    private LelinkServiceInfo serviceInfo;
    private boolean autoBitrate;
    private int bitRateLevel;
    private int resolutionLevel;
    private int mirrorAudioType;

    public void setLelinkServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    LelinkServiceInfo getLelinkServiceInfo() {
        return serviceInfo;
    }

    public void setAutoBitrate(boolean autoBitrate) {
        this.autoBitrate = autoBitrate;
    }

    public void setBitRateLevel(int bitRateLevel) {
        this.bitRateLevel = bitRateLevel;
    }

    public void setResolutionLevel(int resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    public void setMirrorAudioType(int mirrorAudioType) {
        this.mirrorAudioType = mirrorAudioType;
    }
}
