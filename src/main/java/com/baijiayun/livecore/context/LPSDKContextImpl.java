/*
 * Holds the state of one live-room session and builds the task queues that log a user into it. The
 * initial queue checks the network, then fetches the room configuration over HTTP, either by
 * signed request or by join code. It then logs in to the master server to learn the room and chat
 * server addresses, and finally logs in to the room server. Each task writes fields such as
 * lpPartnerConfig, mRoomInfo and masterLoginModel that the next task reads, so the order is fixed.
 * View models, servers and the AV manager are created lazily on first get and share this context,
 * and reconnect() and onDestroy() tear them down so they can be rebuilt.
 */
package com.baijiayun.livecore.context;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPRoomServerAdditionUserModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPFeatureConfig;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.request.LPReqEnterRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.network.LPChatServer;
import com.baijiayun.livecore.network.LPMasterServer;
import com.baijiayun.livecore.network.LPRoomServer;
import com.baijiayun.livecore.network.LPWebServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.impl.LPChatViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPCloudFileViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPOnlineUsersViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPSpeakQueueViewModel;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.impl.LPAVManagerImpl;
import com.baijiayun.livecore.wrapper.impl.LPRTCRecorderImpl;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;
import com.baijiayun.network.webscoket.BJNetworkClientState;
import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.LifecycleObserver;
import io.reactivex.disposables.Disposable;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 全局管理上下文的接口实现类，管理 Model 相关数据与 ViewModel 实例。
 */
public class LPSDKContextImpl implements LPSDKContext {

    private static final String TAG = "LPSDKContextImpl";

    private LPChatServer chatServer;
    /**
     * The most recent initial or reconnect queue. onDestroy and reconnect stop it unless it is
     * still in its Initial state; chat and room queues are not tracked here.
     */
    private LPSDKTaskQueue initiateTaskQueue;

    // 前后台状态
    private Lifecycle lifecycle;

    private boolean isBroadcasting;

    // 外部传入的context
    private Context context;

    // ms login 成功后信息
    private LPLoginModel masterLoginModel;

    /**
     * Built only when the partner config's ms entry has a non-empty wssIp, and then holds only the
     * ms url. While it stays null, TaskItemMasterServer fails with -1006.
     */
    private LPIpAddress lpIpAddressMS;

    /**
     * Signature sent with the enter-room request; only TaskItemRoomEnter reads it.
     */
    private String mEnterRoomSign;

    /**
     * When non-empty, createInitialTaskQueue uses the join-code request instead of the signed one.
     */
    private String joinCode; // 快速进入教室的code

    private String partnerId;

    /**
     * Colon-separated address string taken from the master server after it connects;
     * getMasterServerIpAddress splits it into address and port.
     */
    private String mMasterIpAddress;

    /**
     * Parsed from the merged partner_config JSON in handleEnterRoomConfigParams. Most config
     * getters dereference it, so they depend on the enter step having succeeded.
     */
    private LPEnterRoomNative.LPPartnerConfig lpPartnerConfig;

    /**
     * Whole enter-room response. mergeConfigJson replaces its roomInfo and partnerConfig with the
     * merged JSON. It keeps describing the entered room even after mRoomInfo switches to the
     * parent room.
     */
    private LPEnterRoomNative mEnterRoomResult;

    /**
     * Room currently being logged into. It is set from the enter response, then replaced by the
     * parent room when the room server reports switchClass 1.
     */
    private LPRoomInfo mRoomInfo;

    private String mRoomToken;

    /**
     * True when mRoomInfo's id differs from the room id in the enter response, i.e. the session
     * has moved to the parent room; recomputed on each room server run.
     */
    private boolean isParentRoom;
    /**
     * Mirrors the room server login response's switchClass flag, where 1 means true.
     */
    private boolean isAllInParentRoom;
    private LPEnterRoomNative.LPParentRoomInfo parentRoomInfo;

    /**
     * Default web page for animated slides; makeAnimPPTUrl replaces it when the partner config
     * gives a non-empty livePPTWebViewUrl.
     */
    private String animPPTUrl = "http://live-cdn.vendorcloud.example/js-sdk/webview-v7/whiteboard/webview.html";
    /**
     * Its getType value indexes LPConstants.HOSTS_WEB when the web server is created.
     */
    private LPConstants.LPDeployType deployType;
    /**
     * Kept so it can be attached again when the global view model is recreated on the switch to
     * the parent room.
     */
    private OnPhoneRollCallListener rollCallListener;

    private float bufferTime;
    /**
     * Cached dualTeacher meta-data flag: -1 means not read yet, then 0 or 1 after the first
     * isDualTeacher call.
     */
    private int supportDualTeacher = -1;
    /**
     * Server clock minus local clock in milliseconds, set from the room server login timestamp.
     */
    private long diffNTP;
    private String broadcastRoomId;
    private boolean dualStreamEnabled;

    /**
     * Sender identity attached to every room server signal under signal_send_by; rebuilt on each
     * room server run.
     */
    private LPRoomServerAdditionUserModel additionUserModel;

    /**
     * Empty by default. setUser only replaces it with a non-empty value, so a role given once
     * persists across later calls that pass none.
     */
    private String replaceUserRole="";
    /**
     * Shared across runs of TaskItemRoomServer, which disposes the old subscription before
     * subscribing again; reconnect and onDestroy also dispose it.
     */
    private Disposable subscriptionOfRoomServerFailure;

    /**
     * Created lazily by the getters below. reconnect and onDestroy destroy and null most of them
     * so the next getter call builds a fresh instance bound to this context. cloudFileVM is
     * destroyed only by onDestroy and is kept across reconnect.
     */
    private ChatVM chatVM;
    private OnlineUserVM onlineUserVM;
    private LPSpeakQueueViewModel speakQueueVM;
    private LPMediaViewModel mediaViewModel;
    private LPGlobalViewModel globalViewModel;
    private CloudFileVM cloudFileVM;
    private LPRoomServer mRoomServer;
    private LPWebServer webServer;
    /**
     * Read before the room server login stores the real model, the getter substitutes an empty
     * one.
     */
    private LPResRoomLoginModel mRoomLoginModel;
    private LPUserModel mCurrentUser;
    private LPUserModel mTeacherUser;
    private LPAVManager avManager;

    /**
     * Created on first use with a file name ending in the current user's type number, so each user
     * type keeps its own generated user number.
     */
    private SharePreferenceUtil sharePreferenceUtil;
    private LPRoomStatusListener roomStatusListener;

    /**
     * Fills the static web host table first, because getWebServer indexes it by the deploy type;
     * the table reflects LiveSDK's custom environment fields as they are at construction time.
     */
    public LPSDKContextImpl(Context context, LPConstants.LPDeployType deployType) {
        this.context = context;
        this.deployType = deployType;
        makeWebHosts();
    }

