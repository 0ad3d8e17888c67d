/*
 * Speaks the chat protocol over the inherited WebSocket client. Each request method builds a JSON
 * object with a message_type. sendRequest signs it when the partner config asks for it, drops
 * duplicate queued login requests and hands the text to wsClient. Incoming frames reach callers
 * through lazily created, cached streams, each keyed by one response message_type. Connection
 * callbacks tie this together: Connected starts a 10-second heartbeat, a failure schedules a
 * reconnect that replays the arguments saved by login(), and a kick-out disconnects and cancels
 * that reconnect; a reconnect before any login() call replays null arguments.
 */
package com.baijiayun.livecore.network;

import android.text.TextUtils;

import com.baijiayun.bjyutils.encrypt.MD5Utils;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMessageAtUserModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPSignalUserModel;
import com.baijiayun.livecore.models.LPWhisperListModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatKickOutModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiayun.livecore.models.chatresponse.LPResMessagePullModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.webscoket.BJMessageBody;
import com.baijiayun.network.webscoket.BJNetworkClientState;
import com.baijiayun.network.webscoket.IBJNetworkClient;
import io.reactivex.Observable;
import okio.ByteString;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LPChatServer extends LPWSServer implements ChatServer {

    private static final String TAG = "LPChatServer";

    /**
     * Minimum gap in milliseconds between two translate requests; sendTranslateMessage rejects a
     * call whose gap is equal to or below this value.
     */
    private static final int MIN_EXEC_DELAY_TIME = 1000;
    /**
     * Time in ms of the last translate request that was actually sent; it starts at 0, so the
     * first call passes the gap check.
     */
    private long lastExecTime;

    /**
     * Values of the message_type field: outgoing ones are written into requests, and incoming ones
     * select which frames each response stream receives. sendRequest and onSentMessageFailure also
     * match login_req and heart_beat as substrings of the whole request text.
     */
    private static final String LP_CHAT_SERVER_LOGIN_REQ = "login_req";
    private static final String LP_CHAT_SERVER_HEART_BEAT = "heart_beat";
    private static final String LP_CHAT_SERVER_LOGIN_RES = "login_res";
    private static final String LP_CHAT_SERVER_MESSAGE_SEND = "message_send";
    private static final String LP_CHAT_SERVER_MESSAGE_RECEIVE = "message_receive";
    private static final String LP_CHAT_SERVER_WHISPER_MESSAGE_SEND = "message_whisper_send";
    private static final String LP_CHAT_SERVER_WHISPER_MESSAGE_RECEIVE = "message_whisper_receive";
    private static final String LP_CHAT_SERVER_MESSAGE_REVOKE_REQ = "message_revoke_req";
    private static final String LP_CHAT_SERVER_MESSAGE_REVOKE_RES = "message_revoke_res";
    private static final String LP_CHAT_SERVER_MESSAGE_REVOKE = "message_revoke";
    private static final String LP_CHAT_KICK_OUT = "kick_out";
    private static final String LP_CHAT_SERVER_MESSAGE_UPDATE_WALL_STATE = "message_update_wall_state";
    private static final String LP_CHAT_SERVER_USER_UPDATE_REQ = "user_update_trigger";

    private static final String LP_CHAT_SERVER_FORBID_CHAT_TRIGGER = "message_send_forbid_trigger";
    private static final String LP_CHAT_SERVER_FORBID_ALL_TRIGGER = "message_send_forbid_all_trigger";

    /**
     * 消息拉取
     */
    private static final String LP_CHAT_SERVER_MESSAGE_PULL_REQ = "message_pull_req";
    private static final String LP_CHAT_SERVER_MESSAGE_PULL_RES = "message_pull_res";

    /**
     * 翻译的请求和响应
     */
    private static final String LP_CHAT_SERVER_TRANSLATE_MESSAGE_SEND = "message_translate_send";
    private static final String LP_CHAT_SERVER_TRANSLATE_MESSAGE_RECEIVE = "message_translate_receive";
    private Flowable<LPMessageTranslateModel> observableOfReceiveTranslateMessage;

    /**
     * 悄悄话
     */
    private static final String LP_CHAT_SERVER_MESSAGE_WHISPER_LIST_REQ = "message_whisper_list_req";
    private static final String LP_CHAT_SERVER_MESSAGE_WHISPER_LIST_RES = "message_whisper_list_res";
    private static final String LP_CHAT_SERVER_MESSAGE_WHISPER_GROUP_REQ = "message_whisper_group_req";

    private LPSDKContext mSdkContext;
    /**
     * Response streams, each built by its getter on first call and reused afterwards, so all
     * subscribers share one emitter per message type.
     */
    private Flowable<LPResChatLoginModel> observableOfLogin;
    private Observable<LPResChatKickOutModel> observableOfChatKickOut;
    private Observable<LPMessageModel> observableOfMsgUpdateWallState;
    private Flowable<LPMessageModel> observableOfReceiveMessage;
    private Observable<LPResMessagePullModel> observableOfMessagePull;
    private Flowable<LPWhisperListModel> observableOfMsgWhisperList;
    private Flowable<LPMessageRevoke> observableOfMessageRevoke;
    private  Flowable<LPMessageRevoke> observableOfMessageRevokeRes;
    /**
     * Heartbeat timer, started on Connected and disposed on any other state in onStateChanged.
     */
    private Disposable heartSubscription;

    /**
     * Delay in seconds before the next reconnect attempt; onFailure raises it by one per backup
     * attempt up to 5, and a Connected state resets it to 1.
     */
    private int reConnectDelay = 1;

    /**
     * JSON of the last chat or whisper message sent, stored before signing; the kick-out stream
     * attaches it when the server rejected a message send.
     */
    private String messageSendCache;

    /**
     * Arguments of the last login call, replayed after each reconnect in onFailure.
     */
    private String loginClassId;
    private LPUserModel loginUserModel;
    private String loginParentId;

    /**
     * Pending reconnect timer; onFailure schedules a new one only when none is pending, and
     * disconnect cancels it.
     */
    private Disposable disposableOfReconnect;

    public LPChatServer(LPSDKContext context) {
        setClientName(LPChatServer.class.getSimpleName());
        mSdkContext = context;
    }

    /**
     * Returns the request unchanged unless chatCheckExpireTimeMS is positive. Otherwise it parses
     * the request as a JSON object and adds class_id (the room id) only when absent, then version
     * 1, ts and sign. ts is local time corrected by getDiffNTP. sign is the MD5 of ts, user
     * number, name and user id concatenated with a fixed suffix; for ts 5000, number 12, name Ann
     * and id 7, the hashed text starts with 500012Ann7. A fresh ts is stamped on every call.
     */
    private String getSignedRequest(String requestString) {
        if (mSdkContext.getPartnerConfig().chatCheckExpireTimeMS > 0) {
            String roomId = String.valueOf(mSdkContext.getRoomInfo().roomId);
            String userNumber = String.valueOf(mSdkContext.getCurrentUser().getNumber());
            String userName = String.valueOf(mSdkContext.getCurrentUser().getName());
            String userId = String.valueOf(mSdkContext.getCurrentUser().getUserId());
            long ts = System.currentTimeMillis() + mSdkContext.getDiffNTP();
            String strSign = String.valueOf(ts) + userNumber + userName + userId + "<CHAT_SIGN_SALT>";
            String sign = MD5Utils.getMD5(strSign);
            JsonObject jsonObject = LPJsonUtils.parseString(requestString, JsonObject.class);
            // Requests that already carry a class_id, such as login or revoke, keep their own
            // value; others get the current room id.
            if (jsonObject.get("class_id") == null) {
                jsonObject.addProperty("class_id", roomId);
            }
            jsonObject.addProperty("sign", sign);
            jsonObject.addProperty("version", 1);
            jsonObject.addProperty("ts", ts);
            return LPJsonUtils.toString(jsonObject);
        }
        return requestString;
    }

    private Disposable subscribeHeartBeat() {
        // Sends a heartbeat every 10 seconds on the main thread; onBackpressureDrop discards ticks
        // that arrive while the main thread is still behind, so heartbeats don't pile up.
        return Flowable
                .interval(10, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    requestHeart();
                });
    }

    //请求心跳
    public void requestHeart() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_HEART_BEAT);
        sendRequest(LPJsonUtils.toString(jsonObject));
    }

    //请求个人禁言
    @Override
    public void requestForbidChat(long roomId, LPUserModel fromUser, LPUserModel toUser, long duration) {
        // The model is serialized first and message_type is added afterwards, so the request
        // carries the model's fields plus the trigger type; the room id travels as a string.
        LPRoomForbidChatModel lpRoomForbidChatModel = new LPRoomForbidChatModel();
        lpRoomForbidChatModel.duration = duration;
        lpRoomForbidChatModel.from = fromUser;
        lpRoomForbidChatModel.to = toUser;
        lpRoomForbidChatModel.classId = String.valueOf(roomId);
        JsonObject jsonObject = LPJsonUtils.toJsonObject(lpRoomForbidChatModel);
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_FORBID_CHAT_TRIGGER);
        sendRequest(jsonObject.toString());
    }

    //请求全体禁言或解除
    @Override
    public void requestForbidAll(long roomId, LPUserModel adminUser, int inGroup, int isBanned) {
        LPRoomForbidAllModel lpRoomForbidAllModel = new LPRoomForbidAllModel();
        lpRoomForbidAllModel.from = adminUser;
        lpRoomForbidAllModel.group = inGroup;
        // The isBanned flag travels in the model's duration field.
        lpRoomForbidAllModel.duration = isBanned;
        lpRoomForbidAllModel.classId = String.valueOf(roomId);
        JsonObject jsonObject = LPJsonUtils.toJsonObject(lpRoomForbidAllModel);
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_FORBID_ALL_TRIGGER);
        sendRequest(jsonObject.toString());
    }

    /**
     * 消息拉取
     */
    @Override
    public void requestMessagePullReq() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_PULL_REQ);
        // Fixed paging values: next is -1 and count is 30. The reply arrives on
        // getObservableOfMessagePull.
        jsonObject.addProperty("next", -1);
        jsonObject.addProperty("count", 30);
        sendRequest(jsonObject.toString());
    }

    /**
     * 悄悄话列表拉取
     */
    @Override
    public void requestWhisperList(String classId, String user, String to, int start, int count) {
        // The reply arrives on getObservableOfWhisperList, which listens for
        // message_whisper_list_res.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_WHISPER_LIST_REQ);
        jsonObject.addProperty("class_id", classId);
        jsonObject.addProperty("user_num", user);
        jsonObject.addProperty("talker_num", to);
        jsonObject.addProperty("start", start);
        jsonObject.addProperty("count", count);
        sendRequest(jsonObject.toString());
    }

    /**
     * 悄悄话分组请求
     */
    @Override
    public void requestMessageWhisperGroupReq(long classId, String userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_WHISPER_GROUP_REQ);
        jsonObject.addProperty("class_id", String.valueOf(classId));
        jsonObject.addProperty("user_id", userId);
        sendRequest(jsonObject.toString());
    }

    @Override
    public void requestMsgRevoke(String msgId, String revokedUserId, String classroomId, String userId) {
        // For audition users the call returns without sending. The server's reply arrives on
        // getObservableOfMsgRevokeRes, and message_revoke frames arrive on
        // getObservableOfMsgRevoke.
        if (mSdkContext.isAudition()){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_REVOKE_REQ);
        jsonObject.addProperty("class_id", classroomId);
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("id", msgId);
        jsonObject.addProperty("from_uid", revokedUserId);
        sendRequest(LPJsonUtils.toString(jsonObject));
    }

    /** 用户信息更新 */
    @Override
    public void requestUserUpdate(long roomId, LPUserModel lpUserModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_USER_UPDATE_REQ);
        jsonObject.addProperty("class_id", String.valueOf(roomId));
        // Converts the model to a JsonObject by serializing it and parsing the text back; the cast
        // requires the serialized form to be a JSON object.
        jsonObject.add("user", (JsonObject) LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(lpUserModel)));
        sendRequest(jsonObject.toString());
    }

    @Override
    public void sendMessage(String message, LPUserModel from, IUserModel to, String channel, LPMessageReferenceModel reference, Set<LPMessageAtUserModel> atUsers) {
        // Plain-text overload: forwards with no data payload.
        sendMessage(message, null, from, to, channel, reference, atUsers);
    }

    @Override
    public void sendMessage(String message, LPMessageDataModel data, LPUserModel from, IUserModel to, String channel, LPMessageReferenceModel reference, Set<LPMessageAtUserModel> atUsers) {
        // Audition users cannot send chat; the call returns before anything is built or cached.
        if (mSdkContext.isAudition()){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", message);

        if (!TextUtils.isEmpty(channel)) {
            jsonObject.addProperty("channel", channel);
        }

        // group is always the sender's group id. In a NewSmallGroup room with public group chat
        // disabled, group_send_to is also set to that same id.
        jsonObject.addProperty("group", from.groupId);
        if (mSdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup && !mSdkContext.getRoomInfo().enableGroupChatPublic){
            jsonObject.addProperty("group_send_to", from.groupId);
        }
        // A null recipient makes a public message_send with to set to -1, plus the reference if
        // one is given. A recipient makes a message_whisper_send carrying its id, number and a
        // signal-user copy, and any reference is dropped.
        if (to == null) {
            jsonObject.addProperty("to", "-1");
            if (reference != null) {
                jsonObject.add("reference", LPJsonUtils.toJsonObject(reference));
            }
            jsonObject.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_SEND);
        } else {
            jsonObject.addProperty("to", to.getUserId());
            jsonObject.addProperty("to_num", to.getNumber());
            jsonObject.add("to_user", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(LPSignalUserModel.newLPUserModel(to))));
            jsonObject.addProperty("message_type", LP_CHAT_SERVER_WHISPER_MESSAGE_SEND);
        }
        // Sender and recipient are both reduced to LPSignalUserModel form before serialization.
        jsonObject.add("from", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(LPSignalUserModel.newLPUserModel(from))));
        if(data != null){
            jsonObject.add("data", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(data)));
        }
        // class_id is always set here, so getSignedRequest keeps it rather than adding its own.
        jsonObject.addProperty("class_id", String.valueOf(mSdkContext.getRoomInfo().roomId));
        if (atUsers != null && !atUsers.isEmpty()) {
            jsonObject.add("at", LPJsonUtils.toJsonArray(atUsers));
        }
        // Cached before sending so that a kick-out whose origin is message_send or
        // message_whisper_send can hand the rejected text back to the caller.
        messageSendCache = LPJsonUtils.toString(jsonObject);

        sendRequest(messageSendCache);
    }

    @Override
    public void onClose(IBJNetworkClient client) {

    }

    @Override
    public void onMessage(IBJNetworkClient client, ByteString text) {

    }

    /**
     * A reconnect notice from the client is answered by disconnecting, which also cancels any
     * reconnect timer scheduled by onFailure.
     */
    @Override
    public void onReconnect(IBJNetworkClient client) {
        disconnect();
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // Cancelled after the parent disconnect so that a timer scheduled by onFailure cannot
        // connect and log in again afterwards.
        RxUtils.dispose(disposableOfReconnect);
    }

    @Override
    public Observable<LPResChatKickOutModel> getObservableOfChatKickOut() {
        if (observableOfChatKickOut == null) {
            observableOfChatKickOut = LPObservable.create(new LPWSResponseEmitter<>(this, LPResChatKickOutModel.class, LP_CHAT_KICK_OUT));
        }
        // Each call wraps the cached stream in a new map and doOnNext chain. For every kick-out
        // received, messageSendCache is attached when the rejected message was a chat or whisper
        // send, and then the client disconnects, which also stops reconnect attempts. With several
        // subscribers, disconnect runs once per subscriber.
        return observableOfChatKickOut
                .map(lpResChatKickOutModel -> {
                    if (LP_CHAT_SERVER_MESSAGE_SEND.equals(lpResChatKickOutModel.originMessageType)
                            || LP_CHAT_SERVER_WHISPER_MESSAGE_SEND.equals(lpResChatKickOutModel.originMessageType)) {
                        lpResChatKickOutModel.messageCache = messageSendCache;
                    }
                    return lpResChatKickOutModel;
                })
                .doOnNext(kickOutModel -> {
                    disconnect();
                    RxUtils.dispose(disposableOfReconnect);
                });
    }

    /**
     * Not part of the ChatServer overrides; the login reply stream is cached like the others and
     * keyed by login_res.
     */
    public Flowable<LPResChatLoginModel> getObservableOfLogin() {
        if (observableOfLogin == null) {
            observableOfLogin = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResChatLoginModel.class, LP_CHAT_SERVER_LOGIN_RES));
        }
        return observableOfLogin;
    }

    @Override
    public Observable<LPResMessagePullModel> getObservableOfMessagePull() {
        if (observableOfMessagePull == null) {
            observableOfMessagePull = LPObservable.create(new LPWSResponseEmitter<>(this, LPResMessagePullModel.class, LP_CHAT_SERVER_MESSAGE_PULL_RES));
        }
        return observableOfMessagePull;
    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMsgRevoke() {
        if (observableOfMessageRevoke == null) {
            observableOfMessageRevoke = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMessageRevoke.class, LP_CHAT_SERVER_MESSAGE_REVOKE));
        }
        // The Flowable is cached, but each call returns a new Observable view of it.
        return observableOfMessageRevoke.toObservable();
    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMsgRevokeRes() {
        if (observableOfMessageRevokeRes == null) {
            observableOfMessageRevokeRes = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMessageRevoke.class, LP_CHAT_SERVER_MESSAGE_REVOKE_RES));
        }
        return observableOfMessageRevokeRes.toObservable();
    }

    @Override
    public Observable<LPMessageModel> getObservableOfMsgUpdateWallState() {
        if (observableOfMsgUpdateWallState == null) {
            observableOfMsgUpdateWallState = LPObservable.create(new LPWSResponseEmitter<>(this, LPMessageModel.class, LP_CHAT_SERVER_MESSAGE_UPDATE_WALL_STATE));
        }
        return observableOfMsgUpdateWallState;
    }

    @Override
    public Flowable<LPMessageModel> getObservableOfReceiveMessage() {
        if (observableOfReceiveMessage == null) {
            // Public and whisper receives are merged into one stream, so one subscription delivers
            // both kinds of message.
            observableOfReceiveMessage = LPFlowable.create(new LPWSResponseEmitterFlowable<LPMessageModel>(this, LPMessageModel.class, LP_CHAT_SERVER_MESSAGE_RECEIVE))
                    .mergeWith(LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMessageModel.class, LP_CHAT_SERVER_WHISPER_MESSAGE_RECEIVE)));
        }
        return observableOfReceiveMessage;
    }

    @Override
    public Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage() {
        if (observableOfReceiveTranslateMessage == null) {
            observableOfReceiveTranslateMessage = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMessageTranslateModel.class, LP_CHAT_SERVER_TRANSLATE_MESSAGE_RECEIVE));
        }
        return observableOfReceiveTranslateMessage.toObservable();
    }

    @Override
    public Observable<LPWhisperListModel> getObservableOfWhisperList() {
        if (observableOfMsgWhisperList == null) {
            observableOfMsgWhisperList = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPWhisperListModel.class, LP_CHAT_SERVER_MESSAGE_WHISPER_LIST_RES));
        }
        return observableOfMsgWhisperList.toObservable();
    }

    @Override
    public String getWSServerName() {
        return TAG;
    }

    /**
     * 发送翻译消息
     * @param msgToken 消息id
     * @param content 消息体文本内容
     * @param classId 教室id
     * @param userId 用户id
     * @param srcLang 源语言
     * @param descLang 目标语言
     */
    @Override
    public void sendTranslateMessage(String content, String msgToken, String classId, String userId, String srcLang, String descLang) {
        if (mSdkContext.isAudition()){
            return;
        }

        // Throttle: with lastExecTime 10000, a call at 10900 (gap 900) or 11000 (gap 1000) is
        // dropped with a warning, and a call at 11001 is sent and becomes the new lastExecTime.
        // Dropped calls do not move lastExecTime.
        long currentExecTime = Calendar.getInstance().getTimeInMillis();
        if (currentExecTime - lastExecTime <= MIN_EXEC_DELAY_TIME) {
            LPLogger.w("sendTranslateMessage must be invoked only once in one seconds");
            return;
        }

        lastExecTime = currentExecTime;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_TRANSLATE_MESSAGE_SEND);
        jsonObject.addProperty("class_id", classId);
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("id", msgToken);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("from", srcLang);
        jsonObject.addProperty("to", descLang);
        sendRequest(LPJsonUtils.toString(jsonObject));
    }

    /**
     * Every outgoing request passes through here, heartbeats included, so the signing step and the
     * login de-duplication apply to all of them.
     */
    public void sendRequest(String requestString) {
        String requestSigned = getSignedRequest(requestString);
        int loginCount = 0;
        // Walks the client's pending queue. For each entry whose text equals this signed request,
        // when that request contains login_req, it keeps the first match and removes the rest; for
        // example, three identical queued logins become one before the new copy is sent. Matches
        // need identical text, including ts and sign.
        for (Iterator<BJMessageBody> iterator = wsClient.getRequestQueue().iterator(); iterator.hasNext(); ) {
            BJMessageBody bjMessageBody = iterator.next();
            if (bjMessageBody.getContent().equals(requestSigned) && requestSigned.contains(LP_CHAT_SERVER_LOGIN_REQ)) {
                loginCount++;
                if (loginCount > 1) {
                    // 队列中相同的登录请求只保留一个
                    iterator.remove();
                }
            }
        }
        // Heartbeats are left out of the verbose log because they are sent every 10 seconds.
        if (!requestSigned.contains(LP_CHAT_SERVER_HEART_BEAT)) {
            LPLogger.v(TAG, "send signal" + requestSigned);
        }
        wsClient.sendMessage(requestSigned);
    }

    public void login(String classId, LPUserModel userModel, String partnerId) {
        // Saved before sending so that onFailure can replay the same login after reconnecting.
        this.loginClassId = classId;
        this.loginUserModel = userModel;
        this.loginParentId = partnerId;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_LOGIN_REQ);
        jsonObject.addProperty("class_id", classId);
        jsonObject.addProperty("partner_id", partnerId);
        JsonObject userModelJson = (JsonObject) LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(userModel));
        // The WebRTC info is stripped from the user object under both key spellings before it is
        // sent.
        userModelJson.remove("webrtc_info");
        userModelJson.remove("webrtcInfo");
        jsonObject.add("user", userModelJson);
        sendRequest(LPJsonUtils.toString(jsonObject));
    }

    @Override
    public void onFailure(IBJNetworkClient client, Throwable ex) {
        // Only one reconnect timer runs at a time; further failures while it is pending schedule
        // nothing.
        if (disposableOfReconnect == null || disposableOfReconnect.isDisposed()) {
            disposableOfReconnect = Observable.timer(reConnectDelay, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Once reconnectCount reaches the number of backup addresses, both
                        // counters reset (backupIndex -1) and the retry keeps the current delay.
                        // Otherwise the retry moves to the next backup index and adds one second
                        // to the delay. With 2 backups: failure one uses index 0 and the delay
                        // goes from 1 to 2, failure two uses index 1 and goes from 2 to 3, and
                        // failure three resets and retries after 3 seconds.
                        if (reconnectCount >= backupIpAddrs.size()) {
                            reconnectCount = 0;
                            backupIndex = -1;
                            connect();
                            login(loginClassId, loginUserModel, loginParentId);

                        }else {
                            if (backupIpAddrs.size() > 0) {
                                // Pre-increment then modulo: with 3 backups and backupIndex -1,
                                // successive calls give 0, 1, 2. The size check keeps the modulo
                                // from dividing by zero.
                                backupIndex = (++backupIndex) % backupIpAddrs.size();
                            }
                            reconnectCount++;
                            connect();
                            login(loginClassId, loginUserModel, loginParentId);
                            // Capped at 5 seconds; only a Connected state brings it back to 1.
                            reConnectDelay = Math.min(5, reConnectDelay + 1);
                        }
                    });
        }

        // Every failure is logged remotely, even when a reconnect is already pending and none is
        // scheduled.
        AliYunLogHelper.getInstance().addErrorLog(getWSServerName() + " onFailure");
    }

    @Override
    public void onSentMessageFailure(IBJNetworkClient client, BJMessageBody messageBody) {
        super.onSentMessageFailure(client, messageBody);
        // A login request that failed to send is removed and reinserted at the head of the
        // client's request queue; the match is a substring test on login_req.
        if (messageBody.getContent().contains(LP_CHAT_SERVER_LOGIN_REQ)) {
            // 当发送登录请求失败时，先取出list中的body，再添加至list首位
            wsClient.getRequestQueue().remove(messageBody);
            wsClient.getRequestQueue().add(0, messageBody);
        }
    }

    @Override
    public void onStateChanged(IBJNetworkClient client, BJNetworkClientState state) {
        super.onStateChanged(client, state);
        // A Connected state resets the reconnect delay and starts the heartbeat; any other state
        // disposes a running heartbeat timer.
        if (state == BJNetworkClientState.Connected) {
            reConnectDelay = 1;
            heartSubscription = subscribeHeartBeat();
        } else {
            if (heartSubscription != null && !heartSubscription.isDisposed()) {
                heartSubscription.dispose();
            }
        }
    }
}
