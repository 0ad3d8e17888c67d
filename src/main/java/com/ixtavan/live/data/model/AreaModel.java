package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A province (parent id "0") or a city of the area list.
 */
public class AreaModel {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("parent_id")
    public String parentId;
}
