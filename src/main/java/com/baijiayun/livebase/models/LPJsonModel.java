package com.baijiayun.livebase.models;

import com.google.gson.JsonObject;

/**
 * A server message kept as its raw JSON object, for message types that have no model of their
 * own.
 */
public class LPJsonModel extends LPDataModel {

    public JsonObject data;
}
