package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The reward settings of one kind (cash amounts or gifts).
 */
public class LPRewardDataModel<T> extends LPDataModel {

    @SerializedName("is_open")
    public boolean isOpen;
    public List<T> configs;
    @SerializedName("min_money")
    public float minMoney;
}
