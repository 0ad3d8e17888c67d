/*
 * Sends playback statistics for one video: contiguous position segments go to a statistics server,
 * and optional custom event reports go to a URL configured per video. Player callbacks (play
 * events, status, CDN and definition changes, release) and two Rx intervals each close the open
 * segment [playBeginTime, playEndTime] and hand it to reportPlaybackEvent. After each send,
 * reportToStatisticsServer moves playBeginTime to playEndTime, so the next segment starts where
 * the last one ended. The playing-time listener added in setInternalPlayer starts the intervals
 * lazily. onVideoInit and setInternalPlayer must run before any report, because segment closing
 * reads player and sending needs videoItem.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.constant.VideoType;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.net.NetUtils;
import com.baijiayun.network.APIService;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.interceptor.BJYHttpLoggingInterceptor;
import com.baijiayun.network.request.CustomPayloadModel;
import com.baijiayun.network.request.PayloadModel;
import com.baijiayun.network.statistics.PlayerStatisticsReporter;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import okhttp3.ResponseBody;
import io.reactivex.schedulers.Schedulers;

/**
 * Its fields are mutable and public. Interval ticks arrive on an Rx scheduler thread, while player
 * callbacks arrive on the caller's thread, so both paths read and write the same fields.
 */
public class PlaybackStatisticsReporter implements PlayerStatisticsReporter {
    private final static String TAG = "PlayerStatisticsReporter";
    public APIService apiService;
    /**
     * statisticsDisposable tracks the latest segment request, intervalDisposable the periodic
     * "normal" reports, and customIntervalDisposable the periodic "custom_normal" reports.
     */
    public Disposable statisticsDisposable, intervalDisposable, customIntervalDisposable;
    /**
     * Millisecond player positions. playBeginTime starts the open segment, and only a segment that
     * is actually sent moves it forward.
     */
    public long playBeginTime, playEndTime;
    public String cdn, uuid;
    public Context context;
    public int definition;
    public long fileSize;
    public String fileType = "";
    public float speed = 1.0f;
    /**
     * Defaults to 120 s and is replaced only by positive values. It also caps each payload's
     * duration.
     */
    public int reportIntervalSeconds = 120;
    public VideoType videoType;

    public int networkType;

    /**
     * True when videoItem.roomId is nonzero. It chooses the partner config's URL and interval over
     * the video item's own.
     */
    public boolean roomVideo;
    public VideoItem videoItem;
    public IPlayer player;
    public Disposable customReportDisposable;
    public String userName;
    public String userIdentity;
    /**
     * The end of the last whole playing second in ms. Stop and release use it as the segment end
     * instead of the live position.
     */
    public int maxPlayPosition;

    /**
     * -1 means unset, and only other values add a bjydata field.
     */
    public int userGroup = -1;

