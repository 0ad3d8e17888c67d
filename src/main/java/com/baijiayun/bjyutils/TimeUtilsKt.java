package com.baijiayun.bjyutils;

import android.annotation.SuppressLint;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */
@Metadata(
        d1 = {"\u0000\u0016\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010\t\n\u0002\b\f\u001a\u000e\u0010\u0000\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003\u001a\u000e\u0010\u0000\u001a\u00020\u00012\u0006\u0010\u0004\u001a\u00020\u0005\u001a\u000e\u0010\u0006\u001a\u00020\u00012\u0006\u0010\u0007\u001a\u00020\u0005\u001a\u0016\u0010\u0006\u001a\u00020\u00012\u0006\u0010\b\u001a\u00020\u00012\u0006\u0010\u0007\u001a\u00020\u0005\u001a\u0016\u0010\t\u001a\u00020\u00012\u0006\u0010\b\u001a\u00020\u00012\u0006\u0010\n\u001a\u00020\u0005\u001a\u0010\u0010\u000b\u001a\u00020\u00032\u0006\u0010\f\u001a\u00020\u0001H\u0007\u001a\u0018\u0010\r\u001a\u00020\u00052\u0006\u0010\u000e\u001a\u00020\u00012\u0006\u0010\u000f\u001a\u00020\u0001H\u0007\u001a\u000e\u0010\u0010\u001a\u00020\u00052\u0006\u0010\u000f\u001a\u00020\u0001\u00a8\u0006\u0011"},
        d2 = {"format24HoursTime", "", "timeInSeconds", "", "timeSeconds", "", "formatDataFromSecond", "time", "pattern", "getDateFromSecond", "second", "getSecondFromDate", "date", "getSecondsBetween", "currentDate", "targetDate", "getSecondsBetweenCurrent", "android-utils_release"},
        k = 2,
        mv = {1, 7, 1},
        xi = 48
)
public final class TimeUtilsKt {
    /*
     * 秒转时间
     * 时、分、秒表示
     */
    @NotNull
    public static final String format24HoursTime(long timeSeconds) {
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        String format = "%02d";
        Object[] args = new Object[]{timeSeconds / (long) 3600};
        String hour = String.format(format, args);
        Intrinsics.checkNotNullExpressionValue(hour, "format(format, *args)");
        args = new Object[]{timeSeconds / (long) 60 % (long) 60};
        String minute = String.format(format, args);
        Intrinsics.checkNotNullExpressionValue(minute, "format(format, *args)");
        args = new Object[]{timeSeconds % (long) 60};
        String second = String.format(format, args);
        Intrinsics.checkNotNullExpressionValue(second, "format(format, *args)");
        return hour + ':' + minute + ':' + second;
    }

    @NotNull
    public static final String format24HoursTime(int timeInSeconds) {
        return format24HoursTime((long) timeInSeconds);
    }

    @NotNull
    public static final String formatDataFromSecond(long time) {
        DateFormat mDateFormat = (DateFormat) (new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()));
        String result = mDateFormat.format(new Date(time * (long) 1000));
        Intrinsics.checkNotNullExpressionValue(result, "mDateFormat.format(Date(time * 1000))");
        return result;
    }

    /*
     * @param
     * pattern 格式
     * time 原始数据 单位s
     * @return String
     */
    @NotNull
    public static final String formatDataFromSecond(@NotNull String pattern, long time) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        DateFormat mDateFormat = (DateFormat) (new SimpleDateFormat(pattern, Locale.getDefault()));
        String result = mDateFormat.format(new Date(time * (long) 1000));
        Intrinsics.checkNotNullExpressionValue(result, "mDateFormat.format(Date(time * 1000))");
        return result;
    }

    /*
    * @param
    * pattern 格式
    * second 原始数据 单位s
    * @return String
    */
    @NotNull
    public static final String getDateFromSecond(@NotNull String pattern, long second) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        DateFormat mDateFormat = (DateFormat) (new SimpleDateFormat(pattern, Locale.getDefault()));
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String result = mDateFormat.format(new Date(second * (long) 1000));
        Intrinsics.checkNotNullExpressionValue(result, "mDateFormat.format(Date(second * 1000))");
        return result;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final int getSecondFromDate(@NotNull String date) throws ParseException  {
        Intrinsics.checkNotNullParameter(date, "date");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date dateStart = sdf.parse("00:00:00");
        long second = (sdf.parse(date).getTime() - dateStart.getTime()) / (long) 1000;
        int intSecond = (int) second;
        return intSecond;
    }

    /*
     * 获取秒级距离，以指定时间结束
     */
    @SuppressLint({"SimpleDateFormat"})
    public static final long getSecondsBetween(@NotNull String currentDate, @NotNull String targetDate) {
        Intrinsics.checkNotNullParameter(currentDate, "currentDate");
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        long seconds;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date currentTimeDate = sdf.parse(currentDate);
            Date targetTimeDate = sdf.parse(targetDate);
            seconds = (targetTimeDate.getTime() - currentTimeDate.getTime()) / (long) 1000;
        } catch (Exception e) {
            e.printStackTrace();
            seconds = 0L;
        }

        return seconds;
    }

    /*
      * 获取秒级距离，以当前时间结束
      */
    public static final long getSecondsBetweenCurrent(@NotNull String targetDate) {
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        String currentDate = formatDataFromSecond("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() / (long) 1000);
        return getSecondsBetween(currentDate, targetDate);
    }
}
