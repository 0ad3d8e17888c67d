package com.baijiayun.livecore.network;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.BJYWSServer;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAttentionEndModel;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.roomresponse.LPResBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserListMOdel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassSwitchModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.videoplayer.bg5;
import com.baijiayun.videoplayer.j60;
import com.baijiayun.videoplayer.kw1;
import com.baijiayun.videoplayer.mg0;
import com.baijiayun.videoplayer.ob2;
import com.baijiayun.videoplayer.te6;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * 房间服务器
 * 通过websocket
 */
public class LPRoomServer extends LPWSServer implements RoomServer {

    private te6<String> replaySubjectOfRoomServer;

    private mg0<LPResH5PlayModeChangeModel> behaviorSubjectOfPlayMode;
    private bg5<LPResBdsRepaintModel> observableOfBdsRepaint;

    private bg5<LPResRoomUserInModel> observableOfActiveUserAddDeny;

    private LPSDKContext lpsdkContext;

    //直播间中使用 start
    private mg0<LPResRoomUserInModel> observableOfActiveUserAdd;  //用户进入
    private kw1 disposableOfActiveUserAdd;

    private kw1 disposableOfTimer;
    private Queue<MessageItem> messageQueue = new ConcurrentLinkedQueue<>();

    private kw1 disposableOfActiveUserRemove;
    private bg5<LPResRoomClassStartModel> observableOfClassStart;
    private bg5<LPResRoomClassEndModel> observableOfClassEnd;
    private bg5<LPResRoomClassSwitchModel> observableOfClassSwitch;
    private bg5<LPResRoomBlockedUserListMOdel> observableOfBlockedUserList;
    private bg5<LPResRoomBlockedUserModel> observableOfBlockedUser;
    private bg5<LPResRoomModel> observableOfBlockedUserFreeAll;
    private bg5<LPJsonModel> observableOfBlockedUserFree;
    private bg5<LPBroadcastModel> observableOfBroadcastBegin, observableOfBroadcastEnd, observableOfBroadcastStatus;
    private ob2<LPJsonModel> observableOfBroadcastReceive, observableOfBroadcastCache;
    private bg5<LPJsonModel> observableOfAttentionStart;
    private bg5<LPAttentionAlertModel> observableOfAttentionAlert;
    private bg5<LPAttentionEndModel> observableOfAttentionEnd;
    private bg5<LPAnswerModel> observableOfAnswerStart;
    private bg5<LPAnswerModel> observableOfAnswerUpdate;
    private bg5<LPAnswerEndModel> observableOfAnswerEnd;
    private bg5<LPJsonModel> observableOfAnswerPullRes;
    private bg5<LPAnswerRankModel> observableOfAnswerRankRes;
    private bg5<LPCommandLotteryModel> observableOfCommandLotteryStart;
    private bg5<LPLotteryResultModel> observableOfCommandLottery;
    private bg5<LPResRoomCloudRecordStartProcessingModel> observableOfCloudRecordStartProcessing;
    //直播间中使用 end

    private int broadcastSendSpeed;
    /**
     * Times of broadcast sends within the last minute. The list is created on first use.
     */
    private List<Long> frequencyControlList;
    private HashMap<String, Object> mCommonParams;
    /**
     * Largest window size seen so far. It is only logged.
     */
    private int _1minuteMaxCount = 0;
    /**
     * One buffered message. Its timestamp is taken when the item is created and decides when the
     * drain step may release it.
     */
    public static class MessageItem {
        String message;
        JsonObject messageOfJsonObject;
        long timestamp;

        public MessageItem(String message, JsonObject messageOfJsonObject) {
            this.message = message;
            this.messageOfJsonObject = messageOfJsonObject;
            this.timestamp = System.currentTimeMillis(); // 记录当前时间戳
        }
    }

    //需要延迟处理的广播
    private Set<String> delayBroadcast = new HashSet<>(Arrays.asList("answer_start", "answer_end"));