    /**
     * The Retrofit base URL is read from getCustomApiUrl once, here, so later changes to the SDK
     * prefix or suffix don't reach this instance.
     */
    public PlaybackStatisticsReporter(Context context) {
        this.context = context;
        // newBuilder keeps the shared client's connection pool and dispatcher, so adding the
        // logging interceptor leaves the singleton untouched.
        OkHttpClient.Builder httpClientBuilder = OkHttpClientSingleton.getInstance().newBuilder();
        if (BJYPlayerSDK.IS_DEVELOP_MODE) {
            BJYHttpLoggingInterceptor loggingInterceptor = new BJYHttpLoggingInterceptor();
            loggingInterceptor.setLevel(BJYHttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(loggingInterceptor);
        }
        apiService = new Retrofit.Builder().baseUrl(getCustomApiUrl())
                .addCallAdapterFactory(new EmptyResponseCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LPGsonConverterFactory.create(PBJsonUtils.gson))
                .client(httpClientBuilder.build())
                .build()
                .create(APIService.class);
        // Captured once. reportToStatisticsServer sends nothing while this is below 2.
        networkType = NetUtils.getNetworkType(context);
    }

    /**
     * Runs on every playing-time tick and restarts any interval that pause, seek or segment
     * closing disposed. Example: 42 whole seconds played gives 42 * 1000 + 999 = 42999 ms.
     */
    private void onPlayingTimeChange(IBJYVideoPlayer videoPlayer, int currentPosition, int duration) {
        if (videoPlayer instanceof BJYVideoPlayerImpl) {
            maxPlayPosition = ((BJYVideoPlayerImpl) videoPlayer).getPlayingTimeSeconds() * 1000 + 999;
        }
        if (intervalDisposable == null || intervalDisposable.isDisposed()) {
            startReportInterval();
        }
        if (customIntervalDisposable == null || customIntervalDisposable.isDisposed()) {
            startReportIntervalCustom();
        }
    }

    private void onCustomIntervalTick(Long aLong) throws Exception {
        reportCustomEvent("custom_normal");
    }

    /**
     * The period shrinks as speed grows: 120 s at 1.5x gives 80000 ms, and at 0.5x gives 240000
     * ms. The first tick comes one full period after the start, and the old interval is disposed
     * first so only one runs.
     */
    public final void startReportInterval() {
        long period = (long) (reportIntervalSeconds * 1000L / speed);
        LPLogger.v(TAG, "startReportInterval period=" + period);
        RxUtils.dispose(intervalDisposable);
        intervalDisposable = Observable.interval(period, period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onReportIntervalTick);
    }

    /**
     * Runs only when custom reporting is enabled and a partner config exists. The interval must be
     * at least 5 s in both room and non-room mode, and roomId must be positive in room mode.
     */
    public final void startReportIntervalCustom() {
        if (!BJYPlayerSDK.enableCustomPlaybackReport || videoItem == null || videoItem.partnerConfig == null) {
            return;
        }
        if (roomVideo && (videoItem.partnerConfig.customPlaybackReportInterval < 5 || videoItem.roomId <= 0)) {
            return;
        } else if (!roomVideo && videoItem.customVideoReportInterval < 5) {
            return;
        }
        // Example: a 30 s interval at speed 2 gives 15000 ms.
        long period = (long) ((roomVideo ? videoItem.partnerConfig.customPlaybackReportInterval : videoItem.customVideoReportInterval) * 1000L / speed);
        LPLogger.v(TAG, "startReportIntervalCustom period=" + period);
        RxUtils.dispose(customIntervalDisposable);
        customIntervalDisposable = Observable.interval(period, period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onCustomIntervalTick);
    }

    /**
     * Closes the segment at the live position. Because reportToStatisticsServer advances
     * playBeginTime, successive ticks report back-to-back spans.
     */
    private void onReportIntervalTick(Long aLong) throws Exception {
        playEndTime = player.getCurrentPosition();
        reportPlaybackEvent("normal", playBeginTime, playEndTime);
    }

    /**
     * Closes the segment at the live position, sends it as "ext_normal" and stops the normal
     * interval until the next playing-time tick restarts it.
     */
    public final void reportPlaySegment() {
        playEndTime = player.getCurrentPosition();
        if (playEndTime <= playBeginTime) {
            AliYunLogHelper.getInstance().addErrorLog("playEndTime less than playStartTime, ignore it. playBeginTime=" + playBeginTime + ", playEndTime=" + playEndTime);
        }
        reportPlaybackEvent("ext_normal", playBeginTime, playEndTime);
        RxUtils.dispose(intervalDisposable);
    }

    /**
     * Same as reportPlaySegment, except the end is maxPlayPosition rather than the player's
     * current position.
     */
    public final void reportSegmentFromMaxPosition() {
        playEndTime = maxPlayPosition;
        if (playEndTime <= playBeginTime) {
            AliYunLogHelper.getInstance().addErrorLog("playEndTime less than playStartTime, ignore it. playBeginTime=" + playBeginTime + ", playEndTime=" + playEndTime);
        }
        reportPlaybackEvent("ext_normal", playBeginTime, playEndTime);
        RxUtils.dispose(intervalDisposable);
    }

    @Override
    public void needReportSeek() {
    }

    /**
     * Sends a zero-length segment (begin equals end) and stops the normal interval.
     */
    public final void reportSeek() {
        playEndTime = playBeginTime;
        reportPlaybackEvent("ext_normal", playBeginTime, playEndTime);
        RxUtils.dispose(intervalDisposable);
    }

    /**
     * Duration is end minus begin, capped at the interval. Example: begin 10000, end 250000,
     * interval 120 s gives min(240000, 120000) = 120000.
     */
    public final void reportPlaybackEvent(String event, long playBeginTime, long playEndTime) {
        PayloadModel payload = new PayloadModel();
        payload.uuId = uuid;
        payload.type = "video_vod";
        payload.event = event;
        payload.playBeginTime = playBeginTime;
        payload.playEndTime = playEndTime;
        // duration 最大不能超过上传间隔
        payload.duration = Math.min((playEndTime - playBeginTime), reportIntervalSeconds * 1000L);
        payload.cdn = cdn;
        // Raw codes are converted through networkTypeCode and resolutionName before they go into
        // the payload.
        payload.netType = networkTypeCode(networkType);
        payload.resolution = resolutionName(definition);
        payload.fileType = fileType;
        payload.fileSize = fileSize;
        payload.contentType = 0;
        payload.videoRate = speed;
        reportToStatisticsServer(payload);
    }

    /**
     * Silently does nothing when custom reporting is off, there is no video item, a room video has
     * no partner config, or the URL is empty or doesn't start with "http".
     */
    public final void reportCustomEvent(String event) {
        if (!BJYPlayerSDK.enableCustomPlaybackReport) {
            return;
        }
        if (videoItem == null) {
            return;
        }
        if (roomVideo && videoItem.partnerConfig == null) {
            return;
        }
        // Room videos take the partner config's URL, and other videos take the item's own URL.
        String url = roomVideo ? videoItem.partnerConfig.customPlaybackReportUrl : videoItem.customVideoReportUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The prefix check accepts both "http" and "https" URLs.
        if (!url.startsWith("http")) {
            return;
        }
        CustomPayloadModel payloadModel = new CustomPayloadModel();
        payloadModel.event = event;
        payloadModel.clientType = 3;
        payloadModel.browser = 7;
        // roomId and sessionId travel as strings. currentTime is whole seconds by integer
        // division, so 65432 ms becomes 65.
        payloadModel.roomId = String.valueOf(videoItem.roomId);
        payloadModel.sessionId = String.valueOf(videoItem.sessionId);
        payloadModel.currentTime = player.getCurrentPosition() / 1000;
        payloadModel.partnerId = videoItem.videoInfo.partnerId;
        payloadModel.videoId = videoItem.videoId;
        payloadModel.userName = userName;
        payloadModel.userIdentity = userIdentity;
        payloadModel.duration = videoItem.duration;
        payloadModel.videoRate = speed;
        // True only for the "pause" event.
        payloadModel.paused = "pause".equals(event);
        payloadModel.ts = System.currentTimeMillis();
        payloadModel.customStr = BJYPlayerSDK.customPlaybackStr;
        payloadModel.extData = BJYPlayerSDK.customPlaybackExtData;
        payloadModel.customPlaybackReportInterval = roomVideo ? videoItem.partnerConfig.customPlaybackReportInterval : videoItem.customVideoReportInterval;

        Map<String, String> object = PBJsonUtils.convertRequestJsonToMap(payloadModel);
        LPLogger.d(TAG, "onCustomEvent: " + PBJsonUtils.toString(object));
        // The user-agent goes in an encoded header and the payload is flattened to a string map.
        // Each call overwrites customReportDisposable, and both callbacks dispose it.
        customReportDisposable = apiService.requestCustomToStatisticsServer(url, VideoPlayerUtils.encodeHeadInfo(PBUtils.getUAString(context)), object)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onCustomReportSuccess, this::onCustomReportError);
    }

