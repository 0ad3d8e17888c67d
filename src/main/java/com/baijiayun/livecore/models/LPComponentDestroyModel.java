package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A component of the room closed by the teacher.
 */
public class LPComponentDestroyModel extends LPResRoomModel {
}
