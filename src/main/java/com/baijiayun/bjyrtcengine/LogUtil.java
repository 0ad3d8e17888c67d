/*
 * Static logging facade that sends each message to Android logcat and, when asked, to the
 * BJFileLog file logger, all through shared static state. Every level method first drops the
 * message when currentLevel is above that level's LogLevel value, then builds a tag from the first
 * argument. It writes to logcat when isWriteToLogcat is set and to the file when the caller's flag
 * is true. The two-argument overloads pass the global isWriteToFile as that flag. init sets the
 * level and flags and is the only method that sets up and starts the file logger, which dispose
 * stops.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.baijiayun.log.BJFileLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    private static final String TAG = "LogUtil";

    /**
     * Starts at 2, the lowest value init accepts; a message passes only when this is not above its
     * level's LogLevel value.
     */
    private static int currentLevel = 2;

    private static boolean isWriteToLogcat = true; //输出到logcat

    private static boolean isWriteToFile = true;//输出到SD卡

    /**
     * Read only by getZipLogFile to timestamp archive names; the pattern sorts by time when names
     * are compared as text.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());

    /**
     * A String obj is used as the tag itself, a Class gives its simple name, and anything else
     * gives its fully qualified class name; a null obj fails every instanceof test and throws
     * NullPointerException at getClass().
     */
    public static void i(Object obj, String msg, boolean is2Write) {
        if (currentLevel > LogLevel.INFO.val) {
            return;
        }
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof Class) {
            tag = ((Class) obj).getSimpleName();
        } else {
            tag = obj.getClass().getName();
        }
        if (isWriteToLogcat) {
            Log.i(tag, msg);
        }
        if (is2Write) {
            BJFileLog.i(null, tag, msg);
        }
    }

    /**
     * The exception's message goes only to the file, as a second entry after msg, never to logcat;
     * ex must be non-null whenever is2Write is true because getMessage() is called on it.
     */
    public static void i(Object obj, String msg, boolean is2Write, Exception ex) {
        if (currentLevel > LogLevel.INFO.val) {
            return;
        }
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof Class) {
            tag = ((Class) obj).getSimpleName();
        } else {
            tag = obj.getClass().getName();
        }
        if (isWriteToLogcat) {
            Log.i(tag, msg);
        }
        if (is2Write) {
            BJFileLog.i(null, tag, msg);
            BJFileLog.i(null, tag, ex.getMessage());
        }
    }

    /**
     * Same tag rules and gating as i, at debug level.
     */
    public static void d(Object obj, String msg, boolean is2Write) {
        if (currentLevel > LogLevel.DEBUG.val) {
            return;
        }
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof Class) {
            tag = ((Class) obj).getSimpleName();
        } else {
            tag = obj.getClass().getName();
        }
        if (isWriteToLogcat) {
            Log.d(tag, msg);
        }
        if (is2Write) {
            BJFileLog.d(null, tag, msg);
        }
    }

    public static void d(Object obj, String msg, boolean is2Write, Exception ex) {
        if (currentLevel > LogLevel.DEBUG.val) {
            return;
        }
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof Class) {
            tag = ((Class) obj).getSimpleName();
        } else {
            tag = obj.getClass().getName();
        }

        if (isWriteToLogcat) {
            Log.d(tag, msg);
        }
        if (is2Write) {
            BJFileLog.d(null, tag, msg);
            BJFileLog.d(null, tag, ex.getMessage());
        }
    }

    /**
     * Same tag rules and gating as i, at error level.
     */
    public static void e(Object obj, String msg, boolean is2Write) {
        if (currentLevel > LogLevel.ERROR.val) {
            return;
        }
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof Class) {
            tag = ((Class) obj).getSimpleName();
        } else {
            tag = obj.getClass().getName();
        }
        if (isWriteToLogcat) {
            Log.e(tag, msg);
        }
        if (is2Write) {
            BJFileLog.e(null, tag, msg);
        }
    }

    public static void e(Object obj, String msg, boolean is2Write, Exception ex) {
        if (currentLevel > LogLevel.ERROR.val) {
            return;
        }
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof Class) {
            tag = ((Class) obj).getSimpleName();
        } else {
            tag = obj.getClass().getName();
        }
        if (isWriteToLogcat) {
            Log.e(tag, msg);
        }
        if (is2Write) {
            BJFileLog.e(null, tag, msg);
            BJFileLog.e(null, tag, ex.getMessage());
        }
    }

    /**
     * Logcat gets a verbose entry, but the file copy is written through BJFileLog.d, so in the
     * file it appears at debug level.
     */
    public static void v(Object obj, String msg, boolean is2Write) {
        if (currentLevel > LogLevel.VERBOSE.val) {
            return;
        }
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof Class) {
            tag = ((Class) obj).getSimpleName();
        } else {
            tag = obj.getClass().getName();
        }
        if (isWriteToLogcat) {
            Log.v(tag, msg);
        }
        if (is2Write) {
            BJFileLog.d(null, tag, msg);
        }
    }

    public static void v(Object obj, String msg, boolean is2Write, Exception ex) {
        if (currentLevel > LogLevel.VERBOSE.val) {
            return;
        }
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof Class) {
            tag = ((Class) obj).getSimpleName();
        } else {
            tag = obj.getClass().getName();
        }
        if (isWriteToLogcat) {
            Log.v(tag, msg);
        }
        if (is2Write) {
            BJFileLog.d(null, tag, msg);
            BJFileLog.d(null, tag, ex.getMessage());
        }
    }

    /**
     * Same tag rules and gating as i, at warning level.
     */
    public static void w(Object obj, String msg, boolean is2Write) {
        if (currentLevel > LogLevel.WARN.val) {
            return;
        }
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof Class) {
            tag = ((Class) obj).getSimpleName();
        } else {
            tag = obj.getClass().getName();
        }
        if (isWriteToLogcat) {
            Log.w(tag, msg);
        }
        if (is2Write) {
            BJFileLog.w(null, tag, msg);
        }
    }

    public static void w(Object obj, String msg, boolean is2Write, Exception ex) {
        if (currentLevel > LogLevel.WARN.val) {
            return;
        }
        String tag;
        if (obj instanceof String) {
            tag = obj.toString();
        } else if (obj instanceof Class) {
            tag = ((Class) obj).getSimpleName();
        } else {
            tag = obj.getClass().getName();
        }
        if (isWriteToLogcat) {
            Log.w(tag, msg);
        }
        if (is2Write) {
            BJFileLog.w(null, tag, msg);
            BJFileLog.w(null, tag, ex.getMessage());
        }
    }

    /**
     * The level is clamped to 2..8: 10 becomes 8, 0 becomes 2, and 5 stays 5. Both flags are
     * stored even when file output is off, and in that case BJFileLog is not configured or
     * started.
     */
    public static void init(Context context, int level, boolean isWriteToLogcat, boolean isWriteToFile) {
        if (level > 8) {
            LogUtil.currentLevel = 8;
        } else if (level < 2) {
            LogUtil.currentLevel = 2;
        } else {
            LogUtil.currentLevel = level;
        }
        LogUtil.isWriteToLogcat = isWriteToLogcat;
        LogUtil.isWriteToFile = isWriteToFile;
        if (isWriteToFile) {
            // Logs go to a bjyLogFile folder in the app's external files directory with the
            // "live_" name prefix; getZipLogFile writes its archives to this same folder.
            File logFile = new File(context.getExternalFilesDir(null), "bjyLogFile");
            if (!logFile.exists()) {
                logFile.mkdirs();
            }
            BJFileLog.setLogDirPath(logFile.getAbsolutePath());
            BJFileLog.setLogNamePrefix("live_");
            BJFileLog.start(context);
        }
    }

    /**
     * Writes content at debug level whatever priority is given, only when file output is enabled,
     * and never to logcat; no level check applies.
     */
    public static void write(String tag, String content, int priority) {
        if (isWriteToFile) {
            BJFileLog.d(null, tag, content);
        }
    }

    /**
     * These short overloads use the current global isWriteToFile, so setIs2Write changes where
     * they write from then on.
     */
    public static void d(Object obj, String msg) {
        d(obj, msg, isWriteToFile);
    }

    public static void e(Object obj, String msg) {
        e(obj, msg, isWriteToFile);
    }

    public static void i(Object obj, String msg) {
        i(obj, msg, isWriteToFile);
    }

    public static void v(Object obj, String msg) {
        v(obj, msg, isWriteToFile);
    }

    public static void w(Object obj, String msg) {
        w(obj, msg, isWriteToFile);
    }

    /**
     * Stops the file logger started by init; the logging flags keep their values.
     */
    public static void dispose() {
        BJFileLog.stop();
    }

    /**
     * Unlike init, this does not clamp to 2..8, so any int is stored as is.
     */
    public static void setCurrentLevel(int level) {
        LogUtil.currentLevel = level;
    }

    public static void setIs2Write(boolean isWriteToFile) {
        LogUtil.isWriteToFile = isWriteToFile;
    }

    public static void setOut2logcat(boolean isWriteToLogcat) {
        LogUtil.isWriteToLogcat = isWriteToLogcat;
    }

    /**
     * Changes only BJFileLog's directory; getZipLogFile still targets the bjyLogFile folder.
     */
    public static void setLogDirPath(String path) {
        BJFileLog.setLogDirPath(path);
    }

    /**
     * Archive name is the timestamp, an underscore, then Build.MODEL with spaces removed, for
     * example a model of "Model X 1" gives "<yyyyMMdd-HHmmss>_ModelX1.zip". The folder is created
     * if it is missing, and the callback receives the zipping result.
     */
    public static void getZipLogFile(Context context, BJFileLog.IZipCallback callback) {
        String model = Build.MODEL.replace(" ", "");
        String dateString = dateFormat.format(new Date(System.currentTimeMillis()));
        String zipName = dateString + "_" + model + ".zip";

        File file = new File(context.getExternalFilesDir(null), "bjyLogFile");
        if (!file.exists()) {
            file.mkdirs();
        }
        String zipPath = file.getAbsolutePath();
        BJFileLog.zipLogFiles(zipPath, zipName, callback);
    }

    /**
     * Returns false both when the path does not exist and when the delete fails; true only when an
     * existing file is removed.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return file.exists() && file.delete();
    }
}
