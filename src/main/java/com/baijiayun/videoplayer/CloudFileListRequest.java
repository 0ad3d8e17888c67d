/*
 * Holds the query for one page of a folder's listing. Gson writes each public field under the
 * snake_case key of its SerializedName, e.g. pageSize as page_size.
 */
package com.baijiayun.videoplayer;

import com.google.gson.annotations.SerializedName;

/**
 * One page of a cloud folder's files, sent as a form.
 */
public class CloudFileListRequest {
    @SerializedName("parent_finder_id")
    public String parentFinderId;
    @SerializedName("page")
    public int page;
    @SerializedName("page_size")
    public int pageSize;
    @SerializedName("order_column")
    public String orderColumn;
    @SerializedName("order_type")
    public String orderType;
    @SerializedName("keyword")
    public String keyword;

    /**
     * Sets all six fields at once; they stay public and can still be changed before sending.
     */
    public CloudFileListRequest(String parentFinderId, int page, int pageSize, String orderColumn, String orderType, String keyword) {
        this.parentFinderId = parentFinderId;
        this.page = page;
        this.pageSize = pageSize;
        this.orderColumn = orderColumn;
        this.orderType = orderType;
        this.keyword = keyword;
    }
}
