package com.ixtavan.live.data.model.cloud;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the directory tree with the folders under it. level and isExpand are kept only by the
 * tree on the screen.
 */
public class CloudDirectoryModel {

    @SerializedName("finder_id")
    public String finderId;
    @SerializedName("name")
    public String name;
    @SerializedName("children")
    public List<CloudDirectoryModel> children = new ArrayList<>();

    public transient int level;
    public transient boolean isExpand;
}
