/*
 * Wraps a page of score records together with a total count.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScoreListModel {
    @SerializedName("list")
    public List<ScoreModel> list;
    public int total;
}
