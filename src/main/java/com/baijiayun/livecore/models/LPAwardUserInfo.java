package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * The awards one user holds, sent with an award.
 */
public class LPAwardUserInfo extends LPDataModel {
}
