/*
 * Gson target for a document whose pages come one of two ways: page_info gives a shared url prefix
 * with a page count, page_list gives each page's own image and size. No logic; whichever part the
 * JSON omits stays null.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

/** A document of the class: its pages as numbered images (page_info) or as a list (page_list). */
public class LPDocumentModel {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * Kept as a string, not a number.
     */
    @SerializedName("number")
    public String number;
    @SerializedName("ppt_url")
    public String pptUrl;
    @SerializedName("page_info")
    public PageInfo pageInfoModel;
    @SerializedName("page_list")
    public PageListItem[] pageList;

    /**
     * Static nested, so Gson can create it without an outer instance.
     */
    public static class PageInfo {
        @SerializedName("is_doc")
        public boolean isDoc;
        @SerializedName("is_h5_doc")
        public boolean isH5Doc;
        @SerializedName("total_pages")
        public int totalPages;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("url")
        public String url;
        /** Page n (from 1) is urlPrefix + "_" + n + ".png". */
        @SerializedName("url_prefix")
        public String urlPrefix;
        @SerializedName("page_ids")
        public int[] pageIds;
    }

    public static class PageListItem {
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("url")
        public String url;
    }
}
