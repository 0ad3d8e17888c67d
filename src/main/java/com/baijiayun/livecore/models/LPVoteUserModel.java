package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A user who voted in a PK.
 */
public class LPVoteUserModel extends LPDataModel {
}
