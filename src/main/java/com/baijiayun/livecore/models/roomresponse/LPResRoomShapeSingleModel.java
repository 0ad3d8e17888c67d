package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPShapeModel;
import com.google.gson.annotations.SerializedName;

/**
 * One shape drawn on a page.
 */
public class LPResRoomShapeSingleModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    public int page;
    public LPShapeModel shape;
}
