package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * The balance after a reward.
 */
public class LPRewardCountResponse extends LPDataModel {
}
