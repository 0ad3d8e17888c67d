package com.baijiayun.livecore.wrapper;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;

/**
 * Holds the room's recorder (what the user publishes) and player (what the user plays).
 */
public interface LPAVManager {

    /**
     * Prepares recorder and player for the media servers the master server named. Returns null
     * when ready, or why not.
     */
    LPError init(int userId, LPMediaServerInfoModel serverInfo);

    LPRecorder getRecorder();

    LPPlayer getPlayer();

    void destroy();
}
