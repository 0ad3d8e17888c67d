/*
 * Sends video-on-demand playback statistics to a click server and, when a partner has configured
 * it, to a custom report URL. Player callbacks close the current span of play by sending an
 * "ext_normal" record from playBeginTime to playEndTime. Each record that passes the checks in
 * onEvent(PayloadModel) moves playBeginTime up to playEndTime, so consecutive records join end to
 * start. Two RxJava interval timers send periodic records while playing; the playing-time listener
 * from setInternalPlayer starts them, and stopping one only disposes it until the next tick.
 * onVideoInit must run before any record is sent, and setInternalPlayer before any stop, because
 * stopping reads the player's position.
 */
package com.baijiayun.network.statistics;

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
import okhttp3.logging.HttpLoggingInterceptor;
import com.baijiayun.network.request.CustomPayloadModel;
import com.baijiayun.network.request.PayloadModel;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.VideoItem;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import io.reactivex.disposables.Disposable;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PlayerStatisticsReporterImpl implements PlayerStatisticsReporter {
    private static final String TAG = "PlayerStatisticsReporter";
    private Context context;
    /**
     * Start and end of the span being measured, in the player's position units; onEvent caps their
     * difference at reportInterval * 1000, so they are treated as milliseconds.
     */
    private long playBeginTime;
    private long playEndTime;
    private VideoItem videoItem;
    private int videoDefinition;
    private float videoRate = 1;
    private String uuid;
    private String cdn;
    private Disposable disposableOfInterval;
    private Disposable disposableOfIntervalCustom;
    private Disposable disposableOfReport;
    private Disposable disposableOfCustomReport;
    private String fileType = "";
    private long fileSize;
    private int netType;
    /**
     * Seconds between periodic reports at 1x speed, and the cap on each record's duration.
     */
    private int reportInterval = 2 * 60;
    private IPlayer internalPlayer;
    private VideoType videoType;
    private APIService apiService;
    /**
     * -1 means no group was set, and the bjydata field is then left out.
     */
    private int group = -1;
    private String userName;
    private String userIdentity;

    public PlayerStatisticsReporterImpl(Context context) {
        this.context = context;
        // Starts from the shared client's configuration; body logging is added only in develop
        // mode.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder(OkHttpClientSingleton.getInstance());
        if (BJYPlayerSDK.IS_DEVELOP_MODE) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(loggingInterceptor);
        }
        // The base URL is fixed here. Custom reports pass their own full URL on each call instead.
        apiService = new Retrofit.Builder()
                .baseUrl(getClickUrl())
                .addCallAdapterFactory(new EmptyResponseCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LPGsonConverterFactory.create(PBJsonUtils.gson))
                .client(clientBuilder.build())
                .build()
                .create(APIService.class);
    }

    private String getClickUrl() {
        String url;
        if ("www".equals(BJYPlayerSDK.customAPIPrefix)) {
            if (BJYPlayerSDK.DEPLOY_TYPE == LPConstants.LPDeployType.Product) {
                url = "https://click." + BJYPlayerSDK.customEnvironmentSuffix;
            } else {
                url = "https://test-click." + BJYPlayerSDK.customEnvironmentSuffix;
            }
        } else {
            if (BJYPlayerSDK.customAPIPrefix.endsWith("www")) {
                int endIndex = BJYPlayerSDK.customAPIPrefix.lastIndexOf("www");
                url = BJYPlayerSDK.customAPIPrefix.substring(0, endIndex);
                url = "https://" + url + "click." + BJYPlayerSDK.customEnvironmentSuffix;
            } else {
                url = "https://click." + BJYPlayerSDK.customEnvironmentSuffix;
            }
        }
        return url;
    }

    /**
     * Takes the text after the last dot, cut at "?", as the file type. For "a/b.mp4?k=1" the
     * suffix is "mp4?k=1", parPos is 3, and fileType becomes "mp4". With no dot past index 0,
     * fileType keeps its previous value.
     */
    private void onChangeUrl(String url) {
        if (url == null) return;
        int pos = url.lastIndexOf('.');
        if (pos > 0) {
            String suffix = url.substring(pos + 1);
            int parPos = suffix.indexOf("?");
            if (parPos > 0) {
                fileType = url.substring(pos + 1, pos + parPos + 1);
            } else {
                fileType = url.substring(pos + 1);
            }
        }
    }

    /**
     * Sends one custom event only when custom reporting is enabled, the item and partner config
     * exist, the URL starts with "http" and roomId is positive. Otherwise it returns without
     * sending anything.
     */
    private void onCustomEvent(String eventType) {
        if (!BJYPlayerSDK.enableCustomPlaybackReport) {
            return;
        }
        if (videoItem == null) {
            return;
        }
        if (videoItem.partnerConfig == null) {
            return;
        }
        String customPlaybackReportUrl = videoItem.partnerConfig.customPlaybackReportUrl;
        if (TextUtils.isEmpty(customPlaybackReportUrl)) {
            return;
        }
        if (!customPlaybackReportUrl.startsWith("http")) {
            return;
        }
        if (videoItem.roomId <= 0) {
            return;
        }
        CustomPayloadModel customPayloadModel = new CustomPayloadModel();
        customPayloadModel.event = eventType;
        customPayloadModel.clientType = 3;
        customPayloadModel.browser = 7;
        customPayloadModel.roomId = String.valueOf(videoItem.roomId);
        customPayloadModel.sessionId = String.valueOf(videoItem.sessionId);
        // Position divided by 1000, the same millisecond-to-second scale used for the main
        // reports.
        customPayloadModel.currentTime = internalPlayer.getCurrentPosition() / 1000;
        customPayloadModel.partnerId = videoItem.videoInfo.partnerId;
        customPayloadModel.videoId = videoItem.videoId;
        customPayloadModel.userName = userName;
        customPayloadModel.userIdentity = userIdentity;
        customPayloadModel.duration = videoItem.duration;
        customPayloadModel.videoRate = videoRate;
        // Only the "pause" event is flagged as paused.
        customPayloadModel.paused = "pause".equals(eventType);
        customPayloadModel.ts = System.currentTimeMillis();
        customPayloadModel.customStr = BJYPlayerSDK.customPlaybackStr;
        customPayloadModel.customPlaybackReportInterval = videoItem.partnerConfig.customPlaybackReportInterval;
        Map<String, String> data = PBJsonUtils.convertRequestJsonToMap(customPayloadModel);
        LPLogger.d(TAG, "onCustomEvent: " + PBJsonUtils.toString(data));
        // The one-element array lets the callbacks reach the Disposable, which is assigned only
        // after subscribe returns. Each request then disposes itself on success or error.
        Disposable[] report = new Disposable[1];
        report[0] = apiService.requestCustomToStatisticsServer(
                customPlaybackReportUrl,
                VideoPlayerUtils.encodeHeadInfo(PBUtils.getUAString(context)),
                data)
                .subscribeOn(Schedulers.io())
                .subscribe(baseResultEntity -> {
                    RxUtils.dispose(report[0]);
                    LPLogger.d(TAG, "onCustomEvent success ");
                }, throwable -> {
                    AliYunLogHelper.getInstance().addErrorLog("统计上报出错:" + throwable.getMessage());
                    RxUtils.dispose(report[0]);
                });
        disposableOfCustomReport = report[0];
    }

    /**
     * Builds a main-server record for the span. For example, begin 0, end 300000 and
     * reportInterval 120 give a duration of min(300000, 120000) = 120000.
     */
    private void onEvent(String event, long begin, long end) {
        PayloadModel payloadModel = new PayloadModel();
        payloadModel.uuId = uuid;
        payloadModel.type = "video_vod";
        payloadModel.event = event;
        payloadModel.playBeginTime = begin;
        payloadModel.playEndTime = end;
        payloadModel.duration = Math.min(end - begin, (long) reportInterval * 1000);
        payloadModel.cdn = cdn;
        payloadModel.netType = mapNetType(netType);
        payloadModel.resolution = convertDefinitionToString(videoDefinition);
        payloadModel.fileType = fileType;
        payloadModel.fileSize = fileSize;
        payloadModel.contentType = 0;
        payloadModel.videoRate = videoRate;
        onEvent(payloadModel);
    }

    /**
     * Sends a zero-length record at the current span start, then stops the periodic timer. The
     * next playing tick restarts it.
     */
    private void reportSeek() {
        playEndTime = playBeginTime;
        onEvent("ext_normal", playBeginTime, playEndTime);
        RxUtils.dispose(disposableOfInterval);
    }

    /**
     * Keeps the text after the last "uuid=". For "a&uuid=xyz", uuid becomes "xyz". If the marker
     * is absent or at index 0, uuid is unchanged.
     */
    private void setUuid(String mediaInfo) {
        if (TextUtils.isEmpty(mediaInfo)) return;
        int markPos = mediaInfo.lastIndexOf("uuid=");
        if (markPos > 0) {
            int pos = markPos + 5;
            try {
                uuid = mediaInfo.substring(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes netType first, because onEvent drops records while it is below 2. The period is
     * scaled by speed so each tick covers about reportInterval seconds of media. For example, 120
     * s at 2.0x gives 60000 ms. Any earlier timer is disposed so two never run at once.
     */
    private void startReportInterval() {
        netType = NetUtils.getNetworkType(context);
        long duration = (long) (reportInterval * 1000L / videoRate);
        LPLogger.v(TAG, "startReportInterval period=" + duration);
        RxUtils.dispose(disposableOfInterval);
        disposableOfInterval = Observable.interval(duration, duration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    // Each tick closes the span at the current position, and onEvent then starts
                    // the next span from there.
                    playEndTime = internalPlayer.getCurrentPosition();
                    onEvent("ext_normal", playBeginTime, playEndTime);
                });
    }

    /**
     * Same scheme for custom reports, but only for intervals of at least 5 seconds and a positive
     * room id. For example, 10 s at 1.25x gives a period of 8000 ms.
     */
    private void startReportIntervalCustom() {
        if (!BJYPlayerSDK.enableCustomPlaybackReport) {
            return;
        }
        if (videoItem == null) {
            return;
        }
        if (videoItem.partnerConfig == null) {
            return;
        }
        if (videoItem.partnerConfig.customPlaybackReportInterval < 5) {
            return;
        }
        if (videoItem.roomId <= 0) {
            return;
        }
        long duration = (long) (videoItem.partnerConfig.customPlaybackReportInterval * 1000L / videoRate);
        LPLogger.v(TAG, "startReportIntervalCustom period=" + duration);
        RxUtils.dispose(disposableOfIntervalCustom);
        disposableOfIntervalCustom = Observable.interval(duration, duration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    onCustomEvent("custom_normal");
                });
    }

    /**
     * Logs when the end is not past the start but still sends the record, then stops the timer.
     */
    private void stopReportInterval() {
        playEndTime = internalPlayer.getCurrentPosition();
        if (playEndTime <= playBeginTime) {
            AliYunLogHelper.getInstance().addErrorLog("playEndTime less than playStartTime, ignore it. playBeginTime=" + playBeginTime + ", playEndTime=" + playEndTime);
        }
        onEvent("ext_normal", playBeginTime, playEndTime);
        RxUtils.dispose(disposableOfInterval);
    }

    /**
     * Sends the named custom event, then stops the custom timer until the next playing tick.
     */
    private void stopReportIntervalCustom(String eventType) {
        onCustomEvent(eventType);
        RxUtils.dispose(disposableOfIntervalCustom);
    }

    /**
     * The new file type and CDN are stored before the span is closed, so the closing record
     * already carries them.
     */
    @Override
    public void onCDNChange(String url, String cdn) {
        onChangeUrl(url);
        this.cdn = cdn;
        stopReportInterval();
    }

    /**
     * Event data is read from the bundle keys "string_data" and "float_data".
     */
    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        switch (event) {
            case -99001:
                setUuid(bundle.getString("string_data"));
                break;
            case -99053:
                setPlayRate(bundle.getFloat("float_data"));
                break;
            case -99014:
                LPLogger.v(TAG, "ON_SEEK_TO ext_normal");
                reportSeek();
                stopReportIntervalCustom("seek");
                break;
            case -99005:
                LPLogger.v(TAG, "ON_PAUSE ext_normal");
                stopReportInterval();
                stopReportIntervalCustom("pause");
                break;
            case -99016:
                LPLogger.v(TAG, "ON_PLAY_COMPLETE ext_normal");
                stopReportInterval();
                // Resetting both times after the final record makes the next span start from 0.
                playEndTime = 0;
                playBeginTime = 0;
                stopReportIntervalCustom("endplay");
                break;
            case -99007:
                LPLogger.v(TAG, "ON_STOP ext_normal");
                stopReportInterval();
                stopReportIntervalCustom("endplay");
                break;
            case -99004:
                // This branch sends a "play" custom event and resets the custom timer.
                stopReportIntervalCustom("play");
                break;
        }
    }

    /**
     * Only the error state closes the span; other status changes are ignored here.
     */
    @Override
    public void onStatusChange(PlayerStatus playerStatus) {
        if (playerStatus == PlayerStatus.STATE_ERROR) {
            stopReportInterval();
        }
    }

    @Override
    public void onVideoDefinitionChange(int videoDefinition, long fileSize) {
        // As with a CDN change, the new definition and size are set before the closing record is
        // sent.
        this.videoDefinition = videoDefinition;
        this.fileSize = fileSize;
        LPLogger.v(TAG, "onVideoDefinitionChange");
        stopReportInterval();
    }

    @Override
    public void onVideoInit(String source, VideoItem videoItem, VideoDefinition videoDefinition, String cdn, long fileSize) {
        this.videoItem = videoItem;
        // A non-positive interval from the item is ignored by setReportInterval, which keeps the
        // previous value.
        setReportInterval(videoItem.reportInterval);
        this.videoDefinition = videoDefinition.getType();
        this.cdn = cdn;
        this.fileSize = fileSize;
        // Each new video gets a fresh uuid from the device, which a later event with "uuid=" data
        // can replace.
        uuid = VideoPlayerUtils.getUUID(context);
        playBeginTime = 0;
        playEndTime = 0;
        onChangeUrl(source);

    }

    @Override
    public void needReportSeek() {

    }

    @Override
    public void release() {
        LPLogger.v(TAG, "release 补个上报");
        stopReportInterval();
        RxUtils.dispose(disposableOfIntervalCustom);
    }

    /**
     * The playing-time listener starts a timer only when none is running, so frequent progress
     * ticks do not reset the period.
     */
    @Override
    public void setInternalPlayer(IBJYVideoPlayer bjyPlayer, IPlayer player) {
        this.internalPlayer = player;
        this.videoType = bjyPlayer.getVideoType();
        bjyPlayer.addOnPlayingTimeChangeListener((progress, duration) -> {
            if (disposableOfInterval == null || disposableOfInterval.isDisposed()) {
                startReportInterval();
            }
            if (disposableOfIntervalCustom == null || disposableOfIntervalCustom.isDisposed()) {
                startReportIntervalCustom();
            }
        });
        // Kept in sync because onEvent sends only for ContentVideo.
        bjyPlayer.addOnVideoTypeChangeListener(videoType -> {
            this.videoType = videoType;
        });
    }

    /**
     * Compares with a small tolerance. The new rate is stored before the span closes, and the
     * timer is disposed so the next playing tick restarts it with the new period.
     */
    public void setPlayRate(float videoRate) {
        if (Math.abs(this.videoRate - videoRate) > 0.00000001f) {
            this.videoRate = videoRate;
            LPLogger.v(TAG, "ON_SPEED_CHANGE ext_normal");
            stopReportInterval();
        }
    }

    @Override
    public void setUserGroup(int group) {
        this.group = group;
    }

    @Override
    public void setUserInfo(String userName, String playbackUserIdentity) {
        this.userName = userName;
        this.userIdentity = playbackUserIdentity;
    }

    /**
     * Drops the record when there is no video item or netType is below 2, logging both values, and
     * also drops it for any video type other than ContentVideo.
     */
    private void onEvent(PayloadModel payloadModel) {
        if (videoItem == null || netType < 2) {
            AliYunLogHelper.getInstance().addErrorLog("统计时长出错:" + netType + "," + (videoItem == null));
            return;
        }
        if (videoType != VideoType.ContentVideo) return;
        payloadModel.clientType = 3;
        payloadModel.partnerId = videoItem.videoInfo.partnerId;
        // The item's duration is multiplied by 1000 to match the millisecond times above.
        payloadModel.totalTime = videoItem.duration * 1000L;
        payloadModel.videoId = videoItem.videoId;
        payloadModel.guId = videoItem.guid;
        payloadModel.version = "4.27.0";
        payloadModel.userName = userName;
        payloadModel.userIdentity = userIdentity;
        if (group != -1) {
            payloadModel.bjydata = "user_group=" + group;
        }
        LPLogger.v(TAG, "Event:" + PBJsonUtils.toString(payloadModel));

        // The span is advanced only after the checks pass. A dropped record leaves playBeginTime
        // in place, so the next record also covers the skipped time. For example, with begin 0 a
        // tick at 120000 sends 0..120000 and begin becomes 120000.
        playBeginTime = playEndTime;

        Map<String, String> data = PBJsonUtils.convertRequestJsonToMap(payloadModel);

        Disposable[] report = new Disposable[1];
        report[0] = apiService.requestToStatisticsServer(VideoPlayerUtils.encodeHeadInfo(PBUtils.getUAString(context)), data)
                .subscribeOn(Schedulers.io())
                .subscribe(baseResultEntity -> {
                    RxUtils.dispose(report[0]);
                }, throwable -> {
                    AliYunLogHelper.getInstance().addErrorLog("统计上报出错:" + throwable.getMessage());
                    RxUtils.dispose(report[0]);
                });
        disposableOfReport = report[0];
    }

    /**
     * Values 0 to 4 map to named resolutions, and any other value, negatives included, maps to
     * "audio".
     */
    private String convertDefinitionToString(int videoDefinition) {
        switch (videoDefinition) {
            case 0:
                return "std";
            case 1:
                return "high";
            case 2:
                return "super";
            case 3:
                return "720p";
            case 4:
                return "1080p";
            default:
                return "audio";
        }
    }

    /**
     * Maps 2 and 4 to 3, 3 to 2, 5 to 4 and 6 to 5, and everything else to 0. Values below 2 still
     * pass through here but are then dropped by onEvent.
     */
    private int mapNetType(int netType) {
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
        }
        return 0;
    }

    /**
     * Takes effect on the next timer start and the next duration cap; zero or negative values are
     * ignored.
     */
    public void setReportInterval(int interval) {
        if (interval <= 0) return;
        this.reportInterval = interval;
    }
}
