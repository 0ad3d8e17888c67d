package com.ixtavan.live.data.model.playback;

import com.google.gson.annotations.SerializedName;

/**
 * A category to filter a list by; isSelect marks the chosen one on screen.
 */
public class BJYCategoryModel {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    public transient boolean isSelect;

    public BJYCategoryModel(String id, String name, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
    }
}
