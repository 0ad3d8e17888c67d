package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A change of the document views on the board: the action and every view after it.
 */
public class LPDocViewUpdateModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    public String action;
    public List<LPDocViewElementModel> all;
}
