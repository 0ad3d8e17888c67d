package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;
import java.util.HashMap;
import java.util.List;

/**
 * An award sent as a broadcast under the key "interaction": who sends it ("from"), to whom,
 * and the award records, with the broadcast options.
 */
public class LPInteractionAwardModel extends LPResRoomModel {

    public String key;
    @SerializedName("from")
    public String userId;
    public LPInteractionAwardValue value = new LPInteractionAwardValue();
    public LPInteractionAwardOptions options = new LPInteractionAwardOptions();
    /** The award came from the room's broadcast cache (given before the user came in). */
    public transient boolean isFromCache;

    public static class LPInteractionAwardValue extends LPDataModel {
        public String to;
        @SerializedName("to_students")
        public List<String> toStudents;
        public String type;
        @SerializedName("award_type")
        public String awardType;
        @SerializedName("record_award_all")
        public LPAwardAllRecord recordAwardAll;
        public HashMap<String, LPAwardUserInfo> record;

        /**
         * The records of all users, from recordAwardAll when it is set, else from record.
         */
        public HashMap<String, LPAwardUserInfo> getRecord() {
            return recordAwardAll == null ? record : recordAwardAll.recordAward;
        }

        /** Each user's awards so far, by user number. */
        public HashMap<String, LPAwardUserInfo> getRecordAward() {
            return getRecord();
        }
    }

    public static class LPInteractionAwardOptions extends LPDataModel {
        public boolean all;
        public boolean cache;
    }
}
