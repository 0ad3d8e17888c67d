/*
 * Coordinates a live classroom's audio and video. It routes the room server's media publish,
 * republish and remote-control events to one of three registered listeners (local, remote video,
 * speak queue), depending on which user an event concerns. It also sets the LivePlayer's buffering
 * time from the down-link type. start() must run before anything that touches livePlayer, because
 * that field is only assigned there, and setMasterServerInfo() must follow it; stop() cancels the
 * five subscriptions that start() opens. A shared userId-to-streamId map links player callbacks,
 * which carry only stream ids, back to room users, and per-stream lag reports grow the buffer step
 * by step. A 30-second heartbeat reports every active up- and down-link stream, and a 1-second
 * observable formats per-stream player statistics.
 */
package com.baijiahulian.liveplayer.viewmodels;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baijiahulian.avsdk.liveplayer.LivePlayer;
import com.baijiahulian.common.utils.NetworkStatusUtil;
import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.database.LPUserModel;
import com.baijiahulian.liveplayer.listener.LPLocalVideoListener;
import com.baijiahulian.liveplayer.listener.LPRemoteVideoListener;
import com.baijiahulian.liveplayer.listener.LPSpeakQueueListener;
import com.baijiahulian.liveplayer.models.LPIpAddress;
import com.baijiahulian.liveplayer.models.LPMediaModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomActiveUserModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiahulian.liveplayer.utils.LPBackPressureBufferedSubscriber;
import com.baijiahulian.liveplayer.utils.LPLogger;
import com.baijiahulian.liveplayer.utils.LPMediaUtil;
import com.baijiahulian.liveplayer.utils.LPRxUtils;
import com.baijiahulian.liveplayer.utils.LPSubscribeObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 音视频模块
 *     1. 本地音视频上行管理
 *     2. 远端音视频流的订阅管理
 */
public class LPVideoViewModel extends LPBaseViewModel {

    /**
     * 下行类型（TCP/UDP）
     */
    private LPConstants.LPLinkType mDownLinkType = LPConstants.LPLinkType.TCP;

    /**
     * Values held by currentFullScreenType, which starts at FULL_SCREEN_PPT.
     */
    public static final int FULL_SCREEN_PPT = 0;
    public static final int FULL_SCREEN_LOCAL_VIDEO = 1;
    public static final int FULL_SCREEN_REMOTE_VIDEO = 2;
    /**
     * Returned by getStreamId when a user has no mapped stream; getActiveUserById treats it as
     * meaning there is no user.
     */
    public static final int INVALID_STREAM_ID = -2;

    /**
     * Assigned from the SDK context in start() and null until then, so every method that calls
     * playSetBufferingTime needs start() to have run first.
     */
    private LivePlayer livePlayer;

    /**
     * 订阅对象
     */
    private Subscription publishMediaSubscription;
    private Subscription reLoginSubscription;
    private Subscription republishMediaSubscription;
    private Subscription mediaRemoteControlSubscription;
    /**
     * Heartbeat timer created in start(); stop() releases it together with the other four
     * subscriptions above.
     */
    private Subscription mSubscriptionOfHeartBeat;

    /**
     * Value holders whose changes are exposed through the getObservableOf... methods; volume is
     * fed by the player's speech level reports.
     */
    private LPSubscribeObject<Integer> currentFullScreenType = new LPSubscribeObject<>(FULL_SCREEN_PPT);
    private LPSubscribeObject<Integer> volume = new LPSubscribeObject<>(0);
    private LPSubscribeObject<Boolean> isLocalVideoOn = new LPSubscribeObject<>(false);

    /**
     * 音视频数据统计
     */
    Observable<List<String>> observableOfStreamInfo;

    /**
     * 发言用户 userId 与 streamId 的对应
     */
    private ConcurrentHashMap<String, Integer> hmSpeakStreamId = new ConcurrentHashMap<>();
    /**
     * Current buffering time. Its baseline is 4000 for a TCP down-link and 1100 for UDP,
     * openLocalAudio sets it to 0, and addBuffer grows it up to 10000 or 3000 respectively.
     */
    private int buffer;

    /**
     * First down-link server from the master info, or an empty address; switchDownLinkUDPServer
     * overwrites its fields in place.
     */
    private LPIpAddress downUDPLinkServer;
    /**
     * Index into the master info's down-link server list; setDownLinkType resets it to 0 on every
     * switch to UDP.
     */
    private int currentUdpDownLinkIpAddrIndex = 0;
    private boolean isTeacherVideoClosed = false;

    /**
     * Last block count reported by onAVPlayLag for each stream id; getAvPlayBlockCount sums these
     * values.
     */
    private HashMap<Integer, Integer> hmStreamBlockCount = new HashMap<>();

    private LPLocalVideoListener localVideoListener;
    private LPRemoteVideoListener remoteVideoListener;
    private LPSpeakQueueListener speakQueueListener;
    public boolean beautyFilterOn = true;

