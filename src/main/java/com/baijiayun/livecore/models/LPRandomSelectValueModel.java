package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * The user picked at random (random_select_res).
 */
public class LPRandomSelectValueModel extends LPResRoomModel {
}
