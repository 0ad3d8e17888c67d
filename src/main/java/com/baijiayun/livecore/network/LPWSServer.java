package com.baijiayun.livecore.network;

import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.BJYWSServer;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.network.webscoket.BJMessageBody;
import com.baijiayun.network.webscoket.BJNetworkClientListener;
import com.baijiayun.network.webscoket.BJNetworkClientState;
import com.baijiayun.network.webscoket.BJWebSocketClient;
import com.baijiayun.network.webscoket.IBJNetworkClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import okio.ByteString;

/**
 * Base of one signalling endpoint (master, room, chat server) over a WebSocket. Each pushed text
 * message is routed by its "message_type" field to the listeners registered for that type. The
 * subclasses decide how a failure is retried: backupIndex and reconnectCount walk the backup
 * addresses, and getCurrentIpAddress picks the address that connect() uses.
 */
public abstract class LPWSServer extends BJYWSServer implements BJNetworkClientListener {

    protected static final String LP_WS_KEY_MESSAGE_TYPE = "message_type";

    protected IBJNetworkClient wsClient;
    protected List<LPIpAddress> backupIpAddrs = new ArrayList<>();
    /**
     * -1 while the primary address is in use.
     */
    protected int backupIndex = -1;
    protected int reconnectCount = 0;
    /**
     * Created by the first getSubjectOfFailure call; failures reported before then are dropped.
     */
    protected Subject<LPError> subjectOfFailure;

    public LPWSServer() {
        this(null);
    }

    public LPWSServer(String ipAddr) {
        this(ipAddr, null);
    }

    public LPWSServer(String ipAddr, List<LPIpAddress> backupIpAddrs) {
        wsClient = new BJWebSocketClient(ipAddr);
        wsClient.setListener(this);
        setBackupIpAddrs(backupIpAddrs);
    }

    protected abstract String getWSServerName();

    public void setClientName(String clientName) {
        wsClient.setClientName(clientName);
    }

    /**
     * The address's url, or ws://ipAddr[:port] when it has none.
     */
    public void setAddress(LPIpAddress address) {
        if (!TextUtils.isEmpty(address.url)) {
            wsClient.setAddress(address.url);
        } else {
            wsClient.setAddress("ws://" + address.ipAddr + (address.port > 0 ? ":" + address.port : ""));
        }
    }

    /**
     * A null list means no backups. The index goes back to the primary address.
     */
    public void setBackupIpAddrs(List<LPIpAddress> ipAddrs) {
        backupIpAddrs = ipAddrs == null ? new ArrayList<>() : new ArrayList<>(ipAddrs);
        backupIndex = -1;
    }

    /**
     * The backup at backupIndex once one is picked, else the client's own address.
     */
    public String getCurrentIpAddress() {
        if (!backupIpAddrs.isEmpty() && backupIndex >= 0) {
            LPIpAddress address = backupIpAddrs.get(backupIndex % backupIpAddrs.size());
            if (!TextUtils.isEmpty(address.url)) {
                return address.url;
            }
            return "ws://" + address.ipAddr + (address.port > 0 ? ":" + address.port : "");
        }
        return wsClient.getAddress();
    }

    /**
     * Connects to the address getCurrentIpAddress picks.
     */
    public void connect() {
        wsClient.setAddress(getCurrentIpAddress());
        wsClient.connect();
    }

    public void disconnect() {
        wsClient.disconnect();
    }

    /**
     * Starts the retry count and the backup walk again.
     */
    public void reset() {
        reconnectCount = 0;
        backupIndex = -1;
    }

    public BJNetworkClientState getWSConnectionState() {
        return wsClient.getState();
    }

    public Subject<LPError> getSubjectOfFailure() {
        if (subjectOfFailure == null) {
            subjectOfFailure = PublishSubject.create();
        }
        return subjectOfFailure;
    }

    protected void emitFailure(LPError error) {
        if (subjectOfFailure != null) {
            subjectOfFailure.onNext(error);
        }
    }

    protected void sendLoginRequest(String loginRequest) {
        wsClient.sendMessage(loginRequest);
    }

    public void sendRequest(JsonObject request) {
        wsClient.sendMessage(request.toString());
    }

    /**
     * Whether a message of this type goes to the crash and verbose logs: all but heart beats.
     */
    protected boolean isImportantMessage(String messageType) {
        return !"heart_beat".equals(messageType);
    }

    @Override
    public void onStateChanged(IBJNetworkClient client, BJNetworkClientState state) {
        LPLogger.d(getWSServerName(), getWSServerName() + " state " + state);
    }

    /**
     * Hands the message to the listeners of its message_type, parsed into their class (LPJsonModel
     * gets the raw object). A type nobody listens for is dropped.
     */
    @Override
    public void onMessage(IBJNetworkClient client, String text) {
        JsonObject jsonObject = JsonParser.parseString(text).getAsJsonObject();
        String messageType = jsonObject.get(LP_WS_KEY_MESSAGE_TYPE).getAsString();
        ResponseListener responseListener = responseListeners.get(messageType);
        if (responseListener == null || responseListener.clazz == null) {
            return;
        }
        if (isImportantMessage(messageType)) {
            AliYunLogHelper.getInstance().addVerboseLog(getWSServerName() + " onMessage: " + text);
        }
        Object model;
        if (LPJsonModel.class.equals(responseListener.clazz)) {
            LPJsonModel jsonModel = new LPJsonModel();
            jsonModel.data = jsonObject;
            model = jsonModel;
        } else {
            model = gson.fromJson(jsonObject, responseListener.clazz);
        }
        responseListener.listener.onResponseModel(model);
    }

    @Override
    public void onMessage(IBJNetworkClient client, ByteString bytes) {
    }

    @Override
    public void onSentMessageFailure(IBJNetworkClient client, BJMessageBody messageBody) {
        LPLogger.w(getWSServerName() + " send failed: " + messageBody.getContent());
    }

    @Override
    public void onReconnect(IBJNetworkClient client) {
    }

    @Override
    public void onClose(IBJNetworkClient client) {
    }
}
