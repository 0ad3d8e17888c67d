package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * One chat emoji: its name, key and image url. A chat text holds it as "[name]" or "[key]".
 */
public class LPExpressionModel extends LPDataModel {

    public String name;
    public String key;
    @SerializedName("name_en")
    public String nameEn;
    public String url;
}
