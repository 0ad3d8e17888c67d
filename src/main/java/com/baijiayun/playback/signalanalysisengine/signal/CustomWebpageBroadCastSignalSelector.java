/*
 * Selects the "custom_webpage" broadcast signals, using the base class's key matching and slicing
 * unchanged.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

public class CustomWebpageBroadCastSignalSelector extends BaseBroadcastSignalSelector {

    private static final String LP_ROOM_SERVER_CUSTOM_WEBPAGE_KEY = "custom_webpage";

    @Override
    public String getKey() {
        return LP_ROOM_SERVER_CUSTOM_WEBPAGE_KEY;
    }
}
