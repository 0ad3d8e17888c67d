/*
 * Gson-mapped reply to creating a folder, holding the new folder's id.
 */
package com.ixtavan.live.data.model.cloud;

import com.google.gson.annotations.SerializedName;

/**
 * The folder just made.
 */
public class CreateDirectoryResultModel {
    @SerializedName("finder_id")
    public String finderId;
}
