/*
 * Turns room-server signalling streams into typed PublishSubject streams that playback UI code
 * subscribes to. The constructor runs init, which creates every subject and then subscribes to the
 * room server's broadcast, broadcast-cache, mock-clear-cache, custom-cast and doc-update streams,
 * keeping those subscriptions in the inherited compositeDisposable. Each handler reads the JSON
 * payload, picks a branch by its key or fields, converts the value and pushes it into the matching
 * subject. destroy runs the base teardown and then completes every subject, so subscribers see
 * onComplete.
 */
package com.baijiayun.videoplayer;

import android.text.TextUtils;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.playback.bean.models.LPBJTimerModel;
import com.baijiayun.playback.bean.models.LPDocViewUpdateModel;
import com.baijiayun.playback.bean.models.LPPlayCloudVideoModel;
import com.baijiayun.playback.bean.models.LPSpeakInviteModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.util.PBJsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

/**
 * function:room事件处理Helper
 */
public class RoomEventPresenter extends BasePresenter2 {

    /**
     * Every subject is a PublishSubject created in init; a subscriber only receives events emitted
     * after it subscribes, with no replay of earlier ones.
     */
    public Subject<LPMockClearCacheModel> mockClearCache;
    public Subject<LPResRoomModel> roomInfo;
    public Subject<Boolean> desktopSharing;
    public Subject<LPJsonModel> customWebpage;
    public Subject<Void> reconnectSignal;
    public Subject<Void> clearSignal;
    public Subject<Boolean> shareDesktop;
    public Subject<Boolean> playMedia;
    public Subject<LPSpeakInviteModel> speakInvite;
    public Subject<Void> initSignal;
    public Subject<LPPlayCloudVideoModel> playCloudVideo;

    public Subject<LPDocViewUpdateModel> docViewUpdate;
    /**
     * Fed by handleDocUpdate: 0 when a doc update carries a first field, otherwise
     * extra.scroll_top.
     */
    public Subject<Float> scrollTop;

    public Subject<LPBJTimerModel> timerCountdown;

    /**
     * Fed by ppt_video_switch broadcasts, with isVideoInMain converted to an int as traced in
     * handleBroadcast.
     */
    public Subject<Integer> videoInMain;

    public Subject<Float> getScrollTop() {
        return scrollTop;
    }

    public Subject<Integer> getVideoInMain() {
        return videoInMain;
    }

    public Subject<LPBJTimerModel> getTimerCountdown() {
        return timerCountdown;
    }

    public RoomEventPresenter(LPSDKContext lpsdkContext) {
        super(lpsdkContext);
        init();
    }

