package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * The awards one user holds, sent with an award: the user's name and the count.
 */
public class LPAwardUserInfo extends LPDataModel {

    public String name;
    public int count;
}
