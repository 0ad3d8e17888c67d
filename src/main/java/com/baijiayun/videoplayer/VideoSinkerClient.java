package com.baijiayun.videoplayer;

import com.baijiayun.livecore.utils.CommonUtils;
import com.ixtavan.live.data.model.TransportRoomInfoListModel;
import com.ixtavan.live.network.TransportRoomServer;

import io.reactivex.Observable;

/**
 * The transport portal's link to the video-sinker host: a TransportRoomServer on wss://host, whose
 * address passes through the app's host setting like every address the app builds.
 */
public class VideoSinkerClient {

    private final TransportRoomServer server;

    public VideoSinkerClient(String host) {
        server = new TransportRoomServer(CommonUtils.getTransFormUrl("wss://" + host));
    }

    /** Every all-room answer of the host; subscribe before requestRoomInfo. */
    public Observable<TransportRoomInfoListModel> getRoomInfoObservable() {
        return server.getObservableOfAllRoomInfo();
    }

    public void connect() {
        server.connect();
    }

    public void disconnect() {
        server.disconnect();
    }

    /** Sent once connected (queued until then). */
    public void requestRoomInfo() {
        server.requestAllRoomInfo();
    }
}
