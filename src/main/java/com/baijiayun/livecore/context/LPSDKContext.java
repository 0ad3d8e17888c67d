/*
 * Declares the session state that one room's servers and view models share, as seen by
 * LiveRoomImpl, which holds the implementation and reads servers, view models, login results and
 * role flags through it. The three create*TaskQueue factories build ordered task queues that
 * report to the listener given; LiveRoomImpl starts the initial one itself to launch the room.
 * Role checks, view models and configuration getters give meaningful answers once the launch has
 * filled in the enter-room and login results.
 */
package com.baijiayun.livecore.context;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.network.LPChatServer;
import com.baijiayun.livecore.network.LPRoomServer;
import com.baijiayun.livecore.network.LPWebServer;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPSpeakQueueViewModel;
import com.baijiayun.livecore.wrapper.LPAVManager;

import java.util.List;

/**
 * The state of one room session shared by the servers and view models: who the user is, what the
 * enter-room call and the logins returned, and the lazily built servers and view models.
 */
public interface LPSDKContext {

    Context getContext();

    LPConstants.LPDeployType getDeployType();

    /**
     * LiveRoomImpl.launch passes a listener whose pause hook stops the queue on a failed step and
     * whose finish hook reports success, then calls start on the queue returned.
     */
    LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    LPSDKTaskQueue createRoomTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    LPSDKTaskQueue createChatTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    LPWebServer getWebServer();

    /**
     * LiveRoomImpl sends class start and end, recording, switch-class, forbid and notice requests
     * here, and builds its announcement and login-conflict streams from it.
     */
    LPRoomServer getRoomServer();

    LPChatServer getChatServer();

    LPIpAddress getMasterServerIpAddress();

    LPLoginModel getMasterInfo();

    /**
     * LiveRoomImpl reads adminAuth from this result for assistants, so it only means something
     * after the room login step.
     */
    LPResRoomLoginModel getRoomLoginModel();

    /**
     * LiveRoomImpl treats a non-null parentRoomInfo in this config as a room that can switch
     * between group rooms and a parent room.
     */
    LPEnterRoomNative getEnterRoomConfig();

    LPEnterRoomNative.LPPartnerConfig getPartnerConfig();

    LPRoomInfo getRoomInfo();

    String getRoomToken();

    String getPartnerId();

    List<LPEnterRoomNative.LPSubRoomModel> getSubRoomList();

    LPUserModel getCurrentUser();

    LPUserModel getTeacherUser();

    void setTeacherUser(LPUserModel teacherUser);

    IUserModel getPresenterUser();

    LPConstants.LPUserType getRole();

    int getGroupId();

    void setGroupId(int groupId);

    ChatVM getChatVM();

    OnlineUserVM getOnlineUserVM();

    LPSpeakQueueViewModel getSpeakQueueVM();

    LPMediaViewModel getMediaVM();

    /**
     * Holds the class-started, forbid and PPT flags, and the broadcast sender, that LiveRoomImpl's
     * checks and streams rely on.
     */
    LPGlobalViewModel getGlobalVM();

    CloudFileVM getCloudFileVM();

    LPAVManager getAVManager();

    LPRoomStatusListener getRoomErrorListener();

    /**
     * LiveRoomImpl passes its listener here as well as keeping it for launch callbacks.
     */
    void setRoomStatusListener(LPRoomStatusListener listener);

    void setOnRollCallListener(OnPhoneRollCallListener rollCallListener);

    void setLifecycle(Lifecycle lifecycle);

    void addLifecycleObserver(LifecycleObserver observer);

    List<LPExpressionModel> getExpressions();

    List<String> getBackupPicHosts();

    String getDefaultPicHost();

    String getAnimPPTUrl();

    String[] getAuditionEndInfo();

    float getBufferTime();

    long getDiffNTP();

    String getBroadcastRoomId();

    void setBroadcastRoomId(String broadcastRoomId);

    boolean isBroadcasting();

    void setIsBroadcasting(boolean let);

    boolean isDualStreamModelEnabled();

    void setDualStreamModeEnabled(boolean enable);

    boolean isTeacherOrAssistant();

    boolean isGroupTeacherOrAssistant();

    boolean isPresenter();

    boolean isAudition();

    boolean isDualTeacher();

    boolean isMixModeOn();

    boolean isMockLive();

    boolean isPushLive();

    boolean isGroupLive();

    boolean isGenerateCourseReport();

    boolean getDisplayAccumulateUserSrc();

    boolean enableGroupUsersPublic();

    boolean enableMyGroupUsersPublish();

    boolean enableMultiWhiteboard();

    /**
     * True when the room's streams go through the BLive CDN service.
     */
    boolean enableBLive();

    /**
     * LiveRoomImpl.quitRoom calls this last, after stopping the launch queue and destroying the
     * view models it built on this context.
     */
    void onDestroy();
}