    /**
     * Decides whether an incoming message waits in messageQueue for the buffer time before it is
     * handled.
     */
    private boolean shouldDelayMessage(String message_type, JsonObject jsonObject){
        JsonObject signal_send_by = jsonObject.getAsJsonObject("signal_send_by");
        // Signals the current user sent are never delayed, whatever their type.
        if (signal_send_by != null && signal_send_by.has("number") && lpsdkContext.getCurrentUser().number.equals(signal_send_by.get("number").getAsString())) {
            return false;
        }
        if (delayMessageType.contains(message_type)){
            return true;
        }
        // A broadcast_receive is delayed only when its key is in delayBroadcast, that is
        // answer_start or answer_end.
        if(message_type.equals("broadcast_receive")){
            if (jsonObject.has("key") && delayBroadcast.contains(jsonObject.get("key").getAsString())){
                return true;
            }
        }
        return false;
    }


    /**
     * Delivers one message to the listener registered for its message_type. The JSON must carry
     * message_type.
     */
    private void handleMessage(String message, JsonObject jsonObject) {
        String message_type = jsonObject.get("message_type").getAsString();
        BJYWSServer.ResponseListener responseListener = responseListeners.get(message_type);
        // A type with no listener is dropped. Only heart_beat is dropped without a warning.
        if (responseListener == null) {
            if (!"heart_beat".equals(message_type)) {
                LPLogger.w("已被取消订阅:" + LPJsonUtils.toString(jsonObject));
            }
            return;
        }

        if (isImportantMessage(message_type)) {
            AliYunLogHelper.getInstance().addMessageForCrash(message);
            AliYunLogHelper.getInstance().addVerboseLog(getWSServerName() + " onMessage: " + LPJsonUtils.toString(jsonObject));
        }

        // With no target class the message is dropped, after the logging step above has already
        // run.
        Class clazz = responseListener.clazz;
        if (clazz == null) {
            return;
        }

        LPDataModel model;
        // LPJsonModel listeners get the raw object without parsing.
        if (LPJsonModel.class.equals(clazz)) {
            model = new LPJsonModel();
            ((LPJsonModel) model).data = jsonObject;
        } else {
            model = (LPDataModel) LPJsonUtils.parseJsonObject(jsonObject, clazz);
        }

        if (responseListener.listener != null) {
            responseListener.listener.onResponseModel(model);
        }

        // Messages whose type begins with doc, page or user are also forwarded as raw text, after
        // the listener has run.
        if (message_type.startsWith("doc") || message_type.startsWith("page") || message_type.startsWith("user")) {
            replaySubjectOfRoomServer.onNext(message);
        }
    }

    /**
     * Sliding one-minute rate limit on broadcast sends. It returns true when this send goes over
     * broadcastSendSpeed. A speed of 0 turns the limit off and records nothing.
     */
    private boolean interceptBroadcastSend() {
        if (broadcastSendSpeed == 0) {
            return false;
        }

        if (frequencyControlList == null) {
            frequencyControlList = new ArrayList<>();
        }

        long currentMillis = System.currentTimeMillis();
        for (Iterator<Long> iterator = frequencyControlList.iterator(); iterator.hasNext(); ) {
            Long item = iterator.next();
            long timeLimit = 60 * 1000;
            // Only entries older than 60000 ms are dropped. One that is exactly 60 s old still
            // counts.
            if (currentMillis - item > timeLimit) {
                //移除大于时间限制的
                iterator.remove();
            }
        }
        // The attempt is recorded even when it is then intercepted, so repeated attempts over the
        // limit keep the window full.
        frequencyControlList.add(System.currentTimeMillis());
        // With a speed of 5 and five sends in the last 60 s, the sixth call makes the size 6, and
        // 6 > 5 intercepts it.
        boolean isMax = frequencyControlList.size() > broadcastSendSpeed;
        _1minuteMaxCount = Math.max(_1minuteMaxCount, frequencyControlList.size());
        LPLogger.d("braodcast", "_1minuteMaxCount " + _1minuteMaxCount);
        return isMax;
    }
    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime, which a plain
     * List.class would lose. The data must hold a "list" array.
     */
    private List _lambda$getObservableOfQuizInfo$2(LPJsonModel jsonModel) throws Exception {
        Type listResultType = new TypeToken<List<LPQuizModel>>() {
        }.getType();
        return LPJsonUtils.gson.fromJson(jsonModel.data.get("list"), listResultType);
    }