    /**
     * Subjects must exist before the subscriptions below start, since a handler may emit as soon
     * as it is subscribed.
     */
    public void init() {
        mockClearCache = PublishSubject.create();
        desktopSharing = PublishSubject.create();
        customWebpage = PublishSubject.create();
        reconnectSignal = PublishSubject.create();
        clearSignal = PublishSubject.create();
        shareDesktop = PublishSubject.create();
        playMedia = PublishSubject.create();
        speakInvite = PublishSubject.create();
        initSignal = PublishSubject.create();
        roomInfo = PublishSubject.create();
        playCloudVideo = PublishSubject.create();

        docViewUpdate = PublishSubject.create();
        scrollTop = PublishSubject.create();

        timerCountdown = PublishSubject.create();
        videoInMain = PublishSubject.create();

        // There is no observeOn here or on the cache and mock-clear streams, so those subjects
        // emit on whatever thread the room server delivers on; only custom casts and doc updates
        // are moved to the main thread.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfBroadcastReceive()
                .subscribe(answerModel -> handleBroadcast(answerModel), Throwable::printStackTrace));

        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfBroadcastCache().subscribe(this::handleBroadcastCache));
        // firstElement forwards only the first mock-clear-cache model and then ends that
        // subscription.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfMockClearCache().firstElement().subscribe(this::handleMockClearCache));
        // Cached and live custom casts are merged and both go to customWebpage unchanged.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfCustomCastCache().mergeWith(getLPSDKContext().getRoomServer().getObservableOfCustomCastReceive())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCustomCast));

        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfDocUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDocUpdate));
    }

    /**
     * Dispatches a live broadcast by its data.key; unknown keys are dropped. Each branch has its
     * own try/catch, so a malformed value for a known key is printed and skipped.
     */
    private void handleBroadcast(LPJsonModel answerModel) throws Exception {
        String key = answerModel.data.get("key").getAsString();
        if ("share_desktop".equals(key)) {
            try {
                // Expects value to be an object such as {sharing: true}; any other shape throws
                // into the catch.
                boolean sharing = answerModel.data.get("value").getAsJsonObject().get("sharing").getAsBoolean();
                shareDesktop.onNext(sharing);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("play_media".equals(key)) {
            try {
                boolean playing = answerModel.data.get("value").getAsJsonObject().get("playing").getAsBoolean();
                playMedia.onNext(playing);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("play_cloud_video".equals(key)) {
            try {
                JsonObject value = answerModel.data.get("value").getAsJsonObject();
                // parseJsonObject maps the value object onto the model class; the doc_view_update
                // branch below follows the same pattern.
                LPPlayCloudVideoModel tmp = PBJsonUtils.parseJsonObject(value, LPPlayCloudVideoModel.class);
                playCloudVideo.onNext(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("doc_view_update".equals(key)) {
            try {
                JsonObject value = answerModel.data.get("value").getAsJsonObject();
                LPDocViewUpdateModel tmp = PBJsonUtils.parseJsonObject(value, LPDocViewUpdateModel.class);
                docViewUpdate.onNext(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("custom_webpage".equals(key)) {
            // The whole message, not just its value, is forwarded for custom_webpage.
            customWebpage.onNext(answerModel);
        } else if ("bjy_timer_countdown".equals(key)) {
            try {
                JsonObject value = answerModel.data.get("value").getAsJsonObject();
                // offset_timestamp sits beside value in data, not inside it, and overwrites
                // whatever startTimer the parsed value held.
                long offset = answerModel.data.get("offset_timestamp").getAsLong();
                LPBJTimerModel tmp = PBJsonUtils.parseJsonObject(value, LPBJTimerModel.class);
                tmp.startTimer = offset;
                timerCountdown.onNext(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("ppt_video_switch".equals(key)) {
            try {
                // Anything other than an object under value emits nothing, and so does an object
                // without isVideoInMain.
                if (answerModel.data.has("value") && answerModel.data.get("value").isJsonObject()) {
                    JsonObject value = answerModel.data.get("value").getAsJsonObject();
                    if (value.has("isVideoInMain")) {
                        JsonElement webUrl = value.get("isVideoInMain");
                        // Conversion: a number passes through (2 gives 2), a boolean becomes 1 or
                        // 0, a string gives 1 only when Gson's parseBoolean fallback reads it as
                        // true, and a null, array or object element leaves a at 0.
                        int a = 0;
                        if (webUrl.isJsonPrimitive()) {
                            JsonPrimitive primitive = (JsonPrimitive) webUrl;
                            if (primitive.isNumber()) {
                                a = webUrl.getAsInt();
                            } else {
                                a = webUrl.getAsBoolean() ? 1 : 0;

                            }
                        }
                        videoInMain.onNext(a);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same dispatch for broadcasts replayed from the room cache, covering only play_media,
     * custom_webpage, bjy_timer_countdown and ppt_video_switch; other keys are ignored.
     */
    private void handleBroadcastCache(LPJsonModel lpJsonModel) throws Exception {
        String key = lpJsonModel.data.get("key").getAsString();
        if ("play_media".equals(key)) {
            // A cached play_media value may be a plain string, and an empty one means nothing to
            // replay, so the method returns. When value is an object, getAsString throws and the
            // empty catch lets processing fall through to the object parse below.
            try {
                String s = lpJsonModel.data.get("value").getAsString();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
            } catch (Exception e) {

            }
            try {
                boolean playing = lpJsonModel.data.get("value").getAsJsonObject().get("playing").getAsBoolean();
                playMedia.onNext(playing);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("custom_webpage".equals(key)) {
            customWebpage.onNext(lpJsonModel);
        } else if ("bjy_timer_countdown".equals(key)) {
            try {
                JsonObject value = lpJsonModel.data.get("value").getAsJsonObject();
                long offset = lpJsonModel.data.get("offset_timestamp").getAsLong();
                LPBJTimerModel tmp = PBJsonUtils.parseJsonObject(value, LPBJTimerModel.class);
                tmp.startTimer = offset;
                timerCountdown.onNext(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("ppt_video_switch".equals(key)) {
            try {
                if (lpJsonModel.data.has("value") && lpJsonModel.data.get("value").isJsonObject()) {
                    JsonObject value = lpJsonModel.data.get("value").getAsJsonObject();
                    if (value.has("isVideoInMain")) {
                        JsonElement webUrl = value.get("isVideoInMain");
                        int a = 0;
                        if (webUrl.isJsonPrimitive()) {
                            JsonPrimitive primitive = (JsonPrimitive) webUrl;
                            if (primitive.isNumber()) {
                                a = webUrl.getAsInt();
                            } else {
                                a = webUrl.getAsBoolean() ? 1 : 0;

                            }
                        }
                        videoInMain.onNext(a);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleCustomCast(LPJsonModel lpJsonModel) throws Exception {
        customWebpage.onNext(lpJsonModel);
    }

    /**
     * Emits one scroll offset per doc update: a first field gives 0 regardless of extra; otherwise
     * extra.scroll_top, or 0 when extra lacks it; with no extra nothing is emitted.
     */
    private void handleDocUpdate(LPJsonModel lpJsonModel) throws Exception {
        JsonElement jsonElement = lpJsonModel.data.get("first");
        if (jsonElement != null) {
            scrollTop.onNext(0f);
            return;
        }
        JsonElement extraElement = lpJsonModel.data.get("extra");
        JsonObject extraJson = extraElement != null ? extraElement.getAsJsonObject() : null;
        if (extraJson != null) {
            float f = 0f;
            // Example: extra {scroll_top: 120.5} emits 120.5; extra {} emits 0.
            if(extraJson.get("scroll_top")!=null){
                f = extraJson.get("scroll_top").getAsFloat();
            }
            scrollTop.onNext(f);
        }
    }

    /**
     * Ends every subject, so subscribers get onComplete and any later onNext on a completed
     * PublishSubject is ignored.
     */
    public final void completeSubjects() {
        mockClearCache.onComplete();
        roomInfo.onComplete();
        desktopSharing.onComplete();
        customWebpage.onComplete();
        reconnectSignal.onComplete();
        clearSignal.onComplete();
        playMedia.onComplete();
        shareDesktop.onComplete();
        speakInvite.onComplete();
        initSignal.onComplete();
        playCloudVideo.onComplete();
        docViewUpdate.onComplete();
        scrollTop.onComplete();
        timerCountdown.onComplete();
        videoInMain.onComplete();
    }

    public Subject<LPJsonModel> getCustomWebpage() {
        return customWebpage;
    }

    public Subject<LPMockClearCacheModel> getMockClearCache() {
        return mockClearCache;
    }

    @Override
    public void destroy() {
        super.destroy();
        completeSubjects();
    }


    /**
     * Runs at most once per presenter because init subscribes through firstElement.
     */
    private void handleMockClearCache(LPMockClearCacheModel lpMockClearCacheModel) throws Exception {
        mockClearCache.onNext(lpMockClearCacheModel);
    }

    public Subject<LPPlayCloudVideoModel> getPlayCloudVideo() {
        return playCloudVideo;
    }
}
