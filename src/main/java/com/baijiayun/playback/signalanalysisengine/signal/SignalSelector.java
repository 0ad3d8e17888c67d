package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Keeps the signals of some kinds of a signal file and hands out those of a time window.
 */
public interface SignalSelector {
    /** Takes the message if it is of this selector's kinds; true when taken. */
    boolean doSelector(String messageType, int offsetTimeStamp, JsonObject signal);

    /** The signals of [start, end); isSeek searches the whole list rather than from the last end. */
    List<? extends Signal> slice(int start, int end, boolean isSeek);

    /** Called once the whole file has been read. */
    void onSelectionEnd();

    void clear();
}
