/*
 * Gson reads a server's categories from the key list into BJYCategoryModel objects.
 */
package com.ixtavan.live.data.model.playback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BJYCategoryListModel {
    @SerializedName("list")
    public List<BJYCategoryModel> list;
}
