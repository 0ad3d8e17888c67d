/*
 * Selects the "classroom_real_start_time" broadcast signals, using the base class's key matching
 * and time-window slicing unchanged.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

public class ClassRealStartTimeBroadCastSignalSelector extends BaseBroadcastSignalSelector {

    private static final String LP_ROOM_SERVER_CUSTOM_CLASS_REAL_START_TIME_KEY = "classroom_real_start_time";

    @Override
    public String getKey() {
        return LP_ROOM_SERVER_CUSTOM_CLASS_REAL_START_TIME_KEY;
    }
}
