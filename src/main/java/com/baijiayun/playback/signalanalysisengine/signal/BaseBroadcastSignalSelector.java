/*
 * Keeps the broadcast signals whose JSON "key" equals the key a subclass returns from getKey(),
 * and replays them by time window. doSelector accepts "broadcast_cache_res" and
 * "broadcast_receive" messages and appends each match to broadcastSignals in arrival order. slice
 * then cuts a sub-range from that list between the indices SignalUtil finds for the start and end
 * timestamps. clear empties the list so a new selection pass can begin.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBroadcastSignalSelector extends BaseSignalSelector{

    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_RES = "broadcast_cache_res";
    private static final String LP_ROOM_SERVER_BROADCAST_RECEIVE = "broadcast_receive";
    /**
     * Matching signals in the order doSelector received them; subclasses read and extend this list
     * directly.
     */
    List<Signal> broadcastSignals = new ArrayList<>();

    @Override
    public boolean doSelector(String messageType, int offsetTimeStamp, JsonObject signal) {
        if (LP_ROOM_SERVER_BROADCAST_CACHE_RES.equals(messageType) || LP_ROOM_SERVER_BROADCAST_RECEIVE.equals(messageType)) {
            String key = null;
            try {
                key = signal.get("key").getAsString();
            } catch (ClassCastException | IllegalStateException illegalException) {
			    // If reading "key" as a string throws either caught exception, key stays null and
			    // the signal is rejected just below.
			    illegalException.printStackTrace();
            }
            if(key == null){
                return false;
            }

            if (key.equals(getKey())) {
                Signal s = new Signal(signal, offsetTimeStamp, messageType);
                broadcastSignals.add(s);
                return true;
            }
        }
        return false;
    }

    @Override
    public List<? extends Signal> slice(int startOffsetTimeStamp, int endOffsetTimeStamp, boolean isSeekDragging) {

        int startSignalIndex = SignalUtil.searchSignal(broadcastSignals, startOffsetTimeStamp, false);
        int endSignalIndex = SignalUtil.searchSignal(broadcastSignals, endOffsetTimeStamp, false);
        return SignalUtil.subList(broadcastSignals, startSignalIndex, endSignalIndex);
    }

    @Override
    public void clear(){
        broadcastSignals.clear();
    }

    public abstract String getKey();


}
