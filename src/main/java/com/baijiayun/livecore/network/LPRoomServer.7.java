package com.baijiayun.livecore.network;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPQuestionPubTriggerModel;
import com.baijiayun.livecore.models.LPQuestionPullReqModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPReqHomeworkAllModel;
import com.baijiayun.livecore.models.request.LPReqCloudRecordModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Each request builds a JSON object tagged with message_type and hands it to sendRequest. None of
 * these methods return a result or wait for a reply.
 */
public class LPRoomServer extends LPWSServer implements RoomServer {
    /**
     * Read by the H5 record, media control, speak apply and question send requests. It must be set
     * before any of them is called.
     */
    private LPSDKContext lpsdkContext;

    @Override
    public void requestForbidAll(LPUserModel from, int group, int duration) {
        LPRoomForbidAllModel model = new LPRoomForbidAllModel();
        model.from = from;
        model.group = group;
        model.duration = duration;
        // message_type is added after the model is serialised. If the model yields a property of
        // the same name, this addProperty replaces it.
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "message_send_forbid_all_trigger");
        sendRequest(json);
    }

    @Override
    public void requestForbidChat(LPUserModel from, LPUserModel to, long duration) {
        LPRoomForbidChatModel model = new LPRoomForbidChatModel();
        model.duration = duration;
        model.from = from;
        model.to = to;
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "message_send_forbid_trigger");
        sendRequest(json);
    }

    @Override
    public void requestForbidChatAll(int group) {
        LPLogger.d("******LPRoomServer", "requestForbidChatAll : " + group);
        JsonObject json = new JsonObject();
        json.addProperty("group", group);
        json.addProperty("message_type", "message_send_forbid_all_req");
        sendRequest(json);
    }

    @Override
    public void requestForbidList() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "get_forbid_list");
        sendRequest(json);
    }


    @Override
    public void requestGroupAward(int group, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "award_group_req");
        json.addProperty("group", group);
        json.addProperty("group_name", msg);
        sendRequest(json);
    }

    @Override
    public void requestGroupInfoAward() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "award_group_info_req");
        sendRequest(json);
    }

    @Override
    public void requestGroupInfoReq() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "group_info_req");
        sendRequest(json);
    }

    @Override
    public void requestH5RecordCache(String docId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "h5_records_all_req");
        json.addProperty("doc_id", docId);
        // relation_class is added only while broadcasting. Otherwise the request carries just the
        // doc id.
        if (lpsdkContext.isBroadcasting()) {
            json.addProperty("relation_class", lpsdkContext.getBroadcastRoomId());
        }
        sendRequest(json);
    }

    @Override
    public void requestHangUp(boolean isHangUp, String userNumber) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_hang_up_trigger");
        json.addProperty("user_number", userNumber);
        // The hang-up state is sent as 1/0, not as a boolean.
        json.addProperty("is_hang_up", isHangUp ? 1 : 0);
        sendRequest(json);
    }

    @Override
    public void requestHomeworkAdd(LPHomeworkModel model) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "homework_add_trigger");
        // The homework model is nested under "homework", unlike requestHomeworkAll, which sends
        // its model's fields at the top level.
        json.add("homework", LPJsonUtils.toJsonObject(model));
        sendRequest(json);
    }

    @Override
    public void requestHomeworkAll(LPReqHomeworkAllModel model) {
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "homework_all_req");
        sendRequest(json);
    }

    @Override
    public void requestHomeworkDel(String homeworkId, LPConstants.LPUserType role) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "homework_del_trigger");
        json.addProperty("homework_id", homeworkId);
        // role is sent through getType(), not its ordinal.
        json.addProperty("role", role.getType());
        sendRequest(json);
    }

    @Override
    public void requestKickOutUser(String userNumber, boolean useBackUpServer, boolean notLimitKicked) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "command_send");
        json.addProperty("to", userNumber);
        JsonObject jsonData = new JsonObject();
        // With the backup flag set, the command is "goback" instead of "logout". Both ride the
        // same command_send envelope addressed by user number.
        jsonData.addProperty("command_type", useBackUpServer ? "goback" : "logout");
        // The flag is inverted on the wire: notLimitKicked true sends not_block 0, and false sends
        // not_block 1.
        jsonData.addProperty("not_block", notLimitKicked ? 0 : 1);
        json.add("data", jsonData);
        sendRequest(json);
    }

    /**
     * 发布音视频流
     *
     * @param model media 数据
     */
    @Override
    public void requestMediaPublish(LPMediaModel model) {
        // This writes the message type into the caller's model, so the passed object is changed.
        // The type then travels inside the serialised model.
        model.messageType = "media_publish_trigger";
        sendRequest(LPJsonUtils.toJsonObject(model));
    }

    /**
     * 支持多发布重发布
     */
    @Override
    public void requestMediaPublishExt(LPMediaModel model) {
        // Same pattern as requestMediaPublish: the caller's model is modified before it is
        // serialised.
        model.messageType = "media_publish_ext_trigger";
        sendRequest(LPJsonUtils.toJsonObject(model));
    }

    /**
     * 控制音视频流开关
     *
     * @param model 音视频开关数据
     */
    @Override
    public void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel model) {
        // In mock live or push live the control request is dropped silently. The caller gets no
        // error and nothing is sent.
        if (!lpsdkContext.isMockLive() && !lpsdkContext.isPushLive()) {
            JsonObject json = LPJsonUtils.toJsonObject(model);
            json.addProperty("message_type", "media_remote_control_trigger");
            sendRequest(json);
        }
    }

    /**
     * 重新发布音视频
     *
     * @param mediaModel 音视频流
     */
    @Override
    public void requestMediaRepublish(LPMediaModel mediaModel) {
        // The caller's mediaModel keeps "media_republish_trigger" after this call.
        mediaModel.messageType = "media_republish_trigger";
        sendRequest(LPJsonUtils.toJsonObject(mediaModel));
    }

    /**
     * 设置视频镜像
     */
    @Override
    public void requestMirrorModeAllSwitch(boolean horizonMirrorMode, boolean verticalMirrorMode) {
        JsonObject json = new JsonObject();
        // Both mirror flags are sent as 1/0 and apply to all users. requestMirrorModeSwitch
        // targets one user.
        json.addProperty("horizon_mirror_mode", horizonMirrorMode ? 1 : 0);
        json.addProperty("vertical_mirror_mode", verticalMirrorMode ? 1 : 0);
        json.addProperty("message_type", "mirror_mode_switch_all_trigger");
        sendRequest(json);
    }

    /**
     * 请求镜像列表
     */
    @Override
    public void requestMirrorModeList() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "mirror_mode_list_req");
        sendRequest(json);
    }

    /**
     * 设置某个user是否镜像
     */
    @Override
    public void requestMirrorModeSwitch(String toUid, String selfRTCUid, boolean horizonMirrorMode, boolean verticalMirrorMode) {
        LPMirrorModeModel model = new LPMirrorModeModel();
        // isToAll is always false here. userNumber names the user to mirror, and "to" carries the
        // RTC uid passed in.
        model.isToAll = false;
        model.userNumber = toUid;
        model.to = selfRTCUid;
        model.horizonMirrorMode = horizonMirrorMode ? 1 : 0;
        model.verticalMirrorMode = verticalMirrorMode ? 1 : 0;
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "mirror_mode_switch_trigger");
        sendRequest(json);
    }

    @Override
    public void requestMixScreenChange(long roomId, String mainScreenUid, String mainScreenMediaId, LPUserModel fromUser, boolean hideNoneMainScreenUser) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "mix_screen_change_trigger");
        json.addProperty("class_id", roomId);
        json.addProperty("main_screen_uid", mainScreenUid);
        json.addProperty("main_screen_media_id", mainScreenMediaId);
        // This variant always sends an empty mix_template. requestMixTemplate sends the caller's
        // template and leaves out hide_none_main_screen_user.
        json.addProperty("mix_template", "");
        json.addProperty("hide_none_main_screen_user", hideNoneMainScreenUser ? "show" : "hide");
        json.add("user", LPJsonUtils.toJsonObject(fromUser));
        sendRequest(json);
    }

    /**
     * @param mixTemplate       single 单流主讲
     *                          prepend 插入式主讲旁路混流
     */
    @Override
    public void requestMixTemplate(long roomId, String mainScreenUid, String mainScreenMediaId, LPUserModel fromUser, String mixTemplate) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "mix_screen_change_trigger");
        json.addProperty("class_id", roomId);
        json.addProperty("main_screen_uid", mainScreenUid);
        json.addProperty("main_screen_media_id", mainScreenMediaId);
        json.addProperty("mix_template", mixTemplate);
        json.add("user", LPJsonUtils.toJsonObject(fromUser));
        sendRequest(json);
    }

    public void requestMyGift() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "my_gift_req");
        sendRequest(json);
    }

    /**
     * 请求公告
     */
    @Override
    public void requestNotice() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "notice_req");
        sendRequest(json);
    }

    @Override
    public void requestNoticeChange(String content, String link) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "notice_change_trigger");
        json.addProperty("content", content);
        json.addProperty("link", link);
        sendRequest(json);
    }

    @Override
    public void requestPKStatus(String toUserNumber) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "pk_status_req");
        json.addProperty("user_number", toUserNumber);
        sendRequest(json);
    }

    @Override
    public void requestPKVote(String toUserNumber, String userNumber) {
        //	点赞
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "pk_vote_trigger");
        json.addProperty("user_number", toUserNumber);
        json.addProperty("vote_user_number", userNumber);
        sendRequest(json);
    }

    @Override
    public void requestPageAdd() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "page_add_trigger");
        // Pages are always added to the "0" doc. The server receives no page number here.
        json.addProperty("doc_id", "0");
        sendRequest(json);
    }

    @Override
    public void requestPageChange(String docId, int page) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "page_change_trigger");
        json.addProperty("doc_id", docId);
        json.addProperty("page", page);
        // The "0" doc is the one whose pages this class adds and deletes by page_id, so a change
        // there also sends page_id equal to page. For example, ("0", 3) sends page 3 and page_id
        // 3, while ("abc", 3) sends only page 3.
        if ("0".equals(docId)) {
            json.addProperty("page_id", page);
        }
        sendRequest(json);
    }

    @Override
    public void requestPageDel(int pageId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "page_del_trigger");
        // Deletion addresses the "0" doc by page_id, matching what requestPageChange sends for
        // that doc.
        json.addProperty("doc_id", "0");
        json.addProperty("page_id", pageId);
        sendRequest(json);
    }

    /**
     * 发布问答消息
     */
    @Override
    public void requestQuestionPub(LPQuestionPubTriggerModel model) {
        // The caller's model is changed in place, as in the media requests.
        model.messageType = "question_pub_trigger";
        sendRequest(LPJsonUtils.toJsonObject(model));
    }

    @Override
    public void requestQuestionPullReq(LPQuestionPullReqModel model) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "question_pull_req");
        json.addProperty("page", model.page);
        json.addProperty("count_per_page", model.countPerPage);
        json.addProperty("status", model.status);
        json.addProperty("number", model.number);
        // is_self is sent only when it is 0 or 1. Any other value, such as -1, leaves the field
        // out of the request entirely.
        if (model.isSelf == 0 || model.isSelf == 1) {
            json.addProperty("is_self", model.isSelf);
        }

        sendRequest(json);
    }

    @Override
    public void requestQuestionSend(String content) {
        // The current user must be non-null here. Every field of "from" is read from it.
        LPUserModel user = lpsdkContext.getCurrentUser();
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "question_send_req");
        JsonObject jsonFrom = new JsonObject();
        jsonFrom.addProperty("id", user.getUserId());
        jsonFrom.addProperty("number", user.getNumber());
        // type is the enum ordinal, so reordering the constants of the user type enum changes the
        // value sent. end_type below uses getType() and is not affected by order.
        jsonFrom.addProperty("type", user.getType().ordinal());
        jsonFrom.addProperty("name", user.getName());
        jsonFrom.addProperty("avatar", user.getAvatar());
        jsonFrom.addProperty("end_type", user.getEndType().getType());
        json.add("from", jsonFrom);
        json.addProperty("content", content);
        sendRequest(json);
    }

    @Override
    public void requestQuickSwitchClass(boolean isBigClass, long roomId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "class_type_change_trigger");
        // class_id is sent as a string here, but as a number in the mix screen requests. Keep each
        // format as it is.
        json.addProperty("class_id", String.valueOf(roomId));
        // isBigClass maps to class_type 1/0, and route is always "master".
        json.addProperty("class_type", isBigClass ? 1 : 0);
        json.addProperty("route", "master");
        sendRequest(json);
    }

    @Override
    public void requestQuizEnd(String quizId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "quiz_end_trigger");
        json.addProperty("quiz_id", quizId);
        sendRequest(json);
    }

    @Override
    public void requestQuizInfo() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "parent_room_quiz_req");
        sendRequest(json);
    }

    @Override
    public void requestQuizSolution(String quizId, Map<String, Object> solution) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "quiz_solution_trigger");
        json.addProperty("quiz_id", quizId);
        // The solution map is serialised as a nested object under "solution".
        json.add("solution", LPJsonUtils.toJsonObject(solution));
        sendRequest(json);
    }

    /**
     * 开启课堂随堂测
     */
    @Override
    public void requestQuizStart(String quizId, boolean enforcementSubmit) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "quiz_start_trigger");
        json.addProperty("quiz_id", quizId);
        // enforcementSubmit maps to force_join as 1/0.
        json.addProperty("force_join", enforcementSubmit ? 1 : 0);
        sendRequest(json);
    }

    @Override
    public void requestRecordCourse(boolean status, LPConstants.LPUserType operator, Map<String, Object> classInfo) {
        // Builds a broadcast envelope with options all and cache both true, and the record request
        // as value. status is encoded as 1/0.
        LPCloudRecordModel model = new LPCloudRecordModel();
        model.options = new LPCloudRecordModel.LPRecordOptionModel();
        LPReqCloudRecordModel reqModel = new LPReqCloudRecordModel();
        model.value = reqModel;
        model.options.all = true;
        model.options.cache = true;
        reqModel.status = status ? 1 : 0;
        reqModel.class_info = classInfo;
        reqModel.operator = operator;
        // message_type is set on the serialised envelope, so it sits beside options and value at
        // the top level.
        JsonObject jsonObject = LPJsonUtils.toJsonObject(model);
        jsonObject.addProperty("message_type", "broadcast_send");
        sendRequest(jsonObject);
    }

    @Override
    public void requestRemoveActiveUser(IUserModel user) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "user_active_remove_trigger");

        JsonObject jsonUser = new JsonObject();
        jsonUser.addProperty("id", user.getUserId());
        jsonUser.addProperty("number", user.getNumber());
        // Same encoding as the question sender: type is the ordinal, end_type comes from
        // getType(). Keep both in step with requestQuestionSend.
        jsonUser.addProperty("type", user.getType().ordinal());
        jsonUser.addProperty("name", user.getName());
        jsonUser.addProperty("avatar", user.getAvatar());
        jsonUser.addProperty("end_type", user.getEndType().getType());

        json.add("user", jsonUser);
        sendRequest(json);
    }

    @Override
    public void requestRollCallResult(String classId, int groupId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "roll_call_result_req");
        json.addProperty("class_id", classId);
        json.addProperty("group_id", groupId);
        sendRequest(json);
    }

    public void requestServiceCall(String userNumber, String userId, String classId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "call_service_req");
        json.addProperty("user_number", userNumber);
        json.addProperty("class_id", classId);
        json.addProperty("user_id", userId);
        sendRequest(json);
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shape, int page) {
        // Delegates to the three-argument overload with the flag set to false.
        requestShapeAdd(shape, page, false);
    }

    @Override
    public void requestShapeAll(String docId, int page) {
        // Delegates with an empty third argument and the flag false.
        requestShapeAll(docId, page, "", false);
    }

    @Override
    public void requestShapeAppendAdd(LPResRoomShapeSingleModel shape) {
        // Delegates with the flag set to false.
        requestShapeAppendAdd(shape, false);
    }

    @Override
    public void requestShapeDel(LPResRoomShapeDelModel reqShapeModel) {
        // Delegates with the flag set to false.
        requestShapeDel(reqShapeModel, false);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel shape) {
        // The laser update is sent directly from the shape's own JSON. It has no flag overload
        // like the other shape requests.
        JsonObject json = LPJsonUtils.toJsonObject(shape);
        json.addProperty("message_type", "shape_laser_trigger");
        sendRequest(json);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel shape) {
        // Delegates with the flag set to false.
        requestShapeUpdate(shape, false);
    }

    @Override
    public void requestStuSpeakApply(LPUserModel user) {
        // Audition, mock live and push live users never send a speak apply. The method returns
        // before building anything.
        if (lpsdkContext.isAudition() || lpsdkContext.isMockLive() || lpsdkContext.isPushLive()) {
            return;
        }
        JsonObject json = new JsonObject();
        // The user is serialised to a string and parsed back, so "from" holds the user's full JSON
        // form rather than a hand-picked field set like requestQuestionSend uses.
        json.add("from", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user)));
        json.addProperty("message_type", "speak_apply_req");
        sendRequest(json);
    }

    /**
     * 向房间服务器发送学生画笔、橡皮的授权
     *
     * @param cache 是否缓存，使用缓存
     * @param model 画笔或者橡皮权限
     */
    @Override
    public void requestStudentDrawingAuth(boolean cache, LPReRoomStudentAuthModel model) {
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "student_paint_switch_trigger");
        // cache goes out as a JSON boolean, unlike the 1/0 integers used for flags elsewhere in
        // this class.
        json.addProperty("cache", cache);
        sendRequest(json);
    }

    /**
     * @param cache 是否缓存
     * @param model 权限
     */
    @Override
    public void requestStudentPPTAuth(boolean cache, LPResRoomStudentPPTAuthModel model) {
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "student_auth_switch_trigger");
        // As in the drawing auth request, cache is a JSON boolean added after the model.
        json.addProperty("cache", cache);
        sendRequest(json);
    }

    @Override
    public void requestStudyActiveUserStatus() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_active_user_status_req");
        sendRequest(json);
    }

    @Override
    public void requestStudyRoomChange(LPConstants.StudyRoomMode status) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_change_trigger");
        // The mode's own value is sent, not its ordinal.
        json.addProperty("status", status.getStudyRoomModeValue());
        sendRequest(json);
    }

    @Override
    public void requestStudyRoomStatus() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_status_req");
        sendRequest(json);
    }

    /**
     * 学习时间排行榜
     */
    @Override
    public void requestStudyTimeRank() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_time_rank_req");
        sendRequest(json);
    }

    @Override
    public void requestSwitchClass(boolean hasTargetData, long targetClassId, int groupId, long classId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "class_switch_trigger");
        // The target class and group are sent only when hasTargetData is true.
        // switch_target_class_id is always sent, as a string.
        if (hasTargetData) {
            json.addProperty("target_class_id", String.valueOf(targetClassId));
            json.addProperty("group_id", groupId);
        }
        json.addProperty("switch_target_class_id", String.valueOf(classId));
        sendRequest(json);
    }

    /**
     * 切换主讲人
     *
     * @param newPresenterId 新主讲人的userId
     */
    @Override
    public void requestSwitchPresenter(String newPresenterId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "presenter_change_trigger");
        json.addProperty("presenter_id", newPresenterId);
        sendRequest(json);
    }

    @Override
    public void requestThrowScreenStop(String fromUserNumber, String toUserId) {
        JsonObject json = new JsonObject();
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("command_type", "throw_screen_stop");
        // A command_send with command_type throw_screen_stop. from and to are plain strings on the
        // envelope.
        json.addProperty("message_type", "command_send");
        json.add("data", jsonData);
        json.addProperty("from", fromUserNumber);
        json.addProperty("to", toUserId);
        sendRequest(json);
    }

    @Override
    public void requestTurntable(LPTurntableModel turntableModel) {
        // The turntable payload goes out through the generic broadcast_send with key
        // "turntable_publish". cache and all are always true.
        JsonObject optionJson = new JsonObject();
        optionJson.addProperty("cache", true);
        optionJson.addProperty("all", true);

        JsonObject wrapJson = new JsonObject();
        wrapJson.addProperty("message_type", "broadcast_send");
        wrapJson.add("options", optionJson);
        wrapJson.addProperty("key", "turntable_publish");
        wrapJson.add("value", LPJsonUtils.toJsonObject(turntableModel));
        sendRequest(wrapJson);
    }

    @Override
    public void requestTutorApply(String previousTutorId, String tutorId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_tutor_apply_req");
        json.addProperty("from", previousTutorId);
        json.addProperty("to", tutorId);
        sendRequest(json);
    }

    @Override
    public void requestTutorApplyResult(String previousTutorId, String tutorId, boolean result) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_tutor_apply_res");
        json.addProperty("from", previousTutorId);
        json.addProperty("to", tutorId);
        // The result is sent as tutor_state 1/0.
        json.addProperty("tutor_state", result ? 1 : 0);
        sendRequest(json);
    }

    @Override
    public void requestTutorEnd(String studentId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_tutor_end_trigger");
        json.addProperty("tutor_id", studentId);
        sendRequest(json);
    }

    @Override
    public void requestTutorGroup() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_tutor_group_req");
        sendRequest(json);
    }

    @Override
    public void requestTutorStart(String previousTutorId, String tutorId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_tutor_start_trigger");
        json.addProperty("from", previousTutorId);
        json.addProperty("to", tutorId);
        sendRequest(json);
    }

    @Override
    public void requestUserActive() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "user_active_req");
        sendRequest(json);
    }

    public void requestUserLinkFeedback(String fromUserNumber, String toUserId, JsonObject data) {
        JsonObject json = new JsonObject();
        // The caller's data object is changed in place. command_type is set on it, replacing any
        // existing value, and the object is then nested as "data".
        data.addProperty("command_type", "link_feedback");
        json.add("data", data);
        json.addProperty("message_type", "command_send");
        json.addProperty("from", fromUserNumber);
        json.addProperty("to", toUserId);
        sendRequest(json);
    }
}
