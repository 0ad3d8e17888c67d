package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * A whiteboard page added or deleted.
 */
public class LPRoomDocPageModel extends LPResRoomModel {

    @SerializedName("page_id")
    public int pageId;
}
