/*
 * Maintains a WebSocket connection to the master server, sends its login request and turns the
 * reply into an `LPLoginModel` stream. `login` builds a `server_info_req` JSON message and hands
 * it to `sendLoginRequest`. `getObservableOfLogin` exposes replies of type `server_info_res`,
 * delivered on the Android main thread. When a connection fails, `onFailure` moves through the
 * backup addresses and reconnects. Once the retry count reaches the number of backups, it reports
 * a lost-connection error instead. The state, message and close callbacks do nothing here.
 */
package com.baijiayun.livecore.network;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.webscoket.BJNetworkClientState;
import com.baijiayun.network.webscoket.IBJNetworkClient;
import io.reactivex.Observable;
import okio.ByteString;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class LPMasterServer extends LPWSServer {

    /**
     * Built on the first call to `getObservableOfLogin` and then returned unchanged on every later
     * call for this instance.
     */
    private Observable<LPLoginModel> observableOfLogin;

    /**
     * The request type is written into the login JSON, and the response type is the message type
     * the login emitter is built with.
     */
    private static final String
            LP_MASTER_SERVER_INFO_REQ = "server_info_req",
            LP_MASTER_SERVER_INFO_RES = "server_info_res";

    public LPMasterServer(String curIpAddr, List<LPIpAddress> backupAddrs) {
        super(curIpAddr, backupAddrs);
        // Sets the client name to the simple class name `LPMasterServer`, which matches the fixed
        // value returned by `getWSServerName`.
        setClientName(LPMasterServer.class.getSimpleName());
    }

    /**
     * 响应Master服务器的登录
     */
    public Observable<LPLoginModel> getObservableOfLogin() {
        // Lazy creation means every caller shares one observable; `observeOn` makes subscribers
        // receive parsed login models on the main thread.
        if (observableOfLogin == null) {
            observableOfLogin = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPLoginModel.class,
                    LP_MASTER_SERVER_INFO_RES)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfLogin;
    }

    /**
     * 向Master服务器发送登录请求
     */
    public void login(String liveId, String parentId, int roomType, int linkCapability,
                      int udpForeignProxy, int tcpForeignProxy, int audioCodec, int webrtcType, Map<Object, Object> vendorConfigMap, String partnerId, LPUserModel user) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_MASTER_SERVER_INFO_REQ);
        jsonObject.addProperty("class_id", liveId);
        // `user` must be non-null because its number, type and serialized form are all read here;
        // the number goes under `teacher_number` for whatever user type is passed.
        jsonObject.addProperty("teacher_number", user.getNumber());
        jsonObject.addProperty("user_type", user.getType().getType());
        jsonObject.addProperty("class_type", roomType);
        jsonObject.addProperty("end_type", LPConstants.LPEndType.Android.getType());
        jsonObject.addProperty("link_capability", linkCapability);
        jsonObject.addProperty("udp_foreign_proxy", udpForeignProxy);
        jsonObject.addProperty("tcp_foreign_proxy", tcpForeignProxy);
        jsonObject.addProperty("audio_codec", audioCodec);
        jsonObject.addProperty("webrtc_type", webrtcType);
        jsonObject.addProperty("partner_id", partnerId);
        // `TextUtils.isEmpty` is true for both null and "", so `parent_class_id` is left out
        // entirely rather than sent empty.
        if (!TextUtils.isEmpty(parentId)) {
            jsonObject.addProperty("parent_class_id", parentId);
        }
        // The map is serialized to a JSON string and parsed back into a `JsonElement`, so
        // `ms_config` is nested as a JSON object rather than a quoted string; a null map omits the
        // key.
        if (vendorConfigMap != null) {
            jsonObject.add("ms_config", LPJsonUtils.jsonParser.parse(LPJsonUtils.gson.toJson(vendorConfigMap)));
        }
        jsonObject.add("user", LPJsonUtils.toJsonObject(user));
        String login = LPJsonUtils.toString(jsonObject);
        // The request is sent first and the same string is then written to the verbose log.
        sendLoginRequest(login);
        AliYunLogHelper.getInstance().addVerboseLog(getWSServerName() + " 登录参数：" + login);
    }

    @Override
    public void onFailure(IBJNetworkClient LPWebSocketClient, Throwable error) {
        // With two backups, failures at counts 0 and 1 each advance `backupIndex` and reconnect;
        // the third failure (count 2 ≥ 2) emits the error and stops. With no backups, the first
        // failure reports immediately. If no failure subject is set, the error is dropped.
        if (reconnectCount >= backupIpAddrs.size()) {
            if (subjectOfFailure != null) {
                subjectOfFailure.onNext(new LPError(LPError.CODE_ERROR_MASTERSERVER_LOSE_CONNECTION, error));
            }
            return;
        }
        if (backupIpAddrs.size() > 0) {
            // The pre-increment inside the modulo wraps the index: with 3 backups, index 2 becomes
            // 0. The size check avoids a division by zero.
            backupIndex = (++backupIndex) % (backupIpAddrs.size());
        }
        // The count is raised before `connect()`, so the log line below records the attempt number
        // already in progress.
        reconnectCount++;
        connect();
        AliYunLogHelper.getInstance().addErrorLog(getWSServerName() + " onFailure 重连次数="
                + reconnectCount + ", 当前备用地址下标=" + backupIndex + ", 备用地址个数：" + backupIpAddrs.size());
    }

    /**
     * State changes are ignored by this client.
     */
    @Override
    public void onStateChanged(IBJNetworkClient webSocketClient, BJNetworkClientState state) {

    }

    @Override
    public void onMessage(IBJNetworkClient webSocketClient, ByteString message) {

    }

    @Override
    public void onClose(IBJNetworkClient webSocketClient) {

    }

    /**
     * A fixed name used as the prefix of this class's log messages.
     */
    @Override
    public String getWSServerName() {
        return "LPMasterServer";
    }
}
