package com.baijiayun.playback.ppt.animppt;

import com.google.gson.annotations.SerializedName;

/** Zoom and scroll of a shown document page, as the animated PPT page reads them. */
public class LPDocExtraModel {
    @SerializedName("doc_id")
    public String docId;
    @SerializedName("page")
    public int page;
    @SerializedName("step")
    public int step;
    /** 1: fit the page to the view width. */
    @SerializedName("fit_way")
    public int fitWay;
    /** e.g. "1.50". */
    @SerializedName("scale")
    public String scale;
    /** Fractions of the scaled page size. */
    @SerializedName("scroll_left")
    public String scrollLeft;
    @SerializedName("scroll_top")
    public String scrollTop;
}
