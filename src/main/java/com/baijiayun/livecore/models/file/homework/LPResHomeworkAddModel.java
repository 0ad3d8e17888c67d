/*
 * Carries a homework added to the room as one homework list entry.
 */
package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A homework added (homework_add).
 */
public class LPResHomeworkAddModel extends LPResRoomModel {

    public LPHomeworkModel homework;
}
