package com.baijiayun.livecore.network;

import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.checksupport.LPResCheckSupportModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.roomresponse.LPReqBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPReqStickMessageModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocLibraryListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserUpdateModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.webscoket.BJNetworkClientState;
import com.baijiayun.network.webscoket.IBJNetworkClient;
import com.baijiayun.videoplayer.bg5;
import com.baijiayun.videoplayer.j60;
import com.baijiayun.videoplayer.kw1;
import com.baijiayun.videoplayer.ob2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LPRoomServer extends LPWSServer implements RoomServer {

    private LPSDKContext lpsdkContext;

    private kw1 heartSubscription;

    private kw1 disposableOfTimer;

    /**
     * A concurrent queue, because messages are added from onMessage and drained from both
     * onMessage and the timer path.
     */
    private Queue<MessageItem> messageQueue = new ConcurrentLinkedQueue<>();

    /**
     * A delayed incoming message. timestamp is taken when the item is created, which is when it is
     * queued.
     */
    public static class MessageItem {

        public MessageItem(String message, JsonObject messageOfJsonObject) {
            this.message = message;
            this.messageOfJsonObject = messageOfJsonObject;
            this.timestamp = System.currentTimeMillis();
        }

        String message;
        JsonObject messageOfJsonObject;
        long timestamp;
    }

    private bg5<LPResRoomUserMoreModel> observableOfMoreUser;

    private ob2<LPResRoomUserInModel> observableOfUserIn;

    private ob2<LPResRoomUserOutModel> observableOfUserOut;

    private bg5<LPResRoomUserCountModel> observableOfUserCount;

    private bg5<LPResRoomUserStateModel> observableOfUserState;

    private bg5<LPResRoomReloadModel> observableOfWebrtcChange;

    private bg5<LPResRoomUserUpdateModel> observableOfUserUpdate;

    private bg5<LPResRoomActiveUserListModel> observableOfActiveUser;

    private bg5<LPJsonModel> observableOfTimeRank;

    private ob2<LPResCheckSupportModel> observableOfSupportCheck;

    /**
     * Every getObservableOf... method builds its stream on first call and caches it, so later
     * callers share the same instance tied to one message type.
     */
    @Override
    public bg5<LPJsonModel> getObservableOfStudyTimeRank() {
        if (observableOfTimeRank == null) {
            observableOfTimeRank = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_time_rank_res"));
        }
        return observableOfTimeRank;
    }

    @Override
    public ob2<LPResCheckSupportModel> getObservableOfSupportCheck() {
        if (observableOfSupportCheck == null) {
            observableOfSupportCheck = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResCheckSupportModel.class, "check_support_res"));
        }
        return observableOfSupportCheck;
    }

    @Override
    public bg5<LPResRoomActiveUserListModel> getObservableOfUserActive() {
        if (observableOfActiveUser == null) {
            observableOfActiveUser = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomActiveUserListModel.class, "user_active_res"));
        }
        return observableOfActiveUser;
    }

    @Override
    public bg5<LPResRoomUserCountModel> getObservableOfUserCountChange() {
        if (observableOfUserCount == null) {
            observableOfUserCount = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserCountModel.class, "user_count_change"));
        }
        return observableOfUserCount;
    }

    @Override
    public ob2<LPResRoomUserInModel> getObservableOfUserIn() {
        if (observableOfUserIn == null) {
            // Unlike the other getters here, user_in and user_out are built through ob2.y1 with
            // j60.BUFFER rather than LPObservable or LPFlowable.
            observableOfUserIn = ob2.y1(new LPWSResponseEmitterFlowable<>(this, LPResRoomUserInModel.class, "user_in"), j60.BUFFER);
        }
        return observableOfUserIn;
    }

    @Override
    public bg5<LPResRoomUserMoreModel> getObservableOfUserMore() {
        if (observableOfMoreUser == null) {
            observableOfMoreUser = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserMoreModel.class, "user_more_res"));
        }
        return observableOfMoreUser;
    }

    @Override
    public ob2<LPResRoomUserOutModel> getObservableOfUserOut() {
        if (observableOfUserOut == null) {
            observableOfUserOut = ob2.y1(new LPWSResponseEmitterFlowable<>(this, LPResRoomUserOutModel.class, "user_out"), j60.BUFFER);
        }
        return observableOfUserOut;
    }

    @Override
    public bg5<LPResRoomUserStateModel> getObservableOfUserState() {
        if (observableOfUserState == null) {
            observableOfUserState = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserStateModel.class, "user_state_res"));
        }
        return observableOfUserState;
    }

    @Override
    public bg5<LPResRoomUserUpdateModel> getObservableOfUserUpdate() {
        if (observableOfUserUpdate == null) {
            observableOfUserUpdate = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserUpdateModel.class, "user_update"));
        }
        return observableOfUserUpdate;
    }

    @Override
    public bg5<LPResRoomReloadModel> getObservableOfWebrtcTypeChange() {
        if (observableOfWebrtcChange == null) {
            observableOfWebrtcChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomReloadModel.class, "webrtc_type_change"));
        }
        return observableOfWebrtcChange;
    }

    /**
     * Builds and sends login_req. check_unique is sent as 1 or 0.
     */
    public void login(String curServer, LPConstants.LPSpeakState speakState, LPUserModel userModel, String token, int type, int consistency, String partnerId, boolean isTypeUnique, boolean isGetCacheGroup) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "login_req");
        jsonObject.addProperty("speak_state", speakState.getType());
        jsonObject.addProperty("token", token);
        jsonObject.addProperty("class_name", curServer);
        jsonObject.addProperty("check_unique", isTypeUnique ? 1 : 0);
        jsonObject.addProperty("partner_id", partnerId);
        JsonObject jsonSupport = new JsonObject();
        jsonSupport.addProperty("points_decoder", 2);
        jsonSupport.addProperty("teacher_preferred_link_type", type);
        jsonSupport.addProperty("link_type_consistency", consistency);
        jsonSupport.addProperty("doodle_version", 1);
        jsonSupport.addProperty("protocol_version", 1);
        jsonObject.add("support", jsonSupport);
        // The user model is serialized and then parsed back into an object so ext_info can be
        // appended to it.
        JsonObject jsonUser = (JsonObject) LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(userModel));
        // ext_info is added only when extraInfo is non-empty.
        if (!TextUtils.isEmpty(userModel.extraInfo)) {
            jsonUser.addProperty("ext_info", userModel.extraInfo);
        }
        jsonObject.add("user", jsonUser);
        // get_cache_group is sent only when true and is left out of the message otherwise.
        if (isGetCacheGroup) {
            jsonObject.addProperty("get_cache_group", Boolean.TRUE);
        }
        sendRequest(jsonObject);
    }

    @Override
    public void onFailure(IBJNetworkClient webSocketClient, Throwable t) {
        LPLogger.e(getWSServerName(), getWSServerName() + " onFailure, " + t.getMessage() + ",reconnectCount:" + reconnectCount + "," + backupIpAddrs.size());
        // A failure whose message mentions both ping and pong is reported at once, without trying
        // any backup address.
        if (t.getMessage() != null && t.getMessage().contains("ping") && t.getMessage().contains("pong")) {
            emitFailure(new LPError(-1011, "信令通道断开连接"));
            return;
        }
        // Retries stop once reconnectCount reaches the number of backup addresses. With an empty
        // list this is true at the first failure, so no reconnect is attempted.
        if (reconnectCount >= backupIpAddrs.size()) {
            emitFailure(new LPError(-1011, "信令通道断开连接"));
            return;
        }
        // The isEmpty check keeps the modulo below from dividing by zero.
        if (!backupIpAddrs.isEmpty()) {
            backupIndex++;
            // The index wraps around and is also stored globally. For example, with 3 backups and
            // backupIndex 2, the next index is 3 % 3 = 0.
            LiveSDK.roomServerIndex = backupIndex = backupIndex % backupIpAddrs.size();
        }
        reconnectCount++;
        connect();
    }

    @Override
    public void onMessage(IBJNetworkClient webSocketClient, String response) {
        JsonObject jsonObject = LPJsonUtils.toJsonObject(response);
        String type = jsonObject.get("message_type").getAsString();
        printMessage("onMessage", type, response);
        // In mix mode, messages that shouldDelayMessage selects are queued with their arrival
        // time, and all others are handled at once. The queue keeps both the raw text and the
        // parsed object so the message is not parsed a second time.
        if (lpsdkContext.isMixModeOn()) {
            if (shouldDelayMessage(type, jsonObject)) {
                messageQueue.offer(new MessageItem(response, jsonObject));
                //保证不重复起动
                if (disposableOfTimer == null) {
                    startTimer();
                }
            } else {
                handleMessage(response, jsonObject);
            }
        } else {
            // On leaving mix mode, the timer is stopped before draining, so the queue is emptied
            // only here. Queued messages are handled in arrival order ahead of the current one.
            RxUtils.dispose(disposableOfTimer);
            //先走完延迟的，再处理当前消息
            MessageItem item;
            while (messageQueue.peek() != null) {
                item = messageQueue.poll();
                // poll can still return null if the queue was emptied between peek and poll.
                if (item != null) {
                    handleMessage(item.message, item.messageOfJsonObject);
                }
            }
            disposableOfTimer = null;
            handleMessage(response, jsonObject);
        }
    }

    @Override
    public void onStateChanged(IBJNetworkClient webSocketClient, BJNetworkClientState state) {
        // The base class handles the state first. A heartbeat subscription runs only while
        // connected, and any other state disposes it.
        super.onStateChanged(webSocketClient, state);
        if (state == BJNetworkClientState.Connected) {
            heartSubscription = subscribeHeartBeat();
        } else {
            if (heartSubscription != null && !heartSubscription.isDisposed()) {
                heartSubscription.dispose();
            }
        }
    }

    @Override
    public void requestAddActiveUser(IUserModel user) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "user_active_add_trigger");
        JsonObject json = new JsonObject();
        json.addProperty("id", user.getUserId());
        json.addProperty("number", user.getNumber());
        json.addProperty("type", user.getType().ordinal());
        json.addProperty("name", user.getName());
        json.addProperty("avatar", user.getAvatar());
        json.addProperty("end_type", user.getEndType().getType());
        json.addProperty("group", user.getGroup());
        jsonObject.add("user", json);
        sendRequest(jsonObject);
    }

    @Override
    public void requestAnswerEnd(boolean onlyClose, long showPanelDelay) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "answer_end_trigger");
        jsonObject.addProperty("is_revoke", onlyClose);
        jsonObject.addProperty("delay", showPanelDelay);
        sendRequest(jsonObject);
    }

    @Override
    public void requestAnswerPullReq(String answerId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "answer_pull_req");
        // A null or empty answerId omits id from the request.
        if (!TextUtils.isEmpty(answerId)) {
            jsonObject.addProperty("id", answerId);
        }
        sendRequest(jsonObject);
    }

    @Override
    public void requestAnswerRankList(int top, String number, int group) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "answer_rank_list_req");
        jsonObject.addProperty("top", top);
        jsonObject.addProperty("user_number", number);
        jsonObject.addProperty("group", group);
        sendRequest(jsonObject);
    }

    @Override
    public void requestAnswerStart(LPAnswerModel answerModel) {
        // This overwrites messageType on the caller's model object.
        answerModel.messageType = "answer_start_trigger";
        sendRequest(LPJsonUtils.toJsonObject(answerModel));
    }

    @Override
    public void requestAnswerWaitParticipate(String answerId, LPUserModel userModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "answer_wait_participate_req");

        Map<String, String> answer = new HashMap<>();
        answer.put("id", answerId);

        jsonObject.add("answer", LPJsonUtils.toJsonObject(answer));
        jsonObject.add("user", LPJsonUtils.toJsonObject(userModel));
        sendRequest(jsonObject);
    }

    @Override
    public void requestAttentionAlert(LPAttentionAlertModel alertModel) {
        // This overwrites messageType on the caller's model object.
        alertModel.messageType = "attention_detection_alert_trigger";
        sendRequest(LPJsonUtils.toJsonObject(alertModel));
    }

    @Override
    public void requestAttentionDetection(long timeout) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "attention_detection_start_trigger");
        jsonObject.addProperty("timeout", timeout);
        sendRequest(jsonObject);
    }

    @Override
    public void requestAttentionReport(boolean isConcentration, LPUserModel userModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "attention_detection_report");
        //attention_level 0 代表正常，1 代表不集中
        jsonObject.addProperty("attention_level", isConcentration ? 0 : 1);
        jsonObject.add("user", LPJsonUtils.toJsonObject(userModel));
        sendRequest(jsonObject);
    }

    /**
     * Single-target form: the target uid becomes a one-element list of awarded uids.
     */
    @Override
    public void requestAward(String operaMessageId, String targetUid, String awardType, HashMap<String, LPAwardUserInfo> awardedUserIdsList) {
        List<String> awardedUids = new ArrayList<>();
        awardedUids.add(targetUid);
        requestAward(operaMessageId, targetUid, awardedUids, awardType, awardedUserIdsList);
    }

    @Override
    public void requestBdsRepaint(LPReqBdsRepaintModel model) {
        // message_type is set after serialization, so it replaces any value the model carried.
        JsonObject jsonObject = LPJsonUtils.toJsonObject(model);
        jsonObject.addProperty("message_type", "bds_repaint_req");
        sendRequest(jsonObject);
    }

    @Override
    public void requestBlockUserFreeAll() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "blocked_user_free_all_trigger");
        sendRequest(jsonObject);
    }

    @Override
    public void requestBlockUserList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "blocked_user_list_req");
        sendRequest(jsonObject);
    }

    @Override
    public void requestBlockedUserFree(String userNumber) {
        // A null or empty number sends nothing.
        if (TextUtils.isEmpty(userNumber)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "blocked_user_free_trigger");
        jsonObject.addProperty("user_number", userNumber);
        sendRequest(jsonObject);
    }

    @Override
    public void requestBroadcastCache(String key) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "broadcast_cache_req");
        jsonObject.addProperty("key", key);
        sendRequest(jsonObject);
    }

    @Override
    public void requestBroadcastEnd(String classId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("relation_class", classId);
        jsonObject.addProperty("message_type", "transfer_class_end_req");
        sendRequest(jsonObject);
    }

    @Override
    public void requestBroadcastSend(String key, JsonElement value, boolean enableCache, boolean sendToCurUser) {
        // When interceptBroadcastSend returns true, the message is dropped and only logged.
        if (!interceptBroadcastSend()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("message_type", "broadcast_send");
            jsonObject.addProperty("key", key);
            jsonObject.add("value", value);
            // The options string has unquoted keys, for example "{cache: true, all: false}".
            // Gson's lenient parsing accepts it.
            jsonObject.add("options", LPJsonUtils.jsonParser.parse("{cache: " + enableCache + ", all: " + sendToCurUser + "}"));
            sendRequest(jsonObject);
        } else {
            LPLogger.d("broadcast", "forbid key " + key);
        }
    }

    @Override
    public void requestBroadcastStart(String classId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("relation_class", classId);
        jsonObject.addProperty("message_type", "transfer_class_begin_req");
        sendRequest(jsonObject);
    }

    @Override
    public void requestBroadcastStatus() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "transfer_class_status_req");
        sendRequest(jsonObject);
    }

    @Override
    public void requestChatSticky(List<IMessageModel> messageModels) {
        // enable is true when the list is null or empty. In that case the notice content is "",
        // otherwise it is the first message serialized.
        boolean enable = messageModels == null || messageModels.size() == 0;
        LPReqStickMessageModel reqStickMessageModel =
                new LPReqStickMessageModel(
                        "notice_change_trigger",
                        enable ? "" : LPJsonUtils.toJsonObject(messageModels.get(0)).toString(),
                        messageModels,
                        true);
        sendRequest(LPJsonUtils.toJsonObject(reqStickMessageModel));
    }

    @Override
    public void requestCheckSupport() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "check_support_req");
        sendRequest(jsonObject);
    }

    @Override
    public void requestClassEnd() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "class_end_trigger");
        sendRequest(jsonObject);
    }

    @Override
    public void requestClassStart(boolean hasPicker, int ratio, int definition, Map<String, Object> definitionConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "class_start_trigger");
        // camera_ratio, camera_quality and large_class_definition are sent together or not at all.
        // Any -1 value or a null config omits all three.
        if (!(ratio == -1 || definition == -1 || definitionConfig == null)) {
            jsonObject.addProperty("camera_ratio", ratio);
            jsonObject.addProperty("camera_quality", definition);
            jsonObject.add("large_class_definition", LPJsonUtils.toJsonObject(definitionConfig));
        }
        // route is added only when hasPicker is set.
        if (hasPicker) {
            jsonObject.addProperty("route", "master");
        }
        sendRequest(jsonObject);
    }

    @Override
    public void requestCloudRecordChangeResolution(String userId, int width, int height) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "cloud_record_command_send");
        jsonObject.addProperty("command", "change_resolution");
        jsonObject.addProperty("user_id", userId);

        // Width and height go nested under value, not at the top level.
        JsonObject value = new JsonObject();
        value.addProperty("width", width);
        value.addProperty("height", height);
        jsonObject.add("value", value);

        sendRequest(jsonObject);
    }

    @Override
    public void requestCloudRecordShapeClean(String classId, String userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "record_shape_clean_req");
        jsonObject.addProperty("class_id", classId);
        jsonObject.addProperty("user_id", userId);
        sendRequest(jsonObject);
    }

    @Override
    public void requestCloudRecordStartProcessing() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "cloud_record_command_send");
        jsonObject.addProperty("command", "start_processing");
        sendRequest(jsonObject);
    }

    @Override
    public void requestCommandLottery(String number) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "command_lottery_hit_req");
        jsonObject.addProperty("number", number);
        sendRequest(jsonObject);
    }

    @Override
    public void requestCommandLotteryStatus() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "command_lottery_status_req");
        sendRequest(jsonObject);
    }

    @Override
    public void requestCustomCastCache(String key) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "customcast_cache_req");
        jsonObject.addProperty("key", key);
        sendRequest(jsonObject);
    }

    @Override
    public void requestCustomCastSend(String sender, JsonElement toDict, boolean enableCache, boolean sendToCurUser) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "customcast_send");
        // The sender is sent under key.
        jsonObject.addProperty("key", sender);
        jsonObject.add("value", toDict);
        jsonObject.add("options", LPJsonUtils.jsonParser.parse("{cache: " + enableCache + ", all: " + sendToCurUser + "}"));
        sendRequest(jsonObject);
    }

    @Override
    public void requestDocAdd(LPDocumentModel docModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "doc_add_trigger");
        JsonObject doc = LPJsonUtils.toJsonObject(docModel);
        // id is removed from the serialized document before it is sent.
        doc.remove("id");
        jsonObject.add("doc", doc);
        sendRequest(jsonObject);
    }

    @Override
    public void requestDocAll() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "doc_all_req");
        // relation_class is added only while broadcasting.
        if (lpsdkContext.isBroadcasting()) {
            jsonObject.addProperty("relation_class", lpsdkContext.getBroadcastRoomId());
        }
        sendRequest(jsonObject);
    }

	public void requestDocAttach(LPResRoomDocLibraryListModel.LPAttachDocModel docModel) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("message_type", "doc_attach_req");
		JsonObject doc = LPJsonUtils.toJsonObject(docModel);
		jsonObject.add("doc", doc);
		sendRequest(jsonObject);
	}

    @Override
    public void requestDocDel(String docId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "doc_del_trigger");
        jsonObject.addProperty("doc_id", docId);
        sendRequest(jsonObject);
    }

	public void requestDocDetach(LPResRoomDocLibraryListModel.LPAttachDocModel docModel) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("message_type", "doc_detach_req");
		JsonObject doc = LPJsonUtils.toJsonObject(docModel);
		jsonObject.add("doc", doc);
		sendRequest(jsonObject);
	}

	public void requestDocLibraryList() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("message_type", "doc_library_list_req");
		sendRequest(jsonObject);
	}

	@Override
    public void requestDocUpdate(LPResRoomDocUpdateModel docUpdateModel) {
        // message_type is set after serialization, so it replaces any value the model carried.
        JsonObject jsonObject = LPJsonUtils.toJsonObject(docUpdateModel);
        jsonObject.addProperty("message_type", "doc_update_trigger");

		// Parsing scrollTop is only a check. A non-numeric value is logged with the full request,
		// and the request is still sent.
		try {
			Float.parseFloat(docUpdateModel.docUpdateExtraModel.scrollTop);
		} catch (NumberFormatException e) {
			AliYunLogHelper.getInstance().addErrorLog("requestDocUpdate " + jsonObject);
		}

		sendRequest(jsonObject);
    }
}
