package com.baijiayun.livecore.models.roomresponse;

/**
 * A board repainted.
 */
public class LPResBdsRepaintModel extends LPResRoomModel {
}
