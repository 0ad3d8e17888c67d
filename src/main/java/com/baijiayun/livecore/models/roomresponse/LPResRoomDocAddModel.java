/*
 * Wraps the added document in doc, which Gson reads from the "doc" key.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPDocumentModel;

/**
 * A document added (doc_add).
 */
public class LPResRoomDocAddModel extends LPResRoomModel {

    public LPDocumentModel doc;
}
