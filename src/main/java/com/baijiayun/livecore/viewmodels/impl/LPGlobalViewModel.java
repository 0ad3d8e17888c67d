/*
 * Holds room-wide state that the other view models and screens read. subscribeObservers subscribes
 * to the room server's login, class start, end and switch, broadcast, PPT permission, answer and
 * roll-call streams. After a successful login it asks the server for the cached value of several
 * broadcast keys. Live and cached broadcasts both go through onBroadcast, which re-emits each one
 * raw and then, by key, updates a field or a typed subject. Fields hold the latest known values
 * for synchronous getters. Subjects carry changes: BehaviorSubjects replay the last value to new
 * subscribers, PublishSubjects only forward later events. sendBroadCast converts a value to JSON
 * and sends it through the room server.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Room-wide state that several view models and the room read: class start and end, the room's
 * broadcasts (split by key), the presenter, the warming-up video, roll calls and the switches the
 * teacher sets for the whole room.
 */
public class LPGlobalViewModel extends LPBaseViewModel {

    public static final String KEY_REAL_START_TIME = "classroom_real_start_time";
    public static final String KEY_PLAY_CLOUD_VIDEO = "play_cloud_video";
    public static final String KEY_DOC_VIEW_UPDATE = "doc_view_update";
    public static final String KEY_H5_DOC_VIEW_UPDATE = "h5_doc_view_update";
    public static final String KEY_TIMER = "bjy_timer_countdown";
    public static final String KEY_RED_PACKET = "red_packet";
    /** The room's cloud recording: value.status 1 recording, 0 stopped (LPRoomServer.requestRecordCourse). */
    public static final String KEY_CLOUD_RECORD = "cloud_record";
    public static final String KEY_FORBID_RAISE_HAND = "forbid_raise_hand";
    public static final String KEY_FORBID_ALL_AUDIO = "forbid_all_audio";
    public static final String KEY_PPT_VIDEO_SWITCH = "ppt_video_switch";
    public static final String KEY_BRANCH_HALL = "branch_hall_info";
    public static final String KEY_WARMING_UP_VIDEO = "warming_up_video";

    private boolean classStarted;
    private boolean forbidRaiseHand;
    private boolean forbidAllAudio;
    private boolean syncPPTVideo;
    private boolean studentSwitchPPTState;
    private boolean h5PPTAuth;
    /**
     * Milliseconds on the server-corrected clock: taken from login, a cached or live broadcast, or
     * computed locally when the class starts.
     */
    private long realStartTime;
    private LPWarmingUpVideoModel warmingUpVideoModel;
    private OnPhoneRollCallListener rollCallListener;

    private final PublishSubject<Integer> subjectOfClassStart = PublishSubject.create();
    private final PublishSubject<Integer> subjectOfClassEnd = PublishSubject.create();
    private final PublishSubject<Long> subjectOfRealStartTime = PublishSubject.create();
    private final PublishSubject<Integer> subjectOfClassSwitch = PublishSubject.create();
    /**
     * Replays false until a forbid_raise_hand broadcast is heard.
     */
    private final BehaviorSubject<Boolean> subjectOfForbidRaiseHand = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> subjectOfForbidAllAudio = BehaviorSubject.createDefault(false);
    private final PublishSubject<Boolean> subjectOfPPTVideoSwitch = PublishSubject.create();
    private final PublishSubject<LPRedPacketModel> subjectOfRedPacket = PublishSubject.create();
    /**
     * Stays at Stopped until a cloud_record broadcast is heard.
     */
    private final BehaviorSubject<LPConstants.CloudRecordStatus> subjectOfCloudRecord = BehaviorSubject.createDefault(LPConstants.CloudRecordStatus.Stopped);
    private final PublishSubject<LPAnswerModel> subjectOfAnswerStart = PublishSubject.create();
    private final PublishSubject<LPKVModel> subjectForBroadcastRev = PublishSubject.create();
    private final PublishSubject<LPKVModel> subjectForBroadcastCacheRev = PublishSubject.create();
    private final PublishSubject<LPPlayCloudVideoModel> subjectOfPlayCloudVideo = PublishSubject.create();
    private final PublishSubject<LPDocViewUpdateModel> subjectOfDocViewUpdate = PublishSubject.create();
    private final PublishSubject<LPDocViewUpdateModel> subjectOfH5DocViewUpdate = PublishSubject.create();
    /** The last timer (a room entered while it runs gets it from the cache before the screens subscribe). */
    private final BehaviorSubject<LPBJTimerModel> subjectOfTimer = BehaviorSubject.create();
    private final PublishSubject<Boolean> subjectOfEnableWarmingUpVideo = PublishSubject.create();
    /**
     * Starts with an empty list, so subscribers always get a value.
     */
    private final BehaviorSubject<List<LPBranchHallListInfo>> subjectOfBranchHallInfoList = BehaviorSubject.createDefault(new ArrayList<>());
    private final LPKVOSubject<String> subjectObjectOfPresenter = new LPKVOSubject<>();

