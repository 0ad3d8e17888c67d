package com.baijiayun.livecore.models.graphiclive;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One post of graphic live: text, images and when it was made.
 */
public class LPGraphicLiveContentModel extends LPDataModel {

    @SerializedName("graphic_id")
    public String graphicId;
    public String content;
    @SerializedName("image_urls")
    public List<String> imageUrls;
    @SerializedName("create_time")
    public String createTime;
}
