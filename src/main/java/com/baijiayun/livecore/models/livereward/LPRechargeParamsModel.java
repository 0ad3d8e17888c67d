package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * What a payment app needs to top up the balance.
 */
public class LPRechargeParamsModel extends LPDataModel {
}
