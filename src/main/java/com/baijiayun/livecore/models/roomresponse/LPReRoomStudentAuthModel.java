package com.baijiayun.livecore.models.roomresponse;

/**
 * Drawing rights given to students.
 */
public class LPReRoomStudentAuthModel extends LPResRoomModel {
}
