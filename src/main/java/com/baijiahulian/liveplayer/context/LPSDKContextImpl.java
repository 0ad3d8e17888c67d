/*
 * Holds the per-session state of a live room and builds the task queues that connect to it.
 * createInitialTaskQueue queues a network check, an enter-room request (by join code or by sign),
 * a feature-config request, then master, room and chat logins. Each task writes shared fields such
 * as mRoomInfo, mRoomToken, masterLoginModel and mCurrentUser that later tasks read, so the queue
 * order is a dependency order. Reconnect events from the room server call reconnectAll, which
 * drops the sockets and runs a shorter queue that reuses the stored room data. Servers, the player
 * and helpers are created lazily on first use, and onDestroy releases them.
 */
package com.baijiahulian.liveplayer.context;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiahulian.avsdk.liveplayer.LivePlayer;
import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.liveplayer.LPErrorListener;
import com.baijiahulian.liveplayer.R;
import com.baijiahulian.liveplayer.database.LPDBHelper;
import com.baijiahulian.liveplayer.database.LPUserModel;
import com.baijiahulian.liveplayer.manager.LPHubbleManager;
import com.baijiahulian.liveplayer.manager.LPNotificationManager;
import com.baijiahulian.liveplayer.models.LPIpAddress;
import com.baijiahulian.liveplayer.models.LPLoginModel;
import com.baijiahulian.liveplayer.models.LPMediaModel;
import com.baijiahulian.liveplayer.models.chatresponse.LPResChatLoginModel;
import com.baijiahulian.liveplayer.models.roomresponse.LPResRoomLoginModel;
import com.baijiahulian.liveplayer.network.LPChatServer;
import com.baijiahulian.liveplayer.network.LPMasterServer;
import com.baijiahulian.liveplayer.network.LPRoomServer;
import com.baijiahulian.liveplayer.network.LPWebServer;
import com.baijiahulian.liveplayer.platform.LPAVConfig;
import com.baijiahulian.liveplayer.platform.LPEnterRoomNative;
import com.baijiahulian.liveplayer.platform.LPFeatureConfig;
import com.baijiahulian.liveplayer.platform.LPRoomInfo;
import com.baijiahulian.liveplayer.utils.LPError;
import com.baijiahulian.liveplayer.utils.LPLogger;
import com.baijiahulian.liveplayer.utils.LPRxUtils;
import com.baijiahulian.liveplayer.utils.LPSDKTaskQueue;
import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * A single instance backs one room session; setUser, setRoomInfo and the sign or join code must be
 * supplied before the task queues run, because the tasks read them without null checks.
 */
public class LPSDKContextImpl implements LPSDKContext {

    private Context context;
    /**
     * Created on first getLivePlayer call and released in onDestroy.
     */
    private LivePlayer livePlayer;
    private String partnerId;
    /**
     * Its getType() value indexes both LPConstants.HOSTS_WEB and LPConstants.HOSTS_MASTER, so it
     * picks the web and master hosts together.
     */
    private LPConstants.LPDeployType deployType;

    /**
     * Kept so onNetworkReConnected can resume it after the network check paused it.
     */
    private LPSDKTaskQueue initiateTaskQueue;
    /**
     * Replaced by a new queue on every doReconnectTaskQueue call; also resumed by
     * onNetworkReConnected when paused.
     */
    private LPSDKTaskQueue reconnectTaskQueue;
    /**
     * May be null; every failure path checks it before reporting LPRoomCompletion(false, error).
     */
    private LPErrorListener mLPErrorListener;

    /**
     * Set by the master login reply; room and chat login read their server addresses from it, so
     * they must run after master login.
     */
    private LPLoginModel masterLoginModel;
    /**
     * Non-null after a successful room login or after getRoomLoginModel has created an empty one;
     * reconnectAll reconnects only when it is non-null.
     */
    private LPResRoomLoginModel mRoomLoginModel;
    private LPRoomServer roomServer;
    private LPRoomInfo mRoomInfo;
    /**
     * Created by setUser; the enter-room tasks overwrite its avatar, number and sometimes type,
     * and master login fills userId.
     */
    private LPUserModel mCurrentUser;
    private LPUserModel mTeacherUser;
    private String mEnterRoomSign;
    /**
     * Filled from the enter-room reply and sent with the feature-config, room-login and AV-config
     * requests.
     */
    private String mRoomToken;
    private LPDBHelper dBHelper;
    /**
     * Stored as a "host:port" string after master connect and split by getMasterServerIpAddress.
     */
    private String mMasterIpAddress;
    private LPWebServer webServer;
    private LPChatServer chatServer;
    /**
     * A non-empty value makes the initial queue use the join-code request instead of the signed
     * enter-room request.
     */
    private String joinCode;
    private Subscription subscriptionOfAvConfig;
    /**
     * Listens for room-server reconnect events; unsubscribed in onDestroy.
     */
    private Subscription subscriptionOfRoomServerReconnect;
    private LPHubbleManager hubbleManager;
    private LPMediaModel mediaInfo;
    private LPFeatureConfig featureConfig;
    private String version;