    /**
     * Timer tick that releases buffered messages in queue order. A message is due once it has
     * waited the buffer time, which is given in seconds and scaled to milliseconds. With a buffer
     * time of 2, a message queued at t=1000 ms is handled on the first tick at or after t=3000 ms.
     */
    private void _lambda$startTimer$4(Long aLong) throws Exception {
        long currentTimestamp = System.currentTimeMillis();
        // Draining stops at the first head that is not yet due, so a later message never overtakes
        // an earlier one. The current time is read once per tick.
        while (messageQueue.peek() != null) {
            MessageItem messageItem = messageQueue.peek();
            // 检查元素的时间戳是否已经过期
            if (messageItem != null && ((currentTimestamp - messageItem.timestamp) >= (lpsdkContext.getBufferTime() * 1000.0F))) {
                // The queue is concurrent, so the polled item is checked for null instead of
                // assuming it is the one peeked.
                MessageItem polledItem = messageQueue.poll();
                if (polledItem != null){
                    handleMessage(polledItem.message, polledItem.messageOfJsonObject);
                }
            } else {
                // 如果当前元素的时间戳未过期，直接退出循环
                break;
            }
        }
    }

    /**
     * Heartbeats and any type containing "user" are not logged.
     */
    private void printMessage(String tag, String message_type, String message) {
        if (!"heart_beat".equals(message_type) && !message_type.contains("user")) {
            LPLogger.d("RoomServer " + tag, message_type + "::" + message);
        }
    }

