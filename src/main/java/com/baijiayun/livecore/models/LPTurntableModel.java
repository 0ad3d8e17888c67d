package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A turntable lottery.
 */
public class LPTurntableModel extends LPDataModel {
}
