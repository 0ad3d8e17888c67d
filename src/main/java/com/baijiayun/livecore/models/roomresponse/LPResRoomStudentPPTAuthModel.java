package com.baijiayun.livecore.models.roomresponse;

/**
 * Students allowed to turn PPT pages.
 */
public class LPResRoomStudentPPTAuthModel extends LPResRoomModel {
}
