package com.baijiahulian.liveplayer.network.wsserver;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.common.networkv2_ws.BJWebSocketListener;
import com.baijiahulian.liveplayer.models.LPDataModel;
import com.baijiahulian.liveplayer.models.LPIpAddress;
import com.baijiahulian.liveplayer.models.LPJsonModel;
import com.baijiahulian.liveplayer.utils.LPJsonUtils;
import com.baijiahulian.liveplayer.utils.LPLogger;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LPWSServer implements BJWebSocketListener {
    /**
     * Holds one entry per message type, so registering the same type again replaces the earlier
     * entry. As a ConcurrentHashMap it rejects null keys, so a message type must be non-null.
     */
    protected ConcurrentHashMap<String, ResponseListener> responseListeners = new ConcurrentHashMap<>();
    protected static final String LP_WS_KEY_MESSAGE_TYPE = "message_type";
    protected BJWebSocketClient wsClient;
    private ArrayList<LPIpAddress> backupIpAddrs;
    /**
     * -1 means no backup has been chosen yet; the first onReconnect moves it to 0, and later calls
     * wrap round the list.
     */
    private int backupIndex = -1;
    /**
     * Only incremented, in onReconnect; nothing in this class resets it.
     */
    private int reconnectCount = 0; // 累计重连次数
    private String primaryAddress;

    public LPWSServer() {
        this(null);
    }

    public LPWSServer(String ipAddr) {
        this(ipAddr, 0);
    }

    public LPWSServer(String ipAddr, int port) {
        this(ipAddr, port, null);
    }

    public LPWSServer(String ipAddr, ArrayList<LPIpAddress> backupIpAddrs) {
        this(ipAddr, 0, backupIpAddrs);
    }

    public LPWSServer(String ipAddr, int port, ArrayList<LPIpAddress> backupIpAddrs) {
        wsClient = new BJWebSocketClient(ipAddr);
        wsClient.setListener(this);

        if (port == 0) {
            wsClient.setAddress("ws://" + ipAddr);
        } else {
            wsClient.setAddress("ws://" + ipAddr + ":" + port);
        }
        primaryAddress = wsClient.getAddress();

        setBackupIpAddrs(backupIpAddrs);
    }

    public void setClientName(String clientName) {
        wsClient.setClientName(clientName);
    }

    @Override
    public void onStateChanged(BJWebSocketClient bjWebSocketClient, BJWebSocketClient.State state) {

    }

    @Override
    public void onReconnect(BJWebSocketClient bjWebSocketClient) {
        if (backupIpAddrs.size() > 0) {
            // Increments first, then wraps: with three backups the index goes -1, 0, 1, 2, 0 over
            // successive reconnects. The step is skipped for an empty list, because the modulo
            // would otherwise divide by zero.
            backupIndex = ++backupIndex % backupIpAddrs.size();
        }
        reconnectCount++;
    }

    @Override
    public void onMessage(BJWebSocketClient client, String message) {
        LPLogger.i(getClass().getSimpleName() + " : " + message);

        // 处理服务器推送事件
        JsonObject jsonObject = LPJsonUtils.toJsonObject(message);
        String messageType = jsonObject.get(LP_WS_KEY_MESSAGE_TYPE).getAsString();
        ResponseListener responseListener = responseListeners.get(messageType);
        // The type was never registered or has been unregistered, so the message is logged and
        // dropped.
        if (responseListener == null) {
            LPLogger.w("已被取消订阅:" + LPJsonUtils.toString(jsonObject));
            return;
        }
        Class model = responseListener.clazz;
        if (model == null) {
            return;
        }

        LPDataModel m;
        // Registering LPJsonModel asks for the raw object, which is wrapped without Gson parsing.
        // Any other class is parsed by Gson and then cast, so it must be an LPDataModel subtype.
        if (LPJsonModel.class.equals(model)) {
            LPJsonModel jsonModel = new LPJsonModel();
            jsonModel.data = jsonObject;
            m = jsonModel;
        } else {
            m = (LPDataModel) LPJsonUtils.parseJsonObject(jsonObject, model);
        }

        OnResponseModelListener l = responseListener.listener;
        if (l != null) {
            l.onResponseModel(m);
        }
    }

    public BJWebSocketClient.State getWSConnectionState() {
        return wsClient.getState();
    }

    @Override
    public void onMessage(BJWebSocketClient client, InputStream inputStream) {

    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient bjWebSocketClient, BJMessageBody bjMessageBody) {

    }

    @Override
    public void onClose(BJWebSocketClient bjWebSocketClient) {

    }

    public void setBackupIpAddrs(ArrayList<LPIpAddress> ipAddrs) {
        if (ipAddrs != null) {
            // The list is copied so later changes to the caller's list cannot alter rotation. The
            // index returns to -1, so the primary address is used until the next reconnect.
            backupIpAddrs = new ArrayList<>(ipAddrs);
        } else {
            backupIpAddrs = new ArrayList<>();
        }
        backupIndex = -1;
    }

    public void setAddress(String address, int port) {
        if (address.contains(":")) {
            wsClient.setAddress("ws://" + address);
        } else {
            wsClient.setAddress("ws://" + address + ":" + port);
        }
        primaryAddress = wsClient.getAddress();
    }

    public void connect() {
        String address = getCurrentIpAddress();
        wsClient.setAddress(address != null && !address.equals(primaryAddress) ? "ws://" + address : address);
        wsClient.connect();
    }

    public void disconnect() {
        wsClient.disconnect();
    }

    /**
     * Example: with two backups, after five onReconnect calls reconnectCount is 5 and backupIndex
     * is 0, so backup 0 is returned; after four calls the primary address is still used.
     */
    public String getCurrentIpAddress() {
        String currentIpAddr;
        if (backupIpAddrs.size() == 0 || backupIndex < 0) { //没有backup ip，先尝试原來的ip
            currentIpAddr = primaryAddress;
        } else {
            if (reconnectCount < 5) { //重连少于5次时仍使用原来的 ip，之后使用 backup ip
                currentIpAddr = primaryAddress;
            } else {
                LPIpAddress ipAddr = backupIpAddrs.get(backupIndex);
                StringBuilder sb = new StringBuilder();
                sb.append(ipAddr.ipAddr);

                if (ipAddr.port > 0) {
                    sb.append(":").append(ipAddr.port);
                }
                currentIpAddr = sb.toString();
            }
        }
        return currentIpAddr;
    }

    protected void sendLoginRequest(String loginRequest) {
        wsClient.sendMessage(loginRequest);
    }

    public <T> void registerResponseListenerAndModel(Class<T> model, OnResponseModelListener<T> listener, String messageType) {
        ResponseListener rl = new ResponseListener();
        rl.responseKey = messageType;
        rl.clazz = model;
        rl.listener = listener;
        responseListeners.put(messageType, rl);

    }

    public <T> void unregisterResponseListener(String messageType) {
        responseListeners.remove(messageType);
    }

    private static class ResponseListener {
        public String responseKey;
        public Class clazz;
        public OnResponseModelListener listener;
    }

    public interface OnResponseModelListener<T> {
        void onResponseModel(T model);
    }
}
