/*
 * Carries the user a media publish signal concerns and whether that user's audio and video are on;
 * the raw JSON, offset time and message type go to Signal's constructor.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** A media_publish / media_republish / media_publish_ext signal. */
public class MediaInfoSignal extends Signal {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("audio_on")
    public boolean audioOn;
    @SerializedName("video_on")
    public boolean videoOn;

    public MediaInfoSignal(JsonObject jsonObject, int offsetTimeStamp, String messageType) {
        super(jsonObject, offsetTimeStamp, messageType);
    }
}
