package com.baijiayun.livecore.network;

import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.context.LPSDKContextImpl;
import com.baijiayun.livecore.models.LPAwardAllRecord;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.request.LPReqCloudRecordModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.webscoket.IBJNetworkClient;
import com.baijiayun.videoplayer.bg5;
import com.baijiayun.videoplayer.bs0;
import com.baijiayun.videoplayer.mg0;
import com.baijiayun.videoplayer.te6;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends room commands over the WebSocket as JSON objects, each tagged with a "message_type". Every
 * JsonObject request goes through sendRequest(JsonObject), which adds the shared fields and a
 * timestamp before writing it.
 */
public class LPRoomServer extends LPWSServer implements RoomServer {
    private int broadcastSendSpeed;

    private mg0<LPResH5PlayModeChangeModel> behaviorSubjectOfPlayMode;

    private mg0<LPResRoomUserInModel> observableOfActiveUserAdd;
    private mg0<LPResRoomUserInModel> observableOfActiveUserRemove;
    private te6<String> replaySubjectOfRoomServer;

    private LPSDKContext lpsdkContext;
    private HashMap<String, Object> mCommonParams;

    /**
     * A null map becomes an empty map. A non-null map is kept by reference, so later changes the
     * caller makes to it appear in every request sent afterwards.
     */
    public void setInitCommonParams(HashMap<String, Object> commonParams) {
        if (commonParams == null) {
            mCommonParams = new HashMap<>();
        } else {
            mCommonParams = commonParams;
        }
    }