    /**
     * Emits 0 each time a reconnect queue finishes; as a PublishSubject it does not replay, so
     * listeners must subscribe before that happens.
     */
    private PublishSubject<Integer> reLoginPublishSubject;
    private LPNotificationManager mNotificationManager;

    /**
     * Starts true and only changes through setCommentAvailable.
     */
    private boolean isCommentAvailable = true;
    private boolean isUserAgreedMobileNetwork = false; //用户同意在移动网络下使用

    public LPSDKContextImpl(Context context, LPConstants.LPDeployType deployType) {
        this.context = context;
        this.deployType = deployType;
        hubbleManager = new LPHubbleManager(context, this);
    }

    /**
     * Created on first request, so every caller after that shares the same subject.
     */
    @Override
    public PublishSubject<Integer> getReLoginPublishSubject() {
        if (reLoginPublishSubject == null)
            reLoginPublishSubject = PublishSubject.create();
        return reLoginPublishSubject;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setRoomInfo(LPRoomInfo lpRoomInfo) {
        mRoomInfo = lpRoomInfo;
    }

    @Override
    public void setRoomToken(String token) {
        mRoomToken = token;
    }

    @Override
    public String getRoomToken() {
        return mRoomToken;
    }

    @Override
    public void setEnterRoomSign(String sign) {
        mEnterRoomSign = sign;
    }

    /**
     * Builds a fresh Android user marked online with the current join time; userId stays unset
     * until master login fills it.
     */
    @Override
    public void setUser(String userNumber, String userName, String avatar, LPConstants.LPUserType type) {
        mCurrentUser = new LPUserModel();
        mCurrentUser.name = userName;
        mCurrentUser.number = userNumber;
        mCurrentUser.avatar = avatar;
        mCurrentUser.endType = LPConstants.LPEndType.Android;
        mCurrentUser.joinTime = new Date();
        mCurrentUser.status = LPConstants.LPUserState.Online;
        mCurrentUser.type = type;
    }

    @Override
    public LPUserModel getCurrentUser() {
        return mCurrentUser;
    }

    @Override
    public void setTeacherUser(LPUserModel lpTeacherUser) {
        mTeacherUser = lpTeacherUser;
    }

    @Override
    public void setJoinCode(String code) {
        joinCode = code;
    }

    @Override
    public LPUserModel getTeacherUser() {
        return mTeacherUser;
    }

    @Override
    public LPIpAddress getMasterServerIpAddress() {
        LPIpAddress address = new LPIpAddress();
        if (!TextUtils.isEmpty(mMasterIpAddress)) {
            String[] result = mMasterIpAddress.split(":");
            if (result.length == 2) {
                address.ipAddr = result[0];
                address.port = Integer.valueOf(result[1]);
            }
        }

        return address;
    }

    /**
     * Returns an empty model when no room login has succeeded yet, and keeps that empty model in
     * the field.
     */
    @Override
    public LPResRoomLoginModel getRoomLoginModel() {
        if (mRoomLoginModel == null) {
            mRoomLoginModel = new LPResRoomLoginModel();
        }
        return mRoomLoginModel;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Created once; on first creation it also subscribes to the server's reconnect subject, so
     * every later caller shares that one handler.
     */
    @Override
    public LPRoomServer getRoomServer() {
        if (roomServer == null) {
            roomServer = new LPRoomServer();
            // throttleFirst keeps only the first reconnect event in each 500 ms window, so a burst
            // of socket failures causes one reconnect; observeOn moves the Toast and reconnect
            // work to the main thread, which Toast needs.
            subscriptionOfRoomServerReconnect = roomServer.getSubjectOfReconnect().throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BJWebSocketClient>() {
                        @Override
                        public void call(BJWebSocketClient bjWebSocketClient) {
                            // 服务断开处理
                            Toast.makeText(getContext(), "服务已断开，正在尝试重新连接...", Toast.LENGTH_SHORT).show();
                            // Runs only after the toast that tells the user the service dropped
                            // and a reconnect is in progress.
                            reconnectAll();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
        return roomServer;
    }

    @Override
    public LPChatServer getChatServer() {
        if (chatServer == null) {
            chatServer = new LPChatServer();
        }
        return chatServer;
    }

    @Override
    public LPWebServer getWebServer() {
        if (webServer == null) {
            // Uses the web host chosen by deployType and the version read from the manifest
            // meta-data.
            webServer = LPWebServer.getNewInstance(context, LPConstants.HOSTS_WEB[deployType.getType()], getVersion());
        }
        return webServer;
    }

    @Override
    public LPMediaModel getMediaInfo() {
        if (mediaInfo == null) {
            mediaInfo = new LPMediaModel();
        }
        return mediaInfo;
    }

    /**
     * Double-checked creation locked on the class, so concurrent first callers get one LPDBHelper.
     */
    @Override
    public LPDBHelper getDBHelper() {
        if (dBHelper == null) {
            synchronized (LPSDKContextImpl.class) {
                if (dBHelper == null)
                    dBHelper = new LPDBHelper(context);
            }
        }
        return dBHelper;
    }

    /**
     * start() is called inside the same first-creation block, so the manager is started once, not
     * on every call.
     */
    @Override
    public LPNotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            synchronized (LPSDKContextImpl.class) {
                if (mNotificationManager == null)
                    mNotificationManager = new LPNotificationManager(context.getApplicationContext());
                // Runs only when the outer check saw null, which is the creating call or a caller
                // that raced it.
                mNotificationManager.start();
            }
        }
        return mNotificationManager;
    }

    @Override
    public LPFeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    /**
     * Reads the "BJHLLivePlayerVersion" meta-data value from the app manifest and caches it; while
     * the result is null or empty, every call reads the package manager again.
     */
    @Override
    public String getVersion() {
        if (TextUtils.isEmpty(version)) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                version = applicationInfo.metaData.getString("BJHLLivePlayerVersion");
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package only prints the stack trace, so the method returns whatever
                // version already holds.
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * Requires setUser to have run, since it reads the type of mCurrentUser directly.
     */
    @Override
    public LPConstants.LPUserType getRole() {
        return getCurrentUser().type;
    }

    @Override
    public boolean isCommentAvailable() {
        return isCommentAvailable;
    }

    @Override
    public void setCommentAvailable(boolean available) {
        isCommentAvailable = available;
    }

    @Override
    public void setIsUserAgreedMobileNetwork(boolean isAgree) {
        isUserAgreedMobileNetwork = isAgree;
    }

    @Override
    public boolean isUserAgreedMobileNetwork() {
        return isUserAgreedMobileNetwork;
    }

    /**
     * Called from the throttled room-server reconnect handler. Only a session that reached room
     * login drops both sockets and starts a reconnect queue; the hubble manager is told about the
     * disconnect in every case.
     */
    public void reconnectAll() {
        if (mRoomLoginModel != null) {
            // Disconnecting before the queue runs means the queue's room and chat logins open new
            // connections on the same server objects.
            chatServer.disconnect();
            roomServer.disconnect();
            doReconnectTaskQueue();
        }
        hubbleManager.onDisConnect();
    }

    @Override
    public LPConstants.LPDeployType getDeployType() {
        return deployType;
    }

    @Override
    public LPRoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    @Override
    public LPLoginModel getMasterInfo() {
        return masterLoginModel;
    }

    /**
     * Replaces any earlier initial queue with a new one built around the caller's listener; the
     * queue is returned unstarted, so the caller decides when it begins.
     */
    @Override
    public LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        initiateTaskQueue = new LPSDKTaskQueue(listener);
        // Runs first so no request is sent until the network task reports Wi-Fi.
        initiateTaskQueue.addTaskItem(new TaskItemNetwork(null));
        // A join code path gets room info, partner id and user type from the server, while the
        // signed path uses the room id and user already set.
        if (!StringUtils.isEmpty(joinCode)) {
            initiateTaskQueue.addTaskItem(new TaskItemJoinCode(null));
        } else {
            initiateTaskQueue.addTaskItem(new TaskItemEnterRoom(null));
        }
        // Placed after the enter-room step because it sends the room token and room id that step
        // stores.
        initiateTaskQueue.addTaskItem(new TaskFeatureConfig(null));
        // Needs mRoomInfo and mCurrentUser from the enter-room step; it produces masterLoginModel.
        initiateTaskQueue.addTaskItem(new TaskItemMasterLogin(null));
        // Reads the room-server address and user id from masterLoginModel, so it must follow
        // master login.
        initiateTaskQueue.addTaskItem(new TaskItemRoomLogin(null));
        // Reads the chat-server address and port from masterLoginModel and runs last.
        initiateTaskQueue.addTaskItem(new TaskItemChatLogin(null));
        return initiateTaskQueue;
    }


    /**
     * Reconnect skips the enter-room and feature-config steps and reuses the stored room info,
     * token and user, then logs in to master, room and chat again.
     */
    private void doReconnectTaskQueue() {
        reconnectTaskQueue = new LPSDKTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue queue) {
            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue queue, LPSDKTaskQueue.TaskItem currentTaskItem) {
                // Decides after each task whether to pause. Error -1 is what the network task sets
                // when there is no connection, so the queue pauses until onNetworkReConnected
                // resumes it.
                boolean ret = false;
                if (currentTaskItem.getError() != null) {
                    LPError error = currentTaskItem.getError();
                    LPLogger.e(error.getMessage());
                    if (error.getCode() == -1) {
                        //无网络，暂停
                        ret = true;
                    } else if (error.getCode() == -2) {
                        //移动网络
                        Toast.makeText(context, context.getString(R.string.lp_3g_hint), Toast.LENGTH_SHORT).show();
                    }
                }
                return ret;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue queue) {
                // After the success toast, the queue is stopped and reLoginPublishSubject
                // subscribers get 0, if the subject has been created.
                Toast.makeText(context, context.getString(R.string.lp_reconnect_success), Toast.LENGTH_SHORT).show();
                reconnectTaskQueue.stop();
                if (reLoginPublishSubject != null) reLoginPublishSubject.onNext(0);
            }
        });

        // Items are added and the queue started only while it is in the Initial state.
        if (reconnectTaskQueue.getState() == LPSDKTaskQueue.TaskQueueState.Initial) {
            reconnectTaskQueue.addTaskItem(new TaskItemNetwork(null));
            reconnectTaskQueue.addTaskItem(new TaskItemMasterLogin(null));
            reconnectTaskQueue.addTaskItem(new TaskItemRoomLogin(null));
            reconnectTaskQueue.addTaskItem(new TaskItemChatLogin(null));
            reconnectTaskQueue.start();
        }
    }

