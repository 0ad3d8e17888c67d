package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * The reward settings of a room: cash amounts and gifts, each with its own switch. Either is null
 * when the room sent none of its kind.
 */
public class LPRewardConfigModel extends LPDataModel {

    public LPRewardDataModel<String> cashRewardModel;
    public LPRewardDataModel<LPLiveRewardConfigModel> giftRewardModel;
}