    @Override
    public void requestUserUpdate(String classId, String userNumber, String user_number_replace_me) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "user_update_trigger");
        data.addProperty("class_id", classId);
        data.addProperty("user_number", userNumber);

        Map<String, Object> user = new HashMap<>();
        user.put("user_number_replace_me", user_number_replace_me);

        List<String> updateKeys = new ArrayList<>();
        updateKeys.add("user_number_replace_me");

        data.add("update_keys", LPJsonUtils.toJsonArray(updateKeys));
        data.add("user", LPJsonUtils.toJsonObject(user));

        sendRequest(data);
    }

    /**
     * Writes the text straight to the socket. Nothing is added here: no common parameters and no
     * "ts".
     */
    private void sendRequest(String msg) {
        wsClient.sendMessage(msg);
    }

    @Override
    public void sendSpeakInviteRes(int confirm) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "speak_invite_res");
        data.addProperty("confirm", confirm);

        sendRequest(data);
    }

    @Override
    public void requestUserMore(int page, int role) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "user_more_req");
        data.addProperty("count", page);
        // A negative role leaves out "group" entirely. It is not sent as a negative number.
        if (role >= 0) {
            data.addProperty("group", role);
        }

        sendRequest(data);
    }

    @Override
    public void requestUserState(String userNum) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "user_state_req");
        data.addProperty("user_number", userNum);

        sendRequest(data);
    }

    @Override
    public void requestRecordCourse(LPConstants.CloudRecordStatus recordStatus, LPConstants.LPUserType type, Map<String, Object> classInfo) {
        LPCloudRecordModel request = new LPCloudRecordModel();
        request.options = new LPCloudRecordModel.LPRecordOptionModel();
        request.value = new LPReqCloudRecordModel();

        request.options.all = true;
        request.options.cache = true;

        // Only status 1 is sent as 1. Every other status is sent as 0.
        request.value.status = recordStatus.getStatus() == 1 ? 1 : 0;
        // For any status other than Recording, "trigger" is removed from classInfo before
        // classInfo is attached below, so it travels as value.trigger and not inside class_info.
        // This removal changes the caller's map. If the key is absent, String.valueOf gives the
        // text "null".
        request.value.trigger = recordStatus == LPConstants.CloudRecordStatus.Recording ? "" : String.valueOf(classInfo.remove("trigger"));
        request.value.class_info = classInfo;
        request.value.operator = type;

        JsonObject data = LPJsonUtils.toJsonObject(request);
        data.addProperty("message_type", "broadcast_send");
        sendRequest(data);
    }

    @Override
    public void responseCommandSendSettings(LPRoomDebugDataModel model, String from, String to) {
        JsonObject jsonObject = new JsonObject();
        JsonElement jsonElement = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(model));
        jsonObject.add("data", jsonElement);
        jsonObject.addProperty("message_type", "command_send");
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);

        sendRequest(jsonObject);
    }

    @Override
    public void responseCommandSendLinkInfo(LPRoomDebugDataLinkInfoModel model, String from, String to) {
        JsonObject jsonObject = new JsonObject();
        JsonElement jsonElement = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(model));
        jsonObject.addProperty("message_type", "command_send");
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);
        jsonObject.add("data", jsonElement);

        sendRequest(jsonObject);
    }

    @Override
    public void responseCommandSendRuntimeInfo(LPRoomDebugDataRuntimeInfoModel model, String from, String to) {
        JsonObject jsonObject = new JsonObject();
        JsonElement jsonElement = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(model));
        jsonObject.addProperty("message_type", "command_send");
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);
        jsonObject.add("data", jsonElement);

        sendRequest(jsonObject);
    }


    @Override
    public void sendClassTime(long startTime, long endTime) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "broadcast_send");
        jsonObject.addProperty("key", "class_time");
        // The JSON is built by joining text. The keys are unquoted and Gson's lenient parser
        // accepts them. Both values are longs, so startTime 100 and endTime 200 give
        // {"start":100,"end":200}.
        JsonElement jsonElement = LPJsonUtils.jsonParser.parse("{start: " + startTime + ", end: " + endTime + "}");
        jsonObject.add("value", jsonElement);
        sendRequest(jsonObject);
    }

    @Override
    public void responseStuSpeakApply(LPUserModel startConnectUser, boolean isAccept) {
        // In mock or push live this reply is not sent at all.
        if (lpsdkContext.isMockLive() || lpsdkContext.isPushLive()) return;
        JsonObject data = new JsonObject();
        data.add("user", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(startConnectUser)));
        if (isAccept) {
            // 0 means the apply was accepted. 1 means it was refused.
            data.addProperty("speak_state", 0);
        } else {
            data.addProperty("speak_state", 1);
        }
        data.addProperty("message_type", "speak_apply_res");

        sendRequest(data);
    }

    @Override
    public void sendRequest(JsonObject request) {
        try {
            if (mCommonParams != null) {
                for (String mCommonParam : mCommonParams.keySet()) {
                    Object value = mCommonParams.get(mCommonParam);
                    if (value instanceof String) {
                        request.addProperty(mCommonParam, String.valueOf(value));
                        continue;
                    }
                    if (value instanceof Boolean) {
                        request.addProperty(mCommonParam, (Boolean) value);
                        continue;
                    }
                    if (value instanceof Integer) {
                        request.addProperty(mCommonParam, (Integer) value);
                        continue;
                    }
                    if (value instanceof Long) {
                        request.addProperty(mCommonParam, (Long) value);
                        continue;
                    }
                    if (value instanceof JsonObject) {
                        request.add(mCommonParam, (JsonObject) value);
                    }
                }
            }

            // "ts" is local time corrected by the NTP offset, so every message is stamped on the
            // same clock.
            request.addProperty("ts", System.currentTimeMillis() + lpsdkContext.getDiffNTP());
            String msg = LPJsonUtils.toString(request);
            // A request without "message_type" throws here. The catch below logs it and the
            // message is never sent.
            printMessage("sendRequest", request.get("message_type").getAsString(), msg);
            sendRequest(msg);
        } catch (Exception e) {
            LPLogger.e(e);
        }
    }

    @Override
    public void requestMixScreenChange(long classId, LPUserModel userModel) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "mix_main_screen_req");
        data.addProperty("class_id", classId);
        data.add("user", LPJsonUtils.toJsonObject(userModel));

        sendRequest(data);
    }

    @Override
    public void sendRemoteControl(String user_id, boolean audio_on, boolean video_on) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "media_remote_control_res");
        data.addProperty("user_id", user_id);
        data.addProperty("audio_on", audio_on);
        data.addProperty("video_on", video_on);

        sendRequest(data);
    }

    @Override
    public void requestNotice(int pageSize) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "notice_req");
        data.addProperty("group", pageSize);

        sendRequest(data);
    }

    @Override
    public void submitQuiz(String quizId, String userNum, String userName, int userRole, Map<String, Object> answer) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "quiz_submit");
        data.addProperty("quiz_id", quizId);
        data.addProperty("user_number", userNum);
        data.addProperty("user_name", userName);
        data.addProperty("user_group", userRole);
        data.add("solution", LPJsonUtils.toJsonObject(answer));

        sendRequest(data);
    }

    @Override
    public void requestNoticeChange(int pageSize, String msg, String linkText) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "notice_change_trigger");
        data.addProperty("content", msg);
        data.addProperty("link", linkText);
        data.addProperty("group", pageSize);

        sendRequest(data);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel paintingModel, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        data.addProperty("message_type", isB ? "s_shape_laser_trigger" : "shape_laser_trigger");

        sendRequest(data);
    }

    @Override
    public void requestUserUpdate(String classId, String userNumber, boolean videoFit) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "user_update_trigger");
        data.addProperty("class_id", classId);
        data.addProperty("user_number", userNumber);

        Map<String, Object> user = new HashMap<>();
        // The boolean is sent as 1 or 0, not as true or false.
        user.put("video_fit", videoFit ? 1 : 0);

        List<String> updateKeys = new ArrayList<>();
        updateKeys.add("video_fit");

        data.add("update_keys", LPJsonUtils.toJsonArray(updateKeys));
        data.add("user", LPJsonUtils.toJsonObject(user));

        sendRequest(data);
    }

    @Override
    public void requestUserUpdate(String classId, String userNumber, LPConstants.MediaState audioState, LPConstants.MediaState videoState) {
        // When neither state changes, nothing is sent.
        if (audioState == LPConstants.MediaState.None && videoState == LPConstants.MediaState.None)
            return;

        JsonObject data = new JsonObject();
        data.addProperty("message_type", "user_update_trigger");
        data.addProperty("class_id", classId);
        data.addProperty("user_number", userNumber);

        Map<String, Object> user = new HashMap<>();
        if (audioState != LPConstants.MediaState.None) {
            user.put("audio_state", audioState.getState());
        }
        if (videoState != LPConstants.MediaState.None) {
            user.put("video_state", videoState.getState());
        }

        // update_keys lists exactly the fields placed in "user", audio first and then video.
        List<String> updateKeys = new ArrayList<>();
        if (user.containsKey("audio_state"))
            updateKeys.add("audio_state");
        if (user.containsKey("video_state"))
            updateKeys.add("video_state");

        data.add("update_keys", LPJsonUtils.toJsonArray(updateKeys));
        data.add("user", LPJsonUtils.toJsonObject(user));

        sendRequest(data);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel paintingModel) {
        requestShapeUpdate(paintingModel, false);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel paintingModel, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        data.addProperty("message_type", isB ? "s_shape_update_trigger" : "shape_update_trigger");

        sendRequest(data);
    }


    @Override
    public void requestAward(String myId, String joinId, List<String> batchJoniIds, String awardType, HashMap<String, LPAwardUserInfo> batchAward) {
        LPInteractionAwardModel request = new LPInteractionAwardModel();
        request.messageType = "broadcast_send";
        request.key = "interaction";
        request.userId = myId;
        request.value.to = joinId;
        request.value.toStudents = batchJoniIds;
        request.value.type = "award";

        LPAwardAllRecord awardAll = new LPAwardAllRecord();
        awardAll.recordAward = batchAward;
        request.value.recordAwardAll = awardAll;
        // getRecord() runs after recordAwardAll is set, so moving this line above the assignment
        // would change the record that gets sent.
        request.value.record = request.value.getRecord();
        request.value.awardType = awardType;

        request.options.all = true;
        request.options.cache = true;

        JsonObject data = LPJsonUtils.toJsonObject(request);

        // With no sender and no target, the from, to and type fields are stripped and only the
        // batch award data is sent.
        if (TextUtils.isEmpty(myId) && TextUtils.isEmpty(joinId)) {
            data.remove("from");
            data.getAsJsonObject("value").remove("to");
            data.getAsJsonObject("value").remove("type");
        }

        // The context must be an LPSDKContextImpl. This cast runs outside sendRequest's try block,
        // so a ClassCastException would reach the caller.
        if (((LPSDKContextImpl) lpsdkContext).isNewGroupClass()
                || ((LPSDKContextImpl) lpsdkContext).getParentRoomInfo() != null) {
            data.addProperty("route", "master");
            // -1 means no parent room id is known, so parent_class_id is left out. When present it
            // is sent as a string.
            if (((LPSDKContextImpl) lpsdkContext).getParentRoomId() != -1) {
                data.addProperty("parent_class_id", String.valueOf(((LPSDKContextImpl) lpsdkContext).getParentRoomId()));
            }
        }
        sendRequest(data);
    }

    @Override
    public void requestClassEnd(boolean isRoomManager, boolean isDirectFinishInteractiveClass) {
        // Only the room manager path sends class_end_trigger routed to master. Everyone else uses
        // the no-argument requestClassEnd().
        if (isRoomManager) {
            JsonObject sendJsonObj = new JsonObject();
            sendJsonObj.addProperty("message_type", "class_end_trigger");
            // direct_end is only ever sent as 1. When it is not wanted the field is omitted, not
            // sent as 0.
            if (isDirectFinishInteractiveClass) {
                sendJsonObj.addProperty("direct_end", 1);
            }
            sendJsonObj.addProperty("route", "master");
            sendRequest(sendJsonObj);
        } else {
            requestClassEnd();
        }
    }

    @Override
    public void requestShapeDel(LPResRoomShapeDelModel paintingModel, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        data.addProperty("message_type", isB ? "s_shape_del_trigger" : "shape_del_trigger");
        sendRequest(data);
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel paintingModel, int hasAppended, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        // The model must serialize with a "shape" object. Otherwise shape is null and the next
        // line throws outside any catch.
        JsonObject shape = data.getAsJsonObject("shape");
        shape.addProperty("hasAppend", hasAppended);

        // "index" is dropped and doodleVersion is fixed at 1 for every added shape.
        shape.remove("index");

        shape.addProperty("doodleVersion", 1);
        // The font style fields are kept only for shapes that carry text.
        if (paintingModel.shape.text == null) {
            shape.remove("fontItalic");
            shape.remove("fontWeight");
        }

        data.addProperty("message_type", isB ? "s_shape_add_trigger" : "shape_add_trigger");
        sendRequest(data);
    }

    @Override
    public void requestShapeAppendAdd(LPResRoomShapeSingleModel paintingModel, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        JsonObject shape = data.getAsJsonObject("shape");
        // For appends, the font style fields are always removed, whether or not there is text.
        shape.remove("fontItalic");
        shape.remove("fontWeight");

        data.addProperty("message_type", isB ? "s_shape_append_trigger" : "shape_append_trigger");
        sendRequest(data);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel paintingModel, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        data.addProperty("message_type", isB ? "s_shape_update_trigger" : "shape_update_trigger");

        sendRequest(data);
    }

    @Override
    public void requestShapeAll(String fileId, int page, String roomId, boolean isB) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", isB ? "s_shape_all_req" : "shape_all_req");
        data.addProperty("doc_id", fileId);
        data.addProperty("page", page);
        // "layer" is sent only for the "s_" variant. relation_class is added only while
        // broadcasting.
        if (isB) {
            data.addProperty("layer", roomId);
        }
        if (lpsdkContext.isBroadcasting()) {
            data.addProperty("relation_class", lpsdkContext.getBroadcastRoomId());
        }

        sendRequest(data);
    }

    @Override
    public void sendAnswerResponse(LPReRoomAnswerSendModel paintingAnswerReceiveModel, String from, String to) {
        JsonObject jsonObject = new JsonObject();
        JsonObject jsonElement = LPJsonUtils.toJsonObject(paintingAnswerReceiveModel);
        jsonObject.addProperty("message_type", "command_send");
        jsonObject.add("data", jsonElement);
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);

        sendRequest(jsonObject);
    }

    @Override
    public void requestNotice(boolean systemNotice) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "notice_req");
        data.addProperty("is_sticky", systemNotice);

        sendRequest(data);
    }

    @Override
    public void startRollCall(long during, int role) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "roll_call_trigger");
        data.addProperty("duration", during);
        data.addProperty("group", role);

        sendRequest(data);
    }

    @Override
    public void responseRollCall() {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "roll_call_res");

        sendRequest(data);
    }

    @Override
    public void sendSpeakInviteReq(LPSpeakInviteModel speakInviteReceiveModel) {
        if (lpsdkContext.isPushLive() || lpsdkContext.isMockLive()) return;

        JsonObject data = LPJsonUtils.toJsonObject(speakInviteReceiveModel);
        data.addProperty("message_type", "speak_invite_req");

        sendRequest(data);
    }

    @Override
    public void sendQuizSubmit(String quiz_submit) {
        // The string goes to sendRequestOrigin and not through sendRequest(JsonObject), so no
        // common parameters or "ts" are added in this class.
        sendRequestOrigin(quiz_submit);
    }

    @Override
    public void sendQuizReq(String userID) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "quiz_req");
        data.addProperty("user_number", userID);

        sendRequest(data);
    }

    @Override
    public void submitQuizToSuper(String quizId, String userNum, String userName, Map<String, Object> answer) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "quiz_submit_tosuper");
        data.addProperty("quiz_id", quizId);
        data.addProperty("user_number", userNum);
        data.addProperty("user_name", userName);
        data.add("solution", LPJsonUtils.toJsonObject(answer));

        sendRequest(data);
    }

    @Override
    public void sendCommonRequest(String s) {
        // The string is parsed into an object first, so it gets the common parameters and "ts"
        // like any other request.
        JsonObject data = LPJsonUtils.toJsonObject(s);
        sendRequest(data);
    }

    @Override
    public void reset() {
        // The base reset runs first, and then the shared index is set back to -1.
        super.reset();
        LiveSDK.roomServerIndex = -1;
    }

    @Override
    public void sendMicApplyReq() {
        // Needs a current user; a null user throws before anything is sent.
        LPUserModel currentUser = lpsdkContext.getCurrentUser();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "mic_apply_req");
        JsonObject user = new JsonObject();
        user.addProperty("id", currentUser.getUserId());
        user.addProperty("number", currentUser.getNumber());
        // "type" is the enum ordinal, so reordering LPUserType changes the number sent on the
        // wire.
        user.addProperty("type", currentUser.getType().ordinal());
        user.addProperty("name", currentUser.getName());
        user.addProperty("avatar", currentUser.getAvatar());
        // end_type uses getType() rather than the ordinal, unlike "type" above.
        user.addProperty("end_type", currentUser.getEndType().getType());
        jsonObject.add("from", user);
        sendRequest(jsonObject);
    }

    @Override
    public void onMessage(IBJNetworkClient client, bs0 data) {
    }

    @Override
    public void onClose(IBJNetworkClient client) {
    }

    @Override
    public String getWSServerName() {
        return "LPRoomServer";
    }

    @Override
    public te6<String> getObservableOfJSCommandNotifier() {
        return replaySubjectOfRoomServer;
    }

    @Override
    public bg5<LPResRoomUserInModel> getObservableOfActiveUserAdd() {
        return observableOfActiveUserAdd;
    }

    @Override
    public bg5<LPResRoomUserInModel> getObservableOfActiveUserRemove() {
        return observableOfActiveUserRemove;
    }

    private static List _lambda$getObservableOfPKVote$5(LPPKStatusModel model) throws Exception {
        return model.userList;
    }

    private void _lambda$subscribeHeartBeat$3(Long aLong) throws Exception {
        requestHeart();
    }

    private void _lambda$new$0(LPResRoomUserInModel model) throws Exception {
        observableOfActiveUserAdd.onNext(model);
    }

    private void _lambda$new$1(LPResRoomUserInModel model) throws Exception {
        observableOfActiveUserRemove.onNext(model);
    }

    public void initConfig(LPEnterRoomNative.LPPartnerConfig partnerConfig) {
        this.broadcastSendSpeed = partnerConfig.broadcastTriggerSpeed;
    }

    @Override
    public void setBackupIpAddrs(List<LPIpAddress> ipAddrs) {
        super.setBackupIpAddrs(ipAddrs);
    }

    @Override
    public mg0<LPResH5PlayModeChangeModel> getObservableOfPlayMode() {
        return behaviorSubjectOfPlayMode;
    }

    /**
     * Pairs a message's text with its parsed form.
     */
    public static class MessageItem {
        String message;
        JsonObject messageOfJsonObject;
        long timestamp;

        public MessageItem(String s, JsonObject jsonObject) {
            message = s;
            messageOfJsonObject = jsonObject;
            // The timestamp is the local clock at construction, without the NTP offset that
            // sendRequest adds to "ts".
            timestamp = System.currentTimeMillis();
        }
    }
}
