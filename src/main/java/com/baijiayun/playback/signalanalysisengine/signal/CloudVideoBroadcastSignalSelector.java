/*
 * Tracks "play_cloud_video" broadcast signals so playback can restore the cloud-video state in
 * force at any time. Matching signals are collected by the base class; onSelectionEnd then
 * prepends a stopped-state signal at offset -1. slice returns only the single signal just before
 * the end index, which represents the current state rather than a range of events.
 * getAllCloudVideoFids lists the distinct video fids after that prepended entry.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPPlayCloudVideoModel;
import com.baijiayun.playback.util.PBJsonUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudVideoBroadcastSignalSelector extends BaseBroadcastSignalSelector {

    private static final String LP_ROOM_SERVER_PLAY_CLOUD_VIDEO_KEY = "play_cloud_video";

    /**
     * A play_cloud_video message with status 0, an empty fid and an empty url_list, used as the
     * initial "nothing playing" state.
     */
    private static final String SIGNAL_STOP_CLOUD_VIDEO = "{\"agent_id\":0,\"key\":\"play_cloud_video\",\"message_type\":\"broadcast_receive\",\"value\":{\"current_time\":0,\"fid\":\"\",\"from_id\":\"\",\"playback_rate\":1,\"status\":0,\"url_list\":{}}}";

    /**
     * Starts at index 1 to skip the stop signal that onSelectionEnd puts at index 0, so it expects
     * onSelectionEnd to have run. Empty fids and repeats are dropped, and the first occurrence
     * keeps its order; for example, fids a, a, b give [a, b].
     */
    public List<String> getAllCloudVideoFids() {
        List<String> cloudVideoFids = new ArrayList<>();
        for (int i = 1; i < broadcastSignals.size(); i++) {
            Signal signal = broadcastSignals.get(i);
            JsonObject jsonObject = signal.getSignal();
            if (LP_ROOM_SERVER_PLAY_CLOUD_VIDEO_KEY.equals(jsonObject.get("key").getAsString())) {
                JsonObject value = signal.getSignal().get("value").getAsJsonObject();
                LPPlayCloudVideoModel model = PBJsonUtils.parseJsonObject(value, LPPlayCloudVideoModel.class);
                if (!TextUtils.isEmpty(model.fid) && !cloudVideoFids.contains(model.fid)) {
                    cloudVideoFids.add(model.fid);
                }
            }
        }

        return cloudVideoFids;
    }

    @Override
    public String getKey() {
        return LP_ROOM_SERVER_PLAY_CLOUD_VIDEO_KEY;
    }


    @Override
    public List<? extends Signal> slice(int startOffsetTimeStamp, int endOffsetTimeStamp, boolean isSeekDragging) {

        // Only the end bound matters: the result is the one signal at endSignalIndex - 1. If the
        // search returns 0, nothing is returned.
        int endSignalIndex = SignalUtil.searchSignal(broadcastSignals, endOffsetTimeStamp, false);
        if (endSignalIndex > 0) {
            return SignalUtil.subList(broadcastSignals, endSignalIndex - 1, endSignalIndex);
        }
        return Collections.emptyList();
    }

    @Override
    public void onSelectionEnd() {
        // Inserts the stop signal only when at least one real signal was collected, so an empty
        // selector stays empty.
        if (broadcastSignals.size() > 0)
            broadcastSignals.add(0, new Signal(PBJsonUtils.toJsonObject(SIGNAL_STOP_CLOUD_VIDEO), -1, "broadcast_receive"));
    }
}