    @Override
    public LPLoginModel.LPNetworkConfig getNetworkConfig() {
        // Null until master login has succeeded.
        return masterLoginModel != null ? masterLoginModel.config : null;
    }

    /**
     * After this call context is null, so any method that reads context, such as getWebServer on
     * first use or the AV-config helpers, cannot be used again.
     */
    @Override
    public void onDestroy() {
        if (roomServer != null) {
            // Completing the reconnect subject before disconnecting means the disconnect cannot
            // trigger another reconnectAll through the subscription.
            roomServer.getSubjectOfReconnect().onCompleted();
            roomServer.disconnect();
        }
        LPRxUtils.unSubscribe(subscriptionOfRoomServerReconnect);
        LPRxUtils.unSubscribe(subscriptionOfAvConfig);
        if (chatServer != null) chatServer.disconnect();
        // Helpers are released only if they were created; lazy getters may never have run.
        if (dBHelper != null) dBHelper.release();
        context = null;
        if (livePlayer != null) livePlayer.release();
        masterLoginModel = null;
        mRoomLoginModel = null;
        if (hubbleManager != null) {
            hubbleManager.onDestroy();
            hubbleManager = null;
        }
        if (mNotificationManager != null) {
            mNotificationManager.stop();
            mNotificationManager = null;
        }
    }

