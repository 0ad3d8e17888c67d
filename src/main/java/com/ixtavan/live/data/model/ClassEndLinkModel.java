/*
 * Response with an integer type plus a nested data block of url, private domain, session id, play
 * token, room id and album number, all filled by Gson.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class ClassEndLinkModel {

    public int type;
    public DataBean data;

    public static class DataBean {

        public String url;
        @SerializedName("private_domain")
        public String privateDomain;
        @SerializedName("session_id")
        public int sessionId;
        @SerializedName("play_token")
        public String playToken;
        /**
         * Here the room id is a long, unlike the String roomId in Course.
         */
        @SerializedName("room_id")
        public long roomId;
        @SerializedName("album_no")
        public String albumNo;
    }
}
