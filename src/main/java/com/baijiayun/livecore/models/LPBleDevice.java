package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A bluetooth writing pad found nearby.
 */
public class LPBleDevice extends LPDataModel {

    public String name;
    public String address;
}
