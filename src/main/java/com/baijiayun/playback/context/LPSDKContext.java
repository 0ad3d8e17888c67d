package com.baijiayun.playback.context;

import android.content.Context;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.playback.mockserver.ChatServer;
import com.baijiayun.playback.mockserver.RoomServer;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.viewmodel.impl.LPGlobalViewModel;
import com.baijiayun.videoplayer.bean.CloudVideoItem;
import com.baijiayun.videoplayer.bean.VideoItem;

/**
 * What the playback view models share: the mock servers fed by the signal engine, the fixed users
 * of a recording and the cloud videos played during it.
 */
public interface LPSDKContext {
    void addCloudVideoInfo(CloudVideoItem cloudVideoItem);

    ChatServer getChatServer();

    VideoItem getCloudVideoInfo(String fid);

    LPUserModel getCurrentUser();

    LPGlobalViewModel getGlobalVM();

    Context getContext();

    OnLiveRoomListener getRoomListener();

    RoomServer getRoomServer();

    SAEngine getSAEngine();

    LPUserModel getTeacherUser();

    String getVersion();

    void onDestroy();

    boolean isTeacherOrAssistant();

    void setRoomListener(OnLiveRoomListener roomListener);
}
