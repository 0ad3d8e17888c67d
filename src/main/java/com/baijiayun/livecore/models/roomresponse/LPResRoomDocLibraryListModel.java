package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The documents of the library.
 */
public class LPResRoomDocLibraryListModel extends LPResRoomModel {

    /**
     * A document of the library, as attach and detach requests send it.
     */
    public static class LPAttachDocModel extends LPDataModel {
        @SerializedName("doc_id")
        public String docId;
    }
}
