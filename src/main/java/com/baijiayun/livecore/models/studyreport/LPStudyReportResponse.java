/*
 * Gson model of nested reply objects: report holds a whiteboard address and report_data, whose
 * room_img is an LPStudyReportInfo with the image list. Any level is null when its key is absent.
 */
package com.baijiayun.livecore.models.studyreport;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of a study-report request.
 */
public class LPStudyReportResponse extends LPDataModel {

    public Report report;

    public static class Report extends LPDataModel {
        @SerializedName("whiteboard_url")
        public String whiteboardUrl;
        @SerializedName("report_data")
        public ReportData reportData;
    }

    public static class ReportData extends LPDataModel {
        @SerializedName("room_img")
        public LPStudyReportInfo roomImg;
    }
}
