/*
 * Collects log entries as maps on the main thread and uploads them in batches as JSON to a
 * log-store URL built from the host given to setConfig. One shared instance from getInstance is
 * configured through setters whose values are copied into each entry when it is stored. Calls from
 * other threads are forwarded through a main-looper Handler. A 30-second interval drives
 * onBatchEvent, and while an upload is in flight new entries go to a backup list that is merged
 * back when it succeeds.
 */
package com.baijiayun.network.alilog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.network.APIService;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.OkHttpHelper;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.videoplayer.log.BJLog;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class AliYunLogHelper {
    /**
     * Seconds, used as both the first delay and the period of the interval in openAutoReport, so
     * nothing is sent before the first 30-second tick.
     */
    private static final int LOG_REPORT_INTERVAL = 30;
    private static final String LOG_STORE = "playback-log";
    private APIService apiService;
    /**
     * Entries added while isReporting is true, kept apart so that clearing the sent batch on
     * success does not drop them.
     */
    private List<Map<String, String>> backupLogList;
    private String classId;
    private Disposable disposableOfReportLog;
    private boolean enableReport;
    private Gson gson;
    /**
     * True from when a batch request is sent until its success or error callback runs; it blocks a
     * second concurrent upload and routes new entries to backupLogList.
     */
    private volatile boolean isReporting;
    private List<Map<String, String>> logListOfMap;
    private Handler mainThreadHandler;
    private String source;
    private Disposable timeDispose;
    private String token;
    private String topic;
    private String url;
    private String userAgent;
    private String sessionId;
    private String videoId;
    private String userName = "";
    private String userId = "";
    /**
     * The formatter and Date are reused for every entry's timestamp and are touched only on the
     * main-thread branch of addLogs.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private Date date = new Date();

    /**
     * The holder class is loaded on the first getInstance call, which is when the single instance
     * is created.
     */
    public static final class AliYunLogHelperHolder {
        public static final AliYunLogHelper aliYunLogHelper = new AliYunLogHelper();

        private AliYunLogHelperHolder() {
        }
    }

    /**
     * Runs on the main thread, from the interval tick or from onDestroy's delayed task.
     */
    private void onBatchEvent() {
        if (this.isReporting || this.logListOfMap.isEmpty()) {
            return;
        }
        if (!this.enableReport) {
            this.logListOfMap.clear();
            return;
        }
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(this.topic)) {
            hashMap.put("__topic__", this.topic);
        }
        if (!TextUtils.isEmpty(this.source)) {
            hashMap.put("__source__", this.source);
        }
        // The body has the shape {__topic__, __source__, __logs__}; topic and source are left out
        // when empty.
        hashMap.put("__logs__", this.logListOfMap);
        String json = this.gson.toJson(hashMap);
        // Set before subscribing so that entries added before the response arrives go to
        // backupLogList.
        this.isReporting = true;
        // The JSON's string length goes as a separate argument; the request runs on an IO thread
        // and both callbacks return on the main thread, where the lists are changed.
        this.disposableOfReportLog = this.apiService.requestToAliYunLogServer(this.url, String.valueOf(json.length()), OkHttpHelper.createWithJson(json)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onReportSuccess(response), throwable -> onReportError(throwable));
    }

    private void openAutoReport() {
        this.timeDispose = Observable.interval(LOG_REPORT_INTERVAL, LOG_REPORT_INTERVAL, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> onAutoReportTick(tick), throwable -> onAutoReportError(throwable));
    }

    private void onReportSuccess(ResponseBody response) throws Exception {
        // the response body can only be read once
        String body = response.string();
        // A non-empty reply body is logged, but the batch is still treated as delivered below.
        if (!TextUtils.isEmpty(body)) {
            BJLog.e("upload fail" + body);
        }
        // The entries that arrived during the upload take the sent batch's place and become the
        // next batch.
        this.logListOfMap.clear();
        this.logListOfMap.addAll(this.backupLogList);
        this.backupLogList.clear();
        this.isReporting = false;
        RxUtils.dispose(this.disposableOfReportLog);
    }

    private void onReportError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // logListOfMap is left as it was, so the same batch is sent again on the next tick;
        // backupLogList is not merged here and waits for a later success or for onDestroy.
        this.isReporting = false;
        RxUtils.dispose(this.disposableOfReportLog);
    }

    private void onAutoReportTick(Long tick) throws Exception {
        onBatchEvent();
    }

    private static void onAutoReportError(Throwable throwable) throws Exception {
    }

    public void addErrorLogs(String log) {
        addLogs(true, log);
    }

    public void addLogs(String log) {
        addLogs(false, log);
    }

    public void onDestroy() {
        RxUtils.dispose(this.timeDispose);
        // Drops forwarded log messages still queued, and any earlier pending flush, before posting
        // the final one.
        this.mainThreadHandler.removeCallbacksAndMessages(null);
        if (this.enableReport) {
            // send what is still pending after a short delay
            this.mainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped if an upload is still in flight at the 500 ms mark; otherwise backup
                    // entries are folded in so one request covers everything pending.
                    if (!AliYunLogHelper.this.isReporting && (AliYunLogHelper.this.logListOfMap.size() > 0 || AliYunLogHelper.this.backupLogList.size() > 0)) {
                        AliYunLogHelper.this.logListOfMap.addAll(AliYunLogHelper.this.backupLogList);
                        AliYunLogHelper.this.backupLogList.clear();
                        BJLog.e("report", "onDestroy 补发大小：" + AliYunLogHelper.this.logListOfMap.size());
                        AliYunLogHelper.this.onBatchEvent();
                    }
                }
            }, 500L);
            return;
        }
        RxUtils.dispose(this.disposableOfReportLog);
    }

    /**
     * Example: host H gives url H + "/logstores/playback-log/track" and enables reporting; an
     * empty host or one not starting with "http" leaves reporting off, though url is still built.
     */
    public void setConfig(String host, int type) {
        this.url = host + "/logstores/" + LOG_STORE + "/track";
        this.enableReport = !TextUtils.isEmpty(host) && host.startsWith("http");
        if (this.enableReport) {
            openAutoReport();
        }
    }

    public AliYunLogHelper setPlaybackRoomInfo(String classId, String token, String sessionId) {
        this.classId = classId;
        this.token = token;
        this.sessionId = sessionId;
        return this;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUserInfo(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }

    private AliYunLogHelper() {
        // logs added off the main thread are forwarded here
        this.mainThreadHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // arg1 of 0 decodes back to isError true, matching the encoding in addLogs; this
                // runs on the main thread, so addLogs takes its storing branch.
                AliYunLogHelper.this.addLogs(message.arg1 == 0, (String) message.obj);
                return false;
            }
        });
        this.apiService = new Retrofit.Builder().baseUrl("https://www.baijiayun.com").addCallAdapterFactory(new EmptyResponseCallAdapterFactory()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(LPGsonConverterFactory.create(PBJsonUtils.gson)).client(new OkHttpClient.Builder(OkHttpClientSingleton.getInstance()).build()).build().create(APIService.class);
        this.gson = PBJsonUtils.gson;
        this.logListOfMap = new ArrayList();
        this.backupLogList = new ArrayList();
    }

    public AliYunLogHelper setSource(String source) {
        this.source = source;
        return this;
    }

    public AliYunLogHelper setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    private AliYunLogHelper addLogs(boolean isError, String log) {
        BJLog.d("addLog " + log);
        if (this.timeDispose == null && this.enableReport) {
            openAutoReport();
        }
        // Off the main thread nothing is stored directly; the entry is built later on the main
        // thread, so its timestamp and setter values are those at handling time.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Message message = Message.obtain();
            message.arg1 = !isError ? 1 : 0;
            message.obj = log;
            this.mainThreadHandler.sendMessage(message);
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put("info_type", isError ? "错误信息" : "普通日志");
            // Entries with a classId carry class, token and session; otherwise they carry
            // video_id.
            if (!TextUtils.isEmpty(this.classId)) {
                hashMap.put("class_id", this.classId);
                hashMap.put("token", this.token);
                hashMap.put("session_id", this.sessionId);
            } else {
                hashMap.put("video_id", this.videoId);
            }
            hashMap.put("custom_domain", BJYPlayerSDK.CUSTOM_DOMAIN);
            hashMap.put("user_id", this.userId);
            hashMap.put("user_name", this.userName);
            hashMap.put("user-agent", this.userAgent);
            this.date.setTime(System.currentTimeMillis());
            hashMap.put("timestamp", this.simpleDateFormat.format(this.date));
            hashMap.put("msg", log);
            if (this.isReporting) {
                this.backupLogList.add(hashMap);
            } else {
                this.logListOfMap.add(hashMap);
            }
        }
        // With reporting off the queue is capped: once it passes 500 entries on the main thread it
        // is emptied all at once.
        if (!this.enableReport && Looper.myLooper() == Looper.getMainLooper() && this.logListOfMap.size() > 500) {
            this.logListOfMap.clear();
        }
        return this;
    }

    public static AliYunLogHelper getInstance() {
        return AliYunLogHelperHolder.aliYunLogHelper;
    }
}
