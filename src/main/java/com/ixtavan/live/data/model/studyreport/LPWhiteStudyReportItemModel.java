/*
 * Holds one study report entry as Gson reads it from JSON, each field bound by its @SerializedName
 * key and kept as text, so callers parse any date or number themselves.
 */
package com.ixtavan.live.data.model.studyreport;

import com.google.gson.annotations.SerializedName;

/**
 * Study report item data model
 */
public class LPWhiteStudyReportItemModel {

    @SerializedName("id")
    public String id;

    @SerializedName("partner_id")
    public String partnerId;

    @SerializedName("room_id")
    public String roomId;

    @SerializedName("room_title")
    public String roomTitle;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("user_number")
    public String userNumber;

    @SerializedName("date")
    public String date;

    /**
     * Only the annotation ties this field to the report_no key, so the Java name can change
     * without affecting parsing.
     */
    @SerializedName("report_no")
    public String reportNumber;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("study_report_url")
    public String reportUrl;
}
