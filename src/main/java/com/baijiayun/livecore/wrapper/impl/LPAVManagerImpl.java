/*
 * Creates, on the first init, one RTC engine and a recorder and a player that share it, and hands
 * those out until destroy tears them down. init enters the RTC room right after building the
 * engine, so the recorder and player are attached to an engine that is already joining. A later
 * init only replaces the stored user id and server info; the engine, recorder and player built on
 * the first call stay. destroy releases the recorder and the player before the engine, since both
 * detach their observers from the engine while releasing.
 */
package com.baijiayun.livecore.wrapper.impl;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEngineImpl;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;

/**
 * Holds the room's RTC engine, recorder and player once the room server has logged in. The engine
 * enters the RTC room of the room id as the current user, with the partner id as the app and the
 * room token; a failed entry goes to the room's listener.
 */
public class LPAVManagerImpl implements LPAVManager {

    private final LPSDKContext sdkContext;
    private BJYRtcEngine engine;
    private LPRTCRecorderImpl recorder;
    private LPRTCPlayerImpl player;
    private LPMediaServerInfoModel serverInfo;
    private int userId;

    /**
     * The engine reports the join result here. A negative result is cast to int and sent to the
     * room's error listener as the error code; zero or above is ignored.
     */
    private final BJYRtcEventObserver enterObserver = new BJYRtcEventObserver() {
        @Override
        public void onJoinedRoom(long result) {
            if (result < 0) {
                sdkContext.getRoomErrorListener().onLivingError(LPError.getNewError((int) result, "RTC room not entered"));
            }
        }
    };

    public LPAVManagerImpl(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    @Override
    public LPError init(int userId, LPMediaServerInfoModel serverInfo) {
        // Without server info nothing is built, and the getters keep returning what they held
        // before, which is null on a first call.
        if (serverInfo == null) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_PARAMS, "no media server info");
        }
        this.userId = userId;
        this.serverInfo = serverInfo;
        if (engine == null) {
            engine = new BJYRtcEngineImpl(sdkContext.getContext());
            engine.addEventObserver(enterObserver);
            engine.enterRoom(sdkContext.getPartnerId(), String.valueOf(serverInfo.roomId),
                    sdkContext.getCurrentUser().getUserId(), sdkContext.getRoomToken());
        }
        if (recorder == null) {
            recorder = new LPRTCRecorderImpl(sdkContext, engine);
        }
        if (player == null) {
            player = new LPRTCPlayerImpl(sdkContext, serverInfo);
            player.setWebrtcEngine(engine);
        }
        // Null means success.
        return null;
    }

    public LPMediaServerInfoModel getServerInfo() {
        return serverInfo;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public LPRecorder getRecorder() {
        return recorder;
    }

    @Override
    public LPPlayer getPlayer() {
        return player;
    }

    @Override
    public void destroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        // Released last and set to null, so a following init builds a new engine and enters the
        // room again.
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }
}
