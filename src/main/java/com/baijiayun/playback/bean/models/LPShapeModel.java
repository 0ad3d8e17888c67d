package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One whiteboard shape of a recording. Points are fractions of the page size (0 to 1), so they
 * scale with the board.
 */
public class LPShapeModel {
    @SerializedName("id")
    public String id;
    @SerializedName("number")
    public String number;
    @SerializedName("index")
    public int index;
    /** doodle, line, arrow, double_arrow, rect, oval, text, laser. */
    @SerializedName("type")
    public String type;
    @SerializedName("points")
    public List<Point> points;
    @SerializedName("stroke_color")
    public String strokeColor;
    @SerializedName("stroke_width")
    public float strokeWidth;
    @SerializedName("fill_color")
    public String fillColor;
    @SerializedName("text")
    public String text;
    @SerializedName("font_size")
    public float fontSize;
    @SerializedName("smooth")
    public boolean smooth;

    public static class Point {
        @SerializedName("x")
        public float x;
        @SerializedName("y")
        public float y;
    }
}
