/*
 * Keeps one list of DownloadTask objects in memory, with each task tagged in taskKeys by the
 * preferences key it is stored under. Each key holds a JSON list of video/signal model pairs in
 * the bjy_playback_download shared preferences. loadDownloadInfo chooses the current key and
 * rebuilds tasks from storage. newPlaybackDownloadTask loads room data through PlayerDataLoader
 * and turns it into two models and a new task under the current key. When a task passes a model to
 * onSave, the whole list of that task's key is rewritten, and deleteTask rewrites it without the
 * task. It can also relay connectivity broadcasts to an OnNetChangeListener.
 */
package com.baijiayun.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Holds the playback download tasks. Tasks are stored per key (as JSON in shared preferences) and
 * loaded back with loadDownloadInfo; a task created after a load is stored under that load's key.
 */
public class DownloadManager implements DownloadOnSaveListener {
    private static final String PREFERENCES = "bjy_playback_download";
    private static final String DEFAULT_KEY = "default";

    /**
     * The static instance keeps only the application context (see the constructor), so it holds no
     * Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static DownloadManager instance;

    private final Context context;
    private final Gson gson = new Gson();
    private final List<DownloadTask> tasks = new ArrayList<>();
    /**
     * DownloadTask defines no equals or hashCode, so tasks are matched here and in tasks by
     * identity.
     */
    private final Map<DownloadTask, String> taskKeys = new HashMap<>();
    /**
     * Key of the last loadDownloadInfo call. addTask reads it when the room data arrives, not when
     * newPlaybackDownloadTask was called.
     */
    private String currentKey = DEFAULT_KEY;
    private String targetFolder;
    /**
     * The default order newVideoModel tries: for example, a video with only HD and 720P is
     * downloaded in HD.
     */
    private List<VideoDefinition> preferredDefinitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SD, VideoDefinition.HD,
            VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
    private BroadcastReceiver netReceiver;
    private OnNetChangeListener netChangeListener;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        // Only the first caller's context is used; any later context passed in is ignored.
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public List<VideoDefinition> getPreferredDefinitionList() {
        return preferredDefinitionList;
    }

    /** The first of these the video has is downloaded. */
    public void setPreferredDefinitionList(List<VideoDefinition> preferredDefinitionList) {
        // The list is kept as passed, not copied, so later changes the caller makes to it apply to
        // the next new task.
        this.preferredDefinitionList = preferredDefinitionList;
    }

    public void loadDownloadInfo() {
        loadDownloadInfo(DEFAULT_KEY, false);
    }

    /**
     * Loads the tasks stored under key. With reload, the tasks of that key held now are dropped
     * first; otherwise only stored tasks not held yet are added. A task stored while downloading
     * comes back paused.
     */
    public synchronized void loadDownloadInfo(String key, boolean reload) {
        // Set before the reload and before the early return, so a key with nothing stored still
        // becomes the one new tasks are saved under.
        currentKey = key;
        if (reload) {
            // Iterates over a copy because tasks is changed inside the loop; tasks under other
            // keys are kept.
            for (DownloadTask task : new ArrayList<>(tasks)) {
                if (key.equals(taskKeys.get(task))) {
                    // Stops any running file without a listener callback; the stored JSON is not
                    // rewritten here.
                    task.cancel();
                    tasks.remove(task);
                    taskKeys.remove(task);
                }
            }
        }
        String json = preferences().getString(key, null);
        if (json == null) {
            return;
        }
        List<Record> records = gson.fromJson(json, new TypeToken<List<Record>>() {
        }.getType());
        for (Record record : records) {
            // A record is skipped when any held task, under any key, has the same room and
            // session, so loading the same key twice without reload adds nothing twice.
            if (getTaskByRoom(record.video.roomId, record.video.sessionId) != null) {
                continue;
            }
            // No file is running after a load, so a stored Downloading status becomes Pause;
            // otherwise getTaskStatus would report Downloading from the model.
            pauseIfDownloading(record.video);
            pauseIfDownloading(record.signal);
            DownloadTask task = new DownloadTask(this, record.video, record.signal);
            tasks.add(task);
            taskKeys.put(task, key);
        }
    }

    private static void pauseIfDownloading(DownloadModel model) {
        if (model != null && model.status == TaskStatus.Downloading) {
            model.status = TaskStatus.Pause;
        }
    }

    public synchronized List<DownloadTask> getAllTasks() {
        // Returns a copy, so callers can iterate over it while tasks are added or removed.
        return new ArrayList<>(tasks);
    }

    /** The task of that playback, or null. */
    public synchronized DownloadTask getTaskByRoom(long roomId, long sessionId) {
        for (DownloadTask task : tasks) {
            // Only the video model's room and session ids are compared.
            if (task.getVideoDownloadInfo().roomId == roomId && task.getVideoDownloadInfo().sessionId == sessionId) {
                return task;
            }
        }
        return null;
    }

    /** Removes the task and its record; its files stay (see DownloadTask.deleteFiles). */
    public synchronized void deleteTask(DownloadTask task) {
        // A null task, or one no longer held, returns without touching storage.
        if (task == null || !tasks.remove(task)) {
            return;
        }
        String key = taskKeys.remove(task);
        // Rewrites that key's JSON from the tasks left, so the removed task is no longer stored.
        save(key);
    }

