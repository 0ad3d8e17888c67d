package com.baijiayun.livecore.wrapper.impl;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.wrapper.LPAVManager;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;

/**
 * Holds the room's recorder once the room server has logged in. The room enters with media off:
 * the recorder tells the room what the user publishes, and there is no player until the RTC
 * engine is joined to the room.
 */
public class LPAVManagerImpl implements LPAVManager {

    private final LPSDKContext sdkContext;
    private LPRTCRecorderImpl recorder;
    private LPMediaServerInfoModel serverInfo;
    private int userId;

    public LPAVManagerImpl(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    @Override
    public LPError init(int userId, LPMediaServerInfoModel serverInfo) {
        if (serverInfo == null) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_PARAMS, "no media server info");
        }
        this.userId = userId;
        this.serverInfo = serverInfo;
        if (recorder == null) {
            recorder = new LPRTCRecorderImpl(sdkContext);
        }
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
        return null;
    }

    @Override
    public void destroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
