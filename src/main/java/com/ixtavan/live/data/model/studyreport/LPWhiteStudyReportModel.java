/*
 * Wraps a list of study report items with a total count, both read by Gson from JSON.
 */
package com.ixtavan.live.data.model.studyreport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Study report data model
 */
public class LPWhiteStudyReportModel {

    @SerializedName("total")
    public int total;

    @SerializedName("list")
    public List<LPWhiteStudyReportItemModel> list;
}
