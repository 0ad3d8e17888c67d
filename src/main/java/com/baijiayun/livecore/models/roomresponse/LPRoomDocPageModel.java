package com.baijiayun.livecore.models.roomresponse;

/**
 * A page added to or deleted from a document.
 */
public class LPRoomDocPageModel extends LPResRoomModel {
}
