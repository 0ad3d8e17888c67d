package com.baijiayun.livecore.models.roomresponse;

/**
 * How H5 courseware plays changed.
 */
public class LPResH5PlayModeChangeModel extends LPResRoomModel {
}
