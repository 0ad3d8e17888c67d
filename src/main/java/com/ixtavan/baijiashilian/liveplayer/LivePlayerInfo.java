/*
 * Snapshot of connection and stream statistics for one player. The static factory fills every
 * field and is the only place they are assigned, so values stay fixed after construction.
 * getPlayInfoObject flattens them into nested maps for consumers. Only five fields have typed
 * getters; the rest are reachable only through the map. The implicit public constructor still
 * exists, so an instance made with it reports zeros and a null connectIp.
 */
package com.ixtavan.baijiashilian.liveplayer;

import java.util.HashMap;
import java.util.Map;

public class LivePlayerInfo {
    /**
     * The audio and video groups feed the nested "stream" map, except the total/drop/upKbits
     * counters, which sit at the top level.
     */
    private int audioBytesPerSecond;
    private int audioBufferByteLength;
    /**
     * Held as an integer; getPlayInfoObject divides it by 1000.0, so 2500 is reported as the
     * Double 2.5.
     */
    private int audioBufferLength;
    private int audioTotalBytes;
    private int audioDropBytes;
    private int audioUpKbits;
    private int audioLossRate;
    private int audioCodec;

    private int videoBufferByteLength;
    private int videoBufferLength;
    private int videoTotalBytes;
    private int videoDropBytes;
    private int videoUpKbits;
    private int videoBytesPerSecond;
    private int videoLossRate;
    private int videoCodec;

    /**
     * These five fields go to the top-level map, next to the per-track byte counters.
     */
    private int connectStatus;
    private String connectIp;
    private int totalBytes;
    private int dropBytes;
    private int upKbits;


    private int currentBytesPerSecond;
    private int droppedFrames;
    private int maxBytesPerSecond;
    private int bufferTimeMax;
    private int liveDelay;
    private int remoteStreamWidth;
    private int remoteStreamHeight;
    private int captureFps;

    /**
     * Builds a fresh map on each call, so callers may modify it without touching this object. Keys
     * match the field names. Integer fields are autoboxed to Integer, while the three buffer
     * lengths become Double. A null connectIp is still stored under its key, since HashMap accepts
     * null values.
     */
    public Map<Object,Object> getPlayInfoObject(){
        Map<Object,Object> object=new HashMap<>();
        object.put("connectStatus",connectStatus);
        object.put("connectIp",connectIp);
        object.put("totalBytes",totalBytes);
        object.put("dropBytes",dropBytes);
        object.put("upKbits",upKbits);
        object.put("audioTotalBytes",audioTotalBytes);
        object.put("audioDropBytes",audioDropBytes);
        object.put("audioUpKbits",audioUpKbits);
        object.put("videoTotalBytes",videoTotalBytes);
        object.put("videoDropBytes",videoDropBytes);
        object.put("videoUpKbits",videoUpKbits);
        // Everything under "stream" is nested, so readers must first fetch and cast
        // object.get("stream") to reach these values.
        Map<Object,Object> streamMap=new HashMap<>();
        streamMap.put("currentBytesPerSecond",currentBytesPerSecond);
        streamMap.put("droppedFrames",droppedFrames);
        streamMap.put("maxBytesPerSecond",maxBytesPerSecond);
        streamMap.put("bufferTimeMax", bufferTimeMax / 1000.0);//最大缓冲长度 计算为 ms / 1000
        streamMap.put("liveDelay", liveDelay);
        streamMap.put("videoBufferLength", videoBufferLength / 1000.0);// ms / 1000
        streamMap.put("videoBufferByteLength", videoBufferByteLength);
        streamMap.put("videoBytesPerSecond", videoBytesPerSecond);
        streamMap.put("videoLossRate", videoLossRate);
        streamMap.put("videoCodec", videoCodec);
        streamMap.put("audioBufferLength", audioBufferLength / 1000.0);//audioBufferLength / 1000
        streamMap.put("audioBufferByteLength", audioBufferByteLength);
        streamMap.put("audioBytesPerSecond", audioBytesPerSecond);
        streamMap.put("audioLossRate", audioLossRate);
        streamMap.put("audioCodec", audioCodec);
        streamMap.put("remoteStreamWidth", remoteStreamWidth);
        streamMap.put("remoteStreamHeight", remoteStreamHeight);
        streamMap.put("captureFps", captureFps);
        object.put("stream",streamMap);

        return object;
    }

    /**
     * Returns Object although the value is always a LivePlayerInfo, so callers must cast. The
     * parameter order differs from the field declaration order and all but connectIp are int, so a
     * caller that swaps two arguments still compiles and silently mislabels the values.
     */
    public static Object getPlayInfoInstance(int connectStatus,
                                             String connectIp, int totalBytes, int dropBytes, int upKbits,int audioTotalBytes,
                                             int audioDropBytes, int audioUpKbits, int videoTotalBytes,int videoDropBytes,
                                             int videoUpKbits,int currentBytesPerSecond, int droppedFrames, int maxBytesPerSecond,
                                             int bufferTimeMax, int liveDelay,int videoBufferLength, int videoBufferByteLength,
                                             int videoBytesPerSecond, int videoLossRate, int videoCodec, int audioBufferLength,
                                             int audioBufferByteLength, int audioBytesPerSecond, int audioLossRate, int audioCodec,
                                             int remoteStreamWidth, int remoteStreamHeight, int captureFps) {
        // All 29 fields are assigned below, so no statistic keeps its default zero.
        LivePlayerInfo info=new LivePlayerInfo();
        info.connectStatus=connectStatus;
        info.connectIp=connectIp;
        info.totalBytes=totalBytes;
        info.dropBytes=dropBytes;
        info.upKbits=upKbits;
        info.audioTotalBytes=audioTotalBytes;
        info.audioDropBytes=audioDropBytes;
        info.audioUpKbits=audioUpKbits;
        info.videoTotalBytes=videoTotalBytes;
        info.videoDropBytes=videoDropBytes;
        info.videoUpKbits=videoUpKbits;
        info.currentBytesPerSecond=currentBytesPerSecond;
        info.droppedFrames=droppedFrames;
        info.maxBytesPerSecond=maxBytesPerSecond;
        info.bufferTimeMax=bufferTimeMax;
        info.liveDelay=liveDelay;
        info.videoBufferLength=videoBufferLength;
        info.videoBufferByteLength=videoBufferByteLength;
        info.videoBytesPerSecond=videoBytesPerSecond;
        info.videoLossRate=videoLossRate;
        info.videoCodec=videoCodec;
        info.audioBufferLength=audioBufferLength;
        info.audioBufferByteLength=audioBufferByteLength;
        info.audioBytesPerSecond=audioBytesPerSecond;
        info.audioLossRate=audioLossRate;
        info.audioCodec=audioCodec;
        info.remoteStreamWidth=remoteStreamWidth;
        info.remoteStreamHeight=remoteStreamHeight;
        info.captureFps=captureFps;

        return info;
    }

    /**
     * Only loss rates, capture fps and remote dimensions have getters; byte counters, delay and
     * buffer figures are exposed only through getPlayInfoObject.
     */
    public int getAudioLossRate() {
        return audioLossRate;
    }

    public int getCaptureFps() {
        return captureFps;
    }
    public int getRemoteStreamHeight() {
        return remoteStreamHeight;
    }
    public int getRemoteStreamWidth() {
        return remoteStreamWidth;
    }
    public int getVideoLossRate() {
        return videoLossRate;
    }
}
