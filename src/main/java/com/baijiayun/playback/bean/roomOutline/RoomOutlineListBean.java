/*
 * Gson model of the outline answer: a list of entries, each pairing a document id with the outline
 * texts of its pages.
 */
package com.baijiayun.playback.bean.roomOutline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of appapi/playback/getRoomOutline: the outline texts of each document. */
public class RoomOutlineListBean {
    @SerializedName("list")
    public List<RoomOutlineData> list;

    /**
     * One document of the outline; pages may be null or shorter than the document if the server
     * sends fewer.
     */
    public static class RoomOutlineData {
        @SerializedName("doc_id")
        private String docId;
        @SerializedName("pages")
        private List<RoomOutlineTextBean> pages;

        public String getDocId() {
            return docId;
        }

        public List<RoomOutlineTextBean> getPages() {
            return pages;
        }
    }
}
