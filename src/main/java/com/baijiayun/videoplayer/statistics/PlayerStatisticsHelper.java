/*
 * Turns player events into playback-statistics reports that are sent as GET requests. onPlayEvent
 * and onStatusChange update the play-position and timing fields and call onEvent, which builds a
 * parameter map, adds video and user fields, URL-encodes it onto the click URL and hands it to
 * BJYStatisticsServer. While playback runs, a Timer sends a "normal" report every reportInterval
 * seconds; the event branches start and stop it, and it locks the same monitor as they do.
 * onVideoInit must run first, because reports are dropped while videoItem is null.
 * setInternalPlayer must run before the branches that read the player position.
 */
package com.baijiayun.videoplayer.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.playback.context.PBConstants;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.listeners.OnPlayerReportListener;
import com.baijiayun.videoplayer.log.BJLog;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.livebase.utils.net.NetUtils;
import com.baijiayun.videoplayer.util.Utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerStatisticsHelper {
    /**
     * Start of the interval being reported; onEvent moves it to playEndTime after each sent
     * report, so consecutive reports cover adjacent spans.
     */
    private long playBeginTime = 0;
    private long playEndTime = 0;
    private String cdn;

    private long prepareBeginTime = 0;
    private long buffBeginTime = 0;
    private long bufBlockTime;
    private long fileSize;
    /**
     * Playback speed, updated from the event bundle and sent as "speedup".
     */
    private float videoRate = 1.0f;
    private String fileType = "";
    private int netType;

    /**
     * Sent in every report under the key "clientype".
     */
    private int clientType = 3;

    private long waitTime;
    /**
     * Interval in seconds between periodic reports; the timer multiplies it by 1000, so the
     * default 120 gives one report every 120000 ms.
     */
    private int reportInterval = 120;

    /**
     * Armed after a buffering-end event; only while it is true does a buffering start count as a
     * "block". Pause, seek, CDN or definition change and errors disarm it.
     */
    private boolean isBufBlock = false;
    private boolean isFirstPlay = true;
    private boolean isSeek = false;
    /**
     * Set by needReportSeek(); seeks are tracked and reported only while it is true.
     */
    private boolean isNeedReportSeek = false;
    /**
     * Cleared by a definition change so that the next play event is swallowed once instead of
     * reported.
     */
    private boolean isNeedReportPlay = true;
    private String uuid = null;

    private int contentType = 0;
    private int seekTo = 0;
    private int videoDefinition;

    public boolean isOnlineVideo = true;

    private VideoItem videoItem;



    private String userName;
    private String userIdentity;
    private Timer updateTimer = null;

    private Context context;

    private OnPlayerReportListener onPlayerReportListener;

    private IPlayer internalPlayer;

    private final String betaUrl = "http://click.stats.example/gs.gif";
    private final String releaseUrl = "http://click.stats.example/gs.gif";
    private final String testUrl = "http://test-click.stats.example/gs.gif";

    private BJYStatisticsServer statisticsServer;

    public PlayerStatisticsHelper() {
        statisticsServer = new BJYStatisticsServer();
    }

    public PlayerStatisticsHelper(Context context) {
        statisticsServer = new BJYStatisticsServer();
        this.context = context.getApplicationContext();
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * videoItem and videoDefinition must be non-null. Each init gets a fresh uuid, which a later
     * uuid in the stream URI can replace.
     */
    public void onVideoInit(String url, VideoItem videoItem, VideoDefinition videoDefinition, String cdnDomain, long fileSize) {
        this.videoItem = videoItem;

        this.setReportInterval(videoItem.reportInterval);
        this.videoDefinition = videoDefinition.getType();
        this.cdn = cdnDomain;
        this.fileSize = fileSize;
        uuid = Utils.getUUID();
        onChangeUrl(url);
    }

    public void needReportSeek() {
        isNeedReportSeek = true;
    }

    public void setUserInfo(String userName, String userId) {
        this.userName = userName;
        this.userIdentity = userId;
    }

    public void setInternalPlayer(IPlayer player) {
        internalPlayer = player;
    }

    /**
     * Synchronized so that event handling and the timer thread never update the timing fields at
     * the same time.
     */
    public synchronized void onPlayEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001:
                setUuid(bundle.getString("string_data"));
                break;
            case -99018:
                prepareBeginTime = System.currentTimeMillis();
                break;
            case -99053:
                videoRate = bundle.getFloat("float_data");
                break;
            case -99004:
                // A definition switch suppresses exactly one play report: the flag is reset here,
                // so the next play event is reported normally.
                if (!isNeedReportPlay) {
                    isNeedReportPlay = true;
                    return;
                }
                playEndTime = bundle.getInt("int_arg2");
                // Negative positions are clamped so that reports never carry negative begin or end
                // times.
                if (playBeginTime < 0) {
                    playBeginTime = 0;
                }
                if (playEndTime < 0) {
                    playEndTime = 0;
                }
                // The network type is refreshed only on this branch, and reports are dropped while
                // it is below 2.
                if (context != null)
                    netType = NetUtils.getNetworkType(context);
                onEvent("play", playBeginTime, playEndTime);
                startCounting();
                if (isFirstPlay) {
                    waitTime = System.currentTimeMillis() - prepareBeginTime;
                    // The "play" report above already moved playBeginTime to playEndTime, so this
                    // report has a duration of 0 and carries waittime instead. For example,
                    // prepare at 1000 ms and play at 3500 ms gives a waittime of 2500.
                    onEvent("firstplaywait", playBeginTime, playEndTime);
                }
                isFirstPlay = false;
                break;
            case -99005:
                playEndTime = bundle.getInt("int_arg1");
                onEvent("pause", playBeginTime, playEndTime);
                destroyCounting();
                // Disarms block detection so that buffering right after resuming is not reported
                // as a block.
                isBufBlock = false;
                break;
            case -99006:
                playEndTime = internalPlayer.getCurrentPosition();
                onEvent("play", playBeginTime, playEndTime);
                startCounting();
                break;
            case -99010:
                // Buffering is reported as a block only when a previous buffering end armed the
                // flag. The timer is stopped so that no periodic reports are sent during the
                // stall.
                if (isBufBlock) {
                    buffBeginTime = System.currentTimeMillis();
                    playEndTime = internalPlayer.getCurrentPosition();
                    onEvent("block", playBeginTime, playEndTime);
                    destroyCounting();
                }
                break;
            case -99011:
                if (isBufBlock) {
                    // For example, buffering starting at wall clock 5000 and ending at 8200 gives
                    // 3200 ms, which is sent as both extern and waittime.
                    bufBlockTime = (System.currentTimeMillis() - buffBeginTime);
                    playEndTime = internalPlayer.getCurrentPosition();
                    waitTime = bufBlockTime;
                    onEvent("blockend", playBeginTime, playEndTime);
                    startCounting();
                }

                // A seek is reported only after the buffering that follows it ends, with seekto
                // set to the position reached. playBeginTime is then moved to that position so the
                // next span starts from the seek target.
                if (isSeek && isNeedReportSeek) {
                    seekTo =  internalPlayer.getCurrentPosition();
                    onEvent("seek", playBeginTime, playEndTime);
                    playBeginTime = seekTo;
                    startCounting();
                    isSeek = false;
                    isNeedReportSeek = false;
                }

                // Arms block detection only after the first buffering end, so the first buffering
                // of a session never counts as a block.
                isBufBlock = true;
                break;
            case -99013:
                if (!isNeedReportSeek)
                    break;
                // Captures the position before the seek and marks a seek as pending, so the next
                // buffering end reports it.
                playEndTime = internalPlayer.getCurrentPosition();
                destroyCounting();
                isBufBlock = false;
                isSeek = true;
                break;
            case -99007:
                isBufBlock = false;
                onEvent("endplay", playBeginTime, playEndTime);
                destroyCounting();
                break;
            case -99016:
                playEndTime = internalPlayer.getCurrentPosition();
                onEvent("endplay", playBeginTime, playEndTime);
                // Resets the span start to 0 after the final report.
                playBeginTime = 0;
                destroyCounting();
                break;
            default:
                break;
        }
    }

    /*
     * start counting for statistics period
     */
    private void startCounting() {
        // At most one timer runs; a second start is a no-op until destroyCounting clears it.
        if (updateTimer != null) {
            return;
        }
        updateTimer = new Timer();
        updateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread takes the helper's lock and quits if release() has already
                // cleared the player or the server.
                synchronized (PlayerStatisticsHelper.this) {
                    if (internalPlayer == null || statisticsServer == null) {
                        return;
                    }
                    playEndTime = internalPlayer.getCurrentPosition();
                    onEvent("normal", playBeginTime, playEndTime);
                }
            }
        }, reportInterval * 1000, reportInterval * 1000);
    }

    public void onCDNChange(String url, String cdnStr) {
        onChangeUrl(url);
        // Disarms block detection so that the rebuffering caused by the switch is not reported as
        // a block.
        cdn = cdnStr;
        isBufBlock = false;
    }

    public void onVideoDefinitionChange(int videoDefinition, long filesize) {
        this.videoDefinition = videoDefinition;
        fileSize = filesize;
        isBufBlock = false;
        isNeedReportPlay = false;
    }

    /**
     * Builds the per-event fields. Duration is end minus begin, for example 10000 to 25000 gives
     * 15000; only the seek, blockend and firstplaywait events add their extra keys.
     */
    private void onEvent(String eventKey, long begin, long end) {
        HashMap<String, String> event = new HashMap<>();
        event.put("uuid", uuid);
        event.put("type", "video_vod");
        event.put("event", eventKey);
        event.put("playbegintime", String.valueOf(begin));
        event.put("playendtime", String.valueOf(end));
        event.put("duration", String.valueOf(end - begin));
        event.put("cdn", cdn);
        event.put("net", String.valueOf(net(netType)));
        event.put("resolution", convertDefinitionToString(videoDefinition));
        event.put("playfiletype", String.valueOf(fileType));
        event.put("filesize", String.valueOf(fileSize));
        event.put("contenttype", Integer.toString(contentType));
        event.put("speedup", String.valueOf(videoRate));
        if ("blockend".equalsIgnoreCase(eventKey)) {
            // block end duration
            event.put("extern", String.valueOf(bufBlockTime));
        }
        if ("firstplaywait".equalsIgnoreCase(eventKey) || "blockend".equalsIgnoreCase(eventKey)) {
            event.put("waittime", String.valueOf(waitTime));
        }
        if ("seek".equalsIgnoreCase(eventKey)) {
            event.put("seekto", String.valueOf(seekTo));
        }
        onEvent(eventKey, event);
    }

    private String getClickUrl() {
        if ("www".equals(BJYPlayerSDK.customAPIPrefix)) {
            return BJYPlayerSDK.DEPLOY_TYPE == PBConstants.LPDeployType.Product ? "https://click.".concat(BJYPlayerSDK.customEnvironmentSuffix) : "https://test-click.".concat(BJYPlayerSDK.customEnvironmentSuffix);
        } else {
            if (BJYPlayerSDK.customAPIPrefix.endsWith("www")) {
                return "https://".concat(BJYPlayerSDK.customAPIPrefix.substring(0, BJYPlayerSDK.customAPIPrefix.lastIndexOf("www"))).concat("click.").concat(BJYPlayerSDK.customEnvironmentSuffix);
            } else {
                return "https://click.".concat(BJYPlayerSDK.customEnvironmentSuffix);
            }
        }
    }

    private void onEvent(String event, HashMap<String, String> map) {
        // Reports are dropped before onVideoInit and while netType is below 2. Dropped reports do
        // not advance playBeginTime.
        if (videoItem == null) {
            return;
        }
        if (netType < 2) {
            return;
        }
        map.put("clientype", String.valueOf(clientType));
        map.put("partner_id", String.valueOf(videoItem.videoInfo.partnerId));
        map.put("totaltime", String.valueOf(videoItem.duration * 1000L)); //ms
        map.put("fid", String.valueOf(videoItem.videoId));
        map.put("guid", String.valueOf(videoItem.guid));
        map.put("version", "2.1.5");
        //user info
        map.put("user_name", userName);
        map.put("user_number", String.valueOf(userIdentity));
        map.put("is_online_video", isOnlineVideo ? "1" : "0");
        // Moving the span start here means the next report begins where this one ended.
        playBeginTime = playEndTime;

        if (onPlayerReportListener != null) {
            onPlayerReportListener.onReport("Event = " + event + ":");
            onPlayerReportListener.onReport(map.toString());
        }

        String reportUrl = getClickUrl() + "/gs.gif";
        reportUrl = addUrl(reportUrl, urlEncode(map));

        statisticsServer.requestGet(reportUrl, new BJNetCallback() {
            @Override
            public void onFailure(HttpException exception) {
                BJLog.e("stats http fail  : ", exception.toString());
                if (onPlayerReportListener != null)
                    onPlayerReportListener.onReport("http fail " + exception.toString());
            }

            @Override
            public void onResponse(BJResponse response) {
                if (onPlayerReportListener != null) {
                    if (response.isSuccessful()) {
                        onPlayerReportListener.onReport("http : success");
                    } else {
                        onPlayerReportListener.onReport("http error : message "
                                + response.message() + " code " + response.code());
                    }
                }
            }
        });
    }

    private String addUrl(String url, String params) {
        return url + "?" + params;
    }

    private void onChangeUrl(String url) {
        // Takes the text after the last dot, cut at any "?" that follows it. For "a/b.mp4?x=1" the
        // tail is "mp4?x=1", the "?" is at 3, and fileType becomes "mp4". A null URL or one
        // without a dot leaves fileType unchanged.
        int index = -1;
        int queryIndex;
        if (null != url) {
            index = url.lastIndexOf(".");
        }
        if (index > 0) {
            queryIndex = url.substring(index + 1).indexOf("?");
            if (queryIndex > 0) {
                fileType = url.substring(index + 1, index + queryIndex + 1);
            } else {
                fileType = url.substring(index + 1);
            }
        }
    }

    private void setUuid(String currentUri) {
        if (TextUtils.isEmpty(currentUri)) {
            return;
        }
        // Keeps everything after the last "uuid=", so "...&uuid=abc" gives "abc". A match at index
        // 0 is ignored, and so is a URI without one.
        int index = currentUri.lastIndexOf("uuid=");
        if (index > 0) {
            try {
                uuid = currentUri.substring(index + 5);
            } catch (Exception e) {
                return;
            }
        }
    }

    private void destroyCounting() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    public synchronized void onStatusChange(PlayerStatus status) {
        if (status == PlayerStatus.STATE_ERROR) {
            isBufBlock = false;
            onEvent("playerror", playBeginTime, playEndTime);
            destroyCounting();
        }
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void setReportListener() {

    }

    /**
     * Cancels pending requests and the timer and drops the player and context. The timer task
     * checks for the cleared fields and stops reporting.
     */
    public synchronized void release() {
        statisticsServer.cancel();
        statisticsServer = null;
        internalPlayer = null;
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        context = null;
    }

    public void setOnReportListener(OnPlayerReportListener onReportListener) {
        onPlayerReportListener = onReportListener;
    }

    private String urlEncode(HashMap<String, String> data) {
        Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
        StringBuilder urlParams = new StringBuilder();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            urlParams.append(entry.getKey());
            urlParams.append("=");
            // Keys are appended as they are, empty or null values become empty strings, and the
            // pair order follows HashMap iteration.
            urlParams.append(TextUtils.isEmpty(entry.getValue()) ? "" : URLEncoder.encode(entry.getValue()));
            if (it.hasNext()) {
                urlParams.append("&");
            }
        }
        return urlParams.toString();
    }

    private String convertDefinitionToString(int definition) {
        String str;
        // Definitions 0 to 4 map to names; any other value is reported as "audio".
        switch (definition) {
            case 0:
                str = "std";
                break;
            case 1:
                str = "high";
                break;
            case 2:
                str = "super";
                break;
            case 3:
                str = "720p";
                break;
            case 4:
                str = "1080p";
                break;
            default:
                str = "audio";
                break;
        }
        return str;
    }

    private int net(int netType) {
        // Converts the network type used for the report: 3 becomes 2, 2 and 4 become 3, 5 becomes
        // 4, 6 becomes 5, and anything else becomes 0.
        switch (netType) {
            case 3:
                return 2;

            case 2:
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
}
