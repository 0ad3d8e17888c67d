/*
 * Gson-parsed stream announcement exposed through IMediaModel. Most getters return their field
 * directly. getMediaId combines the publisher's user id with the stream session, and
 * getMediaSourceType passes that combined id to LPMediaIdUtils, so both always agree on which
 * stream this is.
 */
package com.baijiayun.livecore.models;

import android.text.TextUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.utils.LPMediaIdUtils;
import com.google.gson.annotations.SerializedName;

/**
 * A published stream (media_publish and its republish/ext forms). mediaId holds the session
 * of the stream; getMediaId() gives the id the players key it by: the user id alone for the
 * main camera (session "0" or none), otherwise "<userId>_<session>", and "-1" for the mixed
 * stream of the room.
 */
public class LPMediaModel extends LPResRoomModel implements IMediaModel {

    private static final String MIXED_STREAM_ID = "-1";

    public LPUserModel user;
    @SerializedName("video_on")
    public boolean videoOn;
    @SerializedName("audio_on")
    public boolean audioOn;
    @SerializedName("keep_alive")
    public boolean keepAlive;
    @SerializedName("media_id")
    public String mediaId;
    @SerializedName("publish_index")
    public int publishIndex;
    @SerializedName("publish_server")
    public LPIpAddress publishServer;
    public LPConstants.LPLinkType link_type;
    @SerializedName("is_warming_up_video")
    public boolean isWarmingUpVideo;
    @SerializedName("is_mixed_stream")
    public boolean isMixedStream;
    public String url;

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public String getMediaId() {
        // A missing user is treated like an empty user id.
        String userId = user == null ? null : user.userId;
        // Checked first, so a user id of "-1" yields "-1" whatever the session is, and so does a
        // session of "-1" whatever the user.
        if (MIXED_STREAM_ID.equals(mediaId) || MIXED_STREAM_ID.equals(userId)) {
            return MIXED_STREAM_ID;
        }
        // With no user id the raw session is returned, which may itself be null or empty.
        if (TextUtils.isEmpty(userId)) {
            return mediaId;
        }
        // Trace: user "123" with session "0", empty or null gives "123"; with session "2" it gives
        // "123_2".
        if (TextUtils.isEmpty(mediaId) || "0".equals(mediaId)) {
            return userId;
        }
        return userId + "_" + mediaId;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }

    @Override
    public boolean isAudioOn() {
        return audioOn;
    }

    @Override
    public boolean isKeepAlive() {
        return keepAlive;
    }

    @Override
    public LPConstants.MediaSourceType getMediaSourceType() {
        // Derived from the combined id rather than the raw session, so it changes whenever
        // getMediaId's rules change.
        return LPMediaIdUtils.getMediaSourceType(getMediaId());
    }

    @Override
    public boolean isWarmingUpVideo() {
        return isWarmingUpVideo;
    }

    @Override
    public boolean isMixedStream() {
        return isMixedStream;
    }
}
