package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.TreeMap;

/**
 * The master server's reply to server_info_req: the user as the room knows it and the
 * addresses of the room, chat and media servers.
 */
public class LPLoginModel extends LPResRoomModel {

    public LPUserModel user;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("room_server")
    public LPIpAddress roomServer;
    @SerializedName("parent_room_server")
    public LPIpAddress parentRoomServer;
    @SerializedName("room_server_proxy_list")
    public List<LPIpAddress> roomServerProxyList;
    @SerializedName("chat_server")
    public LPIpAddress chatServer;
    @SerializedName("parent_chat_server")
    public LPIpAddress parentChatServer;
    @SerializedName("chat_server_proxy_list")
    public List<LPIpAddress> chatServerProxyList;
    @SerializedName("webrtc_info")
    public LPWebRTCInfo webRTCInfo;
    @SerializedName("webrtc_signal_url")
    public String webRTCSignalUrl;
    @SerializedName("cdn_domains")
    public TreeMap<Integer, LPNetworkCDN> cdnDomains;

    /**
     * The WebRTC media servers of the room, handed to the media layer.
     */
    public static class LPWebRTCInfo extends LPDataModel {
    }

    /**
     * One CDN: the host media is pushed to and the host it is pulled from.
     */
    public static class LPNetworkCDN extends LPDataModel {
        public String push;
        public String pull;
    }
}
