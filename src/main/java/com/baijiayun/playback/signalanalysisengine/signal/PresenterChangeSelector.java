/*
 * Records every "presenter_change" signal as a PresenterChangeSignal carrying the new presenter
 * id, and returns those between two playback offsets. A seek searches the whole list and resets
 * the saved index to 0. Other calls pass the saved index to the search and store the new end index
 * for the next call.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PresenterChangeSelector extends BaseSignalSelector {

    private static final String LP_ROOM_SERVER_PRESENTER_CHANGE = "presenter_change";
    private List<PresenterChangeSignal> dataList = new ArrayList<>();

    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        if(LP_ROOM_SERVER_PRESENTER_CHANGE.equals(messageType)){
            PresenterChangeSignal signal = new PresenterChangeSignal(jsonObject,offset,messageType);
            if(jsonObject.has("presenter_id")){
                // A signal without "presenter_id" is still stored, with a null presenter id.
                signal.setPresenterId(jsonObject.get("presenter_id").getAsString());
            }
            dataList.add(signal);
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Signal> slice(int fromOffset, int toOffset, boolean isSeek) {
        int startIndex;
        int endIndex;
        if (isSeek) {
            startIndex = SignalUtil.searchSignal(dataList, fromOffset, false);
            endIndex = SignalUtil.searchSignal(dataList, toOffset, false);
            binarySearchStartIndex = 0;
        } else {
            startIndex = SignalUtil.searchSignal(dataList, binarySearchStartIndex, fromOffset, false);
            endIndex = SignalUtil.searchSignal(dataList, binarySearchStartIndex, toOffset, false);
            binarySearchStartIndex = endIndex;
        }
        return SignalUtil.subList(dataList, startIndex, endIndex);
    }

    @Override
    public void clear() {
        dataList.clear();
    }
}
