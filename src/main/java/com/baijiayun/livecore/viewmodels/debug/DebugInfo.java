/*
 * Mutable holder for one debug event. type says which debug action it describes and starts as
 * TYPE_DEBUG_START. The other public fields carry the link type, IP, port and user name, and
 * whether the camera and microphone are on.
 */
package com.baijiayun.livecore.viewmodels.debug;

import com.baijiayun.livebase.context.LPConstants;

public class DebugInfo {
    public enum DebugType {
        TYPE_DEBUG_START,
        TYPE_DEBUG_LINK_SWITCH,
        TYPE_DEBUG_AV_SWITCH,
        TYPE_DEBUG_SWITCH_UPLINK,
        TYPE_DEBUG_SWITCH_DOWNLINK,
        TYPE_DEBUG_SWITCH_UPLINK_WEBRTC,
        TYPE_DEBUG_SWITCH_DOWNLINK_WEBRTC,
        TYPE_DEBUG_AV_END,
    }

    // DEBUG模式Type
    public DebugType type = DebugType.TYPE_DEBUG_START;
    // 下行link
    public LPConstants.LPLinkType linkType;
    // IP
    public String ip;
    // 端口
    public int port;
    // 用户名
    public String name;
    // 开摄像头
    public boolean isOpenVideo;
    // 开麦克风
    public boolean isOpenAudio;


}
