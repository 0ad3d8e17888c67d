package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * Marquee text drawn over the video: text, colours with their opacity (0..1), font size in sp,
 * count of rolls, and display mode "roll" or blink with their durations in seconds.
 */
public class LPHorseLamp extends LPDataModel {

    public String value;
    public String color;
    public float opacity;
    @SerializedName("font_size")
    public int fontSize;
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("background_opacity")
    public float backgroundOpacity;
    @SerializedName("font_bold")
    public int fontBold;
    public int count;
    @SerializedName("display_mode")
    public String displayMode;
    @SerializedName("display_blink_duration")
    public int displayBlinkDuration;
    @SerializedName("display_roll_duration")
    public int displayRollDuration;
}
