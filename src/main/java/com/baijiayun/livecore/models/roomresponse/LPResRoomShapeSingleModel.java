package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One shape drawn on a page.
 */
public class LPResRoomShapeSingleModel extends LPResRoomModel {

    @SerializedName("doc_id")
    public String docId;
    public int page;
    public LPShapeModel shape;

    /**
     * A shape of the whiteboard as it travels in shape messages. The keys are the field names as
     * they stand ("fontItalic", "fontWeight", ...). Sizes are given for a page 1000 wide, points
     * as fractions of the page.
     */
    public static class LPShapeModel extends LPDataModel {
        public String id;
        public int index;
        public int userType;
        public String type;
        public String strokeColor;
        public float strokeWidth;
        public String fillColor;
        public boolean smooth;
        public String text;
        public float fontSize;
        public String fontWeight;
        public String fontItalic;
        public List<Point> points;

        public static class Point extends LPDataModel {
            public float x;
            public float y;
        }
    }
}
