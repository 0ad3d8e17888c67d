/*
 * Supplies the one broadcast key this selector handles, and inherits all other behaviour from
 * BaseBroadcastSignalSelector.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

public class TimerBroadCastSignalSelector extends BaseBroadcastSignalSelector {

    private final static String LP_ROOM_SERVER_CUSTOM_TIMER = "bjy_timer_countdown";

    @Override
    public String getKey() {
        return LP_ROOM_SERVER_CUSTOM_TIMER;
    }
}