    @Override
    public LPSDKTaskQueue createChatTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        LPSDKTaskQueue queue = new LPSDKTaskQueue(listener);
        queue.addTaskItem(new TaskItemChatServer(null));
        return queue;
    }

    @Override
    public LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        initiateTaskQueue = new LPSDKTaskQueue(listener);
        if(!LiveSDK.skipNetworkCheck) {
            initiateTaskQueue.addTaskItem(new TaskItemNetCheck(null));
        }
        if (TextUtils.isEmpty(joinCode)) {
            initiateTaskQueue.addTaskItem(new TaskItemRoomEnter(null));
        } else {
            initiateTaskQueue.addTaskItem(new TaskItemJoinCode(null));
        }
        initiateTaskQueue.addTaskItem(new TaskItemMasterServer(null));
        initiateTaskQueue.addTaskItem(new TaskItemRoomServer(null));
        return initiateTaskQueue;
    }

    /**
     * Same as the initial queue without an enter step. It relies on the room configuration and
     * user data from an earlier successful enter step.
     */
    public LPSDKTaskQueue createReconnectTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        initiateTaskQueue = new LPSDKTaskQueue(listener);
        if(!LiveSDK.skipNetworkCheck) {
            initiateTaskQueue.addTaskItem(new TaskItemNetCheck(null));
        }
        initiateTaskQueue.addTaskItem(new TaskItemMasterServer(null));
        initiateTaskQueue.addTaskItem(new TaskItemRoomServer(null));
        return initiateTaskQueue;
    }

    @Override
    public LPSDKTaskQueue createRoomTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        LPSDKTaskQueue queue = new LPSDKTaskQueue(listener);
        queue.addTaskItem(new TaskItemMasterServer(null));
        queue.addTaskItem(new TaskItemRoomServer(null));
        return queue;
    }

    @Override
    public boolean enableGroupUsersPublic() {
        if (mRoomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup)
            return true;
        if (mRoomInfo.isGroupLive == 0) {
            if (mRoomInfo.newGroupLive == 2 || mRoomInfo.newGroupLive == 1) {
                return lpPartnerConfig.liveClassSwitchKeepGroupNew == 1 ? true : false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean enableMyGroupUsersPublish() {
        if (getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup)
            return false;
        if (isTeacherOrAssistant())
            return false;
        return mRoomInfo.enableGroupUsersPublic == 0;
    }

    @Override
    public LPAVManager getAVManager() {
        if (avManager == null)
            avManager = new LPAVManagerImpl(this);
        return avManager;
    }

    @Override
    public String[] getAuditionEndInfo() {
        return new String[]{lpPartnerConfig.auditionEndTip, lpPartnerConfig.auditionEndLink};
    }

    @Override
    public float getBufferTime() {
        if (isMixModeOn()) {
            // 混合模式下使用 webrtc 转 tcp 的时延配置
            bufferTime = getPartnerConfig().webrtc2TcpDelayV2;
        }
        return bufferTime;
    }

    @Override
    public ChatVM getChatVM() {
        if (chatVM == null) {
            chatVM = new LPChatViewModel(this);
        }
        return chatVM;
    }

    @Override
    public CloudFileVM getCloudFileVM() {
        if (cloudFileVM == null)
            cloudFileVM = new LPCloudFileViewModel(this);
        return cloudFileVM;
    }

    @Override
    public LPGlobalViewModel getGlobalVM() {
        if (globalViewModel == null)
            globalViewModel = new LPGlobalViewModel(this);
        return globalViewModel;
    }

    @Override
    public LPIpAddress getMasterServerIpAddress() {
        LPIpAddress ipAddress = new LPIpAddress();
        if (!TextUtils.isEmpty(mMasterIpAddress)) {
            String[] ipAndPort = mMasterIpAddress.split(":");
            if (ipAndPort.length == 3) {
                ipAddress.ipAddr = ipAndPort[1];
                ipAddress.port = Integer.parseInt(ipAndPort[2]);
            } else if (ipAndPort.length == 2) {
                ipAddress.ipAddr = ipAndPort[0];
                ipAddress.port = Integer.parseInt(ipAndPort[1]);
            }
        }
        return ipAddress;
    }

    @Override
    public LPMediaViewModel getMediaVM() {
        if (mediaViewModel == null)
            mediaViewModel = new LPMediaViewModel(this);
        return mediaViewModel;
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        if (onlineUserVM == null) {
            onlineUserVM = new LPOnlineUsersViewModel(this, getGlobalVM());
        }
        return onlineUserVM;
    }

    /**
     * Returns -1 when no parent room info was received; otherwise it reads the nested
     * parentRoomInfo, which must itself be non-null.
     */
    public long getParentRoomId() {
        if (parentRoomInfo == null) {
            return -1;
        }
        return parentRoomInfo.parentRoomInfo.roomId;
    }

    @Override
    public IUserModel getPresenterUser() {
        if (getSpeakQueueVM() == null || TextUtils.isEmpty(getSpeakQueueVM().getPresenter()))
            return getTeacherUser();
        for (IMediaModel mediaModel : getSpeakQueueVM().getSpeakQueueList()) {
            if (mediaModel.getUser().getUserId().equals(getSpeakQueueVM().getPresenter()))
                return mediaModel.getUser();
        }
        return getOnlineUserVM().getUserById(getSpeakQueueVM().getPresenter());
    }

    @Override
    public LPRoomStatusListener getRoomErrorListener() {
        return roomStatusListener == null ? new LPRoomStatusListener() {
            @Override
            public void onLaunchSuccess(LiveRoom room) {

            }

            @Override
            public void onLaunchSteps(int index, int total) {

            }

            @Override
            public void onLaunchError(LPError error) {

            }

            @Override
            public void onLivingError(LPError error) {
                LPLogger.e("外部回调为 null，onLivingError " + error.toString());
            }

            @Override
            public void onQuitRoom() {

            }
        } : roomStatusListener;
    }

    @Override
    public LPResRoomLoginModel getRoomLoginModel() {
        if (mRoomLoginModel == null)
            mRoomLoginModel = new LPResRoomLoginModel();
        return mRoomLoginModel;
    }

    @Override
    public LPSpeakQueueViewModel getSpeakQueueVM() {
        if (speakQueueVM == null)
            speakQueueVM = new LPSpeakQueueViewModel(this);
        return speakQueueVM;
    }

    @Override
    public LPWebServer getWebServer() {
        if (webServer == null) {
            webServer = new LPWebServer(context, LPConstants.HOSTS_WEB[deployType.getType()]);
            webServer.setIsDualTeacher(isDualTeacher());
        }
        return webServer;
    }

    /**
     * Only main-room assistants count: the group id must be 0. A null user gives false.
     */
    public boolean isAssistant() {
        if(mCurrentUser == null)return false;
        return (mCurrentUser.getType() == LPConstants.LPUserType.Assistant && mCurrentUser.groupId == 0);
    }

    @Override
    public boolean isDualTeacher() {
        if (supportDualTeacher < 0)
            try {
                supportDualTeacher = (Integer) context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("dualTeacher");
            } catch (Exception e) {
                e.printStackTrace();
                supportDualTeacher = 0;
            }
        return supportDualTeacher == 1;
    }

    @Override
    public boolean isGroupTeacherOrAssistant() {
        if(mCurrentUser == null)return false;
        return (mCurrentUser.getType() == LPConstants.LPUserType.Teacher
                || mCurrentUser.getType() == LPConstants.LPUserType.Assistant) && mCurrentUser.groupId != 0;
    }

    @Override
    public boolean isMixModeOn() {
        if (speakQueueVM == null)
            return false;
        return speakQueueVM.isMixModeOn();
    }

    public boolean isTeacher() {
        if(mCurrentUser == null)return false;
        return (mCurrentUser.getType() == LPConstants.LPUserType.Teacher && mCurrentUser.groupId == 0);
    }

    @Override
    public boolean isTeacherOrAssistant() {
        if(mCurrentUser == null)return false;
        return (mCurrentUser.getType() == LPConstants.LPUserType.Teacher
                || mCurrentUser.getType() == LPConstants.LPUserType.Assistant) && mCurrentUser.groupId == 0;
    }

    /**
     * Rewrites the enter-room JSON in place before it is parsed. android_config keys override
     * mobile_config, only when mobile_config exists. mobile_config then overwrites the class_data
     * keys that already exist and is added to partner_config. roomInfo is parsed from the updated
     * class_data, class_data then overwrites partner_config keys they share, and enableShare is
     * added last. Example: mobile a=1, android a=2, class_data a=0 leaves a=2 in all three.
     */
    public void mergeConfigJson(JsonObject jsonObject) {
        JsonObject partnerConfig = jsonObject.getAsJsonObject("partner_config");
        JsonObject mobileConfig = null;
        if (partnerConfig.has("mobile_config")) {
            mobileConfig = partnerConfig.getAsJsonObject("mobile_config");
            if (partnerConfig.has("android_config")) {
                JsonObject androidConfig = partnerConfig.getAsJsonObject("android_config");
                Set<Map.Entry<String, JsonElement>> entrySet = androidConfig.entrySet();
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    String key = entry.getKey();
                    JsonElement value = entry.getValue();
                    mobileConfig.add(key, value);
                }
            }
        }

        JsonObject raw_classData = jsonObject.getAsJsonObject("class_data");
        // 将 mobile_config 的配置合并到 class_data 和 partner_config 中
        if (mobileConfig != null) {
            Set<Map.Entry<String, JsonElement>> entrySet = mobileConfig.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                if (raw_classData.has(key)) {
                    raw_classData.add(key, value);
                }
                partnerConfig.add(key, value);
            }
        }

        // Parsed after the mobile merge, so roomInfo sees the mobile and Android overrides.
        mEnterRoomResult.roomInfo = LPJsonUtils.parseJsonObject(raw_classData, LPRoomInfo.class);
        // 用 class_data 中的值覆盖 partner_config 中已有的同名键
        Set<Map.Entry<String, JsonElement>> entrySet = raw_classData.entrySet();
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (partnerConfig.has(key)) {
                partnerConfig.add(key, value);
            }
        }
        // add enableShare from feature_config
        JsonObject feature_config = jsonObject.getAsJsonObject("feature_config");
        LPFeatureConfig lpFeatureConfig = LPJsonUtils.parseJsonObject(feature_config, LPFeatureConfig.class);
        partnerConfig.addProperty("enableShare", lpFeatureConfig.isShareEnable());
        mEnterRoomResult.partnerConfig = partnerConfig;
    }

    @Override
    public void onDestroy() {
        if (initiateTaskQueue != null && initiateTaskQueue.getState() != LPSDKTaskQueue.TaskQueueState.Initial) {
            initiateTaskQueue.stop();
        }
        if (cloudFileVM != null)
            cloudFileVM.destroy();
        if (speakQueueVM != null) {
            speakQueueVM.destroy();
            speakQueueVM = null;
        }
        if (onlineUserVM != null) {
            onlineUserVM.destroy();
            onlineUserVM = null;
        }
        if (mediaViewModel != null) {
            mediaViewModel.stop();
            mediaViewModel = null;
        }
        if (globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel = null;
        }
        if (mRoomServer != null) {
            mRoomServer.disconnect();
            mRoomServer = null;
        }
        RxUtils.dispose(subscriptionOfRoomServerFailure);
        if (chatVM != null) {
            chatVM.destroy();
            chatVM = null;
        }
        if (chatServer != null) {
            chatServer.disconnect();
            chatServer = null;
        }
        masterLoginModel = null;
        mRoomLoginModel = null;
        if (avManager != null) {
            avManager.destroy();
            avManager = null;
        }
        if (roomStatusListener != null) {
            roomStatusListener.onQuitRoom();
        }
        roomStatusListener = null;
    }

    public void reconnect() {
        // Same teardown as onDestroy, except that the room configuration, both login models, the
        // cloud file view model and the status listener are kept, so createReconnectTaskQueue can
        // log in again from the saved state.
        if (initiateTaskQueue != null && initiateTaskQueue.getState() != LPSDKTaskQueue.TaskQueueState.Initial) {
            initiateTaskQueue.stop();
        }
        RxUtils.dispose(subscriptionOfRoomServerFailure);
        if (speakQueueVM != null) {
            speakQueueVM.destroy();
            speakQueueVM = null;
        }
        if (onlineUserVM != null) {
            onlineUserVM.destroy();
            onlineUserVM = null;
        }
        if (avManager != null) {
            avManager.destroy();
            avManager = null;
        }
        if (globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel = null;
        }
        if (mediaViewModel != null) {
            mediaViewModel.stop();
            mediaViewModel = null;
        }
        if (mRoomServer != null) {
            mRoomServer.disconnect();
            mRoomServer = null;
        }
        if (chatVM != null) {
            chatVM.destroy();
            chatVM = null;
        }

        if (chatServer != null) {
            chatServer.disconnect();
            chatServer = null;
        }
        // 重连时重置音视频发流状态
        if (mCurrentUser != null)
            mCurrentUser.videoState = mCurrentUser.audioState = LPConstants.MediaState.Normal;

    }

    @Override
    public void setOnRollCallListener(OnPhoneRollCallListener rollCallListener) {
        this.rollCallListener = rollCallListener;
        getGlobalVM().setOnRollCallListener(this.rollCallListener);
    }

    /**
     * Marks the user as an Android client joining now. A non-empty replaceUserNumber makes the
     * user Invisible instead of Online. The model is kept by reference, and the enter step later
     * writes its profile fields into it.
     */
    public void setUser(LPUserModel lpUserModel, String replaceUserRole) {

        mCurrentUser = lpUserModel;
        mCurrentUser.endType = LPConstants.LPEndType.Android;
        mCurrentUser.joinTime = new Date();
        if (TextUtils.isEmpty(lpUserModel.replaceUserNumber))
            mCurrentUser.status = LPConstants.LPUserState.Online;
        else
            mCurrentUser.status = LPConstants.LPUserState.Invisible;

        if (!TextUtils.isEmpty(replaceUserRole))
            this.replaceUserRole = replaceUserRole;
    }

    @Override
    public LPChatServer getChatServer() {
        if (chatServer == null)
            chatServer = new LPChatServer(this);
        return chatServer;
    }

    @Override
    public LPRoomServer getRoomServer() {
        if (mRoomServer == null)
            mRoomServer = new LPRoomServer(this);
        return mRoomServer;
    }

    @Override
    public void addLifecycleObserver(LifecycleObserver observer) {
        lifecycle.addObserver(observer);
    }

    @Override
    public boolean enableBLive() {
        // The partner config decides whether the mixed stream is pulled through BLive.
        return lpPartnerConfig != null && lpPartnerConfig.enableBLive;
    }

    @Override
    public boolean enableMultiWhiteboard() {
        return !"0".equals(lpPartnerConfig.enableMultiWhiteboard);
    }

    @Override
    public String getAnimPPTUrl() {
        return animPPTUrl;
    }

    public LPAwardConfig[] getAwardConfigs() {
        // A missing award config becomes an empty array rather than null.
        if (lpPartnerConfig.awardConfig == null)
            return new LPAwardConfig[0];
        return lpPartnerConfig.awardConfig;
    }

    @Override
    public List<String> getBackupPicHosts() {
        return lpPartnerConfig.backupPicHosts;
    }

    @Override
    public String getBroadcastRoomId() {
        return broadcastRoomId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public LPUserModel getCurrentUser() {
        return mCurrentUser;
    }

    @Override
    public String getDefaultPicHost() {
        return lpPartnerConfig.defaultPicHost;
    }

    @Override
    public LPConstants.LPDeployType getDeployType() {
        return deployType;
    }

    @Override
    public long getDiffNTP() {
        return diffNTP;
    }

    @Override
    public boolean getDisplayAccumulateUserSrc() {
        return lpPartnerConfig.displayAccumulateUsers == 1;
    }

    @Override
    public LPEnterRoomNative getEnterRoomConfig() {
        return mEnterRoomResult;
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        // Without a loaded partner config, a new empty list is returned.
        return lpPartnerConfig == null ? new ArrayList<>() : lpPartnerConfig.expressions;
    }

    @Override
    public int getGroupId() {
        return mCurrentUser.groupId;
    }

    @Override
    public LPLoginModel getMasterInfo() {
        return masterLoginModel;
    }

    public LPEnterRoomNative.LPParentRoomInfo getParentRoomInfo() {
        return parentRoomInfo;
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return lpPartnerConfig;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public LPConstants.LPUserType getRole() {
        return getCurrentUser().type;
    }

    @Override
    public LPRoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    @Override
    public String getRoomToken() {
        return mRoomToken;
    }

    @Override
    public List<LPEnterRoomNative.LPSubRoomModel> getSubRoomList() {
        return mEnterRoomResult.subRoomList;
    }

    @Override
    public LPUserModel getTeacherUser() {
        return mTeacherUser;
    }

    public LPConstants.TemplateType getTemplateType() {
        return lpPartnerConfig.templateName;
    }

    public boolean isAllInParentRoom() {
        return isAllInParentRoom;
    }

    @Override
    public boolean isAudition() {
        return mCurrentUser.isAudition;
    }

    @Override
    public boolean isBroadcasting() {
        return isBroadcasting;
    }

    @Override
    public boolean isDualStreamModelEnabled() {
        return dualStreamEnabled;
    }

    @Override
    public boolean isGenerateCourseReport() {
        return lpPartnerConfig != null && lpPartnerConfig.enableGenerateCourseExp == 1;
    }

    @Override
    public boolean isGroupLive() {
        // True when either the old or the new group-live flag is non-zero.
        return mRoomInfo.isGroupLive != 0 || mRoomInfo.newGroupLive != 0;
    }

    @Override
    public boolean isMockLive() {
        // Reads the enter response's room, not mRoomInfo, so it keeps describing the entered room
        // after a parent-room switch.
        return mEnterRoomResult.roomInfo.isMockLive;
    }

    public boolean isNewGroupClass() {
        // Only newGroupLive 2 counts here, while 1 still counts as group live in isGroupLive.
        return mRoomInfo.newGroupLive == 2;
    }

    public boolean isParentRoom() {
        return isParentRoom;
    }

    @Override
    public boolean isPresenter() {
        // Goes through getSpeakQueueVM, so it creates the speak queue view model if needed.
        return getSpeakQueueVM().isPresenterUser(mCurrentUser);
    }

    @Override
    public boolean isPushLive() {
        return mEnterRoomResult.roomInfo.isPushLive;
    }

    public void setAllInParentRoom(boolean let) {
        isAllInParentRoom = let;
    }

    @Override
    public void setBroadcastRoomId(String broadcastRoomId) {
        this.broadcastRoomId = broadcastRoomId;
    }

    @Override
    public void setDualStreamModeEnabled(boolean enable) {
        this.dualStreamEnabled = enable;
    }

    public void setEnterRoomSign(String enterRoomSign) {
        mEnterRoomSign = enterRoomSign;
    }

    @Override
    public void setGroupId(int groupId) {
        mCurrentUser.groupId = groupId;
    }

    @Override
    public void setIsBroadcasting(boolean let) {
        isBroadcasting = let;
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }

    @Override
    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void setRoomInfo(LPRoomInfo lpRoomInfo) {
        this.mRoomInfo = lpRoomInfo;
    }

    @Override
    public void setRoomStatusListener(LPRoomStatusListener listener) {
        this.roomStatusListener = listener;
    }

    @Override
    public void setTeacherUser(LPUserModel teacherUser) {
        mTeacherUser = teacherUser;
    }


    /**
     * An empty or "0" number is replaced with one stored per user type; any other number is
     * returned unchanged. If none is stored yet, one is built from the time in milliseconds times
     * 1000 plus a random 0 to 999. For example, 5000 ms and 123 give "5000123". It is saved so
     * later sessions reuse it.
     */
    private String checkUserNumber(String userNumber) {
        // 用户号码保持一致
        if (TextUtils.isEmpty(userNumber) || userNumber.equals("0")) {
            if (sharePreferenceUtil == null) {
                // The user's type must already be set. The preference file is fixed on first use,
                // so later calls keep the file of the first type seen.
                sharePreferenceUtil = new SharePreferenceUtil(context, "liveplayer_sp_usernumber" + getCurrentUser().getType().getType());
            }
            userNumber = sharePreferenceUtil.getStringValue("userNumber", "");
            if (TextUtils.isEmpty(userNumber)) {
                long serverTime = System.currentTimeMillis() * 1000;
                int ran = new Random().nextInt(1000);
                serverTime += ran;
                userNumber = String.valueOf(serverTime);
                sharePreferenceUtil.putString("userNumber", userNumber);
            }
        }
        return userNumber;
    }

    /**
     * First task of the initial and reconnect queues; its result is simply true once the device
     * reports a connection.
     */
    public class TaskItemNetCheck extends LPSDKTaskQueue.TaskItem<Boolean> {

        private Disposable connectivitySubscription;

        public TaskItemNetCheck(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(TAG, "TaskItemNetCheck run");
            // Intermediate states such as CONNECTING are skipped. The subscription is disposed after
            // the first DISCONNECTED, UNKNOWN or CONNECTED emission. DISCONNECTED or UNKNOWN fails
            // with -1001.
            connectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        LPLogger.d(TAG, "TaskItemNetCheck subscribe:" + info.state());
                        if (info.state() == NetworkInfo.State.DISCONNECTED || info.state() == NetworkInfo.State.UNKNOWN) {
                            setError(LPError.getNewError(LPError.CODE_ERROR_NETWORK_FAILURE, context.getString(R.string.network_not_available)));
                        } else if (info.state() == NetworkInfo.State.CONNECTED) {
                            setResult(true);
                        } else {
                            return;
                        }
                        RxUtils.dispose(connectivitySubscription);
                    }, throwable -> {
                        // A stream error also ends the check, with an error built from the
                        // throwable.
                        LPLogger.e(TAG, "TaskItemNetCheck error" + throwable.getMessage());
                        setError(LPError.getNewError(throwable));
                        RxUtils.dispose(connectivitySubscription);
                    });
        }

        @Override
        public void onCancel() {
            RxUtils.dispose(connectivitySubscription);
        }

        @Override
        public String getTaskName() {
            return "TaskItemNetCheck";
        }
    }

    /**
     * Signed enter request. On success, handleEnterRoomConfigParams fills lpPartnerConfig,
     * mRoomInfo, partnerId, the token and the user's profile.
     */
    public class TaskItemRoomEnter extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {

        private Disposable subscriptionOfRequest;

        public TaskItemRoomEnter(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(TAG, "TaskItemRoomEnter run");
            LPReqEnterRoomModel req;
            req = new LPReqEnterRoomModel();
            req.roomId = mRoomInfo.roomId;
            req.userNumber = mCurrentUser.number;
            req.userName = mCurrentUser.name;
            req.userRole = mCurrentUser.type.getType();
            req.userAvatar = mCurrentUser.avatar;
            req.sign = mEnterRoomSign;

            // Group id -1 leaves groupId unset in the request and -2 sends an empty string; any
            // other value, e.g. 3, is sent as "3".
            if (mCurrentUser.groupId != -1) {
                if (mCurrentUser.groupId == -2) {
                    req.groupId = "";
                } else {
                    req.groupId = String.valueOf(mCurrentUser.groupId);
                }
            }
            req.dualTeacher = isDualTeacher() ? 1 : 0;
            if (!TextUtils.isEmpty(mCurrentUser.customStr)) {
                req.customString = mCurrentUser.customStr;
            }

            // Invisible users enter with userStatus 1, all others with 0.
            if (mCurrentUser.status == LPConstants.LPUserState.Invisible)
                req.userStatus = 1;
            else req.userStatus = 0;

            if (!TextUtils.isEmpty(replaceUserRole))
                req.replaceUserRole = replaceUserRole;

            subscriptionOfRequest = getWebServer().requestEnterRoom(req).subscribe(jsonObject -> {
                LPLogger.d(TAG, "TaskItemRoomEnter subscribe");
                // Parsed first so mergeConfigJson has an object whose roomInfo and partnerConfig
                // it can replace.
                mEnterRoomResult = LPJsonUtils.parseJsonObject(jsonObject, LPEnterRoomNative.class);

                // mergeConfig 操作需要在使用 mRoomInfo, mEnterRoomResult 之前
                mergeConfigJson(jsonObject);

                // A configuration error fails the task even though the HTTP request itself
                // succeeded.
                LPError config_err = handleEnterRoomConfigParams();
                if (config_err == null) {
                    setResult(mEnterRoomResult);
                } else {
                    setError(config_err);
                }
            }, throwable -> {
                LPLogger.e(TAG, "TaskItemRoomEnter onError");
                setError(LPError.getNewError(throwable));
            });
        }

        @Override
        public void onCancel() {
            RxUtils.dispose(subscriptionOfRequest);
        }

        @Override
        public String getTaskName() {
            return "EnterRoomWithSignTask";
        }
    }

    /**
     * Enter step used when a join code is set. It differs from TaskItemRoomEnter only in the
     * request, which sends the code with the user's name, avatar and custom string.
     */
    public class TaskItemJoinCode extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {

        private Disposable subscriptionOfRequest;

        public TaskItemJoinCode(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(TAG, "TaskItemJoinCode run");
            subscriptionOfRequest = getWebServer().requestEnterRoomQuick(joinCode, mCurrentUser.name, mCurrentUser.avatar, mCurrentUser.customStr).subscribe(jsonObject -> {
                LPLogger.d(TAG, "TaskItemJoinCode subscribe");
                mEnterRoomResult = LPJsonUtils.parseJsonObject(jsonObject, LPEnterRoomNative.class);

                // mergeConfig 操作需要在使用 mRoomInfo, mEnterRoomResult 之前
                mergeConfigJson(jsonObject);

                LPError config_err = handleEnterRoomConfigParams();
                if (config_err == null) {
                    setResult(mEnterRoomResult);
                } else {
                    setError(config_err);
                }
            }, throwable -> {
                LPLogger.e(TAG, "TaskItemJoinCode error:" + throwable.getMessage());
                setError(LPError.getNewError(throwable));
            });
        }

        @Override
        public String getTaskName() {
            return "EnterRoomWithCodeTask";
        }

        @Override
        public void onCancel() {
            RxUtils.dispose(subscriptionOfRequest);
        }
    }

    /**
     * Logs in to the master server to obtain the user id and the room, chat and media server
     * details. The server object survives reruns of this item, and its failure subscription turns
     * a lost connection into CODE_ERROR_MASTERSERVER_LOSE_CONNECTION.
     */
    public class TaskItemMasterServer extends LPSDKTaskQueue.TaskItem<LPLoginModel> {
        private LPMasterServer masterServer;
        private Disposable subscription;
        private Disposable disposableOfFail;

        public TaskItemMasterServer(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public String getTaskName() {
            return "TaskItemMasterServer";
        }

        @Override
        public void onCancel() {
            if (masterServer != null) {
                masterServer.disconnect();
                masterServer = null;
            }
            RxUtils.dispose(subscription);
            RxUtils.dispose(disposableOfFail);
        }

        @Override
        public void run() {
            LPLogger.d(TAG, "TaskItemMasterServer run");
            // Created only on the first run and reused by later runs. A missing address fails with
            // -1006 without connecting.
            if (masterServer == null) {
                if (lpIpAddressMS == null) {
                    setError(new LPError(-1006, "master server is null"));
                    return;
                } else {
                    // The ms proxy setting comes from the partner config, so the enter step must
                    // have run.
                    masterServer = new LPMasterServer(lpIpAddressMS.url, lpPartnerConfig.ms.proxy);
                    masterServer.setAddress(lpIpAddressMS);
                    disposableOfFail = masterServer.getSubjectOfFailure()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(err -> {
                                LPLogger.e(TAG, "TaskItemMasterServer getSubjectOfFailure");
                                setError(LPError.getNewError(LPError.CODE_ERROR_MASTERSERVER_LOSE_CONNECTION, "ms 服务已断开，请确认网络连接，并尝试重连"));
                            });
                }
            }
            // An already connected server is disconnected first, so login starts on a new
            // connection.
            BJNetworkClientState state = masterServer.getWSConnectionState();
            if (state == BJNetworkClientState.Connected) {
                masterServer.disconnect();
            }
            try {
                masterServer.connect();
            } catch (Exception e) {
                // A connect failure disconnects and fails the task with CODE_ERROR_HOST_UNKNOW.
                LPLogger.e(TAG, "TaskItemMasterServer disconnect:" + e.getMessage());
                masterServer.disconnect();
                setError(LPError.getNewError(LPError.CODE_ERROR_HOST_UNKNOW));
                e.printStackTrace();
                return;
            }
            mMasterIpAddress = masterServer.getCurrentIpAddress();
            // On login, the model's user replaces mCurrentUser, and extraInfo is copied back from
            // the enter response, which must therefore exist. A teacher also becomes the teacher
            // user. The master connection is closed right after the result is set.
            subscription = masterServer.getObservableOfLogin().subscribe(loginModel -> {
                LPLogger.d(TAG, "TaskItemMasterServer subscribe:" + LPJsonUtils.toString(loginModel));
                masterLoginModel = loginModel;
                mCurrentUser = masterLoginModel.user;
                mCurrentUser.userId = String.valueOf(masterLoginModel.userId);
                // 赋值外部传递给sdk的用户信息，供查询用户信息使用
                mCurrentUser.extraInfo = mEnterRoomResult.userData.extraInfo;
                if (mCurrentUser.type == LPConstants.LPUserType.Teacher)
                    setTeacherUser(mCurrentUser);
                setResult(loginModel);
                masterServer.disconnect();
            });
            // roomType 为空时默认为 Multi
            if(mRoomInfo.roomType == null){
                mRoomInfo.roomType = LPConstants.LPRoomType.Multi;
            }
            // With a parent room, the login also sends the parent room id; otherwise it sends an
            // empty string.
            if (parentRoomInfo == null || parentRoomInfo.parentRoomInfo == null) {
                masterServer.login(String.valueOf(mRoomInfo.roomId), "",
                        mRoomInfo.roomType.getType(),
                        mRoomInfo.linkCapability, lpPartnerConfig.liveUDPForeignProxy,
                        lpPartnerConfig.liveTCPForeignProxy,
                        mRoomInfo.audioCodec, mRoomInfo.webRTCType, lpPartnerConfig.msConfig, partnerId, mCurrentUser);
            } else {
                masterServer.login(String.valueOf(mRoomInfo.roomId), String.valueOf(parentRoomInfo.parentRoomInfo.roomId),
                        mRoomInfo.roomType.getType(),
                        mRoomInfo.linkCapability, lpPartnerConfig.liveUDPForeignProxy,
                        lpPartnerConfig.liveTCPForeignProxy,
                        mRoomInfo.audioCodec, mRoomInfo.webRTCType, lpPartnerConfig.msConfig, partnerId, mCurrentUser);
            }
        }
    }

    /**
     * Logs in to the room server using masterLoginModel and mRoomInfo. On success it initializes
     * the AV manager and speak queue, then starts the chat connection. When the server reports
     * switchClass 1, it moves the session to the parent room and restarts the master and room
     * server logins in a new queue.
     */
    public class TaskItemRoomServer extends LPSDKTaskQueue.TaskItem<LPResRoomLoginModel> {

        private Disposable subscription;

        public TaskItemRoomServer(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(TAG, "TaskItemRoomServer run");
            // Creates the server when absent; the field is then read directly.
            LPSDKContextImpl.this.getRoomServer();
            BJNetworkClientState state = mRoomServer.getWSConnectionState();
            if (state == BJNetworkClientState.Connected) {
                mRoomServer.disconnect();
            }
            // reset runs on every attempt before subscribing, whether or not the server already
            // existed.
            mRoomServer.reset();
            RxUtils.dispose(subscriptionOfRoomServerFailure);
            subscriptionOfRoomServerFailure = getRoomServer().
                    getSubjectOfFailure().
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(err -> {
                        AliYunLogHelper.getInstance()
                                .addErrorLog("roomServer 连接失败：" + err.getCode() + " 回调到外层：" + (getQueue() == null));
                        // 不在任务队列中时回调到外层
                        if (getQueue() == null) {
                            getRoomErrorListener().onLivingError(err);
                        }
                        setError(err);
                    });
            // The default address is set first. It is replaced below only when mRoomInfo is the
            // parent room and the master login gave a parent room server url.
            mRoomServer.setAddress(masterLoginModel.roomServer);
            // 转大教室 设置 大教室的roomServer地址
            if (getEnterRoomConfig().parentRoomInfo != null && mRoomInfo != null &&
                    mRoomInfo.roomId == getEnterRoomConfig().parentRoomInfo.parentRoomInfo.roomId &&
                    masterLoginModel.parentRoomServer != null &&
                    !TextUtils.isEmpty(masterLoginModel.parentRoomServer.url)) {
                AliYunLogHelper.getInstance().addDebugLog("class_switch roomServer setParentRoomServerAddress");
                mRoomServer.setAddress(masterLoginModel.parentRoomServer);
            }
            mRoomServer.setBackupIpAddrs(masterLoginModel.roomServerProxyList);
            // Sender identity attached to every room server signal as signal_send_by, together
            // with the class and user ids.
            additionUserModel = new LPRoomServerAdditionUserModel();
            additionUserModel.userId = String.valueOf(masterLoginModel.userId);
            additionUserModel.groupId = mCurrentUser.groupId;
            additionUserModel.number = mCurrentUser.number;
            additionUserModel.type = mCurrentUser.type;
            HashMap<String, Object> common_paramsMap = new HashMap<>();

            common_paramsMap.put("class_id", mRoomInfo == null ? "" : String.valueOf(mRoomInfo.roomId));
            common_paramsMap.put("user_id", String.valueOf(masterLoginModel.userId));
            common_paramsMap.put("signal_send_by", LPJsonUtils.toJsonObject(additionUserModel));
            mRoomServer.setInitCommonParams(common_paramsMap);
            try {
                mRoomServer.connect();
            } catch (Exception e) {
                // A connect failure drops the server so the next run or getter creates a new one,
                // and fails the task with CODE_ERROR_HOST_UNKNOW.
                LPLogger.e(TAG, "TaskItemRoomServer disconnect:" + e.getMessage());
                mRoomServer.disconnect();
                mRoomServer = null;
                setError(LPError.getNewError(LPError.CODE_ERROR_HOST_UNKNOW, e.getMessage()));
                e.printStackTrace();
                return;
            }

            // After a switch, mRoomInfo holds the parent room, so the rerun sees true here and
            // does not switch again.
            isParentRoom = mRoomInfo != null && mRoomInfo.roomId != mEnterRoomResult.roomInfo.roomId;

            // Multi rooms start with limited speaking; all other room types start free.
            LPConstants.LPSpeakState speakState = LPConstants.LPSpeakState.Free;
            if (mRoomInfo != null && mRoomInfo.roomType == LPConstants.LPRoomType.Multi)
                speakState = LPConstants.LPSpeakState.Limit;

            getGlobalVM().subscribeObservers();
            // Any login subscription from an earlier run is disposed before a new one is made.
            RxUtils.dispose(subscription);

            subscription = mRoomServer.getObservableOfLogin().observeOn(AndroidSchedulers.mainThread()).subscribe(resRoomLoginModel -> {
                LPLogger.d(TAG, "TaskItemRoomServer subscribe:" + resRoomLoginModel.code);
                // The server timestamp is in seconds and local time in milliseconds. For example,
                // timestamp 1000 and local time 999500 give diffNTP 500.
                diffNTP = resRoomLoginModel.timestamp * 1000 - System.currentTimeMillis();
                // Runs for every response code, before success or failure is checked.
                handleAnswer(resRoomLoginModel);
                if (resRoomLoginModel.code == 0) {
                    isAllInParentRoom = resRoomLoginModel.switchClass == 1;
                    // The user's identity, room and token are replaced with the parent room's, and
                    // the room server and global view model are torn down and rebuilt. The
                    // roll-call listener is attached again, and the current queue is stopped and
                    // replaced by a room task queue with the same listener. If any step throws,
                    // the error is logged and the response is handled as a normal login below.
                    if (resRoomLoginModel.switchClass == 1 && !isParentRoom) {
                        onCancel();
                        // 进教室时 rs switchClass=1，切换到大教室
                        AliYunLogHelper.getInstance().addDebugLog("进教室时 rs switchClass=1 切换到大教室");
                        try {
                            LPEnterRoomNative.LPEnterRoomParentUser enterRoomParentUser = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser;
                            mCurrentUser.groupId = enterRoomParentUser.groupId;
                            mCurrentUser.name = enterRoomParentUser.name;
                            mCurrentUser.type = enterRoomParentUser.type;
                            // The parent user's number is used unless it is empty or "0"; either
                            // way, checkUserNumber turns an empty or "0" result into the stored
                            // number.
                            mCurrentUser.number = checkUserNumber(TextUtils.isEmpty(enterRoomParentUser.number) || "0".equals(enterRoomParentUser.number) ? mCurrentUser.number : enterRoomParentUser.number);
                            mCurrentUser.avatar = enterRoomParentUser.avatar;
                            mRoomInfo = getEnterRoomConfig().parentRoomInfo.parentRoomInfo;
                            mRoomToken = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.token;
                            RxUtils.dispose(subscriptionOfRoomServerFailure);
                            mRoomServer.disconnect();
                            getGlobalVM().onDestroy();
                            globalViewModel = null;
                            mRoomServer = null;
                            getGlobalVM().subscribeObservers();
                            if (rollCallListener != null)
                                getGlobalVM().setOnRollCallListener(rollCallListener);
                            // The listener is read before the queue is stopped, and the new queue
                            // is started directly without being stored in initiateTaskQueue.
                            LPSDKTaskQueue.LPTaskQueueListener taskQueueListener = getQueue().getTaskQueueListener();
                            getQueue().stop();
                            createRoomTaskQueue(taskQueueListener).start();
                            return;

                        } catch (Exception e) {
                            LPLogger.e(TAG, "TaskItemRoomServer 切教室出错：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    mRoomLoginModel = resRoomLoginModel;
                    LPMediaServerInfoModel mediaServerInfoModel = new LPMediaServerInfoModel();
                    mediaServerInfoModel.roomId = mRoomInfo.roomId;
                    mediaServerInfoModel.rtcType = mRoomInfo.webRTCType;
                    mediaServerInfoModel.webRTCInfo = masterLoginModel.webRTCInfo;
                    mediaServerInfoModel.webRTCSignalUrl = masterLoginModel.webRTCSignalUrl;
                    mediaServerInfoModel.cdnDomains = masterLoginModel.cdnDomains;
                    // The AV manager receives the master login's media details; a non-null error
                    // fails the task and skips the speak queue and chat steps.
                    LPError error = getAVManager().init((int) masterLoginModel.userId, mediaServerInfoModel);
                    if (error != null) {
                        setError(error);
                        AliYunLogHelper.getInstance().addErrorLog("AVManager 初始化数据失败:");
                    } else {
                        try {
                            // The group id from the login response is applied before the speak
                            // queue starts, and the recorder subscription runs after that start.
                            // Any exception in this block fails with CODE_ERROR_ROOMSERVER_FAILED
                            // and is also sent to the launch listener.
                            mCurrentUser.groupId = resRoomLoginModel.groupId;
                            getSpeakQueueVM().start();
                            if (getAVManager().getRecorder() instanceof LPRTCRecorderImpl) {
                                ((LPRTCRecorderImpl) getAVManager().getRecorder()).subscribeAfterSpeakQueueVM();
                            }
                            mRoomServer.initConfig(getPartnerConfig());
                        } catch (Exception e) {
                            LPError lpError = LPError.getNewError(LPError.CODE_ERROR_ROOMSERVER_FAILED, "roomserver登录失败");
                            setError(lpError);
                            onLaunchError(lpError);
                            AliYunLogHelper.getInstance().addErrorLog("rs 初始化数据失败:" + Log.getStackTraceString(e));
                            e.printStackTrace();
                            return;
                        }
                        setResult(resRoomLoginModel);
                        ((LPChatViewModel) getChatVM()).connectChatServer();
                    }

                } else {
                    AliYunLogHelper.getInstance().addErrorLog("RoomServer进房间失败，错误码： " + resRoomLoginModel.code);
                    LPError lpError;
                    // Code 2 is room full (-1010), 3 kicked out (-1018), 5 audition ended with the
                    // config's tip and link (-1032), 6 class expired (-1037), and any other code
                    // -1007. Each of these sets the task error and reports a launch error. Code 4
                    // sets neither a result nor an error, and reports -1031 only to teachers.
                    switch (resRoomLoginModel.code) {
                        case 2:
                            lpError = LPError.getNewError(-1010, "房间人数超过限制");
                            setError(lpError);
                            onLaunchError(lpError);
                            break;
                        case 3:
                            lpError = LPError.getNewError(-1018, context.getString(R.string.bjy_live_logout_kick_out));
                            setError(lpError);
                            onLaunchError(lpError);
                            break;
                        case 4:
                            if (mCurrentUser != null && mCurrentUser.type == LPConstants.LPUserType.Teacher)
                                onLaunchError(LPError.getNewError(-1031));
                            break;
                        case 5:
                            lpError = LPError.getNewError(-1032, lpPartnerConfig.auditionEndTip,lpPartnerConfig.auditionEndLink);
                            setError(lpError);
                            onLaunchError(lpError);
                            break;
                        case 6:
                            lpError = LPError.getNewError(-1037, context.getString(R.string.class_expired));
                            setError(lpError);
                            onLaunchError(lpError);
                            break;
                        default:
                            lpError = LPError.getNewError(-1007, "roomserver登录失败");
                            setError(lpError);
                            onLaunchError(lpError);
                            break;
                    }
                }
            });

            // Non-teachers switch the SDK-wide checkTeacherUnique flag off before login, and
            // nothing here switches it back on.
            if (mCurrentUser != null && mCurrentUser.type != LPConstants.LPUserType.Teacher)
                LiveSDK.checkTeacherUnique = false;

            // The last argument tells the server whether this is a new small-group room.
            mRoomServer.login(mRoomInfo.title, speakState, mCurrentUser, mRoomToken,
                    lpPartnerConfig.liveTeacherPreferredLinkType.getType(), lpPartnerConfig.liveLinkTypeConsistency,
                    partnerId, LiveSDK.checkTeacherUnique, getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup);
        }

        @Override
        public String getTaskName() {
            return "TaskItemRoomServer";
        }
    }

    /**
     * Connects to the chat server from masterLoginModel. It chooses the parent room's chat server
     * when mRoomInfo is that parent room and a parent chat url exists, and any exception in that
     * choice falls back to the default chat server. The login result passes only while the context
     * is non-null.
     */
    public class TaskItemChatServer extends LPSDKTaskQueue.TaskItem<LPResChatLoginModel> {

        private Disposable loginSuccessSubscription;

        public TaskItemChatServer(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void run() {
            LPLogger.d(TAG, "TaskItemChatServer run");
            chatServer = getChatServer();
            if (chatServer.getWSConnectionState() == BJNetworkClientState.Connected) {
                chatServer.disconnect();
            }
            try {
                if (getEnterRoomConfig().parentRoomInfo != null && mRoomInfo != null && mRoomInfo.roomId == getEnterRoomConfig().parentRoomInfo.parentRoomInfo.roomId) {
                    if (masterLoginModel.parentChatServer != null && !TextUtils.isEmpty(masterLoginModel.parentChatServer.url)) {
                        chatServer.setAddress(masterLoginModel.parentChatServer);
                    } else {
                        chatServer.setAddress(masterLoginModel.chatServer);
                    }
                } else {
                    chatServer.setAddress(masterLoginModel.chatServer);
                }
            } catch (Exception e) {
                LPLogger.e(TAG, "TaskItemChatServer error:" + e.getMessage());
                e.printStackTrace();
                chatServer.setAddress(masterLoginModel.chatServer);
            }

            chatServer.setBackupIpAddrs(masterLoginModel.chatServerProxyList);
            chatServer.connect();
            loginSuccessSubscription = chatServer.getObservableOfLogin().filter(resChatLoginModel -> {
                return context != null;
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resChatLoginModel -> {
                        LPLogger.d(TAG, "TaskItemChatServer subscribe");
                        setResult(resChatLoginModel);
                    });
            // The login request is sent after the subscription to the login result is in place.
            chatServer.login(String.valueOf(mRoomInfo.roomId), mCurrentUser, partnerId);
        }

        @Override
        public String getTaskName() {
            return "TaskItemChatServer";
        }

        @Override
        public void onCancel() {
            RxUtils.dispose(loginSuccessSubscription);
        }
    }

    /**
     * Validates the merged enter response and copies it into session fields, returning null on
     * success or the first error found. Checks run in order: new small-group rooms whose
     * specialEnvironment is "www" in any case or whose webRTCType is 0; Android among the
     * forbidden end types; then webRTCType 2. The partner config is parsed only after the first
     * check, so that first error leaves the previous config in place.
     */
    private LPError handleEnterRoomConfigParams() {
        LPEnterRoomNative mEnterRoomResult = this.mEnterRoomResult;
        if (mEnterRoomResult.roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup && (
                (!TextUtils.isEmpty(mEnterRoomResult.specialEnvironment) &&
                        mEnterRoomResult.specialEnvironment.equalsIgnoreCase("www")) || mEnterRoomResult.roomInfo.webRTCType == 0
        )) {
            return new LPError(LPError.CODE_ERROR_NEW_SMALL_COURSE, "请使用pc客户端进入该课程");
        }
        lpPartnerConfig = LPJsonUtils.parseJsonObject(mEnterRoomResult.partnerConfig, LPEnterRoomNative.LPPartnerConfig.class);
        List<Integer> forbiddenEndTypes = mEnterRoomResult.roomInfo.forbiddenEndTypes;
        if (forbiddenEndTypes != null) {
            for (Integer forbiddenRole : forbiddenEndTypes) {
                if (forbiddenRole == LPConstants.LPEndType.Android.getType()) {
                    Log.e("ENTER_ROOM_FORBIDDEN", "前方自爆，请非战斗人员撤离");
                    return new LPError(LPError.CODE_ERROR_ENTER_ROOM_FORBIDDEN, "禁止进入教室");
                }
            }
        }
        if (mEnterRoomResult.roomInfo.webRTCType == 2) {
            return new LPError(LPError.CODE_ERROR_WEBRTC_TYPE_NOT_SUPPORT, "不支持此webrtc类型");
        }
        mRoomInfo = mEnterRoomResult.roomInfo;

        parentRoomInfo = mEnterRoomResult.parentRoomInfo;
        partnerId = mEnterRoomResult.partnerId;
        // The enter response overrides the user's profile, and the number is normalized through
        // checkUserNumber.
        mCurrentUser.avatar = mEnterRoomResult.userData.avatar;
        mCurrentUser.name = mEnterRoomResult.userData.name;
        mCurrentUser.groupId = mEnterRoomResult.userData.groupId;
        mCurrentUser.type = mEnterRoomResult.userData.type;
        mCurrentUser.number = checkUserNumber(mEnterRoomResult.userData.number);
        // Audition users are flagged and made Invisible; other users keep their earlier status.
        if(mEnterRoomResult.userData.isAudition == 1){
            mCurrentUser.isAudition = true;
            mCurrentUser.status = LPConstants.LPUserState.Invisible;
        }
        mCurrentUser.audition_duration = mEnterRoomResult.userData.auditionDuration;
        mCurrentUser.extraInfo = mEnterRoomResult.userData.extraInfo;

        mRoomToken = mEnterRoomResult.token;
        if (lpPartnerConfig != null) {
            if (lpPartnerConfig.ms != null && !TextUtils.isEmpty(lpPartnerConfig.ms.wssIp)) {
                lpIpAddressMS = new LPIpAddress();
                lpIpAddressMS.url = lpPartnerConfig.ms.url;
            }
        }

        makeAnimPPTUrl();
        // These two settings are written into static LiveSDK fields, so they apply SDK-wide.
        LiveSDK.ENABLE_SHOW_SHAPE_APPEND_CURSOR = lpPartnerConfig.enableShowShapeAppendCursor;
        LiveSDK.DISABLE_DRAWING_DOODLE_IN_HANDWRITING_STYLE = lpPartnerConfig.disableDrawingDoodleInHandwritingStyle;
        return null;
    }

    private void makeAnimPPTUrl() {
        if (!TextUtils.isEmpty(lpPartnerConfig.livePPTWebViewUrl)) {
            animPPTUrl = lpPartnerConfig.livePPTWebViewUrl;
        }
    }

    /**
     * Reports only when an external listener is set; unlike getRoomErrorListener, it does not
     * substitute a no-op.
     */
    private void onLaunchError(LPError error) {
        if (roomStatusListener != null) {
            roomStatusListener.onLaunchError(error);
        }
    }

    /**
     * Only students handle an open answer sheet, and a vote sheet first asks the room server to
     * count the user. Times are in seconds: start 100, duration 60 and now 130 give end 160 and a
     * new duration of 30, which is published through the global view model. A sheet whose end is
     * at or before now is dropped.
     */
    private void handleAnswer(LPResRoomLoginModel jsonModel) {
        if (getCurrentUser().type != LPConstants.LPUserType.Student)
            return;
        LPAnswerModel answerModel = jsonModel.answerModel;
        if (answerModel == null) return;
        if (answerModel.isVote) {
            getRoomServer().requestAnswerWaitParticipate(answerModel.id, getCurrentUser());
        }

        // 处理剩余时间
        long duration = answerModel.duration;
        long timeStart = answerModel.timeStart;
        long timeNow = System.currentTimeMillis() / 1000;
        long endTime = timeStart + duration;
        if (endTime <= timeNow) {
            return;
        }
        duration = endTime - timeNow;
        answerModel.duration = duration;
        getGlobalVM().getObservableOfAnswerStart().onNext(answerModel);
    }

    /**
     * Fills the static host table with three entries indexed by deploy type. Without a custom
     * environment prefix, the API prefix "www" gets test-, beta- and plain hosts, and any other
     * prefix gets the same host three times. With a prefix, the infix "at" gets test-, beta- and
     * plain variants, and any other infix the same host three times. An empty suffix falls back to
     * the built-in default domain.
     */
    private static void makeWebHosts() {
        String domain = TextUtils.isEmpty(LiveSDK.customEnvironmentSuffix) ? "vendorcloud.example" : LiveSDK.customEnvironmentSuffix;
        if (TextUtils.isEmpty(LiveSDK.customEnvironmentPrefix)) {
            if ("www".equals(LiveSDK.customAPIPrefix)) {
                LPConstants.HOSTS_WEB = new String[]{
                        "https://" + "test-" + LiveSDK.customAPIPrefix + "." + domain + "/",
                        "https://" + "beta-" + LiveSDK.customAPIPrefix + "." + domain + "/",
                        "https://" + LiveSDK.customAPIPrefix + "." + domain + "/",
                };
            } else {
                LPConstants.HOSTS_WEB = new String[]{
                        "https://" + LiveSDK.customAPIPrefix + "." + domain + "/",
                        "https://" + LiveSDK.customAPIPrefix + "." + domain + "/",
                        "https://" + LiveSDK.customAPIPrefix + "." + domain + "/",
                };
            }
        } else {
            if ("at".equals(LiveSDK.customEnvironmentInfix)) {
                LPConstants.HOSTS_WEB = new String[]{
                        "https://" + LiveSDK.customEnvironmentPrefix + ".test-" + LiveSDK.customEnvironmentInfix + "." + domain + "/",
                        "https://" + LiveSDK.customEnvironmentPrefix + ".beta-" + LiveSDK.customEnvironmentInfix + "." + domain + "/",
                        "https://" + LiveSDK.customEnvironmentPrefix + "." + LiveSDK.customEnvironmentInfix + "." + domain + "/",
                };
            } else {
                LPConstants.HOSTS_WEB = new String[]{
                        "https://" + LiveSDK.customEnvironmentPrefix + "." + LiveSDK.customEnvironmentInfix + "." + domain + "/",
                        "https://" + LiveSDK.customEnvironmentPrefix + "." + LiveSDK.customEnvironmentInfix + "." + domain + "/",
                        "https://" + LiveSDK.customEnvironmentPrefix + "." + LiveSDK.customEnvironmentInfix + "." + domain + "/",
                };
            }
        }
    }
}