    /**
     * Logs the failure and releases the subscription without retrying.
     */
    private void onCustomReportError(Throwable throwable) throws Exception {
        AliYunLogHelper.getInstance().addErrorLog("统计上报出错:" + throwable.getMessage());
        RxUtils.dispose(customReportDisposable);
    }

    private void onCustomReportSuccess(ResponseBody downloadResponseBody) throws Exception {
        RxUtils.dispose(customReportDisposable);
        LPLogger.d(TAG, "onCustomEvent success ");
    }

    /**
     * Indexes 0 to 4 map to named resolutions, and any other value is reported as "audio".
     */
    public final String resolutionName(int definition) {
        switch (definition) {
            case 0:
                return "std";   // 流畅
            case 1:
                return "high";  // 高清
            case 2:
                return "super"; // 超清
            case 3:
                return "720p";
            case 4:
                return "1080p";
            default:
                return "audio";
        }
    }

    /**
     * Translates NetUtils codes into the server's codes: inputs 2 and 4 both give 3, and unlisted
     * inputs give 0.
     */
    public final int networkTypeCode(int netType) {
        switch (netType) {
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return 0;
        }
    }

    public final String getCustomApiUrl() {
        if ("www".equals(BJYPlayerSDK.customAPIPrefix)) {
            return BJYPlayerSDK.DEPLOY_TYPE == LPConstants.LPDeployType.Product ? "https://click." + BJYPlayerSDK.customEnvironmentSuffix : "https://test-click." + BJYPlayerSDK.customEnvironmentSuffix;
        } else {
            if (BJYPlayerSDK.customAPIPrefix.endsWith("www")) {
                return "https://" + BJYPlayerSDK.customAPIPrefix.substring(0,
                        BJYPlayerSDK.customAPIPrefix.lastIndexOf("www")) + "click." + BJYPlayerSDK.customEnvironmentSuffix;
            } else {
                return "https://click." + BJYPlayerSDK.customEnvironmentSuffix;
            }
        }
    }

