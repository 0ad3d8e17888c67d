/*
 * Speaks the chat protocol over the websocket connection inherited from LPWSServer: login,
 * sendMessage and the heartbeat each build a JSON object whose message_type names the action, then
 * pass its text to sendRequest. Replies come back through two lazily built observables, one for
 * login responses and one for incoming messages, each tied to its response type string.
 * onStateChanged starts a 30-second heartbeat when the client reports Connected and stops it on
 * any other state. onSentMessageFailure moves a failed login request to the front of the client's
 * request queue.
 */
package com.baijiahulian.liveplayer.network;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.liveplayer.database.LPMessageModel;
import com.baijiahulian.liveplayer.database.LPUserModel;
import com.baijiahulian.liveplayer.models.LPIpAddress;
import com.baijiahulian.liveplayer.models.chatresponse.LPResChatLoginModel;
import com.baijiahulian.liveplayer.network.wsserver.LPWSServer;
import com.baijiahulian.liveplayer.utils.LPJsonUtils;
import com.baijiahulian.liveplayer.utils.LPWSResponseOnSubscribe;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 聊天服务器
 */
public class LPChatServer extends LPWSServer {

    // for login request to server
    private static final String LP_CHAT_SERVER_LOGIN_REQ = "login_req";

    // for login response from server
    private static final String LP_CHAT_SERVER_LOGIN_RES = "login_res";

    // heart beat
    private static final String LP_CHAT_SERVER_HEART_BEAT = "heart_beat";

    // for sending message to server
    private static final String LP_CHAT_SERVER_MESSAGE_SEND = "message_send";

    // for receiving message from server
    private static final String LP_CHAT_SERVER_MESSAGE_RECEIVE = "message_receive";

    /**
     * Handle of the running heartbeat interval; it is set on each Connected state and unsubscribed
     * on every other state change.
     */
    private Subscription heartSubscription;

    public LPChatServer() {
        setClientName(LPChatServer.class.getSimpleName());
    }

    public LPChatServer(String primaryIPAddress, int port, ArrayList<LPIpAddress> loadBalanceIPArray) {
        super(primaryIPAddress, port, loadBalanceIPArray);
    }

    /**
     * 发送登陆请求
     *
     * @param roomId    房间id
     * @param userModel 登陆者信息
     */
    public void login(String roomId, LPUserModel userModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_LOGIN_REQ);
        jsonObject.addProperty("class_id", roomId);
        // The user model is serialized to a string and parsed back into a JsonElement, so it nests
        // as a JSON object under user rather than as an escaped string.
        JsonElement je = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(userModel));
        jsonObject.add("user", je);
        String message = LPJsonUtils.toString(jsonObject);
        sendRequest(message);
    }

    /**
     * 请求心跳
     */
    protected void requestHeart() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_HEART_BEAT);
        String message = LPJsonUtils.toString(jsonObject);
        sendRequest(message);

    }

    /**
     * 发送消息
     *
     * @param content   消息内容
     * @param toNumber  消息接收者
     * @param userModel 消息发送者信息
     */
    public void sendMessage(String content, String toNumber, LPUserModel userModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_SEND);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("to", toNumber);
        JsonElement je = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(userModel));
        jsonObject.add("from", je);
        String message = LPJsonUtils.toString(jsonObject);
        sendRequest(message);
    }

    private Observable<LPResChatLoginModel> observableOfLogin;

    /**
     * 登陆响应结果
     *
     * @return
     */
    public Observable<LPResChatLoginModel> getObservableOfLogin() {
        if (observableOfLogin == null) {
            // Created once and cached, so every caller shares the same stream; login replies are
            // delivered on the io scheduler, not the main thread, unlike received messages.
            observableOfLogin = Observable.create(new LPWSResponseOnSubscribe(this, LPResChatLoginModel.class, LP_CHAT_SERVER_LOGIN_RES)).observeOn(Schedulers.io());
        }
        return observableOfLogin;
    }

    private Observable<LPMessageModel> observableOfReceiveMessage;

    /**
     * 接收到的消息内容
     *
     * @return
     */
    public Observable<LPMessageModel> getObservableOfReceiveMessage() {
        if (observableOfReceiveMessage == null) {
            // Incoming chat messages are parsed into LPMessageModel and delivered on the Android
            // main thread; this observable is also cached after the first call.
            observableOfReceiveMessage = Observable.create(new LPWSResponseOnSubscribe(this, LPMessageModel.class, LP_CHAT_SERVER_MESSAGE_RECEIVE)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfReceiveMessage;
    }

    @Override
    public void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state) {
        if (state == BJWebSocketClient.State.Connected) {
            heartSubscription = subscribeHeartBeat();
        } else if (heartSubscription != null) {
            heartSubscription.unsubscribe();
        }
    }

    private Subscription subscribeHeartBeat() {
        // Observable.interval emits its first tick after 30 seconds, not at once, and keeps
        // ticking until onStateChanged unsubscribes it.
        return Observable.interval(30L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                requestHeart();
            }
        });
    }

    /**
     * 发送请求
     *
     * @param message 请求内容
     */
    public void sendRequest(String message) {
        // Counts queued requests whose text equals this message, and prunes only when the message
        // is a login request: the first matching copy is kept and each later copy is removed. For
        // example, with two identical login_req bodies queued, the first sets isize to 1 and
        // stays, and the second sets it to 2 and is dropped.
        int isize = 0;
        Iterator<BJMessageBody> iter = wsClient.getRequestQueue().iterator();
        while (iter.hasNext()) {
            BJMessageBody entity = iter.next();
            if (entity.getContent().equals(message) && message.contains(LP_CHAT_SERVER_LOGIN_REQ)) {
                if (++isize > 1)
                    iter.remove();
            }
        }
        wsClient.sendMessage(message);
    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient client, BJMessageBody messageBody) {
        super.onSentMessageFailure(client, messageBody);
        // The entry is removed before it is inserted, so the failed login request appears only
        // once, at index 0, ahead of anything queued after it.
        if (messageBody.getContent().contains(LP_CHAT_SERVER_LOGIN_REQ)) {
            // 重试放到首
            wsClient.getRequestQueue().remove(messageBody);
            wsClient.getRequestQueue().add(0, messageBody);
        }
    }
}
