/*
 * Gson target for one user's media state: the user id, whether audio and video are on, and the
 * media id; missing booleans read as false.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/** media_publish / media_republish / media_publish_ext of a recording. */
public class LPMediaModel extends LPDataModel {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("audio_on")
    public boolean audioOn;
    @SerializedName("video_on")
    public boolean videoOn;
    @SerializedName("media_id")
    public String mediaId;
}
