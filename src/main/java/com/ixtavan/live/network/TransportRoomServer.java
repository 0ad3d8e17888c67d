/*
 * Websocket client for room transport info. requestAllRoomInfo sends an all-room request as JSON,
 * and replies of type all_room_info_res are parsed into TransportRoomInfoListModel and delivered
 * through getObservableOfAllRoomInfo.
 */
package com.ixtavan.live.network;

import com.ixtavan.live.data.model.TransportRoomInfoListModel;
import com.ixtavan.live.utils.JsonUtils;
import com.baijiayun.network.webscoket.IBJNetworkClient;
import com.baijiayun.livecore.network.LPWSServer;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class TransportRoomServer extends LPWSServer {
    private static final String TP_ROOM_ALL_ROOM_INFO_REQ = "all_room_info_req";
    private static final String TP_ROOM_ALL_ROOM_INFO_RES = "all_room_info_res";
    private static final String TP_ROOM_SPECIFIC_ROOM_INFO = "room_info_req";

    private Observable<TransportRoomInfoListModel> observableOfAllRoomInfo;


    @Override
    protected String getWSServerName() {
        // The simple class name, TransportRoomServer, serves as this server's name.
        return TransportRoomServer.class.getSimpleName();
    }

    public TransportRoomServer(String hostUrl) {
        super(hostUrl);
    }

    /**
     * Connection failures get no handling in this class.
     */
    @Override
    public void onFailure(IBJNetworkClient bjWebSocketClient, Throwable throwable) {

    }

    public Observable<TransportRoomInfoListModel> getObservableOfAllRoomInfo() {
        // Built lazily once and cached, so every caller gets the same observable over the same
        // reply stream.
        if (observableOfAllRoomInfo == null) {
            observableOfAllRoomInfo = LPFlowable.create(new LPWSResponseEmitterFlowable<TransportRoomInfoListModel>(this, TransportRoomInfoListModel.class, TP_ROOM_ALL_ROOM_INFO_RES)).toObservable();
        }
        return observableOfAllRoomInfo;
    }

    public void requestAllRoomInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", TP_ROOM_ALL_ROOM_INFO_REQ);
        sendRequest(jsonObject);
    }

    /**
     * Serializes the JSON and sends it on the inherited websocket client.
     */
    public void sendRequest(JsonObject jsonObject) {
        wsClient.sendMessage(JsonUtils.toJson(jsonObject));
    }
}
