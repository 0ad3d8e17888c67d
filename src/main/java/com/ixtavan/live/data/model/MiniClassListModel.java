/*
 * List response holding a total count and the MiniClassModel entries of the current result.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiniClassListModel {

    @SerializedName("total")
    public int total;

    @SerializedName("list")
    public List<MiniClassModel> list;

}
