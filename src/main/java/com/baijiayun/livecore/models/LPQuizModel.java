package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A quiz of the room.
 */
public class LPQuizModel extends LPDataModel {
}
