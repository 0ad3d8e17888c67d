/*
 * Maps the area_list object to a LinkedHashMap, so entries keep the server's key order.
 */
package com.ixtavan.live.data.model;

import java.util.LinkedHashMap;

import com.google.gson.annotations.SerializedName;

/**
 * 省市LinkedHashMap
 */
public class AreaListModel {
    @SerializedName("area_list")
    public LinkedHashMap<String, AreaModel> areaModelMap;
}
