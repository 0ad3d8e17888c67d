/*
 * Routes each video, audio and close request either to the shared RTMP engine or to the hooks
 * doPlayVideo, doPlayAudio and doPlayAVClose, which do nothing at this level. The constructor
 * subscribes to the media-publish, cloud-video and video-size streams of the SDK context, so the
 * user media map, the per-key cloud-video state and parked frame sizes fill in as events arrive.
 * The mix stream, keyed "-1", keeps its view and mute flags in fields so that CDN retries, address
 * updates and warm-up playlist steps can replay it. Listeners hear of success, close, readiness,
 * buffering and completion, and release disposes the subscriptions and clears the shared
 * collections.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.text.TextUtils;
import android.view.View;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.blive.bean.MixSteamAddressBean;
import com.baijiayun.blive.bean.StreamCDNInfo;
import com.baijiayun.blive.bean.StreamResolution;
import com.baijiayun.blive.context.BLiveDef;
import com.baijiayun.blive.player.BLiveRtmpEngine;
import com.baijiayun.blive.player.MediaPlayer;
import com.baijiayun.blive.player.SurfaceRenderView;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPVideoSizeModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.livecore.wrapper.listener.LPRTMPPlayerListener;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;
import com.baijiayun.livecore.wrapper.model.LPRtmpStreamModel;
import com.baijiayun.livecore.wrapper.util.LPMediaUtil;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.subjects.Subject;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class LPPlayerBase implements LPPlayer {
    protected final String TAG = "LPPlayerBase";

    LPSDKContext sdkContext;
    private LPMediaServerInfoModel serverInfo;
    ArrayList<LPPlayerListener> playerListeners;
    /**
     * User media models keyed by media id, such as "<fromId>_4" for a cloud video. Filled by
     * initActiveUser and by the cloud-video subscription; read by getAVSDKPlayUrl and
     * notifyPlayCloudVideoReceived.
     */
    ConcurrentHashMap<String, LPMediaModel> chmUserMediaModel;
    /**
     * Video views keyed by media id. This class reads and clears the map but never adds to it; the
     * video-size subscription and release use it.
     */
    ConcurrentHashMap<String, LPVideoView> saVideoViewHolder;
    /**
     * Frame sizes that arrived before a view could be found for their media id; showWaterMark
     * applies them when a view is shown.
     */
    ConcurrentHashMap<String, LPVideoSizeModel> chmVideoSize;
    private LPKVOSubject<BJYRtcEventObserver.RemoteStreamStats> observableOfDownLinkLossRate;

    /**
     * Engine obtained through getInstance with the app context, so it is shared rather than owned
     * by this player; all RTMP play, pause, seek and close calls go through it.
     */
    protected BLiveRtmpEngine rtmpEngine;
    /**
     * Suffix appended to pull urls: empty for original resolution, otherwise "_640x480" or
     * "_640x360" as set by setCDNResolution. Its emptiness also selects the Raw entry in the BLive
     * CDN lists.
     */
    private String cdnResolution = "";
    private final static int MAX_PLAY_CLOUD_VIDEO_MISTAKE_TIME = 5;
    /**
     * Mix-stream resolution entries from the BLive callbacks. getCDNCountOfMixStream treats each
     * entry as one CDN slot, picked by getCDNIndexOfMixStream.
     */
    private List<StreamResolution> urls = new ArrayList<>();
    /**
     * Rotating CDN counter; taken modulo the CDN count it selects the pull source. For example, a
     * count of 5 with 3 CDNs picks index 2.
     */
    private int mixStreamRetryCount = 0;
    /**
     * Set at the end of the four-argument playRtmpStream and cleared by playCloseRtmpStream, so
     * the next mix-stream start first closes the running one.
     */
    protected boolean isPlayingMixedStream;
    private Disposable disposableOfPresenterVideoSizeChange;
    private Disposable subscriptionOfMediaPrePublish;
    private Disposable disposableOfPlayCloudVideo;

    /**
     * Emits urls.size() whenever mix-stream addresses are added or replaced.
     */
    private final Subject<Integer> subjectOfMixStreamCount;
    /**
     * Last cloud-video command per key "<fromId>_4", with its url, status, currentTime and rate.
     * The play paths and onFirstFrameAvailable read it to resume, seek or pause.
     */
    private final HashMap<String, LPRtmpStreamModel> rtmpStreamModels;
    private final PublishSubject<LPVideoSizeModel> publishSubjectOfVideoSize;

    /**
     * Delayed pause scheduled by onFirstFrameAvailable; any cloud-video command other than pause
     * disposes it.
     */
    private Disposable disposableOfCloudVideoTimer;
    /**
     * The mute flags and the view of the last mix-stream request; replays reuse them.
     * rtmpStreamVideoMuted stores the onlyAudio argument.
     */
    private boolean rtmpStreamVideoMuted;
    private boolean rtmpStreamAudioMuted;
    private LPVideoView rtmpStreamVideoView;
    /**
     * Set when the mix stream was requested before any BLive address existed, so that
     * onMixStreamAdded starts it. Cleared by stopRtmpStream("-1"), by a successful close and by
     * onMixStreamRemoved.
     */
    private boolean shouldPlayMixStream;

    /**
     * Leaves serverInfo null; getAVSDKPlayUrl reads serverInfo, so callers that reach that path
     * need the two-argument constructor.
     */
    public LPPlayerBase(LPSDKContext sdkContext) {
        this(sdkContext, null);
    }

    /**
     * subscribeObservers runs last so the maps and subjects its callbacks touch are already built.
     */
    public LPPlayerBase(LPSDKContext sdkContext, LPMediaServerInfoModel serverInfo) {
        this.sdkContext = sdkContext;
        this.serverInfo = serverInfo;
        playerListeners = new ArrayList<>();
        chmUserMediaModel = new ConcurrentHashMap<>();
        saVideoViewHolder = new ConcurrentHashMap<>();
        chmVideoSize = new ConcurrentHashMap<>();
        observableOfDownLinkLossRate = new LPKVOSubject<>();
        rtmpEngine = BLiveRtmpEngine.getInstance(sdkContext.getContext());
        subjectOfMixStreamCount = PublishSubject.create();
        publishSubjectOfVideoSize = PublishSubject.create();
        rtmpStreamModels = new HashMap<>();
        subscribeObservers();
    }

    /**
     * This and the following remote mute and stream-type overrides do nothing at this level; a
     * subclass must override them to give them effect.
     */
    @Override
    public void setWebrtcEngine(BJYRtcEngine webrtcEngine) {

    }

    @Override
    public void leaveRoom() {

    }

    @Override
    public void muteRemoteVideo(String mediaId, boolean isMute) {

    }

    @Override
    public void muteAllRemoteVideo(boolean isMute) {

    }

    @Override
    public void muteRemoteAudio(String mediaId, boolean isMute) {

    }

    @Override
    public void muteAllRemoteAudio(boolean isMute) {

    }

    @Override
    public void setRemoteVideoStreamType(String mediaId, BJYRtcCommon.DualStreamType dualStreamType) {

    }


    /**
     * A listener already in the list is not added again, so each registered listener is notified
     * once per event.
     */
    @Override
    public final void addPlayerListener(LPPlayerListener playerListener) {
        if (!playerListeners.contains(playerListener))
            playerListeners.add(playerListener);
    }

    @Override
    public final void removePlayerListener(LPPlayerListener playerListener) {
        playerListeners.remove(playerListener);
    }

    /**
     * The availability and playing checks all answer false at this level; only an overriding
     * subclass reports real state.
     */
    @Override
    public boolean isRemoteVideoAvailable(String mediaId) {
        return false;
    }

    @Override
    public final ConcurrentHashMap<String, LPMediaModel> getChmUserMediaModel() {
        return chmUserMediaModel;
    }

    public boolean isRemoteAudioAvailable(String mediaId) {
        return false;
    }

    public boolean isVideoPlaying(String mediaId) {
        return false;
    }

    public boolean isAudioPlaying(String mediaId) {
        return false;
    }


    @Override
    public final void playVideo(String mediaId, LPVideoView videoView) {
        playVideo(mediaId, videoView, false);
    }

    /**
     * Chooses among three paths: the RTMP engine when shouldPullRtmpStream holds; a cloud video
     * resumed from its stored state when the id is a session-4 stream; and otherwise the
     * doPlayVideo hook. Non-RTMP requests are dropped when the current user has a
     * replaceUserNumber or when no view is given.
     */
    @Override
    public void playVideo(String mediaId, LPVideoView videoView, boolean onlyAudio) {
        if (shouldPullRtmpStream(mediaId)) {
            playRtmpStream(mediaId, videoView, onlyAudio, false);
        } else {
            if (!TextUtils.isEmpty(sdkContext.getCurrentUser().replaceUserNumber)) {
                return;
            }
            if (videoView == null)
                return;
            if (getSessionFromMediaId(mediaId) == SESSION_TYPE_MAIN_MEDIA) {
                LPRtmpStreamModel rtmpStreamModel = rtmpStreamModels.get(mediaId);
                if (rtmpStreamModel != null && !TextUtils.isEmpty(rtmpStreamModel.url)) {
                    // Status 1 (play) or 2 (pause) with a url means the cloud video is live, so
                    // its stored currentTime and rate are passed along instead of starting from
                    // zero.
                    if (rtmpStreamModel.status == 1 || rtmpStreamModel.status == 2) {
                        playRtmpStream(mediaId, rtmpStreamModel.url, onlyAudio, false, rtmpStreamModel.currentTime, rtmpStreamModel.rate, videoView);
                        return;
                    }
                }
            }
            //webRt方式拉流&&老师辅助摄像机拉流&插播拉流&为空回放
            doPlayVideo(mediaId, videoView);
        }
    }

    /**
     * Same routing as playVideo, but with a null view and onlyAudio true, and without the
     * replaceUserNumber or view checks.
     */
    @Override
    public final void playAudio(String mediaId) {
        if (shouldPullRtmpStream(mediaId)) {
            playRtmpStream(mediaId, null, false, true);
        } else {
            if (getSessionFromMediaId(mediaId) == SESSION_TYPE_MAIN_MEDIA) {
                LPRtmpStreamModel rtmpStreamModel = rtmpStreamModels.get(mediaId);
                if (rtmpStreamModel != null && !TextUtils.isEmpty(rtmpStreamModel.url)) {
                    if (rtmpStreamModel.status == 1 || rtmpStreamModel.status == 2) {
                        playRtmpStream(mediaId, rtmpStreamModel.url, false, true, rtmpStreamModel.currentTime, rtmpStreamModel.rate, null);
                        return;
                    }
                }
            }
            doPlayAudio(mediaId);
        }
    }


    /**
     * A session-4 id with any stored cloud-video model is closed through the engine. A model is
     * stored after every command, including stop, so such ids never reach doPlayAVClose.
     */
    @Override
    public final void playAVClose(String mediaId) {
        if (shouldPullRtmpStream(mediaId)) {
            playCloseRtmpStream(mediaId);
        } else {
            if (getSessionFromMediaId(mediaId) == SESSION_TYPE_MAIN_MEDIA && rtmpStreamModels.get(mediaId) != null) {
                playCloseRtmpStream(mediaId);
            } else {
                doPlayAVClose(mediaId);
            }
        }
    }

    /**
     * True for the mix stream id "-1", and for every id when the room's webRTCType is 0. mediaId
     * must not be null, since equals is called on it.
     */
    private boolean shouldPullRtmpStream(String mediaId) {
        return mediaId.equals("-1") || sdkContext.getRoomInfo().webRTCType == 0;
    }

    public void doPlayVideo(String mediaId, LPVideoView lpVideoView) {

    }

    public void doPlayAudio(String mediaId) {

    }

    public void doPlayAVClose(String mediaId) {

    }

    @Override
    public void pauseRtmpStream(String mediaId) {
        rtmpEngine.pause(mediaId);
    }

    @Override
    public void resumeRtmpStream(String mediaId) {
        rtmpEngine.resume(mediaId);
    }

    @Override
    public void setRateOfRtmpStream(String mediaId, float rate) {
        rtmpEngine.setSpeed(mediaId, rate);
    }

    /**
     * Positions here are in seconds while the engine uses milliseconds, so seeking to 90 passes
     * 90000.
     */
    @Override
    public void seekRtmpStream(String mediaId, int curPosition) {
        rtmpEngine.seekTo(mediaId, curPosition * 1000);
    }

    /**
     * Engine milliseconds are divided by 1000 and truncated; 90500 ms reports 90.
     */
    @Override
    public int getDurationOfRtmpStream(String mediaId) {
        return (int) (rtmpEngine.getDuration(mediaId) / 1000);
    }

    @Override
    public int getCurrentPositionOfRtmpStream(String mediaId) {
        return (int) (rtmpEngine.getCurrentPosition(mediaId) / 1000);
    }

    /**
     * The url comes from the media VM's courseware lookup. When it is empty nothing is played and
     * no listener is notified.
     */
    @Override
    public void playVideoOfRtmpStream(String mediaId, LPVideoView videoView) {
        String rtmpUrl = sdkContext.getMediaVM().getMediaCoursewareUrl(mediaId);
        if (!TextUtils.isEmpty(rtmpUrl)) {
            playRtmpStream(mediaId, rtmpUrl, false, false, videoView);
        }
    }

    @Override
    public void playAudioOfRtmpStream(String mediaId) {
        String rtmpUrl = sdkContext.getMediaVM().getMediaCoursewareUrl(mediaId);
        if (!TextUtils.isEmpty(rtmpUrl)) {
            playRtmpStream(mediaId, rtmpUrl, false, true, null);
        }
    }

    /**
     * Closes with session 0 whatever the id's suffix, and leaves rtmpStreamModels and
     * isPlayingMixedStream as they are. Stopping "-1" also cancels a deferred mix-stream start.
     */
    @Override
    public void stopRtmpStream(String mediaId) {
        rtmpEngine.playAVClose(mediaId, 0);
        if ("-1".equals(mediaId)) {
            shouldPlayMixStream = false;
        }
    }

    /**
     * Completing the video-size subject ends every stream handed out by
     * getObservableOfVideoSizeChange; the subscriptions that feed the maps are disposed before
     * those maps are cleared.
     */
    @Override
    public void release() {
        RxUtils.dispose(subscriptionOfMediaPrePublish);
        RxUtils.dispose(disposableOfPlayCloudVideo);
        RxUtils.dispose(disposableOfPresenterVideoSizeChange);

        publishSubjectOfVideoSize.onComplete();

        saVideoViewHolder.clear();
        playerListeners.clear();
        chmUserMediaModel.clear();
        urls.clear();
        rtmpStreamModels.clear();
    }

    /**
     * Stores the caller's retry count, which selects the CDN modulo the CDN count, then closes and
     * restarts the mix stream with its remembered view and flags. The restart is skipped when the
     * global VM reports a mix-stream pad. Returns false with no change when mix streaming is
     * unsupported.
     */
    public boolean switchCDNOfMixStream(int retryCount) {
        if (!sdkContext.getSpeakQueueVM().isSupportMixStreaming()) {
            return false;//不需要播放混流
        }
        mixStreamRetryCount = retryCount;
        if (!sdkContext.getGlobalVM().isMixStreamPad()) {
            playCloseRtmpStream("-1");
            playRtmpStream("-1", rtmpStreamVideoView, rtmpStreamAudioMuted, rtmpStreamVideoMuted);
        }
        return true;
    }


    /**
     * With BLive enabled and addresses known, lists the rtmp urls in the current CDN slot that
     * match the chosen resolution: Raw when cdnResolution is empty, High4x3 when the partner ratio
     * is "4x3", and High16x9 otherwise. In any other case it returns every master-info CDN domain
     * in the map's iteration order.
     */
    @Override
    public List<LPLoginModel.LPNetworkCDN> getCDNListOfMixStream() {
        if (sdkContext.enableBLive() && !urls.isEmpty()) {
            List<LPLoginModel.LPNetworkCDN> cdnList = new ArrayList<>();
            List<StreamCDNInfo> cdnInfoList = urls.get(getCDNIndexOfMixStream()).getCdnList();
            for (StreamCDNInfo streamCDNInfo : cdnInfoList) {
                if (TextUtils.isEmpty(cdnResolution)) {//原始分辨率
                    if (streamCDNInfo.getResolution() == BLiveDef.BLiveResolution.Raw) {
                        LPLoginModel.LPNetworkCDN cdn = new LPLoginModel.LPNetworkCDN();
                        cdn.pull = streamCDNInfo.getRtmpUrl();
                        cdnList.add(cdn);
                    }
                } else {
                    if (isVideoRatio_4_3()) {//平台配置是4:3
                        if (streamCDNInfo.getResolution() == BLiveDef.BLiveResolution.High4x3) {
                            LPLoginModel.LPNetworkCDN cdn = new LPLoginModel.LPNetworkCDN();
                            cdn.pull = streamCDNInfo.getRtmpUrl();
                            cdnList.add(cdn);
                        }
                    } else {
                        if (streamCDNInfo.getResolution() == BLiveDef.BLiveResolution.High16x9) {
                            LPLoginModel.LPNetworkCDN cdn = new LPLoginModel.LPNetworkCDN();
                            cdn.pull = streamCDNInfo.getRtmpUrl();
                            cdnList.add(cdn);
                        }
                    }
                }
            }
            return cdnList;
        }
        List<LPLoginModel.LPNetworkCDN> cdnList = new ArrayList<>();
        Collection<LPLoginModel.LPNetworkCDN> cdns = sdkContext.getMasterInfo().cdnDomains.values();
        for (LPLoginModel.LPNetworkCDN ipAddressEntry : cdns) {
            cdnList.add(ipAddressEntry);
        }
        return cdnList;
    }

    /**
     * Never below 1, so the modulo in getCDNIndexOfMixStream cannot divide by zero; an empty list
     * still reports one CDN.
     */
    @Override
    public int getCDNCountOfMixStream() {
        if (sdkContext.enableBLive()) {
            return Math.max(urls.size(), 1);
        }
        return Math.max(sdkContext.getMasterInfo().cdnDomains.size(), 1);
    }

    /**
     * For example, a retry count of 7 with 3 CDNs gives index 1.
     */
    @Override
    public int getCDNIndexOfMixStream() {
        return mixStreamRetryCount % getCDNCountOfMixStream();
    }

    /**
     * Each call creates a new observable that emits when notifyRemoteStreamLossRate changes the
     * stored stats.
     */
    @Override
    public Observable<BJYRtcEventObserver.RemoteStreamStats> getObservableOfDownLinkLossRate() {
        return observableOfDownLinkLossRate.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<Integer> getObservableOfCDNCountOfMixStream() {
        return subjectOfMixStreamCount;
    }

    /**
     * distinct() drops any model equal to one already emitted to the same subscriber, by the
     * model's equals and hashCode, so a repeated resolution for the same stream is reported once.
     */
    @Override
    public Observable<LPVideoSizeModel> getObservableOfVideoSizeChange() {
        return publishSubjectOfVideoSize.distinct();
    }

    public void notifyRemoteStreamLossRate(BJYRtcEventObserver.RemoteStreamStats remoteStreamStats) {
        observableOfDownLinkLossRate.setParameter(remoteStreamStats);
    }

    /**
     * Stores the model under its media id unless audio, video and keepAlive are all off. In that
     * case the entry is removed, except when the model is the presenter's main camera, which stays
     * in the map even with both tracks off.
     */
    public void initActiveUser(LPMediaModel activeUser) {
        String key = getRealMediaId(activeUser);
        if (!activeUser.isVideoOn() && !activeUser.isAudioOn() && !activeUser.keepAlive) {
            if (!(
                    sdkContext.getSpeakQueueVM().isPresenterUser(activeUser.user)
                            && (activeUser.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera)
            )) {
                chmUserMediaModel.remove(key);
                return;
            }
        }
        chmUserMediaModel.put(key, activeUser);
    }


    public void initActiveUserExt(LPMediaModel activeUser) {
        initActiveUser(activeUser);
    }

    /**
     * Hook called after initActiveUser for every regular or ext pre-publish event; it does nothing
     * at this level.
     */
    public void onMediaPublishReceived(LPMediaModel lpMediaModel) {

    }

    public void notifyPlayVideoSuccess(String mediaId) {
        for (LPPlayerListener listener : playerListeners) {
            listener.onPlayVideoSuccess(mediaId);
        }
    }

    public void notifyPlayAudioSuccess(String mediaId) {
        for (LPPlayerListener listener : playerListeners) {
            listener.onPlayAudioSuccess(mediaId);
        }
    }


    public void notifyPlayClose(String mediaId) {
        for (LPPlayerListener listener : playerListeners) {
            listener.onPlayClose(mediaId);
        }
    }


    /**
     * Callers in this class pass a media id here, such as "-1" or "<user>_<session>", not a url.
     */
    public void notifyReadyToPlay(String urlUsed) {
        for (LPPlayerListener listener : playerListeners) {
            listener.onReadyToPlay(urlUsed);
        }
    }

    /**
     * Parses the number after the first underscore: "123_4" gives 4, "123" gives 0, and "-1" has
     * no underscore and gives 0. A suffix that is not an integer, such as the "2_3" of "1_2_3",
     * makes parseInt throw NumberFormatException.
     */
    public int getSessionFromMediaId(String mediaId) {
        int session = 0;
        if (mediaId.contains("_")) {
            int index = mediaId.indexOf("_");
            session = Integer.parseInt(mediaId.substring(index + 1));
        }
        return session;
    }

    /**
     * Session numbers carried in a media id's suffix; cloud-video keys are built as "<fromId>_"
     * plus SESSION_TYPE_MAIN_MEDIA.
     */
    static final int SESSION_TYPE_MAIN_CAMERA = 0;
    static final int SESSION_TYPE_EXT_CAMERA = 1;
    static final int SESSION_TYPE_MAIN_SCREEN = 2;
    static final int SESSION_TYPE_EXT_SCREEN = 3;
    static final int SESSION_TYPE_MAIN_MEDIA = 4;
    static final int SESSION_TYPE_EXT_MEDIA = 5;

    /**
     * "-1" is kept, an empty id gives "", and an id that already contains "_" is returned
     * unchanged. Otherwise a trailing "1" is rewritten to "0" before the session suffix is added:
     * ("1231", 2) gives "1230_2", and ("1230", 0) gives "1230".
     */
    public String getMediaId(String userId, int session) {
        if ("-1".equals(userId)) {
            return "-1";
        }
        if (TextUtils.isEmpty(userId))
            return "";
        if (userId.contains("_"))
            return userId;
        if (userId.endsWith("1"))
            userId = userId.substring(0, userId.length() - 1).concat("0");
        return session != 0 ? userId.concat("_").concat(String.valueOf(session)) : userId;
    }

    /**
     * Updates the cached model for the cloud-video key and publishes it on the media VM's
     * play-cloud-video subject; with no cached model nothing is published. A stop turns both
     * tracks off and drops the entry, but a stop replayed from the broadcast cache is ignored. Any
     * other status turns both tracks on.
     */
    private void notifyPlayCloudVideoReceived(LPPlayCloudVideoModel playCloudVideoModel) {
        LPLogger.d(TAG, "notifyPlayCloudVideoReceived..." + playCloudVideoModel.toString());
        String key = playCloudVideoModel.fromId + "_" + SESSION_TYPE_MAIN_MEDIA;
        LPMediaModel mediaModel = chmUserMediaModel.get(key);
        if (mediaModel != null) {
            if (playCloudVideoModel.status == 0) {//停止播放
                if (playCloudVideoModel.isFromBroadcastCache) {
                    return;
                }
                mediaModel.videoOn = false;
                mediaModel.audioOn = false;
                chmUserMediaModel.remove(key);
            } else {
                mediaModel.videoOn = true;
                mediaModel.audioOn = true;
            }
            sdkContext.getMediaVM().getPlayCloudVideoPublishSubject().onNext(mediaModel);
        }
    }

    /**
     * Reconciles a cloud-video command with the stream already known for key "<fromId>_4". With no
     * stored model, any non-stop command is forwarded so listeners can open the stream. In every
     * case the command then becomes the stored model, so the next command is compared against it.
     */
    private void onPlayCloudVideoReceived(LPPlayCloudVideoModel playCloudVideoModel) {
        String key = playCloudVideoModel.fromId + "_" + SESSION_TYPE_MAIN_MEDIA;
        LPRtmpStreamModel rtmpStreamModel = rtmpStreamModels.get(key);
        AliYunLogHelper.getInstance().addVerboseLog("云端插播..." + playCloudVideoModel);
        if (rtmpStreamModel != null) {
            // Any command other than pause cancels a pending delayed pause from
            // onFirstFrameAvailable.
            if (playCloudVideoModel.status != 2) {
                RxUtils.dispose(disposableOfCloudVideoTimer);
            }
            // status: 0 stop, 1 play, 2 pause
            switch (playCloudVideoModel.status) {
                // If the engine reports state UINT for the key, listeners are notified instead of
                // the engine being paused.
                case 2:
                    if (rtmpEngine.getState(key) == MediaPlayer.PLAYER_STATE.UINT) {
                        notifyPlayCloudVideoReceived(playCloudVideoModel);
                    } else {
                        rtmpEngine.pause(key);
                    }
                    break;
                case 1:
                    // Play after pause: a different url closes the old stream and announces the
                    // new one. The same url seeks to the broadcast position, converted from
                    // seconds to milliseconds, changes the speed if it differs, and resumes.
                    if (rtmpStreamModel.status == 2) {
                        if (!TextUtils.equals(rtmpStreamModel.url, playCloudVideoModel.getUrl())) {
                            playCloseRtmpStream(key);
                            notifyPlayCloudVideoReceived(playCloudVideoModel);
                        } else {
                            if (playCloudVideoModel.currentTime > 0) {
                                rtmpEngine.seekTo(key, playCloudVideoModel.currentTime * 1000);
                            }
                            if (rtmpStreamModel.rate != playCloudVideoModel.playbackRate) {
                                rtmpEngine.setSpeed(key, playCloudVideoModel.playbackRate);
                            }
                            rtmpEngine.resume(key);
                        }
                    } else if (rtmpStreamModel.status == 1) {
                        if (rtmpEngine.getState(key) == MediaPlayer.PLAYER_STATE.UINT) {
                            notifyPlayCloudVideoReceived(playCloudVideoModel);
                        } else if (!TextUtils.equals(rtmpStreamModel.url, playCloudVideoModel.getUrl())) {
                            playCloseRtmpStream(key);
                            notifyPlayCloudVideoReceived(playCloudVideoModel);
                        } else {
                            long localCurrentTime = rtmpEngine.getCurrentPosition(key);
                            if (Math.abs(localCurrentTime - ((long) playCloudVideoModel.currentTime) * 1000) > 5 * 1000) {
                                rtmpEngine.seekTo(key, playCloudVideoModel.currentTime * 1000);
                            }
                            if (rtmpStreamModel.rate != playCloudVideoModel.playbackRate) {
                                rtmpEngine.setSpeed(key, playCloudVideoModel.playbackRate);
                            }
                        }
                    } else {
                        notifyPlayCloudVideoReceived(playCloudVideoModel);
                    }
                    break;
                case 0:
                    playCloseRtmpStream(key);
                    notifyPlayCloudVideoReceived(playCloudVideoModel);
                    break;
            }
        } else {
            if (playCloudVideoModel.status != 0) {
                notifyPlayCloudVideoReceived(playCloudVideoModel);
            }
        }
        // The model is replaced even after a stop, so a key keeps an entry with status 0;
        // playAVClose then still routes that key through playCloseRtmpStream.
        rtmpStreamModel = new LPRtmpStreamModel(playCloudVideoModel);
        rtmpStreamModels.put(key, rtmpStreamModel);
    }

    /**
     * Starts at position 0 with speed 1.0.
     */
    private void playRtmpStream(String userId, String url, boolean mute, boolean onlyAudio, LPVideoView view) {
        playRtmpStream(userId, url, mute, onlyAudio, 0, 1.0f, view);
    }


    /**
     * Opens a stream on the shared engine. A given view gets a fresh SurfaceRenderView each call,
     * and the display mode is set to 1 for Fill aspect and 0 otherwise. The engine receives the
     * audio and video flags as the inverse of mute and onlyAudio, plus the session parsed from the
     * id. currentPostion is only logged here; seeking to a stored position happens in
     * onFirstFrameAvailable.
     */
    public void playRtmpStream(String userId, String url, boolean mute, boolean onlyAudio, int currentPostion, float speed, LPVideoView lpVideoView) {
        AliYunLogHelper.getInstance().addDebugLog(TAG, "播放rtmp流,地址链接：" + url + ",mediaId=" + userId + ", startTime=" + currentPostion + ", muteAudio=" + mute + ", muteVideo=" + onlyAudio);
        rtmpEngine.setBufferTcp(sdkContext.getBufferTime());
        if (lpVideoView != null) {
            lpVideoView.setHolderView(new SurfaceRenderView(sdkContext.getContext()));
            lpVideoView.setZOrderMediaOverlay(false);
            int displayMode = lpVideoView.getAspectRatio() == LPConstants.LPAspectRatio.Fill ? 1 : 0;
            rtmpEngine.setDisplayMode(displayMode);
        }
        SurfaceRenderView surfaceRenderView = null;
        // A null view, or one whose holder is not a SurfaceRenderView, gives the engine a null
        // surface.
        if (lpVideoView != null && lpVideoView.holderView instanceof SurfaceRenderView) {
            surfaceRenderView = (SurfaceRenderView) lpVideoView.holderView;
        }
        rtmpEngine.playAV(userId, url, !mute, !onlyAudio, surfaceRenderView, getSessionFromMediaId(userId));
        rtmpEngine.setSpeed(userId, speed);
        // The mix stream's view is remembered so retries, CDN switches and warm-up steps replay
        // into the same view.
        if ("-1".equals(userId)) {
            rtmpStreamVideoView = lpVideoView;
        }
    }

    private String getRealMediaId(LPMediaModel mediaModel) {
        return mediaModel.getMediaId();
    }

    /**
     * Engine callback. Converts the user id and session to a media id, except for the mix stream,
     * and forwards only to listeners implementing LPRTMPPlayerListener.
     */
    public void onBufferingUpdate(String fromUser, int session, int percent) {
        if (!"-1".equals(fromUser)) {
            fromUser = getMediaId(fromUser, session);
        }
        for (LPPlayerListener listener : playerListeners) {
            if (listener instanceof LPRTMPPlayerListener && rtmpEngine != null) {
                ((LPRTMPPlayerListener) listener).onBufferingUpdate(fromUser, percent);
            }
        }
    }

    /**
     * Empty user ids are dropped. Sizes are pushed as they arrive, and the subscription in
     * subscribeObservers maps them to a view or parks them.
     */
    public void onFrameResolutionChanged(String fromUser, int session, int width, int height) {
        if (TextUtils.isEmpty(fromUser))
            return;
        publishSubjectOfVideoSize.onNext(new LPVideoSizeModel(fromUser, session, width, height));
    }

    /**
     * 处理混流
     *
     * @param mixSteamAddressBean 混流地址
     */
    public void onMixStreamAdded(String mixStreamId, MixSteamAddressBean mixSteamAddressBean) {
        // Appends rather than replaces, so repeated additions raise the CDN count. Emits the new
        // count and, if a start was deferred for lack of an address, plays the mix stream with the
        // remembered view and flags.
        LPLogger.d("url:" + LPJsonUtils.toString(mixSteamAddressBean));
        if (mixSteamAddressBean != null && mixSteamAddressBean.getStreamResolutionList() != null) {
            urls.addAll(mixSteamAddressBean.getStreamResolutionList());
            subjectOfMixStreamCount.onNext(urls.size());
            if (shouldPlayMixStream) {
                playRtmpStream("-1", rtmpStreamVideoView, rtmpStreamAudioMuted, rtmpStreamVideoMuted);
            }
        }
    }

    /**
     * Replaces the address list and emits its size. The mix stream replays only when the bean asks
     * for a pull and a view is remembered.
     */
    public void onMixStreamUpdate(String mixStreamId, MixSteamAddressBean mixSteamAddressBean) {
        if (mixSteamAddressBean != null && mixSteamAddressBean.getStreamResolutionList() != null) {
            urls.clear();
            urls.addAll(mixSteamAddressBean.getStreamResolutionList());
            subjectOfMixStreamCount.onNext(urls.size());
            if (mixSteamAddressBean.getPull()) {
                if (rtmpStreamVideoView != null) {
                    playRtmpStream("-1", rtmpStreamVideoView, rtmpStreamAudioMuted, rtmpStreamVideoMuted);
                }
            }
        }
    }

    /**
     * Clears the addresses and any deferred start; a playing mix stream is not closed here.
     */
    public void onMixStreamRemoved(String mixStreamId) {
        urls.clear();
        shouldPlayMixStream = false;
    }

    /**
     * When the mix stream ends, the warm-up playlist may advance (playWarmingupMixStream checks
     * whether warm-up is active). Then RTMP listeners get onPlayComplete with the media id.
     */
    public void onCompletion(String fromUser, int session) {
        if ("-1".equals(fromUser)) {
            playWarmingupMixStream();
        }
        if (!"-1".equals(fromUser)) {
            fromUser = getMediaId(fromUser, session);
        }
        for (LPPlayerListener listener : playerListeners) {
            if (listener instanceof LPRTMPPlayerListener && rtmpEngine != null) {
                ((LPRTMPPlayerListener) listener).onPlayComplete(fromUser);
            }
        }
    }

    /**
     * The mix stream only reports readiness. For a session-4 stream, a stored pause pauses the
     * engine two seconds after the first frame on the timer's default scheduler, and a stored play
     * with a positive currentTime seeks there; for example, 45 seconds seeks to 45000 ms.
     */
    public void onFirstFrameAvailable(String fromUser, int session) {
        if ("-1".equals(fromUser)) {
            notifyReadyToPlay("-1");
            return;
        }
        String key = getMediaId(fromUser, session);
        notifyReadyToPlay(key);
        if (getSessionFromMediaId(key) == LPPlayerBase.SESSION_TYPE_MAIN_MEDIA) {
            LPRtmpStreamModel rtmpStreamModel = rtmpStreamModels.get(key);
            if (rtmpStreamModel != null) {
                if (rtmpStreamModel.status == 2) {
                    disposableOfCloudVideoTimer = Observable.timer(2, TimeUnit.SECONDS)
                            .subscribe(aLong -> rtmpEngine.pause(key));
                }
                if (rtmpStreamModel.status == 1) {
                    if (rtmpStreamModel.currentTime > 0) {
                        rtmpEngine.seekTo(key, rtmpStreamModel.currentTime * 1000);
                    }
                }
            }
        }
    }

    /**
     * Ignores ids other than "-1". The retry counter, and with it the CDN choice, advances unless,
     * before class, an enabled warm-up video past the first item is playing. Then the stream is
     * closed and replayed with the remembered view and flags.
     */
    public void onRetryPlayMixStream(String fromUser) {
        if (!"-1".equals(fromUser)) {
            return;
        }
        LPWarmingUpVideoModel warmingUpVideoModel = sdkContext.getGlobalVM().getLPWarmingUpVideoModel();
        if (sdkContext.getGlobalVM().isClassStarted() || !sdkContext.getGlobalVM().enableWarmingUpVideo() || !warmingUpVideoModel.isPlaying || warmingUpVideoModel.index <= 0) {
            mixStreamRetryCount++;
        }
        playCloseRtmpStream(fromUser);
        playRtmpStream(fromUser, rtmpStreamVideoView, rtmpStreamAudioMuted, rtmpStreamVideoMuted);
    }

    /**
     * 播放关闭rtmp流
     *
     * @param mediaId
     */
    private void playCloseRtmpStream(String mediaId) {
        // Only states strictly between UINT and STOPPING, by enum order, are closed, and only then
        // are the stored cloud-video model and any deferred mix start dropped. The warm-up playing
        // flag and isPlayingMixedStream are cleared in every case.
        if (rtmpEngine.getState(mediaId).ordinal() > MediaPlayer.PLAYER_STATE.UINT.ordinal() &&
                rtmpEngine.getState(mediaId).ordinal() < MediaPlayer.PLAYER_STATE.STOPPING.ordinal()) {
            LPLogger.d(TAG, "playCloseRtmpStream......mediaId=" + mediaId);
            rtmpEngine.playAVClose(mediaId, getSessionFromMediaId(mediaId));
            rtmpStreamModels.remove(mediaId);
            shouldPlayMixStream = false;
        }
        LPWarmingUpVideoModel warmingUpVideoModel = sdkContext.getGlobalVM().getLPWarmingUpVideoModel();
        if (warmingUpVideoModel != null) {
            warmingUpVideoModel.isPlaying = false;
        }
        isPlayingMixedStream = false;
    }

    /**
     * For example, a "4x3" partner ratio with a non-original choice gives "_640x480". Running
     * streams are not restarted; the suffix applies at the next address lookup.
     */
    @Override
    public void setCDNResolution(LPConstants.LPCDNResolution cdnResolution) {
        if (cdnResolution == LPConstants.LPCDNResolution.ORIGINAL) {
            this.cdnResolution = "";
        } else {
            this.cdnResolution = "_" + (isVideoRatio_4_3() ? "640x480" : "640x360");
        }
    }

    private boolean isVideoRatio_4_3() {
        return TextUtils.equals(sdkContext.getPartnerConfig().mcuVideoRatio, "4x3");
    }


    /**
     * Builds a TCP play url for a user's published stream from serverInfo. The publish server ip,
     * replaced by the push host of the CDN map's first entry for UDP links when that host is set,
     * is matched against every CDN push host to find its pull host. If none matches, an ip
     * starting with "push" has each "push" replaced by "pull". Returns "" when no model is cached.
     */
    private String getAVSDKPlayUrl(String mediaId) {
        LPMediaModel lpMediaModel = chmUserMediaModel.get(mediaId);
        if (lpMediaModel == null)
            return "";
        String url = "";
        int streamIndex = lpMediaModel.publishIndex;
        String ip = lpMediaModel.publishServer.ipAddr;
        int port = lpMediaModel.publishServer.port;
        if (lpMediaModel.link_type == LPConstants.LPLinkType.UDP) {
            LPLoginModel.LPNetworkCDN ipAddress = serverInfo.cdnDomains.firstEntry().getValue();
            if (!TextUtils.isEmpty(ipAddress.push)) {
                ip = ipAddress.push;
            }
        }
        // The stream name is derived from the room id, the media id and the model's publish index.
        String streamName = LPMediaUtil.getStreamName(String.valueOf(serverInfo.roomId), mediaId, streamIndex);

        Collection<LPLoginModel.LPNetworkCDN> cdns = serverInfo.cdnDomains.values();
        for (LPLoginModel.LPNetworkCDN ipAddressEntry : cdns) {
            if (ip.equals(ipAddressEntry.push)) {
                url = ipAddressEntry.pull;
                break;
            }
        }
        if (TextUtils.isEmpty(url)) {
            boolean tmpProtocol = ip.startsWith("push");
            if (tmpProtocol) {
                ip = ip.replace("push", "pull");
            }
        } else {
            ip = url;
        }

        url = LPMediaUtil.getTcpPlayUrl(ip, streamName);
        // The resolution suffix is appended after the whole url, such as "..._640x360".
        return url + cdnResolution;
    }

    private void subscribeObservers() {
        // Regular and ext pre-publish events are merged, and each updates the media map before the
        // onMediaPublishReceived hook sees it.
        subscriptionOfMediaPrePublish = sdkContext.getMediaVM().getMediaPublishPreSubject()
                .mergeWith(
                        sdkContext.getMediaVM().getMediaPublishPreExtSubject()
                )
                .subscribe(lpMediaModel -> {
                    initActiveUser(lpMediaModel);
                    onMediaPublishReceived(lpMediaModel);
                });
        // Cloud-video commands are handled on the main thread.
        disposableOfPlayCloudVideo = sdkContext.getGlobalVM().getObservableOfPlayCloudVideo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playCloudVideoModel -> {
                    // A command replayed from the broadcast cache is dropped when its sender is
                    // not among the online users.
                    if (playCloudVideoModel.isFromBroadcastCache && sdkContext.getOnlineUserVM().getUserById(playCloudVideoModel.fromId) == null) {
                        //广播缓存的云端插播，发起人不在线，不播放
                        return;
                    }
                    String key = playCloudVideoModel.fromId + "_" + SESSION_TYPE_MAIN_MEDIA;
                    // For a non-stop command with no known model, a placeholder teacher model with
                    // both tracks on is stored under the key, with user id and number set to
                    // fromId and mediaId set to "4". notifyPlayCloudVideoReceived then has a model
                    // to publish.
                    if (playCloudVideoModel.status != 0 && chmUserMediaModel.get(key) == null) {
                        LPMediaModel lpMediaModel = new LPMediaModel();
                        lpMediaModel.videoOn = true;
                        lpMediaModel.audioOn = true;
                        LPUserModel lpUserModel = new LPUserModel();
                        lpUserModel.number = lpUserModel.userId = playCloudVideoModel.fromId;
                        lpUserModel.type = LPConstants.LPUserType.Teacher;
                        lpMediaModel.user = lpUserModel;
                        lpMediaModel.mediaId = String.valueOf(SESSION_TYPE_MAIN_MEDIA);
                        chmUserMediaModel.put(key, lpMediaModel);
                    }
                    onPlayCloudVideoReceived(playCloudVideoModel);
                });
        // Maps each size to a view: the remembered mix view for "-1"; otherwise the view for the
        // rebuilt media id, and then, when the incoming id already contains "_", the view for its
        // real user id. With no view found, the size is parked in chmVideoSize under the last id
        // tried, for showWaterMark.
        disposableOfPresenterVideoSizeChange = getObservableOfVideoSizeChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpVideoSizeModel -> {
                    String mediaId = "-1";
                    LPVideoView videoView = null;
                    if ("-1".equals(lpVideoSizeModel.userId)) {
                        videoView = rtmpStreamVideoView;
                    } else {
                        mediaId = getMediaId(lpVideoSizeModel.userId, lpVideoSizeModel.sessionType);
                        videoView = saVideoViewHolder.get(mediaId);
                    }
                    if (videoView == null && lpVideoSizeModel.userId.contains("_")) {
                        mediaId = LPMediaIdUtils.getRealUserIdFromMediaId(lpVideoSizeModel.userId);
                        videoView = saVideoViewHolder.get(mediaId);
                    }
                    if (videoView == null) {
                        chmVideoSize.put(mediaId, lpVideoSizeModel);
                    } else {
                        // resizeWaterMark takes height before width.
                        videoView.resizeWaterMark(lpVideoSizeModel.height, lpVideoSizeModel.width);
                    }
                });

    }

    /**
     * Only main and ext camera sources get a watermark, and LiveSDK.waterMark takes priority over
     * the partner config. A parked size is applied. The mark is visible for the mix stream, or
     * when the presenter id equals the media id or the user part before its underscore, and hidden
     * otherwise.
     */
    public void showWaterMark(String mediaId, LPVideoView videoView) {
        LPConstants.MediaSourceType mediaSourceType = LPMediaIdUtils.getMediaSourceType(mediaId);
        if (mediaSourceType == LPConstants.MediaSourceType.MainCamera || mediaSourceType == LPConstants.MediaSourceType.ExtCamera) {
            LPEnterRoomNative.LPWaterMark lpWaterMark = LiveSDK.waterMark;
            if (lpWaterMark == null) {
                lpWaterMark = sdkContext.getPartnerConfig().waterMark;
            }
            videoView.setWaterMark(lpWaterMark);
            if (chmVideoSize.containsKey(mediaId)) {
                LPVideoSizeModel vs = chmVideoSize.get(mediaId);
                if (vs != null) {
                    videoView.resizeWaterMark(vs.height, vs.width);
                }
            }
            if ("-1".equals(mediaId)) {
                videoView.setWaterMarkVisibility(View.VISIBLE);
            } else {
                String mediaIdFromFakeUserId = LPMediaIdUtils.getMediaIdFromFakeUserId(mediaId);
                String realId = mediaIdFromFakeUserId.contains("_") ? mediaIdFromFakeUserId.substring(0, mediaIdFromFakeUserId.indexOf("_")) : mediaIdFromFakeUserId;
                if (TextUtils.equals(sdkContext.getGlobalVM().getSubjectObjectOfPresenter().getParameter(), mediaId)
                        || TextUtils.equals(sdkContext.getGlobalVM().getSubjectObjectOfPresenter().getParameter(), realId)) {
                    videoView.setWaterMarkVisibility(View.VISIBLE);
                } else {
                    videoView.setWaterMarkVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Advances to the next warm-up item when warm-up is enabled and playing, and either looping or
     * not yet at the last item. With 3 items, index 1 moves to 2, but index 2 stops there unless
     * isLoop is set. In loop mode the index keeps growing, and the four-argument playRtmpStream
     * wraps it by modulo.
     */
    public void playWarmingupMixStream() {
        if (sdkContext.getGlobalVM().enableWarmingUpVideo() && sdkContext.getGlobalVM().getLPWarmingUpVideoModel().isPlaying) {
            LPWarmingUpVideoModel warmingUpVideoModel = sdkContext.getGlobalVM().getLPWarmingUpVideoModel();
            if (warmingUpVideoModel.isLoop || warmingUpVideoModel.list.size() > warmingUpVideoModel.index + 1) {
                playCloseRtmpStream("-1");
                sdkContext.getGlobalVM().getLPWarmingUpVideoModel().index++;
                playRtmpStream("-1", rtmpStreamVideoView, rtmpStreamAudioMuted, rtmpStreamVideoMuted);
            }
        }
    }

    /**
     * Mix-stream entry point; it remembers the flags for later replays. Before class with warm-up
     * enabled, it plays warm-up item index modulo list size, so the list must not be empty.
     * Otherwise it resolves the address; when that is empty, it only remembers the view and
     * returns without notifying, and onMixStreamAdded or onMixStreamUpdate replays later.
     */
    public void playRtmpStream(String mediaId, LPVideoView lpVideoView, boolean mute, boolean onlyAudio) {
        this.rtmpStreamAudioMuted = mute;
        this.rtmpStreamVideoMuted = onlyAudio;
        LPWarmingUpVideoModel warmingUpVideoModel = sdkContext.getGlobalVM().getLPWarmingUpVideoModel();
        if (!sdkContext.getGlobalVM().isClassStarted() && sdkContext.getGlobalVM().enableWarmingUpVideo()) {
            if (isPlayingMixedStream) {
                playCloseRtmpStream(mediaId);
            }
            int warmingUpVideoModelListSize = warmingUpVideoModel.list.size();
            String url = warmingUpVideoModel.list.get(warmingUpVideoModel.index % warmingUpVideoModelListSize).url;
            playRtmpStream(mediaId, url, mute, onlyAudio, lpVideoView);
            warmingUpVideoModel.isPlaying = true;
        } else {
            if (TextUtils.isEmpty(getRtmpStreamAddress(mediaId))) {
                rtmpStreamVideoView = lpVideoView;
                return;
            }
            if (isPlayingMixedStream) {
                playCloseRtmpStream(mediaId);
            }
            if (warmingUpVideoModel != null) {
                warmingUpVideoModel.isPlaying = false;
            }
            // The address is looked up a second time here, so it reflects state at this call.
            playRtmpStream(mediaId, getRtmpStreamAddress(mediaId), mute, onlyAudio, lpVideoView);
        }
        // A watermark is shown, success is reported and the playing flag is set for both the
        // warm-up and the live paths.
        if (lpVideoView != null) {
            showWaterMark(mediaId, lpVideoView);
        }
        notifyPlayVideoSuccess(mediaId);
        isPlayingMixedStream = true;
    }

    /**
     * A room with webRTCType 0 that is not broadcasting uses the per-user AV SDK url. Otherwise,
     * with BLive enabled, empty addresses defer the start and return "". If addresses exist, the
     * FLV url in the current CDN slot that matches the resolution is used, with the master CDN
     * domains as fallback when none matches.
     */
    private String getRtmpStreamAddress(String mediaId) {
        if (sdkContext.getRoomInfo().webRTCType == 0 && !sdkContext.isBroadcasting()) {
            return getAVSDKPlayUrl(mediaId);
        } else {
            // The lock is on the class object, so every instance shares it.
            synchronized (LPPlayerBase.class) {
                if (sdkContext.getMasterInfo() == null) {
                    return "";
                }
                if (sdkContext.enableBLive()) {
                    if (urls.isEmpty()) {
                        shouldPlayMixStream = true;
                        return "";
                    }
                    List<StreamCDNInfo> cdnInfoList = urls.get(getCDNIndexOfMixStream()).getCdnList();
                    String url = "";
                    for (StreamCDNInfo cdnInfo : cdnInfoList) {
                        if (TextUtils.isEmpty(cdnResolution)) {//原始分辨率
                            if (cdnInfo.getResolution() == BLiveDef.BLiveResolution.Raw) {
                                url = cdnInfo.getFlvUrl();
                                break;
                            }
                        } else {
                            if (isVideoRatio_4_3()) {//平台配置是4:3
                                if (cdnInfo.getResolution() == BLiveDef.BLiveResolution.High4x3) {
                                    url = cdnInfo.getFlvUrl();
                                    break;
                                }
                            } else {
                                if (cdnInfo.getResolution() == BLiveDef.BLiveResolution.High16x9) {
                                    url = cdnInfo.getFlvUrl();
                                    break;
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
                List<LPLoginModel.LPNetworkCDN> cdnList = new ArrayList<>();
                Collection<LPLoginModel.LPNetworkCDN> cdns = sdkContext.getMasterInfo().cdnDomains.values();
                for (LPLoginModel.LPNetworkCDN ipAddressEntry : cdns) {
                    cdnList.add(ipAddressEntry);
                }
                if (cdnList.isEmpty()) {
                    return "";
                }
                // A mix-stream pad always uses the first domain. Otherwise the retry count selects
                // the domain; for example, retry 4 with 3 domains picks index 1.
                String ip = cdnList.get(sdkContext.getGlobalVM().isMixStreamPad() ? 0 : mixStreamRetryCount % cdnList.size()).pull;
                String bCastRoomId = sdkContext.getBroadcastRoomId();
                // Reached here only while broadcasting. This stream name gets no resolution
                // suffix, while the mixstreams path below ends with cdnResolution and uses the
                // broadcast room id when broadcasting and the room id otherwise.
                if (sdkContext.getRoomInfo().webRTCType == 0 && sdkContext.isBroadcasting()) {
                    return "rtmp://" + ip + "/mgclient/" + bCastRoomId + "-00001";
                }
                return "rtmp://" + ip + "/mgclient/" + (sdkContext.isBroadcasting() ? bCastRoomId : sdkContext.getRoomInfo().roomId) + "-webrtc-mixstreams" + cdnResolution;
            }
        }
    }
}
