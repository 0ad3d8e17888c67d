package com.baijiayun.livecore.listener;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

/**
 * Reports the course of entering a room and the errors of a room already entered.
 */
public interface LPRoomStatusListener {

    void onLaunchSuccess(LiveRoom room);

    /**
     * index counts the launch tasks done so far, out of total.
     */
    void onLaunchSteps(int index, int total);

    void onLaunchError(LPError error);

    void onLivingError(LPError error);

    void onQuitRoom();
}
