/*
 * Turns the room server's broadcast, broadcast-cache, custom-cast, mock-clear-cache and
 * document-update streams into typed PublishSubjects that other view models and the UI subscribe
 * to. The constructor runs subscribeObservers, which creates every subject before it attaches any
 * upstream subscription, so an incoming event never meets a null subject. Broadcast messages are
 * routed by their "key" string, and the "value" payload is parsed for each key inside its own try
 * block, so a malformed payload is printed and skipped rather than stopping the stream. onDestroy
 * runs the base teardown and then completes the subjects.
 */
package com.baijiayun.playback.viewmodel.impl;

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
import io.reactivex.subjects.PublishSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LPGlobalViewModel extends LPBaseViewModel {

    /**
     * Publish subjects are hot: a subscriber sees only the events emitted after it subscribes, and
     * nothing is replayed.
     */
    private PublishSubject<LPMockClearCacheModel> publishSubjectMockClearCache;
    private PublishSubject<LPResRoomModel> publishSubjectPersonalSeek;
    private PublishSubject<Boolean> publishSubjectForbidChatSelf;
    private PublishSubject<LPJsonModel> publishSubjectForCustomBroadcastRev;
    private PublishSubject<Void> publishSubjectClassStart;
    private PublishSubject<Void> publishSubjectClassEnd;
    private PublishSubject<Boolean> publishSubjectOfShareDesktop;
    private PublishSubject<Boolean> publishSubjectOfPlayMedia;
    private PublishSubject<LPSpeakInviteModel> publishSubjectOfSpeakInvite;
    private PublishSubject<Void> publishSubjectClassSwitch;
    private PublishSubject<LPPlayCloudVideoModel> publishSubjectOfPlayCloudVideo;
    private PublishSubject<LPDocViewUpdateModel> publishSubjectOfDocViewUpdate;
    private PublishSubject<Float> publishSubjectOfDocUpdate;
    private PublishSubject<LPBJTimerModel> publishSubjectOfTimer;

    /**
     * Upstream subscriptions start here, so events can flow as soon as the object exists.
     */
    public LPGlobalViewModel(LPSDKContext LPSDKContext) {
        super(LPSDKContext);
        subscribeObservers();
    }

    /**
     * Once a subject has completed, its subscribers get onComplete and any later onNext on it is
     * ignored.
     */
    private void unSubscribeObservers() {
        publishSubjectMockClearCache.onComplete();
        publishSubjectPersonalSeek.onComplete();
        publishSubjectForbidChatSelf.onComplete();
        publishSubjectForCustomBroadcastRev.onComplete();
        publishSubjectClassStart.onComplete();
        publishSubjectClassEnd.onComplete();
        publishSubjectOfPlayMedia.onComplete();
        publishSubjectOfShareDesktop.onComplete();
        publishSubjectOfSpeakInvite.onComplete();
        publishSubjectClassSwitch.onComplete();
        publishSubjectOfPlayCloudVideo.onComplete();
        publishSubjectOfDocViewUpdate.onComplete();
        publishSubjectOfDocUpdate.onComplete();
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and only then are the subjects completed for downstream
        // subscribers.
        super.onDestroy();
        unSubscribeObservers();
    }

    /**
     * Each call creates fresh subjects and adds another set of upstream subscriptions. A
     * subscriber that holds an earlier subject stops getting events, and calling this twice
     * handles every upstream message twice.
     */
    public void subscribeObservers() {
        publishSubjectMockClearCache = PublishSubject.create();
        publishSubjectForbidChatSelf = PublishSubject.create();
        publishSubjectForCustomBroadcastRev = PublishSubject.create();
        publishSubjectClassStart = PublishSubject.create();
        publishSubjectClassEnd = PublishSubject.create();
        publishSubjectOfShareDesktop = PublishSubject.create();
        publishSubjectOfPlayMedia = PublishSubject.create();
        publishSubjectOfSpeakInvite = PublishSubject.create();
        publishSubjectClassSwitch = PublishSubject.create();
        publishSubjectPersonalSeek = PublishSubject.create();
        publishSubjectOfPlayCloudVideo = PublishSubject.create();
        publishSubjectOfDocViewUpdate = PublishSubject.create();
        publishSubjectOfDocUpdate = PublishSubject.create();
        publishSubjectOfTimer = PublishSubject.create();
        compositeDisposable.add(
                getLPSDKContext().getRoomServer().getObservableOfBroadcastReceive()
                        .subscribe(lpJsonModel -> {
                            // This read sits outside the per-key try blocks, so a message with no
                            // "key" throws here and goes to the Throwable::printStackTrace error
                            // consumer.
                            String type = lpJsonModel.data.get("key").getAsString();
                            if ("share_desktop".equals(type)) {
                                try {
                                    // The expected shape is
                                    // {"key":"share_desktop","value":{"sharing":true}}, which
                                    // emits true. A missing or non-object value throws and is only
                                    // printed.
                                    boolean sharing = lpJsonModel.data.get("value").getAsJsonObject().get("sharing").getAsBoolean();
                                    publishSubjectOfShareDesktop.onNext(sharing);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("play_media".equals(type)) {
                                try {
                                    // This works like share_desktop, but reads the "playing" flag,
                                    // so a value of {"playing":false} emits false.
                                    boolean playing = lpJsonModel.data.get("value").getAsJsonObject().get("playing").getAsBoolean();
                                    publishSubjectOfPlayMedia.onNext(playing);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("play_cloud_video".equals(type)) {
                                try {
                                    JsonObject jsonObject = lpJsonModel.data.get("value").getAsJsonObject();
                                    // The whole value object is mapped to LPPlayCloudVideoModel by
                                    // PBJsonUtils, and no fields are checked here.
                                    publishSubjectOfPlayCloudVideo.onNext(PBJsonUtils.parseJsonObject(jsonObject, LPPlayCloudVideoModel.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else if("doc_view_update".equals(type)) {
                                try {
                                    JsonObject jsonObject = lpJsonModel.data.get("value").getAsJsonObject();
                                    // The value object is mapped to LPDocViewUpdateModel, and a
                                    // parse failure is caught and printed.
                                    publishSubjectOfDocViewUpdate.onNext(PBJsonUtils.parseJsonObject(jsonObject, LPDocViewUpdateModel.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else if ("custom_webpage".equals(type)) {
                                // The whole message model is forwarded unparsed, and subscribers
                                // read its data themselves.
                                publishSubjectForCustomBroadcastRev.onNext(lpJsonModel);
                            } else if ("bjy_timer_countdown".equals(type)) {
                                try {
                                    JsonObject jsonObject = lpJsonModel.data.get("value").getAsJsonObject();
                                    // offset_timestamp is read from the message data, not from the
                                    // value object.
                                    long offset_timestamp = lpJsonModel.data.get("offset_timestamp").getAsLong();
                                    LPBJTimerModel timerModel = PBJsonUtils.parseJsonObject(jsonObject, LPBJTimerModel.class);
                                    // The offset is assigned after parsing, so it replaces
                                    // whatever startTimer the value carried. For example,
                                    // offset_timestamp 5000 always ends up as startTimer 5000.
                                    timerModel.startTimer = offset_timestamp;
                                    publishSubjectOfTimer.onNext(timerModel);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, Throwable::printStackTrace)
        );
        compositeDisposable.add(
                getLPSDKContext().getRoomServer().getObservableOfBroadcastCache()
                        .subscribe(lpJsonModel -> {
                            // The cache path handles only play_media, custom_webpage and
                            // bjy_timer_countdown. Cached share_desktop, play_cloud_video and
                            // doc_view_update entries are ignored.
                            String type = lpJsonModel.data.get("key").getAsString();
                            if ("play_media".equals(type)) {
                                // an empty string value carries no playing state
                                try {
                                    // If the value is a JSON object, getAsString throws and the
                                    // exception is swallowed, so control falls through to the
                                    // object parse below. A non-empty string also falls through,
                                    // and then getAsJsonObject fails and is printed.
                                    String playing = lpJsonModel.data.get("value").getAsString();
                                    if (TextUtils.isEmpty(playing)) {
                                        return;
                                    }
                                } catch (Exception ignore) {
                                    //忽略
                                }

                                try {
                                    // This is reached only when the value was not an empty string.
                                    // For example, {"playing":true} emits true.
                                    boolean playing = lpJsonModel.data.get("value").getAsJsonObject().get("playing").getAsBoolean();
                                    publishSubjectOfPlayMedia.onNext(playing);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("custom_webpage".equals(type)) {
                                publishSubjectForCustomBroadcastRev.onNext(lpJsonModel);
                            } else if ("bjy_timer_countdown".equals(type)) {
                                try {
                                    JsonObject jsonObject = lpJsonModel.data.get("value").getAsJsonObject();
                                    long offset_timestamp = lpJsonModel.data.get("offset_timestamp").getAsLong();
                                    LPBJTimerModel timerModel = PBJsonUtils.parseJsonObject(jsonObject, LPBJTimerModel.class);
                                    timerModel.startTimer = offset_timestamp;
                                    publishSubjectOfTimer.onNext(timerModel);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        })
        );
        // onBackpressureBuffer queues clear-cache events when the consumer is slower than the
        // source. Each event is forwarded as is, and the user and shape view models clear their
        // state on it.
        compositeDisposable.add(
                getLPSDKContext().getRoomServer().getObservableOfMockClearCache()
                        .onBackpressureBuffer()
                        .subscribe(mockClearCacheModel -> publishSubjectMockClearCache.onNext(mockClearCacheModel))
        );
        // The custom-cast cache and live streams are merged and delivered on the Android main
        // thread. custom_webpage broadcasts above reach the same subject without a scheduler
        // switch.
        compositeDisposable.add(
                getLPSDKContext().getRoomServer().getObservableOfCustomCastCache()
                        .mergeWith(getLPSDKContext().getRoomServer().getObservableOfCustomCastReceive())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(lpJsonModel -> {
                            publishSubjectForCustomBroadcastRev.onNext(lpJsonModel);
                        })
        );
        compositeDisposable.add(
                getLPSDKContext().getRoomServer().getObservableOfDocUpdate()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(lpJsonModel -> {
                            // If a "first" entry is present, 0f is emitted whatever else the
                            // message holds. Otherwise the value comes from extra.scroll_top: an
                            // extra of {"scroll_top":120.5} emits 120.5, an extra with no
                            // scroll_top emits 0f, and a message with no extra emits nothing.
                            JsonElement first = lpJsonModel.data.get("first");
                            if (first != null) {
                                publishSubjectOfDocUpdate.onNext(0f);
                            } else {
                                JsonElement extraElement = lpJsonModel.data.get("extra");
                                JsonObject extra = extraElement != null ? extraElement.getAsJsonObject() : null;
                                if (extra != null) {
                                    publishSubjectOfDocUpdate.onNext(extra.get("scroll_top") != null ? extra.get("scroll_top").getAsFloat() : 0f);
                                }
                            }
                        })
        );
    }

    /**
     * This and the getters below return the current subject, which is replaced whenever
     * subscribeObservers runs again.
     */
    public PublishSubject<Boolean> getObservableOfPlayMedia() {
        return publishSubjectOfPlayMedia;
    }

    public PublishSubject<LPJsonModel> getPublishSubjectForCustomBroadcastRev() {
        return publishSubjectForCustomBroadcastRev;
    }

    public PublishSubject<LPMockClearCacheModel> getPublishSubjectMockClearCache() {
        return publishSubjectMockClearCache;
    }

    public PublishSubject<Float> getPublishSubjectOfDocUpdate() {
        return publishSubjectOfDocUpdate;
    }

    public PublishSubject<LPDocViewUpdateModel> getPublishSubjectOfDocViewUpdate() {
        return publishSubjectOfDocViewUpdate;
    }

    public PublishSubject<LPBJTimerModel> getPublishSubjectOfTimer() {
        return publishSubjectOfTimer;
    }
    public PublishSubject<LPPlayCloudVideoModel> getPublishSubjectPlayCloudVideo(){
        return publishSubjectOfPlayCloudVideo;
    }

}