    public LPGlobalViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    /**
     * Subscribes to the room server; called before the room-server login is sent, so the login
     * answer is seen here too.
     */
    public void subscribeObservers() {
        // Clearing first means a second call replaces the subscriptions instead of doubling every
        // handler.
        compositeDisposable.clear();
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfLogin()
                .subscribe(model -> {
                    // A failed login changes no state and asks for no cached values.
                    if (model.code != 0) {
                        return;
                    }
                    classStarted = model.started;
                    // The login start time is used only when the class is running and the time is
                    // positive; otherwise the previous value stays.
                    if (model.started && model.startTime > 0) {
                        realStartTime = model.startTime;
                    }
                    warmingUpVideoModel = getLPSDKContext().getRoomInfo() == null ? null : getLPSDKContext().getRoomInfo().warmingUpVideo;
                    // These cached values come back on the broadcast-cache stream and go through
                    // onBroadcast with fromCache true. Red packet, branch hall and warming-up
                    // video keys are not asked for here.
                    requestBroadcastCache(KEY_REAL_START_TIME);
                    requestBroadcastCache(KEY_PLAY_CLOUD_VIDEO);
                    requestBroadcastCache(KEY_FORBID_RAISE_HAND);
                    requestBroadcastCache(KEY_FORBID_ALL_AUDIO);
                    requestBroadcastCache(KEY_PPT_VIDEO_SWITCH);
                    requestBroadcastCache(KEY_DOC_VIEW_UPDATE);
                    requestBroadcastCache(KEY_CLOUD_RECORD);
                    requestBroadcastCache(KEY_TIMER);
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfClassStart()
                .subscribe(model -> {
                    classStarted = true;
                    // Local clock plus the NTP offset, so it lines up with start times received
                    // from the server.
                    realStartTime = System.currentTimeMillis() + getLPSDKContext().getDiffNTP();
                    if (warmingUpVideoModel != null) {
                        // Starting the class stops the warming-up video.
                        warmingUpVideoModel.isPlaying = false;
                    }
                    subjectOfClassStart.onNext(0);
                    subjectOfRealStartTime.onNext(realStartTime);
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfClassEnd()
                .subscribe(model -> {
                    // realStartTime keeps its value after the class ends.
                    classStarted = false;
                    subjectOfClassEnd.onNext(0);
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfClassSwitch()
                .subscribe(model -> subjectOfClassSwitch.onNext(model.status)));
        // Both streams share onBroadcast, so live and cached values update the same fields; errors
        // are only printed.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfBroadcastReceive()
                .subscribe(model -> onBroadcast(model, false), Throwable::printStackTrace));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfBroadcastCache()
                .subscribe(model -> onBroadcast(model, true), Throwable::printStackTrace));
        // An auth switch without a user number is for all students (turning PPT pages), one with a
        // number is that user's right to operate the H5 courseware.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfStudentPPTAuth()
                .subscribe(model -> {
                    if (TextUtils.isEmpty(model.userNumber)) {
                        studentSwitchPPTState = model.auth;
                    } else if (TextUtils.equals(model.userNumber, getLPSDKContext().getCurrentUser().getNumber())) {
                        h5PPTAuth = model.auth;
                    }
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfAnswerStart()
                .subscribe(subjectOfAnswerStart::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfRollCall()
                .subscribe(model -> {
                    // Copying the listener keeps a concurrent setOnRollCallListener(null) from
                    // causing a null call between the check and the use. Only students are
                    // prompted, and the callback sends the answer.
                    OnPhoneRollCallListener listener = rollCallListener;
                    if (listener != null && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                        listener.onRollCall(model.timeout, () -> getLPSDKContext().getRoomServer().responseRollCall());
                    }
                }));
    }

    private void onBroadcast(LPJsonModel model, boolean fromCache) {
        // Payloads without a key are dropped completely, including from the raw subjects.
        if (model.data == null || !model.data.has("key")) {
            return;
        }
        String key = model.data.get("key").getAsString();
        JsonElement value = model.data.get("value");
        LPKVModel kvModel = new LPKVModel();
        kvModel.key = key;
        kvModel.value = value;
        // The raw key and value go out before any parsing, including unknown keys and null values.
        if (fromCache) {
            subjectForBroadcastCacheRev.onNext(kvModel);
        } else {
            subjectForBroadcastRev.onNext(kvModel);
        }
        // A null or JSON-null value reaches only the raw subjects; no field or typed subject
        // changes.
        if (value == null || value.isJsonNull()) {
            return;
        }
        try {
            switch (key) {
                case KEY_REAL_START_TIME:
                    // The start time may come as a bare number or as an object with a "time"
                    // member.
                    realStartTime = value.isJsonPrimitive() ? value.getAsLong() : value.getAsJsonObject().get("time").getAsLong();
                    subjectOfRealStartTime.onNext(realStartTime);
                    break;
                case KEY_PLAY_CLOUD_VIDEO: {
                    LPPlayCloudVideoModel cloudVideo = LPJsonUtils.parseJsonObject(value.getAsJsonObject(), LPPlayCloudVideoModel.class);
                    cloudVideo.isFromBroadcastCache = fromCache;
                    subjectOfPlayCloudVideo.onNext(cloudVideo);
                    break;
                }
                case KEY_DOC_VIEW_UPDATE:
                    subjectOfDocViewUpdate.onNext(LPJsonUtils.parseJsonObject(value.getAsJsonObject(), LPDocViewUpdateModel.class));
                    break;
                case KEY_H5_DOC_VIEW_UPDATE:
                    subjectOfH5DocViewUpdate.onNext(LPJsonUtils.parseJsonObject(value.getAsJsonObject(), LPDocViewUpdateModel.class));
                    break;
                case KEY_TIMER: {
                    LPBJTimerModel timer = LPJsonUtils.parseJsonObject(value.getAsJsonObject(), LPBJTimerModel.class);
                    if (model.data.has("offset_timestamp")) {
                        // The timer start is taken from the envelope's offset_timestamp, not from
                        // the value, when it is present.
                        timer.startTimer = model.data.get("offset_timestamp").getAsLong();
                    }
                    subjectOfTimer.onNext(timer);
                    break;
                }
                case KEY_RED_PACKET:
                    // Cached red packets are skipped, so someone joining later is not shown a
                    // packet that was already sent.
                    if (!fromCache) {
                        subjectOfRedPacket.onNext(LPJsonUtils.parseJsonObject(value.getAsJsonObject(), LPRedPacketModel.class));
                    }
                    break;
                case KEY_CLOUD_RECORD:
                    // Status 1 means Recording; any other number means Stopped.
                    subjectOfCloudRecord.onNext(value.getAsJsonObject().get("status").getAsInt() == 1
                            ? LPConstants.CloudRecordStatus.Recording : LPConstants.CloudRecordStatus.Stopped);
                    break;
                case KEY_FORBID_RAISE_HAND:
                    forbidRaiseHand = value.getAsBoolean();
                    subjectOfForbidRaiseHand.onNext(forbidRaiseHand);
                    break;
                case KEY_FORBID_ALL_AUDIO:
                    forbidAllAudio = value.getAsBoolean();
                    subjectOfForbidAllAudio.onNext(forbidAllAudio);
                    break;
                case KEY_PPT_VIDEO_SWITCH:
                    syncPPTVideo = value.getAsBoolean();
                    subjectOfPPTVideoSwitch.onNext(syncPPTVideo);
                    break;
                case KEY_BRANCH_HALL:
                    // The value is an array, re-serialized to a string for the list parser.
                    subjectOfBranchHallInfoList.onNext(LPJsonUtils.parseJsonArray(value.toString(), LPBranchHallListInfo.class));
                    break;
                case KEY_WARMING_UP_VIDEO:
                    warmingUpVideoModel = LPJsonUtils.parseJsonObject(value.getAsJsonObject(), LPWarmingUpVideoModel.class);
                    // Subscribers get whether the new model has a non-empty video list, not the
                    // model itself.
                    subjectOfEnableWarmingUpVideo.onNext(enableWarmingUpVideo());
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            // A value of the wrong shape, such as a string where an object is expected, is only
            // printed. The raw subjects have already emitted it, and earlier broadcasts stay in
            // effect.
            e.printStackTrace();
        }
    }

    /**
     * Sends value under key to everybody in the room; with cache the server keeps it for those
     * who come later.
     */
    public LPError sendBroadCast(String key, Object value, boolean cache) {
        // Problems are returned as an LPError instead of thrown; null means the broadcast was
        // handed to the room server.
        if (key == null) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_SIGNAL_KEY, "broadcast key is null");
        }
        JsonElement element;
        if (value == null) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_SIGNAL_VALUE, "broadcast value is null");
        } else if (value instanceof JsonElement) {
            element = (JsonElement) value;
        } else if (value instanceof String) {
            element = new JsonPrimitive((String) value);
        } else if (value instanceof Boolean) {
            element = new JsonPrimitive((Boolean) value);
        } else if (value instanceof Number) {
            element = new JsonPrimitive((Number) value);
        } else {
            // Any other object is serialized into a JSON object; strings, booleans and numbers
            // become JSON primitives.
            element = LPJsonUtils.toJsonObject(value);
        }
        getLPSDKContext().getRoomServer().requestBroadcastSend(key, element, cache, false);
        return null;
    }

    public void requestBroadcastCache(String key) {
        getLPSDKContext().getRoomServer().requestBroadcastCache(key);
    }

    public boolean isClassStarted() {
        return classStarted;
    }

    public long getRealStartTime() {
        return realStartTime;
    }

    public boolean isForbidRaiseHand() {
        return forbidRaiseHand;
    }

    public boolean isForbidAllAudio() {
        return forbidAllAudio;
    }

    public boolean getStudentSwitchPPTState() {
        return studentSwitchPPTState;
    }

    public boolean hasH5PPTAuth() {
        return h5PPTAuth;
    }

    public boolean isSyncPPTVideo() {
        return syncPPTVideo;
    }

    public LPWarmingUpVideoModel getLPWarmingUpVideoModel() {
        return warmingUpVideoModel;
    }

    public boolean enableWarmingUpVideo() {
        // True only when a model with a non-empty video list is known.
        return warmingUpVideoModel != null && warmingUpVideoModel.list != null && !warmingUpVideoModel.list.isEmpty();
    }

    /**
     * True on a pad, where the mixed stream always plays from the first CDN.
     */
    public boolean isMixStreamPad() {
        return DisplayUtils.isPad(getLPSDKContext().getContext());
    }

    public void setOnRollCallListener(OnPhoneRollCallListener rollCallListener) {
        // Read at each roll call; passing null stops the prompts.
        this.rollCallListener = rollCallListener;
    }

    public Observable<Integer> getObservableOfClassStart() {
        return subjectOfClassStart;
    }

    public Observable<Integer> getObservableOfClassEnd() {
        return subjectOfClassEnd;
    }

    public Observable<Long> getObservableOfRealStartTime() {
        return subjectOfRealStartTime;
    }

    public Observable<Integer> getObservableOfClassSwitch() {
        return subjectOfClassSwitch;
    }

    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        // Replays the current switch value to each new subscriber.
        return subjectOfForbidRaiseHand;
    }

    public Observable<Boolean> getObservableOfForbidAllAudio() {
        return subjectOfForbidAllAudio;
    }

    public Observable<Boolean> getObservableOfPPTVideoSwitch() {
        return subjectOfPPTVideoSwitch;
    }

    /** The room's cloud recording as the last record request left it (Stopped until one is heard). */
    public Observable<LPConstants.CloudRecordStatus> getObservableOfCloudRecordStatus() {
        return subjectOfCloudRecord;
    }

    public Observable<LPRedPacketModel> getObservableOfRedPacket() {
        return subjectOfRedPacket;
    }

    /**
     * The subject itself is returned, so callers can also push values into it.
     */
    public PublishSubject<LPAnswerModel> getObservableOfAnswerStart() {
        return subjectOfAnswerStart;
    }

    public PublishSubject<LPKVModel> getPublishSubjectForBroadcastRev() {
        return subjectForBroadcastRev;
    }

    public PublishSubject<LPKVModel> getPublishSubjectForBroadcastCacheRev() {
        return subjectForBroadcastCacheRev;
    }

    public Observable<LPPlayCloudVideoModel> getObservableOfPlayCloudVideo() {
        return subjectOfPlayCloudVideo;
    }

    public PublishSubject<LPDocViewUpdateModel> getPublishSubjectOfDocViewUpdate() {
        return subjectOfDocViewUpdate;
    }

    public PublishSubject<LPDocViewUpdateModel> getPublishSubjectOfH5DocViewUpdate() {
        return subjectOfH5DocViewUpdate;
    }

    public Observable<LPBJTimerModel> getObservableOfTimer() {
        // Replays the last timer, so a screen that subscribes after the cached value has arrived
        // still shows it.
        return subjectOfTimer;
    }

    public Observable<Boolean> getObservableOfEnableWarmingUpVideo() {
        return subjectOfEnableWarmingUpVideo;
    }

    public BehaviorSubject<List<LPBranchHallListInfo>> getObservableOfBranchHallInfoList() {
        return subjectOfBranchHallInfoList;
    }

    public LPKVOSubject<String> getSubjectObjectOfPresenter() {
        return subjectObjectOfPresenter;
    }

    public void onDestroy() {
        // The listener is cleared after the base cleanup so roll calls can no longer reach a
        // destroyed screen.
        destroy();
        rollCallListener = null;
    }
}
