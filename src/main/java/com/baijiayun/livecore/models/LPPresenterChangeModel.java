package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * The presenter changed (presenter_change).
 */
public class LPPresenterChangeModel extends LPResRoomModel {
}
