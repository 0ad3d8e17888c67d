/*
 * Gson maps one page of comments into a total and an item list; there are no methods, so each
 * field is what the JSON carried or its Java default.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of a video's comments (appapi/video/listVideoComment). */
public class LPCommentDataModel {
    @SerializedName("total")
    public int total;
    /**
     * The Java name comments differs from the JSON key list.
     */
    @SerializedName("list")
    public List<LPCommentItemModel> comments;

    /**
     * Static nested, so Gson can create items without an outer instance.
     */
    public static class LPCommentItemModel {
        @SerializedName("id")
        public String id;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
        @SerializedName("comment")
        public String comment;
        /**
         * Kept as the server's string; nothing here parses it into a date.
         */
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("is_top")
        public boolean isTop;
        @SerializedName("is_like")
        public boolean isLike;
        @SerializedName("current_user_comment")
        public boolean currentUserComment;
    }
}
