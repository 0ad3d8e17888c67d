package com.ixtavan.live.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates of lessons and rooms as the screens show them. */
public class CalendarUtil {

    /** A room's time from its start and end (seconds): "yyyy/MM/dd HH:mm-HH:mm". */
    public static String getStartAndEndTimeByTS(long startTime, long endTime) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(startTime * 1000))
                + "-" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(endTime * 1000));
    }

    /** A day as the date picker lists it: "MM月dd日 EEE". */
    public static String getFormattedDate(Calendar calendar) {
        return new SimpleDateFormat("MM月dd日 EEE", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * A lesson's time as the server sends it ("yyyy-MM-dd HH:mm:ss", or without the seconds) in
     * milliseconds; 0 when it can't be read.
     */
    public static long convertToTimeStamp(String time) {
        if (time == null) {
            return 0;
        }
        String pattern = time.length() > "yyyy-MM-dd HH:mm".length() ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
