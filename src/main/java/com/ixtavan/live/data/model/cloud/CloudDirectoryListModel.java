package com.ixtavan.live.data.model.cloud;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The folders under one folder, each with its whole subtree.
 */
public class CloudDirectoryListModel {
    @SerializedName("list")
    public List<CloudDirectoryModel> list;
}