    /**
     * UDP upstream support is switched on before the first player is built; later calls return the
     * same player.
     */
    @Override
    public LivePlayer getLivePlayer() {
        if (livePlayer == null) {
            LivePlayer.setUpstreamSupportUdp(true);
            livePlayer = new LivePlayer(context);
        }
        return livePlayer;
    }

    /**
     * Connects to the master server for this deploy type and logs in with the room id, user
     * number, user type and room type; the reply supplies the user id and the room and chat server
     * addresses.
     */
    class TaskItemMasterLogin extends LPSDKTaskQueue.TaskItem<LPLoginModel> {

        private LPMasterServer masterServer;
        private Subscription subscription;

        public TaskItemMasterLogin(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            // A rerun of the same item reuses its server object but disconnects it first, so
            // connect always starts from a closed connection.
            if (masterServer == null) {
                masterServer = new LPMasterServer(LPConstants.HOSTS_MASTER[deployType.getType()]);
            } else {
                masterServer.disconnect();
            }
            masterServer.connect();
            // Read right after connect, so getMasterServerIpAddress reflects the address chosen
            // for this attempt.
            mMasterIpAddress = masterServer.getCurrentIpAddress();
            // The subscription is made before login is sent below.
            subscription = masterServer.getObservableOfLogin().subscribe(new Action1<LPLoginModel>() {
                @Override
                public void call(LPLoginModel lpLoginModel) {
                    // Records the master connect time in the enter-room payload.
                    getHubbleManager().enterRoomPayloadPut("time_ms_connect", String.valueOf(System.currentTimeMillis()));

                    masterLoginModel = lpLoginModel;
                    // Stores the server-assigned user id on the current user as a string.
                    mCurrentUser.userId = String.valueOf(lpLoginModel.userId);

                    Long userId = Long.valueOf(lpLoginModel.userId);

                    // intValue keeps only the low 32 bits, e.g. a user id of 4294967297 becomes
                    // local id 1.
                    int localId = userId.intValue();// livePlayer的localId 为int
                    getLivePlayer().setLocalUserId(localId);
                    setResult(lpLoginModel);
                }
            });
            // A room with no type set is treated as a multi-user class, and the field is updated
            // so later steps see Multi too.
            if (mRoomInfo.roomType == null) {
                mRoomInfo.roomType = LPConstants.LPClassType.Multi;
            }
            masterServer.login(String.valueOf(mRoomInfo.roomId),
                    String.valueOf(mCurrentUser.number),
                    mCurrentUser.type, mRoomInfo.roomType.getType());
        }

