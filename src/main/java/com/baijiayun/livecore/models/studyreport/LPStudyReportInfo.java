package com.baijiayun.livecore.models.studyreport;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The picture of a study report and its whiteboard.
 */
public class LPStudyReportInfo extends LPDataModel {

    @SerializedName("whiteboard_url")
    public String whiteboardUrl;
}
