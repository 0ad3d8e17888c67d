/*
 * Carries several shapes of one page as a list of the nested shape type from
 * LPResRoomShapeSingleModel, read from the "shapes" key.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Several shapes of a page.
 */
public class LPResRoomShapeMultipleModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    public int page;
    @SerializedName("shapes")
    public List<LPResRoomShapeSingleModel.LPShapeModel> shapeList;
}
