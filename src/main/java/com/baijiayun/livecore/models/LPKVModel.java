package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.JsonElement;

/**
 * A broadcast value under its key.
 */
public class LPKVModel extends LPDataModel {

    public String key;
    public JsonElement value;
}
