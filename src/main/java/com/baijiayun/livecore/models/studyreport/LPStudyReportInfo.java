package com.baijiayun.livecore.models.studyreport;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The picture of a study report and its whiteboard.
 */
public class LPStudyReportInfo extends LPDataModel {

    @SerializedName("whiteboard_url")
    public String whiteboardUrl;

    /** The blackboard pictures of the report, each by its address. */
    @SerializedName("img_list")
    public List<Image> imgList;

    public static class Image {
        @SerializedName("url")
        public String url;
    }
}
