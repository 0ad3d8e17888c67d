package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * One shape drawn on a page.
 */
public class LPResRoomShapeSingleModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    public int page;
    public LPShapeModel shape;

    /**
     * A shape as the whiteboard draws it; a text shape carries its text.
     */
    public static class LPShapeModel extends LPDataModel {
        public String id;
        public String text;
    }
}
