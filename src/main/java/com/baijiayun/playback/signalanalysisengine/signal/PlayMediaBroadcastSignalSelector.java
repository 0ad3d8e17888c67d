/*
 * Collects "play_media" broadcast signals through the base class and reports, for a playback
 * range, only the last signal inside it. onSelectionEnd places a synthetic playing:false signal at
 * offset -1 in front of the real ones, so the list opens with a stopped state.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.baijiayun.playback.util.PBJsonUtils;

import java.util.List;

public class PlayMediaBroadcastSignalSelector extends BaseBroadcastSignalSelector {
    private static final String LP_ROOM_SERVER_PLAY_MEDIA_KEY = "play_media";
    private static final String SIGNAL_PLAY_MEDIA_FALSE = "{\n" +
            "agent_id: 0,\n" +
            "agent_policy: 3,\n" +
            "class_id: \"0\",\n" +
            "key: \"play_media\",\n" +
            "message_type: \"broadcast_receive\",\n" +
            "offset_timestamp: -1,\n" +
            "timestamp: 0,\n" +
            "user_id: \"0\",\n" +
            "value: {\n" +
            "playing: false\n" +
            "}\n" +
            "}";

    @Override
    public String getKey() {
        return LP_ROOM_SERVER_PLAY_MEDIA_KEY;
    }

    @Override
    public void onSelectionEnd() {
        // The stopped state is inserted only when real signals exist, so an empty list stays
        // empty.
        if (broadcastSignals.size() > 0) {
            // Index 0 with offset -1 puts the stopped state ahead of every real signal.
            broadcastSignals.add(0, new Signal(PBJsonUtils.toJsonObject(SIGNAL_PLAY_MEDIA_FALSE), -1, "broadcast_receive"));
        }
    }

    @Override
    public List<? extends Signal> slice(int fromOffset, int toOffset, boolean isSeek) {
        int startIndex;
        int endIndex;
        if (isSeek) {
            startIndex = SignalUtil.searchSignal(broadcastSignals, fromOffset, false);
            endIndex = SignalUtil.searchSignal(broadcastSignals, toOffset, false);
            binarySearchStartIndex = 0;
        } else {
            startIndex = SignalUtil.searchSignal(broadcastSignals, binarySearchStartIndex, fromOffset, false);
            endIndex = SignalUtil.searchSignal(broadcastSignals, binarySearchStartIndex, toOffset, false);
            binarySearchStartIndex = endIndex;
        }
        List<Signal> list = SignalUtil.subList(broadcastSignals, startIndex, endIndex);
        // Trims the window to its last entry; an empty window is returned unchanged.
        if (list.size() > 0) {
            return list.subList(list.size() - 1, list.size());
        }
        return list;
    }
}
