/*
 * Talks to the master websocket server. login builds a server_info_req JSON object carrying the
 * room, user number, user type, class type and Android end type, and sends it through the
 * inherited sendLoginRequest. getObservableOfLogin exposes the matching server_info_res replies as
 * LPLoginModel on the main thread.
 */
package com.baijiahulian.liveplayer.network;

import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.models.LPLoginModel;
import com.baijiahulian.liveplayer.network.wsserver.LPWSServer;
import com.baijiahulian.liveplayer.utils.LPJsonUtils;
import com.baijiahulian.liveplayer.utils.LPWSResponseOnSubscribe;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * master服务器，返回websocket服务器地址
 */
public class LPMasterServer extends LPWSServer {
    // for login request to server
    private final static String LP_MASTER_SERVER_INFO_REQ = "server_info_req";

    // for login response from server
    private final static String LP_MASTER_SERVER_INFO_RES = "server_info_res";

    public LPMasterServer(String serverIPAddress) {
        super(serverIPAddress);
        setAddress(serverIPAddress, 0);
        setClientName(LPMasterServer.class.getSimpleName());
    }

    /**
     * 发送登陆请求
     *
     * @param roomId   房间id
     * @param number   登陆者number
     * @param type     登陆者type
     * @param roomType 班级类型
     */
    public void login(String roomId, String number, LPConstants.LPUserType type, int roomType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_MASTER_SERVER_INFO_REQ);
        jsonObject.addProperty("class_id", roomId);
        // The login number goes out under the teacher_number key whatever the user type; the type
        // itself is sent separately as its numeric code.
        jsonObject.addProperty("teacher_number", number);
        jsonObject.addProperty("user_type", type.getType());
        jsonObject.addProperty("class_type", roomType);
        jsonObject.addProperty("end_type", LPConstants.LPEndType.Android.getType());
        String message = LPJsonUtils.toString(jsonObject);
        sendLoginRequest(message);
    }

    private Observable<LPLoginModel> observableOfLogin;

    /**
     * 登陆响应结果
     *
     * @return
     */
    public Observable<LPLoginModel> getObservableOfLogin() {
        if (observableOfLogin == null) {
            // Built once and cached, so every caller gets the same observable rather than a new
            // subscription source per call.
            observableOfLogin = Observable.create(new LPWSResponseOnSubscribe(this, LPLoginModel.class, LP_MASTER_SERVER_INFO_RES)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfLogin;
    }
}
