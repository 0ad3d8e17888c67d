/*
 * Collects every "customcast_cache_res" and "customcast_receive" message, with no key filter, and
 * slices them by time window. In normal play, slice starts its searches from the index where the
 * previous slice ended and then stores the new end index there, so consecutive windows must move
 * forward in time. A seek drag searches the whole list and resets that index to 0. clear drops
 * both the signals and the remembered index.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CustomBroadCastSignalSelector extends BaseSignalSelector {

    private static final String LP_ROOM_SERVER_CUSTOM_CAST_CACHE_RES = "customcast_cache_res";
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_RECEIVE = "customcast_receive";

    List<Signal> broadcastSignals = new ArrayList<>();

    @Override
    public boolean doSelector(String messageType, int offsetTimeStamp, JsonObject signal) {
        if (LP_ROOM_SERVER_CUSTOM_CAST_CACHE_RES.equals(messageType) || LP_ROOM_SERVER_CUSTOM_CAST_RECEIVE.equals(messageType)) {
            Signal s = new Signal(signal, offsetTimeStamp, messageType);
            broadcastSignals.add(s);
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Signal> slice(int startOffsetTimeStamp, int endOffsetTimeStamp, boolean isSeekDragging) {
        int startSignalIndex;
        int endSignalIndex;
        // After a jump, the remembered index may sit past the signals the new window needs.
        // Callers therefore pass isSeekDragging for seeks, which makes this branch search from the
        // start.
        if (isSeekDragging) {
            startSignalIndex = SignalUtil.searchSignal(broadcastSignals, startOffsetTimeStamp, false);
            endSignalIndex = SignalUtil.searchSignal(broadcastSignals, endOffsetTimeStamp, false);
            binarySearchStartIndex = 0;
        } else {
            startSignalIndex = SignalUtil.searchSignal(broadcastSignals, binarySearchStartIndex, startOffsetTimeStamp,
                    false);
            endSignalIndex = SignalUtil.searchSignal(broadcastSignals, binarySearchStartIndex, endOffsetTimeStamp, false);
            // The next forward slice starts its search here; for example, if this window ended at
            // index 7, the next searches begin at 7.
            binarySearchStartIndex = endSignalIndex;
        }
        return SignalUtil.subList(broadcastSignals, startSignalIndex, endSignalIndex);
    }

    @Override
    public void clear(){
        broadcastSignals.clear();
        binarySearchStartIndex = 0;
    }

}