    public LPVideoViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);
    }

    /**
     * Picks the first down-link server and the down-link type from the master info, then applies
     * the matching baseline buffer to the player. With no master info the type keeps its TCP
     * default, so the buffer becomes 4000.
     */
    public void setMasterServerInfo() {
        if (getLPSDKContext().getMasterInfo() != null && getLPSDKContext().getMasterInfo().downlinkServerList.size() > 0) {
            downUDPLinkServer = getLPSDKContext().getMasterInfo().downlinkServerList.get(0);
        } else {
            // The empty address keeps downUDPLinkServer non-null, so switchDownLinkUDPServer can
            // write its fields.
            downUDPLinkServer = new LPIpAddress();
        }
        // A null downlinkType keeps the current type instead of clearing it.
        if (getLPSDKContext().getMasterInfo() != null && getLPSDKContext().getMasterInfo().config.downlinkType != null) {
            mDownLinkType = getLPSDKContext().getMasterInfo().config.downlinkType;
        }
        if (mDownLinkType == LPConstants.LPLinkType.TCP) {
            // Baselines are 4000 for TCP and 1100 for anything else; resumeBuffer and the switch
            // methods use the same values.
            buffer = 4000;
        } else {
            buffer = 1100;
        }
        livePlayer.playSetBufferingTime(buffer);
        LPLogger.e("buffer:" + buffer);
        livePlayer.setBeautyLevel(1);
    }

    /**
     * Wires every room and player event source; call it once before the other methods. Room events
     * are routed by user: the current user's go to the local listener, the remote video user's go
     * to the remote listener, and everyone else's go to the speak queue listener.
     */
    public void start() {
        livePlayer = getLPSDKContext().getLivePlayer();
        // The self check runs first, and only users the remote listener claims skip the speak
        // queue.
        republishMediaSubscription = getLPSDKContext().getRoomServer().getObservableOfMediaRepublish()
                .subscribe(new Action1<LPMediaModel>() {
                    @Override
                    public void call(LPMediaModel lpMediaModel) {
                        if (isSelf(lpMediaModel.user)) {
                            if (localVideoListener != null) {
                                localVideoListener.onMediaRepublish(lpMediaModel);
                            }
                        } else if (remoteVideoListener != null && remoteVideoListener.isRemoteVideoUser(lpMediaModel.user)) {
                            remoteVideoListener.onMediaRepublish(lpMediaModel);
                        } else {
                            if (speakQueueListener != null) {
                                speakQueueListener.onMediaRepublish(lpMediaModel);
                            }
                        }
                    }
                });
        // Holds up to 100 publish events while the subscriber falls behind; past that, RxJava's
        // onBackpressureBuffer signals an overflow error.
        publishMediaSubscription = getLPSDKContext().getRoomServer().getObservableOfMedia()
                .onBackpressureBuffer(100)
                .subscribe(new LPBackPressureBufferedSubscriber<LPMediaModel>() {
                    @Override
                    public void call(LPMediaModel lpMediaModel) {
                        if (isSelf(lpMediaModel.user)) {
                            if (localVideoListener != null) {
                                localVideoListener.onMediaPublish(lpMediaModel);
                            }
                        } else {
                            // This runs before the event is handed to any listener, so
                            // showTeacherMediaNotification compares against the state the
                            // listeners held before seeing this event.
                            if (lpMediaModel.user.type == LPConstants.LPUserType.Teacher) {
                                showTeacherMediaNotification(lpMediaModel.videoOn, lpMediaModel.audioOn);
                            }
                            if (remoteVideoListener != null && remoteVideoListener.isRemoteVideoUser(lpMediaModel.user)) {
                                remoteVideoListener.onMediaPublish(lpMediaModel);
                            } else {
                                if (speakQueueListener != null) {
                                    speakQueueListener.onMediaPublish(lpMediaModel);
                                }
                            }
                        }
                    }
                });
        // Fires every 30 seconds on the computation scheduler. It builds one StreamInfoModel per
        // active stream and passes the list to the hubble manager, if there is one.
        mSubscriptionOfHeartBeat = Observable.timer(30, TimeUnit.SECONDS).repeat()
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        List<StreamInfoModel> infoModelList = new ArrayList<>();
                        if (localVideoListener != null) {
                            LPMediaModel mLocalVideoModel = localVideoListener.getLocalVideoModel();
                            // The local stream is reported only while audio or video is being
                            // published; upOrDownLink 0 marks the up-link entry.
                            if (mLocalVideoModel != null && (mLocalVideoModel.audioOn || mLocalVideoModel.videoOn)) {
                                StreamInfoModel localUpModel = new StreamInfoModel();
                                // True only for audio on with video off: audioOn=true and
                                // videoOn=false gives true, while both on gives false.
                                localUpModel.audioOnly = mLocalVideoModel.audioOn && !mLocalVideoModel.videoOn;
                                localUpModel.upOrDownLink = 0;
                                localUpModel.userType = mLocalVideoModel.user.type;
                                localUpModel.linkType = mLocalVideoModel.link_type;
                                localUpModel.userId = mLocalVideoModel.userId;
                                localUpModel.ls = mLocalVideoModel.publishServer.getAll();
                                infoModelList.add(localUpModel);
                            }
                        }

                        if (speakQueueListener != null) {
                            List<LPResRoomActiveUserModel> userList = speakQueueListener.getSpeakQueueList();
                            // Each speak-queue user becomes a down-link entry (upOrDownLink 1)
                            // that is always marked audioOnly; null entries are skipped.
                            for (LPResRoomActiveUserModel model : userList) {
                                if (model == null) {
                                    continue;
                                }
                                StreamInfoModel streamInfoModel = new StreamInfoModel();
                                streamInfoModel.audioOnly = true;
                                streamInfoModel.upOrDownLink = 1;
                                streamInfoModel.userType = model.getUser().type;
                                streamInfoModel.userId = model.userId;
                                streamInfoModel.userNumber = model.number;
                                // A user publishing over TCP is reported as TCP. Otherwise the
                                // entry takes this client's down-link type, so a UDP publisher
                                // read over a TCP down-link is reported as TCP.
                                streamInfoModel.linkType = model.linkType == LPConstants.LPLinkType.TCP ? LPConstants.LPLinkType.TCP : mDownLinkType;
                                if (model.publishServer != null) {
                                    streamInfoModel.ls = model.publishServer.getAll();
                                }
                                infoModelList.add(streamInfoModel);
                            }
                        }

                        // The remote video user is added as one more down-link entry, built the
                        // same way as the speak-queue entries.
                        if (remoteVideoListener != null && remoteVideoListener.getRemoteVideoModel() != null) {
                            StreamInfoModel streamInfoModel = new StreamInfoModel();
                            LPResRoomActiveUserModel model = remoteVideoListener.getRemoteVideoModel();
                            streamInfoModel.audioOnly = true;
                            streamInfoModel.upOrDownLink = 1;
                            streamInfoModel.userId = model.userId;
                            streamInfoModel.userNumber = model.number;
                            streamInfoModel.userType = model.getUser().type;
                            if (model.publishServer != null) {
                                streamInfoModel.ls = model.publishServer.getAll();
                            }
                            streamInfoModel.linkType = model.linkType == LPConstants.LPLinkType.TCP ? LPConstants.LPLinkType.TCP : mDownLinkType;
                            infoModelList.add(streamInfoModel);
                        }
                        if (getLPSDKContext().getHubbleManager() != null) {
                            getLPSDKContext().getHubbleManager().onHeartbeat(infoModelList);
                        }

                    }
                });
        // Re-login notices are handled on the main thread: each registered listener is told first,
        // then the router view model.
        reLoginSubscription = getLPSDKContext().getReLoginPublishSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        if (localVideoListener != null) {
                            localVideoListener.onReLoginSuccess();
                        }
                        if (remoteVideoListener != null) {
                            remoteVideoListener.onReLoginSuccess();
                        }
                        if (speakQueueListener != null) {
                            speakQueueListener.onReLoginSuccess();
                        }
                        getRouterViewModel().reLoginSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // Remote media-control commands go to the local listener only.
        mediaRemoteControlSubscription = getLPSDKContext().getRoomServer().getObservableOfMediaRemoteControl()
                .subscribe(new Action1<LPResRoomMediaControlModel>() {
                    @Override
                    public void call(LPResRoomMediaControlModel lpResRoomMediaControlModel) {
                        if (localVideoListener != null) {
                            localVideoListener.onRemoteControl(lpResRoomMediaControlModel);
                        }
                    }
                });

        // Player callbacks (connect, play, lag, switch, speech level and device failures) are
        // handled by videoListener below.
        getLPSDKContext().getLivePlayer().setLivePlayerListener(videoListener);
        // Built but not subscribed here. Each subscriber gets its own 1-second ticker, which maps
        // every user in hmSpeakStreamId that the player has info for to one fixed-width text line.
        observableOfStreamInfo = Observable.timer(1, TimeUnit.SECONDS).repeat()
                .map(new Func1<Long, List<String>>() {
                    @Override
                    public List<String> call(Long tick) {
                        List<String> streams = new ArrayList<>();
                        for (String userId : hmSpeakStreamId.keySet()) {
                            Integer streamId = hmSpeakStreamId.get(userId);
                            // Streams the player returns no info for are skipped, so the list can
                            // be shorter than the map.
                            if (streamId != null && livePlayer.getStreamInfo(streamId) != null) {

                                // Reads the fields from the "stream" sub-map of the play info
                                // object and connectStatus from its top level; %10s pads on the
                                // left, so user id u1 prints as eight spaces followed by u1.
                                String info = String.format("user:%10s videoBytesPerSecond:%7d videoLossRate:%3d videoBufferLength:%7s audioBytesPerSecond:%7d audioLossRate:%3d audioBufferLength:%7s bufferTimeMax:%7s connectStatus:%4d", userId
                                        , ((HashMap) livePlayer.getStreamInfo(streamId).getPlayInfoObject().get("stream")).get("videoBytesPerSecond")
                                        , ((HashMap) livePlayer.getStreamInfo(streamId).getPlayInfoObject().get("stream")).get("videoLossRate")
                                        , ((HashMap) livePlayer.getStreamInfo(streamId).getPlayInfoObject().get("stream")).get("videoBufferLength")
                                        , ((HashMap) livePlayer.getStreamInfo(streamId).getPlayInfoObject().get("stream")).get("audioBytesPerSecond")
                                        , ((HashMap) livePlayer.getStreamInfo(streamId).getPlayInfoObject().get("stream")).get("audioLossRate")
                                        , ((HashMap) livePlayer.getStreamInfo(streamId).getPlayInfoObject().get("stream")).get("audioBufferLength")
                                        , ((HashMap) livePlayer.getStreamInfo(streamId).getPlayInfoObject().get("stream")).get("bufferTimeMax")
                                        , livePlayer.getStreamInfo(streamId).getPlayInfoObject().get("connectStatus"));
                                streams.add(info);
                            }
                        }
                        return streams;
                    }
                });
    }

    public Observable<List<String>> getObservableOfStreamInfo() {
        return observableOfStreamInfo;
    }

    /**
     * Relies on LPUserModel.equals, called on the current user, to decide whether an event is
     * about this client.
     */
    private boolean isSelf(LPUserModel userModel) {
        return getLPSDKContext().getCurrentUser().equals(userModel);
    }

    /**
     * Returns INVALID_STREAM_ID (-2) for a user with no mapping.
     */
    public int getStreamId(String userId) {
        return hmSpeakStreamId.containsKey(userId) ? hmSpeakStreamId.get(userId) : INVALID_STREAM_ID;
    }

    /**
     * Resolves a user in two steps: userId to streamId through the map, then streamId back to the
     * speak-queue or remote model that holds it.
     */
    public LPResRoomActiveUserModel getActiveUserById(String userId) {
        int streamId = getStreamId(userId);
        return streamId == INVALID_STREAM_ID ? null : getActiveUserByStreamId(streamId);
    }

    /**
     * An empty or null userId is rejected with false; otherwise any existing mapping is replaced
     * and true is returned.
     */
    public boolean setStreamId(String userId, int streamId) {
        boolean isSuccess;
        if (TextUtils.isEmpty(userId)) {
            isSuccess = false;
        } else {
            hmSpeakStreamId.put(userId, streamId);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Returns true for any non-empty id, whether or not a mapping existed.
     */
    public boolean removeSteamId(String userId) {
        boolean isSuccess;
        if (TextUtils.isEmpty(userId)) {
            isSuccess = false;
        } else {
            hmSpeakStreamId.remove(userId);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Drops the leaving user's stream mapping, so later lookups for that user give
     * INVALID_STREAM_ID.
     */
    public void onUserOut(LPResRoomActiveUserModel userActive) {
        String userId = userActive.userId;
        if (hmSpeakStreamId.containsKey(userId)) {
            hmSpeakStreamId.remove(userId);
        }
    }

    public void stopPlayRemoteVideo() {
        if (remoteVideoListener != null) {
            remoteVideoListener.stopPlayRemoteVideo();
        }
    }

    public void closeRemoteSpeak() {
        if (remoteVideoListener != null) {
            remoteVideoListener.closeSpeak();
        }
    }

    public void addRemoteVideoToQueue(LPResRoomActiveUserModel model) {
        if (speakQueueListener != null && model != null) {
            speakQueueListener.addUserToSpeakQueue(model);
        }
    }

    public void closeRemoteVideo() {
        if (remoteVideoListener != null) {
            remoteVideoListener.closeRemoteVideo();
        }
    }

    public void openRemoteVideo(LPResRoomActiveUserModel remoteVideoModel) {
        if (remoteVideoListener != null) {
            remoteVideoListener.openRemoteVideo(remoteVideoModel);
        }
    }

    public void openLocalVideo() {
        if (localVideoListener != null) {
            localVideoListener.openLocalVideo();
        }
    }

    /**
     * The local model is read after closeLocalVideo returns, and speak status is cleared only when
     * audio is also off.
     */
    public void closeLocalVideo() {
        if (localVideoListener != null) {
            localVideoListener.closeLocalVideo();
            if (!localVideoListener.getLocalVideoModel().audioOn && !localVideoListener.getLocalVideoModel().videoOn) {
                getRouterViewModel().changeSpeakStatus(false);
            }
        }
    }

    /**
     * Sets the buffering time to 0 on the player before opening the microphone, even when no local
     * listener is registered.
     */
    public void openLocalAudio() {
        buffer = 0;
        livePlayer.playSetBufferingTime(buffer);
        LPLogger.e("buffer:" + buffer);
        if (localVideoListener != null) {
            localVideoListener.openLocalAudio();
        }
    }

    /**
     * Counterpart of closeLocalVideo: speak status is cleared only once audio and video are both
     * off.
     */
    public void closeLocalAudio() {
        if (localVideoListener != null) {
            localVideoListener.closeLocalAudio();
            if (!localVideoListener.getLocalVideoModel().audioOn && !localVideoListener.getLocalVideoModel().videoOn) {
                getRouterViewModel().changeSpeakStatus(false);
            }
        }
    }

    /**
     * With audio and video both on, only the closeLocalAudio step finds both off and clears speak
     * status; if both were already off, each step clears it.
     */
    public void closeLocalSpeak() {
        closeLocalVideo();
        closeLocalAudio();
    }


    public int getCurrentFullScreenType() {
        return currentFullScreenType.getParameter();
    }

    public void setCurrentFullScreenType(int currentFullScreenType) {
        this.currentFullScreenType.setParameter(currentFullScreenType);
    }

    /**
     * Values come from the player's speech level reports in videoListener.
     */
    public Observable<Integer> getObservableOfVolume() {
        return volume.newObservableOfParameterChanged();
    }

    public Observable<Integer> getObservableOfFullScreen() {
        return currentFullScreenType.newObservableOfParameterChanged();
    }

    public Observable<Boolean> getObservableOfLocalVideoOn() {
        return isLocalVideoOn.newObservableOfParameterChanged();
    }

    /**
     * Only updates the observable flag; it does not open or close the camera.
     */
    public void setLocalVideoObservable(boolean isOn) {
        this.isLocalVideoOn.setParameter(isOn);
    }

    public boolean isLocalVideoOn() {
        return this.isLocalVideoOn.getParameter();
    }


    public LPMediaModel getLocalVideoModel() {
        return localVideoListener != null ? localVideoListener.getLocalVideoModel() : null;
    }

    public LPResRoomActiveUserModel getRemoteVideoModel() {
        return remoteVideoListener != null ? remoteVideoListener.getRemoteVideoModel() : null;
    }

    /**
     * Cancels the five subscriptions from start() and tells the local listener that the room has
     * been exited. The player listener and observableOfStreamInfo are left as they are.
     */
    public void stop() {
        LPRxUtils.unSubscribe(publishMediaSubscription);
        LPRxUtils.unSubscribe(mSubscriptionOfHeartBeat);
        LPRxUtils.unSubscribe(reLoginSubscription);
        LPRxUtils.unSubscribe(republishMediaSubscription);
        LPRxUtils.unSubscribe(mediaRemoteControlSubscription);
        if (localVideoListener != null) {
            localVideoListener.onRoomExit();
        }
    }

    /**
     * Null when there is no local listener or no local model; setUpLinkType treats null as nothing
     * to switch.
     */
    public LPConstants.LPLinkType getUpLinkType() {
        return localVideoListener != null && localVideoListener.getLocalVideoModel() != null ? localVideoListener.getLocalVideoModel().link_type : null;
    }

    public LPIpAddress getDownUDPLinkServer() {
        return downUDPLinkServer;
    }

    /**
     * Switches the up-link only when a current type is known and differs from the requested one.
     * UDP takes the first up-link server from the master info; TCP needs no address.
     */
    public void setUpLinkType(LPConstants.LPLinkType lpLinkType) {
        LPConstants.LPLinkType upLinkType = getUpLinkType();
        if (upLinkType != null) {
            if (upLinkType != lpLinkType) {
                LPIpAddress udpIp;
                if (lpLinkType == LPConstants.LPLinkType.UDP) {
                    udpIp = getLPSDKContext().getMasterInfo().uplinkServerList.get(0);
                    switchUpLinkUDPServer(udpIp.ipAddr, udpIp.port);
                } else if (lpLinkType == LPConstants.LPLinkType.TCP) {
                    switchUpLinkTCPServer();
                }
            }
        }
    }

    public LPConstants.LPLinkType getDownLinkType() {
        return mDownLinkType;
    }

    /**
     * mDownLinkType is updated before switching because addBuffer and resumeBuffer read it. A
     * switch to UDP always restarts at server index 0, and a call with the current type does
     * nothing.
     */
    public void setDownLinkType(LPConstants.LPLinkType lpLinkType) {
        if (mDownLinkType != lpLinkType) {
            if (lpLinkType == LPConstants.LPLinkType.TCP) {
                mDownLinkType = lpLinkType;
                switchDownLinkTCPServer();
            } else if (lpLinkType == LPConstants.LPLinkType.UDP) {
                mDownLinkType = lpLinkType;
                currentUdpDownLinkIpAddrIndex = 0;
                LPIpAddress udpIp = getLPSDKContext().getMasterInfo().downlinkServerList.get(currentUdpDownLinkIpAddrIndex);
                switchDownLinkUDPServer(udpIp.ipAddr, udpIp.port);
            }
        }
    }

    /**
     * Sums the latest block count of every stream; for example, streams reporting 2 and 5 give 7.
     */
    public int getAvPlayBlockCount() {
        int avPlayBlockCount = 0;
        for (int key : hmStreamBlockCount.keySet()) {
            avPlayBlockCount += hmStreamBlockCount.get(key);
        }
        return avPlayBlockCount;
    }

    public int getBlockCountByStream(int streamId) {
        return hmStreamBlockCount.containsKey(streamId) ? hmStreamBlockCount.get(streamId) : 0;
    }

    /**
     * Speak-queue users are searched first, then the remote video user; returns null if neither
     * maps to streamId through hmSpeakStreamId.
     */
    public LPResRoomActiveUserModel getActiveUserByStreamId(int streamId) {
        if (speakQueueListener != null) {
            for (LPResRoomActiveUserModel model : speakQueueListener.getSpeakQueueList()) {
                if (model != null && streamId == getStreamId(model.userId)) {
                    return model;
                }
            }
        }
        if (remoteVideoListener != null && remoteVideoListener.getRemoteVideoModel() != null &&
                getStreamId(remoteVideoListener.getRemoteVideoModel().userId) == streamId) {
            return remoteVideoListener.getRemoteVideoModel();
        }
        return null;
    }

    /**
     * Heartbeat record for one stream: upOrDownLink 0 is the local up-link and 1 is a down-link,
     * and ls holds the publish server's getAll() text. The heartbeat in start() does not fill
     * blockCount, streamName or streamId.
     */
    public static class StreamInfoModel {
        public String userId;
        public String userNumber;
        public LPConstants.LPUserType userType;
        public String ls;
        public LPConstants.LPLinkType linkType;
        public int upOrDownLink;
        public boolean audioOnly;
        public int blockCount;
        public String streamName;
        public int streamId;
    }

    /**
     * Runs only for non-teacher users. In the router call the first flag picks video (true) or
     * audio (false), and the second means on or off. With no teacher model, each enabled medium is
     * announced as on. Otherwise only changes against the model are announced: model videoOn=true
     * with event videoOn=false gives a video-off notice.
     */
    private void showTeacherMediaNotification(boolean videoOn, boolean audioOn) {
        if (getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher && getLPSDKContext().getTeacherUser() != null) {
            LPResRoomActiveUserModel teacherModel = getActiveUserById(getLPSDKContext().getTeacherUser().userId);
            if (teacherModel == null) {
                if (audioOn) {
                    getRouterViewModel().showTeacherMediaNotification(false, true);
                }
                if (videoOn) {
                    getRouterViewModel().showTeacherMediaNotification(true, true);
                }
            } else {
                if (teacherModel.videoOn && !videoOn) {
                    getRouterViewModel().showTeacherMediaNotification(true, false);
                } else if (!teacherModel.videoOn && videoOn) {
                    getRouterViewModel().showTeacherMediaNotification(true, true);
                }

                if (teacherModel.audioOn && !audioOn) {
                    getRouterViewModel().showTeacherMediaNotification(false, false);
                } else if (!teacherModel.audioOn && audioOn) {
                    getRouterViewModel().showTeacherMediaNotification(false, true);
                }
            }
        }
    }

    /**
     * Delegates to the local listener; does nothing if none is registered.
     */
    public void switchUpLinkTCPServer() {
        if (localVideoListener != null) {
            localVideoListener.switchTCPServer();
        }
    }

    public void switchUpLinkUDPServer(String upAddress, int upPort) {
        if (localVideoListener != null) {
            localVideoListener.switchUDPServer(upAddress, upPort);
        }
    }

    /**
     * Resets the buffer to the TCP baseline of 4000 only while this client is not publishing, then
     * tells the speak queue and any remote video user to move to TCP.
     */
    public void switchDownLinkTCPServer() {
        if (localVideoListener.getLocalVideoModel() == null || (!localVideoListener.getLocalVideoModel().videoOn && !localVideoListener.getLocalVideoModel().audioOn)) {
            buffer = 4000;
            livePlayer.playSetBufferingTime(buffer);
            LPLogger.e("buffer:" + buffer);
        }
        // The buffer reset above happens before this check, so it applies even when no streams are
        // mapped; the listener switches are skipped in that case.
        if (hmSpeakStreamId.size() == 0) {
            return;
        }
        if (speakQueueListener != null) {
            speakQueueListener.switchTCPServer();
        }
        if (remoteVideoListener != null && remoteVideoListener.getRemoteVideoModel() != null) {
            remoteVideoListener.switchTCPServer();
        }
    }

    /**
     * Null when no speak queue listener is registered.
     */
    public List<LPResRoomActiveUserModel> getSpeakQueueList() {
        return speakQueueListener != null ? speakQueueListener.getSpeakQueueList() : null;
    }

    /**
     * Stores the value and pushes it to the remote and speak-queue listeners; unlike
     * setMasterServerInfo, it does not call playSetBufferingTime.
     */
    public void setBuffer(int buffer) {
        this.buffer = buffer;
        if (remoteVideoListener != null) {
            remoteVideoListener.onBufferChanged(buffer);
        }
        if (speakQueueListener != null) {
            speakQueueListener.onBufferChanged(buffer);
        }
    }

    /**
     * Tells both listeners the buffer is 0 but leaves the stored buffer value unchanged, so a
     * later addBuffer continues from it.
     */
    public void clearBuffer() {
        if (remoteVideoListener != null) {
            remoteVideoListener.onBufferChanged(0);
        }
        if (speakQueueListener != null) {
            speakQueueListener.onBufferChanged(0);
        }
    }

    /**
     * Restores the baseline for the down-link type (4000 for TCP, 1100 for UDP) and pushes it to
     * the listeners.
     */
    public void resumeBuffer() {
        if (mDownLinkType == LPConstants.LPLinkType.TCP) {
            buffer = 4000;
        } else {
            buffer = 1100;
        }
        setBuffer(buffer);
    }

    /**
     * Grows the buffer in capped steps. TCP adds 3000 up to 10000 (4000, 7000, 10000); UDP adds
     * 1000 up to 3000 (1100, 2100, then 3100 clamped to 3000). At the cap it returns without
     * notifying the listeners.
     */
    public void addBuffer() {
        if (mDownLinkType == LPConstants.LPLinkType.TCP) {
            if (buffer >= 10000) {
                return;
            }
            buffer += 3000;
            if (buffer > 10000) {
                buffer = 10000;
            }
        } else {
            if (buffer >= 3000) {
                return;
            }
            buffer += 1000;
            if (buffer > 3000) {
                buffer = 3000;
            }
        }
        setBuffer(buffer);
    }

    /**
     * Stops local publishing and clears speak status, closes remote video unless its user is a
     * teacher, then clears the speak queue list and passes it back to the listener.
     */
    public void onClassEnd() {
        if (localVideoListener != null && localVideoListener.getLocalVideoModel() != null) {
            if (localVideoListener.getLocalVideoModel().videoOn) {
                localVideoListener.closeLocalVideo();
            }
            if (localVideoListener.getLocalVideoModel().audioOn) {
                localVideoListener.closeLocalAudio();
            }
            getRouterViewModel().changeSpeakStatus(false);
        }
        if (remoteVideoListener != null && remoteVideoListener.getRemoteVideoModel() != null &&
                remoteVideoListener.getRemoteVideoModel().type != LPConstants.LPUserType.Teacher) {
            remoteVideoListener.closeRemoteVideo();
        }
        if (speakQueueListener != null) {
            List<LPResRoomActiveUserModel> userActiveList = speakQueueListener.getSpeakQueueList();
            userActiveList.clear();
            speakQueueListener.setSpeakQueueList(userActiveList);
        }
    }


    public boolean isTeacherVideoClosed() {
        return isTeacherVideoClosed;
    }

    /**
     * Only stores the flag; this class does not read it except through isTeacherVideoClosed.
     */
    public void setTeacherVideoClosed(boolean teacherVideoClosed) {
        isTeacherVideoClosed = teacherVideoClosed;
    }

    /**
     * UDP counterpart of switchDownLinkTCPServer. The 1100 baseline is applied only while this
     * client is not publishing, and the stored server address and port are overwritten only when
     * streams are mapped.
     */
    public void switchDownLinkUDPServer(String downAddress, int downPort) {
        if (localVideoListener.getLocalVideoModel() == null || (!localVideoListener.getLocalVideoModel().videoOn && !localVideoListener.getLocalVideoModel().audioOn)) {
            buffer = 1100;
            livePlayer.playSetBufferingTime(buffer);
            LPLogger.e("buffer:" + buffer);
        }
        if (hmSpeakStreamId.size() == 0) {
            return;
        }
        downUDPLinkServer.ipAddr = downAddress;
        downUDPLinkServer.port = downPort;
        if (speakQueueListener != null) {
            speakQueueListener.switchUDPServer(downAddress, downPort);
        }
        if (remoteVideoListener != null && remoteVideoListener.getRemoteVideoModel() != null) {
            remoteVideoListener.switchUDPServer(downAddress, downPort);
        }
    }

    /**
     * True only for a non-empty id equal to the current remote video user's id.
     */
    public boolean isRemote(String userId) {
        return !TextUtils.isEmpty(userId) && remoteVideoListener != null && remoteVideoListener.getRemoteVideoModel() != null && userId.equals(remoteVideoListener.getRemoteVideoModel().userId);
    }

    public int getCurrentUdpDownLinkIpAddrIndex() {
        return currentUdpDownLinkIpAddrIndex;
    }

    /**
     * Routing reads the listener fields when each event arrives, so a listener set after start()
     * still receives later events.
     */
    public void setLocalVideoListener(LPLocalVideoListener localVideoListener) {
        this.localVideoListener = localVideoListener;
    }

    public void setRemoteVideoListener(LPRemoteVideoListener remoteVideoListener) {
        this.remoteVideoListener = remoteVideoListener;
    }

    public void setSpeakQueueListener(LPSpeakQueueListener speakQueueListener) {
        this.speakQueueListener = speakQueueListener;
    }

    public LivePlayer getLivePlayer() {
        return livePlayer;
    }

    /**
     * Player callbacks identify streams only by id, so most of them resolve the user through
     * getActiveUserByStreamId.
     */
    private LivePlayer.LivePlayerListener videoListener = new LivePlayer.LivePlayerListener() {
        private int attachAudioRetryCount = 3;

        @Override
        public void onAVConnectSuccess(int i) {
            LPLogger.e("onAVConnectSuccess:" + i);
        }

        @Override
        public void onAVConnectFailed(int s) {
            LPLogger.e("onAVConnectFailed:" + s);

        }

        @Override
        public void onAVPlaySuccess(int s) {
            LPLogger.e("onAVPlaySuccess:" + s);
        }

        // Shows a short toast with the user id when the stream maps to a user, and with the raw
        // stream id otherwise.
        @Override
        public void onAVPlayFailed(int streamId) {
            LPLogger.e("onAVPlayFailed:" + streamId);
            LPResRoomActiveUserModel userModel = getActiveUserByStreamId(streamId);
            if (userModel != null) {
                Toast.makeText(getLPSDKContext().getContext(), "onAVPlayFailed:" + userModel.userId, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getLPSDKContext().getContext(), "onAVPlayFailed:" + streamId, Toast.LENGTH_SHORT).show();

            }
        }

        // Lag is ignored when the device is offline or while this client publishes. Teacher
        // streams report every lag to the hubble manager. A block count that differs from the last
        // one stored for the stream grows the buffer once, so counts 1, 1, 2 lead to two addBuffer
        // calls.
        @Override
        public void onAVPlayLag(int streamId, int blockCount) {
            if (!NetworkStatusUtil.isNetworkConnected(getLPSDKContext().getContext())) {
                return;
            }
            // 本地正在发言时不处理
            if (localVideoListener.getLocalVideoModel() != null && (localVideoListener.getLocalVideoModel().videoOn || localVideoListener.getLocalVideoModel().audioOn)) {
                return;
            }

            LPResRoomActiveUserModel downActiveUserModel = getActiveUserByStreamId(streamId);
            if (downActiveUserModel != null){

                if (downActiveUserModel.type == LPConstants.LPUserType.Teacher) {
                    getLPSDKContext().getHubbleManager().onUDPDownBlock(downActiveUserModel.audioOn && !downActiveUserModel.videoOn,
                            downActiveUserModel.publishServer.getAll(),
                            downActiveUserModel.userId, blockCount,
                            downActiveUserModel.linkType == LPConstants.LPLinkType.TCP ? LPConstants.LPLinkType.TCP : mDownLinkType);
                }

                // The Integer from get is unboxed and compared by value with blockCount, and
                // containsKey runs first so a missing key never unboxes null.
                if (!hmStreamBlockCount.containsKey(streamId) || hmStreamBlockCount.get(streamId) != blockCount) {
                    hmStreamBlockCount.put(streamId, blockCount);
                    if (getRouterViewModel().isAVDebugModeEnable()) {
                        Toast.makeText(getLPSDKContext().getContext(), "onBufferAdd:" + downActiveUserModel.getUser().userId, Toast.LENGTH_SHORT).show();
                    }
                    addBuffer();
                }
            }
        }

        // Counts switches per user in hmSwitchCount (the first switch gives 1), reports the server
        // change to the hubble manager, then asks whichever listener holds the stream to switch
        // it.
        @Override
        public void onAVPlaySwitch(int streamId) {
            LPResRoomActiveUserModel model = getActiveUserByStreamId(streamId);
            if (model != null) {
                int switchCount = 1;
                if (hmSwitchCount.containsKey(model.userId)) {
                    switchCount = hmSwitchCount.get(model.userId) + 1;
                }
                hmSwitchCount.put(model.userId, switchCount);

                // On a TCP down-link, the old and new addresses reported are the same CDN play URL
                // for the user.
                if (mDownLinkType == LPConstants.LPLinkType.TCP) {
                    getLPSDKContext().getHubbleManager().onMediaServerChange(
                            1, model.videoOn,
                            getTCPStream(model)
                            , getTCPStream(model)
                            , switchCount, model.linkType);
                } else {
                    // A per-user counter walks the down-link server list round-robin for the
                    // report. With 3 servers, counter 1 reports a move from index 0 to 1, and
                    // counter 3 reports a move from index 2 to 0.
                    int serverCount = 0;
                    if (hmUDPServerSwitchCount.containsKey(model.userId)) {
                        serverCount = hmUDPServerSwitchCount.get(model.userId);
                    }
                    serverCount++;
                    hmUDPServerSwitchCount.put(model.userId, serverCount);
                    int totalCount = getLPSDKContext().getMasterInfo().downlinkServerList.size();
                    LPIpAddress ipAddress = getLPSDKContext().getMasterInfo().downlinkServerList.get(serverCount % totalCount);
                    getLPSDKContext().getHubbleManager().onMediaServerChange(
                            1, model.videoOn,
                            getLPSDKContext().getMasterInfo().downlinkServerList.get((serverCount - 1) % totalCount).getAll()
                            , ipAddress.getAll()
                            , switchCount,model.linkType);
                }
                // Streams that do not belong to the remote video user are handed to the speak
                // queue listener.
                if (isRemote(model.userId)) {
                    remoteVideoListener.switchStream(streamId);
                } else {
                    speakQueueListener.switchStream(streamId);
                }

                if (getRouterViewModel().isAVDebugModeEnable()) {
                    Toast.makeText(getLPSDKContext().getContext(), "onAVPlaySwitch:" + model.getUser().userId, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onAVSpeechLevelReport(int i) {
            // The speech level feeds the volume holder behind getObservableOfVolume.
            volume.setParameter(i);
        }


        @Override
        public void onOpenCameraSuccess() {
        }

        // The camera failure is forwarded to the router whether or not the player is retrying.
        @Override
        public void onOpenCameraFailed(boolean isRetrying) {
            getRouterViewModel().onOpenCameraFailed();
        }

        @Override
        public void onOpenAudioRecordSuccess() {
        }

        // When the player reports it is retrying, the router is told of the failure; otherwise
        // audio is detached and reattached here.
        @Override
        public void onOpenAudioRecordFailed(boolean isRetrying) {
            Log.e("liveplayer", "onOpenAudioRecordFailed" + isRetrying);
            if (isRetrying) {
                getRouterViewModel().onOpenAudioRecordFailed();
            } else {
                livePlayer.detachAudio();
                livePlayer.attachAudio();
            }
        }
    };
    /**
     * Per-user count of onAVPlaySwitch calls; the getter returns this map itself, so callers can
     * change it.
     */
    private HashMap<String, Integer> hmSwitchCount = new HashMap<>();
    /**
     * Per-user counter that picks the reported down-link server index in onAVPlaySwitch.
     */
    private HashMap<String,Integer> hmUDPServerSwitchCount = new HashMap<>();

    public HashMap<String, Integer> getHmSwitchCount() {
        return hmSwitchCount;
    }
    public HashMap<String,Integer> getHmUDPServerSwitchCount(){
        return hmUDPServerSwitchCount;
    }
    /**
     * Builds the stream name from room id, user id and publish index, then the TCP play URL,
     * passing the configured cdn for both host arguments.
     */
    private String getTCPStream(LPResRoomActiveUserModel model) {
        String streamName = LPMediaUtil.getStreamName(String.valueOf(getLPSDKContext().getRoomInfo().roomId), model.userId, model.publishIndex);
        return LPMediaUtil.getTcpPlayUrl(getLPSDKContext().getNetworkConfig().cdn, getLPSDKContext().getNetworkConfig().cdn, streamName);
    }
}
