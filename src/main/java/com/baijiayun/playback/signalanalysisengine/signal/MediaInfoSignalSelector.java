/*
 * Records media publish, republish and publish-ext signals that carry an audio or video flag,
 * parsed into MediaInfoSignal objects, and returns those between two playback offsets. On a seek,
 * slice searches the whole list and resets the saved index to 0. Otherwise it passes the index
 * saved by the previous call to the search and then stores the new end index. Non-seek calls
 * therefore build on each other's state.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.baijiayun.playback.util.PBJsonUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MediaInfoSignalSelector  extends BaseSignalSelector {
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH = "media_publish";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH = "media_republish";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_EXT = "media_publish_ext";

    private List<Signal> mMediaPublishSignals = new ArrayList<>();

    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {

        if (LP_ROOM_SERVER_MEDIA_PUBLISH.equals(messageType) || LP_ROOM_SERVER_MEDIA_REPUBLISH.equals(messageType)||LP_ROOM_SERVER_MEDIA_PUBLISH_EXT.equals(messageType)) {
            // A publish signal with neither "audio_on" nor "video_on" returns false and is not
            // recorded here.
            if (!jsonObject.has("audio_on")&&!jsonObject.has("video_on")) {
                return false;
            }
            MediaInfoSignal signal = PBJsonUtils.parseJsonObject(jsonObject, MediaInfoSignal.class);
            // Keeps the raw JSON on the parsed object alongside the mapped fields.
            signal.setSignal(jsonObject);
            mMediaPublishSignals.add(signal);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public List<? extends Signal> slice(int fromOffset, int toOffset, boolean isSeek) {
        int startIndex;
        int endIndex;
        if (isSeek) {
            startIndex = SignalUtil.searchSignal(mMediaPublishSignals, fromOffset, false);
            endIndex = SignalUtil.searchSignal(mMediaPublishSignals, toOffset, false);
            binarySearchStartIndex = 0;
        } else {
            startIndex = SignalUtil.searchSignal(mMediaPublishSignals, binarySearchStartIndex, fromOffset, false);
            endIndex = SignalUtil.searchSignal(mMediaPublishSignals, binarySearchStartIndex, toOffset, false);
            // The end of this window becomes the search start for the next non-seek call.
            binarySearchStartIndex = endIndex;
        }
        return SignalUtil.subList(mMediaPublishSignals, startIndex, endIndex);
    }


    @Override
    public void clear() {
        mMediaPublishSignals.clear();
    }

}
