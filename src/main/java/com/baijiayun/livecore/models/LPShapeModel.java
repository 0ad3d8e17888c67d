package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import java.util.List;

/**
 * A shape of the whiteboard as it travels in shape messages. The keys are the field names as
 * they stand ("fontItalic", "fontWeight", ...). Points and sizes are given for a page 1000 wide,
 * points as fractions of the page.
 */
public class LPShapeModel extends LPDataModel {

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