        /**
         * Unsubscribes and drops the server object, so the next run creates a new one.
         */
        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscription);
            if (masterServer != null) {
                masterServer.disconnect();
                masterServer = null;
            }
        }
    }

    /**
     * Points the shared room server at the master-provided address and backups, sends the login,
     * and applies audio effect settings from the AV config.
     */
    class TaskItemRoomLogin extends LPSDKTaskQueue.TaskItem<LPResRoomLoginModel> {

        private Subscription subscription;

        public TaskItemRoomLogin(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPRoomServer roomServer = getRoomServer();
            // The port is given as 0 here, while chat login uses the port from the master reply.
            roomServer.setAddress(masterLoginModel.roomServer.ipAddr, 0);
            roomServer.setBackupIpAddrs(masterLoginModel.roomServerProxyList);

            // These two values are handed to the room server as its initial common parameters.
            HashMap<String, Object> commonParams = new HashMap<>();
            commonParams.put("class_id", String.valueOf(mRoomInfo.roomId));
            commonParams.put("user_id", String.valueOf(masterLoginModel.userId));
            roomServer.setInitCommonParams(commonParams);

            roomServer.connect();
            getHubbleManager().enterRoomPayloadPut("time_rs_connect", String.valueOf(System.currentTimeMillis()));
            // On a failed login only an error is set, so the task produces no result.
            subscription = roomServer.getObservableOfLogin().subscribe(new Action1<LPResRoomLoginModel>() {
                @Override
                public void call(LPResRoomLoginModel lpLoginModel) {

                    // Code 2 is reported as error -10 with a room-full message, and every other
                    // nonzero code as error -7.
                    if (lpLoginModel.code != 0) {
                        if (lpLoginModel.code == 2) {
                            setError(LPError.getNewError(-10L, "房间人数超过限制"));
                            if (mLPErrorListener != null) {
                                mLPErrorListener.LPRoomCompletion(false,
                                        LPError.getNewError(-10L, "房间人数超过限制"));
                            }

                        } else {
                            setError(LPError.getNewError(-7L, "enter roomserver failed"));
                            if (mLPErrorListener != null) {
                                mLPErrorListener.LPRoomCompletion(false,
                                        LPError.getNewError(-7L, "roomserver登录失败"));
                            }
                        }
                    } else {
                        // Clears any earlier error before storing the model, so reconnectAll will
                        // act on later disconnects.
                        setError(null);
                        mRoomLoginModel = lpLoginModel;

                        if (getHubbleManager() != null) {
                            getHubbleManager().enterRoomPayloadPut("time_rs_login", String.valueOf(System.currentTimeMillis()));
                        }

                        setResult(lpLoginModel);
                    }
                }
            });
            // A Multi room logs in with a Limit speak state; every other room type logs in with
            // Free.
            LPConstants.LPSpeakState speakState;
            if (mRoomInfo.roomType == LPConstants.LPClassType.Multi) {
                speakState = LPConstants.LPSpeakState.Limit;
            } else {
                speakState = LPConstants.LPSpeakState.Free;
            }
            roomServer.login(mRoomInfo.title, speakState, mCurrentUser, mRoomToken);

            // LPAvconfig
            if (isAVConfigTimeOut()) {
                subscriptionOfAvConfig = getWebServer().requestAVConfig(mRoomToken).subscribe(new Action1<LPAVConfig>() {
                    @Override
                    public void call(LPAVConfig lpavConfig) {
                        // Saved before use, so the next login within a day reads it from the
                        // cache.
                        saveAVConfig(lpavConfig);
                        // Audio effects are applied only when the config reports a hit.
                        if (lpavConfig.isHit()) {
                            getLivePlayer().setAudioEffects(lpavConfig.getConfig().isNsmic(),
                                    lpavConfig.getConfig().isAgc(), lpavConfig.getConfig().isAec(), lpavConfig.getConfig().isNs());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            } else {
                // Uses the cached flags; with nothing cached getAVConfig reports no hit, so no
                // effects are applied.
                LPAVConfig lpavConfig = getAVConfig();
                if (lpavConfig.isHit()) {
                    getLivePlayer().setAudioEffects(lpavConfig.getConfig().isNsmic(),
                            lpavConfig.getConfig().isAgc(), lpavConfig.getConfig().isAec(), lpavConfig.getConfig().isNs());
                }
            }
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscription);
        }
    }

    /**
     * Requests room entry with the room id, user details and sign, then replaces the room info and
     * token with the server's reply.
     */
    class TaskItemEnterRoom extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {
        private Subscription subscriptionOfRequest;

        public TaskItemEnterRoom(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            subscriptionOfRequest = getWebServer().requestEnterRoom(mRoomInfo.roomId, mCurrentUser.number,
                    mCurrentUser.name, mCurrentUser.type,
                    mCurrentUser.avatar, mEnterRoomSign).subscribe(new Action1<LPEnterRoomNative>() {
                @Override
                public void call(LPEnterRoomNative result) {
                    mRoomInfo = result.roomInfo;
                    mCurrentUser.avatar = result.userData.avatar;
                    // An empty or "0" number from the server is replaced for students and visitors
                    // by a locally stored one.
                    mCurrentUser.number = checkUserNumber(result.userData.number);
                    mRoomToken = result.token;
                    setResult(result);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Failures become an LPError from the throwable and are also reported to the
                    // error listener.
                    setError(LPError.getNewError(throwable));
                    if (mLPErrorListener != null) {
                        mLPErrorListener.LPRoomCompletion(false, LPError.getNewError(throwable));
                    }
                }
            });
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscriptionOfRequest);
        }
    }

    /**
     * Requests quick entry with the join code, name and avatar; the reply supplies the room info,
     * partner id, user type, avatar, number and token.
     */
    class TaskItemJoinCode extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {
        private Subscription subscriptionOfRequest;

        public TaskItemJoinCode(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {

            subscriptionOfRequest = getWebServer().requestEnterRoomQuick(joinCode, mCurrentUser.name, mCurrentUser.avatar)
                    .subscribe(new Action1<LPEnterRoomNative>() {
                        @Override
                        public void call(LPEnterRoomNative result) {
                            mRoomInfo = result.roomInfo;
                            partnerId = result.partnerId;
                            // The type is updated before checkUserNumber runs, because
                            // checkUserNumber decides by mCurrentUser.type.
                            mCurrentUser.type = result.userData.type;
                            mCurrentUser.avatar = result.userData.avatar;
                            mCurrentUser.number = checkUserNumber(result.userData.number);
                            mRoomToken = result.token;

                            setResult(result);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            setError(LPError.getNewError(throwable));
                            if (mLPErrorListener != null) {
                                mLPErrorListener.LPRoomCompletion(false, LPError.getNewError(throwable));
                            }
                        }
                    });
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscriptionOfRequest);
        }
    }

    /**
     * Requests the feature config for this room, user type and version and stores it for
     * getFeatureConfig; a failure is reported the same way as the enter-room errors.
     */
    class TaskFeatureConfig extends LPSDKTaskQueue.TaskItem<LPFeatureConfig> {
        private Subscription subscriptionOfRequest;

        public TaskFeatureConfig(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            subscriptionOfRequest = getWebServer().requestFeatureConfig(mRoomToken, mRoomInfo.roomId, mCurrentUser
                    .type, getVersion())
                    .subscribe(new Action1<LPFeatureConfig>() {
                        @Override
                        public void call(LPFeatureConfig lpFeatureConfig) {
                            featureConfig = lpFeatureConfig;
                            setResult(lpFeatureConfig);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            setError(LPError.getNewError(throwable));
                            if (mLPErrorListener != null) {
                                mLPErrorListener.LPRoomCompletion(false, LPError.getNewError(throwable));
                            }
                        }
                    });
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscriptionOfRequest);
        }
    }

    /**
     * Connects the chat server to the master-provided address, port and backups, then logs in with
     * the room id and current user.
     */
    class TaskItemChatLogin extends LPSDKTaskQueue.TaskItem<LPResChatLoginModel> {
        private Subscription loginSuccessSubscription;

        public TaskItemChatLogin(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPChatServer chatServer = getChatServer();
            chatServer.setAddress(masterLoginModel.chatServer.ipAddr, masterLoginModel.chatServer.port);
            chatServer.setBackupIpAddrs(masterLoginModel.chatServerProxyList);
            chatServer.connect();

            // observeOn puts the map step on the main thread, so the history messages are saved
            // there before the result is set.
            loginSuccessSubscription = chatServer.getObservableOfLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<LPResChatLoginModel, LPResChatLoginModel>() {
                        @Override
                        public LPResChatLoginModel call(LPResChatLoginModel lpResChatLoginModel) {
                            getHubbleManager().enterRoomPayloadPut("time_cs_connect", String.valueOf(System.currentTimeMillis()));
                            //保存历史消息
                            int size = lpResChatLoginModel.messageList.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    // Copies the sender's user id onto each message before saving.
                                    lpResChatLoginModel.messageList.get(i).fromUserId = lpResChatLoginModel.messageList.get(i).from.userId;
                                    // A missing sender type is set to Visitor before the user row
                                    // is written.
                                    if( lpResChatLoginModel.messageList.get(i).from.type == null) {
                                        // 防止服务器给的数据丢失导致崩溃
                                        lpResChatLoginModel.messageList.get(i).from.type = LPConstants.LPUserType.Visitor;
                                    }

                                    // A missing sender end type is set to PC_HTML for the same
                                    // reason.
                                    if (lpResChatLoginModel.messageList.get(i).from.endType == null) {
                                        // 防止服务器给的数据丢失导致崩溃
                                        lpResChatLoginModel.messageList.get(i).from.endType = LPConstants.LPEndType.PC_HTML;
                                    }
                                    // Each sender is upserted first, then all messages are saved
                                    // in one batch call.
                                    getDBHelper().insertOrUpdateMessageUser(lpResChatLoginModel.messageList.get(i).from);
                                }
                                getDBHelper().insertOrUpdateMessageBatch(lpResChatLoginModel.messageList);
                            }

                            return lpResChatLoginModel;
                        }
                    }).subscribe(new Action1<LPResChatLoginModel>() {
                        @Override
                        public void call(LPResChatLoginModel lpResChatLoginModel) {
                            setResult(lpResChatLoginModel);
                        }
                    });
            // The login is sent after the subscription is in place.
            chatServer.login(String.valueOf(mRoomInfo.roomId), mCurrentUser);

        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(loginSuccessSubscription);
        }
    }

    /**
     * Watches connectivity until cancelled, so one item can report several changes: an error on
     * disconnect, an error on mobile data, or a result on Wi-Fi.
     */
    class TaskItemNetwork extends LPSDKTaskQueue.TaskItem<Boolean> {

        private Subscription connectivitySubscription;

        public TaskItemNetwork(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            connectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Connectivity>() {
                        @Override
                        public void call(Connectivity connectivity) {
                            LPLogger.i("network is : " + connectivity.getName());
                            int type = connectivity.getType();
                            // DISCONNECTED and UNKNOWN both set error -1, which makes the
                            // reconnect queue pause.
                            if (connectivity.getState() == NetworkInfo.State.DISCONNECTED
                                    || connectivity.getState() == NetworkInfo.State.UNKNOWN) {
                                //no network
                                setError(LPError.getNewError(-1L,
                                        "network error, current network is " + connectivity.getName()));
                                if (mLPErrorListener != null) {
                                    mLPErrorListener.LPRoomCompletion(false, LPError.getNewError(-1L, "network error, current network is " + connectivity.getName()));
                                }
                                return;
                            }

                            //current type
                            if (connectivity.getState() == NetworkInfo.State.CONNECTED) {
                                // Mobile and mobile DUN networks set error -2; the reconnect queue
                                // only shows a hint for it.
                                if (type == ConnectivityManager.TYPE_MOBILE
                                        || type == ConnectivityManager.TYPE_MOBILE_DUN) {

                                    setError(LPError.getNewError(-2L,
                                            "network error, current network is " + connectivity.getName()));
                                    if (mLPErrorListener != null) {
                                        mLPErrorListener.LPRoomCompletion(false, LPError.getNewError(-2L, "network error, current network is " + connectivity.getName()));
                                    }
                                } else if (type == ConnectivityManager.TYPE_WIFI) {
                                    // Resumes any paused queue before this item reports success.
                                    onNetworkReConnected();
                                    setResult(true);
                                }
                            }
                        }
                    });
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(connectivitySubscription);
        }
    }

    /**
     * All values go to the "liveplayer_sp_avconfig" file; the four effect flags are written only
     * when the config has parameters, and the timestamp is written in every case.
     */
    private void saveAVConfig(LPAVConfig lpavConfig) {
        SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(context, "liveplayer_sp_avconfig");
        preferenceUtil.putBoolean("isHit", lpavConfig.isHit());
        if(lpavConfig.getConfig() != null) {
            preferenceUtil.putBoolean("isNsmic", lpavConfig.getConfig().isNsmic());
            preferenceUtil.putBoolean("isAgc", lpavConfig.getConfig().isAgc());
            preferenceUtil.putBoolean("isAec", lpavConfig.getConfig().isAec());
            preferenceUtil.putBoolean("isNs", lpavConfig.getConfig().isNs());
        }
        preferenceUtil.putLong("ts", System.currentTimeMillis());
    }

    /**
     * True when no timestamp was saved or the last save is more than 86,400,000 ms (one day) old,
     * e.g. a save 25 hours ago gives 90,000,000 ms and so true.
     */
    private boolean isAVConfigTimeOut() {
        SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(context, "liveplayer_sp_avconfig");
        long ts = preferenceUtil.getLongValue("ts", 0);
        long current = System.currentTimeMillis();
        return ((current - ts) > 86400 * 1000 || ts == 0);

    }

    /**
     * Missing keys default to all four effects on and isHit false.
     */
    private LPAVConfig getAVConfig() {
        SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(context, "liveplayer_sp_avconfig");
        LPAVConfig lpavConfig = new LPAVConfig();
        LPAVConfig.LPAVConfigParam config = new LPAVConfig.LPAVConfigParam();
        config.setNsmic(preferenceUtil.getBooleanValue("isNsmic", true));
        config.setAgc(preferenceUtil.getBooleanValue("isAgc", true));
        config.setAec(preferenceUtil.getBooleanValue("isAec", true));
        config.setNs(preferenceUtil.getBooleanValue("isNs", true));
        lpavConfig.setConfig(config);
        lpavConfig.setHit(preferenceUtil.getBooleanValue("isHit", false));
        return lpavConfig;
    }

    @Override
    public LPHubbleManager getHubbleManager() {
        return hubbleManager;
    }

    @Override
    public void setErrorListener(LPErrorListener lpErrorListener) {
        mLPErrorListener = lpErrorListener;
    }

    /**
     * For students and visitors, an empty or "0" number is replaced with a locally generated one
     * that is kept for one day. It is the current time in ms times 100 plus a random value from 0
     * to 99, e.g. time 1000 and random 7 give "100007". Within the day the saved number is reused;
     * other user types keep the given number.
     */
    private String checkUserNumber(String number) {
        if (mCurrentUser.type == LPConstants.LPUserType.Student || mCurrentUser.type == LPConstants.LPUserType.Visitor) {
            if (TextUtils.isEmpty(number) || number.equals("0")) {
                SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(context, "liveplayer_sp_usernumber");
                long ts = preferenceUtil.getLongValue("timeStamp", 0);
                String userNumber = preferenceUtil.getStringValue("userNumber", "");
                long current = System.currentTimeMillis();
                // A saved timestamp of 0 or one at least a day old triggers a new number and
                // resets the timestamp.
                if ((current - ts) >= 86400 * 1000 || ts == 0) {
                    Random r = new Random();
                    userNumber = String.valueOf(current * 100 + r.nextInt(100));
                    preferenceUtil.putLong("timeStamp", current);
                    preferenceUtil.putString("userNumber", userNumber);
                }
                number = userNumber;
            }
        }
        return number;
    }


    /**
     * Called when the network task sees Wi-Fi; resumes either queue if it is paused.
     */
    private void onNetworkReConnected() {

        if (initiateTaskQueue != null && initiateTaskQueue.getState() == LPSDKTaskQueue.TaskQueueState.Paused) {
            initiateTaskQueue.resume();
        }

        if (reconnectTaskQueue != null && reconnectTaskQueue.getState() == LPSDKTaskQueue.TaskQueueState.Paused) {
            reconnectTaskQueue.resume();
        }
    }
}
