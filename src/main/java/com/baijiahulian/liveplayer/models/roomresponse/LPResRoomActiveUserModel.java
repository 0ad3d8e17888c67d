/*
 * Room-server user entry that adds media state to the base user, mapped from JSON by Gson, and
 * converts to and from LPMediaModel.
 */
package com.baijiahulian.liveplayer.models.roomresponse;

import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.models.LPIpAddress;
import com.baijiahulian.liveplayer.models.LPMediaModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomActiveUserModel extends LPResRoomUserModel {

    @SerializedName("video_on")
    public boolean videoOn;

    @SerializedName("audio_on")
    public boolean audioOn;

    @SerializedName("publish_index")
    public int publishIndex;

    @SerializedName("publish_server")
    public LPIpAddress publishServer;

    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;

    /**
     * Leaves every media field at its default: false, 0 or null.
     */
    public LPResRoomActiveUserModel() {
    }

    /**
     * mediaModel must be non-null. Its user goes through setUser, and the other five fields are
     * copied as they are.
     */
    public LPResRoomActiveUserModel(LPMediaModel mediaModel) {
        super.setUser(mediaModel.user);
        videoOn = mediaModel.videoOn;
        audioOn = mediaModel.audioOn;
        publishIndex = mediaModel.publishIndex;
        publishServer = mediaModel.publishServer;
        linkType = mediaModel.link_type;
    }

    /**
     * The new model's user is this object itself rather than a copy. publishServer is shared by
     * reference.
     */
    public LPMediaModel getMediaModel() {
        LPMediaModel mediaModel = new LPMediaModel();
        mediaModel.audioOn = audioOn;
        mediaModel.videoOn = videoOn;
        mediaModel.user = this;
        mediaModel.link_type = linkType;
        mediaModel.publishIndex = publishIndex;
        mediaModel.publishServer = publishServer;
        return mediaModel;
    }

}
