/*
 * Calendar response with two maps, from date_count and date_lesson, each keyed by a date string
 * and giving a DailyCount with its total_count.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ClassCalendarModel {

    @SerializedName("date_count")
    public Map<String, DailyCount> dailyClassCount;

    @SerializedName("date_lesson")
    public Map<String, DailyCount> dateLesson;

    public static class DailyCount {

        @SerializedName("total_count")
        public int totalCount;
    }
}
