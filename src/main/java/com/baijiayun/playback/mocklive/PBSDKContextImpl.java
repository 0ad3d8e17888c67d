/*
 * Supplies the playback SDK context: a fixed current user and teacher, lookups of cloud video
 * metadata, and one mock room server fed by the signal analysis engine given at construction.
 * Cloud video entries are stored by fid through addCloudVideoInfo, and each lookup turns the
 * stored entry into a new VideoItem with one low-definition play entry. getChatServer and
 * getRoomServer lazily create and then return the same LPMockRoomServer, so chat and room streams
 * read from one instance. onDestroy releases the global view model and the Android context; if
 * getGlobalVM is called afterwards, it builds a new view model.
 */
package com.baijiayun.playback.mocklive;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.context.OnLiveRoomListener;
import com.baijiayun.playback.mockserver.ChatServer;
import com.baijiayun.playback.mockserver.LPMockRoomServer;
import com.baijiayun.playback.mockserver.RoomServer;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.playback.viewmodel.impl.LPGlobalViewModel;
import com.baijiayun.videoplayer.bean.CloudVideoItem;
import com.baijiayun.videoplayer.bean.PlayItem;
import com.baijiayun.videoplayer.bean.SectionItem;
import com.baijiayun.videoplayer.bean.VideoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PBSDKContextImpl implements LPSDKContext {

    /**
     * Keyed by videoInfo.fid and null until the first addCloudVideoInfo call; getCloudVideoInfo
     * treats null as an empty map.
     */
    private Map<String, CloudVideoItem> cloudVideoInfo;
    private LPUserModel mCurrentUser;
    private OnLiveRoomListener mRoomListener;

    /**
     * One instance backs both getChatServer and getRoomServer. Creating it registers it as
     * mSAEngine's signal listener in the LPMockWSServer constructor, so the two getters share that
     * single registration.
     */
    private LPMockRoomServer mRoomServer;
    private SAEngine mSAEngine;
    private LPUserModel mTeacher;
    private Context mContext;
    private LPGlobalViewModel globalViewModel;

    public PBSDKContextImpl(Context context, SAEngine engine) {
        mContext = context;
        mSAEngine = engine;
        globalViewModel = new LPGlobalViewModel(this);

    }


    /**
     * Copies cover, mp3 and mp3Size from videoInfo and puts videoInfo.urls into a PlayItem as its
     * CDN list. The result offers exactly one definition, type "low", which is also the default,
     * so playInfo.low is the only play entry set. Returns null for null input.
     */
    private VideoItem createCloudVideoItem(CloudVideoItem cloudVideoInfo) {
        if (cloudVideoInfo != null) {
            VideoItem videoItem = new VideoItem();
            videoItem.initPicture = cloudVideoInfo.videoInfo.cover;
            videoItem.audioUrl = cloudVideoInfo.videoInfo.mp3;
            videoItem.audioSize = cloudVideoInfo.videoInfo.mp3Size;
            videoItem.definition = new ArrayList<>();
            videoItem.videoInfo = new SectionItem();
            videoItem.vodDefaultDefinition = "low";
            VideoItem.DefinitionItem definitionItem = new VideoItem.DefinitionItem();
            definitionItem.type = "low";
            definitionItem.name = "标清";
            videoItem.definition.add(definitionItem);

            PlayItem item = new PlayItem();
            item.cdnList = cloudVideoInfo.videoInfo.urls;
            item.definition = "标清";
            VideoItem.PlayInfo playInfo = new VideoItem.PlayInfo();
            playInfo.low = item;
            videoItem.playInfo = playInfo;
            return videoItem;
        }
        return null;

    }

    @Override
    public void addCloudVideoInfo(CloudVideoItem cloudVideoItem) {
        // The map is created lazily here; a second item with the same fid replaces the first,
        // because HashMap.put overwrites the entry.
        if (this.cloudVideoInfo == null) {
            this.cloudVideoInfo = new HashMap<>();
        }
        this.cloudVideoInfo.put(cloudVideoItem.videoInfo.fid, cloudVideoItem);
    }

    @Override
    public ChatServer getChatServer() {
        if (mRoomServer == null) {
            mRoomServer = new LPMockRoomServer(mSAEngine);
        }
        return mRoomServer;
    }

    @Override
    public VideoItem getCloudVideoInfo(String fid) {
        if (this.cloudVideoInfo == null) {
            return null;
        }
        // A new VideoItem is built on every hit, so callers never share or mutate a cached one.
        CloudVideoItem cloudVideoItem = this.cloudVideoInfo.get(fid);
        if (cloudVideoItem != null) {
            return createCloudVideoItem(cloudVideoItem);
        } else {
            return null;
        }
    }

    @Override
    public LPUserModel getCurrentUser() {
        // Built once and reused: an invisible Android assistant whose id is the string form of
        // Integer.MIN_VALUE, "-2147483648".
        if (mCurrentUser == null) {
            mCurrentUser = new LPUserModel();
            mCurrentUser.endType = LPConstants.LPEndType.Android;
            mCurrentUser.type = LPConstants.LPUserType.Assistant;
            mCurrentUser.userId = String.valueOf(Integer.MIN_VALUE);
            mCurrentUser.status = LPConstants.LPUserState.Invisible;
        }
        return mCurrentUser;
    }

    @Override
    public LPGlobalViewModel getGlobalVM() {
        if (globalViewModel == null) {
            globalViewModel = new LPGlobalViewModel(this);
        }
        return globalViewModel;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public OnLiveRoomListener getRoomListener() {
        return mRoomListener;
    }

    @Override
    public RoomServer getRoomServer() {
        if (mRoomServer == null) {
            mRoomServer = new LPMockRoomServer(mSAEngine);
        }
        return mRoomServer;
    }

    @Override
    public SAEngine getSAEngine() {
        return mSAEngine;
    }

    @Override
    public LPUserModel getTeacherUser() {
        if (mTeacher == null) {
            mTeacher = new LPUserModel();
            mTeacher.endType = LPConstants.LPEndType.Android;
            mTeacher.type = LPConstants.LPUserType.Teacher;
            mTeacher.name = "老师";
            // This id is one above the current user's, so the teacher ("-2147483647") and the
            // current user never share an id.
            mTeacher.userId = String.valueOf(-2147483647);
            mTeacher.status = LPConstants.LPUserState.Online;
        }

        return mTeacher;
    }

    @Override
    public String getVersion() {
        return "4.27.0";
    }

    @Override
    public void onDestroy() {

        // Nulled so that a later getGlobalVM builds a fresh view model instead of returning the
        // destroyed one.
        if (globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel = null;
        }

        // After this, getContext returns null.
        mContext = null;
    }

    @Override
    public boolean isTeacherOrAssistant() {
        return false;
    }

    @Override
    public void setRoomListener(OnLiveRoomListener roomListener) {
        this.mRoomListener = roomListener;
    }
}