    /**
     * Fetches the play info of the playback and makes a new task for its video (in the first
     * preferred definition it has) and its signal package, stored under the current key. The task
     * is not started.
     */
    public Observable<DownloadTask> newPlaybackDownloadTask(String fileName, long roomId, long sessionId, String token, String extraInfo) {
        if (targetFolder == null) {
            return Observable.error(new HttpException(new Exception("未设置下载目录")));
        }
        DownloadTask existing = getTaskByRoom(roomId, sessionId);
        // An existing task for the room and session is returned as it is, even when it was made
        // under another key or with another name, token or extraInfo.
        if (existing != null) {
            return Observable.just(existing);
        }
        // The mapping runs when the room data arrives; the HttpException newVideoModel can throw
        // inside map reaches the subscriber as onError.
        return PlayerDataLoader.getInstance(context).getLoadRoomInfoObservable(roomId, sessionId, token)
                .map(roomData -> addTask(newVideoModel(roomData, fileName, roomId, sessionId, token, extraInfo),
                        newSignalModel(roomData, roomId, sessionId, token)));
    }

    private DownloadModel newVideoModel(PBRoomData roomData, String fileName, long roomId, long sessionId, String token, String extraInfo) {
        VideoItem videoItem = roomData.videoItem;
        VideoDefinition definition = null;
        // The order of preferredDefinitionList decides, not quality; if none of its entries is
        // found, the error below ends the task creation.
        for (VideoDefinition preferred : preferredDefinitionList) {
            if (VideoUtils.hasThisDefinition(videoItem, preferred)) {
                definition = preferred;
                break;
            }
        }
        if (definition == null) {
            throw new HttpException(new Exception("没有可下载的清晰度"));
        }
        CDNInfo cdnInfo = VideoUtils.decryptDownloadUrl(videoItem, definition);
        DownloadModel model = new DownloadModel();
        model.roomId = roomId;
        model.sessionId = sessionId;
        model.videoId = videoItem.videoId;
        model.videoToken = token;
        model.videoName = fileName;
        model.videoDuration = videoItem.duration;
        model.extraInfo = extraInfo;
        model.definition = definition;
        model.url = cdnInfo.url;
        // availableCDN starts with only this url; DownloadTask.run copies its first entry into url
        // before each run.
        model.availableCDN.add(cdnInfo.url);
        model.totalLength = cdnInfo.size;
        model.whiteboardUrl = roomData.whiteboardUrl;
        model.subtitleItems = videoItem.subtitleItems;
        model.targetFolder = targetFolder;
        // The file name is built from ids: for example, room 123, session 4, video 56 gives
        // 123_4_56.mp4, beside 123_4_signal.tar from newSignalModel.
        model.targetName = roomId + "_" + sessionId + "_" + videoItem.videoId + ".mp4";
        return model;
    }

    private DownloadModel newSignalModel(PBRoomData roomData, long roomId, long sessionId, String token) {
        PBRoomData.FileUrl signalPackage = roomData.signal.signalPackage;
        DownloadModel model = new DownloadModel();
        model.roomId = roomId;
        model.sessionId = sessionId;
        model.videoId = roomData.videoItem.videoId;
        model.videoToken = token;
        model.version = roomData.signal.version;
        model.url = signalPackage.url;
        model.availableCDN.add(signalPackage.url);
        model.totalLength = signalPackage.size;
        model.targetFolder = targetFolder;
        model.targetName = roomId + "_" + sessionId + "_signal.tar";
        return model;
    }

    private synchronized DownloadTask addTask(DownloadModel video, DownloadModel signal) {
        DownloadTask task = new DownloadTask(this, video, signal);
        tasks.add(task);
        taskKeys.put(task, currentKey);
        // Saved at once, so the new task is stored before it is ever started.
        save(currentKey);
        return task;
    }

    @Override
    public synchronized void onSave(DownloadModel model) {
        for (DownloadTask task : tasks) {
            // Compared by reference, so only the exact model objects a task holds are matched.
            if (task.getVideoDownloadInfo() == model || task.getSignalDownloadInfo() == model) {
                save(taskKeys.get(task));
                return;
            }
        }
    }

    private void save(String key) {
        List<Record> records = new ArrayList<>();
        for (DownloadTask task : tasks) {
            if (key.equals(taskKeys.get(task))) {
                Record record = new Record();
                record.video = task.getVideoDownloadInfo();
                record.signal = task.getSignalDownloadInfo();
                records.add(record);
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences().edit().putString(key, gson.toJson(records)).apply();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Reports each connectivity change to the listener. One receiver is kept; registering again
     * only replaces the listener.
     */
    public void registerNetReceiver(OnNetChangeListener listener) {
        // The listener is replaced before the early return, so registering again switches the
        // listener without adding a second receiver.
        netChangeListener = listener;
        if (netReceiver != null) {
            return;
        }
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Read once into a local so that unregisterNetReceiver clearing the field cannot
                // null it between the check and the call.
                OnNetChangeListener changeListener = netChangeListener;
                if (changeListener == null) {
                    return;
                }
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // No active network gives onDisConnect, an active but unconnected one gives
                // onNoAvailable, a connected Wi-Fi network gives onWifi, and any other connected
                // type gives onMobile.
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                if (info == null) {
                    changeListener.onDisConnect();
                } else if (!info.isConnected()) {
                    changeListener.onNoAvailable();
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    changeListener.onWifi();
                } else {
                    changeListener.onMobile();
                }
            }
        };
        context.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterNetReceiver() {
        if (netReceiver != null) {
            context.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        // Cleared even when no receiver was registered.
        netChangeListener = null;
    }

    /** One stored task. */
    private static class Record {
        /**
         * The field names become the JSON keys video and signal in each stored record.
         */
        DownloadModel video;
        DownloadModel signal;
    }
}
