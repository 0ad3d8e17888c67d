package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPDocumentModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * All documents of the room (doc_all_res) and the page shown.
 */
public class LPResRoomDocAllModel extends LPResRoomModel {

    @SerializedName("docs")
    public List<LPDocumentModel> docList;
    @SerializedName("doc_id")
    public String docId;
    public int page;
}