    private void requestHeart() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "heart_beat");
        sendRequest(jsonObject);
    }

    /**
     * Appends ts, class_id and user_id to an already serialised JSON object by replacing its last
     * character, which must be the closing brace. For {"a":1} the result is
     * {"a":1,"ts":<ms>,"class_id":"<id>","user_id":"<id>"}.
     */
    private void sendRequestOrigin(String requestText) {
        try {
            String userId = "";
            String roomId = "";
            // 去掉结尾的 '}'，再拼上公共参数
            String followInfo = "";
            if (mCommonParams != null) {
                // A missing user_id or class_id is sent as an empty string.
                if (mCommonParams.containsKey("user_id")) {
                    userId = mCommonParams.get("user_id").toString();
                }
                if (mCommonParams.containsKey("class_id")) {
                    roomId = mCommonParams.get("class_id").toString();
                }
                // The local clock is shifted by the offset from getDiffNTP before it is sent as
                // ts.
                long nowTime = System.currentTimeMillis() + lpsdkContext.getDiffNTP();
                followInfo = ",\"ts\":" + nowTime + ",\"class_id\":\"" + roomId
                        + "\",\"user_id\":\"" + userId + "\"}";
            }
            requestText = requestText.substring(0, requestText.length() - 1) + followInfo;
            sendRequest(requestText);
            LPLogger.d("quiz", "sendQuiz:" + requestText);
        } catch (Exception e) {
            // Any failure is only logged, and the request is then not sent. For example, substring
            // throws on an empty text.
            LPLogger.e(e);
        }
    }

    /**
     * Drives the drain step every 150 ms, so a message may wait up to that much beyond its buffer
     * time.
     */
    private void startTimer() {
        disposableOfTimer = bg5.interval(150, TimeUnit.MILLISECONDS)
                .subscribe(this::_lambda$startTimer$4);
    }

    private kw1 subscribeHeartBeat() {
        return ob2.r3(10, TimeUnit.SECONDS)
                .z4()
                .subscribe(this::_lambda$subscribeHeartBeat$3);
    }




    /**
     * Only these fields are completed or disposed, and the lazily built per-type streams stay
     * cached. Clearing the window means a later session starts with no recent broadcasts counted.
     */
    @Override
    public void disconnect() {
        super.disconnect();
        if (replaySubjectOfRoomServer != null) {
            replaySubjectOfRoomServer.onComplete();
        }

        if (behaviorSubjectOfPlayMode != null) {
            behaviorSubjectOfPlayMode.onComplete();
        }

        if (observableOfActiveUserAdd != null) {
            observableOfActiveUserAdd.onComplete();
        }

        if (disposableOfActiveUserAdd != null) {
            disposableOfActiveUserAdd.dispose();
        }
        RxUtils.dispose(disposableOfActiveUserRemove);
        if (frequencyControlList != null) {
            frequencyControlList.clear();
        }

    }

    @Override
    public void endRollCall(int groupId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "roll_call_finish");
        jsonObject.addProperty("group_id", groupId);
        sendRequest(jsonObject);
    }

    /**
     * Every getter below builds its stream on the first call and returns that same instance
     * afterwards. The string names the message_type it listens for.
     */
    @Override
    public bg5<LPResBdsRepaintModel> getObservableOfBdsRepaint() {
        if (observableOfBdsRepaint == null) {
            observableOfBdsRepaint = LPObservable.create(new LPWSResponseEmitter<>(this, LPResBdsRepaintModel.class, "bds_repaint_res"));
        }
        return observableOfBdsRepaint;
    }

    @Override
    public bg5<LPResRoomUserInModel> getObservableOfActiveUserAddDeny() {
        if (observableOfActiveUserAddDeny == null) {
            observableOfActiveUserAddDeny = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class, "user_active_add_deny"));
        }
        return observableOfActiveUserAddDeny;
    }

    @Override
    public bg5<LPResRoomClassStartModel> getObservableOfClassStart() {
        if (observableOfClassStart == null) {
            observableOfClassStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomClassStartModel.class, "class_start"));
        }
        return observableOfClassStart;
    }

    @Override
    public bg5<LPResRoomClassEndModel> getObservableOfClassEnd() {
        if (observableOfClassEnd == null) {
            observableOfClassEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomClassEndModel.class, "class_end"));
        }
        return observableOfClassEnd;
    }

    @Override
    public bg5<LPResRoomClassSwitchModel> getObservableOfClassSwitch() {
        if (observableOfClassSwitch == null) {
            observableOfClassSwitch = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomClassSwitchModel.class, "class_switch"));
        }
        return observableOfClassSwitch;
    }

    @Override
    public bg5<LPResRoomCloudRecordStartProcessingModel> getObservableOfCloudRecordStartProcessing() {
        if (observableOfCloudRecordStartProcessing == null) {
            observableOfCloudRecordStartProcessing = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomCloudRecordStartProcessingModel.class, "cloud_record_command_accept"));
        }
        return observableOfCloudRecordStartProcessing;
    }

    @Override
    public bg5<LPResRoomBlockedUserListMOdel> getObservableOfBlockedUserList() {
        if (observableOfBlockedUserList == null) {
            observableOfBlockedUserList = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomBlockedUserListMOdel.class, "blocked_user_list_res"));
        }
        return observableOfBlockedUserList;
    }

    @Override
    public bg5<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
        if (this.observableOfBlockedUser == null) {
            this.observableOfBlockedUser = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomBlockedUserModel.class, "blocked_user"));
        }
        return this.observableOfBlockedUser;
    }

    @Override
    public bg5<LPJsonModel> getObservableOfBlockedUserFree() {
        if (this.observableOfBlockedUserFree == null) {
            this.observableOfBlockedUserFree = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "blocked_user_free_trigger_res"));
        }
        return this.observableOfBlockedUserFree;
    }

    @Override
    public bg5<LPResRoomModel> getObservableOfBlockedUserFreeAll() {
        if (this.observableOfBlockedUserFreeAll == null) {
            this.observableOfBlockedUserFreeAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomModel.class, "blocked_user_free_all_trigger_res"));
        }
        return this.observableOfBlockedUserFreeAll;
    }

    /**
     * The index wraps over the backup list: with 3 backups and index 4, entry 1 is returned. An
     * empty list or a negative index falls back to the client's own address.
     */
    @Override
    public String getCurrentIpAddress() {
        if (!backupIpAddrs.isEmpty() && LiveSDK.roomServerIndex >= 0) {
            return backupIpAddrs.get((LiveSDK.roomServerIndex) % backupIpAddrs.size()).url;
        }
        return wsClient.getAddress();
    }

    @Override
    public bg5<LPBroadcastModel> getObservableOfBroadcastBegin() {
        if (observableOfBroadcastBegin == null) {
            observableOfBroadcastBegin = LPObservable.create(new LPWSResponseEmitter<>(this, LPBroadcastModel.class, "transfer_class_begin_res"));
        }
        return observableOfBroadcastBegin;
    }

    @Override
    public bg5<LPBroadcastModel> getObservableOfBroadcastEnd() {
        if (this.observableOfBroadcastEnd == null) {
            this.observableOfBroadcastEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPBroadcastModel.class, "transfer_class_end_res"));
        }
        return this.observableOfBroadcastEnd;
    }

    @Override
    public ob2<LPJsonModel> getObservableOfBroadcastReceive() {
        if (observableOfBroadcastReceive == null) {
            observableOfBroadcastReceive = ob2.y1(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "broadcast_receive"), j60.BUFFER);
        }
        return observableOfBroadcastReceive;
    }

    @Override
    public ob2<LPJsonModel> getObservableOfBroadcastCache() {
        if (observableOfBroadcastCache == null) {
            observableOfBroadcastCache = ob2.y1(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "broadcast_cache_res"), j60.BUFFER);
        }
        return observableOfBroadcastCache;
    }

    @Override
    public bg5<LPBroadcastModel> getObservableOfBroadcastStatus() {
        if (observableOfBroadcastStatus == null) {
            observableOfBroadcastStatus = LPObservable.create(new LPWSResponseEmitter<>(this, LPBroadcastModel.class, "transfer_class_status_res"));
        }
        return observableOfBroadcastStatus;
    }

    @Override
    public bg5<LPJsonModel> getObservableOfAttentionDetection() {
        if (observableOfAttentionStart == null) {
            observableOfAttentionStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "attention_detection_start"));
        }
        return observableOfAttentionStart;
    }

    @Override
    public bg5<LPAttentionAlertModel> getObservableOfAttentionAlert() {
        if (observableOfAttentionAlert == null) {
            observableOfAttentionAlert = LPObservable.create(new LPWSResponseEmitter<>(this, LPAttentionAlertModel.class, "attention_detection_alert"));
        }
        return observableOfAttentionAlert;
    }

    @Override
    public bg5<LPAttentionEndModel> getObservableOfAttentionEnd() {
        if (observableOfAttentionEnd == null) {
            observableOfAttentionEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPAttentionEndModel.class, "attention_detection_end"));
        }
        return observableOfAttentionEnd;
    }

    @Override
    public bg5<LPAnswerModel> getObservableOfAnswerStart() {
        if (observableOfAnswerStart == null) {
            observableOfAnswerStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerModel.class, "answer_start"));
        }
        return observableOfAnswerStart;
    }

    @Override
    public bg5<LPAnswerModel> getObservableOfAnswerUpdate() {
        if (observableOfAnswerUpdate == null) {
            observableOfAnswerUpdate = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerModel.class, "answer_update"));
        }
        return observableOfAnswerUpdate;
    }

    @Override
    public bg5<LPAnswerEndModel> getObservableOfAnswerEnd() {
        if (observableOfAnswerEnd == null) {
            observableOfAnswerEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerEndModel.class, "answer_end"));
        }
        return observableOfAnswerEnd;
    }

    @Override
    public bg5<LPJsonModel> getObservableOfAnswerPullRes() {
        if (observableOfAnswerPullRes == null) {
            observableOfAnswerPullRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "answer_pull_res"));
        }
        return observableOfAnswerPullRes;
    }

    @Override
    public bg5<LPAnswerRankModel> getObservableOfAnswerRankRes() {
        if (observableOfAnswerRankRes == null) {
            observableOfAnswerRankRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerRankModel.class, "answer_rank_list_res"));
        }
        return observableOfAnswerRankRes;
    }

    @Override
    public bg5<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        if (observableOfCommandLotteryStart == null) {
            observableOfCommandLotteryStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPCommandLotteryModel.class, "command_lottery_begin"));
        }
        return observableOfCommandLotteryStart;
    }

    @Override
    public bg5<LPLotteryResultModel> getObservableOfCommandLottery() {
        if (observableOfCommandLottery == null) {
            observableOfCommandLottery = LPObservable.create(new LPWSResponseEmitter<>(this, LPLotteryResultModel.class, "command_lottery_abort"));
        }
        return observableOfCommandLottery;
    }

}
