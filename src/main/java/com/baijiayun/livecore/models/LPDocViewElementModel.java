package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * Where one document view stands on the board; sizes and positions are fractions as text.
 */
public class LPDocViewElementModel extends LPDataModel {

    @SerializedName("doc_id")
    public String docId;
    public int max;
    public int full;
    public String width;
    public String height;
    public String x;
    public String y;
}
