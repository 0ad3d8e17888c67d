/*
 * Gson model of a video's key frames: a list-wide enable_jump flag and one KeyFrameInfo per frame
 * with its offset, text, image, link and button text.
 */
package com.baijiayun.videoplayer.bean.keyframe;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The key frames of a video (appapi/video/listVideoKeyFrame). */
public class KeyFrameModel implements Serializable {
    @SerializedName("enable_jump")
    public boolean enableJump;
    @SerializedName("list")
    public List<KeyFrameInfo> list;

    public static class KeyFrameInfo extends KeyFrameBean {
        /** "mm:ss" or "hh:mm:ss". */
        @SerializedName("time_offset")
        public String timeOffset;
        @SerializedName("description")
        public String description;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("link")
        public String link;
        @SerializedName("btn_txt")
        public String btntxt;
        /**
         * Has no SerializedName, so Gson fills it only from a key named enableJump; otherwise it
         * stays false.
         */
        public boolean enableJump;
    }
}