    /**
     * Needs a video item and networkType of at least 2, or it only logs an error. A non-content
     * video type returns silently. In both cases playBeginTime stays put.
     */
    public final void reportToStatisticsServer(PayloadModel payload) {
        if (videoItem != null && networkType >= 2) {
            if (videoType != VideoType.ContentVideo) {
                return;
            }
            payload.clientType = 3;
            payload.partnerId = videoItem.videoInfo.partnerId;
            payload.totalTime = videoItem.duration * 1000L;
            payload.videoId = videoItem.videoId;
            payload.guId = videoItem.guid;
            payload.version = "4.37.8";
            payload.userName = userName;
            payload.userIdentity = userIdentity;
            if (userGroup != -1) {
                payload.bjydata = "user_group=" + userGroup;
            }
            payload.customStr = BJYPlayerSDK.customPlaybackStr;
            payload.extData = BJYPlayerSDK.customPlaybackExtData;

            LPLogger.v(TAG, "Event:" + PBJsonUtils.toString(payload));
            LPLogger.d(TAG, "playBeginTime=" + playBeginTime + ",playEndTime=" + playEndTime);
            // This makes segments contiguous. Example: a tick at 120000 after begin 0 sends [0,
            // 120000], and the next segment starts at 120000.
            playBeginTime = playEndTime;
            Map<String, String> object = PBJsonUtils.convertRequestJsonToMap(payload);
            statisticsDisposable = apiService.requestToStatisticsServer(VideoPlayerUtils.encodeHeadInfo(PBUtils.getUAString(context)), object)
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::onStatisticsSuccess, this::onStatisticsError);
        } else {
            AliYunLogHelper.getInstance().addErrorLog("统计时长出错:" + networkType + "," + (videoItem == null));
        }
    }

    /**
     * cdn and fileType are updated before the segment closes, so the closed segment already
     * carries the new values.
     */
    @Override
    public void onCDNChange(String url, String cdn) {
        parseFileType(url);
        this.cdn = cdn;
        reportPlaySegment();
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        switch (event) {
            case -99016:
                LPLogger.v(TAG, "ON_PLAY_COMPLETE ext_normal");
                reportPlaySegment();
                // Both positions reset to 0 after the final segment, so a replay's first segment
                // starts from 0.
                playEndTime = 0;
                playBeginTime = 0;
                reportEventAndStopCustom("endplay");
                break;
            // Closes the segment with maxPlayPosition, then sends the custom "endplay" event.
            case -99007:
                // stop 时使用最后记录的播放时间，而非使用 getCurrentPosition()
                LPLogger.v(TAG, "ON_STOP ext_normal");
                reportSegmentFromMaxPosition();
                reportEventAndStopCustom("endplay");
                break;
            case -99014:
                // The seek segment has zero length, and both intervals stay off until the next
                // playing-time tick.
                LPLogger.v(TAG, "ON_SEEK_TO ext_normal");
                reportSeek();
                reportEventAndStopCustom("seek");
                break;
            // onSpeedChange updates speed before it closes the segment, so the closed segment
            // reports the new rate. The next tick restarts the normal interval with the rescaled
            // period.
            case -99053:
                // 倍速变化
                onSpeedChange(bundle.getFloat("float_data"));
                break;
            case -99005:
                LPLogger.v(TAG, "ON_PAUSE ext_normal");
                reportPlaySegment();
                reportEventAndStopCustom("pause");
                break;
            // Sends the custom "play" event and stops the custom interval, which the next
            // playing-time tick starts again.
            case -99004:
                // 开始播放
                reportEventAndStopCustom("play");
                break;
            // Reads the playback URL from the bundle's "string_data" entry.
            case -99001:
                // 播放地址中带有 uuid
                parseUuidFromUrl(bundle.getString("string_data"));
            default:
                break;
        }
    }

    /**
     * The event is sent before the interval is stopped, so it reports while the video item and
     * player are still set.
     */
    public final void reportEventAndStopCustom(String event) {
        reportCustomEvent(event);
        RxUtils.dispose(customIntervalDisposable);
    }

    @Override
    public void onStatusChange(PlayerStatus status) {
        // Only the error status closes a segment, and other statuses are ignored.
        if (status == PlayerStatus.STATE_ERROR) {
            reportPlaySegment();
        }
    }

    @Override
    public void onVideoDefinitionChange(int definition, long fileSize) {
        this.definition = definition;
        this.fileSize = fileSize;
        LPLogger.v(TAG, "onVideoDefinitionChange");
        reportPlaySegment();
    }

    @Override
    public void onVideoInit(String url, VideoItem videoItem, VideoDefinition curDefinition, String cdn, long fileSize) {
        this.videoItem = videoItem;
        // Any nonzero roomId counts as a room video.
        this.roomVideo = videoItem.roomId != 0;
        setReportInterval(videoItem.reportInterval);
        this.definition = curDefinition.getType();
        this.cdn = cdn;
        this.fileSize = fileSize;
        // May later be replaced by a uuid found in the playback URL.
        this.uuid = VideoPlayerUtils.getUUID(context);
        parseFileType(url);
    }

    /**
     * Sends a last segment ending at maxPlayPosition. reportSegmentFromMaxPosition disposes the
     * normal interval, and this call disposes the custom one.
     */
    @Override
    public void release() {
        LPLogger.v(TAG, "release 补个上报");
        reportSegmentFromMaxPosition();
        RxUtils.dispose(customIntervalDisposable);
    }

    @Override
    public void setInternalPlayer(IBJYVideoPlayer videoPlayer, IPlayer player) {
        this.player = player;
        this.videoType = videoPlayer.getVideoType();
        videoPlayer.addOnPlayingTimeChangeListener((currentPosition, duration) -> onPlayingTimeChange(videoPlayer, currentPosition, duration));
        videoPlayer.addOnVideoTypeChangeListener(this::setVideoType);
    }

    @Override
    public void setUserInfo(String userId, String userIdentity) {
        this.userName = userId;
        this.userIdentity = userIdentity;
    }

    @Override
    public void setUserGroup(int userGroup) {
        this.userGroup = userGroup;
    }

    /**
     * Takes the text after the last '.' and drops any query. Example: ".../a.mp4?t=1" gives "mp4".
     * With no '.' past index 0, fileType keeps its previous value.
     */
    public final void parseFileType(String url) {
        if (url == null) {
            return;
        }
        int start = url.lastIndexOf('.');
        if (start > 0) {
            start++;
            int end = url.substring(start).indexOf("?");
            if (end > 0) {
                end += start;
                fileType = url.substring(start, end);
            } else {
                fileType = url.substring(start);
            }
        }
    }

    /**
     * Called by the video-type listener. reportToStatisticsServer sends only while this equals
     * ContentVideo.
     */
    private void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    /**
     * Only releases the subscription, and the response body is ignored.
     */
    private void onStatisticsSuccess(ResponseBody downloadResponseBody) throws Exception {
        RxUtils.dispose(statisticsDisposable);
    }

    private void onStatisticsError(Throwable throwable) throws Exception {
        AliYunLogHelper.getInstance().addErrorLog("统计上报出错:" + throwable.getMessage());
        RxUtils.dispose(statisticsDisposable);
    }

    /**
     * Takes everything after the last "uuid=" to the end of the string, so "...?a=1&uuid=abc"
     * gives "abc". A match at index 0 is ignored.
     */
    public final void parseUuidFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        final int startOfUuid = url.lastIndexOf("uuid=");
        if (startOfUuid > 0) {
            try {
                uuid = url.substring(startOfUuid + 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The new value only changes the period at the next startReportInterval.
     */
    public void setReportInterval(int reportInterval) {
        if (reportInterval <= 0) {
            return;
        }
        this.reportIntervalSeconds = reportInterval;
    }

    public void onSpeedChange(float newPlayerSpeed) {
        // A tolerance comparison, so a repeated speed neither closes a segment nor logs.
        if (Math.abs(speed - newPlayerSpeed) > 1e-8f) {
            speed = newPlayerSpeed;
            LPLogger.v(TAG, "ON_SPEED_CHANGE ext_normal");
            reportPlaySegment();
        }
    }

}
