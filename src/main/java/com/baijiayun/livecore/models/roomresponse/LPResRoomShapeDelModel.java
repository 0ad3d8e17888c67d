package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Shapes deleted from a page: one shape by id, or all of the page when shapeId is empty.
 */
public class LPResRoomShapeDelModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    public int page;
    @SerializedName("shape_id")
    public String shapeId;

    public LPResRoomShapeDelModel() {
    }

    public LPResRoomShapeDelModel(String docId, int page, String shapeId) {
        this.docId = docId;
        this.page = page;
        this.shapeId = shapeId;
    }
}
